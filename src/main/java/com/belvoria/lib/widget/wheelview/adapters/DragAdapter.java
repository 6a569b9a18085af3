/*
 * Binds a list to cells of one layout. getView inflates the layout for new cells, keeps a
 * ViewHolder in the view's tag and hands the holder to addView once, then calls setViewValue on
 * every bind, new or recycled.
 */
package com.belvoria.lib.widget.wheelview.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Grid adapter over a list: each cell inflates getLayoutId() once, caches its views through
 * addView and is filled by setViewValue. A null list shows no cells.
 */
public abstract class DragAdapter<T> extends BaseAdapter {

    private Context context;
    private ArrayList<T> dataLists;

    public DragAdapter(Context context, ArrayList<T> dataLists) {
        this.context = context;
        this.dataLists = dataLists;
    }

    public void setDataLists(ArrayList<T> dataLists) {
        // The list is kept by reference, not copied, so later changes to it show after another
        // notifyDataSetChanged.
        this.dataLists = dataLists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataLists == null ? 0 : dataLists.size();
    }

    @Override
    public T getItem(int position) {
        return dataLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the layout's root layout
            // parameters without adding the view.
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = new ViewHolder(convertView);
            addView(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setViewValue(convertView, holder, position);
        return convertView;
    }

    public abstract int getLayoutId();

    /**
     * Called only for newly inflated cells; subclasses cache their view ids here.
     */
    public abstract void addView(ViewHolder holder);

    public abstract void setViewValue(View view, ViewHolder holder, int position);
}
