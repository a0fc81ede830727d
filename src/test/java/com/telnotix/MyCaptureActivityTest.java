/*
 * Feeds scanned texts to the capture screen and checks where each kind leads and what is stored in
 * the scan history. Goods and category links open their screens directly. Web links and other text
 * go through a ResultDialog whose buttons decide the outcome. Each scan first goes through the
 * find screen's scan row, so the capture screen starts from the same intent as in use.
 */
package com.telnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.telnotix.component.view.ResultDialog;
import com.telnotix.hamster.activity.GoodDetailActivity;
import com.telnotix.hamster.activity.GoodsListActivity;
import com.telnotix.hamster.activity.MyCaptureActivity;
import com.telnotix.hamster.activity.MyFindActivity;
import com.telnotix.hamster.activity.WapSiteActivity;
import com.ecmoban.android.suncaigou.R;
import com.google.zxing.Result;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

public class MyCaptureActivityTest extends ShopTestCase {

    private MyCaptureActivity scan(String text) {
        // The capture screen is built from the intent the find screen starts, not from a bare
        // intent.
        MyFindActivity find = Robolectric.setupActivity(MyFindActivity.class);
        find.findViewById(R.id.myfind_zxing_item).performClick();
        Intent intent = shadowOf(find).getNextStartedActivity();
        MyCaptureActivity scanner = Robolectric.buildActivity(MyCaptureActivity.class, intent).setup().get();
        // Calls a with a Result that carries only the text, with its other fields null, then null
        // and 1f.
        scanner.a(new Result(text, null, null, null), null, 1f);
        return scanner;
    }

    private void assertRecorded(MyCaptureActivity scanner, String text, String type) throws Exception {
        // Reads the stored history as a JSON array, or an empty one if nothing was stored, and
        // checks the first record's content and type.
        JSONArray records = new JSONArray(scanner.getSharedPreferences("scan_history", Context.MODE_PRIVATE)
                .getString("records", "[]"));
        assertEquals(text, records.getJSONObject(0).getString("content"));
        assertEquals(type, records.getJSONObject(0).getString("type"));
    }

    @Test
    public void aGoodsCodeOpensTheGoodsDetail() throws Exception {
        MyCaptureActivity scanner = scan("shop.example/goods.php?id=12");
        Intent intent = shadowOf(scanner).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The id is taken from the query and sent as an int extra.
        assertEquals(12, intent.getIntExtra("good_id", 0));
        assertRecorded(scanner, "shop.example/goods.php?id=12", "商品详情");
        // An upper-case host and a trailing "&a=1" still give id 7, so the host matches regardless
        // of case and the id stops at "&".
        assertEquals(7, shadowOf(scan("SHOP.EXAMPLE/goods.php?id=7&a=1")).getNextStartedActivity().getIntExtra("good_id", 0));
    }

    @Test
    public void aCategoryCodeOpensTheGoodsList() throws Exception {
        MyCaptureActivity scanner = scan("shop.example/category.php?id=5");
        Intent intent = shadowOf(scanner).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), intent.getComponent().getClassName());
        // The category id goes as a string extra named filter, not as an int.
        assertEquals("5", intent.getStringExtra("filter"));
        assertRecorded(scanner, "shop.example/category.php?id=5", "商品列表");
    }

    @Test
    public void aWebLinkOpensInTheBrowserOnOkAndCancelCloses() throws Exception {
        MyCaptureActivity scanner = scan("https://shop.example/help.html");
        ResultDialog dialog = (ResultDialog) ShadowDialog.getLatestDialog();
        // A web link first shows the dialog and only opens the in-app browser on OK.
        dialog.okButton.performClick();
        Intent intent = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WapSiteActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://shop.example/help.html", intent.getStringExtra("launchUrl"));
        WapSiteActivity site = Robolectric.buildActivity(WapSiteActivity.class, intent).setup().get();
        assertEquals("https://shop.example/help.html",
                Shadows.shadowOf((android.webkit.WebView) site.findViewById(R.id.web_view)).getLastLoadedUrl());
        dialog.cancelButton.performClick();
        assertTrue(scanner.isFinishing());
        // Cancel finishes the scanner with the push_left_in enter animation.
        assertEquals(R.anim.push_left_in, shadowOf(scanner).getPendingTransitionEnterAnimationResourceId());
        assertRecorded(scanner, "https://shop.example/help.html", "链接");
    }

    @Test
    public void otherTextClosesTheScannerFromEitherButton() throws Exception {
        MyCaptureActivity scanner = scan("hello");
        ((ResultDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        assertTrue(scanner.isFinishing());
        scanner = scan("hello");
        ((ResultDialog) ShadowDialog.getLatestDialog()).cancelButton.performClick();
        assertTrue(scanner.isFinishing());
    }
}
