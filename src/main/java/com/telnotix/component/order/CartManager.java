/*
 * Keeps one app-wide cart state in a lazily created singleton and sends the cart, bonus and order
 * requests through post. The calls that show a dialog create it with showLoading first. Each
 * request gets its own callback built with this manager, through which the reply can reach the
 * public fields.
 */
package com.telnotix.component.order;

import android.content.Context;
import android.os.Handler;

import com.telnotix.component.view.LoadingDialog;
import com.telnotix.hamster.model.NEWGOODITEM;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The signed-in user's cart and its order calls. Each call sends its request; its callback tells
 * the caller's handler.
 */
public class CartManager extends BaseListManager {

    private static CartManager instance;

    /** The goods in the cart, as the badge shows it. */
    public int cartCount;
    public ArrayList<NEWGOODITEM> cartItems = new ArrayList<NEWGOODITEM>();
    /** The sum of the quantities in the last cart list. */
    public int goodsCount;
    public LoadingDialog loadingDialog;
    public JSONObject bonusJson;
    public JSONObject bonusDetailJson;
    public JSONObject cartJson;
    public String orderId;

    /**
     * Synchronized so two threads can't each create an instance; the no-argument super constructor
     * leaves resources null.
     */
    public static synchronized CartManager getInstance() {
        if (instance == null) {
            instance = new CartManager();
        }
        return instance;
    }

    /**
     * Takes the cart's goods count from a reply that carries one.
     */
    public void applyResponse(JSONObject json) {
        // optJSONObject gives null when data is missing or isn't an object, and the count is
        // touched only when cart_count is present, so other replies leave it unchanged; a
        // cart_count that isn't a number reads as 0.
        JSONObject data = json.optJSONObject("data");
        if (data != null && data.has("cart_count")) {
            cartCount = data.optInt("cart_count");
        }
    }

    /**
     * The list fetch and the count change show no dialog; only the calls from clearCart on create
     * one.
     */
    public void fetchCartList(Handler handler) {
        post(MessageTypes.CART_LIST, new CartListCallback(this, handler, MessageTypes.CART_LIST));
    }

    public void changeGoodsCount(Handler handler, String recId, int number) {
        post(MessageTypes.GOODS_COUNT_CHANGE, new GoodsCountCallback(this, handler), "rec_id", recId, "new_number", number);
    }

    public void clearCart(Context context, Handler handler) {
        showLoading(context);
        post(MessageTypes.CART_CLEAR, new CartClearCallback(this, handler));
    }

    public void fetchBonus(Context context, Handler handler, String bonusSn) {
        showLoading(context);
        post(MessageTypes.BONUS, new BonusCallback(this, handler), "bonus_sn", bonusSn);
    }

    public void fetchBonusDetail(Context context, Handler handler, String bonusId) {
        showLoading(context);
        post(MessageTypes.BONUS_DETAIL, new BonusDetailCallback(this, handler), "bonus_id", bonusId);
    }

    /**
     * Orders the cart goods that recIds names (comma separated) to the address.
     */
    public void submitOrder(Context context, Handler handler, String recIds, String addressId) {
        showLoading(context);
        post(MessageTypes.ORDER_SUBMIT, new OrderSubmitCallback(this, handler), "rec_ids", recIds, "address_id", addressId);
    }

    /**
     * Each call makes a new dialog and stores it in loadingDialog, replacing the reference to any
     * earlier one.
     */
    private void showLoading(Context context) {
        loadingDialog = LoadingDialog.create(context);
        loadingDialog.show();
    }
}
