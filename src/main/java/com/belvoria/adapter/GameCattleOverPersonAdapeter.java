/*
 * Lists players from a GameInfoArtors list, each row showing a nickname and an avatar. Tapping the
 * avatar opens UserZoneActivity for that player's uid. The list is read directly at bind, count
 * and click time, so it must be non-null once the adapter is attached.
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

public class GameCattleOverPersonAdapeter extends RecyclerView.Adapter<GameCattleOverPersonAdapeter.MyViewHolder>{


    private Context context;
    private List<GameInfoArtors> list;
    public GameCattleOverPersonAdapeter(Context context,List<GameInfoArtors> list) {
        super();
        this.context=context;
        this.list=list;
    }
    private float downX;
    private float downY;
    private OnItemClickListener onItemClickListener;
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_gameover_failperson,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The position is captured by the click listener below, so the tap opens the entry that
        // was bound to this row.
        holder.tv.setText(list.get(position).getNickname());
        GlideImageLoader.loadHeadImage(holder.mImageView, list.get(position).getAvatar());
        holder.mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Started without FLAG_ACTIVITY_NEW_TASK, so context needs to be an Activity for
                // startActivity to work.
                Intent intent = new Intent(context, UserZoneActivity.class);
                // The uid goes out as a decimal string under "class_id", the same key and format
                // GalleryAdapter uses.
                intent.putExtra("class_id", "" + list.get(position).getUid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Calls size directly, so a null list here throws instead of showing zero rows.
        return this.list.size();
    }


    /**
     * Because onItemClick is declared to throw IOException, whoever invokes it has to catch or
     * declare that exception.
     */
    public interface OnItemClickListener{

        void onItemClick(View v,int pos) throws IOException;
        void onItemLongClick(View v,int pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView mImageView;
        private TextView tv;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so binding does no findViewById calls.
            tv = (TextView)itemView.findViewById(R.id.nametext);
            mImageView = (ImageView)itemView.findViewById(R.id.imagehead);

        }

    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
