/*
 * Base class for the Robolectric tests. Before each test it starts the stub shop server and clears
 * the process-wide sign-in and cart state, and after each test it stops the server. Its static
 * helpers poll a condition while running the main looper, which is how the tests wait for server
 * replies, shown views, started screens and sign-in.
 */
package com.telnotix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.telnotix.component.order.CartManager;
import com.telnotix.component.order.SessionManager;
import com.telnotix.hamster.activity.LoginActivity;
import com.telnotix.hamster.model.LoginUser;
import com.telnotix.start.ShopServer;
import com.ecmoban.android.suncaigou.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test gets a fresh stub shop server and nobody signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {

    @Before
    public void startShop() throws Exception {
        ShopServer.start();
        LoginUser.getInstance().uid = "";
        LoginUser.getInstance().sid = "";
        SessionManager.getInstance().user = null;
        CartManager.getInstance().cartCount = 0;
    }

    @After
    public void stopShop() throws Exception {
        // Some tests stop the server early, and stopping it again here must be harmless to them.
        ShopServer.stop();
    }

    /** Runs the main looper, where the server's replies arrive, until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Polls for up to 10 seconds, sleeping 10 ms between checks.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            // Idling the main looper first delivers any replies posted there, so the condition
            // sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    public static void awaitShown(final View view) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return view.getVisibility() == View.VISIBLE;
            }
        });
    }

    public static Intent awaitStarted(final Activity activity) throws Exception {
        // A one-element array lets the anonymous Callable store the intent. getNextStartedActivity
        // consumes it, so it must be kept when first seen.
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Signs in on the login screen, as the sign-in gates send the user there. */
    public static void signIn(String name) throws Exception {
        // Signs in through the real login form, so the session is set up the same way the app sets
        // it.
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.form_first)).setText(name);
        ((EditText) login.findViewById(R.id.form_second)).setText(name + "123");
        login.findViewById(R.id.form_submit).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The login screen finishes once sign-in succeeds, which marks the session as
                // ready.
                return login.isFinishing();
            }
        });
    }
}
