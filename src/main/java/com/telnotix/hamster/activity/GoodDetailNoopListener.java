/*
 * Click listener whose method body is empty, so a click on the view it is set on has no effect.
 */
package com.telnotix.hamster.activity;

import android.view.View;

class GoodDetailNoopListener implements View.OnClickListener {

    final GoodDetailActivity activity;

    GoodDetailNoopListener(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
