/*
 * Shows a list of game players, each row with avatar, nickname and total points, and marks the
 * player whose uid equals the id given through setId with a circle image. Tapping an avatar opens
 * UserZoneActivity for that player, passing the uid and the avatar URL as string extras. setData
 * and setId only replace fields and do not notify the RecyclerView, so the caller has to trigger a
 * refresh for rows to change.
 */
package com.belvoria.adapter;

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
import com.belvoria.lib.model.GameInfoArtors;
import com.belvoria.lib.utils.GlideImageLoader;

import java.util.List;

public class GameDrawPersonInfoRecycler extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GameInfoArtors> list;
    private Context context;
    /**
     * Id of the player to mark with the circle; it stays 0 until setId is called, so before then
     * only a player whose uid is 0 would match.
     */
    private long uid;

    public void setData(List<GameInfoArtors> data) {
        this.list = data;
    }

    public GameDrawPersonInfoRecycler(Context context, List<GameInfoArtors> list) {
        this.context = context;
        this.list = list;

    }

    /**
     * Takes effect on the next bind of each row; nothing is rebound here.
     */
    public void setId(long zId) {
        uid = zId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_gamedraw_infoperson, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (list != null) {
            final GameInfoArtors info = list.get(position);
            GlideImageLoader.loadHeadImage(((MyViewHolder) holder).headImage, info.getAvatar());
            // Visibility is set in both branches because holders are recycled, and a row that once
            // showed the circle would otherwise keep it for another player.
            if (uid == list.get(position).getUid()) {
                ((MyViewHolder) holder).mPersonCircle.setVisibility(View.VISIBLE);
            } else {
                ((MyViewHolder) holder).mPersonCircle.setVisibility(View.GONE);

            }
            ((MyViewHolder) holder).userName.setText(info.getNickname());
            ((MyViewHolder) holder).pointText.setText(String.valueOf(info.getTotalPoint()));
            ((MyViewHolder) holder).headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UserZoneActivity.class);
                    // The uid goes under class_id and the avatar under imageUrl, both converted to
                    // strings.
                    intent.putExtra("class_id", String.valueOf(list.get(position).getUid()));
                    intent.putExtra("imageUrl", String.valueOf(info.getAvatar()));
                    // NEW_TASK lets startActivity work when context is not an Activity, such as an
                    // application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLinearLayout;
        public ImageView headImage;
        private final ImageView mPersonCircle;
        public TextView userName;
        public TextView pointText;
        public ImageView chekImage;

        /**
         * Each row view is looked up once, when the holder is created, so binding only has to set
         * contents.
         */
        public MyViewHolder(View view) {
            super(view);
            mLinearLayout = (LinearLayout) view.findViewById(R.id.bakcedddd);
            headImage = (ImageView) view.findViewById(R.id.gamepersoninfohead);
            userName = (TextView) view.findViewById(R.id.gamepersoninfoname);
            pointText = (TextView) view.findViewById(R.id.gamepersoningosex);
            chekImage = (ImageView) view.findViewById(R.id.gamereadyready);
            mPersonCircle = (ImageView) view.findViewById(R.id.gamedraw_person_circle);
        }
    }
}
