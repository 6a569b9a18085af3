/*
 * Lists certificate kinds as name over mark in the platform two-line row. setData takes the data
 * list out of a ToolsListResult, treating a null list as empty, and redraws.
 */
package com.belvoria.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoria.lib.widget.SimpleBaseAdapter;
import com.belvoria.lib.model.ToolsListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Certificate kinds of a tool class.
 */
public class ZhengJianListAdapter extends SimpleBaseAdapter {

    private final Activity activity;
    private List<ToolsListResult.Data> list = new ArrayList<>();

    public ZhengJianListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(ToolsListResult result) {
        list = result.getDataList();
        // A result without a data list shows no rows instead of failing in getCount.
        if (list == null) {
            list = new ArrayList<>();
        }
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
        // Name and mark are rewritten on every bind, so a reused row never keeps the previous
        // entry's text.
        ToolsListResult.Data item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getMark());
        return convertView;
    }
}
