/*
 * Checks the find screen: its fixed rows each start their own screen, and the server-fed list
 * below them is shown or hidden by the reply. The tests read the started intents and pending
 * transitions from the activity's shadow. On a failed reply only the list hides, while the fixed
 * rows stay.
 */
package com.telnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.activity.ConsultActivity;
import com.telnotix.hamster.activity.GoogleMapActivity;
import com.telnotix.hamster.activity.GroupBuyListActivity;
import com.telnotix.hamster.activity.HelpActivity;
import com.telnotix.hamster.activity.HotSellingListActivity;
import com.telnotix.hamster.activity.LastBrowseActivity;
import com.telnotix.hamster.activity.MobilebuyGoodsActivity;
import com.telnotix.hamster.activity.MyCaptureActivity;
import com.telnotix.hamster.activity.MyFindActivity;
import com.telnotix.start.ShopServer;
import com.ecmoban.android.suncaigou.PushActivity;
import com.ecmoban.android.suncaigou.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class MyFindActivityTest extends ShopTestCase {

    @Test
    public void showsTheRowsAndTheServersFindList() throws Exception {
        MyFindActivity activity = Robolectric.setupActivity(MyFindActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.customer_find_list);
        // The list becomes visible only once the server's find list has arrived.
        awaitShown(list);
        // The stub server's list has two entries, and row 1 carries its title.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("限时促销", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        assertEquals("发现", ((TextView) activity.findViewById(R.id.top_view_text)).getText().toString());
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        MyFindActivity activity = Robolectric.setupActivity(MyFindActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.myfind_message_item).performClick();
        assertEquals(PushActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.myfind_consult_item).performClick();
        Intent consult = shadow.getNextStartedActivity();
        assertEquals(ConsultActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals("all_consult", consult.getStringExtra("type"));
        // The consult row starts its screen with no pending enter animation, unlike the rows
        // below.
        assertEquals(-1, shadow.getPendingTransitionEnterAnimationResourceId());

        // The scan row uses push_left_in, while the rows in the loop use push_right_in.
        activity.findViewById(R.id.myfind_zxing_item).performClick();
        assertEquals(MyCaptureActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.push_left_in, shadow.getPendingTransitionEnterAnimationResourceId());
        // rows and screens are matched by index, so the two arrays must keep the same order and
        // length.
        int[] rows = {R.id.myfind_lastbrowse, R.id.myfind_push, R.id.myfind_map, R.id.myfind_help,
                R.id.myfind_groupbuy_item, R.id.myfind_hot_item, R.id.myfind_mobile_item};
        Class<?>[] screens = {LastBrowseActivity.class, PushActivity.class, GoogleMapActivity.class, HelpActivity.class,
                GroupBuyListActivity.class, HotSellingListActivity.class, MobilebuyGoodsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
            assertEquals(R.anim.push_right_in, shadow.getPendingTransitionEnterAnimationResourceId());
        }
        // Each click started exactly one screen, so none is left over.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void aFailedReplyHidesTheListAndKeepsTheRows() throws Exception {
        ShopServer.stop();
        MyFindActivity activity = Robolectric.setupActivity(MyFindActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.customer_find_list);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The list hides only after the request fails, so the test polls for it.
                return list.getVisibility() == View.GONE;
            }
        });
        // The fixed rows do not depend on the reply and stay visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.myfind_consult_item).getVisibility());
    }
}
