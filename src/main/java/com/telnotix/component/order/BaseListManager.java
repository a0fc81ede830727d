/*
 * Gives every model one way to call the shop server. post builds a JSON body from name/value pairs
 * plus the session and the device, and sends it with xUtils HttpUtils. A Reply callback parses the
 * answer and lets the subclass's read take the data on success. It then closes the dialog and
 * passes the result to the Handler and to the listeners registered here. Subclasses supply the
 * tag, the fields and an override of read.
 */
package com.telnotix.component.order;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.telnotix.component.view.LoadingDialog;
import com.telnotix.config.AppConfig;
import com.telnotix.hamster.model.DeviceInfo;
import com.telnotix.hamster.model.HttpResponseListener;
import com.telnotix.hamster.model.LoginUser;
import com.telnotix.hamster.model.ResponseStatus;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the shop's requests and hands each reply to the listeners added to it.
 */
public class BaseListManager {

    /**
     * Stays null when the no-argument constructor is used.
     */
    public Resources resources;
    public HttpUtils http = new HttpUtils();
    private final ArrayList<HttpResponseListener> listeners = new ArrayList<HttpResponseListener>();

    public BaseListManager(Context context) {
        resources = context.getResources();
    }

    /**
     * For the managers that serve the whole app rather than one screen.
     */
    BaseListManager() {
    }

    /**
     * Listeners are kept in the order they were added and called in that order; adding the same
     * one twice makes it hear each reply twice.
     */
    public void addResponseListener(HttpResponseListener listener) {
        listeners.add(listener);
    }

    public void notifyResult(String tag, JSONObject json, ResponseStatus status) {
        for (HttpResponseListener listener : listeners) {
            // Each listener's JSONException is caught on its own, so one listener that throws
            // doesn't stop the rest from hearing the reply.
            try {
                listener.onResponse(tag, json, status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * POSTs the request's own fields (name, value, ...) with the session and the device, as the one
     * body field "json", to the path that the tag names.
     */
    void post(String tag, RequestCallBack<String> callback, Object... fields) {
        JSONObject object = new JSONObject();
        try {
            // fields must alternate a String name and its value, so their count is even:
            // ("goods_id", 5, "number", 2) puts goods_id 5 and number 2.
            for (int i = 0; i < fields.length; i += 2) {
                object.put((String) fields[i], fields[i + 1]);
            }
            // Written after the caller's fields, so a caller field named session or device is
            // replaced.
            object.put("session", LoginUser.getLoginUser().getSession());
            object.put("device", DeviceInfo.getInstance().toJson());
        } catch (JSONException e) {
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("json", object.toString());
        http.send(HttpRequest.HttpMethod.POST, AppConfig.getServerUrl() + tag, params, callback);
    }

    /**
     * The reply of a request. It shows the dialog, if any, until the reply comes; a successful
     * reply is read into the model; then the handler, if any, gets a Message (obj the tag, what the
     * status code) and the listeners get the reply. A request that fails reaches them with code 0.
     */
    class Reply extends RequestCallBack<String> {

        final String tag;
        final Handler handler;
        final LoadingDialog dialog;

        /**
         * Because the dialog is shown here, it is up from the moment the callback is built, which
         * is before post sends the request.
         */
        Reply(String tag, Handler handler, LoadingDialog dialog) {
            this.tag = tag;
            this.handler = handler;
            this.dialog = dialog;
            if (dialog != null) {
                dialog.show();
            }
        }

        void read(JSONObject json) throws JSONException {
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            try {
                JSONObject json = new JSONObject(responseInfo.result);
                ResponseStatus status = ResponseStatus.fromJson(json.optJSONObject("status"));
                // read runs only on code 1; any other code still goes through done, with the model
                // left as it was.
                if (status.getCode() == 1) {
                    read(json);
                }
                done(json, status);
            } catch (JSONException e) {
                // A reply that isn't JSON, or a read that throws, is reported as a failure; a read
                // that throws partway leaves its model as far as it had got.
                onFailure(null, e.getMessage());
            }
        }

        @Override
        public void onFailure(HttpException e, String s) {
            done(new JSONObject(), ResponseStatus.fromJson(null));
        }

        private void done(JSONObject json, ResponseStatus status) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(status.getCode(), tag));
            }
            notifyResult(tag, json, status);
        }
    }
}
