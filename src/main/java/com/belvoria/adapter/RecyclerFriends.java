/*
 * Fills a ListView of friends from a plain list, reusing each row's views through a holder kept in
 * the view tag. Each row shows a rounded avatar that opens UserZoneActivity, a name coloured by
 * VIP level, level and VIP badges, a sex icon and an optional signature. An alphabet index header
 * is shown only on the first row of each first-letter group, so the list must arrive sorted by
 * first letter for the headers to group.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.model.ListFriendsResult;
import com.belvoria.lib.utils.AppVersionUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.lib.utils.VipMap;

import java.util.List;

/**
 *好友列表
 */

public class RecyclerFriends  extends BaseAdapter {
    /**
     * While it is null, getCount is 0 and getView binds nothing.
     */
    private List<ListFriendsResult.Data> result;
    private Context context;
    private String mToken;

    public RecyclerFriends(Context context) {
        this.context=context;
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
    }

    /**
     * Only replaces the list. The caller must call notifyDataSetChanged for the ListView to
     * redraw.
     */
    public void setData(List<ListFriendsResult.Data> result) {
        this.result=result;
    }

    @Override
    public int getCount() {
        return result==null? 0:result.size();
    }

    @Override
    public Object getItem(int i) {
        return result.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FriendViewHolder holder=null;
        // A fresh row is inflated and its child views are looked up once into a FriendViewHolder
        // stored as the tag. A reused row reads that holder back from the tag.
        if (view== null) {
            view= LayoutInflater.from(context).inflate(R.layout.recycler_friends,viewGroup,false);
            holder=new FriendViewHolder();
            holder.headImage= (ImageView) view.findViewById(R.id.head_image);
            holder.userName= (TextView) view.findViewById(R.id.user_name);
            holder.userLevel= (ImageView) view.findViewById(R.id.user_level);
            holder.sexIcon= (ImageView) view.findViewById(R.id.friends_item_sex);
            holder.vipIcon= (ImageView) view.findViewById(R.id.friends_item_vip_level);
            holder.signature= (TextView) view.findViewById(R.id.friends_item_qianming);
            holder.indexBar= (TextView) view.findViewById(R.id.firends_index_bar);
            view.setTag(holder);
        }else{
            holder= (FriendViewHolder) view.getTag();
        }
        if(result!=null){
            final ListFriendsResult.Data data=result.get(i);
            // Avatar loaded with a corner value of 4.
            GlideImageLoader.loadRoundedImage(holder.headImage,data.getAvatar(),4);
            holder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,UserZoneActivity.class);
                    // This list passes the friend's rid as "class_id".
                    intent.putExtra("class_id",data.getRid());
                    context.startActivity(intent);
                }
            });
            if(VipMap.getLevel(data.getVip())>0){
                holder.userName.setTextColor(context.getResources().getColor(R.color.redname));
            }else {
                holder.userName.setTextColor(context.getResources().getColor(R.color.hei));
            }
            holder.userName.setText(data.getNickName());
            Resources res = context.getResources();
            // The level badge name is "level_" plus the icon value derived from the point total.
            Bitmap bmps = BitmapFactory.decodeResource(res, res.getIdentifier("level_"+ VipLevelConfig.getVipIcon(data.getPoint()),"drawable", context.getPackageName()));
            holder.userLevel.setImageBitmap(bmps);
            if(data.getVip()!=0){
                holder.vipIcon.setVisibility(View.VISIBLE);
                Resources ress = context.getResources();
                // Builds the VIP drawable name "vip" plus the mapped level, resolved against the
                // package name of AppVersionUtils.context.
                Bitmap bmpss = BitmapFactory.decodeResource(ress, res.getIdentifier("vip"+ VipMap.getLevel(data.getVip()),"drawable", AppVersionUtils.context.getPackageName()));
                holder.vipIcon.setImageBitmap(bmpss);
            }else{
                holder.vipIcon.setVisibility(View.GONE);
            }
            // Sex arrives as a string. A value other than "1" or "2", including null, clears the
            // icon.
            if("1".equals(data.getSex())){
                holder.sexIcon.setImageResource(R.mipmap.man);
            }else if("2".equals(data.getSex())){
                holder.sexIcon.setImageResource(R.mipmap.woman);
            }else {
                holder.sexIcon.setImageDrawable(null);
            }
            // A null signature hides the view. An empty string still shows it, blank.
            if(data.getPersonLabel()!=null){
                holder.signature.setVisibility(View.VISIBLE);
                holder.signature.setText(data.getPersonLabel());
            }else {
                holder.signature.setVisibility(View.GONE);
            }
            // getFirstLetter must be non-empty, or charAt(0) throws. For letters "a","a","b" the
            // header shows "a" on row 0, is hidden on row 1, and shows "b" on row 2.
            String fristIndex="" + data.getFirstLetter().charAt(0);
            if (i > 0) {
                // The previous row's whole first-letter string is compared with this row's first
                // character.
                String fristIndex_next="" + result.get(i-1).getFirstLetter();
                if (fristIndex.equals(fristIndex_next)) {
                    holder.indexBar.setVisibility(View.GONE);
                }else {
                    holder.indexBar.setVisibility(View.VISIBLE);
                    // A group whose letter is "y" is labelled "#" instead of the letter.
                    if (fristIndex.equals("y")){
                        holder.indexBar.setText("#");
                    }else {
                        holder.indexBar.setText(fristIndex);
                    }
                }
            }
            else {
                if (fristIndex.equals("y")){
                    holder.indexBar.setText("#");
                }else {
                    holder.indexBar.setText(fristIndex);
                }
                holder.indexBar.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    public class FriendViewHolder {
        public ImageView headImage;
        public TextView userName;
        public ImageView userLevel;
        private ImageView sexIcon;
        private ImageView vipIcon;
        private TextView signature;
        private TextView indexBar;
    }
}
