/*
 * Lays out a ranking list as a podium-style grid in a RecyclerView. Row 0 shows the first entry
 * alone, and row 1 shows entries 1 and 2 side by side, or only entry 1 when the list holds two.
 * Each later row packs up to three entries. getItemCount turns the list size into a row count, and
 * getItemViewType picks one of three layouts by row. onBindViewHolder maps a row back to list
 * indices with (position - 1) * 3. The constructor stores the screen width in a static field that
 * the three holders read to size their rows, so an adapter must be built before any holder.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.model.RanKingBean;
import com.belvoria.lib.utils.DateUtils;
import com.belvoria.lib.utils.GlideImageLoader;

import java.util.List;

/**
 * Keeps the caller's list by reference and reads it on every count and bind. After the caller
 * changes that list, the RecyclerView must be notified, or row counts and indices go out of step.
 */
public class RankListApapter2 extends RecyclerView.Adapter {

    Context mContext;
    /**
     * Index i is shown as rank i + 1, so the display treats the list as already sorted.
     * getItemCount reads its size and onBindViewHolder reads it by index.
     */
    List<RanKingBean.RankData.RankEntry> dataList;
    /**
     * Covers row 0 here and row 1 on the next line. Every other row gets the superclass default
     * type 0, which onCreateViewHolder sends to the normal three-slot layout because it matches
     * neither constant.
     */
    private static final int ITEM_FIRST = 0x0001;
    private static final int ITEM_SECOND = 0x0002;
    /**
     * Screen width in pixels. It is static so the static holder classes can read it. Each new
     * adapter overwrites it, and holders created after that use the latest value.
     */
    private static int  width;

    public RankListApapter2(Context context, List<RanKingBean.RankData.RankEntry> mDatas) {
        mContext = context;
        dataList = mDatas;
        width = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

    }

