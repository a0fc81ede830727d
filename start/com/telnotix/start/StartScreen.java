/*
 * A single JUnit test serves as a launcher: start brings up the shop server, builds an Intent from
 * the activity and extras properties, sets the activity up, and runs the main looper for a while
 * so replies are handled. It then walks the window's views and any showing dialog through print,
 * prints the latest toast, and stops the server in every case.
 */
package com.telnotix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app here: the stub shop server, then one activity under Robolectric (the Android host
 * here), and prints what its screen shows once the replies are in: each shown view's text, in order.
 * The activity (-Dactivity, MyFindActivity by default) and its extras (-Dextras, "name=value ...";
 * a whole number is an int, a value in double quotes a string) are system properties; ./start.sh sets
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        ShopServer.start();
        try {
            String name = System.getProperty("activity", "MyFindActivity");
            // A name without a dot is taken as a class in com.telnotix.hamster.activity, such as
            // MyFindActivity.
            Class<?> screen = Class.forName(name.contains(".") ? name : "com.telnotix.hamster.activity." + name);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
            for (String extra : System.getProperty("extras", "").trim().split("\\s+")) {
                String[] pair = extra.split("=", 2);
                // An empty property splits into one empty token, and any token without = is
                // skipped; splitting only at the first = lets a value contain more.
                if (pair.length < 2) {
                    continue;
                }
                // For example good_id=7 adds the int 7, while order_id="7" adds the string 7 with
                // its quotes stripped.
                if (pair[1].matches("-?\\d+")) {
                    intent.putExtra(pair[0], Integer.parseInt(pair[1]));
                } else {
                    intent.putExtra(pair[0], pair[1].replaceAll("^\"|\"$", ""));
                }
            }
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
            // About three seconds in 30 rounds of 100 ms, each running what is queued on the main
            // looper, where replies from background work are posted; a reply later than that is
            // not shown.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("== " + screen.getSimpleName());
            print(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView());
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
            }
        } finally {
            ShopServer.stop();
        }
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree from the output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText().toString().replace('\n', ' '));
        }
        // Rows of an AdapterView come from its adapter, so they print even when no children are
        // laid out, and the else branch keeps them from printing twice.
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                print(adapter.getView(i, null, (ViewGroup) view));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
