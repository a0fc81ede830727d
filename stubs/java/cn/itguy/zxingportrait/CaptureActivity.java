/*
 * Stand-in for cn.itguy.zxingportrait's CaptureActivity, the camera scanner, which no registry
 * serves: there is no camera here. It shows the scanner's title bar and back view; a decoded code
 * arrives by a call of a(Result, Bitmap, float), which a run or a test makes with the code's text.
 */
package cn.itguy.zxingportrait;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.Result;

public class CaptureActivity extends Activity {

    /** The title bar. */
    protected LinearLayout f_2;
    /** The back view. */
    protected TextView e_3;
    /** What the scanner does once a code is read. */
    protected DecodeHandler c;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        f_2 = new LinearLayout(this);
        e_3 = new TextView(this);
        e_3.setText("返回");
        TextView title = new TextView(this);
        title.setText("扫一扫");
        f_2.addView(e_3);
        f_2.addView(title);
        root.addView(f_2);
        setContentView(root);
        c = new DecodeHandler();
    }

    /** A decoded code: the scanner stops reading. */
    public void a(Result result, Bitmap barcode, float scaleFactor) {
        c.b();
    }

    public static class DecodeHandler {

        /** Stops reading codes; without a camera there is no preview to pause. */
        public void b() {
        }
    }
}
