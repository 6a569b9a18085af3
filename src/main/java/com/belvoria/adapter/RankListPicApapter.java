/*
 * Lays out a ranked list of users in a RecyclerView as rows of different sizes. The first user
 * fills a full-width square row, the next two share a half-height row, and every later user sits
 * three to a row at a third of the screen width. getItemCount folds the flat data list into this
 * row count, and getItemViewType picks a layout for row 0, row 1 and all other rows.
 * onBindViewHolder maps each row back to list indices and shows each avatar, nickname and a
 * 1-based rank label. Row heights come from the screen width, which the constructor stores in a
 * static field that each holder reads when it is built, and tapping an avatar opens
 * UserZoneActivity for that user.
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
import com.belvoria.lib.model.FlowerListRecyclerResult;
import com.belvoria.lib.utils.GlideImageLoader;

import java.util.List;

/**
 * Recycler Adapter
 */
public class RankListPicApapter extends RecyclerView.Adapter {

    /**
     * View types for row 0 and row 1; both differ from 0, the value the base adapter returns for
     * every other row, so the three layouts never share a type.
     */
    private static final int ITEM_FIRST = 1;
    private static final int ITEM_SECOND = 2;
    /**
     * Screen width in pixels, written by each constructor call and read by the holder constructors
     * to size rows; it is static so the static holder classes can reach it, which means the most
     * recently built adapter sets it for all of them.
     */
    private static int width;
    /**
     * Flat ranked list where index 0 is first place; a row holds one, two or three entries, so row
     * positions and list indices differ.
     */
    List<FlowerListRecyclerResult.Data> dataList;
    Context mContext;

    public RankListPicApapter(Context context, List<FlowerListRecyclerResult.Data> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        // The display width is read here, before any holder exists, because the holders need it
        // when onCreateViewHolder builds them.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
    }

