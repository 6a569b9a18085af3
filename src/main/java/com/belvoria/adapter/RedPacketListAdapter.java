package com.belvoria.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoria.lib.model.RedPacketListResponse;
import com.belvoria.lib.widget.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Sent red packets of the last answer. The answers carry only a code and a message, so each row shows an answer's message.
 */
public class RedPacketListAdapter extends SimpleBaseAdapter {

    private final Activity activity;
    private final List<RedPacketListResponse> list = new ArrayList<>();

    public RedPacketListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(RedPacketListResponse response) {
        list.clear();
        list.add(response);
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getMessage());
        return convertView;
    }
}
