/*
 * Loads one goods's comments into commentList through post, with the goods id as the only field of
 * its own; the anonymous Reply reads them only on success.
 */
package com.telnotix.component.order;

import android.content.Context;
import android.os.Handler;

import com.telnotix.component.view.LoadingDialog;
import com.telnotix.hamster.model.Comment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The comments on a goods. The reply goes to the handler.
 */
public class CommentModel extends BaseListManager {

    public ArrayList<Comment> commentList = new ArrayList<Comment>();
    private final Handler handler;

    public CommentModel(Context context, Handler handler) {
        super(context);
        this.handler = handler;
    }

    public void getComments(int goodsId, LoadingDialog dialog, boolean showDialog) {
        // With showDialog false the Reply gets null, so no dialog is shown or dismissed for this
        // load.
        post(MessageTypes.COMMENTS, new Reply(MessageTypes.COMMENTS, handler, showDialog ? dialog : null) {
            @Override
            void read(JSONObject json) throws JSONException {
                // Cleared first, so each successful load replaces the previous comments.
                commentList.clear();
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    commentList.add(Comment.fromJson(data.getJSONObject(i)));
                }
            }
        }, "goods_id", goodsId);
    }
}
