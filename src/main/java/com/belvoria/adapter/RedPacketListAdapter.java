/*
 * Lists sent red packets in R.layout.adapter_send_hongbao_list rows, showing name, amount, date
 * and count. setData replaces the whole list with the data of the latest response and redraws, so
 * earlier answers are dropped.
 */
package com.belvoria.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.RedPackSendResult;
import com.belvoria.lib.model.RedPacketListResponse;
import com.belvoria.lib.widget.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Sent red packets of the last answer, one row each: name, amount, date and count.
 */
public class RedPacketListAdapter extends SimpleBaseAdapter {

    private final Activity activity;
    private List<RedPackSendResult.Data> list = new ArrayList<>();

    public RedPacketListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(RedPacketListResponse response) {
        // Replaces the shown rows; getCount then reports the size of this response's list.
        list = response.getDataList();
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
            convertView = activity.getLayoutInflater().inflate(R.layout.adapter_send_hongbao_list, parent, false);
        }
        // Each of the four texts is rewritten on every bind. The name goes into the send_hb_type
        // view and the count into send_info.
        RedPackSendResult.Data row = list.get(position);
        ((TextView) convertView.findViewById(R.id.send_hb_type)).setText(row.getName());
        ((TextView) convertView.findViewById(R.id.send_hb_money)).setText(row.getAmount());
        ((TextView) convertView.findViewById(R.id.send_data)).setText(row.getDate());
        ((TextView) convertView.findViewById(R.id.send_info)).setText(row.getCount());
        return convertView;
    }
}
