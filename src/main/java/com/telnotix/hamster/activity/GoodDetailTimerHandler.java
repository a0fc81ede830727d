/*
 * Receives the countdown ticks posted by GoodDetailCountdownTask and, for messages with what 5,
 * has the activity update its countdown; other messages are ignored.
 */
package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新
 */
class GoodDetailTimerHandler extends Handler {

    final GoodDetailActivity activity;

    GoodDetailTimerHandler(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (msg.what == 5) {
            activity.updateCountdown();
        }

    }

}
