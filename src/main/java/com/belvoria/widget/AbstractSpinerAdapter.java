/*
 * List adapter of plain text rows. refreshData swaps in a new list and selected index and redraws,
 * and getView marks the row at that index as selected. IOnItemSelectListener is declared for
 * callers that report a picked position.
 */
package com.belvoria.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a SpinerPopWindow: one line of text each, the selected one marked.
 */
public class AbstractSpinerAdapter extends BaseAdapter {

    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    private final Context mContext;
    private List<String> mObjects = new ArrayList<>();
    private int mSelectItem;

    public AbstractSpinerAdapter(Context context) {
        mContext = context;
    }

    public void refreshData(List<String> objects, int selIndex) {
        // The list reference is kept, not copied, so later changes by the caller show up on the
        // next redraw; objects must not be null, since getCount reads its size.
        mObjects = objects;
        mSelectItem = selIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int pos) {
        return mObjects.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused; only a missing row is inflated from the platform's
            // one-line layout.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        text.setText(mObjects.get(pos));
        // Set on every bind because a recycled view may carry another row's selected state; a
        // selIndex outside the list marks no row.
        text.setSelected(pos == mSelectItem);
        return convertView;
    }
}
