/*
 * Shows the name of each CatesList item in a grid cell built as image over text, with the image
 * hidden so only the centred name appears. The list is fixed when the adapter is built, and a null
 * list gives an empty grid.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.widget.SimpleBaseAdapter;
import com.belvoria.lib.model.DouTuInfoResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Names of the expression classes of one category.
 */
public class DouTuItemAdapter extends SimpleBaseAdapter {

    /**
     * A plain Context is enough, since cells are built in code and nothing is inflated.
     */
    private final Context context;
    private List<DouTuInfoResult.Data.Cates.CatesList> list = new ArrayList<>();

    public DouTuItemAdapter(Context context, List<DouTuInfoResult.Data.Cates.CatesList> items) {
        this.context = context;
        if (items != null) {
            list = items;
        }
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
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // The image still gets a 60 dp size, for example 120 px at density 2.0, but once it is
            // GONE it takes no space.
            int size = (int) (60 * context.getResources().getDisplayMetrics().density);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LinearLayout.LayoutParams(size, size));
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            cell.addView(text);
            convertView = cell;
        }
        DouTuInfoResult.Data.Cates.CatesList item = list.get(position);
        ImageView image = (ImageView) ((LinearLayout) convertView).getChildAt(0);
        TextView text = (TextView) ((LinearLayout) convertView).getChildAt(1);
        // Set on every bind, so each cell shows only its text.
        image.setVisibility(View.GONE);
        text.setText(item.getName());
        return convertView;
    }
}