    /**
     * Chooses by row position only, not by list size. Row 1 therefore always gets the second-place
     * layout, even when it will show a single entry.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return ITEM_FIRST;
            case 1:
                return ITEM_SECOND;

            default:
                return super.getItemViewType(position);
        }
    }

    /**
     * Inflates without attaching to parent, since the RecyclerView attaches the view itself. Each
     * holder constructor then fixes its row height from width once, at creation.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder;
        if (viewType == ITEM_FIRST) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_flower_first_item2,
                    parent, false);
            mHolder = new ViewHolderFirst(view);
        } else if (viewType == ITEM_SECOND) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_flower_second_item2,
                    parent, false);
            mHolder = new ViewHolderSecond(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_flower_normal_item2,
                    parent, false);
            mHolder = new ViewHolderNormal(view);
        }

        return mHolder;
    }

    /**
     * Each branch casts holder to the class built for the same position. The cast holds because
     * getItemViewType and this method split positions the same way (0, 1, and 2 or more). Row p,
     * for p of 2 or more, shows entries (p-1)*3 to (p-1)*3+2. For example, row 2 shows indices 3,
     * 4 and 5, labelled 4, 5 and 6.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only the last row can be partial. lastIndex marks that row so the remainder checks below
        // apply to it alone.
        int lastIndex = getItemCount() - 1;
        if (position == 0) {
            final RanKingBean.RankData.RankEntry entry = dataList.get(0);
            final ViewHolderFirst holderFirst = (ViewHolderFirst) holder;
            GlideImageLoader.loadThumbnail(holderFirst.mFirstIV, entry.getAvatar());
            holderFirst.mFirstIVName.setText(entry.getName());
            holderFirst.mFirstIVJifen.setText("积分："+entry.getScore());
            // Season end is the start plus 7*24*3600*1000 = 604,800,000, which is seven days if
            // the start is in milliseconds. The product is computed in int, where it fits, and is
            // widened to long on the addition. Every season text below uses the same step.
            long date = entry.getSeasonStart()+(7*24*3600*1000);
            holderFirst.mFirstIVsaiji.setText("赛季："+DateUtils.formatCompactDate(entry.getSeasonStart())+"-"+DateUtils.formatCompactDate(date));
            // The listener captures entry as a final local, so a tap opens the entry bound at that
            // moment. Rebinding the holder replaces the listener.
            holderFirst.mFirstIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserZoneActivity.class);
                    // UserZoneActivity receives the uid as a String under the "class_id" key;
                    // every avatar click in this adapter uses the same key.
                    intent.putExtra("class_id", String.valueOf(entry.getUid()));
                    mContext.startActivity(intent);
                }
            });

        } else if (position == 1) {

            // A two-entry list has nothing for the right-hand slot. Only the left slot is filled,
            // and mSecondNo and mSecondBg2 are set to GONE.
            if (dataList.size() == 2) {
                final RanKingBean.RankData.RankEntry entry = dataList.get(1);
                final ViewHolderSecond holderSecond = (ViewHolderSecond) holder;
                GlideImageLoader.loadThumbnail(holderSecond.mSecondIV1, entry.getAvatar());
                holderSecond.mSecondName1.setText(entry.getName());
                holderSecond.mSecondNo.setVisibility(View.GONE);
                holderSecond.mSecondBg2.setVisibility(View.GONE);
                holderSecond.mSecondIV1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserZoneActivity.class);
                        intent.putExtra("class_id", String.valueOf(entry.getUid()));
                        mContext.startActivity(intent);
                    }
                });

            } else {
                // Reached only with three or more entries. A count of 2 or more rows needs a size
                // of at least 2, and size 2 is taken above, so index 2 exists here.
                final ViewHolderSecond holderSecond = (ViewHolderSecond) holder;
                final RanKingBean.RankData.RankEntry entry1 = dataList.get(1);
                GlideImageLoader.loadThumbnail(holderSecond.mSecondIV1, entry1.getAvatar());
                holderSecond.mSecondName1.setText(entry1.getName());
                holderSecond.mSecondIVjifen1.setText("积分："+entry1.getScore());
                long date1 = entry1.getSeasonStart()+(7*24*3600*1000);
                holderSecond.mSecondIVsaiji1.setText("赛季："+DateUtils.formatCompactDate(entry1.getSeasonStart())+"-"+DateUtils.formatCompactDate(date1));
                holderSecond.mSecondIV1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserZoneActivity.class);
                        intent.putExtra("class_id", String.valueOf(entry1.getUid()));
                        mContext.startActivity(intent);
                    }
                });

                final RanKingBean.RankData.RankEntry entry2 = dataList.get(2);
                GlideImageLoader.loadThumbnail(holderSecond.mSecondIV2, entry2.getAvatar());
                holderSecond.mSecondName2.setText(entry2.getName());
                holderSecond.mSecondIVjifen2.setText("积分："+entry2.getScore());
                long date2 = entry2.getSeasonStart()+(7*24*3600*1000);
                holderSecond.mSecondIVsaiji2.setText("赛季："+DateUtils.formatCompactDate(entry2.getSeasonStart())+"-"+DateUtils.formatCompactDate(date2));
                holderSecond.mSecondIV2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserZoneActivity.class);
                        intent.putExtra("class_id", String.valueOf(entry2.getUid()));
                        mContext.startActivity(intent);
                    }
                });

            }


        } else if (position > 1) {

            // Rows from 2 onward use the normal holder. Which branch runs depends on whether this
            // is the last row and on how many entries remain after the first three.
            ViewHolderNormal holderThree = (ViewHolderNormal) holder;

            // A remainder of 1 means the last row holds one entry. For example, size 7 gives 4
            // rows, and row 3 reads index (3-1)*3 = 6, the final element. Size 4 gives 3 rows, and
            // row 2 reads index 3.
            if ((dataList.size() - 3) % 3 == 1 && position==lastIndex) {
                // Slots hidden here are made visible again in the full-row branch. A recycled
                // holder keeps whatever visibility it was last bound with.
                holderThree.mThreeBg2.setVisibility(View.GONE);
                holderThree.mThreeBg3.setVisibility(View.GONE);
                holderThree.mNormalTv1V.setVisibility(View.GONE);
                holderThree.mNormalTv2V.setVisibility(View.GONE);
                final RanKingBean.RankData.RankEntry entry = dataList.get((position-1)*3);
                GlideImageLoader.loadThumbnail(holderThree.mNormalIV1, entry.getAvatar());
                // The label is the list index plus one, so index 6 shows "7".
                holderThree.mNormalTv1.setText(String.valueOf((position-1)*3+1));
                holderThree.mNormal1.setText(entry.getName());
                holderThree.mNormaljifen1.setText("积分："+entry.getScore());
                long date = entry.getSeasonStart()+(7*24*3600*1000);
                holderThree.mNormalsaiji1.setText("赛季："+DateUtils.formatCompactDate(entry.getSeasonStart())+"-"+DateUtils.formatCompactDate(date));
                holderThree.mNormalIV1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserZoneActivity.class);
                        intent.putExtra("class_id", String.valueOf(entry.getUid()));
                        mContext.startActivity(intent);
                    }
                });

            } else if((dataList.size() - 3) % 3 == 2 && position==lastIndex){
                holderThree.mNormalTv2V.setVisibility(View.GONE);
                holderThree.mThreeBg3.setVisibility(View.GONE);

                final RanKingBean.RankData.RankEntry entry1 = dataList.get((position-1)*3);
                final RanKingBean.RankData.RankEntry entry2 = dataList.get((position-1)*3+1);
                GlideImageLoader.loadThumbnail(holderThree.mNormalIV1, entry1.getAvatar());
                GlideImageLoader.loadThumbnail(holderThree.mNormalIV2, entry2.getAvatar());
                holderThree.mNormalTv1.setText(String.valueOf((position-1)*3+1));
                holderThree.mNormalTv2.setText(String.valueOf((position-1)*3+1+1));
                holderThree.mNormal1.setText(entry1.getName());
                holderThree.mNormaljifen1.setText("积分："+entry1.getScore());
                long date1 = entry1.getSeasonStart()+(7*24*3600*1000);
                holderThree.mNormalsaiji1.setText("赛季："+DateUtils.formatCompactDate(entry1.getSeasonStart())+"-"+DateUtils.formatCompactDate(date1));
                holderThree.mNormal2.setText(entry2.getName());
                holderThree.mNormaljifen2.setText("积分："+entry2.getScore());
                long date2 = entry2.getSeasonStart()+(7*24*3600*1000);
                holderThree.mNormalsaiji2.setText("赛季："+DateUtils.formatCompactDate(entry2.getSeasonStart())+"-"+DateUtils.formatCompactDate(date2));
                holderThree.mNormalIV1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserZoneActivity.class);
                        intent.putExtra("class_id", String.valueOf(entry1.getUid()));
                        mContext.startActivity(intent);
                    }
                });

                holderThree.mNormalIV2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserZoneActivity.class);
                        intent.putExtra("class_id", String.valueOf(entry2.getUid()));
                        mContext.startActivity(intent);
                    }
                });
            } else {
                // Handles every full row, including the last row when size - 3 is a multiple of 3.
                // For example, size 6 gives 3 rows, and row 2 reads indices 3, 4 and 5.
                holderThree.mThreeBg2.setVisibility(View.VISIBLE);
                holderThree.mThreeBg3.setVisibility(View.VISIBLE);
                holderThree.mNormalTv1V.setVisibility(View.VISIBLE);
                holderThree.mNormalTv2V.setVisibility(View.VISIBLE);

                // All three reads assume the row is full. The partial-row branches above catch the
                // only rows that could run past the end.
                final RanKingBean.RankData.RankEntry entry1 = dataList.get((position-1)*3);
                final RanKingBean.RankData.RankEntry entry2 = dataList.get((position-1)*3+1);
                final RanKingBean.RankData.RankEntry entry3 = dataList.get((position-1)*3+2);
                GlideImageLoader.loadThumbnail(holderThree.mNormalIV1, entry1.getAvatar());
                GlideImageLoader.loadThumbnail(holderThree.mNormalIV2, entry2.getAvatar());
                GlideImageLoader.loadThumbnail(holderThree.mNormalIV3, entry3.getAvatar());
                holderThree.mNormalIV1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserZoneActivity.class);
                        intent.putExtra("class_id", String.valueOf(entry1.getUid()));
                        mContext.startActivity(intent);
                    }
                });

                holderThree.mNormalIV2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserZoneActivity.class);
                        intent.putExtra("class_id", String.valueOf(entry2.getUid()));
                        mContext.startActivity(intent);
                    }
                });

                holderThree.mNormalIV3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserZoneActivity.class);
                        intent.putExtra("class_id", String.valueOf(entry3.getUid()));
                        mContext.startActivity(intent);
                    }
                });
                holderThree.mNormalTv1.setText(String.valueOf((position-1)*3+1));
                holderThree.mNormalTv2.setText(String.valueOf((position-1)*3+1+1));
                // Rank labels here and above use (position-1)*3 plus the slot offset plus one. Row
                // 3 therefore shows 7, 8 and 9.
                holderThree.mNormalTv3.setText(String.valueOf((position-1)*3+2+1));
                holderThree.mNormal1.setText(entry1.getName());
                holderThree.mNormaljifen1.setText("积分："+entry1.getScore());
                long date1 = entry1.getSeasonStart()+(7*24*3600*1000);
                holderThree.mNormalsaiji1.setText("赛季："+DateUtils.formatCompactDate(entry1.getSeasonStart())+"-"+DateUtils.formatCompactDate(date1));
                holderThree.mNormal2.setText(entry2.getName());
                holderThree.mNormaljifen2.setText("积分："+entry2.getScore());
                long date2 = entry2.getSeasonStart()+(7*24*3600*1000);
                holderThree.mNormalsaiji2.setText("赛季："+DateUtils.formatCompactDate(entry2.getSeasonStart())+"-"+DateUtils.formatCompactDate(date2));
                holderThree.mNormal3.setText(entry3.getName());
                holderThree.mNormaljifen3.setText("积分："+entry3.getScore());
                long date3 = entry3.getSeasonStart()+(7*24*3600*1000);
                holderThree.mNormalsaiji3.setText("赛季："+DateUtils.formatCompactDate(entry3.getSeasonStart())+"-"+DateUtils.formatCompactDate(date3));

            }
        }
    }

    /**
     * Counts rows, not entries: one row for the first entry, one for the next two, then one per
     * full group of three plus one for any remainder. Size 4 gives 3 + 1/3 = 3 rows, size 6 gives
     * 2 + 3/3 = 3, and size 8 gives 3 + 5/3 = 4.
     */
    @Override
    public int getItemCount() {
        if (dataList != null) {
            int size = dataList.size();
            int size2;
            if (size > 3) {
                if ((size - 3) % 3 > 0) {
                    size2 = 3 + (dataList.size() - 3) / 3;
                } else if ((size - 3) % 3 == 0) {
                    size2 = 2 + (dataList.size() - 3) / 3;
                } else {
                    size2 = 2 + (dataList.size() - 3) / 3;
                }
                return size2;
            } else if (dataList.size() == 1) {

                // A single entry fills only the header row.
                return 1;
            } else if (dataList.size() == 2 || dataList.size() == 3) {

                // Sizes 2 and 3 both need the header plus one second-place row. An empty or null
                // list falls through and returns 0.
                return 2;
            }
        }

        return 0;
    }

