/*
 * Closes the old get-password screen: a click on the view this listener is set on finishes the
 * activity passed in.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class GetPasswordOldCloseListener implements View.OnClickListener {

    final GetPasswordOldActivity activity;

    GetPasswordOldCloseListener(GetPasswordOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
