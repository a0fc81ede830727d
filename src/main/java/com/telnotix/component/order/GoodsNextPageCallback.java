/*
 * Handles a later page of the goods list requested by loadNextPage. For status code 1 it appends
 * the parsed pages to goodsList without clearing it, and replaces pagination from the "paginated"
 * object. notifyResult is then called with its tag for any status that parsed. The failure
 * callback is empty, and no loading dialog is involved.
 */
package com.telnotix.component.order;

import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.GoodsPage;
import com.telnotix.hamster.model.ResponseStatus;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoodsNextPageCallback extends RequestCallBack<String> {

    final GoodsListManager owner;

    final String tag;

    GoodsNextPageCallback(
            GoodsListManager owner,
            String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onFailure(final HttpException e, final String s) {

    }

    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo) {
        try {
            final JSONObject object = new JSONObject(responseInfo.result);
            final ResponseStatus status = ResponseStatus.fromJson(object.optJSONObject("status"));

            if (status.getCode() == 1) {

                final JSONArray data =  object.optJSONArray("data");

                // A missing or empty array adds nothing, leaving the earlier pages in place.
                if (data != null && data.length() > 0) {
                    for (int i = 0; i < data.length(); i++) {
                        GoodsPage goods = GoodsPage.fromJson(data.optJSONObject(i));
                        owner.goodsList.add(goods);
                    }
                }
                // Replaced on each successful page, so pagination describes the latest page
                // received rather than the whole list.
                owner.pagination = Pagination.fromJson(object.optJSONObject("paginated"));
            }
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