    /**
     * Views for the three slots of a normal row. Being static, the class reaches adapter state
     * only through the static width field.
     */
    static class ViewHolderNormal extends RecyclerView.ViewHolder {
        private final ImageView mNormalIV1;
        private final ImageView mNormalIV2;
        private final ImageView mNormalIV3;
        private final TextView mNormalTv1;
        private final TextView mNormalTv2;
        private final TextView mNormalTv3;
        private final TextView mNormalTv1V;
        private final TextView mNormalTv2V;
        private final LinearLayout mThreeBg1;
        private final LinearLayout mThreeBg2;
        private final LinearLayout mThreeBg3;
        private final TextView mNormal1;
        private final TextView mNormaljifen1;
        private final TextView mNormalsaiji1;
        private final TextView mNormaljifen2;
        private final TextView mNormalsaiji2;
        private final TextView mNormaljifen3;
        private final TextView mNormalsaiji3;
        private final TextView mNormal2;
        private final TextView mNormal3;

        public ViewHolderNormal(View itemView) {
            super(itemView);
            // The lookups trust the layout's IDs. A missing ID leaves the field null, and the
            // first bind that touches it throws.
            mNormalIV1 = (ImageView) itemView.findViewById(R.id.normal_iv1);
            mNormalIV2 = (ImageView) itemView.findViewById(R.id.normal_iv2);
            mNormalIV3 = (ImageView) itemView.findViewById(R.id.normal_iv3);
            mNormalTv1 = (TextView) itemView.findViewById(R.id.normal_tv_second1);
            mNormalTv2 = (TextView) itemView.findViewById(R.id.normal_tv_second2);
            mNormalTv3 = (TextView) itemView.findViewById(R.id.normal_tv_second3);
            mNormal1 = (TextView) itemView.findViewById(R.id.normal_name1);
            mNormaljifen1 = (TextView) itemView.findViewById(R.id.normal_jifen1);
            mNormalsaiji1 = (TextView) itemView.findViewById(R.id.normal_saiji1);
            mNormaljifen2 = (TextView) itemView.findViewById(R.id.normal_ifen2);
            mNormalsaiji2 = (TextView) itemView.findViewById(R.id.normal_saiji2);
            mNormaljifen3 = (TextView) itemView.findViewById(R.id.normal_ifen3);
            mNormalsaiji3 = (TextView) itemView.findViewById(R.id.normal_saiji3);
            mNormal2 = (TextView) itemView.findViewById(R.id.normal_name2);
            mNormal3 = (TextView) itemView.findViewById(R.id.normal_name3);
            mNormalTv1V = (TextView) itemView.findViewById(R.id.normal_tvNo5);
            mNormalTv2V = (TextView) itemView.findViewById(R.id.normal_tvNo6);
            mThreeBg1 = (LinearLayout) itemView.findViewById(R.id.three_bg1);
            mThreeBg2 = (LinearLayout) itemView.findViewById(R.id.three_bg2);
            mThreeBg3 = (LinearLayout) itemView.findViewById(R.id.three_bg3);

            // Sets the three_LL container to a third of the screen width, so a 1080 px screen
            // gives 360 px rows. This runs once per holder, not per bind.
            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.three_LL);
            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
            layoutParams.height = width/3;
            linearLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Views for the one or two slots of row 1. The size-2 case in onBindViewHolder hides the
     * second slot.
     */
    static class ViewHolderSecond extends RecyclerView.ViewHolder {
        private final ImageView mSecondIV1;
        private final ImageView mSecondIV2;
        private final TextView mSecondIVjifen1;
        private final TextView mSecondIVjifen2;
        private final TextView mSecondIVsaiji1;
        private final TextView mSecondIVsaiji2;
        private final TextView mSecondName1;
        private final TextView mSecondName2;
        private final TextView mSecondNo;
        private final LinearLayout mSecondBg1;
        private final LinearLayout mSecondBg2;

