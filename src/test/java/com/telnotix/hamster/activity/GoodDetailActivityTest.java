/*
 * Robolectric tests of how the goods detail screen shows one goods: fields and prices, cart badge,
 * countdown, the picture pager and its dots, description, tabs and the browse history it records.
 * open starts GoodDetailActivity with good_id and activity_type extras and polls until the
 * description web view has been given data, which the tests treat as the end of loading;
 * GoodDetailActionsTest reuses open and text. Prices depend on who is signed in, so some tests
 * sign in between opens.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telnotix.ShopTestCase;
import com.telnotix.component.order.CartManager;
import com.ecmoban.android.suncaigou.R;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GoodDetailActivityTest extends ShopTestCase {

    /** Opens the goods's screen, as a scan or a list does, and waits for its description. */
    static GoodDetailActivity open(int goodsId, String activityType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class)
                .putExtra("good_id", goodsId).putExtra("activity_type", activityType);
        // setup runs create, start and resume, but the server's replies arrive later, hence the
        // wait.
        final GoodDetailActivity activity = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // This stays false for goods whose details never load, so the goods 99 test waits
                // on the loading dialog instead.
                return shadowOf(activity.descWebView).getLastLoadDataWithBaseURL() != null;
            }
        });
        return activity;
    }

    static GoodDetailActivity open(int goodsId) throws Exception {
        return open(goodsId, null);
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void showsTheGoodsWithItsPicturesCommentsAndDescription() throws Exception {
        GoodDetailActivity activity = open(1);
        assertEquals("有机大米 5kg", text(activity.titleText));
        assertEquals("有机大米 5kg", text(activity.goodsNameText));
        assertEquals("¥95.00", text(activity.priceText));
        assertEquals("市场价：¥120.00", text(activity.marketPriceText));
        // Trimming and collapsing runs of newlines makes the check ignore blank lines; signed out,
        // the shown price is the promotion price ¥95.00, below the shop price ¥100.00.
        assertEquals("包邮\n库存：50\n本店价：¥100.00\n促销价：¥95.00\nVIP会员：¥90.00\n注册用户：¥100.00",
                text(activity.goodsInfoText).trim().replaceAll("\n+", "\n"));
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertEquals(View.GONE, activity.cartBadgeBg.getVisibility());
        assertEquals(3, activity.indicatorLayout.getChildCount());
        assertEquals(3, activity.relatedGoodsLayout.getChildCount());
        assertEquals("田园旗舰店", text(activity.sellerNameText));
        assertEquals("(2人评价）", text(activity.commentCountText));
        assertEquals(2, activity.commentListView.getAdapter().getCount());
        assertTrue(shadowOf(activity.descWebView).getLastLoadDataWithBaseURL().data.contains("产地直供"));
        String link = "http://localhost/pictures/2.png";
        // Returning true means the description's own client handles the link, loading it in the
        // same web view.
        assertTrue(shadowOf(activity.descWebView).getWebViewClient().shouldOverrideUrlLoading(activity.descWebView, link));
        assertEquals(link, shadowOf(activity.descWebView).getLastLoadedUrl());

        activity.tabTwo.performClick();
        assertEquals(View.VISIBLE, activity.commentPane.getVisibility());
        assertEquals(View.GONE, activity.descWebView.getVisibility());
        activity.tabOne.performClick();
        assertEquals(View.VISIBLE, activity.descWebView.getVisibility());
        // Opening goods 1 records it once in the browse_history preferences, a JSON array under
        // the goods key, with its id as a string.
        JSONArray history = new JSONArray(activity.getSharedPreferences("browse_history", Context.MODE_PRIVATE)
                .getString("goods", "[]"));
        assertEquals(1, history.length());
        assertEquals("1", history.getJSONObject(0).getString("id"));
    }

    @Test
    public void thePriceIsTheLowestOfShopPromotionAndRankPrice() throws Exception {
        // Goods 3 shows the free label and goods 2 has no promotion; neither shows a market price.
        GoodDetailActivity free = open(3);
        assertEquals("免费", text(free.priceText));
        assertEquals(View.GONE, free.marketPriceText.getVisibility());
        GoodDetailActivity noPromotion = open(2);
        assertEquals("¥45.00", text(noPromotion.priceText));
        assertEquals(View.GONE, noPromotion.marketPriceText.getVisibility());
        // Signed in, the rank price joins the comparison: for goods 1 solo still gets ¥95.00,
        // while demo gets min(100, 95, 90) = ¥90.00; for goods 2 demo gets ¥40.00, below the
        // ¥45.00 shop price.
        signIn("solo");
        assertEquals("¥95.00", text(open(1).priceText));
        signIn("demo");
        assertEquals("¥90.00", text(open(1).priceText));
        assertEquals("¥40.00", text(open(2).priceText));
    }

    @Test
    public void theCartBadgeShowsTheCountUpTo99() throws Exception {
        // The count is set before opening because the badge is filled as the screen loads; 150 is
        // over 99, so it reads 99+.
        CartManager.getInstance().cartCount = 42;
        GoodDetailActivity activity = open(2);
        assertEquals(View.VISIBLE, activity.cartBadgeBg.getVisibility());
        assertEquals("42", text(activity.cartBadgeText));
        CartManager.getInstance().cartCount = 150;
        assertEquals("99+", text(open(2).cartBadgeText));
    }

    @Test
    public void theCountdownTicksToTheEndOrTheStartAndHidesWithoutOne() throws Exception {
        final GoodDetailActivity running = open(1);
        assertEquals(View.VISIBLE, running.countdownLayout.getVisibility());
        assertEquals("2099-12-31 23:59:59", running.countdownTime);
        final String first = text(running.countdownText);
        // Goods 1 counts down to its end time, and the text must change between polls, so the
        // countdown keeps ticking.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text(running.countdownText).length() > 0 && !first.equals(text(running.countdownText));
            }
        });
        running.finish();
        // Goods 4 counts toward its start time instead, goods 5 has no countdown, and goods 6
        // hides it in favour of its mobile-buy price.
        assertEquals("2098-01-01 00:00:00", open(4).countdownTime);
        assertEquals(View.GONE, open(5).countdownLayout.getVisibility());
        GoodDetailActivity mobile = open(6);
        assertEquals(View.GONE, mobile.countdownLayout.getVisibility());
        assertEquals(View.VISIBLE, mobile.mobileBuyLayout.getVisibility());
        assertEquals("¥16.00", text(mobile.mobileBuyPriceText));
    }

    private static void assertSelectedDot(GoodDetailActivity activity, int dot) {
        for (int i = 0; i < activity.indicatorLayout.getChildCount(); i++) {
            // Only the selected dot uses the highlighted drawable; every other dot uses
            // indicator_dot.
            assertEquals(i == dot ? R.drawable.nsdk_drawable_rg_ic_speed_1_night : R.drawable.indicator_dot,
                    shadowOf(activity.indicatorLayout.getChildAt(i).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void theIndicatorFollowsThePagerAndWraps() throws Exception {
        GoodDetailActivity three = open(1);
        assertSelectedDot(three, 0);
        // Goods 1 has three dots, so item 4 selects dot 4 mod 3 = 1.
        three.imagePager.setCurrentItem(4);
        assertSelectedDot(three, 1);
        GoodDetailActivity two = open(2);
        // Goods 2's pager holds four views; item 3 selects dot 1 and item 4 wraps back to dot 0.
        assertEquals(4, two.pagerViews.size());
        two.imagePager.setCurrentItem(3);
        assertSelectedDot(two, 1);
        two.imagePager.setCurrentItem(4);
        assertSelectedDot(two, 0);
    }

    @Test
    public void aGoodsThatDoesNotExistLeavesTheScreenLoading() throws Exception {
        // Built by hand because open would wait for a description that goods 99 never gets; once
        // the loading dialog closes, the loading layout stays and the title is empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("good_id", 99);
        final GoodDetailActivity activity = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !activity.loadingDialog.isShowing();
            }
        });
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
        assertEquals("", text(activity.titleText));
    }
}
