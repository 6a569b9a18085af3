package com.belvoria.lib.widget;

import android.widget.BaseAdapter;

/**
 * BaseAdapter for subclasses that only supply the count and the views.
 */
public abstract class SimpleBaseAdapter extends BaseAdapter {

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
