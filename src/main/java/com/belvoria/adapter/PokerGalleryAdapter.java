/*
 * Shows a horizontal strip of poker-room actor avatars. The list can be replaced with
 * setGZ_Adapter_data, which also refreshes the view. Tapping an avatar opens a PokerUserInfoDialog
 * for that actor. The dialog's listener is wired in setuseronclick, and only its profile callback
 * (onClick2) opens UserZoneActivity for the chosen user id.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.model.PokerBean;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.widget.helper.dialog.PokerUserInfoDialog;

import java.util.List;

public class PokerGalleryAdapter extends RecyclerView.Adapter<PokerGalleryAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<PokerBean.ActorsBean> mDatas;
    Context context;
    /**
     * Passed in at construction and kept, but not read by any of the methods here.
     */
    long roomId;

    public PokerGalleryAdapter(Context context, List<PokerBean.ActorsBean> mDatas, long roomId) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.context = context;
        this.roomId = roomId;
    }

    @Override
    public int getItemCount() {

        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Replaces the list reference and redraws every item, so a null list simply shows nothing.
     */
    public void setGZ_Adapter_data(List<PokerBean.ActorsBean> actors) {
        mDatas = actors;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mTxt;

        /**
         * Views are attached by onCreateViewHolder rather than here, so a holder made elsewhere
         * would have a null mImg.
         */
        public ViewHolder(View view) {
            super(view);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.activity_recycler_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // Only the image is looked up; mTxt is never assigned and stays null.
        viewHolder.mImg = (ImageView) view
                .findViewById(R.id.id_index_gallery_item_image);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(PokerGalleryAdapter.ViewHolder viewHolder, final int i) {
        // An empty or null list leaves the holder unbound. getItemCount is 0 in both cases,
        // though, so this should not be reached.
        if (mDatas != null && mDatas.size() != 0) {
            GlideImageLoader.loadHeadImage(viewHolder.mImg, mDatas.get(i).getAvatar());
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads mDatas at tap time using the bound index, so after setGZ_Adapter_data
                    // the tap resolves against the new list at that same position.
                    PokerUserInfoDialog userInfoDialog = new PokerUserInfoDialog(context, mDatas.get(i).getUid(), mDatas.get(i).getNickname(), mDatas.get(i), "0", true);
                    setuseronclick(userInfoDialog);
                }
            });
        }
    }


    /**
     * Only onClick2 does anything; the kick callback and onClick1 are empty here, so those dialog
     * actions have no effect from this adapter.
     */
    public void setuseronclick(final PokerUserInfoDialog userInfoDialog) {
        userInfoDialog.setListener(new PokerUserInfoDialog.setkillkicking() {
            @Override
            public void onClick(long kickuid) {

            }

            @Override
            public void onClick1() {
            }

            @Override
            public void onClick2(long userid) {
                Intent intent = new Intent(context, UserZoneActivity.class);
                // NEW_TASK lets the activity start even when context is not an Activity, which
                // Android otherwise rejects.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("class_id", "" + userid);
                context.startActivity(intent);
            }
        });
    }
}
