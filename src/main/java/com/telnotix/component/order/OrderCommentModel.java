/*
 * Loads an order's goods to comment on through post and sends one comment per goods. The goods
 * load tells the handler passed to that call. The comment send has no handler or dialog and reads
 * nothing into the model, so only listeners see its status.
 */
package com.telnotix.component.order;

import android.content.Context;
import android.os.Handler;

import com.telnotix.hamster.model.ORDER_GOODS_LIST;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The goods of an order still to be commented on, and the comments sent on them.
 */
public class OrderCommentModel extends BaseListManager {

    public ArrayList<ORDER_GOODS_LIST> goodsList = new ArrayList<ORDER_GOODS_LIST>();

    public OrderCommentModel(Context context) {
        super(context);
    }

    public void fetchOrderGoods(int orderId, Handler handler) {
        post(MessageTypes.ORDER_COMMENT_GOODS, new Reply(MessageTypes.ORDER_COMMENT_GOODS, handler, null) {
            @Override
            void read(JSONObject json) throws JSONException {
                // Replaced on each successful load; loading another order drops the previous
                // order's goods.
                goodsList.clear();
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    goodsList.add(ORDER_GOODS_LIST.fromJson(data.getJSONObject(i)));
                }
            }
        }, "order_id", orderId);
    }

    /**
     * Sends a comment on a goods of an order; the reply goes to the listeners.
     */
    public void createComment(String orderId, String goodsId, String content) {
        post(MessageTypes.COMMENT_CREATE, new Reply(MessageTypes.COMMENT_CREATE, null, null),
                "order_id", orderId, "goods_id", goodsId, "content", content);
    }
}
