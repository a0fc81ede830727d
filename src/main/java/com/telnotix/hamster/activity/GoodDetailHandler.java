/*
 * Central result dispatcher for the goods detail screen: each model posts a message whose obj
 * names the request type (compared by identity) and whose what is the result code, and this
 * handler updates the activity's views and flags. The detail result fills prices, stock,
 * countdown, badge, images and seller info and then requests comments; the comments result in turn
 * requests the goods description, so those three loads run in that order. Cart, collect and
 * address results drive buy-now navigation and favourite state, and every message ends by setting
 * the title from the loaded detail.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.telnotix.component.order.CartManager;
import com.telnotix.component.order.MessageTypes;
import com.telnotix.component.order.SessionManager;
import com.telnotix.component.view.CustomToast;
import com.telnotix.date.DateUtils;
import com.telnotix.date.Logger;
import com.telnotix.date.PriceUtils;
import com.telnotix.date.event.UserInfoRefreshEvent;
import com.telnotix.hamster.adapter.CartHolder;
import com.telnotix.hamster.adapter.GoodCommentAdapter;
import com.telnotix.hamster.adapter.GoodDetailHistory;
import com.telnotix.hamster.model.AddressModel;
import com.telnotix.hamster.model.LoginUser;
import com.ecmoban.android.suncaigou.R;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;

import java.util.Date;
import java.util.Timer;

class GoodDetailHandler extends Handler {

    final GoodDetailActivity activity;

    GoodDetailHandler(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj == MessageTypes.GOODS_DETAIL) {
            // Only result code 1 is handled for the detail; any other code leaves the screen as it
            // was, apart from the title set at the end.
            if (msg.what == 1) {
                // A group-buy type set when the screen opened is kept; any other type is replaced
                // by the type in the loaded detail.
                if (!"GROUPBUY_GOODS".equals(activity.activityType)) {
                    activity.activityType = activity.goodDetailModel.goodDetail.getActivityType();
                }
                activity.loadingLayout.setVisibility(View.GONE);
                // The cart holder singleton is cleared and pointed at the loaded goods, so later
                // cart steps work on this goods and not on one viewed earlier.
                CartHolder.getInstance().clear();
                CartHolder.getInstance().goods = activity.goodDetailModel.goodDetail;
                activity.goodsNameText.setText(activity.goodDetailModel.goodDetail.getGoodsName());
                String formerPrice = activity.resources.getString(R.string.formerprice);
                String marketPrice = activity.resources.getString(R.string.market_price);
                // The literal shop price 免费 hides the market price; for any other price it is
                // shown only when a market price string is present.
                if ("免费".equals(activity.goodDetailModel.goodDetail.getShopPrice())) {//如果产品价格为免费
                    activity.marketPriceText.setVisibility(View.GONE);
                } else {//如果产品价格不免费
                    if (StringUtils.isEmpty(activity.goodDetailModel.goodDetail.getMarketPrice())) {//并且市场价不存在
                        activity.marketPriceText.setVisibility(View.GONE);
                    } else {//市场价存在
                        activity.marketPriceText.setVisibility(View.VISIBLE);
                        activity.marketPriceText.setText(marketPrice + activity.goodDetailModel.goodDetail.getMarketPrice());// 设置市场价

                    }
                }


                // Any collected value other than 0 counts as collected; the flag set here decides
                // whether the collect button adds or deletes.
                if (activity.goodDetailModel.goodDetail.getCollected() == 0) {
                    activity.isCollected = false;
                    activity.collectImage
                            .setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_right);
                } else {
                    activity.isCollected = true;
                    activity.collectImage
                            .setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_outferry);
                }

                // The mobile-only layout is shown here but never hidden, and the same type later
                // suppresses the countdown.
                if ("MOBILEBUY_GOODS".equals(activity.activityType)) {// 如果为手机专享
                    activity.mobileBuyLayout.setVisibility(View.VISIBLE);
                    activity.mobileBuyPriceText.setText(activity.goodDetailModel.goodDetail.getMobileBuyPrice());
                }

                if ("免费".equals(activity.goodDetailModel.goodDetail.getShopPrice())) {//如果产品价格为免费
                    activity.priceText.setText("免费");
                } else {//如果产品价格不免费

                    // The shown price is the lowest of the shop price, a non-zero promotion price
                    // and, for a logged-in user, a matching rank price. For example shop 100,
                    // promotion 90 and rank 80 give 80; shop 100, promotion 90 and rank 95 give
                    // 90; with no promotion, a rank of 120 is capped back to 100.
                    float shopPrice = PriceUtils.toFloat(activity.goodDetailModel.goodDetail.getShopPrice());
                    float shownPrice = shopPrice;
                    float userPrice = shopPrice;
                    if (LoginUser.getInstance() != null && !TextUtils.isEmpty(LoginUser.getInstance().uid)) {
                        // 取出当前用户等级对应的价格
                        for (int i = 0; i < activity.goodDetailModel.goodDetail.getRankPrices().size(); i++) {
                            // The first rank entry whose name equals the session user's rank name
                            // sets userPrice; if none matches, userPrice stays at the shop price.
                            if (SessionManager.getInstance().user.getRankName().equals(activity.goodDetailModel.goodDetail.getRankPrices().get(i).getName())) {
                                userPrice = PriceUtils.toFloat(activity.goodDetailModel.goodDetail.getRankPrices().get(i).getValue());// 用户等级价格
                                break;
                            }
                        }
                    }

                    // A promotion price of 0, an empty one, or one that parses to 0 is ignored, so
                    // the shop price stays as the starting value.
                    if (!activity.goodDetailModel.goodDetail.getPromotePrice().equals("0") && !TextUtils.isEmpty(activity.goodDetailModel.goodDetail.getPromotePrice()) && PriceUtils.toFloat(activity.goodDetailModel.goodDetail.getPromotePrice()) != 0) {
                        shownPrice = Float.valueOf(activity.goodDetailModel.goodDetail.getPromotePrice());
                    }

                    // This cap means a rank price above the shop price can never raise the result.
                    if (!(userPrice < shopPrice)) {
                        userPrice = shopPrice;
                    }
                    if (userPrice < shownPrice) {
                        shownPrice = userPrice;
                    }
                    // The formatted lowest price becomes the main price text, though the promotion
                    // check below may still replace it.
                    activity.priceText.setText(PriceUtils.formatPrice(PriceUtils.formatDecimal(shownPrice)));
                }
// 设置包邮信息
                String goodsInfo = "";
                // Only the exact string 1 marks free shipping; any other value, null included,
                // takes the second message.
                if ("1".equals(activity.goodDetailModel.goodDetail.getFreeShipping())) {
                    goodsInfo += activity.resources.getString(R.string.exemption_from_postage);
                } else {
                    goodsInfo += activity.resources.getString(R.string.not_pack_mail);
                }
                String brstock = activity.resources.getString(R.string.brstock);
                String shopprice = activity.resources.getString(R.string.shop_price);

                // The info text is built as HTML, with each line wrapped in br tags, and the whole
                // string is rendered through Html.fromHtml further down.
                goodsInfo += "<br>" + brstock + activity.goodDetailModel.goodDetail.getGoodsNumber() + "</br>";
                goodsInfo += "<br>" + shopprice + activity.goodDetailModel.goodDetail.getShopPrice() + "</br>";

                // A promotion price of exactly "0" shows the raw shop price string unless a rank
                // price is lower. Any other value adds a former-price line instead.
                if (activity.goodDetailModel.goodDetail.getPromotePrice().equals("0")) {
                    // Both sides go through PriceUtils.toFloat, so the comparison is numeric: for
                    // example a shown 80 below a shop price of 100 is kept as it is.
                    if (PriceUtils.toFloat(activity.priceText.getText().toString()) >= PriceUtils.toFloat(activity.goodDetailModel.goodDetail.getShopPrice())) {
                        activity.priceText.setText(activity.goodDetailModel.goodDetail.getShopPrice());
                    }
                } else {
                    goodsInfo += "<br>" + formerPrice + activity.goodDetailModel.goodDetail.getFormattedPromotePrice() + "</br>";
                }

                // Every rank price is listed, not only the user's own, each as name, full-width
                // colon, then value.
                for (int i = 0; i < activity.goodDetailModel.goodDetail.getRankPrices().size(); i++) {
                    goodsInfo += "<br>" + activity.goodDetailModel.goodDetail.getRankPrices().get(i).getName() + "：" + activity.goodDetailModel.goodDetail.getRankPrices().get(i).getValue() + "</br>";
                }
                activity.goodsInfoText.setText(Html.fromHtml(goodsInfo));
                activity.specText.setText(activity.getSpecDescription());
                // priceString is read only after the promotion check, so it holds the final main
                // price text, including a raw shop price written there.
                activity.priceString = activity.priceText.getText().toString();

                // 活动倒计时
                if (activity.goodDetailModel.goodDetail.getEndTime() == null || activity.goodDetailModel.goodDetail.getEndTime().length() <= 0
                        || activity.goodDetailModel.goodDetail.getStartTime() == null
                        || activity.goodDetailModel.goodDetail.getStartTime().length() <= 0
                        || "MOBILEBUY_GOODS".equals(activity.activityType)) {
                    // A missing start or end time, or the mobile-only type, hides the countdown
                    // without starting a timer.
                    activity.countdownLayout.setVisibility(View.GONE);
                } else {
                    // getTimeStatus picks which time to count towards; a result other than 0, 1 or
                    // 2 matches no case and leaves countdownTime at its previous value.
                    switch (DateUtils.getTimeStatus(
                            activity.goodDetailModel.goodDetail.getStartTime(),
                            activity.goodDetailModel.goodDetail.getEndTime())) {
                        case 0:// 结束
                            activity.countdownTime = "";
                            break;
                        case 1:// 未开始
                            activity.countdownTime = activity.goodDetailModel.goodDetail.getStartTime();
                            break;
                        case 2:
                            activity.countdownTime = activity.goodDetailModel.goodDetail.getEndTime();// 进行
                            break;
                    }

                    // A timer starts only when the target time is set and getTimeUntil returns
                    // non-empty text for it; otherwise the countdown stays hidden.
                    if (!TextUtils.isEmpty(activity.countdownTime)
                            && DateUtils.getTimeUntil(
                            activity.countdownTime).length() != 0) {
                        // Any earlier timer is cancelled first, so a repeated detail message does
                        // not leave two timers ticking.
                        if (activity.timer != null) {
                            activity.timer.cancel();
                            activity.timer = null;
                        }
                        // The task fires at once and then every 1000 ms on the Timer's own thread;
                        // GoodDetailCountdownTask forwards each tick to the timer handler, which
                        // calls updateCountdown.
                        activity.timer = new Timer();
                        activity.timer.schedule(
                                new GoodDetailCountdownTask(this),
                                new Date(), 1000);
                        activity.countdownLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.countdownLayout.setVisibility(View.GONE);
                    }
                }
                // Badge rule: a count of 0 hides the badge, any other count below 100 shows the
                // number, and anything above 99 shows 99+; for example 7 shows 7 and 100 shows
                // 99+.
                if (CartManager.getInstance().cartCount == 0) {
                    activity.cartBadgeBg.setVisibility(View.GONE);
                    activity.cartBadgeText.setVisibility(View.GONE);
                } else {
                    activity.cartBadgeBg.setVisibility(View.VISIBLE);
                    activity.cartBadgeText.setVisibility(View.VISIBLE);
                    if (CartManager.getInstance().cartCount < 10) {
                        activity.cartBadgeText.setText(""
                                + CartManager.getInstance()
                                .cartCount);
                    } else if (CartManager.getInstance().cartCount < 100
                            && CartManager.getInstance().cartCount > 9) {
                        activity.cartBadgeText.setText(""
                                + CartManager.getInstance()
                                .cartCount);
                    } else if (CartManager.getInstance().cartCount > 99) {
                        activity.cartBadgeText.setText("99+");
                    }
                }
                // Images and the indicator are built only when there is at least one picture; a
                // null or empty list leaves them untouched.
                if (activity.goodDetailModel.goodDetail.getPictures() != null
                        && activity.goodDetailModel.goodDetail.getPictures().size() != 0) {
                    activity.initImages();
                    activity.initIndicator();
                }

// 推荐
                if (activity.goodDetailModel.relatedGoods.size() > 0) {
                    activity.showRelatedGoods();
                } else {
                    activity.relatedGoodsLayout.setVisibility(View.GONE);
                }

                activity.sellerNameText.setText(activity.goodDetailModel.sellerName);
                activity.showSellerInfo();
                // A new adapter over the comment model's list is attached before the request, and
                // the empty view stays hidden until the comments result shows the list is empty.
                activity.commentAdapter = new GoodCommentAdapter(activity, activity.commentModel.commentList);
                activity.commentEmptyView.setVisibility(View.GONE);
                activity.commentListView.setAdapter(activity.commentAdapter);
                activity.commentModel.getComments(
                        activity.goodDetailModel.goodsId,
                        activity.loadingDialog, false);
                // historySaved makes the browsing history record the goods only once per activity,
                // even if the detail is delivered again.
                if (!activity.historySaved) {
                    GoodDetailHistory.save(activity, activity.goodDetailModel);
                    activity.historySaved = true;
                }
            }
        } else if (msg.obj == MessageTypes.CART_CREATE) {
            // For goods that are not group-buy, isBuyNow decides: buy-now fetches addresses to go
            // on to checkout, while a plain add-to-cart shows a toast and updates the badge.
            // Group-buy goods always go to the address step.
            if (msg.what == 1) {
                if (!"GROUPBUY_GOODS".equals(activity.activityType)) {
                    if (activity.isBuyNow) {
                        activity.addressModel.getAddressList(activity.loadingDialog);
                    } else {
                        CustomToast toast = new CustomToast(activity,
                                R.string.add_to_cart_success);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // The local cart count grows by the quantity in CartHolder, and the badge
                        // is redrawn with the same rule as on load; for example 98 plus 3 gives
                        // 101, shown as 99+.
                        CartManager.getInstance().cartCount += CartHolder.getInstance().count;
                        if (CartManager.getInstance().cartCount == 0) {
                            activity.cartBadgeBg.setVisibility(View.GONE);
                            activity.cartBadgeText.setVisibility(View.GONE);
                        } else {
                            activity.cartBadgeBg.setVisibility(View.VISIBLE);
                            activity.cartBadgeText.setVisibility(View.VISIBLE);
                            if (CartManager.getInstance().cartCount < 10) {
                                activity.cartBadgeText.setText(""
                                        + CartManager.getInstance()
                                        .cartCount);
                            } else if (CartManager.getInstance().cartCount < 100
                                    && CartManager.getInstance().cartCount > 9) {
                                activity.cartBadgeText.setText(""
                                        + CartManager.getInstance()
                                        .cartCount);
                            } else if (CartManager.getInstance().cartCount > 99) {
                                activity.cartBadgeText.setText("99+");
                            }
                        }
                    }
                } else {
                    activity.addressModel.getAddressList(activity.loadingDialog);
                }
            }
        } else if (msg.obj == MessageTypes.COLLECT_CREATE) {
            // Success switches the icon and flag to collected and posts a user-info refresh event
            // on the default EventBus for any subscribers; the two other result codes handled here
            // each show their own toast, and any other code does nothing.
            if (msg.what == 1) {
                activity.collectImage
                        .setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_outferry);
                activity.isCollected = true;
                EventBus.getDefault().post(new UserInfoRefreshEvent("userinfo_refresh"));
                CustomToast toast = new CustomToast(activity,
                        R.string.collection_success);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (msg.what == 13) {
                String noExistInformationString = activity.getResources()
                        .getString(R.string.unexist_information);
                CustomToast toast = new CustomToast(activity,
                        noExistInformationString);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (msg.what == 10007) {
                String alreadyCollectString = activity.getResources()
                        .getString(R.string.collected);
                CustomToast toast = new CustomToast(activity,
                        alreadyCollectString);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (msg.obj == MessageTypes.COLLECT_DELETE) {
            // Only success is handled for deletion: the icon and flag go back to not collected and
            // the same refresh event is posted.
            if (msg.what == 1) {
                activity.collectImage
                        .setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_right);
                activity.isCollected = false;
                EventBus.getDefault().post(new UserInfoRefreshEvent("userinfo_refresh"));
                CustomToast toast = new CustomToast(activity,
                        R.string.del_collection_success);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (msg.obj == MessageTypes.COMMENTS) {
            // A non-empty list refreshes the existing adapter, while an empty one shows the empty
            // view and detaches the adapter; the count label uses the list size in both cases.
            if (msg.what == 1) {
                if (activity.commentModel.commentList
                        .size() > 0) {
                    activity.commentAdapter.notifyDataSetChanged();
                } else {
                    activity.commentEmptyView.setVisibility(View.VISIBLE);
                    activity.commentListView.setAdapter(null);
                }
                activity.commentCountText.setText("("
                        + activity.commentModel.commentList
                        .size() + "人评价）");
                // The description is requested only after comments load successfully; a failed
                // comment load is logged and the description is not requested from here.
                activity.goodDetailModel.fetchGoodsDesc(activity.goodDetailModel.goodDetail.getId(),
                        activity.loadingDialog);
            } else {
                Logger.log("=====获取评论失败======");
            }
        } else if (msg.obj == MessageTypes.GOODS_DESC) {
            if (msg.what == 1) {
                activity.showGoodsDesc();
            }
        } else if (msg.obj == MessageTypes.ADDRESS_LIST) { // 立即购买
            // Any other result code is ignored. With at least one address, checkout opens with the
            // cart rec ids; with none, the user is sent to add an address.
            if (msg.what == 1) {
                if (activity.addressModel.addressList
                        .size() > 0) {
                    Intent toBalanceIntent = new Intent(activity,
                            BalanceActivity.class);
                    toBalanceIntent.putExtra("rec_ids",
                            activity.goodDetailModel.recIds);
                    // A single address is used directly. Otherwise the last selected id from
                    // preferences wins, then the first address whose default flag is 1; if none is
                    // flagged and no last id is stored, no address_id extra is sent.
                    if (activity.addressModel.addressList.size() == 1) {
                        // 只有一个地址时
                        toBalanceIntent.putExtra("address_id", ""
                                + activity.addressModel.addressList
                                .get(0).getId());
                    } else {
                        String lastSelectAddress = activity.sharedPreferences
                                .getString("last_addressid", "");// 上次选择的地址
                        if (TextUtils.isEmpty(lastSelectAddress)) {
                            for (AddressModel address : activity.addressModel.addressList) {
// 1 为默认地址
                                if (address.getDefaultFlag() == 1) {
                                    toBalanceIntent.putExtra("address_id",
                                            "" + address.getId());
                                    break;
                                }
                            }
                        } else {
                            toBalanceIntent.putExtra("address_id",
                                    lastSelectAddress);
                        }
                    }
                    activity.startActivity(toBalanceIntent);
                    activity.overridePendingTransition(R.anim.push_right_in,
                            R.anim.push_right_out);
                } else {
                    Intent intent = new Intent(activity,
                            AddAddressActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.push_right_in,
                            R.anim.push_right_out);
                }
            }
        }
        // Runs after every message type, so the title is set from the loaded detail even for cart,
        // collect and address results.
        activity.titleText.setText(activity.goodDetailModel.goodDetail.getGoodsName());
    }

}