    /**
     * Row 0 gets ITEM_FIRST and row 1 gets ITEM_SECOND; every later row falls back to the base
     * type 0, which onCreateViewHolder turns into the three-across layout.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (position == 0) {
            viewType = ITEM_FIRST;
        } else if (position == 1) {
            viewType = ITEM_SECOND;
        } else {
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    /**
     * onBindViewHolder later casts each holder by position rather than by type, which works only
     * because getItemViewType ties positions 0 and 1 to these two types.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_FIRST) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_flower_first_item, parent, false);
            holder = new ViewHolderFirst(view);
        } else if (viewType == ITEM_SECOND) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_flower_second_item, parent, false);
            holder = new ViewHolderSecond(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_flower_normal_item, parent, false);
            holder = new ViewHolderNormal(view);
        }
        return holder;
    }

    /**
     * Maps a row position back to list indices: row 0 shows entry 0, row 1 shows entries 1 and 2,
     * and row p from 2 on shows entries 3(p-1) to 3(p-1)+2; for example, row 3 shows entries 6, 7
     * and 8 with labels 7, 8 and 9.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only the last row can be partial, so the short-row cases below apply only when position
        // equals this value.
        int lastPosition = getItemCount() - 1;
        if (position == 0) {
            final FlowerListRecyclerResult.Data item1 = dataList.get(0);
            ViewHolderFirst holder1 = ((ViewHolderFirst) holder);
            GlideImageLoader.loadThumbnail(holder1.mFirstIV,item1.getAvatar());
            holder1.mFirstIVName.setText(item1.getNickname());
            holder1.mFirstIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent  intent = new Intent(mContext,UserZoneActivity.class);
                    // The uid is passed as a string under the key "class_id"; every avatar click
                    // handler in this adapter builds this same intent.
                    intent.putExtra("class_id" ,String.valueOf(item1.getUid()));
                    mContext.startActivity(intent);
                }
            });

        }else if (position == 1){
            // With exactly two entries there is no third place, so only the left slot is filled
            // and the second slot's background and a label are hidden.
            if(dataList.size()==2){
                final FlowerListRecyclerResult.Data item2 = dataList.get(1);
                ViewHolderSecond holder2 = ((ViewHolderSecond) holder);
                GlideImageLoader.loadThumbnail(holder2.mSecondIV1,item2.getAvatar());
                holder2.mSecondName1.setText(item2.getNickname());
                holder2.mSecondNo.setVisibility(View.GONE);
                holder2.mSecondBg2.setVisibility(View.GONE);

                holder2.mSecondIV1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent  intent = new Intent(mContext,UserZoneActivity.class);
                        intent.putExtra("class_id" ,String.valueOf(item2.getUid()));
                        mContext.startActivity(intent);
                    }
                });
            }else {
                // With three or more entries, entries 1 and 2 fill the two slots of this row.
                ViewHolderSecond holder2 = ((ViewHolderSecond) holder);
                final FlowerListRecyclerResult.Data item2 = dataList.get(1);
                GlideImageLoader.loadThumbnail(holder2.mSecondIV1,item2.getAvatar());
                holder2.mSecondName1.setText(item2.getNickname());
                holder2.mSecondIV1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent  intent = new Intent(mContext,UserZoneActivity.class);
                        intent.putExtra("class_id" ,String.valueOf(item2.getUid()));
                        mContext.startActivity(intent);
                    }
                });
                final FlowerListRecyclerResult.Data item3 = dataList.get(2);
                GlideImageLoader.loadThumbnail(holder2.mSecondIV2,item3.getAvatar());
                holder2.mSecondName2.setText(item3.getNickname());
                holder2.mSecondIV2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent  intent = new Intent(mContext,UserZoneActivity.class);
                        intent.putExtra("class_id" ,String.valueOf(item3.getUid()));
                        mContext.startActivity(intent);
                    }
                });
            }
        }else if (position > 1) {
            final ViewHolderNormal holder3 = ((ViewHolderNormal) holder);
            // Holders are recycled, so every column and label is made visible again before a
            // partial last row hides some; otherwise a holder once used for a short row would keep
            // those slots hidden.
            holder3.mThreeBg2.setVisibility(View.VISIBLE);
            holder3.mThreeBg3.setVisibility(View.VISIBLE);
            holder3.mNormalTv1V.setVisibility(View.VISIBLE);
            holder3.mNormalTv2V.setVisibility(View.VISIBLE);
            // (size - 3) % 3 is the number of entries left for the last row; with 7 entries it is
            // 1, so the last row is position 3 and shows only entry (3 - 1) * 3 = 6, labeled 7.
            if (((dataList.size() - 3) % 3 == 1) && position == lastPosition) {
                holder3.mThreeBg2.setVisibility(View.GONE);
                holder3.mThreeBg3.setVisibility(View.GONE);
                holder3.mNormalTv1V.setVisibility(View.GONE);
                holder3.mNormalTv2V.setVisibility(View.GONE);
                final FlowerListRecyclerResult.Data item1 = dataList.get((position - 1) * 3);
                GlideImageLoader.loadThumbnail(holder3.mNormalIV1, item1.getAvatar());
                holder3.mNormalTv1.setText(String.valueOf((position - 1) * 3 + 1));
                holder3.mNormal1.setText(item1.getNickname());
                holder3.mNormalIV1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent  intent = new Intent(mContext,UserZoneActivity.class);
                        intent.putExtra("class_id" ,String.valueOf(item1.getUid()));
                        mContext.startActivity(intent);
                    }
                });

            } else if (((dataList.size() - 3) % 3 == 2) && position == lastPosition) {
                holder3.mNormalTv2V.setVisibility(View.GONE);
                holder3.mThreeBg3.setVisibility(View.GONE);
                final FlowerListRecyclerResult.Data item1 = dataList.get((position - 1) * 3);
                final FlowerListRecyclerResult.Data item2 = dataList.get((position - 1) * 3 + 1);
                GlideImageLoader.loadThumbnail(holder3.mNormalIV1,item1.getAvatar());
                GlideImageLoader.loadThumbnail(holder3.mNormalIV2,item2.getAvatar());
                holder3.mNormalTv1.setText(String.valueOf((position - 1) * 3 + 1));
                holder3.mNormalTv2.setText(String.valueOf((position - 1) * 3 + 1 + 1));
                holder3.mNormal1.setText(item1.getNickname());
                holder3.mNormal2.setText(item2.getNickname());
                holder3.mNormalIV1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent  intent = new Intent(mContext,UserZoneActivity.class);
                        intent.putExtra("class_id" ,String.valueOf(item1.getUid()));
                        mContext.startActivity(intent);
                    }
                });
                holder3.mNormalIV2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent  intent = new Intent(mContext,UserZoneActivity.class);
                        intent.putExtra("class_id" ,String.valueOf(item2.getUid()));
                        mContext.startActivity(intent);
                    }
                });

            } else {
                // A full row of three; this also covers the last row when the remaining count
                // divides by three, so 6 entries give row 2 with entries 3, 4 and 5.
                final FlowerListRecyclerResult.Data item1 = dataList.get((position - 1) * 3);
                final FlowerListRecyclerResult.Data item2 = dataList.get((position - 1) * 3 + 1);
                final FlowerListRecyclerResult.Data item3 = dataList.get((position - 1) * 3 + 2);
                GlideImageLoader.loadThumbnail(holder3.mNormalIV1,item1.getAvatar());
                GlideImageLoader.loadThumbnail(holder3.mNormalIV2,item2.getAvatar());
                GlideImageLoader.loadThumbnail(holder3.mNormalIV3,item3.getAvatar());
                holder3.mNormalIV1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent  intent = new Intent(mContext,UserZoneActivity.class);
                        intent.putExtra("class_id" ,String.valueOf(item1.getUid()));
                        mContext.startActivity(intent);
                    }
                });
                holder3.mNormalIV2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent  intent = new Intent(mContext,UserZoneActivity.class);
                        intent.putExtra("class_id" ,String.valueOf(item2.getUid()));
                        mContext.startActivity(intent);
                    }
                });
                holder3.mNormalIV3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent  intent = new Intent(mContext,UserZoneActivity.class);
                        intent.putExtra("class_id" ,String.valueOf(item3.getUid()));
                        mContext.startActivity(intent);
                    }
                });
                // Rank labels are 1-based, each equal to its entry index plus one.
                holder3.mNormalTv1.setText(String.valueOf((position - 1) * 3 + 1));
                holder3.mNormalTv2.setText(String.valueOf((position - 1) * 3 + 1 + 1));
                holder3.mNormalTv3.setText(String.valueOf((position - 1) * 3 + 2 + 1));
                holder3.mNormal1.setText(item1.getNickname());
                holder3.mNormal2.setText(item2.getNickname());
                holder3.mNormal3.setText(item3.getNickname());

            }
        }
    }

    //条目Item的个数
    @Override
    public int getItemCount() {
        // Turns the entry count into a row count: one row for first place, one for places two and
        // three, and one per group of three after that, rounded up.
        if (dataList != null) {
            int size = dataList.size();
            if (size > 3) {//有普通布局的Item Item分为 1 2 普通 三种
                if ((size - 3) % 3 > 0) {
                    // A partial group needs one extra row, so 7 entries give 4 / 3 + 3 = 4 rows.
                    return (dataList.size() - 3) / 3 + 3;
                } else if ((size - 3) % 3 == 0) {
                    // Exact groups need no extra row, so 9 entries give 6 / 3 + 2 = 4 rows.
                    return (dataList.size() - 3) / 3 + 2;
                } else {
                    return (dataList.size() - 3) / 3 + 2;
                }
            } else if (dataList.size() == 1) {//只有第一个Item
                return 1;
            } else if (dataList.size() == 2 || dataList.size() == 3) {//有两个Item
                // Both two and three entries fit in rows 0 and 1.
                return 2;
            }
        }
        // A null or empty list gives no rows.
        return 0;
    }

    /**
     * Holder for the top row; its container height is set to the full screen width, which makes
     * the row square.
     */
    static class ViewHolderFirst extends RecyclerView.ViewHolder {
        private final ImageView mFirstIV;
        private final TextView mFirstIVName;
        private final LinearLayout mFirstBg;

