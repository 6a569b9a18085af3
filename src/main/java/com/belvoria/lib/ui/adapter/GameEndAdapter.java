/*
 * RecyclerView adapter for an end-of-game ranking list. It has a header row at position 0, and
 * each position p after it shows entry p-1, so the count is the list size plus one. Rows 1 to 3
 * show a picture in place of a rank number, later rows show their position as text, and rows
 * alternate background colour. Each entry is a string array read as rank, avatar URL, name, score
 * and user id. The constructor reads the saved user id ("0" if absent) used to highlight the
 * current user's row.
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

public class GameEndAdapter extends RecyclerView.Adapter {

    private static final int NORMAL_LAYOUT = 1;
    private static final int TEXT_LAYOUT = 0;
    private Context mContext;
    private ArrayList<String[]> mGameEndInfoLists;
    private String userId;

    public GameEndAdapter(Context context, ArrayList<String[]> gameEndInfoLists) {
        mContext = context;
        mGameEndInfoLists = gameEndInfoLists;
        userId = String.valueOf(SpUtil.getPreferences().getLong("user_id", 0));
        for (String[] s : mGameEndInfoLists) {
            // Only the first four fields are logged, but binding also reads index 4, so each array
            // needs at least five entries.
            Log.e("====String===", "名次..." + s[0] + "   头像...." + s[1] + "   姓名..." + s[2] + "   金币..." + s[3]);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TEXT_LAYOUT;
        } else {
            return NORMAL_LAYOUT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NORMAL_LAYOUT) {
            return new NormalViewHolder(LayoutInflater.from(mContext).inflate(R.layout.norml_layout, null));
        } else {
            // The header gets its own holder type, which has no views and is never bound.
            return new TextViewHolder(LayoutInflater.from(mContext).inflate(R.layout.text_layout, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position != 0) {

            // Even positions are tinted and odd ones transparent, so rows alternate starting with
            // a transparent row 1. Both cases set a value because holders are recycled.
            if (position % 2 == 0) {
                ((NormalViewHolder) holder).mNormalBg.setBackgroundColor(mContext.getResources().getColor(R.color.gameend_normal_bg));
            } else {
                ((NormalViewHolder) holder).mNormalBg.setBackgroundColor(Color.TRANSPARENT);
            }
            // Past the third row, the rank is shown as text equal to the position; for example,
            // position 5 shows "5". The picture is set GONE so it takes no space. Both views get a
            // visibility on each path because a recycled holder may come from the other case.
            if (position > 3) {
                ((NormalViewHolder) holder).mNormalJP.setVisibility(View.GONE);
                ((NormalViewHolder) holder).mNormalMC.setVisibility(View.VISIBLE);
                ((NormalViewHolder) holder).mNormalMC.setText(position + "");
            } else {
                ((NormalViewHolder) holder).mNormalJP.setVisibility(View.VISIBLE);
                ((NormalViewHolder) holder).mNormalMC.setVisibility(View.GONE);
                // Positions 1, 2 and 3 each get their own drawable. The outer test ensures one of
                // these branches runs.
                if (position == 1) {
                ((NormalViewHolder) holder).mNormalJP.setImageResource(R.drawable.normal_jin);
                } else if (position == 2) {
                    ((NormalViewHolder) holder).mNormalJP.setImageResource(R.drawable.normal_yin);
                } else if (position == 3) {
                    ((NormalViewHolder) holder).mNormalJP.setImageResource(R.drawable.normal_tong);
                }
            }
            if (mGameEndInfoLists != null) {

                // The entry index is position minus one because position 0 is the header.
                String[] s = mGameEndInfoLists.get(position - 1);
                GlideImageLoader.loadHeadImage(((NormalViewHolder) holder).mNormalIcon, s[1]);
                ((NormalViewHolder) holder).mNormalName.setText(s[2]);
                ((NormalViewHolder) holder).mNormalScore.setText(s[3]);
                // A row whose id equals the stored user id is coloured differently. White is set
                // otherwise so a recycled holder drops the highlight.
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
        private final TextView mNormalMC, mNormalName, mNormalScore;

        public NormalViewHolder(View inflate) {
            super(inflate);
            mNormalBg = (LinearLayout) inflate.findViewById(R.id.normal_bg_ll);
            mNormalJP = (ImageView) inflate.findViewById(R.id.normal_jingpai);
            mNormalMC = (TextView) inflate.findViewById(R.id.normal_mingci);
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
