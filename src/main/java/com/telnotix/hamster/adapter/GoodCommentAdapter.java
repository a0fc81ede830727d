package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.Comment;
import com.ecmoban.android.suncaigou.R;

import java.util.ArrayList;

/**
 * A row per comment on a goods: who wrote it and what.
 */
public class GoodCommentAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Comment> commentList;

    public GoodCommentAdapter(Context context, ArrayList<Comment> commentList) {
        this.context = context;
        this.commentList = commentList;
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        Comment comment = commentList.get(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(comment.getContent());
        ((TextView) convertView.findViewById(R.id.item_text)).setText(comment.getAuthor());
        return convertView;
    }
}
