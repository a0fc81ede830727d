/*
 * Robolectric tests of the actions on the goods detail screen: favourites, add to cart, buy now,
 * and the links to the cart, consult, gallery and seller screens. Screens come from
 * GoodDetailActivityTest.open, which waits until the details have loaded; a tap then either starts
 * another activity at once or sends a request whose reply ends in a toast, which awaitToast waits
 * for. choose fills the quantity dialog, and buyNow combines sign-in, an optional stored address
 * and that dialog to return the activity the purchase leads to.
 */
package com.telnotix.hamster.activity;

import static com.telnotix.hamster.activity.GoodDetailActivityTest.open;
import static com.telnotix.hamster.activity.GoodDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.telnotix.ShopTestCase;
import com.ecmoban.android.suncaigou.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class GoodDetailActionsTest extends ShopTestCase {

    /**
     * Waits, through await, until the newest toast has exactly this text; an earlier toast with
     * the same text satisfies it at once.
     */
    static void awaitToast(final String text) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Taps the view, then chooses the quantity in the dialog that it opens. */
    static void choose(GoodDetailActivity activity, int view, String quantity) {
        activity.findViewById(view).performClick();
        // The newest alert dialog is taken to be the one the click just opened, and its view to be
        // the EditText holding the quantity.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(quantity);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void signedOutTheActionsOpenTheLogin() throws Exception {
        GoodDetailActivity activity = open(1);
        for (int view : new int[] {R.id.good_detail_collect, R.id.good_detail_add_cart, R.id.good_detail_buy, R.id.good_detail_cart}) {
            // Clears the previous pass's toast so each view must raise the not-signed-in toast
            // itself.
            ShadowToast.reset();
            activity.findViewById(view).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theFavouriteIsAddedThenRemoved() throws Exception {
        signIn("demo");
        GoodDetailActivity activity = open(1);
        // The first tap adds the goods and swaps the icon to the collected drawable; the second
        // removes it, and a freshly opened screen also shows it uncollected, so the removal is not
        // kept only in the first screen.
        activity.collectImage.performClick();
        awaitToast("收藏成功");
        assertTrue(activity.isCollected);
        assertEquals(R.drawable.nsdk_drawable_rg_ic_turn_outferry, shadowOf(activity.collectImage.getDrawable()).getCreatedFromResId());
        activity.collectImage.performClick();
        awaitToast("已取消收藏");
        assertFalse(activity.isCollected);
        assertFalse(open(1).isCollected);
    }

    @Test
    public void theServersFavouriteErrorsShowTheirToasts() throws Exception {
        signIn("demo");
        GoodDetailActivity first = open(1);
        // Both screens open before either collects, so the second still shows the goods
        // uncollected; its tap then gets the server's already-collected error and stays
        // uncollected.
        GoodDetailActivity second = open(1);
        first.collectImage.performClick();
        awaitToast("收藏成功");
        assertTrue(open(1).isCollected);
        second.collectImage.performClick();
        awaitToast("您已收藏过此商品");
        assertFalse(second.isCollected);
        // Called on the model directly with goods id 99, which the server does not have, to reach
        // its not-found error.
        second.goodDetailModel.addCollect("99", second.loadingDialog);
        awaitToast("该商品不存在");
    }

    @Test
    public void addToCartAddsTheChosenQuantityAndGrowsTheBadge() throws Exception {
        signIn("demo");
        GoodDetailActivity activity = open(2);
        choose(activity, R.id.good_detail_add_cart, "3");
        awaitToast("已加入购物车");
        // The badge and the spec line both show the chosen quantity of 3.
        assertEquals("3", text(activity.cartBadgeText));
        assertEquals("数量：3", text(activity.specText));
    }

    private static Intent buyNow(String user, String lastAddress, String activityType, int view) throws Exception {
        signIn(user);
        GoodDetailActivity activity = open(2, activityType);
        // Stored before the dialog is confirmed, so it is in place when the purchase goes on to
        // pick an address.
        if (lastAddress != null) {
            activity.sharedPreferences.edit().putString("last_addressid", lastAddress).apply();
        }
        choose(activity, view, "1");
        // Returns whichever activity the purchase starts: checkout or the add-address screen.
        return awaitStarted(activity);
    }

    @Test
    public void buyNowAddsThenOpensCheckoutWithTheOnlyAddress() throws Exception {
        // solo has only address 21, and the stored 11 does not replace it; rec_ids is a single
        // number, the cart record just added.
        Intent intent = buyNow("solo", "11", null, R.id.good_detail_buy);
        assertEquals(BalanceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("21", intent.getStringExtra("address_id"));
        assertTrue(intent.getStringExtra("rec_ids").matches("\\d+"));
    }

    @Test
    public void buyNowTakesTheLastChosenElseTheDefaultAddressElseAddsOne() throws Exception {
        // demo with nothing stored gets its default 12, with 11 stored gets 11, and newbie, having
        // no address, is sent to add one.
        assertEquals("12", buyNow("demo", null, null, R.id.good_detail_buy).getStringExtra("address_id"));
        assertEquals("11", buyNow("demo", "11", null, R.id.good_detail_buy).getStringExtra("address_id"));
        assertEquals(AddAddressActivity.class.getName(),
                buyNow("newbie", null, null, R.id.good_detail_buy).getComponent().getClassName());
    }

    @Test
    public void aGroupBuyGoesOnToTheAddressStepFromTheCart() throws Exception {
        // With activity type GROUPBUY_GOODS, the add-to-cart button goes on to checkout as buy now
        // does.
        Intent intent = buyNow("solo", null, "GROUPBUY_GOODS", R.id.good_detail_add_cart);
        assertEquals(BalanceActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void cartConsultGalleryAndSellerOpenTheirScreens() throws Exception {
        signIn("demo");
        GoodDetailActivity activity = open(1);
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.good_detail_cart).performClick();
        // The cart is started for a result with request code 1, unlike the other links, which
        // start plainly.
        ShadowActivity.IntentForResult cart = shadow.getNextStartedActivityForResult();
        assertEquals(ShoppingCartActivity.class.getName(), cart.intent.getComponent().getClassName());
        assertEquals(1, cart.requestCode);

        activity.findViewById(R.id.good_detail_consult).performClick();
        Intent consult = shadow.getNextStartedActivity();
        assertEquals(ConsultActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals("有机大米 5kg", consult.getStringExtra("goods_title"));
        assertEquals("¥100.00", consult.getStringExtra("goods_price"));
        assertEquals(1, consult.getIntExtra("goods_id", 0));
        assertTrue(consult.getStringExtra("goods_img").endsWith("/pictures/1.png"));

        // Tapping the first pager view opens the full-screen gallery with size 3, the goods' three
        // pictures.
        activity.pagerViews.get(0).performClick();
        Intent gallery = shadow.getNextStartedActivity();
        assertEquals(FullScreenViewPagerActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(3, gallery.getIntExtra("size", 0));

        activity.sellerLayout.performClick();
        Intent shop = shadow.getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("sellerid"));
    }
}
