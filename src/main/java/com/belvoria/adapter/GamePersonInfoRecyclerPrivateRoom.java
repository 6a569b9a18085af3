/*
 * Shows private-room players in rows from adapter_gameready_private_infoperson, with avatar,
 * nickname, sex and status icons and an owner badge. Each bind reads the item at the position and
 * sets the badge from isOwner. For non-owners while meIsRoom is true, it also adds a long press
 * that passes the bound position to the registered DeleteUserListener. setBoolean changes meIsRoom
 * and rebinds every row, so changing the flag adds or removes the long press on visible rows
 * straight away.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.model.GameInfoArtors;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.UserUtils;

import java.util.List;

/**
 * Private room player list. The kick long press is installed for non-owners only when meIsRoom
 * is set.
 */
public class GamePersonInfoRecyclerPrivateRoom extends RecyclerView.Adapter<GamePersonInfoRecyclerPrivateRoom.MyViewHolder> {
    private Context context;
    private List<GameInfoArtors> lists;
    private long mUser_Id;
    /**
     * Read on each bind, so a new value reaches rows already on screen only through the rebind
     * that setBoolean triggers.
     */
    private boolean meIsRoom = false;//判断该用户是否创建房间

    public GamePersonInfoRecyclerPrivateRoom(Context context, List<GameInfoArtors> lists, boolean meIsRoom) {
        this.context = context;
        this.lists = lists;
        mUser_Id = UserUtils.getUserId();
        this.meIsRoom = meIsRoom;
    }

    /**
     * Replaces the list without notifying the adapter and logs its contents. Calling toString on
     * it means the list passed in must not be null.
     */
    public void setData(List<GameInfoArtors> lists) {
        this.lists = lists;
        Log.e("11111111111", this.lists.toString());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_gameready_private_infoperson, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        if (lists != null) {
            final GameInfoArtors info = lists.get(position);
            GlideImageLoader.loadHeadImage(holder.headImage, info.getAvatar());
            holder.userName.setText(info.getNickname());
            // Sex 1 maps to the male icon, and any other value to the female one.
            if (info.getSex() == 1) {
                holder.sexImage.setImageResource(R.mipmap.man_room);
            } else {
                holder.sexImage.setImageResource(R.mipmap.woman);
            }

            // Opens UserZoneActivity for the row's player with the uid as a string under class_id
            // and the avatar under imageUrl. The new-task flag allows the start from a context
            // that is not an Activity.
            holder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UserZoneActivity.class);
                    intent.putExtra("class_id", String.valueOf(lists.get(position).getUid()));
                    intent.putExtra("imageUrl", String.valueOf(info.getAvatar()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            // ActivityStatus 2 is checked before shId 3, so an item matching both shows the ready
            // icon. Otherwise the icon is hidden to clear a reused holder.
            if (info.getActivityStatus() == 2) {
                holder.chekImage.setVisibility(View.VISIBLE);
                holder.chekImage.setImageResource(R.mipmap.gamereadyready);
            } else if (info.getShId() == 3) {
                holder.chekImage.setVisibility(View.VISIBLE);
                holder.chekImage.setImageResource(R.mipmap.down);
            } else {
                holder.chekImage.setVisibility(View.GONE);
            }

            holder.headImage.setOnLongClickListener(null);
            if (info.isOwner()) {
                holder.mRoomOwnerImage.setVisibility(View.VISIBLE);
            } else {
                holder.mRoomOwnerImage.setVisibility(View.GONE);
                // Installed only for non-owners when this user created the room; cleared on every
                // bind so recycled holders do not keep it.
                if (meIsRoom) holder.headImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mDeleteUserListener != null) mDeleteUserListener.deleteUser(position);
                        // Returning true consumes the long press, so the avatar's click handler
                        // does not also fire.
                        return true;
                    }
                });
            }

        }

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImage, sexImage, chekImage;
        public TextView userName;
        private final ImageView mRoomOwnerImage;

        public MyViewHolder(View view) {
            super(view);
            headImage = (ImageView) view.findViewById(R.id.gamepersoninfohead);
            userName = (TextView) view.findViewById(R.id.gamepersoninfoname);
            sexImage = (ImageView) view.findViewById(R.id.gamepersoningosex);
            chekImage = (ImageView) view.findViewById(R.id.gamereadyready);
            mRoomOwnerImage = (ImageView) view.findViewById(R.id.room_owner);
        }
    }

    /**
     * notifyDataSetChanged makes every visible row bind again under the new flag, and that bind is
     * what installs or removes the kick handler.
     */
    public void setBoolean(boolean meIsRoom) {
        this.meIsRoom = meIsRoom;
        notifyDataSetChanged();
    }

    //踢人的接口
    private DeleteUserListener mDeleteUserListener;

    /**
     * Called with the adapter position captured when the row was bound.
     */
    public interface DeleteUserListener {
        void deleteUser(int position);
    }

    /**
     * With no listener set, an installed long press still consumes the event but does nothing.
     */
    public void setDeleteUserListener(DeleteUserListener deleteUserListener) {
        mDeleteUserListener = deleteUserListener;
    }
}
