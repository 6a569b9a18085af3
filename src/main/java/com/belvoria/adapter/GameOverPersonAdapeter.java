/*
 * Shows players from a list of GameInfoArtors as rows with a nickname and a head image. Tapping a
 * head image opens UserZoneActivity with that player's uid, as a string, under class_id. Unlike
 * GameDrawPersonInfoRecycler it adds no FLAG_ACTIVITY_NEW_TASK, so the context passed in has to be
 * able to start activities without that flag, such as an Activity.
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
import com.belvoria.lib.model.GameInfoArtors;
import com.belvoria.lib.utils.GlideImageLoader;

import java.io.IOException;
import java.util.List;

public class GameOverPersonAdapeter extends RecyclerView.Adapter<GameOverPersonAdapeter.MyViewHolder> {
    private OnItemClickListener onItemClickListener;
    private List<GameInfoArtors> list;
    private Context context;
    private float downX;
    private float downY;

    public GameOverPersonAdapeter(Context context, List<GameInfoArtors> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_gameover_failperson, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Looks up the item for position once for each field; the list must hold an element at
        // every position below getItemCount.
        holder.tv.setText(list.get(position).getNickname());
        GlideImageLoader.loadHeadImage(holder.mImageView, list.get(position).getAvatar());
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, UserZoneActivity.class);
                // position is captured at bind time, so the uid is read from whatever the list
                // holds at that index when the tap happens.
                intent.putExtra("class_id",String.valueOf(list.get(position).getUid()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so the list must be non-null before the
        // RecyclerView first asks for it.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        private ImageView mImageView;

        public MyViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.nametext);
            mImageView = (ImageView) view.findViewById(R.id.imagehead);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position) throws IOException;

        void onItemLongClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
