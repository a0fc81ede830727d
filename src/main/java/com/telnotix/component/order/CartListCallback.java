/*
 * Rebuilds the owner's cart from a cart-list reply and counts the goods in it. For status code 1
 * it replaces cartItems with the entries of data.cart_list, sums goods_number across every goods
 * entry of every cart item into goodsCount, and then posts CART_LIST to the handler. After that,
 * notifyResult runs under the tag given at construction for any status that parsed. A body that
 * fails to parse reaches neither the handler nor notifyResult.
 */
package com.telnotix.component.order;

import android.os.Handler;
import android.os.Message;

import com.telnotix.date.Logger;
import com.telnotix.hamster.model.GOODS_LIST;
import com.telnotix.hamster.model.NEWGOODITEM;
import com.telnotix.hamster.model.ResponseStatus;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CartListCallback extends RequestCallBack<String> {
    final CartManager owner;

    final Handler handler;

    final String tag;

    CartListCallback(
            CartManager owner,
            Handler handler,
            String tag) {
        this.owner = owner;
        this.handler = handler;
        this.tag = tag;
    }

    @Override
    public void onFailure(final HttpException e, final String s) {

    }

    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo) {
        try {
            Logger.debug("homecart===" + responseInfo.result);
            final JSONObject object = new JSONObject(responseInfo.result);
            final ResponseStatus status = ResponseStatus.fromJson(object.optJSONObject("status"));

            Message message;

            if (status.getCode() == 1) {
                JSONObject data = object.optJSONObject("data");


                // Cleared before refilling, so a reply without data or cart_list leaves an empty
                // cart instead of stale items.
                owner.cartItems.clear();

                final JSONArray cart_list = data == null ? null : data.optJSONArray("cart_list");

                for (int i = 0; cart_list != null && i < cart_list.length(); i++) {
                    NEWGOODITEM newgooditem = NEWGOODITEM.fromJson(cart_list.getJSONObject(i));
                    owner.cartItems.add(newgooditem);
                }
                // Reset before summing so counts from earlier replies are not carried over; an
                // empty or missing cart_list ends at 0.
                owner.goodsCount = 0;
                if (cart_list != null && cart_list.length() > 0) {
                    // Sum up the quantities of all goods in the cart
                    int cartSize = owner.cartItems.size();
                    if (cartSize > 0) {
                        for (int j = 0; j < cartSize; j++) {
                            ArrayList<GOODS_LIST> list = owner.cartItems.get(j).getGoodslist();
                            for (int k = 0; k < list.size(); k++) {
                                GOODS_LIST gooditem = list.get(k);
                                // Example: two cart items, one holding goods with numbers 2 and 3
                                // and the other a good with number 1, give goodsCount 2 + 3 + 1 =
                                // 6.
                                owner.goodsCount = owner.goodsCount + Integer.valueOf(gooditem.getGoods_number());
                            }
                        }
                    }
                }


                message = new Message();
                message.obj = MessageTypes.CART_LIST;
                message.what = status.getCode();
                handler.sendMessage(message);
            }
            // This call sits outside the status check, so listeners on this tag also receive
            // replies whose code is not 1.
            owner.notifyResult(tag, object, status);

        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoading(final long total, final long current, final boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }
}
