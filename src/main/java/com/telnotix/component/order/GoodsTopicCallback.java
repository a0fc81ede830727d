/*
 * Handles the first page of a topic's goods requested by loadTopicGoods. For status code 1 it
 * parses the data object into goodsInfo, clears goodsItems and copies goodsInfo's items into it,
 * and replaces pagination from the "paginated" object. notifyResult is then called with the tag
 * for any status that parsed. The loading dialog is closed on success and on failure, and failure
 * also reports an empty object with a status built from null.
 */
package com.telnotix.component.order;

import com.telnotix.date.Logger;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.GoodsPage;
import com.telnotix.hamster.model.ResponseStatus;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsTopicCallback extends RequestCallBack<String> {

    final GoodsListManager owner;

    final String tag;

    GoodsTopicCallback(
            GoodsListManager owner, final String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onFailure(final HttpException e, final String s) {
        owner.loadingDialog.dismiss();
        owner.notifyResult(tag, new JSONObject(), ResponseStatus.fromJson(null));
    }

    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo) {
        owner.loadingDialog.dismiss();
        try {
            Logger.info("result==" + responseInfo.result);
            final JSONObject object = new JSONObject(responseInfo.result);

            final ResponseStatus status = ResponseStatus.fromJson(object.optJSONObject("status"));

            if (status.getCode() == 1) {
                // Cleared before the copy so the list holds only this topic page;
                // loadMoreTopicGoods sizes its next page request on this list.
                owner.goodsItems.clear();
                JSONObject data = object.optJSONObject("data");

                owner.goodsInfo = GoodsPage.fromJson(data);

                // If goodsInfo is null or has no items, goodsItems stays empty after the clear
                // above.
                if (owner.goodsInfo != null && owner.goodsInfo.getGoodsItems().size() > 0) {
                    int itemSize = owner.goodsInfo.getGoodsItems().size();
                    for (int i = 0; i < itemSize; i++) {
                        owner.goodsItems.add(owner.goodsInfo.getGoodsItems().get(i));
                    }

                }

                // Replaced on every successful reply, even one with no items.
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
