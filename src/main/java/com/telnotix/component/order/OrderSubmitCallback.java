/*
 * Handles the reply to an order submission. The loading dialog closes on success and on failure. A
 * reply that parses is kept in the owner's cartJson whatever its status. For status code 1, the
 * order id is read from data.order_id into orderId before an ORDER_SUBMIT message is posted, and
 * for other codes or on failure the handler receives nothing.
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

class OrderSubmitCallback extends RequestCallBack<String>  {
    final CartManager owner;

    final Handler handler;

    OrderSubmitCallback(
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
        Logger.debug("result==" + responseInfo.result);
        try {
            final JSONObject jo = new JSONObject(responseInfo.result);
            // Stored before the status check, so cartJson also keeps replies whose code is not 1.
            owner.cartJson = jo;

            Logger.debug("jo==" + jo.toString());
            final ResponseStatus status = ResponseStatus.fromJson(jo.optJSONObject("status"));

            Message message;
            if (status.getCode() == 1) {

                final JSONObject object = jo.getJSONObject("data");

                // getJSONObject and getString throw when data or order_id is missing, so orderId
                // then keeps its previous value and no message is sent.
                owner.orderId = object.getString("order_id");

                message = new Message();
                message.obj = MessageTypes.ORDER_SUBMIT;
                // The message carries only the type and the code; the order id is set on
                // owner.orderId just before it is posted.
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
