/*
 * Binds a list of GameInfoArtors players into rows inflated from adapter_gameready_infoperson,
 * showing avatar, nickname, a sex icon and a status icon. onCreateViewHolder inflates a row and
 * MyViewHolder looks up its four views once per holder. onBindViewHolder then fills those views
 * from the item at the position and makes an avatar tap open UserZoneActivity. The list is the
 * shared state: setData replaces it and getItemCount reads its size directly.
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

import java.util.List;

public class GamePersonInfoRecycler extends RecyclerView.Adapter<GamePersonInfoRecycler.MyViewHolder> {
    private Context context;
    private List<GameInfoArtors> list;

    public GamePersonInfoRecycler(Context context, List<GameInfoArtors> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Swaps the reference only, so rows redraw after the caller notifies the adapter. getItemCount
     * reads the list directly, so it must not be null when the view asks for items.
     */
    public void setData(List<GameInfoArtors> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_gameready_infoperson, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // An exception while binding is caught and printed, so a failing item leaves the row
        // partly filled and the bind returns normally.
        try {
            if (list != null) {
                final GameInfoArtors info = list.get(position);
                GlideImageLoader.loadHeadImage(holder.headImage, info.getAvatar());
                holder.userName.setText(info.getNickname());
                // A sex of 1 shows the male icon, and every other value, 0 included, shows the
                // female icon.
                if (info.getSex() == 1) {
                    holder.sexImage.setImageResource(R.mipmap.man_room);
                } else {
                    holder.sexImage.setImageResource(R.mipmap.woman);
                }

                holder.headImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, UserZoneActivity.class);
                        intent.putExtra("class_id", String.valueOf(list.get(position).getUid()));
                        intent.putExtra("imageUrl", String.valueOf(info.getAvatar()));
                        // Starting an activity from a context that is not an Activity requires the
                        // new-task flag, and context here can be any Context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });

                // Status 2 is checked before shId 3, so an item that matches both shows only the
                // ready icon. The GONE branch is needed because holders are reused and would
                // otherwise keep the previous row's icon.
                if (info.getActivityStatus() == 2) {
                    holder.chekImage.setVisibility(View.VISIBLE);
                    holder.chekImage.setImageResource(R.mipmap.gamereadyready);
                } else if (info.getShId() == 3) {
                    holder.chekImage.setVisibility(View.VISIBLE);
                    holder.chekImage.setImageResource(R.mipmap.down);
                } else {
                    holder.chekImage.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImage, sexImage, chekImage;
        public TextView userName;

        public MyViewHolder(View view) {
            super(view);
            headImage = (ImageView) view.findViewById(R.id.gamepersoninfohead);
            userName = (TextView) view.findViewById(R.id.gamepersoninfoname);
            sexImage = (ImageView) view.findViewById(R.id.gamepersoningosex);
            chekImage = (ImageView) view.findViewById(R.id.gamereadyready);
        }
    }
}
