/*
 * Robolectric tests of the order comment list: a goods row's button starts the comment screen for
 * a result, and when that screen finishes, its result is handed back to the list, which drops the
 * commented goods. open and awaitNewAdapter wait until the list's adapter object changes, which
 * marks a finished load, and the tests then count its rows.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.telnotix.ShopTestCase;
import com.telnotix.hamster.adapter.OrderCommentGoodsAdapter;
import com.ecmoban.android.suncaigou.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class OrderCommentTest extends ShopTestCase {

    private static void awaitNewAdapter(final OrderDetailCommentListActivity list, final OrderCommentGoodsAdapter old)
            throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Compares object identity, so a reload that builds a new adapter counts even with
                // the same rows; passing null waits for the first load.
                return list.adapter != old;
            }
        });
    }

    private static ActivityController<OrderDetailCommentListActivity> open(String orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailCommentListActivity.class)
                .putExtra("order_id", orderId);
        ActivityController<OrderDetailCommentListActivity> controller =
                Robolectric.buildActivity(OrderDetailCommentListActivity.class, intent).setup();
        awaitNewAdapter(controller.get(), null);
        return controller;
    }

    /** Comments on the row's goods through its button and the comment screen, which returns to the list. */
    private static void comment(OrderDetailCommentListActivity list, int row) throws Exception {
        // Takes the row's view from the adapter itself rather than from the laid-out list, then
        // taps its button.
        list.adapter.getView(row, null, list.listView).findViewById(R.id.item_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        final OrderCommentCreateActivity create =
                Robolectric.buildActivity(OrderCommentCreateActivity.class, started.intent).setup().get();
        ((EditText) create.findViewById(R.id.form_first)).setText("很好");
        create.findViewById(R.id.form_submit).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return create.isFinishing();
            }
        });
        // Robolectric does not pass the result back by itself; receiveResult delivers the comment
        // screen's code and intent to the list's onActivityResult.
        shadowOf(list).receiveResult(started.intent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
    }

    @Test
    public void aCommentedGoodsLeavesTheListAndTheLastOneClosesIt() throws Exception {
        signIn("demo");
        ActivityController<OrderDetailCommentListActivity> controller = open("1");
        OrderDetailCommentListActivity list = controller.get();
        assertEquals(2, list.adapter.getCount());
        comment(list, 0);
        assertEquals(1, list.adapter.getCount());
        assertEquals("2", list.adapter.goodsList.get(0).getGoods_id());
        OrderCommentGoodsAdapter old = list.adapter;
        // Pausing and resuming makes the list load again, and the new adapter still holds only
        // goods 2, so the server kept the first comment.
        controller.pause().resume();
        awaitNewAdapter(list, old);
        assertEquals("2", list.adapter.goodsList.get(0).getGoods_id());
        comment(list, 0);
        // Commenting the last goods closes the list with RESULT_OK.
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    @Test
    public void anOrderWithNothingLeftShowsAnEmptyList() throws Exception {
        signIn("demo");
        // Order 2 has no goods left to comment.
        assertEquals(0, open("2").get().adapter.getCount());
    }
}
