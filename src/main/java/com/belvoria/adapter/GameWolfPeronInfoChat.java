/*
 * Binds a wolf-game chat list whose rows are vote-result tables, the local user's messages, judge
 * messages (uid 10000) or other users' messages, each with a layout chosen by getItemViewType.
 * Text rows look the sender up first in mUserActorsWJ, which gives a seat number, then in
 * mUserActorsGZ, which shows 观众, and display the nickname and avatar. The displayed seat number
 * comes from tranlateSeat and depends on gameType. Vote-result rows hold a nested list driven by a
 * ResultItemAdapter. The constructor and setData take the lists and the local uid, while
 * setSpecialData swaps the list and redraws.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.WolfMessageBean;
import com.belvoria.lib.model.UserSelection;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.widget.emoji.EmoticonLoader;

import java.util.List;

/**
 * 游戏聊天的adapter
 */

public class GameWolfPeronInfoChat extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int SPECIAL = 100;
    private final int MYSPE = 200;
    private final int HESPE = 300;
    private final int JUDGE = 400;
    private int flag = 2;
    /**
     * mUserActorsWJ is searched first and supplies seat numbers; mUserActorsGZ is searched second.
     * Both must be non-null when a non-judge text row binds.
     */
    private List<MessageResult.GameInfo.ActorInfo> mUserActorsWJ;
    private List<MessageResult.GameInfo.ActorInfo> mUserActorsGZ;
    private Context context;
    private boolean isSpecial;
    //聊天内容的集合
    private List<WolfMessageBean> chatInfos;
    long myUid;
    private int gameType;

    public GameWolfPeronInfoChat(Context context, List<WolfMessageBean> chatInfos, List<MessageResult.GameInfo.ActorInfo> mUserActorsWJ, long uid, int gameType, List<MessageResult.GameInfo.ActorInfo> mUserActorsGZ) {
        this.context = context;
        this.chatInfos = chatInfos;
        this.mUserActorsGZ = mUserActorsGZ;
        this.mUserActorsWJ = mUserActorsWJ;
        this.myUid = uid;
        this.gameType = gameType;
        this.isSpecial = false;

    }

    /**
     * Replaces every input just as the constructor does, but does not notify, so the caller must
     * refresh the list.
     */
    public void setData(Context context, List<WolfMessageBean> chatInfos, List<MessageResult.GameInfo.ActorInfo> mUserActorsWJ, long uid, int gameType, List<MessageResult.GameInfo.ActorInfo> mUserActorsGZ) {
        this.context = context;
        this.chatInfos = chatInfos;
        this.mUserActorsGZ = mUserActorsGZ;
        this.mUserActorsWJ = mUserActorsWJ;
        this.myUid = uid;
        this.gameType = gameType;
        this.isSpecial = false;
    }

    private List<UserSelection> touPiao_result;
    String TAG = "==Chat==";

    /**
     * Marks the adapter as special and calls notifyDataSetChanged, so every row is rebound with
     * the new list.
     */
    public void setSpecialData(List<WolfMessageBean> chatInfos, int gameType) {
        this.chatInfos = chatInfos;
        // Only logged; each vote result row shows its own list. An empty list throws an
        // exception here.
        this.touPiao_result = chatInfos.get(chatInfos.size() - 1).getTouPiao_result();
        Log.e(TAG, "setSpecialData: map==" + touPiao_result.size());
        this.gameType = gameType;
        this.isSpecial = true;
        notifyDataSetChanged();
    }

    /**
     * A non-null vote result takes priority over the uid, and the local uid is checked before the
     * judge uid; so if myUid were 10000, judge messages would be typed MYSPE.
     */
    public int getItemViewType(int position) {
        if (chatInfos.get(position).getTouPiao_result() != null) {
            return SPECIAL;
        } else {
            if (chatInfos.get(position).getUid() == myUid) {
                return MYSPE;
            } else {
                // uid 10000 是法官
                if (chatInfos.get(position).getUid() == 10000L) {
                    return JUDGE;
                } else {
                    return HESPE;
                }
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only returns these four codes, so the else branch always has an inflated
        // view for MyViewHolder.
        if (viewType == SPECIAL) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_tou_result, parent, false);
            holder = new SpecialViewHodler(view);
        } else {
            View view = null;
            if (viewType == MYSPE) {
                view = LayoutInflater.from(context).inflate(R.layout.adapter_gamewolf_me_chat, parent, false);
            } else if (viewType == HESPE) {
                view = LayoutInflater.from(context).inflate(R.layout.adapter_gamewolf_chat, parent, false);
            } else if (viewType == JUDGE) {
                view = LayoutInflater.from(context).inflate(R.layout.adapter_gamewolf_judge_chat, parent, false);
            }
            holder = new MyViewHolder(view);
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (chatInfos.get(position).getTouPiao_result() != null) {
            SpecialViewHodler hodler = (SpecialViewHodler) holder;
            // A new result adapter is created on each bind, using the result list in this row.
            ResultItemAdapter resultItemAdapter = new ResultItemAdapter(context, chatInfos.get(position).getTouPiao_result(), gameType);
            hodler.mRecy_item.setAdapter(resultItemAdapter);
        } else {
            // The cast relies on getItemViewType having typed this row MYSPE, HESPE or JUDGE.
            MyViewHolder myholder = (MyViewHolder) holder;

            if (chatInfos == null) {
                return;
            }
            WolfMessageBean info = chatInfos.get(position);
            // Rows with a null format, or a format other than txt, bind nothing and keep the
            // recycled holder's contents.
            if (info.getFmt() == null)
                return;

            if (info.getFmt().equals("txt")) {
                myholder.chatTxt.setVisibility(View.VISIBLE);
                // chatTxt is already visible, so a null text leaves whatever the recycled view
                // last showed.
                if (info.getTxt() == null)
                    return;
                // Judge rows use a fixed name and avatar and do not touch the seat text.
                if (info.getUid() == 10000L) {
                    myholder.nameTxt.setText("法官");
                    myholder.userHead.setImageResource(R.drawable.kill_wolf_faguan_image);
                } else {
                    boolean found = false;
                    // Players are searched first. A uid that matches neither players nor
                    // spectators clears the recycled name, avatar and seat.
                    for (int i = 0; i < mUserActorsWJ.size(); i++) {
                        MessageResult.GameInfo.ActorInfo actorInfo = mUserActorsWJ.get(i);
                        if (info.getUid() == actorInfo.getUid()) {
                            myholder.nameTxt.setText(actorInfo.getNickname());
                            GlideImageLoader.loadHeadImage(myholder.userHead, actorInfo.getAvatar());
                            Log.e(TAG, "onBindViewHolder: seat===" + actorInfo.getSeat());
                            // For example, seat 4 in gameType 136 becomes 5 and shows 05号, while
                            // seat 9 becomes 10 and shows 10号.
                            int seat = tranlateSeat(actorInfo.getSeat());
                            if (seat >= 10) {
                                myholder.mGame_seat_number.setText(seat + "号");
                            } else {
                                myholder.mGame_seat_number.setText("0" + seat + "号");
                            }
                            found = true;
                            break;
                        }
                    }
                    // 不在玩家中时再从观众中查找
                    if (!found) {
                        for (int j = 0; j < mUserActorsGZ.size(); j++) {
                            MessageResult.GameInfo.ActorInfo actorInfo1 = mUserActorsGZ.get(j);
                            if (info.getUid() == actorInfo1.getUid()) {
                                myholder.nameTxt.setText(actorInfo1.getNickname());
                                GlideImageLoader.loadHeadImage(myholder.userHead, actorInfo1.getAvatar());
                                myholder.mGame_seat_number.setText("观众");
                                found = true;
                                break;
                            }
                        }
                    }
                    if (!found) {
                        myholder.nameTxt.setText("");
                        myholder.userHead.setImageDrawable(null);
                        myholder.mGame_seat_number.setText("");
                    }
                }

                // endLength and defaultColor are never assigned in this class, so both are 0 at
                // this call.
                content = info.getTxt();
                SpannableStringBuilder ss = new SpannableStringBuilder(
                        content
                );
                EmoticonLoader.loadEmoticonWithColor(context, ((MyViewHolder) holder).chatTxt, ss, 0, content.length(), defaultColor, R.array.array_expression, false, 0, endLength);
            }
        }

    }

    String content;
    String nameText;
    String msg;

    private int endLength;
    private int defaultColor;

    /**
     * Maps a raw seat to its displayed number by gameType: 136 and 138 add 1, while 137 adds 1 for
     * seats up to 2 and 4 for higher seats, so seat 3 shows as 7. Any other gameType returns 0.
     */
    public int tranlateSeat(int seat) {
        int tranlatedSeat = 0;
        if (gameType == 136) {
            tranlatedSeat = seat + 1;
        } else if (gameType == 137) {
            if (seat <= 2) {
                tranlatedSeat = seat + 1;
            } else {
                tranlatedSeat = seat + 4;
            }
        } else if (gameType == 138) {
            tranlatedSeat = seat + 1;
        }
        return tranlatedSeat;
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return chatInfos.size();
    }

    /**
     * Used for all three message layouts; the seat text is written for players and spectators
     * only.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView userHead;
        public TextView nameTxt;
        public TextView chatTxt;
        public ImageView chatImg;
        public ImageView throwImg;
        private final TextView mGame_seat_number;

        public MyViewHolder(View view) {
            super(view);
            userHead = (ImageView) view.findViewById(R.id.gamereadychatheadimage);
            nameTxt = (TextView) view.findViewById(R.id.gamereadychatname);
            chatTxt = (TextView) view.findViewById(R.id.gamereadychatmessage);
            chatImg = (ImageView) view.findViewById(R.id.chat_img_left);
            throwImg = (ImageView) view.findViewById(R.id.gamereadythrowimage);
            mGame_seat_number = (TextView) view.findViewById(R.id.game_seat_number);
        }
    }

    /**
     * The vertical LinearLayoutManager is set once per holder, and onBindViewHolder only replaces
     * the adapter.
     */
    public class SpecialViewHodler extends RecyclerView.ViewHolder {

        private final RecyclerView mRecy_item;

        public SpecialViewHodler(View view) {
            super(view);
            mRecy_item = (RecyclerView) view.findViewById(R.id.result_item);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecy_item.setLayoutManager(linearLayoutManager);
        }
    }


}
