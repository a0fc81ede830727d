/*
 * Handles the server reply to a bonus request made through CartManager. Either outcome closes the
 * owner's loading dialog. A reply that parses as JSON is passed to applyResponse and kept in
 * bonusJson before its status is checked. Only a status code of 1, with a data object holding both
 * bonus fields, posts a BONUS message to the handler.
 */
package com.telnotix.component.order;

import android.os.Handler;
import android.os.Message;

import com.telnotix.hamster.model.ResponseStatus;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class BonusCallback extends RequestCallBack<String> {
    final CartManager owner;
    final Handler handler;

    BonusCallback(
            CartManager owner,
            Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onFailure(final HttpException e, final String s) {
        owner.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo) {
        owner.loadingDialog.dismiss();

        try {
            final JSONObject res = new JSONObject(responseInfo.result);
            owner.applyResponse(res);
            // Stored even when the status code is not 1, so bonusJson holds the last reply that
            // parsed as JSON, whatever its status.
            owner.bonusJson = res;

            final ResponseStatus status = ResponseStatus.fromJson(res.optJSONObject("status"));
            Message message;

            if (status.getCode() == 1) {

                final JSONObject object = res.getJSONObject("data");
                // getString throws JSONException when a key is absent, so the message below is
                // sent only when both "bonus" and "bonus_formated" exist in data.
                object.getString("bonus");
                object.getString("bonus_formated");

                message = new Message();
                message.obj = MessageTypes.BONUS;
                // Inside this branch the status code is 1, so what is always 1 here.
                message.what = status.getCode();
                handler.sendMessage(message);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoading(final long total, final long current, final boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }
}
