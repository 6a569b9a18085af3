/*
 * Shows a user's articles as padded text rows. The list stays empty until setData hands it an
 * ArticleListResponse, and each setData redraws the attached list view.
 */
package com.belvoria.b;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvoria.lib.h.ArticleListResponse;

/**
 * Lists a user's articles on the user zone page, one text row per article.
 */
public class FriendZoneAdapter extends BaseAdapter {

    private final Activity activity;
    private ArticleListResponse data;

    public FriendZoneAdapter(Activity activity, boolean isMe) {
        this.activity = activity;
    }

    public void setData(ArticleListResponse data) {
        this.data = data;
        // Without this call the list view would keep the old row count and contents.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null response and a null list both give zero rows, so the adapter can be attached
        // before any data arrives.
        return data == null || data.getList() == null ? 0 : data.getList().size();
    }

    @Override
    public Object getItem(int position) {
        // Called only for positions below getCount, which means data and its list are already set.
        return data.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        // Converts 12 dp to pixels; for example, a density of 3 gives 36 px.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(data.getList().get(position).getContent());
        return view;
    }
}
