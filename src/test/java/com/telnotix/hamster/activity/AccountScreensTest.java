/*
 * Robolectric tests of the account screens: the purse, the password-recovery form and the older
 * password web page, each built as an activity while ShopTestCase's helpers sign a user in. The
 * purse tests change SessionManager's current user by hand, then either post a
 * UserInfoRefreshEvent or pause and resume the activity, which shows what makes the screen reread
 * the session.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telnotix.ShopTestCase;
import com.telnotix.component.order.SessionManager;
import com.telnotix.date.event.UserInfoRefreshEvent;
import com.telnotix.hamster.model.UserInfo;
import com.ecmoban.android.suncaigou.R;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

public class AccountScreensTest extends ShopTestCase {

    /**
     * Reads the text of the view with this id; a view that is not a TextView fails the cast.
     */
    private static String text(MyPurseActivity purse, int id) {
        return ((TextView) purse.findViewById(id)).getText().toString();
    }

    @Test
    public void thePurseShowsTheSignedInUsersAccountAndRefreshes() throws Exception {
        signIn("demo");
        MyPurseActivity purse = Robolectric.setupActivity(MyPurseActivity.class);
        assertEquals("¥120.50", text(purse, R.id.my_purse));
        assertEquals("2", text(purse, R.id.my_redpaper));
        assertEquals("300", text(purse, R.id.my_integral));
        purse.findViewById(R.id.mypurse_redpaper_item).performClick();
        // getNextStartedActivity takes the intent off the queue, so the second click is checked
        // against its own intent.
        assertEquals(MyRedPaperActivity.class.getName(), shadowOf(purse).getNextStartedActivity().getComponent().getClassName());
        purse.findViewById(R.id.mypurse_purse_item).performClick();
        assertEquals(MyDepositActivity.class.getName(), shadowOf(purse).getNextStartedActivity().getComponent().getClassName());

        // A user built from JSON holding only a balance replaces the signed-in one; the check runs
        // straight after post, so the screen must take the new balance from the session while the
        // event is delivered.
        SessionManager.getInstance().user = UserInfo.fromJson(new JSONObject("{\"balance\": \"¥99.00\"}"));
        EventBus.getDefault().post(new UserInfoRefreshEvent("changed"));
        assertEquals("¥99.00", text(purse, R.id.my_purse));
    }

    @Test
    public void noRedPapersDisableTheirRowAndSignedOutShowsTheToast() throws Exception {
        // Signed out, building the purse only shows the toast saying the account could not be
        // fetched.
        Robolectric.setupActivity(MyPurseActivity.class);
        assertEquals("网络异常，无法获取账户信息", ShadowToast.getTextOfLatestToast());
        signIn("solo");
        // Kept as a controller so the lifecycle can be driven later; "solo" has no red papers, so
        // the row is disabled and its arrow hidden.
        ActivityController<MyPurseActivity> controller = Robolectric.buildActivity(MyPurseActivity.class).setup();
        MyPurseActivity purse = controller.get();
        assertFalse(purse.findViewById(R.id.mypurse_redpaper_item).isEnabled());
        assertEquals(View.INVISIBLE, purse.findViewById(R.id.iv_redpager).getVisibility());
        // With a count of one in the session user, a pause and resume alone enables the row, so
        // the screen rereads the session on resume.
        SessionManager.getInstance().user = UserInfo.fromJson(new JSONObject("{\"red_paper_count\": \"1\"}"));
        controller.pause().resume();
        assertTrue(purse.findViewById(R.id.mypurse_redpaper_item).isEnabled());
    }

    private static void submit(GetPasswordActivity screen, String number) {
        screen.mobileEdit.setText(number);
        screen.findViewById(R.id.form_submit).performClick();
    }

    @Test
    public void theCodeIsRequestedOnlyForAWellFormedNumber() throws Exception {
        final GetPasswordActivity screen = Robolectric.setupActivity(GetPasswordActivity.class);
        // The number is checked before any request: empty asks for a number, and ten digits or
        // eleven digits starting with 2 are badly formed; none of these opens the progress dialog.
        submit(screen, "");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        submit(screen, "1380013800");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        submit(screen, "23800138000");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.progressDialog.isShowing());
        // A well-formed number shows the dialog until the server's reply arrives and is toasted;
        // 13100000000 is well formed but reported as unregistered.
        submit(screen, "13800138000");
        assertTrue(screen.progressDialog.isShowing());
        GoodDetailActionsTest.awaitToast("验证码已发送");
        assertFalse(screen.progressDialog.isShowing());
        submit(screen, "13100000000");
        GoodDetailActionsTest.awaitToast("该手机号未注册");
    }

    @Test
    public void theOldPasswordPageShowsTheServersPageAndItsLinksAndCloses() throws Exception {
        GetPasswordOldActivity page = Robolectric.setupActivity(GetPasswordOldActivity.class);
        WebView web = (WebView) page.findViewById(R.id.web_view);
        // Fetches the URL the web view loaded directly and checks its text, since the shadow only
        // records what was loaded.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("找回密码"));
        // The page's client takes over a link, returning true, and loads it in the same view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "?help=1"));
        assertEquals(url + "?help=1", shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.top_view_back).performClick();
        assertTrue(page.isFinishing());
    }
}
