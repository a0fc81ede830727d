/*
 * Exercises the mobile buy screen over its XListView: first page rows, footer paging,
 * pull-to-refresh and the failure view. The list wraps the goods rows between a header and a
 * footer, so the row count and footer position are taken from the adapter with those two left out.
 * Waits poll the adapter because replies arrive on the main looper.
 */
package com.telnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.component.view.XListView;
import com.telnotix.hamster.activity.MobilebuyGoodsActivity;
import com.telnotix.start.ShopServer;
import com.ecmoban.android.suncaigou.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MobilebuyGoodsActivityTest extends ShopTestCase {

    private XListView list;

    /** Goods rows in the list, header and footer left out. */
    private int rows() {
        // Subtracts the header at position 0 and the footer at the last position.
        return list.getAdapter().getCount() - 2;
    }

    private void awaitRows(final int count) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return rows() == count;
            }
        });
    }

    private View footer() {
        // The footer's adapter view is a wrapper, and its first child carries the visibility the
        // screen switches.
        return ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
    }

    private MobilebuyGoodsActivity open() {
        // Creating the activity starts the first page request, so tests only wait after this call.
        MobilebuyGoodsActivity activity = Robolectric.setupActivity(MobilebuyGoodsActivity.class);
        list = (XListView) activity.findViewById(R.id.mobile_listview);
        return activity;
    }

    @Test
    public void showsTheFirstPageWithNamesAndMobilePrices() throws Exception {
        open();
        awaitRows(6);
        // Position 1 is the first goods row, just below the header.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("手机专享 苹果 1kg", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        assertEquals("¥16.00", ((TextView) row.findViewById(R.id.item_text)).getText().toString());
        // The footer shows while the server reports another page.
        assertEquals(View.VISIBLE, footer().getVisibility());
    }

    @Test
    public void theFooterAppendsTheNextPageAndPullingDownReloadsPageOneWithoutTheDialog() throws Exception {
        open();
        awaitRows(6);
        // A footer click requests page two, which adds 2 rows, 6 to 8.
        footer().performClick();
        awaitRows(8);
        // No further page exists, so the footer hides.
        assertEquals(View.GONE, footer().getVisibility());
        long now = SystemClock.uptimeMillis();
        // Down at y 10, a move to y 600 and up form a long downward drag, which the list treats as
        // pull-to-refresh.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 600, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 600, 0));
        // The refresh must not raise the loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The refresh reloads page one and replaces the rows, going from 8 back to 6 rather than
        // appending.
        awaitRows(6);
    }

    @Test
    public void aFailedReplyShowsTheEmptyPageAndTheToast() throws Exception {
        ShopServer.stop();
        MobilebuyGoodsActivity activity = open();
        // On failure the empty page is shown and the list hidden.
        awaitShown(activity.findViewById(R.id.mobile_null_pager));
        assertEquals(View.GONE, list.getVisibility());
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The toast text is set asynchronously, so it is polled rather than read once.
                return "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
