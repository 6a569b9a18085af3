package com.belvoria.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.widget.SimpleBaseAdapter;
import com.belvoria.lib.model.ServiceItem;
import com.belvoria.lib.model.ServiceListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Built-in tools as a grid of picture and name.
 */
public class ToolGridAdapter extends SimpleBaseAdapter {

    private final Activity context;
    private List<ServiceItem> list = new ArrayList<>();

    public ToolGridAdapter(Activity activity) {
        this.context = activity;
    }

    public void setData(ServiceListResult result) {
        list = result.getItems();
        if (list == null) {
            list = new ArrayList<>();
        }
        notifyDataSetChanged();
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
            int size = (int) (60 * context.getResources().getDisplayMetrics().density);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LinearLayout.LayoutParams(size, size));
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            cell.addView(text);
            convertView = cell;
        }
        ServiceItem item = list.get(position);
        ImageView image = (ImageView) ((LinearLayout) convertView).getChildAt(0);
        TextView text = (TextView) ((LinearLayout) convertView).getChildAt(1);
        GlideImageLoader.loadDefaultImage(image, item.getBackPic());
        text.setText(item.getName());
        return convertView;
    }
}
