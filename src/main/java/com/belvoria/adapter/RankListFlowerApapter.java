/*
 * Shows a flat ranking list with one row per entry. The first three rows show a medal image and
 * later rows show a rank number. Each row also shows a nickname, an avatar, a sex icon, a level
 * badge, an optional VIP badge and a count. Both badges are found by building drawable names at
 * bind time. The holder sets the avatar click listener once and reads the current adapter position
 * when tapped, then opens UserZoneActivity with that entry's uid.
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
import com.belvoria.lib.model.FlowerListRecyclerResult;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.lib.utils.VipMap;

import java.util.List;

/**
 * Keeps the caller's list by reference in a public field. Code that changes or replaces it must
 * notify the RecyclerView so counts and positions agree.
 */
public class RankListFlowerApapter extends RecyclerView.Adapter {

    public Context mContext;
    public List<FlowerListRecyclerResult.Data> dataList;

    public RankListFlowerApapter(Context context, List<FlowerListRecyclerResult.Data> mDatas) {
        mContext = context;
        dataList = mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder;
        // All rows share one layout, and getItemViewType is not overridden.
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_flower_list_item,
                parent, false);
        mHolder = new ViewHolderFlower(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolderFlower viewHolderFlower = (ViewHolderFlower) holder;
        // getItemCount already returns the list size. This guard therefore only matters if the
        // list is emptied without notifying the adapter.
        if (!dataList.isEmpty()) {
            FlowerListRecyclerResult.Data data = dataList.get(position);
            viewHolderFlower.recycler_item_commend_flower_nickname.setText(data.getNickname());
            // In the top three rows, a medal replaces the number box, and positions 0, 1 and 2
            // each get their own drawable. From position 3 onward the medal is hidden and the
            // number shows position + 1, so position 3 shows "4". Both visibilities are set in
            // each branch because holders are recycled.
            if (position<3) {
                viewHolderFlower.mGoldIv.setVisibility(View.VISIBLE);
                viewHolderFlower.mCountRl.setVisibility(View.GONE);
                 if(position ==0 ){
                    viewHolderFlower.mGoldIv.setImageResource(R.drawable.flower_list_gold);
                } else if (position== 1) {
                    viewHolderFlower.mGoldIv.setImageResource(R.drawable.flower_list_yin);
                }else if (position== 2) {
                    viewHolderFlower.mGoldIv.setImageResource(R.drawable.flower_list_tong);
                }

            }else {
                viewHolderFlower.mGoldIv.setVisibility(View.GONE);
                viewHolderFlower.mCountRl.setVisibility(View.VISIBLE);
                viewHolderFlower.recycler_item_commend_flower_num.setText(""+(position+1));
            }
            GlideImageLoader.loadHeadImage(viewHolderFlower.recycler_item_commend_flower_head_image, data.getAvatar());
            //性别
            if (data.getSex() == 1) {
                // Only sex value 1 picks the man icon. Any other value, including 0, gets the
                // woman icon.
                viewHolderFlower.recycler_item_commend_flower_sex.setImageResource(R.mipmap.man);
            } else {
                viewHolderFlower.recycler_item_commend_flower_sex.setImageResource(R.mipmap.woman);
            }

            //等级
            Resources resources = mContext.getResources();
            // The level badge is found by name: "level_" plus the key VipLevelConfig returns for
            // the point value cast to int, searched among this app's drawables. The bitmap is
            // decoded again on every bind.
            int resId = resources.getIdentifier("level_" + VipLevelConfig.getVipIcon((int) data.getPoint()), "drawable", mContext.getPackageName());
            Bitmap dengjiBitmap = (BitmapFactory.decodeResource(resources,resId));
            viewHolderFlower.recycler_item_commend_flower_dengji.setImageBitmap(dengjiBitmap);

            // A vip value of 0 hides the badge and a positive value shows it. A negative value
            // matches neither branch, so the badge keeps the visibility and image from the
            // holder's last bind.
            if (data.getVip()==0){
                viewHolderFlower.recycler_item_commend_flower_vip.setVisibility(View.GONE);
            }else if(data.getVip()>0){
                viewHolderFlower.recycler_item_commend_flower_vip.setVisibility(View.VISIBLE);
                int vipKey = (int) data.getVip();
                // The badge name is "vip" plus the level VipMap returns for the vip value cast to
                // int.
                int resKey = resources.getIdentifier("vip" + VipMap.getLevel(vipKey), "drawable", mContext.getPackageName());
                Bitmap vipBitmap = (BitmapFactory.decodeResource(mContext.getResources(), resKey));
                viewHolderFlower.recycler_item_commend_flower_vip.setImageBitmap(vipBitmap);
            }

            viewHolderFlower.recycler_item_commend_flower_num_num.setText(""+data.getCount());
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry. A null list counts as empty.
        return dataList != null? dataList.size() : 0;
    }

    /**
     * Non-static inner class, so its click listener can read the adapter's dataList and mContext.
     */
    class ViewHolderFlower extends RecyclerView.ViewHolder {
        private final TextView recycler_item_commend_flower_nickname;
        private final TextView recycler_item_commend_flower_num;
        private final ImageView recycler_item_commend_flower_head_image;
        private final ImageView recycler_item_commend_flower_sex;
        private final ImageView recycler_item_commend_flower_dengji;
        private final ImageView recycler_item_commend_flower_vip;
        private final TextView recycler_item_commend_flower_num_num;
        private final RelativeLayout mCountRl;
        private final ImageView mGoldIv;

        public ViewHolderFlower(View itemView) {
            super(itemView);
            recycler_item_commend_flower_nickname = (TextView) itemView.findViewById(R.id.recycler_item_commend_flower_nickname);
            recycler_item_commend_flower_num = (TextView) itemView.findViewById(R.id.recycler_item_commend_flower_num);
            recycler_item_commend_flower_head_image = (ImageView) itemView.findViewById(R.id.recycler_item_commend_flower_head_image);
            recycler_item_commend_flower_sex = (ImageView) itemView.findViewById(R.id.recycler_item_commend_flower_sex);
            recycler_item_commend_flower_dengji = (ImageView) itemView.findViewById(R.id.recycler_item_commend_flower_dengji);
            recycler_item_commend_flower_vip = (ImageView) itemView.findViewById(R.id.recycler_item_commend_flower_vip);
            recycler_item_commend_flower_num_num = (TextView) itemView.findViewById(R.id.recycler_item_commend_flower_num_num);

            mCountRl = (RelativeLayout) itemView.findViewById(R.id.flower_second);
            mGoldIv = (ImageView) itemView.findViewById(R.id.flower_list_gold);
            // Set once per holder. getAdapterPosition() is read at tap time, so after recycling a
            // tap opens the entry now bound, not the one bound when the listener was made.
            recycler_item_commend_flower_head_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FlowerListRecyclerResult.Data data = dataList.get(getAdapterPosition());
                    Intent intent = new Intent(mContext, UserZoneActivity.class);
                    intent.putExtra("class_id", String.valueOf(data.getUid()));
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
