/*
 * Switches the goods detail screen to the tab keyed two through the activity's switchTab method.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class GoodDetailTabTwoListener implements View.OnClickListener {

    final GoodDetailActivity activity;

    GoodDetailTabTwoListener(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchTab("two");
    }

}