        public ViewHolderSecond(View itemView) {
            super(itemView);

            mSecondIV1 = (ImageView) itemView.findViewById(R.id.second_iv1);
            mSecondIV2 = (ImageView) itemView.findViewById(R.id.second_iv2);
            mSecondIVjifen1 = (TextView) itemView.findViewById(R.id.second_jifen);
            mSecondIVjifen2 = (TextView) itemView.findViewById(R.id.second_jifen2);
            mSecondIVsaiji1 = (TextView) itemView.findViewById(R.id.second_saiji);
            mSecondIVsaiji2 = (TextView) itemView.findViewById(R.id.second_saiji2);
            mSecondName1 = (TextView) itemView.findViewById(R.id.second_name1);
            mSecondName2 = (TextView) itemView.findViewById(R.id.second_name2);
            mSecondNo = (TextView) itemView.findViewById(R.id.second_tvNo);
            mSecondBg1 = (LinearLayout) itemView.findViewById(R.id.second_bg1);
            mSecondBg2 = (LinearLayout) itemView.findViewById(R.id.second_bg2);

            // Sets second_LL to half the screen width, so a 1080 px screen gives a 540 px row.
            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.second_LL);
            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
            layoutParams.height = width/2;
            linearLayout.setLayoutParams(layoutParams);

        }
    }

    /**
     * Views for the single top entry in row 0.
     */
    static class ViewHolderFirst extends RecyclerView.ViewHolder {
        private final ImageView mFirstIV;
        private final TextView mFirstIVName;
        private final TextView mFirstIVJifen;
        private final TextView mFirstIVsaiji;
        private final LinearLayout mFirstBg;

        public ViewHolderFirst(View itemView) {
            super(itemView);
            mFirstIV = (ImageView) itemView.findViewById(R.id.first_iv);
            mFirstIVName = (TextView) itemView.findViewById(R.id.first_tv_name);
            mFirstIVJifen = (TextView) itemView.findViewById(R.id.first_tv_jifen);
            mFirstIVsaiji = (TextView) itemView.findViewById(R.id.first_tv_saiji);
            mFirstBg = (LinearLayout) itemView.findViewById(R.id.first_bg1);

            // Makes the top row as tall as the screen is wide, so the 1080 px example gives a 1080
            // px row.
            RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.first_RL);
            ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
            layoutParams.height = width;
            relativeLayout.setLayoutParams(layoutParams);
        }
    }
}
