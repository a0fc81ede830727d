/*
 * Sends the goods screen's requests through post, each with a Reply given the handler and the
 * caller's dialog. The detail fetch fills the seller, the related goods and the detail, and the
 * description fetch fills goodsDesc. The collect calls take their own id and read nothing back.
 */
package com.telnotix.component.order;

import android.content.Context;
import android.os.Handler;

import com.telnotix.component.view.LoadingDialog;
import com.telnotix.hamster.model.GoodDetail;
import com.telnotix.hamster.model.GoodsItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods's detail, description, favourite and add to cart. Each reply goes to the handler.
 */
public class GoodDetailModel extends BaseListManager {

    public GoodDetail goodDetail = new GoodDetail();
    /**
     * Set when a detail fetch starts, not when it succeeds; it is 0 until the first fetch.
     */
    public int goodsId;
    public ArrayList<GoodsItem> relatedGoods = new ArrayList<GoodsItem>();
    public String sellerName = "";
    public String sellerId = "";
    public String goodsDesc = "";
    /** The cart record ids of the last add to cart, comma separated. */
    public String recIds = "";
    private final Handler handler;

    public GoodDetailModel(Context context, Handler handler) {
        super(context);
        this.handler = handler;
    }

    public void fetchGoodDetail(int id, LoadingDialog dialog) {
        goodsId = id;
        post(MessageTypes.GOODS_DETAIL, new Reply(MessageTypes.GOODS_DETAIL, handler, dialog) {
            @Override
            void read(JSONObject json) throws JSONException {
                JSONObject data = json.getJSONObject("data");
                // A new GoodDetail replaces the old one, so code that held the previous object
                // keeps the old detail.
                goodDetail = GoodDetail.fromJson(data);
                // optString gives an empty string when a seller field is missing.
                sellerName = data.optString("seller_name");
                sellerId = data.optString("seller_id");
                relatedGoods.clear();
                // related_goods is optional: when it is absent the loop doesn't run and the list
                // stays empty after the clear above.
                JSONArray related = data.optJSONArray("related_goods");
                for (int i = 0; related != null && i < related.length(); i++) {
                    relatedGoods.add(GoodsItem.fromJson(related.getJSONObject(i)));
                }
            }
        }, "goods_id", id);
    }

    public void addCollect(String id, LoadingDialog dialog) {
        post(MessageTypes.COLLECT_CREATE, new Reply(MessageTypes.COLLECT_CREATE, handler, dialog), "goods_id", id);
    }

    public void deleteCollect(String id, LoadingDialog dialog) {
        post(MessageTypes.COLLECT_DELETE, new Reply(MessageTypes.COLLECT_DELETE, handler, dialog), "goods_id", id);
    }

    public void fetchGoodsDesc(String id, LoadingDialog dialog) {
        post(MessageTypes.GOODS_DESC, new Reply(MessageTypes.GOODS_DESC, handler, dialog) {
            @Override
            void read(JSONObject json) throws JSONException {
                goodsDesc = json.getJSONObject("data").optString("goods_desc");
            }
        }, "goods_id", id);
    }

    /**
     * Sends goodsId from the last fetchGoodDetail rather than an id of its own, so the detail must
     * be fetched first; on success recIds is replaced by the reply's value.
     */
    public void addToCart(int number, LoadingDialog dialog) {
        post(MessageTypes.CART_CREATE, new Reply(MessageTypes.CART_CREATE, handler, dialog) {
            @Override
            void read(JSONObject json) throws JSONException {
                recIds = json.getJSONObject("data").optString("rec_ids");
            }
        }, "goods_id", goodsId, "number", number);
    }
}
