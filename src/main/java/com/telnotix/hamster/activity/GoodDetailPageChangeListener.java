/*
 * Keeps the goods image indicator in step with the image pager: when a page is selected, every dot
 * is reset and the dot for the selected image gets the highlight background.
 */
package com.telnotix.hamster.activity;

import android.support.v4.view.ViewPager;

import com.baidu.navisdk.R;

/**
 * 页面切换
 */
class GoodDetailPageChangeListener implements ViewPager.OnPageChangeListener {

    final GoodDetailActivity activity;

    GoodDetailPageChangeListener(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.resetIndicator();
        // The position is folded into the range of pagerViews, and the sign fix handles a negative
        // remainder: for example -1 % 4 is -1, which becomes 3.
        int newIndex = position % activity.pagerViews.size();
        if (newIndex < 0) {
            newIndex = newIndex + activity.pagerViews.size();
        }
        // With exactly two pictures the index is reduced modulo 2 before picking the dot, so index
        // 3 lights dot 1.
        if (activity.goodDetailModel.goodDetail.getPictures().size() == 2) {
            activity.indicatorLayout.getChildAt(newIndex % 2).setBackgroundResource(
                    R.drawable.nsdk_drawable_rg_ic_speed_1_night);
        } else {
            activity.indicatorLayout
                    .getChildAt(newIndex).setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_speed_1_night);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
