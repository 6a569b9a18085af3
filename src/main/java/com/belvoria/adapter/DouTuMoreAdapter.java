/*
 * Fills a list view from a DouTuMoreListResult, one row per entry showing a cover image and a
 * name. Recycled rows keep their holder in the view tag, so inflation and view lookup happen only
 * for new rows.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.DouTuMoreListResult;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.ScreenUtils;

public class DouTuMoreAdapter extends BaseAdapter {
    private Context context;
    private DouTuMoreListResult mResult;

    public DouTuMoreAdapter(Context context) {
        this.context = context;
    }

    public void setData(DouTuMoreListResult result) {
        mResult = result;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts the entries in the result's data list, or 0 before any result is set. Once a
        // result is set, getDataList must not be null, because it is used here without a check.
        return mResult == null ? 0 : mResult.getDataList().size();
    }

    /**
     * No item object or stable id is exposed: this returns null and getItemId returns 0 for every
     * position, and getView reads rows straight from mResult.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            // Inflated without a parent. The image is forced to a 56 dp square here, so the size
            // is set once per new row and kept when that row is recycled.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_doutu_more, null);
            holder = new ItemHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.doutu_more_image);
            holder.label = (TextView) convertView.findViewById(R.id.doutu_more_text);

            ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
            lp.width = ScreenUtils.dp2px(56);
            lp.height = lp.width;
            holder.image.setLayoutParams(lp);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Rows are filled only when entries exist, and position indexes the same data list that
        // getCount measured.
        if (mResult != null && !mResult.getDataList().isEmpty()) {
            // Loads the cover into the image, with R.mipmap.default_11 as its placeholder
            // resource.
            ImageViewHelper.setImageWithResPlaceholder(holder.image, mResult.getDataList().get(position).getCover(), 0, 0, R.mipmap.default_11);
            holder.label.setText(mResult.getDataList().get(position).getName());
        }
        return convertView;
    }


    class ItemHolder {
        public ImageView image;
        public TextView label;

    }
}
