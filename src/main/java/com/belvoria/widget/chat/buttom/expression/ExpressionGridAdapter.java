/*
 * Grid adapter that shows a window of image paths from a shared list: mLength cells starting at
 * index mStart. Each cell is loaded through GlideImageLoader into a square image sized from the
 * screen width.
 */
package com.belvoria.widget.chat.buttom.expression;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvoria.R;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.widget.SimpleBaseAdapter;

import java.util.List;

public class ExpressionGridAdapter extends SimpleBaseAdapter {

    private Context mContext;
    private List<String> mData;
    private int mStart;
    private int mLength;

    public ExpressionGridAdapter(Context context, List<String> data, int start, int length) {
        mContext = context;
        mData = data;
        mStart = start;
        mLength = length;
    }

    @Override
    public int getCount() {
        // The count is the window length, not the list size, so start + length must not exceed
        // data.size() or get throws.
        return mLength;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and sizes a cell only when no recycled view is given; recycled views reuse the
        // holder stored in their tag.
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.adapter_expression, null);
            holder = new ViewHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.expression);

            ViewGroup.LayoutParams root = holder.icon.getLayoutParams();
            // On a 1080 px wide screen this gives (1080 - 120) / 4 = 240 px, and the height copies
            // the width to make the cell square.
            root.width = (ScreenUtils.getScreenWidth() - 120) / 4;
            root.height = root.width;
            holder.icon.setLayoutParams(root);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        if (position < mLength) {
            // Maps the cell into the shared list: with mStart 8, position 2 reads index 10.
            String imageUrl = mData.get(mStart + position);

            GlideImageLoader.loadDefaultImage(holder.icon,imageUrl);
        } else {
            holder.icon.setImageDrawable(null);
        }
        return convertView;
    }

    class ViewHolder{
        public ImageView icon;
    }
}
