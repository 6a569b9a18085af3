/*
 * RecyclerView adapter for an end-of-game result list. Position 0 is a header row, and each later
 * position p shows entry p-1 of the supplied string arrays, so the count is the list size plus
 * one. Each entry is read by index as rank, avatar URL for GlideImageLoader, name, score and user
 * id. The constructor reads the saved user id from preferences ("0" when none is stored) so
 * binding can colour the current user's row, and it logs every entry, which requires each array to
 * hold at least five fields.
 */
package com.belvoria.lib.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.lib.R;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.SpUtil;

import java.util.ArrayList;

public class GameCattleEndAdapter extends RecyclerView.Adapter {

    private static final int NORMAL_LAYOUT = 1;
    private static final int TEXT_LAYOUT = 0;
    private Context mContext;
    private ArrayList<String[]> mGameEndInfoLists;
    private String userId;

    public GameCattleEndAdapter(Context context, ArrayList<String[]> gameEndInfoLists) {
        mContext = context;
        mGameEndInfoLists = gameEndInfoLists;
        userId = String.valueOf(SpUtil.getPreferences().getLong("user_id", 0));
        for (String[] s : mGameEndInfoLists) {
            Log.e("====String===", "名次..." + s[0] + "   头像...." + s[1] + "   姓名..." + s[2] + "   金币..." + s[3]+"  用户id"+s[4]);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 uses the header layout; every other position uses the player-row layout.
        if (position == 0) {
            return TEXT_LAYOUT;
        } else {
            return NORMAL_LAYOUT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NORMAL_LAYOUT) {
            return new NormalViewHolder(LayoutInflater.from(mContext).inflate(R.layout.norml_cattle_layout, null));
        } else {
            return new NormalViewHolder(LayoutInflater.from(mContext).inflate(R.layout.catell_text_layout, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row binds nothing; all work below is for player rows only.
        if (position != 0) {
            ((NormalViewHolder) holder).mNormalJP.setVisibility(View.VISIBLE);
            // The first row gets one icon and the last row (position equal to the list size)
            // another, while middle rows hide it with INVISIBLE so their space stays. With four
            // entries, position 1 gets the first icon, position 4 the second, and positions 2 and
            // 3 none. With one entry the first-row branch wins. Visibility is reset to VISIBLE
            // first because holders are recycled.
            if (position == 1) {
                ((NormalViewHolder) holder).mNormalJP.setImageResource(R.drawable.win_left_cattle);
            } else if (position == mGameEndInfoLists.size() ){
                ((NormalViewHolder) holder).mNormalJP.setImageResource(R.drawable.loser_left_cattle);
            }else{
                ((NormalViewHolder) holder).mNormalJP.setVisibility(View.INVISIBLE);
            }
            // Even positions get the tinted background and odd ones are transparent, so rows
            // alternate starting with a transparent row 1. Both branches set a value so a recycled
            // holder does not keep the old background.
            if (position % 2 == 0) {
                ((NormalViewHolder) holder).mNormalBg.setBackgroundColor(mContext.getResources().getColor(R.color.gamee_normal_bg));
            } else {
                ((NormalViewHolder) holder).mNormalBg.setBackgroundColor(Color.TRANSPARENT);
            }
            if (mGameEndInfoLists != null) {

                // The entry index is position minus one because position 0 is the header.
                String[] s = mGameEndInfoLists.get(position - 1);
                GlideImageLoader.loadHeadImage(((NormalViewHolder) holder).mNormalIcon, s[1]);
                ((NormalViewHolder) holder).mNormalName.setText(s[2]);
                ((NormalViewHolder) holder).mNormalScore.setText(s[3]);
                // The row's id string is compared with the stored user id. Text colour is set on
                // both branches so a recycled holder does not keep the highlight.
                if(userId.equals(s[4])){
                    ((NormalViewHolder) holder).mNormalName.setTextColor(mContext.getResources().getColor(R.color.circle_bg));
                    ((NormalViewHolder) holder).mNormalScore.setTextColor(mContext.getResources().getColor(R.color.circle_bg));
                }else{
                    ((NormalViewHolder) holder).mNormalName.setTextColor(Color.WHITE);
                    ((NormalViewHolder) holder).mNormalScore.setTextColor(Color.WHITE);
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return mGameEndInfoLists.size() + 1;
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mNormalBg;
        private final ImageView mNormalJP, mNormalIcon;
        private final TextView mNormalName, mNormalScore;

        public NormalViewHolder(View inflate) {
            super(inflate);
            mNormalBg = (LinearLayout) inflate.findViewById(R.id.normal_bg_ll);
            mNormalJP = (ImageView) inflate.findViewById(R.id.normal_jingpai);
            mNormalIcon = (ImageView) inflate.findViewById(R.id.normal_headimg);
            mNormalName = (TextView) inflate.findViewById(R.id.normal_name);
            mNormalScore = (TextView) inflate.findViewById(R.id.normal_score);

        }
    }

    class TextViewHolder extends RecyclerView.ViewHolder {


        public TextViewHolder(View inflate) {
            super(inflate);

        }
    }
}
