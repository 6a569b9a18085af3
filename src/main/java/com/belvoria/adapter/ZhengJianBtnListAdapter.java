/*
 * Lists certificate fields as key over value in the platform two-line row. setData replaces the
 * list, treating null as empty, and redraws. getItem returns the ZhengJianBtnBean at a position.
 */
package com.belvoria.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoria.lib.widget.SimpleBaseAdapter;
import com.belvoria.lib.model.ZhengJianBtnBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields of a certificate: the field name and the text entered for it.
 */
public class ZhengJianBtnListAdapter extends SimpleBaseAdapter {

    private final Activity activity;
    private List<ZhengJianBtnBean> list = new ArrayList<>();

    public ZhengJianBtnListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<ZhengJianBtnBean> items) {
        list = items;
        // Null becomes an empty list, so getCount and getItem always have a list to read.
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
        // The key goes to the first line and the value to the second on every bind, overwriting a
        // reused row's text.
        ZhengJianBtnBean item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getKey());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getValue());
        return convertView;
    }
}
