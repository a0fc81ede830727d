/*
 * Reacts to the reply of a clear-cart request. The owner's loading dialog is dismissed on success
 * and on failure, the raw body is logged, and a CART_CLEAR message reaches the handler only when
 * the status code is 1. Unlike the bonus handlers, it stores nothing on the owner and does not
 * call applyResponse.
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

class CartClearCallback extends RequestCallBack<String> {
    final CartManager owner;

    final Handler handler;

    CartClearCallback(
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
        Logger.debug("返回参数==" + responseInfo.result);
        try {
            final JSONObject object = new JSONObject(responseInfo.result);
            // optJSONObject gives null when "status" is missing or is not an object, and fromJson
            // receives that null as is.
            final ResponseStatus status = ResponseStatus.fromJson(object.optJSONObject("status"));

            Message message;

            if (status.getCode() == 1) {
                message = new Message();
                message.obj = MessageTypes.CART_CLEAR;
                // what carries the status code, which is always 1 inside this branch.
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
