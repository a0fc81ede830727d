/*
 * Binds each Comment to the shared row layout; all list handling comes from RowAdapter.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.View;

import com.telnotix.hamster.model.Comment;

import java.util.ArrayList;

/**
 * A row per comment on a goods: what was written and who wrote it.
 */
public class GoodCommentAdapter extends RowAdapter<Comment> {

    public GoodCommentAdapter(Context context, ArrayList<Comment> commentList) {
        super(context, commentList);
    }

    @Override
    void bind(View row, Comment comment) {
        // The comment body goes in the title view, and the author in the smaller text view.
        setText(row, comment.getContent(), comment.getAuthor());
    }
}
