/*
 * Shows a grid of images from a list of ValueHolder items, each item's value given to
 * ImageViewHelper as the image source with default_head as placeholder. Data arrives through
 * setData, which swaps the list and asks the grid to redraw; before that the grid is empty. Each
 * getView call inflates a fresh cell and sizes its image from the screen width.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvoria.R;
import com.belvoria.lib.model.ValueHolder;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.ScreenUtils;

import java.util.List;

public class LableGridViewAdapter extends BaseAdapter{
    private Context mContext;
    private List<? extends ValueHolder> mList = null;
    public LableGridViewAdapter(Context context){
        mContext = context;
    }
    /**
     * Keeps the caller's list by reference; passing null empties the grid, since getCount then
     * returns 0.
     */
    public void setData(List<? extends ValueHolder> data){
        mList = data;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder = null;
        // holder 总为 null，每次都重新创建视图，不复用 convertView
        if(holder == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_wechat_gridview, null);
            holder = new GridItemHolder(convertView);
            ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
            // Three columns share the screen width less 80dp, and the height is two ninths of that
            // span, about two thirds of the width. E.g. a 1080px screen where 80dp is 240px:
            // (1080-240)/3 = 280 wide, and 840/9 = 93 then times 2 = 186 high, since integer
            // division truncates before the doubling.
            lp.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(80)) / 3;
            lp.height = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(80)) / 9*2;
            holder.image.setLayoutParams(lp);
            convertView.setTag(holder);
        }else {
            holder = (GridItemHolder) convertView.getTag();
        }
        if(mList != null && !mList.isEmpty()) {
                ImageViewHelper.setImageWithResPlaceholder(holder.image, mList.get(position).getValue() , 0, 0,R.mipmap.default_head);

        }
        return convertView;
    }

    /**
     * Holds the cell's one ImageView, found once when the holder is built.
     */
    class GridItemHolder {
        public ImageView image;
        public GridItemHolder(View view) {
            image = ((ImageView) view.findViewById(R.id.id_img));
        }
    }
}
