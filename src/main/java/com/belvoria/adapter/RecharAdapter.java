/*
 * Lists recharge offers in the platform two-line row. The first line shows the coins with "金币" and
 * an optional gift, and the second shows the price after a yuan sign. The constructor passes its
 * list to setData, which turns null into an empty list and redraws.
 */
package com.belvoria.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoria.lib.model.RechargeActivityResult;
import com.belvoria.lib.widget.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Recharge options: coins (with any free gift) and their price in yuan.
 */
public class RecharAdapter extends SimpleBaseAdapter {

    private final FragmentActivity activity;
    private List<RechargeActivityResult> list;

    /**
     * layoutId names the row layout of the screen; rows are drawn as two lines of text.
     */
    public RecharAdapter(FragmentActivity activity, List<RechargeActivityResult> list, int layoutId) {
        this.activity = activity;
        setData(list);
    }

    public void setData(List<RechargeActivityResult> list) {
        // Null becomes an empty list, so building the adapter with a null list still gives a count
        // of 0.
        this.list = list == null ? new ArrayList<RechargeActivityResult>() : list;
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
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        RechargeActivityResult item = list.get(position);
        // A null or empty gift adds nothing. Coin 100 with gift "20" reads "100金币 送20", and a
        // price of 10 reads "￥10".
        String gift = item.getFreegift();
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getCoin() + "金币"
                + (gift == null || gift.length() == 0 ? "" : " 送" + gift));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("￥" + item.getRmbmonney());
        return convertView;
    }
}
