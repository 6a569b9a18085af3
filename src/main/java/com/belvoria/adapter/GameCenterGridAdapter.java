/*
 * Fills a grid of game entries from a GameIndexResultList, showing an icon, title and description
 * for each. setData stores the list and triggers a refresh. getView inflates adapter_game_list
 * only for new cells, sizes the icon square, and caches the child views in a GridItemHolder tag so
 * reused cells skip the lookups.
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
import com.belvoria.lib.model.GameIndexResultList;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.ScreenUtils;

/**
 * 游戏列表Adapter
 */
public class GameCenterGridAdapter extends BaseAdapter {

    private Context mContext;

    private GameIndexResultList data;

    public GameCenterGridAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(GameIndexResultList data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData is called, data is null and the grid shows no cells.
        return data == null ? 0 : data.getDataList().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index rather than the game entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so layout params come from the icon size set below, not
            // from the grid.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_game_list, null);
            holder = new GridItemHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.game_img);
            holder.title = (TextView) convertView.findViewById(R.id.game_title);
            holder.description = (TextView) convertView.findViewById(R.id.game_explain);
            ViewGroup.LayoutParams layoutParams = holder.icon.getLayoutParams();
            // Four icons fit across after subtracting 100dp. For example, a 1080px screen where
            // 100dp is 300px gives (1080 - 300) / 4 = 195px per side.
            layoutParams.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(100)) / 4;
            layoutParams.height = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(100)) / 4;
            holder.icon.setLayoutParams(layoutParams);
            convertView.setTag(holder);


        } else {
            // A reused cell already has its sized icon and cached views, so only the content is
            // set below.
            holder = (GridItemHolder) convertView.getTag();
        }

        if (data != null && !data.getDataList().isEmpty()) {

            // The default_11 placeholder shows while the picture loads; the two zeros are passed
            // through unchanged to ImageViewHelper.
            ImageViewHelper.setImageWithResPlaceholder(holder.icon,
                    data.getDataList().get(position).getPic(), 0, 0, R.mipmap.default_11);
            holder.title.setText(data.getDataList().get(position).getTitle());
            holder.description.setText(data.getDataList().get(position).getDescription());
        }
        return convertView;
    }

    class GridItemHolder {
        public ImageView icon;
        public TextView title;
        public TextView description;
    }

}
