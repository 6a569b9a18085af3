/*
 * Backs a horizontal list of recommended users with a BaseAdapter over the list given to the
 * constructor. getView reuses a passed-in row when it has one and takes its GameListItemHolder
 * from the view tag; otherwise it inflates listview_item and stores a new holder in the tag. Each
 * call then sets the avatar, gender icon, type label with its icon, and nickname for the item at
 * the position. Every branch writes or clears each view, so a reused row keeps nothing from its
 * previous item.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.HomeRecommendResult;
import com.belvoria.lib.utils.GlideImageLoader;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter{
    private Context mContext;
    private List<HomeRecommendResult.Data.Listcontent> RecommendList;

    public HorizontalListViewAdapter(Context context,List<HomeRecommendResult.Data.Listcontent> list){
        mContext = context;
        RecommendList = list;
    }

    @Override
    public int getCount() {
        // A null or empty list both give 0, so getView is not asked for rows then.
        return RecommendList !=null && RecommendList.size()>0 ? RecommendList.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Precondition: position must be below getCount, as the list is indexed directly.
        return RecommendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameListItemHolder holder;
        // A new row is inflated only when the list has no view to reuse; the holder kept in the
        // tag spares the findViewById lookups on reuse.
        if(convertView == null){
            holder = new GameListItemHolder();
            convertView = View.inflate(mContext, R.layout.listview_item, null);
            holder.gameIcon = (ImageView) convertView.findViewById(R.id.iv_gameIcon);
            holder.genderIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.gameTypeIcon = (ImageView) convertView.findViewById(R.id.iv_icongame);
            holder.gameNameText = (TextView) convertView.findViewById(R.id.tv_gamename);

            convertView.setTag(holder);
        }else {
            holder = (GameListItemHolder) convertView.getTag();
        }
        // With a null avatar the recycled image is cleared.
        if(RecommendList.get(position).getAvatar() != null) {
            GlideImageLoader.loadRoundedImage(holder.gameIcon, RecommendList.get(position).getAvatar(), 4);
        }else {
            holder.gameIcon.setImageDrawable(null);
        }
        // Type picks the label and type icon below and sex picks the gender icon, e.g. sex 2 with
        // type 3 shows the woman icon, the laosiji icon and its label.
        int TypeId = RecommendList.get(position).getType();
        int SexId = RecommendList.get(position).getSex();
        // Sex values other than 1 or 2 clear the gender icon.
        if(SexId == 1){
            holder.genderIcon.setImageResource(R.drawable.man);
        }else if(SexId == 2){
            holder.genderIcon.setImageResource(R.drawable.woman);
        }else {
            holder.genderIcon.setImageDrawable(null);
        }
        // Unknown type ids give empty text and clear the type icon.
        String gameTypeText = "";
        if(TypeId == 1){
            gameTypeText = "游戏中";
            holder.gameTypeIcon.setImageResource(R.drawable.youxizhong);
        }else if(TypeId == 2){
            gameTypeText = "新人求带";
            holder.gameTypeIcon.setImageResource(R.drawable.xinren);
        }else if(TypeId == 3){
            gameTypeText = "老司机";
            holder.gameTypeIcon.setImageResource(R.drawable.laosiji);
        }else if(TypeId == 4){
            gameTypeText = "玩过游戏";
            holder.gameTypeIcon.setImageResource(R.drawable.wanguo);
        }else {
            holder.gameTypeIcon.setImageDrawable(null);
        }
        // The label is set even when empty, so a reused row's old text is wiped.
        holder.gameNameText.setText(gameTypeText);

        // The nickname is written on every call, replacing the reused row's previous name.
        holder.nameText.setText(RecommendList.get(position).getNickname());

        return convertView;
    }
    /**
     * Caches one row's five views; it lives in the row's tag so getView can rebind without looking
     * them up again.
     */
    class GameListItemHolder{
        private ImageView gameIcon;
        private ImageView genderIcon;
        private TextView nameText;
        private ImageView gameTypeIcon;
        private TextView gameNameText;
    }

}
