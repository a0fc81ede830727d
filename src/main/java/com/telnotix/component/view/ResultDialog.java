/*
 * Builds an untitled dialog from the dialog_result layout and fills its title and text views once,
 * at construction.
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ecmoban.android.suncaigou.R;

/**
 * Shows a text under a title, with an OK and a cancel button for the caller to set.
 */
public class ResultDialog extends Dialog {

    public Button okButton;
    public Button cancelButton;

    public ResultDialog(Context context, String title, String text) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_result);
        ((TextView) findViewById(R.id.result_title)).setText(title);
        ((TextView) findViewById(R.id.result_text)).setText(text);
        // The buttons get no listeners here, and nothing here dismisses the dialog, so the caller
        // adds the clicks and closes it.
        okButton = (Button) findViewById(R.id.result_ok);
        cancelButton = (Button) findViewById(R.id.result_cancel);
    }
}
