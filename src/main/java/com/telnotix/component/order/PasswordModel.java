/*
 * Sends the reset-code request through post with no dialog or handler, and reads nothing back into
 * the model.
 */
package com.telnotix.component.order;

import android.content.Context;

/**
 * Asks the server for a password reset code; the reply goes to the listeners.
 */
public class PasswordModel extends BaseListManager {

    public Context context;

    public PasswordModel(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * @param type  how the code is sent, such as "mobile"
     * @param value where it is sent
     */
    public void requestCode(String type, String value) {
        // type and value are sent as given beside the session and the device; listeners get only
        // the reply's JSON and status.
        post(MessageTypes.PASSWORD_CODE, new Reply(MessageTypes.PASSWORD_CODE, null, null), "type", type, "value", value);
    }
}
