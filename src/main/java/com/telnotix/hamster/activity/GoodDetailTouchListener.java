/*
 * Touch listener that never handles an event: returning false lets the view's own touch handling
 * process every touch as usual.
 */
package com.telnotix.hamster.activity;

import android.view.MotionEvent;
import android.view.View;

class GoodDetailTouchListener implements View.OnTouchListener {

    final GoodDetailActivity activity;

    GoodDetailTouchListener(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
