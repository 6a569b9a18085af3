/*
 * Caches a cell's child views by id in a SparseArray so repeated binds skip findViewById.
 */
package com.belvoria.lib.widget.wheelview.adapters;

import android.util.SparseArray;
import android.view.View;

/**
 * The views of one cell, looked up once by id.
 */
public class ViewHolder {

    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public void cacheView(int id) {
        views.put(id, itemView.findViewById(id));
    }

    public View getView(int id) {
        View view = views.get(id);
        // A lookup that found nothing stores null, which reads back as absent, so that id is
        // searched again on the next call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