        public ViewHolderFirst(View view) {
            super(view);
            mFirstIV = (ImageView) view.findViewById(R.id.first_iv);
            mFirstIVName = (TextView) view.findViewById(R.id.first_tv_name);
            mFirstBg = (LinearLayout) view.findViewById(R.id.first_bg1);

            RelativeLayout mRelativeLayout = (RelativeLayout) view.findViewById(R.id.first_RL);
            ViewGroup.LayoutParams params = mRelativeLayout.getLayoutParams();
            params.height = width;
            mRelativeLayout.setLayoutParams(params);
        }
    }

    /**
     * Holder for the second row, with two avatar slots; the row's height is half the screen width.
     */
    static class ViewHolderSecond extends RecyclerView.ViewHolder {
        private final ImageView mSecondIV1;
        private final ImageView mSecondIV2;
        private final TextView mSecondName1;
        private final TextView mSecondName2;
        private final TextView mSecondNo;
        private final LinearLayout mSecondBg1;
        private final LinearLayout mSecondBg2;


        public ViewHolderSecond(View view) {
            super(view);
            mSecondIV1 = (ImageView) view.findViewById(R.id.second_iv1);
            mSecondIV2 = (ImageView) view.findViewById(R.id.second_iv2);
            mSecondName1 = (TextView) view.findViewById(R.id.second_name1);
            mSecondName2 = (TextView) view.findViewById(R.id.second_name2);
            mSecondNo = (TextView) view.findViewById(R.id.second_tvNo);
            mSecondBg1 = (LinearLayout) view.findViewById(R.id.second_bg1);
            mSecondBg2 = (LinearLayout) view.findViewById(R.id.second_bg2);

            LinearLayout mLinearLayout = (LinearLayout) view.findViewById(R.id.second_LL);
            ViewGroup.LayoutParams params = mLinearLayout.getLayoutParams();
            params.height = width / 2;
            mLinearLayout.setLayoutParams(params);
        }
    }

