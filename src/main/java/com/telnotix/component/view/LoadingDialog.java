/*
 * Builds a dialog from the dialog_loading layout with its title bar removed. The constructor is
 * private, so create is the only way to get one. setMessage changes the text of its
 * loading_message view.
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.ecmoban.android.suncaigou.R;

/**
 * A dialog that shows while a request runs.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageText;

    private LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        messageText = (TextView) findViewById(R.id.loading_message);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }
}
