/*
 * Binds a list of slave entries to cards in a RecyclerView: each card shows name, nickname, worth
 * and a head image, is styled by slave level, then by status (idle, working, recalled, or status
 * 4). What a card shows also depends on flag, where "1" gives one button set and long-press
 * deletion, and on the reference time from setDataTime, which decides whether a working card
 * counts down or offers its income. Taps and long-presses go out through the listener interfaces
 * with the card's current position. Each counting card owns a CountDownTaskTimer.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.SlaveVo;
import com.belvoria.lib.utils.DateUtils;
import com.belvoria.lib.utils.GlideImageLoader;

import java.util.List;

public class GameSlaveRecycler extends RecyclerView.Adapter<GameSlaveRecycler.MyViewHolder> {

    private Context context;
    /**
     * Reference time compared with each entry's end-work time; the countdown length is the
     * difference, so both must be in the same unit, which the timer reads as milliseconds.
     */
    long times;
    private SlaveVo slaveVo;
    /**
     * One card per entry, in list order; null is allowed and counts as an empty list.
     */
    List<SlaveVo.SlaveInfo.SlaveEntry> listslave;
    private RenameClick renameClick;
    private GameSalseLong mDeleteUserListener;
    private GameSalsePairenwu gameSalsePairenwu;
    private GameSalseQiangjinbi gameSalseQiangjinbi;
    OnFinishListener mOnFinishListener;
    OnGetSlavesDatas onGetSlavesDatas;
    /**
     * Only the value "1" selects the flag branches below; any other value, null included, takes
     * the other branch, because "1".equals(flag) is used throughout.
     */
    private String flag, mtoken, uid;


    /**
     * Countdown shown on a card's task timer view; one is started every time a working card is
     * bound, and it is cancelled when its card leaves the list.
     */
    class CountDownTaskTimer extends CountDownTimer {
        TextView timeView;
        int slaveIndex;

        public CountDownTaskTimer(long millisInFuture, long countDownInterval, TextView v, int i) {
            super(millisInFuture, countDownInterval);
            timeView = v;
            slaveIndex = i;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Called about once a second, the 1000 ms interval given at bind time, with the
            // remaining milliseconds; an "s" is appended to the formatted text.
            String text = DateUtils.formatDuration(millisUntilFinished);
            timeView.setText(text + "s");
        }

        @Override
        public void onFinish() {
            // Each card whose countdown ends makes one call here, so three cards ending give three
            // calls, and none of them says which card ended.
            cancel();
            if (mOnFinishListener != null) {
                mOnFinishListener.onFinish();
            }
        }
    }

    /**
     * Only stores the value; nothing is notified, so bound cards keep their layouts and timers
     * until they are bound again.
     */
    public void setDataTime(long times) {
        this.times = times;
    }

    /**
     * Reads the initial list from slaveVo's data; with a null slaveVo the list stays null and the
     * adapter shows zero items until setData is called.
     */
    public GameSlaveRecycler(Context context, SlaveVo slaveVo, String mtoken, String uid, String flag) {
        this.context = context;
        this.slaveVo = slaveVo;
        this.mtoken = mtoken;
        this.uid = uid;
        this.flag = flag;
        if (this.slaveVo != null) {
            listslave = this.slaveVo.getData().getSlave();
        }
    }

    /**
     * Visibility rules read flag only while binding, so they change on the next bind; the
     * long-press check reads it at tap time and follows at once.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Replaces the whole list and redraws every card; passing null shows zero cards.
     */
    public void setData(List<SlaveVo.SlaveInfo.SlaveEntry> slaveEntries) {
        this.listslave = slaveEntries;
        notifyDataSetChanged();
    }

    /**
     * Announces just one insertion at pisition, so the new list should be the old one with a
     * single entry added there; any other difference is not redrawn until a later notify.
     */
    public void setDataAF(List<SlaveVo.SlaveInfo.SlaveEntry> slaveEntries, int pisition) {
        this.listslave = slaveEntries;
        notifyItemInserted(pisition);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All cards share one layout and a single view type.
        View view = LayoutInflater.from(context).inflate(R.layout.itme_layout_slave, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A holder that cannot be recycled is not handed to another entry when scrolled out, so
        // the visibility changes, listeners and timer set below for one entry never carry over to
        // a different one.
        holder.setIsRecyclable(false);       //设置item不复用
        holder.tv_rename.setText(listslave.get(position).getNickname());
        holder.tv_socialcion.setText("身价：" + listslave.get(position).getWorth() + "金币");
        // A normal entry gets its username and avatar. For a monster, the name is set only when
        // the avatar is empty; in both cases the image view then gets a load of an empty address
        // with a placeholder drawable.
        if (listslave.get(position).getMonster() == false) {
            holder.tv_name.setText(listslave.get(position).getUsername());
            GlideImageLoader.loadHeadImage(holder.iv_slave_image, listslave.get(position).getAvatar());
        } else {
            if (TextUtils.isEmpty(listslave.get(position).getAvatar())) {
                holder.tv_name.setText("小撕鸡");
            } else {
                GlideImageLoader.loadHeadImage(holder.iv_slave_image, listslave.get(position).getAvatar());
            }
            GlideImageLoader.loadImageWithPlaceholder(holder.iv_slave_image, "", R.drawable.slave_shouhushou_image);
        }
        // The click handlers below read the card's current adapter position, which follows an
        // insertion above it, and the listeners they call must be set before the user taps, or the
        // tap throws.
        holder.tv_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                renameClick.onDataChange(holder.getAdapterPosition());
            }
        });
        holder.iv_slave_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                renameClick.onDataHead(holder.getAdapterPosition());
            }
        });
        holder.ivrobpeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                renameClick.onGetpenple(holder.getAdapterPosition());
            }
        });
        holder.iv_rob_zhaohui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameClick.onZhaohui(holder.getAdapterPosition());
            }
        });
        holder.bottom_jierenwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameSalsePairenwu.Pairenwu(holder.getAdapterPosition());
            }
        });
        holder.lin_salse.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The long-press is always consumed (returns true), but a delete is requested only
                // with flag "1" and a non-monster entry.
                if ("1".equals(flag)) {
                    if (listslave.get(holder.getAdapterPosition()).getMonster() == false) {
                        mDeleteUserListener.deleteUser(holder.getAdapterPosition());
                    }
                }
                return true;
            }
        });
        // Levels 1 to 5 each pick a badge and a background and share the same text colours; any
        // other level leaves them as inflated. This runs before the status switch, so statuses 0
        // and 3 then replace the background with white and recolour both texts.
        switch (listslave.get(position).getSlaveLevel()) {
            case 1:
                holder.iv_slave_lv.setImageResource(R.drawable.slave_cardfuben_lv1);
                holder.lin_salse.setBackgroundResource(R.drawable.slave_background_gray);
                holder.tv_socialcion.setTextColor(context.getResources().getColor(R.color.bright_yellow));
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 2:
                holder.iv_slave_lv.setImageResource(R.drawable.slave_cardfuben_lv2);
                holder.lin_salse.setBackgroundResource(R.drawable.slave_background_grenn);
                holder.tv_socialcion.setTextColor(context.getResources().getColor(R.color.bright_yellow));
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 3:
                holder.iv_slave_lv.setImageResource(R.drawable.slave_cardfuben_lv3);
                holder.lin_salse.setBackgroundResource(R.drawable.slave_background_blue);
                holder.tv_socialcion.setTextColor(context.getResources().getColor(R.color.bright_yellow));
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 4:
                holder.iv_slave_lv.setImageResource(R.drawable.slave_cardfuben_lv4);
                holder.lin_salse.setBackgroundResource(R.drawable.slave_background_purple);
                holder.tv_socialcion.setTextColor(context.getResources().getColor(R.color.bright_yellow));
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 5:
                holder.iv_slave_lv.setImageResource(R.drawable.slave_cardfuben_lv5);
                holder.lin_salse.setBackgroundResource(R.drawable.slave_background_orange);
                holder.tv_socialcion.setTextColor(context.getResources().getColor(R.color.bright_yellow));
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                break;
        }
        Log.e("===2222===", "=====" + listslave.get(position).getStatus());
        // Only statuses 0, 1, 3 and 4 are handled; any other value matches no case and leaves
        // bottom layouts and buttons as inflated.
        switch (listslave.get(position).getStatus()) {
            case 0: //空闲

                if ("1".equals(flag)) {
                    holder.ivrobpeople.setVisibility(View.GONE);
                    holder.bottom_jierenwu.setVisibility(View.VISIBLE);
                } else {
                    holder.bottom_jierenwu.setVisibility(View.GONE);
                    // Outside flag "1", the first card never shows ivrobpeople for statuses 0, 1
                    // and 4, while status 3 shows it even at position 0.
                    if (position == 0) {
                        holder.ivrobpeople.setVisibility(View.GONE);
                    } else {
                        holder.ivrobpeople.setVisibility(View.VISIBLE);
                    }
                }
                holder.tv_fuyong.setText("正在休息中~");
                holder.iv_rob_zhaohui.setVisibility(View.GONE);
                holder.slave_bottom_layout1.setVisibility(View.VISIBLE);
                holder.slave_bottom_layout2.setVisibility(View.GONE);
                holder.slave_bottom_layout3.setVisibility(View.GONE);
                holder.lin_salse.setBackgroundResource(R.drawable.slave_background_white);
                holder.tv_socialcion.setTextColor(context.getResources().getColor(R.color.input));
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.b9));
                break;
            case 1: //做任务
                if ("1".equals(flag)) {
                    holder.ivrobpeople.setVisibility(View.GONE);
                    holder.bottom_jierenwu.setVisibility(View.GONE);
                } else {
                    holder.bottom_jierenwu.setVisibility(View.GONE);
                    if (position == 0) {
                        holder.ivrobpeople.setVisibility(View.GONE);
                    } else {
                        holder.ivrobpeople.setVisibility(View.VISIBLE);
                    }
                }
                // While times is still before the end time, layout2 shows a countdown; once times
                // reaches or passes it, layout3 shows the income and collecting it becomes
                // possible.
                if (times < listslave.get(position).getEndWorkTime()) {
                    holder.slave_bottom_layout2.setVisibility(View.VISIBLE);
                    holder.slave_bottom_layout1.setVisibility(View.GONE);
                    holder.slave_bottom_layout3.setVisibility(View.GONE);
                    holder.iv_rob_zhaohui.setVisibility(View.GONE);
                    // For example, an end time of 1,000,090,000 and times of 1,000,000,000 give
                    // 90,000 ms, a countdown of ninety one-second ticks.
                    Long finishTime = listslave.get(position).getEndWorkTime() - times;
                    // The holder keeps the timer so onViewDetachedFromWindow can cancel it; the
                    // position is passed in as slaveIndex.
                    holder.timer = new CountDownTaskTimer(finishTime, 1000, holder.renwu_time, position);
                    holder.timer.start();
                    holder.renwu_name.setText("正在" + listslave.get(position).getWork());
                    // A positive extra income is shown as an addition, so expected 100 and extra
                    // 20 show "100+20金币"; zero or less shows only the expected amount.
                    if (!TextUtils.isEmpty("" + listslave.get(position).getExtIncome()) && listslave.get(position).getExtIncome() > 0) {
                        holder.renwu_money.setText(listslave.get(position).getExpectIncome() + "+" + listslave.get(position).getExtIncome() + "金币");
                    } else {
                        holder.renwu_money.setText(listslave.get(position).getExpectIncome() + "金币");
                    }
                } else {
                    holder.slave_bottom_layout3.setVisibility(View.VISIBLE);
                    holder.slave_bottom_layout1.setVisibility(View.GONE);
                    holder.slave_bottom_layout2.setVisibility(View.GONE);
                    holder.iv_rob_zhaohui.setVisibility(View.GONE);
                    holder.iv_money_right_bg.setText("" + listslave.get(position).getIncome());
                    // Collecting reports the card's current position to gameSalseQiangjinbi, which
                    // must already be set.
                    holder.iv_money_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("===2222===", "=====0000");
                            gameSalseQiangjinbi.Qiangjinbi(holder.getAdapterPosition());
                        }
                    });
                }

                break;
            case 3: //召回
                // A recalled card always shows the entry's work text in layout1; with flag "1" it
                // also shows iv_rob_zhaohui and bottom_jierenwu, which lead to onZhaohui and
                // Pairenwu.
                holder.tv_socialcion.setTextColor(context.getResources().getColor(R.color.input));
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.b9));
                holder.lin_salse.setBackgroundResource(R.drawable.slave_background_white);
                if ("1".equals(flag)) {
                    holder.iv_rob_zhaohui.setVisibility(View.VISIBLE);
                    holder.ivrobpeople.setVisibility(View.GONE);
                    holder.bottom_jierenwu.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_rob_zhaohui.setVisibility(View.GONE);
                    holder.ivrobpeople.setVisibility(View.VISIBLE);
                    holder.bottom_jierenwu.setVisibility(View.GONE);
                }
                holder.tv_fuyong.setText(listslave.get(position).getWork());
                holder.slave_bottom_layout1.setVisibility(View.VISIBLE);
                holder.slave_bottom_layout2.setVisibility(View.GONE);
                holder.slave_bottom_layout3.setVisibility(View.GONE);
                break;
            case 4:
                if ("1".equals(flag)) {
                    holder.ivrobpeople.setVisibility(View.GONE);
                    holder.bottom_jierenwu.setVisibility(View.GONE);
                } else {
                    holder.bottom_jierenwu.setVisibility(View.GONE);
                    if (position == 0) {
                        holder.ivrobpeople.setVisibility(View.GONE);
                    } else {
                        holder.ivrobpeople.setVisibility(View.VISIBLE);
                    }
                }
                // Same timing rules as status 1: layout2 with a countdown before the end time,
                // layout3 with collectable income after it.
                if (times < listslave.get(position).getEndWorkTime()) {
                    holder.slave_bottom_layout2.setVisibility(View.VISIBLE);
                    holder.slave_bottom_layout1.setVisibility(View.GONE);
                    holder.slave_bottom_layout3.setVisibility(View.GONE);
                    holder.iv_rob_zhaohui.setVisibility(View.GONE);

                    Long finishTime = listslave.get(position).getEndWorkTime() - times;

                    holder.timer = new CountDownTaskTimer(finishTime, 1000, holder.renwu_time, position);
                    holder.timer.start();
                    holder.renwu_name.setText("正在" + listslave.get(position).getWork());
                    // Here a positive attenuation is subtracted in the text, so expected 100 and
                    // attenuation 15 show "100-15金币".
                    if (!TextUtils.isEmpty("" + listslave.get(position).getAttenuationIncome()) && listslave.get(position).getAttenuationIncome() > 0) {
                        holder.renwu_money.setText(listslave.get(position).getExpectIncome() + "-" + listslave.get(position).getAttenuationIncome() + "金币");
                    } else {
                        holder.renwu_money.setText(listslave.get(position).getExpectIncome() + "金币");
                    }

                } else {
                    holder.slave_bottom_layout3.setVisibility(View.VISIBLE);
                    holder.slave_bottom_layout1.setVisibility(View.GONE);
                    holder.slave_bottom_layout2.setVisibility(View.GONE);
                    holder.iv_rob_zhaohui.setVisibility(View.GONE);
                    holder.iv_money_right_bg.setText("" + listslave.get(position).getIncome());
                    holder.iv_money_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("===2222===", "=====0000");
                            gameSalseQiangjinbi.Qiangjinbi(holder.getAdapterPosition());
                        }
                    });

                }
                break;
        }
    }

    /**
     * A card that leaves the list is not reused (see onBindViewHolder), so its countdown stops
     * with it; a card shown again is bound afresh and starts a new one.
     */
    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        if (holder.timer != null) {
            holder.timer.cancel();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero, so binding is never asked for until setData gives a list.
        return listslave == null ? 0 : listslave.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name, tv_rename, renwu_money, renwu_name, tv_fuyong, iv_money_right_bg, renwu_time, tv_socialcion, iv_rob_zhaohui;
        public ImageView iv_slave_image, iv_slave_lv, ivrobpeople, bottom_jierenwu, iv_money_bg;
        public RelativeLayout lin_salse;
        /**
         * Countdown started at this card's latest working bind; null for cards that never counted
         * down.
         */
        CountDownTaskTimer timer;

        public LinearLayout slave_bottom_layout1;
        public LinearLayout slave_bottom_layout2;
        public LinearLayout slave_bottom_layout3;

        /**
         * Looks up each child view once; every id must exist in the layout with the type cast
         * here, or the cast throws or later calls meet null.
         */
        public MyViewHolder(View view) {
            super(view);
            bottom_jierenwu = (ImageView) view.findViewById(R.id.bottom_jierenwu);
            iv_slave_image = (ImageView) view.findViewById(R.id.iv_slave_image);
            ivrobpeople = (ImageView) view.findViewById(R.id.iv_rob_people);
            iv_rob_zhaohui = (TextView) view.findViewById(R.id.iv_rob_zhaohui);
            tv_rename = (TextView) view.findViewById(R.id.tv_rename);
            tv_fuyong = (TextView) view.findViewById(R.id.tv_fuyong1);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_slave_lv = (ImageView) view.findViewById(R.id.iv_slave_lv);
            tv_socialcion = (TextView) view.findViewById(R.id.tv_socialcion);
            renwu_time = (TextView) view.findViewById(R.id.renwu_time);
            renwu_money = (TextView) view.findViewById(R.id.renwu_money);
            renwu_name = (TextView) view.findViewById(R.id.renwu_name);
            iv_money_bg = (ImageView) view.findViewById(R.id.iv_money_bg);
            iv_money_right_bg = (TextView) view.findViewById(R.id.iv_money_right_bg);
            lin_salse = (RelativeLayout) view.findViewById(R.id.lin_salse);
            slave_bottom_layout1 = (LinearLayout) view.findViewById(R.id.slave_bottom_layout1);
            slave_bottom_layout2 = (LinearLayout) view.findViewById(R.id.slave_bottom_layout2);
            slave_bottom_layout3 = (LinearLayout) view.findViewById(R.id.slave_bottom_layout3);
        }

    }

    //回调接口
    public interface RenameClick {
        /**
         * Called with the adapter position when the nickname is tapped.
         */
        void onDataChange(int positon);

        /**
         * Called when the head image is tapped.
         */
        void onDataHead(int positon);

        /**
         * Called when ivrobpeople is tapped; it is visible only outside flag "1", apart from the
         * first card in statuses 0, 1 and 4.
         */
        void onGetpenple(int positon);

        /**
         * Called when iv_rob_zhaohui is tapped; it is visible only on recalled cards with flag
         * "1".
         */
        void onZhaohui(int positon);
    }


    public void RenameLintener(RenameClick renameClick) {
        this.renameClick = renameClick;
    }

    //回调接口
    public interface GameSalseLong {
        /**
         * Called on long-press only when flag is "1" and the entry is not a monster.
         */
        void deleteUser(int position);
    }

    public void setDeleteUserListener(GameSalseLong mDeleteUserListener) {
        this.mDeleteUserListener = mDeleteUserListener;
    }


    //回调接口
    public interface GameSalsePairenwu {
        /**
         * Called when bottom_jierenwu is tapped, which is visible only with flag "1" on idle or
         * recalled cards.
         */
        void Pairenwu(int position);
    }

    public void setGameSalsePairenwuListener(GameSalsePairenwu gameSalsePairenwu) {
        this.gameSalsePairenwu = gameSalsePairenwu;
    }

    //回调接口
    public interface GameSalseQiangjinbi {
        /**
         * Called when iv_money_bg is tapped on a status 1 or 4 card whose end time times has
         * reached.
         */
        void Qiangjinbi(int position);
    }

    public void setGameSalseQiangjinbiListener(GameSalseQiangjinbi gameSalseQiangjinbi) {
        this.gameSalseQiangjinbi = gameSalseQiangjinbi;
    }

    public interface OnGetSlavesDatas {
        void onGetSlavesDatas(List<SlaveVo.SlaveInfo.SlaveEntry> slavesDatas);
    }

    public void setOnGetSlavesDatas(OnGetSlavesDatas onGetSlavesDatas) {
        this.onGetSlavesDatas = onGetSlavesDatas;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
    }

    public interface OnFinishListener {
        /**
         * Takes no argument, so a listener cannot tell which card's countdown ended.
         */
        public void onFinish();
    }
}
