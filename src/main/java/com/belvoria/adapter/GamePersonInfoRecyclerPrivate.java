/*
 * Shows the players of a private game room in rows from adapter_gameready_private_infoperson, with
 * the same avatar, name, sex and status display as the plain player list plus a room-owner badge.
 * meIsRoom is set at construction or through setBoolean and decides whether a long press on a
 * player's avatar is installed. That long press calls the DeleteUserListener registered through
 * setDeleteUserListener and passes the row position captured at bind time. Badge and handler are
 * set again on every bind, so a row reflects only its item and the flag as they were when it was
 * last bound.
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
import com.belvoria.lib.utils.UserUtils;

import java.util.List;

public class GamePersonInfoRecyclerPrivate extends RecyclerView.Adapter<GamePersonInfoRecyclerPrivate.MyViewHolder> {
    private Context context;
    private List<GameInfoArtors> lists;
    private long mUser_Id;
    private boolean meIsRoom = false;//判断该用户是否创建房间

    public GamePersonInfoRecyclerPrivate(Context context, List<GameInfoArtors> lists, boolean meIsRoom) {
        this.context = context;
        this.lists = lists;
        mUser_Id = UserUtils.getUserId();
        this.meIsRoom = meIsRoom;
    }

    /**
     * Replaces the list reference only, so rows change after the caller notifies the adapter.
     */
    public void setData(List<GameInfoArtors> lists) {
        this.lists = lists;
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
            if (info.getSex() == 1) {
                holder.sexImage.setImageResource(R.mipmap.man_room);
            } else {
                holder.sexImage.setImageResource(R.mipmap.woman);
            }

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

            // Status 2 takes priority over shId 3, and GONE clears an icon that a reused holder
            // may still show.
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
            // Installing a long-click listener also makes the view long-clickable, and clearing
            // the listener with null does not undo that. The flag is therefore reset here before
            // each bind decides again.
            holder.headImage.setLongClickable(false);
            // When meIsRoom is true, owners get only the badge and every other player also gets
            // the long press. When it is false, the badge logic is the same and no handler is
            // installed.
            if (meIsRoom){
                if (info.isOwner()) {
                    holder.mRoomOwnerImage.setVisibility(View.VISIBLE);
                } else {
                    holder.mRoomOwnerImage.setVisibility(View.GONE);
                    // The listener is cleared before this branch on every bind, so a recycled
                    // holder does not keep a handler for an owner row or when meIsRoom is false.
                    holder.headImage.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mDeleteUserListener != null) mDeleteUserListener.deleteUser(position);
                            // Returning true consumes the long press, so a click does not also
                            // fire when the finger lifts.
                            return true;
                        }
                    });
                }
            }else{
                if (info.isOwner()) {
                    holder.mRoomOwnerImage.setVisibility(View.VISIBLE);
                } else {
                    holder.mRoomOwnerImage.setVisibility(View.GONE);
                }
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
     * Only stores the flag. Rows already on screen keep their current handlers until they are
     * rebound, for example after the caller notifies the adapter.
     */
    public void setBoolean(boolean meIsRoom) {
        this.meIsRoom = meIsRoom;
    }

    //踢人的接口
    private DeleteUserListener mDeleteUserListener;

    /**
     * Receives the adapter position of the long-pressed row. This adapter does not remove the
     * player or refresh the list itself.
     */
    public interface DeleteUserListener {
        void deleteUser(int position);
    }

    /**
     * A null listener is accepted; installed long presses are then consumed without effect.
     */
    public void setDeleteUserListener(DeleteUserListener deleteUserListener) {
        mDeleteUserListener = deleteUserListener;
    }
}
