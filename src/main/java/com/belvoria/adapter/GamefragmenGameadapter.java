/*
 * Feeds a list-style view with game entries. Each row shows the player count and the game name
 * twice, once in a right text pair and once in a left one, over a thumbnail background. The list
 * comes either from the constructor or later from setList, which also asks the view to redraw;
 * until a list is set, getCount reports zero. getView reuses rows through a holder stored as the
 * view's tag.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.GameFragmenList;
import com.belvoria.lib.utils.GlideImageLoader;

import java.util.List;

public class GamefragmenGameadapter extends BaseAdapter {
    private List<GameFragmenList.GameList> list;
    private Context context;

    public GamefragmenGameadapter(Context context, List<GameFragmenList.GameList> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Leaves list null, so the view shows no rows until setList is called.
     */
    public GamefragmenGameadapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference; notifyDataSetChanged makes the view call getCount and getView
     * again for the new contents.
     */
    public void setList(List<GameFragmenList.GameList> List) {
        this.list = List;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * getItem always returns null and getItemId always returns 0, so callers must read entries
     * from their own list by position.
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        final GameItemHolder itemViewHolder;
        // A new row is inflated and its views are looked up only once; the holder saved as the tag
        // lets recycled rows skip findViewById.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_gamefragment_game, null);
            itemViewHolder = new GameItemHolder();
            itemViewHolder.playPeopleText = (TextView) convertView.findViewById(R.id.playpepole);
            itemViewHolder.gameTypeText = (TextView) convertView.findViewById(R.id.gametype);
            itemViewHolder.gameTypeLeftText = (TextView) convertView.findViewById(R.id.game_type_left);
            itemViewHolder.playPeopleLeftText = (TextView) convertView.findViewById(R.id.play_pepole_left);
            itemViewHolder.gameBackground = (ImageView) convertView.findViewById(R.id.gamebackground);
            itemViewHolder.nameRightLayout = (LinearLayout) convertView.findViewById(R.id.frg_game_item_name_right);
            itemViewHolder.nameLeftLayout = (LinearLayout) convertView.findViewById(R.id.frg_game_item_name_left);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (GameItemHolder) convertView.getTag();
        }
        // Both text pairs get the same values; e.g. a count of 12 shows 12 followed by the fixed
        // suffix in both the right and the left count text.
        if (list != null && !list.isEmpty()) {
            itemViewHolder.playPeopleText.setText(list.get(position).getCount() + "人在玩");
            itemViewHolder.gameTypeText.setText(list.get(position).getName());
            itemViewHolder.playPeopleLeftText.setText(list.get(position).getCount() + "人在玩");
            itemViewHolder.gameTypeLeftText.setText(list.get(position).getName());
            GlideImageLoader.loadThumbnailOnly(itemViewHolder.gameBackground, list.get(position).getPic());
        }
        return convertView;
    }

    class GameItemHolder {
        public TextView playPeopleText;
        public TextView gameTypeText;
        public TextView gameTypeLeftText;
        public TextView playPeopleLeftText;
        public ImageView gameBackground;
        public LinearLayout nameRightLayout;
        public LinearLayout nameLeftLayout;
    }
}
