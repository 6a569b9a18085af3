/*
 * Renders a list of categories, each row showing a title, a "more" link and a non-scrolling grid
 * of the category's entries. Tapping "more" opens DouTuMoreActivity with the category's title and
 * id. Tapping a grid cell opens DouTuInfoActivity with that entry's id and name. Every bind builds
 * a new DouTuItemAdapter, and the shared mAdapter and mCatesList fields only hold the row handled
 * most recently.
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
import com.belvoria.activity.DouTuInfoActivity;
import com.belvoria.activity.DouTuMoreActivity;
import com.belvoria.lib.model.DouTuInfoResult;
import com.belvoria.widget.zoomview.NoScrollGridView;

import java.util.List;

public class DouTuCatesListAdapter extends BaseAdapter {
    private Context mContext;
    private List<DouTuInfoResult.Data.Cates> mList;
    private List<DouTuInfoResult.Data.Cates.CatesList> mCatesList;
    /**
     * Overwritten on every getView, so it refers to the grid adapter of the last bound row only.
     */
    private DouTuItemAdapter mAdapter;

    public DouTuCatesListAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference; null clears the view through getCount.
     */
    public void setData(List<DouTuInfoResult.Data.Cates> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed placeholders; the click handlers index mList directly
        // instead.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_layout_doutu_list, null);
            holder = new ViewHolder();
            holder.doutuListName = (TextView) convertView.findViewById(R.id.doutu_list_name);
            holder.doutuListMore = (TextView) convertView.findViewById(R.id.doutu_list_more);
            holder.doutuGrid = (NoScrollGridView) convertView.findViewById(R.id.cates_doutu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is replaced on each bind so that a recycled row opens the category it
        // currently shows, using the position captured from this call.
        holder.doutuListMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList != null && !mList.isEmpty()) {
                    Intent mIntent = new Intent(mContext, DouTuMoreActivity.class);
                    mIntent.putExtra("class_name",mList.get(position).getTitle());
                    mIntent.putExtra("class_id",mList.get(position).getId());
                    mContext.startActivity(mIntent);
                }
            }
        });

        if (mList != null && !mList.isEmpty()) {
            holder.doutuListName.setText(mList.get(position).getTitle());
            // Each row gets its own inner adapter, built from that category's list.
            mAdapter = new DouTuItemAdapter(mContext, mList.get(position).getCatesList());
            holder.doutuGrid.setAdapter(mAdapter);
            holder.doutuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                    // The shared field is refreshed from the captured row position at click time,
                    // so pos indexes the clicked row's list. For example, the third cell in row 1
                    // reads mList.get(1).getCatesList().get(2).
                    mCatesList = mList.get(position).getCatesList();

                    // A null or empty list ends the click here; the check below repeats the same
                    // condition.
                    if (mCatesList != null && !mCatesList.isEmpty()) {

                    } else {
                        return;
                    }

                    if (mCatesList != null && !mCatesList.isEmpty()) {
                        Intent mIntent = new Intent(mContext, DouTuInfoActivity.class);
                        // The extras use the same keys as the "more" click, but here they carry
                        // the entry's id and name rather than the category's.
                        mIntent.putExtra("class_id", mCatesList.get(pos).getId());
                        mIntent.putExtra("class_name", mCatesList.get(pos).getName());
                        mContext.startActivity(mIntent);
                    }

                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        public TextView doutuListName, doutuListMore;
        public NoScrollGridView doutuGrid;

    }

}
