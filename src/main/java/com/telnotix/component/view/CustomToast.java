/*
 * Wraps one Toast made at construction with LENGTH_SHORT. setGravity changes that same toast, and
 * the resource-id constructor looks up the string through the context before delegating.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast.
 */
public class CustomToast {

    private final Toast toast;

    public CustomToast(Context context, String text) {
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public CustomToast(Context context, int resId) {
        this(context, context.getString(resId));
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}
