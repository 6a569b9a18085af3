/*
 * Shows a room's members as rows with avatar, nickname and a status badge, and turns a tap into
 * one of two actions chosen by the mode string passed to setData. In the "see" mode a tap opens
 * the member's profile screen. In any other mode, a tap on a member whose seat is -1 hands that
 * member's uid back to the calling activity as its result and closes it, while a seated member
 * only triggers a toast. setData must be called before any rows appear, since the count stays zero
 * while the list is null.
 */
package com.belvoria.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.model.VoiceRoomSocketBean;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;

import java.util.List;

//房间成员头像
public class VoiceMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Rows are bound by position straight from this list, which is held as given rather than
     * copied.
     */
    List<VoiceRoomSocketBean.ActorsBean> actorsBeen;
    private Activity activity;
    /**
     * Mode string compared in the click handler: "see" selects profile viewing, and anything else
     * selects picking a member.
     */
    String type;

    /**
     * The context inflates rows and starts the profile screen, while the activity receives the
     * picked member and is finished.
     */
    public VoiceMemberAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void setData(List<VoiceRoomSocketBean.ActorsBean> actorsBeen,String type) {
        this.actorsBeen = actorsBeen;
        this.type=type;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_room_member, parent, false);
        return new VoiceMemberAdapter.RoomViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RoomViewHolder mHolder = (RoomViewHolder) holder;

        if (actorsBeen != null && actorsBeen.size() > 0) {
            final VoiceRoomSocketBean.ActorsBean actor = actorsBeen.get(position);
            GlideImageLoader.loadHeadImage(mHolder.room_member_hing, actor.getAvatar());
            mHolder.room_member_name.setText(actor.getNickname());

            // Badge order: a buying user always shows the buy-user image, even without a seat;
            // otherwise seat -1 hides the badge and any other seat restores the layout's original
            // image.
            if (actor.isBuyUser()) {
                mHolder.room_member_type.setVisibility(View.VISIBLE);
                mHolder.room_member_type.setImageResource(R.drawable.room_member_isbuyuser);
            } else if (actor.getSeat() == -1) {
                mHolder.room_member_type.setVisibility(View.GONE);
            } else {
                mHolder.room_member_type.setVisibility(View.VISIBLE);
                // Restoring the drawable captured when the holder was created is needed because a
                // recycled holder may still show the buy-user image.
                mHolder.room_member_type.setImageDrawable(mHolder.room_member_type_default);
            }

            mHolder.lin_room_member.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (type.equals("see")) {
                        Intent intent = new Intent(context, UserZoneActivity.class);
                        intent.putExtra("class_id", String.valueOf(actor.getUid()));
                        intent.putExtra("yulan", true);
                        context.startActivity(intent);
                    } else {
                        if (actor.getSeat() == -1) {
                            //把需要上麦的人传递回去
                            Intent intent = new Intent();
                            intent.putExtra("action", String.valueOf(actor.getUid()));
                            // The caller reads result code 100 with the uid under "action"; finish
                            // closes this screen right after.
                            activity.setResult(100, intent);
                            activity.finish();
                        }else {
                            PromptUtils.showToast("不可重复上麦~",Toast.LENGTH_LONG);
                        }
                    }

                }
            });
        }
    }



    @Override
    public int getItemCount() {
        return actorsBeen != null ? actorsBeen.size() : 0;
    }

    public class RoomViewHolder extends RecyclerView.ViewHolder {
        private ImageView room_member_hing;//头像
        private ImageView room_member_type;
        private Drawable room_member_type_default;
        private TextView room_member_name;//昵称
        private LinearLayout lin_room_member;


        public RoomViewHolder(View itemView, Context context) {
            super(itemView);
            room_member_hing = (ImageView) itemView.findViewById(R.id.room_member_hing);
            room_member_type = (ImageView) itemView.findViewById(R.id.room_member_type);
            room_member_type_default = room_member_type.getDrawable();
            room_member_name = (TextView) itemView.findViewById(R.id.room_member_name);
            lin_room_member = (LinearLayout) itemView.findViewById(R.id.lin_room_member);


        }
    }
}
