/*
 * Lists red packets in R.layout.adapter_qq_redpack rows, showing name, amount, date and status.
 * The list is final and only grows: each addItem appends every row of a response and redraws, so
 * paged answers stack in arrival order.
 */
package com.belvoria.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.RedPackResponse;
import com.belvoria.lib.model.RedpackListResult;
import com.belvoria.lib.widget.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * QQ red packets; every answer adds its rows: name, amount, date and how it was taken.
 */
public class RedPackAdapter extends SimpleBaseAdapter {

    private final Activity activity;
    private final List<RedpackListResult.Data> list = new ArrayList<>();

    public RedPackAdapter(Activity activity) {
        this.activity = activity;
    }

    public void addItem(RedPackResponse response) {
        // Appends rather than replaces, so adding the same response twice shows its rows twice.
        list.addAll(response.getDataList());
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
            // A row is inflated only when none is passed for reuse.
            convertView = activity.getLayoutInflater().inflate(R.layout.adapter_qq_redpack, parent, false);
        }
        // All four texts are overwritten on every bind, so a reused row shows nothing of the row
        // it held before.
        RedpackListResult.Data row = list.get(position);
        ((TextView) convertView.findViewById(R.id.redpack_name)).setText(row.getName());
        ((TextView) convertView.findViewById(R.id.redpack_money)).setText(row.getAmount());
        ((TextView) convertView.findViewById(R.id.redpack_date)).setText(row.getDate());
        ((TextView) convertView.findViewById(R.id.redpack_gettype)).setText(row.getStatus());
        return convertView;
    }
}
