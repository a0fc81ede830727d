/*
 * Timer tick for the goods countdown: each run posts a message with what 5 to the activity's timer
 * handler, which then updates the countdown on that handler's thread.
 */
package com.telnotix.hamster.activity;

import android.os.Message;

import java.util.TimerTask;

class GoodDetailCountdownTask extends TimerTask {

    final GoodDetailHandler handler;

    GoodDetailCountdownTask(GoodDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Message message = handler.activity.timerHandler
                .obtainMessage();
        message.what = 5;
        handler.activity.timerHandler.sendMessage(message);
    }

}
