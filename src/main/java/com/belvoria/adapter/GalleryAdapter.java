/*
 * Binds a list of actor entries to avatar rows in a RecyclerView. Tapping an avatar opens a
 * KillUserInfoGuanzhongDialog for that actor, and the dialog's callbacks either build a
 * ReportDialog or launch UserZoneActivity. The roomId, gameactid and peopleCount given at
 * construction are handed to those dialogs. setGZ_Adapter_data replaces only the list and
 * gameactid, so roomId and peopleCount keep their constructed values.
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
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.widget.dialog.ReportDialog;
import com.belvoria.widget.helper.dialog.KillUserInfoGuanzhongDialog;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder>
{

    private LayoutInflater mInflater;
    /**
     * Held by reference as passed in; a null list is allowed and gives zero rows through
     * getItemCount.
     */
    private List<MessageResult.GameInfo.ActorInfo> mDatas;
    Context context;
    long roomId;
    long gameactid;
    int peopleCount;
    public GalleryAdapter(Context context , List<MessageResult.GameInfo.ActorInfo> datats,int peopleCount,long roomid,long gameactid)
    {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        this.context = context;
        roomId = roomid;
        this.gameactid = gameactid;
        this.peopleCount = peopleCount;
    }

    @Override
    public int getItemCount()
    {
        return mDatas==null ? 0:mDatas.size();
    }

    /**
     * Replaces the list and gameactid, then notifyDataSetChanged rebinds every row, so later
     * reports carry the new gameactid; passing null empties the view.
     */
    public void setGZ_Adapter_data(List<MessageResult.GameInfo.ActorInfo> datats,long gameactid)
    {
        mDatas = datats;
        this.gameactid = gameactid;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        ViewHolder viewHolder = null;
        View view = mInflater.inflate(
                R.layout.activity_recycler_item, viewGroup,
                false);
        viewHolder = new ViewHolder(view);

        // The image reference is filled here rather than in the ViewHolder constructor, so every
        // holder gets it before its first bind.
        viewHolder.mImg = (ImageView) view
                .findViewById(R.id.id_index_gallery_item_image);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final  int position)
    {

        // Skips binding for a null or empty list. The handlers below call mDatas.get(position)
        // when tapped, not when bound, so they read whatever list is current at click time.
        if(mDatas!= null && mDatas.size()!=0) {
            GlideImageLoader.loadHeadImage( viewHolder.mImg , mDatas.get(position).getAvatar());
        viewHolder.mImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                new KillUserInfoGuanzhongDialog(context,false,  mDatas.get(position).getUid3(),mDatas.get(position).getNickname3(),String.valueOf(peopleCount),true, mDatas.get(position)).setActionListener(new KillUserInfoGuanzhongDialog.setkillkicking() {
                    @Override
                    public void onClick(long inviteUserId) {
                    }

                    @Override
                    public void onClick1() {
                        // Reports the tapped actor's uid3 together with the adapter's roomId, its
                        // current gameactid and peopleCount.
                        new ReportDialog(context, mDatas.get(position).getUid3(), roomId, gameactid, peopleCount);
                    }

                    @Override
                    public void onClick2(long uid) {
                        Intent intent = new Intent(context, UserZoneActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when context is
                        // not an Activity.
                        intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                        // The uid is sent as a decimal string under "class_id"; for example, uid
                        // 42 becomes "42".
                        intent.putExtra("class_id", "" + uid);
                        context.startActivity(intent);
                    }
                });
            }
        });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public ViewHolder(View arg0)
        {
            super(arg0);
        }

        ImageView mImg;
        TextView mTxt;

    }

}
