/*
 * Lists the string labels of a ContactLabelsResult, one label per one-line system row. setData
 * replaces them all and tells the view to redraw.
 */
package com.belvoria.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoria.lib.widget.SimpleBaseAdapter;
import com.belvoria.lib.model.ContactLabelsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact labels, one a row.
 */
public class ContactAdapter extends SimpleBaseAdapter {

    private final Activity activity;
    private List<String> list = new ArrayList<>();

    public ContactAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(ContactLabelsResult result) {
        // The result's own list is used directly, and null becomes empty so getCount stays valid.
        // The result itself must be non-null.
        list = result.getData();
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
        // A recycled row keeps its layout, and only text1 is rewritten below.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        String item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item);
        return convertView;
    }
}
