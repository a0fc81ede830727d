/*
 * Drives the shared CartManager against the stub shop server, through adding goods, listing,
 * changing quantities, clearing, bonuses and orders. Replies posted to the handler are collected
 * in messages and consumed one by one with awaitMessage. Replies with no handler message are
 * checked through the manager's fields, its loading dialog or a response listener. Most tests sign
 * in and fill the cart first, because cart calls made while signed out only reach the listeners.
 */
package com.telnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.telnotix.component.order.CartManager;
import com.telnotix.component.order.GoodDetailModel;
import com.telnotix.component.order.MessageTypes;
import com.telnotix.hamster.model.HttpResponseListener;
import com.telnotix.hamster.model.ResponseStatus;
import com.telnotix.start.ShopServer;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CartManagerTest extends ShopTestCase {

    /**
     * The singleton survives across tests. ShopTestCase resets only its cartCount, so each test
     * rebuilds whatever other state it checks.
     */
    private final CartManager cart = CartManager.getInstance();
    private final Activity screen = Robolectric.setupActivity(Activity.class);
    private final ArrayList<Object> messages = new ArrayList<Object>();
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only msg.obj is kept, which is where the cart replies put their MessageTypes tag.
            messages.add(msg.obj);
        }
    };

    private void awaitMessage(final String type) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                // ArrayList.remove(Object) removes one matching entry and reports whether it found
                // one. Each awaited message is therefore consumed, and later size checks see only
                // messages not yet awaited.
                return messages.remove(type);
            }
        });
    }

    private void awaitDialogClosed() throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Used where a reply posts no handler message, so the closing of the dialog is the
                // only sign the request has ended.
                return !cart.loadingDialog.isShowing();
            }
        });
    }

    /** Signs in and puts 3 of goods 1 and 2 of goods 2 into the cart. */
    private void fillCart() throws Exception {
        // The goods model needs a signed-in user. Without one, its cart requests would not post
        // CART_CREATE.
        signIn("demo");
        GoodDetailModel goods = new GoodDetailModel(screen, handler);
        goods.goodsId = 1;
        goods.addToCart(3, null);
        awaitMessage(MessageTypes.CART_CREATE);
        goods.goodsId = 2;
        goods.addToCart(2, null);
        awaitMessage(MessageTypes.CART_CREATE);
        // The cart list reply is what fills cartItems and goodsCount. The add calls alone leave
        // them untouched.
        cart.fetchCartList(handler);
        awaitMessage(MessageTypes.CART_LIST);
    }

    @Test
    public void theCartListFillsTheItemsAndTheGoodsCount() throws Exception {
        fillCart();
        // Both goods come back in one group, and the count sums the quantities: 3 + 2 = 5.
        assertEquals(1, cart.cartItems.size());
        assertEquals(2, cart.cartItems.get(0).getGoodslist().size());
        assertEquals(5, cart.goodsCount);
        // The clear's reply has no cart_list.
        System.setProperty("shop.server", System.getProperty("shop.server") + "cart/clear?");
        cart.fetchCartList(handler);
        awaitMessage(MessageTypes.CART_LIST);
        assertEquals(0, cart.cartItems.size());
    }

    @Test
    public void aQuantityChangeShowsInTheNextCartList() throws Exception {
        fillCart();
        // Sets the first goods, which held 3, to 7. The cart count becomes 7 + 2 = 9.
        cart.changeGoodsCount(handler, cart.cartItems.get(0).getGoodslist().get(0).getRec_id(), 7);
        awaitMessage(MessageTypes.GOODS_COUNT_CHANGE);
        assertEquals(9, cart.cartCount);
        cart.fetchCartList(handler);
        awaitMessage(MessageTypes.CART_LIST);
        // The next list must agree with the count reported by the change reply.
        assertEquals(9, cart.goodsCount);
    }

    @Test
    public void clearingEmptiesTheCart() throws Exception {
        fillCart();
        cart.clearCart(screen, handler);
        awaitMessage(MessageTypes.CART_CLEAR);
        // The dialog must already be closed when CART_CLEAR arrives.
        assertFalse(cart.loadingDialog.isShowing());
        cart.fetchCartList(handler);
        awaitMessage(MessageTypes.CART_LIST);
        assertEquals(0, cart.cartItems.size());
        assertEquals(0, cart.goodsCount);
    }

    @Test
    public void aKnownBonusIsSentAndAnUnknownOneIsNot() throws Exception {
        signIn("demo");
        cart.fetchBonus(screen, handler, "SN100");
        awaitMessage(MessageTypes.BONUS);
        // A known code posts BONUS and keeps the reply in bonusJson.
        assertEquals("¥10.00", cart.bonusJson.getJSONObject("data").getString("bonus_formated"));
        cart.fetchBonus(screen, handler, "SN999");
        awaitDialogClosed();
        // An unknown code posts no message, yet bonusJson still holds the failing reply with error
        // code 13.
        assertEquals(13, cart.bonusJson.getJSONObject("status").getInt("error_code"));
        // Proves the failed bonus posted nothing to the handler.
        assertEquals(0, messages.size());
        cart.fetchBonusDetail(screen, handler, "1");
        awaitMessage(MessageTypes.BONUS_DETAIL);
        // The detail request also closes its dialog when its reply is posted.
        assertFalse(cart.loadingDialog.isShowing());
    }

    @Test
    public void anOrderTakesTheOrderedGoodsOutOfTheCart() throws Exception {
        fillCart();
        String first = cart.cartItems.get(0).getGoodslist().get(0).getRec_id();
        // Orders only the first cart entry, which holds goods 1 with quantity 3.
        cart.submitOrder(screen, handler, first, "12");
        awaitMessage(MessageTypes.ORDER_SUBMIT);
        // The order id kept by the manager is the one in the order reply's data.
        assertEquals(cart.cartJson.getJSONObject("data").getString("order_id"), cart.orderId);
        cart.fetchCartList(handler);
        awaitMessage(MessageTypes.CART_LIST);
        // The 3 ordered units leave the cart, so the count goes from 5 to 2.
        assertEquals(2, cart.goodsCount);
    }

    @Test
    public void signedOutTheCartListIsOnlyReportedToTheListeners() throws Exception {
        final ArrayList<ResponseStatus> replies = new ArrayList<ResponseStatus>();
        cart.addResponseListener(new HttpResponseListener() {
            public void onResponse(String url, JSONObject json, ResponseStatus status) {
                replies.add(status);
            }
        });
        cart.fetchCartList(handler);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return replies.size() == 1;
            }
        });
        // Nobody is signed in, so the status code is 100 and the handler gets nothing.
        assertEquals(100, replies.get(0).getCode());
        assertEquals(0, messages.size());
    }

    @Test
    public void aFailedRequestClosesItsLoadingDialog() throws Exception {
        // With the server gone the request fails. The test only passes if the failure path also
        // closes the dialog.
        ShopServer.stop();
        cart.submitOrder(screen, handler, "1", "12");
        awaitDialogClosed();
    }
}
