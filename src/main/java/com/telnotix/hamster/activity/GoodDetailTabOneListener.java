/*
 * Switches the goods detail screen to the tab keyed one through the activity's switchTab method.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class GoodDetailTabOneListener implements View.OnClickListener {

    final GoodDetailActivity activity;

    GoodDetailTabOneListener(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchTab("one");
    }
}
