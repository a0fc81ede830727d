/*
 * Base adapter for the shared list_item row: it maps positions onto an ArrayList and inflates a
 * row only when none is recycled. Subclasses supply bind, which must set every view of the row.
 * getView always calls bind for the entry at that position.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ecmoban.android.suncaigou.R;

import java.util.ArrayList;

/**
 * A row (layout list_item: a title, a text, a button) per entry of a list.
 */
abstract class RowAdapter<T> extends BaseAdapter {

    final Context context;
    /**
     * Not final, so a subclass can swap in a new list.
     */
    ArrayList<T> list;

    RowAdapter(Context context, ArrayList<T> list) {
        this.context = context;
        this.list = list;
    }

    /** Shows the entry in its row. */
    abstract void bind(View row, T entry);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the values of its last entry until bind overwrites them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        bind(convertView, list.get(position));
        return convertView;
    }

    /**
     * Both views are looked up by id on each call, so every row layout must contain item_title and
     * item_text.
     */
    static void setText(View row, String title, String text) {
        ((TextView) row.findViewById(R.id.item_title)).setText(title);
        ((TextView) row.findViewById(R.id.item_text)).setText(text);
    }
}
