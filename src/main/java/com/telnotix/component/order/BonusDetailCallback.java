/*
 * Follows the same path as the bonus reply handler, but for bonus detail. The loading dialog
 * closes on success and on failure. A reply that parses as JSON goes to applyResponse and into
 * bonusDetailJson whatever its status, and a BONUS_DETAIL message is posted only for status code 1
 * with both bonus fields present in data.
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

class BonusDetailCallback extends RequestCallBack<String> {
    final CartManager owner;
    final Handler handler;

    BonusDetailCallback(
            CartManager owner,
            Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        owner.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

        owner.loadingDialog.dismiss();

        try {
            // A body that is not valid JSON throws here and lands in the catch, so neither owner
            // field is updated and no message is sent.
            JSONObject res = new JSONObject(responseInfo.result);
            owner.applyResponse(res);
            owner.bonusDetailJson = res;

            final ResponseStatus status = ResponseStatus.fromJson(res.optJSONObject("status"));
            Message message;

            if (status.getCode() == 1) {
                JSONObject object = res.getJSONObject("data");
                // A missing key throws JSONException, which skips the message below.
                object.getString("bonus");
                object.getString("bonus_formated");


                message = new Message();
                message.obj = MessageTypes.BONUS_DETAIL;
                message.what = status.getCode();
                handler.sendMessage(message);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }
}
