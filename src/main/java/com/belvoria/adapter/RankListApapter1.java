/*
 * Fills rows of recycler_ranking_list_item from ranking entries. Each row shows a nickname,
 * avatar, sex icon, level badge, optional VIP badge and a count, plus either a medal image for the
 * first three positions or a numbered rank. The rank shown comes only from the position, so
 * dataList must already be in ranking order. The adapter and its inner ViewHolderFlower share
 * mContext and dataList. The holder finds its child views once and attaches an avatar click that
 * opens UserZoneActivity for the entry at its current adapter position.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.model.RanKingBean;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.lib.utils.VipMap;

import java.util.List;

public class RankListApapter1 extends RecyclerView.Adapter {
    public Context mContext;
    /**
     * This is read both when binding and from the holder's click listener, so changing it requires
     * a notify call for the two to stay in step.
     */
    public List<RanKingBean.RankData.RankEntry> dataList;
    public RankListApapter1(Context mContext, List<RanKingBean.RankData.RankEntry> data){
        this.mContext = mContext;
        this.dataList = data;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).
                inflate(R.layout.recycler_ranking_list_item, parent, false);
        // Every row uses the same holder type, so viewType is ignored.
        return new ViewHolderFlower(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ViewHolderFlower.
        ViewHolderFlower viewholder = (ViewHolderFlower) holder;
        // getItemCount returns 0 for a null list, so binding only happens with a non-null list.
        if(!dataList.isEmpty()){
            RanKingBean.RankData.RankEntry rankDataEntry = dataList.get(position);
            viewholder.recycler_item_commend_flower_nickname.setText(rankDataEntry.getNickname());
            // Both visibilities are set in each branch because holders are recycled. A holder that
            // showed a medal at position 1 and is rebound at position 5 must hide the medal and
            // show the number again.
            if(position<3){
                viewholder.mGoldIv.setVisibility(View.VISIBLE);
                viewholder.mCountRl.setVisibility(View.GONE);
                // Index 0 gets flower_list_gold (first place) and index 2 gets flower_list_tong
                // (bronze, third place).
                if (position == 0) {
                    viewholder.mGoldIv.setImageResource(R.drawable.flower_list_gold);
                } else if (position == 1) {
                    viewholder.mGoldIv.setImageResource(R.drawable.flower_list_yin);
                } else if (position == 2) {
                    viewholder.mGoldIv.setImageResource(R.drawable.flower_list_tong);
                }
            }else{
                viewholder.mGoldIv.setVisibility(View.GONE);
                viewholder.mCountRl.setVisibility(View.VISIBLE);
                // Ranks are one-based, e.g. position 3 shows "4".
                viewholder.recycler_item_commend_flower_num.setText((position + 1) + "");
            }
            GlideImageLoader.loadHeadImage(viewholder.recycler_item_commend_flower_head_image,rankDataEntry.getAvatar());
            // Only sex value 1 gets the man icon; any other value, including 0, gets the woman
            // icon.
            if(rankDataEntry.getSex()==1){
                viewholder.recycler_item_commend_flower_sex.setImageResource(R.mipmap.man);
            }else{
                viewholder.recycler_item_commend_flower_sex.setImageResource(R.mipmap.woman);
            }

            Resources resources=mContext.getResources();
            // The level badge is looked up by name at run time: whatever VipLevelConfig.getVipIcon
            // returns for the level is appended to "level_" to form a drawable name in this
            // package.
            int resId=resources.getIdentifier("level_"+ VipLevelConfig.getVipIcon(rankDataEntry.getLevel()), "drawable", mContext.getPackageName());
            Bitmap bit=BitmapFactory.decodeResource(resources, resId);
            viewholder.recycler_item_commend_flower_dengji.setImageBitmap(bit);
            // A vip of 0 hides the badge and a positive vip shows it with the drawable named "vip"
            // plus VipMap.getLevel(vip). A negative value matches neither branch, so the view
            // keeps the visibility and image from its previous bind.
            if(rankDataEntry.getVip()==0){
                viewholder.recycler_item_commend_flower_vip.setVisibility(View.GONE);
            }else if(rankDataEntry.getVip()>0){
                viewholder.recycler_item_commend_flower_vip.setVisibility(View.VISIBLE);
                Bitmap bit2=BitmapFactory.decodeResource(mContext.getResources(), resources
                        .getIdentifier("vip"+VipMap.getLevel(rankDataEntry.getVip()), "drawable", mContext.getPackageName()));
                viewholder.recycler_item_commend_flower_vip.setImageBitmap(bit2);
            }

            // The count is turned into text by string concatenation, so setText receives a
            // CharSequence and not a resource id.
            viewholder.recycler_item_commend_flower_num_num.setText(rankDataEntry.getNum()+"");


        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return dataList != null ? dataList.size() : 0;
    }


    /**
     * The holder is an inner, non-static class so its listener can reach the adapter's dataList
     * and mContext.
     */
    class ViewHolderFlower extends RecyclerView.ViewHolder{
        private final RelativeLayout mCountRl;
        private final ImageView mGoldIv;

        private final TextView recycler_item_commend_flower_nickname;
        private final TextView recycler_item_commend_flower_num;
        private final ImageView recycler_item_commend_flower_head_image;
        private final ImageView recycler_item_commend_flower_sex;
        private final ImageView recycler_item_commend_flower_dengji;
        private final ImageView recycler_item_commend_flower_vip;
        private final TextView recycler_item_commend_flower_num_num;

        public ViewHolderFlower(View convertView) {
            super(convertView);
            recycler_item_commend_flower_nickname=(TextView) convertView.findViewById(R.id.recycler_item_commend_flower_nickname);
            recycler_item_commend_flower_num=(TextView) convertView.findViewById(R.id.recycler_item_commend_flower_num);
            recycler_item_commend_flower_head_image=(ImageView) convertView.findViewById(R.id.recycler_item_commend_flower_head_image);
            recycler_item_commend_flower_sex=(ImageView) convertView.findViewById(R.id.recycler_item_commend_flower_sex);
            recycler_item_commend_flower_dengji=(ImageView) convertView.findViewById(R.id.recycler_item_commend_flower_dengji);
            recycler_item_commend_flower_vip=(ImageView) convertView.findViewById(R.id.recycler_item_commend_flower_vip);
            recycler_item_commend_flower_num_num=(TextView) convertView.findViewById(R.id.recycler_item_commend_flower_num_num);
            // mCountRl holds the numbered rank and mGoldIv the medal; onBindViewHolder shows
            // exactly one of the two.
            mCountRl = (RelativeLayout) convertView.findViewById(R.id.flower_second);
            mGoldIv = (ImageView) convertView.findViewById(R.id.flower_list_gold);
            // The listener is attached once per holder. It reads getAdapterPosition when clicked
            // rather than capturing a position at bind time, so it opens the user currently shown
            // in that row and passes their uid as a string under class_id.
            recycler_item_commend_flower_head_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RanKingBean.RankData.RankEntry rankDataEntry = dataList.get(getAdapterPosition());
                    Intent intent=new Intent(mContext, UserZoneActivity.class);
                    intent.putExtra("class_id",String.valueOf(rankDataEntry.getUid()));
                    mContext.startActivity(intent);
                }
            });

        }
    }
}
