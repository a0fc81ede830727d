/*
 * Receives the first page of the goods list requested by GoodsListManager.loadFirstPage. On status
 * code 1 it replaces goodsList with the pages parsed from the data array and replaces pagination
 * from the "paginated" object. It then reports to notifyResult under its tag, whatever the code.
 * The loading dialog opened by loadFirstPage is closed on both success and failure.
 */
package com.telnotix.component.order;

import com.telnotix.date.Logger;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.GoodsPage;
import com.telnotix.hamster.model.ResponseStatus;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoodsFirstPageCallback extends RequestCallBack<String> {
    final GoodsListManager owner;

    final String tag;

    GoodsFirstPageCallback(
            GoodsListManager owner,
            String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onFailure(final HttpException e, final String s) {
        owner.loadingDialog.dismiss();
        // notifyResult runs for this tag on failure too, with an empty object and a status built
        // from null.
        owner.notifyResult(tag, new JSONObject(), ResponseStatus.fromJson(null));
    }

    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo) {
        Logger.info("result==" + responseInfo.result);
        owner.loadingDialog.dismiss();


        try {
            final JSONObject object = new JSONObject(responseInfo.result);
            final ResponseStatus status = ResponseStatus.fromJson(object.optJSONObject("status"));

            if (status.getCode() == 1) {
                // Clearing makes this reply a reset of the list, because the next-page handler
                // appends to the same goodsList.
                owner.goodsList.clear();
                final JSONArray data = object.optJSONArray("data");


                // A missing or empty data array leaves goodsList empty while pagination is still
                // replaced below.
                if (data != null && data.length() > 0) {
                    for (int i = 0; i < data.length(); i++) {
                        GoodsPage goods = GoodsPage.fromJson(data.optJSONObject(i));
                        owner.goodsList.add(goods);
                    }
                }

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