    /**
     * Holder for three-across rows, each one third of the screen width tall; onBindViewHolder
     * toggles its extra label and background views for a partial last row.
     */
    static class ViewHolderNormal extends RecyclerView.ViewHolder {
        private final TextView mNormal1;
        private final TextView mNormal2;
        private final TextView mNormal3;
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

        public ViewHolderNormal(View view) {
            super(view);
            mNormalIV1 = (ImageView) view.findViewById(R.id.normal_iv1);
            mNormalIV2 = (ImageView) view.findViewById(R.id.normal_iv2);
            mNormalIV3 = (ImageView) view.findViewById(R.id.normal_iv3);
            mNormalTv1 = (TextView) view.findViewById(R.id.normal_tv_second1);
            mNormalTv2 = (TextView) view.findViewById(R.id.normal_tv_second2);
            mNormalTv3 = (TextView) view.findViewById(R.id.normal_tv_second3);
            mNormal1 = (TextView) view.findViewById(R.id.normal_name1);
            mNormal2 = (TextView) view.findViewById(R.id.normal_name2);
            mNormal3 = (TextView) view.findViewById(R.id.normal_name3);
            mNormalTv1V = (TextView) view.findViewById(R.id.normal_tvNo5);
            mNormalTv2V = (TextView) view.findViewById(R.id.normal_tvNo6);
            mThreeBg1 = (LinearLayout) view.findViewById(R.id.three_bg1);
            mThreeBg2 = (LinearLayout) view.findViewById(R.id.three_bg2);
            mThreeBg3 = (LinearLayout) view.findViewById(R.id.three_bg3);

            LinearLayout mLinearLayout = (LinearLayout) view.findViewById(R.id.three_LL);
            ViewGroup.LayoutParams params = mLinearLayout.getLayoutParams();
            params.height = width / 3;
            mLinearLayout.setLayoutParams(params);
        }
    }
}
