/*
 * Handles the reply to a change of goods quantity in the cart. Any reply that parses as JSON is
 * handed to the owner's applyResponse before its status is checked, and a GOODS_COUNT_CHANGE
 * message is posted to the handler only for status code 1. No loading dialog is touched here, and
 * the failure callback has an empty body.
 */
package com.telnotix.component.order;

import android.os.Handler;
import android.os.Message;

import com.telnotix.date.Logger;
import com.telnotix.hamster.model.ResponseStatus;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsCountCallback extends RequestCallBack<String> {
    final CartManager owner;

    final Handler handler;

    GoodsCountCallback(
            CartManager owner,
            Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onFailure(final HttpException e, final String s) {

    }

    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo) {

        try {
            Logger.debug("商品数量修改==" + responseInfo.result);
            // A body that is not JSON throws here, so applyResponse is skipped and no message is
            // sent.
            final JSONObject object = new JSONObject(responseInfo.result);
            owner.applyResponse(object);

            final ResponseStatus status = ResponseStatus.fromJson(object.optJSONObject("status"));

            Message message;

            if (status.getCode() == 1) {
                message = new Message();
                message.obj = MessageTypes.GOODS_COUNT_CHANGE;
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
