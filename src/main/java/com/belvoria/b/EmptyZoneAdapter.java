/*
 * Supplies a list view with exactly one centered text row, shown where the articles of a user's
 * zone would be; the row's wording depends on whether the zone belongs to the viewing user.
 */
package com.belvoria.b;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The single row shown on a user zone page with no articles.
 */
public class EmptyZoneAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Chooses the message: true gives the text for the viewer's own zone, false the neutral one
     * for anyone else's.
     */
    private final boolean isMe;

    public EmptyZoneAdapter(Context context, boolean isMe) {
        this.context = context;
        this.isMe = isMe;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Converts 40 dp to pixels; for example, a density of 3 gives 120 px of padding on each
        // side.
        int padding = (int) (40 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(isMe ? "你还没有发表过动态" : "暂无动态");
        return view;
    }
}
