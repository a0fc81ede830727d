/*
 * Pages through the mobile goods six at a time into goodsList; each request carries a
 * PaginationRequest as its pagination field. Page 1 replaces the list and later pages append, so
 * the next page to ask for follows from how many items are held.
 */
package com.telnotix.component.order;

import android.content.Context;

import com.telnotix.component.view.LoadingDialog;
import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.hamster.model.PaginationRequest;
import com.ecmoban.android.suncaigou.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mobile-only goods, a page at a time.
 */
public class MobileBuyGoodsModel extends BaseListManager {

    private static final int PAGE_SIZE = 6;

    public ArrayList<GoodsItem> goodsList = new ArrayList<GoodsItem>();
    private LoadingDialog loadingDialog;

    public MobileBuyGoodsModel(Context context) {
        super(context);
        // Made once here with its loading text, so every first load reuses the same dialog.
        loadingDialog = LoadingDialog.create(context);
        loadingDialog.setMessage(resources.getString(R.string.loading));
    }

    /**
     * Loads page 1 again, replacing the list. Only the first load shows the loading dialog.
     */
    public void fetchGoods(boolean firstLoad) {
        fetchPage(1, firstLoad ? loadingDialog : null);
    }

    /**
     * Appends the next page.
     */
    public void fetchMoreGoods() {
        // With 12 items held, this asks for page 12 / 6 + 1 = 3.
        fetchPage(goodsList.size() / PAGE_SIZE + 1, null);
    }

    private void fetchPage(final int page, LoadingDialog dialog) {
        PaginationRequest pagination = new PaginationRequest();
        pagination.setPage(page);
        pagination.setSize(PAGE_SIZE);
        // A JSONException from toJson skips post, so no request goes out.
        try {
            post(MessageTypes.MOBILE_BUY_GOODS, new Reply(MessageTypes.MOBILE_BUY_GOODS, null, dialog) {
                @Override
                void read(JSONObject json) throws JSONException {
                    // Checked inside read, so a refresh empties the list only once its reply has
                    // succeeded.
                    if (page == 1) {
                        goodsList.clear();
                    }
                    JSONArray data = json.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        goodsList.add(GoodsItem.fromJson(data.getJSONObject(i)));
                    }
                }
            }, "pagination", pagination.toJson());
        } catch (JSONException e) {
        }
    }
}
