/*
 * Renders tool categories, each row showing a title, a "more" link and a non-scrolling grid of the
 * category's tools. Tapping "more" opens ToolsServiceListActivity with the category's title and
 * id. Tapping a grid cell opens ToolsServiceActivity with that tool's name, mark, background
 * picture and id. A new MainCatesToolsAdapter is built on each bind, and the shared mAdapter and
 * mCatesList fields hold only the row handled last.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.ToolsServiceActivity;
import com.belvoria.activity.ToolsServiceListActivity;
import com.belvoria.lib.model.MainResult;
import com.belvoria.widget.zoomview.NoScrollGridView;

import java.util.List;

public class MainCatesListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MainResult.Data.Cates> mList;
    private List<MainResult.Data.Cates.CatesList> mCatesList;
    /**
     * Replaced on every getView call, so it refers only to the most recently bound row's grid
     * adapter.
     */
    private MainCatesToolsAdapter mAdapter;

    public MainCatesListAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is held by reference, and null empties the view via getCount.
     */
    public void setData(List<MainResult.Data.Cates> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Placeholder values; clicks look up data in mList by the captured position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_tools, null);
            holder = new ViewHolder();
            holder.catesListName = (TextView) convertView.findViewById(R.id.cates_list_name);
            holder.catesListMore = (TextView) convertView.findViewById(R.id.cates_list_more);
            holder.catesGrid = (NoScrollGridView) convertView.findViewById(R.id.cates_tools);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is set anew on each bind so that a recycled row always opens the category
        // at its current position.
        holder.catesListMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList != null && !mList.isEmpty()) {
                    Intent mIntent = new Intent(mContext, ToolsServiceListActivity.class);

                    mIntent.putExtra("class_name", mList.get(position).getTitle());
                    mIntent.putExtra("class_id", mList.get(position).getId());
                    mContext.startActivity(mIntent);
                }
            }
        });

        if (mList != null && !mList.isEmpty()) {
            holder.catesListName.setText(mList.get(position).getTitle());
            // The grid's adapter is built from this category's getLists result, not from a shared
            // list.
            mAdapter = new MainCatesToolsAdapter(mContext, mList.get(position).getLists());
            holder.catesGrid.setAdapter(mAdapter);
            holder.catesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                    // The clicked row's list is read at click time. For example, tapping cell 0 in
                    // row 3 resolves to mList.get(3).getLists().get(0).
                    mCatesList = mList.get(position).getLists();

                    // A null or empty list returns here; the following check tests the same
                    // condition again.
                    if (mCatesList != null && !mCatesList.isEmpty()) {

                    } else {
                        return;
                    }

                    if (mCatesList != null && !mCatesList.isEmpty()) {
                        Intent mIntent = new Intent(mContext, ToolsServiceActivity.class);
                        // ToolsServiceActivity receives four extras, while the "more" link sends
                        // only class_name and class_id.
                        mIntent.putExtra("class_name", mCatesList.get(pos).getName());
                        mIntent.putExtra("mark", mCatesList.get(pos).getMark());
                        mIntent.putExtra("back_pic", mCatesList.get(pos).getBackPic());
                        mIntent.putExtra("class_id", mCatesList.get(pos).getId());
                        mContext.startActivity(mIntent);
                    }

                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        public TextView catesListName, catesListMore;
        public NoScrollGridView catesGrid;

    }

}
