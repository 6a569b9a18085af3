/*
 * Shows guessing records as rows with an avatar, a name, a title, a status label and a deadline,
 * each styled by the record's status code. setDatas swaps in the records together with a category
 * that decides where the avatar and name come from. Category 0 uses the values given to
 * setName_avar, and category 1 uses the record's own guess avatar and nickname. Tapping the avatar
 * opens UserZoneActivity for the record's user, and tapping the row opens CaiCaiDetailActivity
 * with the record and user ids. judgeText builds the label from the status, the current clock and
 * the record's times, comparing the record's user with the id read from UserUtils at construction.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.CaiCaiDetailActivity;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.model.CaiCaiAll;
import com.belvoria.lib.utils.DateUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.UserUtils;

import java.util.List;

public class CaiCaiAdapter extends RecyclerView.Adapter {
    /**
     * These are the status codes the switch and judgeText compare against. A record whose code
     * matches none of them gets no colour, icon or divider change from the switch.
     */
    public static final int STATUS_GUESSING = 1; // 竞猜中
    public static final int STATUS_DRAWING = 2; // 待开奖
    public static final int STATUS_DISMISS = 4; // 已解散
    public static final int STATUS_END = 5;// 已结算
    private List<CaiCaiAll.CaiCaiRecord> datas;
    private Context context;
    private String TAG="CaiCaiAdapter==";
    /**
     * These are the values that setDatas' category is compared against. With any other category,
     * including the initial -1, the avatar and name views are not touched during a bind.
     */
    private int CAI_MY_PUT=0;
    private int CAI_OTHER=1;
    private int category=-1;
    /**
     * Used only for CAI_MY_PUT rows. Both this field and nickName stay null until setName_avar is
     * called.
     */
    private String avatar;
    private String nickName;
    /**
     * Read once in the constructor, so a later change of the id in UserUtils is not seen by this
     * adapter.
     */
    private final String mMyId;

    public CaiCaiAdapter(Context context) {
        this.context = context;
        mMyId = String.valueOf(UserUtils.getUserId());
    }

    public void setName_avar(String avatar, String nickName){
        this.avatar=avatar;
        this.nickName=nickName;
    }
    /**
     * Replaces the list and the category together and redraws at once, so rows are never bound
     * with a new list under an old category.
     */
    public void setDatas(List<CaiCaiAll.CaiCaiRecord> datas,int category) {
        this.datas=datas;
        this.category=category;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the root's layout attributes from the XML are not turned
        // into layout params. The RecyclerView's layout manager supplies default params instead.
        View view = View.inflate(context, R.layout.caicai_item, null);
        return new MyCaiCaiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Returns early when there are no records. getItemCount already reports 0 in that case.
        if(datas==null || datas.size()<=0){
            return;
        }
        MyCaiCaiViewHolder myCaiCaiViewHolder = (MyCaiCaiViewHolder) holder;
        final CaiCaiAll.CaiCaiRecord record = datas.get(position);
        // The two categories load the avatar in different ways: the stored avatar is drawn rounded
        // and the record's guess avatar is cropped, both with 4.
        if(category==CAI_MY_PUT){
            GlideImageLoader.loadRoundedImage(myCaiCaiViewHolder.mIcon,avatar,4);
            myCaiCaiViewHolder.mName.setText(nickName);
        }else if(category==CAI_OTHER){
            GlideImageLoader.loadCroppedImage(context,myCaiCaiViewHolder.mIcon,record.getGuessAvatar(),4);
            myCaiCaiViewHolder.mName.setText(record.getGuessNickname());
        }


        //头像跳转点击
        myCaiCaiViewHolder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile opened is always the record's user id, sent as class_id. This holds
                // even in category 1, where the row shows the guess nickname and avatar.
                Intent intent = new Intent(context, UserZoneActivity.class);
                intent.putExtra("class_id", String.valueOf(record.getUserId()));
                context.startActivity(intent);
            }
        });
        //竞猜标题
        myCaiCaiViewHolder.mContent.setText(record.getTitle());
        //按状态设置颜色和图标
        switch (record.getStatus()) {
            // Both active states get the same red text, the bright clock icon, a hidden end mark
            // and a hidden divider.
            case STATUS_GUESSING:
                myCaiCaiViewHolder.mEnd.setVisibility(View.GONE);
                myCaiCaiViewHolder.mStatus.setTextColor(context.getResources().getColor(R.color.caicaired));
                myCaiCaiViewHolder.mPushTime.setTextColor(context.getResources().getColor(R.color.caicaired));
                myCaiCaiViewHolder.mClock.setImageResource(R.drawable.cai_iv_clock);
                myCaiCaiViewHolder.mCai_end_ll.setVisibility(View.GONE);
                break;
            case STATUS_DRAWING:
                myCaiCaiViewHolder.mEnd.setVisibility(View.GONE);
                myCaiCaiViewHolder.mStatus.setTextColor(context.getResources().getColor(R.color.caicaired));
                myCaiCaiViewHolder.mPushTime.setTextColor(context.getResources().getColor(R.color.caicaired));
                myCaiCaiViewHolder.mClock.setImageResource(R.drawable.cai_iv_clock);
                myCaiCaiViewHolder.mCai_end_ll.setVisibility(View.GONE);
                break;
            case STATUS_DISMISS:
                myCaiCaiViewHolder.mEnd.setVisibility(View.VISIBLE);
                myCaiCaiViewHolder.mStatus.setTextColor(context.getResources().getColor(R.color.bb_gray));
                myCaiCaiViewHolder.mPushTime.setTextColor(context.getResources().getColor(R.color.bb_gray));
                myCaiCaiViewHolder.mClock.setImageResource(R.drawable.cai_iv_clock_darker);
                // The end divider appears only on the first finished row that comes right after an
                // unfinished one. This assumes the list is sorted with active records first. At
                // position 0 the divider is hidden.
                myCaiCaiViewHolder.mCai_end_ll.setVisibility(View.GONE);
                // For statuses 1, 2, 5, 4 at indexes 0 to 3, the divider shows only at index 2.
                // Index 3 follows a finished record, so its divider stays hidden.
                if(position!=0){
                    CaiCaiAll.CaiCaiRecord caiCaiRecord = datas.get(position - 1);
                    if(caiCaiRecord.getStatus()==STATUS_DISMISS||caiCaiRecord.getStatus()==STATUS_END){
                        myCaiCaiViewHolder.mCai_end_ll.setVisibility(View.GONE);
                    }else{
                        myCaiCaiViewHolder.mCai_end_ll.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Gets the same styling and the same divider rule as STATUS_DISMISS. The two cases
            // differ only in the label that judgeText sets.
            case STATUS_END:
                myCaiCaiViewHolder.mEnd.setVisibility(View.VISIBLE);
                myCaiCaiViewHolder.mStatus.setTextColor(context.getResources().getColor(R.color.bb_gray));
                myCaiCaiViewHolder.mPushTime.setTextColor(context.getResources().getColor(R.color.bb_gray));
                myCaiCaiViewHolder.mClock.setImageResource(R.drawable.cai_iv_clock_darker);
                myCaiCaiViewHolder.mCai_end_ll.setVisibility(View.GONE);
                if(position!=0){
                    CaiCaiAll.CaiCaiRecord caiCaiRecord = datas.get(position - 1);
                    if(caiCaiRecord.getStatus()==STATUS_DISMISS||caiCaiRecord.getStatus()==STATUS_END){
                        myCaiCaiViewHolder.mCai_end_ll.setVisibility(View.GONE);
                    }else{
                        myCaiCaiViewHolder.mCai_end_ll.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }

        // Passes both the guessing deadline and the draw time. Which of the two judgeText reads
        // depends on the status.
        judgeText(record.getStatus(), record.getUserId(), myCaiCaiViewHolder.mStatus, record.getEndDrawTime(), record.getDrawTime());
        //截止日期，各状态相同
        myCaiCaiViewHolder.mPushTime.setText("截止日期:" + DateUtils.formatRelativeDateTime(record.getEndDrawTime()));
        // The row opens the detail screen with the record id as guess_id and the record's user id
        // as user_id, both as strings.
        myCaiCaiViewHolder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CaiCaiDetailActivity.class);
                intent.putExtra("guess_id", String.valueOf(record.getRecordId()));
                intent.putExtra("user_id", String.valueOf(record.getUserId()));
                context.startActivity(intent);
            }
        });
    }


    //显示状态的文字
    private void judgeText(int status, long userId, TextView mStatus, long endDrawTime, long drawTime) {
        long systemTime = System.currentTimeMillis();
        // Compares as strings so that the long userId matches the stored string id, for example 42
        // against "42".
        boolean isMy = String.valueOf(userId).equals(mMyId);
        if (status == STATUS_GUESSING) {
            if (systemTime < endDrawTime) {
                if (isMy) {
                    mStatus.setText("正在进行");
                } else {
                    mStatus.setText("正在进行");
                }
            } else {
                if (isMy) {
                    mStatus.setText("待开奖中");
                } else {
                    mStatus.setText("结算中");
                }
            }
        }
        if (status == STATUS_DRAWING) {
            if (isMy) {
                if ((systemTime - drawTime) > 60 * 1000) {
                    mStatus.setText("可修改");
                } else {
                    mStatus.setText("已开奖");
                }
            } else {
                mStatus.setText("结算中");
            }
        }
        if (status == STATUS_END||status==STATUS_DISMISS) {
            mStatus.setText("已结束");
        }
        // Order matters here: STATUS_DISMISS passes both checks, so this second assignment wins,
        // and only STATUS_END keeps the ended label.
        if (status == STATUS_DISMISS) {
            mStatus.setText("已解散");
        }
    }

    @Override
    public int getItemCount() {
        return (datas!=null)?datas.size():0;
    }

    /**
     * Resolves each view once per holder. mItem is the whole row's click target and mCai_end_ll is
     * the divider toggled in the switch.
     */
    public class MyCaiCaiViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIcon;
        private final TextView mName;
        private final TextView mContent;
        private final TextView mPushTime;
        private final TextView mStatus;
        private final RelativeLayout mItem;
        private final ImageView mClock;
        private final ImageView mEnd;
        private final LinearLayout mCai_end_ll;

        public MyCaiCaiViewHolder(View itemView) {
            super(itemView);
            mItem = (RelativeLayout) itemView.findViewById(R.id.cai_rl_item);
            mIcon = (ImageView) itemView.findViewById(R.id.cai_iv_head);
            mEnd = (ImageView) itemView.findViewById(R.id.cai_iv_end);
            mName = (TextView) itemView.findViewById(R.id.cai_tv_name);
            mContent = (TextView) itemView.findViewById(R.id.cai_tv_content);
            mStatus = (TextView) itemView.findViewById(R.id.cai_tv_status);
            mPushTime = (TextView) itemView.findViewById(R.id.cai_tv_push_time);
            mClock = (ImageView) itemView.findViewById(R.id.cai_iv_clock);
            mCai_end_ll = (LinearLayout) itemView.findViewById(R.id.cai_end_ll);
        }
    }


}
