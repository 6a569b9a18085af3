/*
 * Shows voice-room seats in a RecyclerView from three pieces handed to setData: the room bean with
 * its seat table, a map from seat values to actor beans, and a map of locked users. Seat-table
 * entries from index 1 onward become rows. Each row is bound to an empty, locked or occupied look,
 * and a tap on the seat image passes the row position to OnItemClickListeners. setData stores the
 * references and refreshes the whole list.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.VoiceRoomSocketBean;
import com.belvoria.lib.utils.GlideImageLoader;

import java.util.Map;

public class RecyclerVoiceRoom extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;



    /**
     * Null until setData is called; getItemCount returns 0 while it or its seat table is null.
     */
    private VoiceRoomSocketBean result;
    /**
     * Keyed by the values stored in the seat table; values are cast to
     * VoiceRoomSocketBean.ActorsBean when bound.
     */
    Map<Long, Object> listvoice;
    /**
     * Only the key set is read, by actor uid, to decide whether the mic marker is shown.
     */
    Map<Long, Long> lockUsers;

    public RecyclerVoiceRoom(Context context) {

        this.context = context;
    }

    public void setData(VoiceRoomSocketBean result, Map<Long, Object> listvoice, Map<Long, Long> lockUsers) {

        this.lockUsers = lockUsers;
        this.result = result;
        this.listvoice = listvoice;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_voiceroom_recycler, parent, false);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The holder is never handed to another position, so visibility set here is not carried
        // into a different seat's row.
        viewHolder.setIsRecyclable(false);

        // seat 0 is skipped; a seat value of 0 is empty, -1 is locked
        if (result.getSeatUserTable().get(position + 1) != 0) {
            // The actor is looked up before the locked check, using the seat value itself as the
            // map key.
            VoiceRoomSocketBean.ActorsBean actorsBean = (VoiceRoomSocketBean.ActorsBean) listvoice.get(result.getSeatUserTable().get(position + 1));
            viewHolder.voice_top_hing.setVisibility(View.VISIBLE);
            if (result.getSeatUserTable().get(position + 1) == -1) {
                viewHolder.voice_top_hing.setImageResource(R.drawable.voiceroom_feng_image);
            } else {
                viewHolder.voice_username.setVisibility(View.VISIBLE);
                viewHolder.voice_fangzhu_iamge.setVisibility(View.VISIBLE);
                GlideImageLoader.loadHeadImage(viewHolder.voice_top_hing,actorsBean.getAvatar());
                viewHolder.voice_username.setText(actorsBean.getNickname());
                if (actorsBean.isBuyUser()) {
                    viewHolder.voice_fangzhu_iamge.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.voice_fangzhu_iamge.setVisibility(View.GONE);
                }
                // The mic marker is shown only for a non-buyer whose uid is in lockUsers. For a
                // buyer with a non-empty lockUsers, the marker's visibility is left as it was.
                if (lockUsers.size() != 0) {
                    if (!actorsBean.isBuyUser()) {
                        if (lockUsers.containsKey(actorsBean.getUid())) {
                            viewHolder.voice_mac_image.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.voice_mac_image.setVisibility(View.GONE);
                        }

                    }
                } else {
                    viewHolder.voice_mac_image.setVisibility(View.GONE);
                }
            }
        }

        // The listener is attached on every bind, including empty seats. It is called without a
        // check, so setOnItemClickListener must be called before a tap.
        viewHolder.voice_top_hing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Gives one row fewer than the seat table, matching the position + 1 offset in
        // onBindViewHolder: a table of 9 entries gives 8 rows bound to entries 1 to 8.
        return result!=null&&result.getSeatUserTable()!=null?result.getSeatUserTable().size() - 1:0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView voice_top_hing, voice_mac_image, voice_fangzhu_iamge;
        public TextView voice_username;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            voice_top_hing = (ImageView) itemView.findViewById(R.id.voice_top_hing);
            voice_mac_image = (ImageView) itemView.findViewById(R.id.voice_mac_image);
            voice_fangzhu_iamge = (ImageView) itemView.findViewById(R.id.voice_fangzhu_iamge);
            voice_username = (TextView) itemView.findViewById(R.id.voice_username);
        }


    }

    public interface OnItemClickListeners {
        void onItemClick(int pos);
    }

    private OnItemClickListeners onItemClickListener;

    public void setOnItemClickListener(OnItemClickListeners onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
