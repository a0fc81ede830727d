/*
 * Loads the user's address list through BaseListManager.post and keeps it in addressList. The
 * anonymous Reply fills the list only when the status code is 1, then closes the dialog and tells
 * the handler and the listeners.
 */
package com.telnotix.component.order;

import android.content.Context;
import android.os.Handler;

import com.telnotix.component.view.LoadingDialog;
import com.telnotix.hamster.model.AddressModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's delivery addresses. The reply goes to the handler.
 */
public class AddressListModel extends BaseListManager {

    public ArrayList<AddressModel> addressList = new ArrayList<AddressModel>();
    private final Handler handler;

    public AddressListModel(Context context, Handler handler) {
        super(context);
        this.handler = handler;
    }

    public void getAddressList(LoadingDialog dialog) {
        post(MessageTypes.ADDRESS_LIST, new Reply(MessageTypes.ADDRESS_LIST, handler, dialog) {
            @Override
            void read(JSONObject json) throws JSONException {
                // Cleared before reading, so each load replaces the list. If a later entry fails
                // to parse, the list keeps the entries read so far and the reply is reported as a
                // failure.
                addressList.clear();
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    addressList.add(AddressModel.fromJson(data.getJSONObject(i)));
                }
            }
        });
    }
}
