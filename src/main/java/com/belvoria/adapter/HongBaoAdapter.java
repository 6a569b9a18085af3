/*
 * Lists red-packet entries in the platform two-line row. The first line joins name and amount with
 * two spaces, and the second joins date and time with one. setItems swaps in a new list, treating
 * null as empty, and redraws.
 */
package com.belvoria.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoria.lib.widget.SimpleBaseAdapter;
import com.belvoria.lib.model.HongBaoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Red packets: who, how much and when.
 */
public class HongBaoAdapter extends SimpleBaseAdapter {

    private final Activity activity;
    private List<HongBaoItem> list = new ArrayList<>();

    public HongBaoAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<HongBaoItem> items) {
        list = items;
        if (list == null) {
            list = new ArrayList<>();
        }
        // Redraws after the swap so the list view reads the new count.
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
            // A row is inflated only when none is passed for reuse; a reused row already holds
            // text1 and text2, which are overwritten below.
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // With name "A" and amount 5, the first line reads "A  5".
        HongBaoItem item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName() + "  " + item.getAmount());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getDate() + " " + item.getTime());
        return convertView;
    }
}
