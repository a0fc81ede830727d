package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ecmoban.android.suncaigou.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A row per item of the discovery list: its title and its text.
 */
public class FindListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<JSONObject> list;

    public FindListAdapter(Context context, ArrayList<JSONObject> list) {
        this.context = context;
        this.list = list;
    }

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_title)).setText(list.get(position).optString("title"));
        ((TextView) convertView.findViewById(R.id.item_text)).setText(list.get(position).optString("text"));
        return convertView;
    }
}
