/*
 * Builds and sends goods-list requests and holds the results that its callbacks fill in. Every
 * request posts a single "json" form field to the server URL plus a MessageTypes path. That field
 * carries the session, a pagination object of size 8 and the device info, and the path is reused
 * as the callback's tag. loadFirstPage and loadTopicGoods start at page 1 and show the loading
 * dialog that their callbacks dismiss. loadNextPage and loadMoreTopicGoods derive the next page
 * from how many items are already held, and run without the dialog.
 */
package com.telnotix.component.order;

import android.content.Context;

import com.telnotix.component.view.LoadingDialog;
import com.telnotix.config.AppConfig;
import com.telnotix.date.Logger;
import com.telnotix.hamster.model.DeviceInfo;
import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.hamster.model.GoodsPage;
import com.telnotix.hamster.model.LoginUser;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.PaginationRequest;
import com.ecmoban.android.suncaigou.R;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The callbacks write the public fields directly and set them before calling notifyResult, so the
 * fields are current when a result for a tag is reported.
 */
public class GoodsListManager extends BaseListManager {

    public Pagination pagination;
    public GoodsPage goodsInfo;
    private int page = 1;
    public ArrayList<GoodsPage> goodsList = new ArrayList<GoodsPage>();
    public ArrayList<GoodsItem> goodsItems = new ArrayList<GoodsItem>();
    public LoadingDialog loadingDialog;

    public GoodsListManager(Context context) {
        super(context);
        // Created once here and reused by every request that shows it.
        loadingDialog = LoadingDialog.create(context);
        loadingDialog.setMessage(resources.getString(R.string.loading));

    }

    public void loadFirstPage() {

        final String url = MessageTypes.GOODS_LIST_URL;

        // GoodsFirstPageCallback dismisses this dialog on both success and failure.
        loadingDialog.show();

        LoginUser loginUser = LoginUser.getLoginUser();

        PaginationRequest pageRequest = new PaginationRequest();
        pageRequest.setPage(1);
        pageRequest.setSize(8);

        JSONObject object = new JSONObject();
        try {
            // A JSONException in this block is swallowed, so the request still goes out with
            // whatever keys were added before it.
            object.put("session", loginUser.getSession());
            object.put("pagination", pageRequest.toJson());
            object.put("device", DeviceInfo.getInstance().toJson());
        } catch (JSONException e) {
        }

        RequestParams params = new RequestParams();
        params.addBodyParameter("json", object.toString());

        // The URL path doubles as the tag handed back through notifyResult.
        http.send(HttpRequest.HttpMethod.POST, AppConfig.getServerUrl() + url, params, new GoodsFirstPageCallback(this, url));
    }

    public void loadNextPage() {

        final String url = MessageTypes.GOODS_LIST_URL;
        LoginUser loginUser = LoginUser.getLoginUser();

        PaginationRequest pageRequest = new PaginationRequest();
        // The page number follows from the items already loaded at 8 per page: with 16 goods held,
        // 16 / 8 + 1 = 3, so page 3 is requested next.
        pageRequest.setPage(goodsList.size() / 8 + 1);

        pageRequest.setSize(8);
        JSONObject object = new JSONObject();

        try {
            object.put("session", loginUser.getSession());
            object.put("pagination", pageRequest.toJson());
            object.put("device", DeviceInfo.getInstance().toJson());
        } catch (JSONException e) {
        }

        RequestParams params = new RequestParams();
        params.addBodyParameter("json", object.toString());

        // No loading dialog is shown for paging, and GoodsNextPageCallback does not dismiss one.
        http.send(HttpRequest.HttpMethod.POST, AppConfig.getServerUrl() + url, params, new GoodsNextPageCallback(this, url));
    }

    /**
     * @param topic_id 专题id
     */
    public void loadTopicGoods(String topic_id, String type, String sort_by) {
        final String url = MessageTypes.TOPIC_GOODS_URL;
        LoginUser loginUser = LoginUser.getLoginUser();

        PaginationRequest pageRequest = new PaginationRequest();

        // Topic loading always starts at page 1, and GoodsTopicCallback clears goodsItems before
        // adding this page.
        pageRequest.setPage(1);
        pageRequest.setSize(8);

        loadingDialog.show();
        JSONObject object = new JSONObject();

        try {
            // topic_id, type and sort_by are sent as given; with org.json, a null value makes put
            // remove the key instead of sending it.
            object.put("topic_id", topic_id);
            object.put("type", type);
            object.put("sort_by", sort_by);
            object.put("session", loginUser.getSession());
            object.put("pagination", pageRequest.toJson());
            object.put("device", DeviceInfo.getInstance().toJson());
        } catch (JSONException e) {
        }

        RequestParams params = new RequestParams();
        params.addBodyParameter("json", object.toString());

        Logger.info("request==" + object.toString());
        http.send(HttpRequest.HttpMethod.POST, AppConfig.getServerUrl() + url, params, new GoodsTopicCallback(this, url));
    }

    public void loadMoreTopicGoods(String topic_id, String type, String sort_by) {
        final String url = MessageTypes.TOPIC_GOODS_URL;
        LoginUser loginUser = LoginUser.getLoginUser();

        PaginationRequest pageRequest = new PaginationRequest();

        // The count uses goodsItems, the list the topic handler fills, so 8 items already held
        // requests page 2.
        pageRequest.setPage(goodsItems.size() / 8 + 1);
        pageRequest.setSize(8);
        JSONObject object = new JSONObject();

        try {
            object.put("topic_id", topic_id);
            object.put("type", type);
            object.put("sort_by", sort_by);
            object.put("session", loginUser.getSession());
            object.put("pagination", pageRequest.toJson());
            object.put("device", DeviceInfo.getInstance().toJson());

            // This line sits inside the try, so it logs only when every put before it succeeded.
            Logger.debug("request==" + object.toString());
        } catch (JSONException e) {
        }

        RequestParams params = new RequestParams();
        params.addBodyParameter("json", object.toString());

        // Like loadNextPage, this path does not show the loading dialog.
        http.send(HttpRequest.HttpMethod.POST, AppConfig.getServerUrl() + url, params, new GoodsTopicMoreCallback(this, url));
    }



}
