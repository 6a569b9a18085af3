/*
 * Lists the audience members of the poker room, showing each member's avatar and nickname with the
 * type icon always hidden. setData swaps in a new member list and refreshes the whole view.
 * Tapping a row opens UserZoneActivity for that member, passing the uid as "class_id" and the flag
 * "yulan" set to true. Until setData is called, the list is null and getItemCount reports zero.
 */
package com.belvoria.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.model.PokerBean;
import com.belvoria.lib.utils.GlideImageLoader;

import java.util.List;

/**
 *
 * 斗地主页面观众成员
 */
public class PokerMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Activity activity;
    List<PokerBean.ActorsBean> actorsBeen;

    public PokerMemberAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show up on the next bind or
     * refresh.
     */
    public void setData(List<PokerBean.ActorsBean> data) {
        actorsBeen = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_room_member, parent, false);
        return new RoomViewHolder(view,context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RoomViewHolder viewHolder = (RoomViewHolder) holder;
        // Guards against a null or empty list, though getItemCount already returns 0 in those
        // cases.
        if (actorsBeen != null && actorsBeen.size() > 0) {
            final PokerBean.ActorsBean actor = actorsBeen.get(position);

            GlideImageLoader.loadHeadImage(viewHolder.room_member_hing, actor.getAvatar());
            viewHolder.room_member_name.setText(actor.getNickname());
            // The type badge is hidden for every member, so recycled rows never show one.
            viewHolder.room_member_type.setVisibility(View.GONE);

            // The click is set on the whole row layout rather than the avatar, so tapping anywhere
            // in the row opens the profile.
            viewHolder.lin_room_member.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, UserZoneActivity.class);
                    intent.putExtra("class_id", String.valueOf(actor.getUid()));
                    // Besides the id, a boolean extra "yulan" set to true is passed to
                    // UserZoneActivity.
                    intent.putExtra("yulan", true);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return actorsBeen != null ? actorsBeen.size() : 0;
    }


    public class RoomViewHolder extends RecyclerView.ViewHolder {
        private ImageView room_member_hing;
        private ImageView room_member_type;
        private TextView room_member_name;
        private LinearLayout lin_room_member;

        public RoomViewHolder(View itemView, Context context) {
            super(itemView);
            room_member_hing = (ImageView) itemView.findViewById(R.id.room_member_hing);
            room_member_type = (ImageView) itemView.findViewById(R.id.room_member_type);
            room_member_name = (TextView) itemView.findViewById(R.id.room_member_name);
            lin_room_member = (LinearLayout) itemView.findViewById(R.id.lin_room_member);
        }
    }
}
