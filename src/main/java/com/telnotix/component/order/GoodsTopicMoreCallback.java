/*
 * Handles the reply for another page of a GoodsListManager's topic goods. On code 1 it appends the
 * page's items to the owner's goodsItems and replaces its pagination, then notifies the owner's
 * listeners with the tag.
 */
package com.telnotix.component.order;

import com.telnotix.hamster.model.GoodsPage;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.ResponseStatus;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends a further page of topic goods to goodsItems. goodsInfo keeps the first page, and no
 * dialog is closed.
 */
class GoodsTopicMoreCallback extends RequestCallBack<String> {

    final GoodsListManager owner;

    final String tag;

    GoodsTopicMoreCallback(GoodsListManager owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    /**
     * Empty, so a failed request reaches no listener.
     */
    @Override
    public void onFailure(final HttpException e, final String s) {

    }

    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo) {
        try {
            final JSONObject object = new JSONObject(responseInfo.result);
            final ResponseStatus status = ResponseStatus.fromJson(object.optJSONObject("status"));

            // On any other code nothing is appended and pagination stays as before, but the
            // listeners still get the reply.
            if (status.getCode() == 1) {
                GoodsPage page = GoodsPage.fromJson(object.optJSONObject("data"));
                // When GoodsPage.fromJson gives null the append is skipped, yet pagination is
                // still replaced.
                if (page != null) {
                    owner.goodsItems.addAll(page.getGoodsItems());
                }
                owner.pagination = Pagination.fromJson(object.optJSONObject("paginated"));
            }
            owner.notifyResult(tag, object, status);

        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }
}
