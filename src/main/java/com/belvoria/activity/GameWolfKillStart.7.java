package com.belvoria.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belvoria.R;
import com.belvoria.adapter.GameWolfPeronInfoChat;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.PlayerResultInfo;
import com.belvoria.lib.model.WolfMessageBean;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.widget.dialog.BureauDialog;
import com.belvoria.widget.CustomRelView;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GameWolfKillStart extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIv_left_bottom_invite, mIv_left_bottom_begin, mIv_left_bottom_speak, mIdentify_skill_iv;

    private ImageView mKill_giveup;

    private String roomId;

    private LinearLayout mGame_bg;

    long gameactid = 0L;
    private RecyclerView mKill_recyclerview;
    private GameWolfPeronInfoChat mGameReadyPeronInfoChatadapter;

    private List<CustomRelView> customSeatViewsUnLock;

    private List<MessageResult.GameInfo.ActorInfo> mUserActorsAll;
    //玩家
    private List<MessageResult.GameInfo.ActorInfo> mUserActorsWJ;
    //观众
    private List<MessageResult.GameInfo.ActorInfo> mUserActorsGZ;
    private List<MessageResult.GameInfo.ActorInfo> mUserActorsGameStart;

    private boolean isCancle; //是否为取消
    private boolean isRoomFZ; //是否为房主
    private int gameType;

    private boolean gameIsBegin = false;

    private List<LinearLayout> identifiesLIN;
    private List<TextView> identifiesTV;
    //聊天记录集合
    private List<WolfMessageBean> mInfoList = new ArrayList<>();
    int day = 0;

    private int UP_SEAT = 0;
    private int DOWN_SEAT = 1;

    boolean isHaveShouWei = false;
    private int NORMAL_KILL = 1;

    private ArrayList<Integer> identifyLists;

    private boolean USER_TOUPIAO = false;

    //服务器自定义座位号
    private int realSeat = -1;
    private String mMyID;
    //1-->狼人 2-->平民  3-->预言家   4-->女巫  5-->猎人 6-->白痴 7-->守护
    private int myIdentify;
    private boolean meIsDeath = false;

    private boolean meIsGZ = false;

    /**
     * 投票
     */
    private void AF_Game_TouPiao(MessageResult.getWolfRoomData message) {
        // The death check runs first so meIsDeath is current before deciding whether to show the
        // vote controls.
        AF_public_isMyDeath();

        USER_TOUPIAO = true; //投票标志位
        clearProcessSpeak();
        WarningMusic(20);
        //文字提示
        AF_public_Game_setSomething("开始处决投票" , Integer.parseInt(message.getLimit()), R.drawable.game_wolf_toupiao);
        //发送信息
        setMessageKill(10000, "用户开始投票", "txt");
        mIv_left_bottom_begin.setVisibility(View.GONE);
        mIv_left_bottom_speak.setVisibility(View.INVISIBLE);
        AF_public_closemic();

        // Only living seated players get the give-up button and vote icon; dead players and
        // audience see them hidden.
        if (!meIsDeath && !meIsGZ) {
            //投票
            mKill_giveup.setVisibility(View.VISIBLE);
            AF_public_setIcon(7, true);
        } else {
            //投票
            mKill_giveup.setVisibility(View.GONE);
        }


    }



    private void AF_Game_TouPiao_Success(MessageResult.getWolfRoomData message) {
        //自己投票成功
        setMessageKill(10000, "你投了 【" + realSeat + "】", "txt");
        mKill_giveup.setVisibility(View.GONE);
        AF_public_setIcon(7, false);
    }


    private void AF_Game_toupiao_Result(MessageResult.getWolfRoomData message) {

        mKill_giveup.setVisibility(View.GONE);
        AF_public_setIcon(7, false);

        //白痴玩家的id, 为0时按死亡结果处理
        long sb = message.getSb();
        //投票结果展示
        result_display(message);
        // sb is the uid of the player revealed as the idiot; when it is 0 the vote is handled as a
        // normal death, and a deadId of 0 means nobody died.
        if (sb == 0) {
            //死亡人的信息
            long deadId = message.getDeadId();  //获取本轮死亡用户
            if (deadId != 0) {
                // AF_public_getBean is assumed to find the uid; if it returns null, getSeat throws
                // here.
                MessageResult.GameInfo.ActorInfo bean = AF_public_getBean(deadId);
                int seat = bean.getSeat(); //原始座位
                int actuallyseat = tranlateSeat(seat);

                // The seat view list is indexed by the raw server seat, not the translated one;
                // the translated number is only for display text and the death dialog.
                customSeatViewsUnLock.get(seat).setDeadIconVisible(NORMAL_KILL); //设置死亡图标
                WarningMusic(23);
                final com.belvoria.lib.widget.dialog.DeathDialog deathDialog = new com.belvoria.lib.widget.dialog.DeathDialog(GameWolfKillStart.this, actuallyseat, bean.getAvatar());
                final Timer timer = new Timer();
                // TimerTask runs on a background thread, so the dialog is dismissed off the UI
                // thread; the timer is cancelled inside the task so its thread ends after this one
                // shot.
                timer.schedule(new TimerTask() {
                    public void run() {
                        deathDialog.dismiss();
                        timer.cancel();
                    }
                }, 2000);
                setMessageKill(10000, "【" + actuallyseat + "】 玩家死亡", "txt");
                //将用户逐条移出
                for (Iterator<MessageResult.GameInfo.ActorInfo> it = mUserActorsWJ.iterator(); it.hasNext(); ) {
                    MessageResult.GameInfo.ActorInfo b = it.next();
                    if (b.getUid3() == deadId) {
                        it.remove();
                    }
                }
                Log.e("==GameWolfKillStart==", "AF_Game_toupiao_Result: 剩余玩家人数==" + mUserActorsWJ.size());
                //暂存死亡用户
                deathLists_id.add(deadId);
            } else {
                //没有人死亡的情况
                setMessageKill(10000, "投票结果：无玩家死亡", "txt");
            }
        } else {
            MessageResult.GameInfo.ActorInfo bean = AF_public_getBean(sb);
            int seatXXX = bean.getSeat(); //原始座位
            int actuallyseat = tranlateSeat(seatXXX);

            WarningMusic(18);
            setMessageKill(10000, "【" + actuallyseat + "】 玩家身份是 【白痴】", "txt");
            //发送标识
            customSeatViewsUnLock.get(seatXXX).setIdentify_BiaoShi(true, 5, gameType, seatXXX, identifyLists);
        }
    }

    private void result_display(MessageResult.getWolfRoomData message) {
        List<com.belvoria.lib.model.UserSelection> userSelections = new ArrayList<>();
        com.belvoria.lib.model.UserSelection userSelection;
        List<MessageResult.GameInfo.ActorInfo> users;
        if (message.getVotes() != null) {
            // Each vote entry maps the voted-for uid (key) to the uids who voted for them (value);
            // the casts assume Long keys and long[] values.
            Iterator entries = message.getVotes().entrySet().iterator();
            //投票成功的用户
            while (entries.hasNext()) {
                userSelection = new com.belvoria.lib.model.UserSelection();
                users = new ArrayList<>();
                Map.Entry entry = (Map.Entry) entries.next();
                long key = (Long) entry.getKey();
                //这里选择的是一个UID列表
                long[] value = (long[]) entry.getValue();
                //把该UID转换成用户bean
                MessageResult.GameInfo.ActorInfo customView = AF_public_getBean(key);
                userSelection.setUser(customView);
                for (long v : value) {
                    //把该UID转换成用户bean
                    MessageResult.GameInfo.ActorInfo userView = AF_public_getBean(v);
                    users.add(userView);
                }
                userSelection.setUsers(users);
                userSelections.add(userSelection);
            }
        }
        //用户未投票
        if (message.getUnVotes() != null) {
            userSelection = new com.belvoria.lib.model.UserSelection();
            users = new ArrayList<>();
            long[] unVotes = message.getUnVotes();
            for (long unVote : unVotes) {
                //把该UID转换成用户bean
                MessageResult.GameInfo.ActorInfo userView = AF_public_getBean(unVote);
                users.add(userView);
            }

            //为空代表弃票
            userSelection.setUser(null);
            userSelection.setUsers(users);
            userSelections.add(userSelection);
        }

        WolfMessageBean temMessage = new WolfMessageBean(userSelections);
        mInfoList.add(temMessage);
        //发次特别通知到界面
        mGameReadyPeronInfoChatadapter.setSpecialData(mInfoList, gameType);
        // Scrolls to the entry just appended; mInfoList is never empty here because one bean was
        // added above.
        mKill_recyclerview.scrollToPosition(mInfoList.size() - 1);
    }

    private void AF_Game_End(MessageResult.getWolfRoomData message) {
        AF_public_BookOpen(false);
        //刷新身份图标
        for (int i = 0; i < identifiesLIN.size(); i++) {
            identifiesLIN.get(i).setVisibility(View.VISIBLE);
            identifiesTV.get(i).setText("0");
        }


        String his = message.getNewRate();
        String rateResult = message.getChangeRate();


        PlayerResultInfo bean = null;
        long idY;
        String headImage = null;
        List<PlayerResultInfo> wolfPeopleInfos = new ArrayList<>();
        List<PlayerResultInfo> shenPeopleInfos = new ArrayList<>();
        List<PlayerResultInfo> goodPeopleInfos = new ArrayList<>();

        int winCoin = 0;
        int winPoint = 0;
        StringBuilder stringBuilder = new StringBuilder();
        WarningMusic(5);
        // result 1 means wolves won; any other value is shown as a good-side win, but the delayed
        // sound plays only for 1 or 2.
        int result = message.getResult();
        //结束游戏语音
        Log.e("==GameWolfKillStart==", "AF_Game_End: result==" + result);
        Log.e("==GameWolfKillStart==", "AF_Game_End: data==" + message.getActorState().toString() );

        for (MessageResult.getWolfRoomData.WolfActorState actorState : message.getActorState()) {
            idY = actorState.getUid5();
            int idetify = actorState.getIdentity3();
            Integer deathType = actorState.getDeathType();
            Boolean deathState = actorState.isDeath();
            int tempSeat = -1;


            Log.e("==GameWolfKillStart==", "AF_Game_End: idetify==" + idetify);
            //更新数据数据源
            for (MessageResult.GameInfo.ActorInfo bean2 : mUserActorsGameStart) {
                // Matching on uid against mUserActorsGameStart keeps players who have since died
                // or left in the end report; tempSeat stays -1 if no match is found.
                if (bean2.getUid3() != idY)
                    continue;
                tempSeat = tranlateSeat(bean2.getSeat());
                headImage = bean2.getAvatar();
                bean = new PlayerResultInfo(idY, idetify, tempSeat, headImage);
                Log.e("==GameWolfKillStart==", "AF_Game_End: idetify=00=" + idetify);

                if (idetify == 1) {
                    wolfPeopleInfos.add(bean);
                    Log.e("==GameWolfKillStart==", "AF_Game_End: wolfPeopleInfos.size==" + wolfPeopleInfos.size());
                } else if (idetify == 2) {
                    goodPeopleInfos.add(bean);
                } else {
                    shenPeopleInfos.add(bean);
                }
                // Identity badges are zero-based here, so the server identity (1 to 7) is shifted
                // down by one, e.g. hunter 5 becomes 4.
                customSeatViewsUnLock.get(bean2.getSeat()).setIdentify_BiaoShi(true, idetify - 1, gameType, bean2.getSeat(), identifyLists);
                break;
            }
            //获取我获得的积分和金币
            if (String.valueOf(idY).equals(mMyID)) {
                //是我的信息
                winCoin = actorState.getWinCoin2();
                winPoint = actorState.getWinPoint2();
            }


            stringBuilder = Fa_Guan_End_Speak(stringBuilder, idetify, tempSeat, deathType, deathState);


        }
        String hintmessage = null;
        Log.e("==GameWolfKillStart==", "AF_Game_End: wolfPeopleInfos==" + wolfPeopleInfos.size()+"....goodPeopleInfos==" + goodPeopleInfos.size()+"....shenPeopleInfos==" + shenPeopleInfos.size());
        Log.e("==GameWolfKillStart==", "AF_Game_End: winCoin==" + winCoin+"...winPoint=="+winPoint);
        // Icon codes for the end dialog: 0 wolf win, 1 wolf loss, 2 good win, 3 good loss, chosen
        // from my identity and the result.
        int WinLostIden = -1;
        if (result == 1) {
            if (myIdentify == 1) {
                Log.e("==GameWolfKillStart==", "AF_Game_End: 狼人胜利图标");
                WinLostIden = 0;  //狼人胜利、
            } else {
                Log.e("==GameWolfKillStart==", "AF_Game_End: 好人失败图标");
                WinLostIden = 3; //好人失败、
            }
            hintmessage = "狼人胜利，好人失败";
        } else {
            if (myIdentify == 1) {
                Log.e("==GameWolfKillStart==", "AF_Game_End: 狼人失败图标");
                WinLostIden = 1; //狼人失败
            } else {
                Log.e("==GameWolfKillStart==", "AF_Game_End: 好人胜利图标");
                WinLostIden = 2; //好人胜利
            }
            hintmessage = "好人胜利，狼人失败";
        }

         final int winLoseIden = WinLostIden;
        Timer timer = new Timer();

        // The win or loss sound is delayed 2 s so it follows the end-of-game sound started above;
        // it runs on the timer thread.
        timer.schedule(new TimerTask() {
            public void run() {
                if (result == 1) {
                WarningMusic(12);
            } else if (result==2){
                WarningMusic(13);
            }}
        }, 2000);

        //胜利标志消息
        setMessageKill(10000, hintmessage, "txt");


        if (stringBuilder != null) {
            Log.e("==GameWolfKillStart==", "AF_Game_End: ==" + stringBuilder.toString());
            setMessageKill(10000, stringBuilder.toString(), "txt");
        }

        //游戏结束标志消息
        setMessageKill(10000, "游戏结束", "txt");
        for (CustomRelView a : customSeatViewsUnLock) {
            a.setUserLeave(false);
        }

        //展示弹窗
        new com.belvoria.widget.helper.dialog.WolfGameEndDialog(this,  wolfPeopleInfos, shenPeopleInfos, goodPeopleInfos, winCoin, winPoint, his, rateResult, winLoseIden, gameType, gameactid, roomId);

        // Reset runs after the dialog is created so the seat views still show the revealed
        // identities when it is built.
        AF_Game_ReStart();
    }


    /**
     * Appends one line "seat identity cause" per player; a death flag with an unlisted deathType
     * leaves the cause null, and unboxing a null deathType throws.
     */
    private StringBuilder Fa_Guan_End_Speak(StringBuilder stringBuilder, int idetify, int tempSeat, Integer deathType, boolean deathState) {
        //游戏最后展示结果身份,座位号,存活状态
        String identify = null;
        String deathWay = null;
        if (deathState) {
            switch (deathType) {
                case 0://正常
                    deathWay = "存活";
                    break;
                case 1: //狼刀
                    deathWay = "狼刀";
                    break;
                case 2://毒杀
                    deathWay = "毒杀";
                    break;
                case 3://枪杀
                    deathWay = "枪杀";
                    break;
                case 4://放逐
                    deathWay = "放逐";
                    break;
                case 5://自爆
                    deathWay = "自爆";
                    break;
                case 6://守卫女巫同救
                    deathWay = "守卫女巫同救";
                    break;
            }
        } else {
            deathWay = "存活";
        }

        switch (idetify) {
            case 1:
                identify = "狼人";
                break;
            case 2:
                identify = "平民";
                break;
            case 3:
                identify = "预言家";
                break;
            case 4:
                identify = "巫师";
                break;
            case 5:
                identify = "猎人";
                break;
            case 6:
                identify = "白痴";
                break;
            case 7:
                identify = "守护";
                break;

        }

        stringBuilder.append(tempSeat + "  " + identify + "  " + deathWay + "\n");
        return stringBuilder;
    }

    private void AF_Game_ReStart() {
        //更新游戏按键是否重启
        gameIsBegin = false; //游戏没开始
        // Resetting day to 0 lets the next game announce its first day again.
        day = 0; //voice的resume,保证可以提示 新的开始
        AF_public_day();
        meIsDeath = false;
        //死亡用户集合
        deathLists_id.clear();
        isHaveShouWei = false;
        //重新开始游戏后,清空user的所有标志
        for (CustomRelView customSeatViewsUnLock : customSeatViewsUnLock) {
            customSeatViewsUnLock.restart();
        }
        mIv_left_bottom_begin.setVisibility(View.VISIBLE);
        mIv_left_bottom_speak.setVisibility(View.VISIBLE);
        mIv_left_bottom_invite.setVisibility(View.VISIBLE);
        GameResourceUtils.setLrsImageBackground(mGame_bg, "LRS_game_bg_orange", 150);
    }

    private void clearProcessSpeak() {
        for (int i = 0; i < customSeatViewsUnLock.size(); i++) {
            customSeatViewsUnLock.get(i).Killuserstopspeak();
        }
    }

    /**
     * 游戏开始后,死亡用户集合,用于界面绘制
     */
    private List<Long> deathLists_id;

    private void skill_Image_Visible(final int IdentityRes) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIdentify_skill_iv, View.ALPHA, 0f, 0.5f, 1f);
        objectAnimator.setDuration(1000);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mIdentify_skill_iv.setVisibility(View.VISIBLE);
                mIdentify_skill_iv.setImageResource(IdentityRes);
            }
        });
        objectAnimator.start();

        // The Handler is bound to the calling looper; the fade-out starts 3 s after the 1 s
        // fade-in, so the image stays fully visible about 2 s.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                //execute the task
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIdentify_skill_iv, View.ALPHA, 1f, 0.5f, 0f);
                        objectAnimator.setDuration(1000);
                        objectAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mIdentify_skill_iv.setVisibility(View.GONE);
                            }
                        });
                        objectAnimator.start();
                    }
                });
            }
        }, 3000);
    }

    /**
     * dialog消失
     */
    private void dialogDisMiss(int tempDay) {
        final Timer timer = new Timer();
        // The dialog is dismissed after 1 s from the timer thread, and the timer cancels itself
        // afterwards.
        final BureauDialog bureauDialog = new BureauDialog(this, tempDay);
        timer.schedule(new TimerTask() {
            public void run() {
                bureauDialog.dismiss();
                timer.cancel();
            }
        }, 1000);
    }

    /**
     * 上下座 回调
     */
    private void S_C_UP_DOWN_Seat(long userId, int meSeat, int type) {

        // meSeat is compared against UP_SEAT (0), which moves a player to the audience, and
        // DOWN_SEAT (1), which seats an audience member; any other value changes no list but still
        // refreshes both views.
        if (meSeat == UP_SEAT) {
            for (MessageResult.GameInfo.ActorInfo bean : mUserActorsWJ) {
                if (bean.getUid3() != userId) {
                    continue;
                }
                // Removing inside the for-each is only tolerated because the loop breaks right
                // after; dropping the break would throw ConcurrentModificationException on the
                // next iteration.
                mUserActorsWJ.remove(bean);
                mUserActorsGZ.add(bean);
                break;
            }
        } else if (meSeat == DOWN_SEAT) {
            for (MessageResult.GameInfo.ActorInfo bean : mUserActorsGZ) {
                if (bean.getUid3() != userId) {
                    continue;
                }
                // Moving from audience to player takes the seat from type, and the status is set
                // to 2, which S_C_Ready_Cancle treats as ready.
                bean.setSeat(type);
                bean.setUcStatus(2);
                mUserActorsGZ.remove(bean);
                mUserActorsWJ.add(bean);
                break;
            }
        }
        set_WJ_GZ_Seat(mUserActorsWJ, mUserActorsGZ, false);
    }


    private void S_C_Ready_Cancle(long userId, int readalalala) {
        //1 未准备   2已经准备
        for (MessageResult.GameInfo.ActorInfo bean : mUserActorsWJ) {
            if (bean.getUid3() == userId) {
                bean.setUcStatus(readalalala);
                break;
            }
        }
        refreshCustomView_WJ(mUserActorsWJ, false);
    }

    private void setRoomInfo_Tree_Seat(MessageResult.GameInfo message, boolean isTiaoXian) {
        isRoomFZ = false;
        if (mUserActorsAll != null) {
            mUserActorsAll.clear();
        }

        // During a game the player list is rebuilt only on reconnect (isTiaoXian), so live state
        // such as removed dead players is kept otherwise; the audience list is always rebuilt.
        if (gameIsBegin) {
            if (isTiaoXian) {
                if (null != mUserActorsWJ) {
                    mUserActorsWJ.clear();
                }
            }

        } else {
            if (null != mUserActorsWJ) {
                mUserActorsWJ.clear();
            }
        }
        if (null != mUserActorsGZ) {
            mUserActorsGZ.clear();
        }


        // Types 136, 137 and 138 keep the game type already set instead of taking it from the
        // server, and seat locking is skipped for them.
        if ((gameType != 136) && (gameType != 137) && (gameType != 138)) {
            //自由场的时候,不清楚下来的游戏类型
            gameType = message.getType2();
            //锁定正常座
            suoDing_Seat(gameType);
        }
        mUserActorsAll = message.getActors2();
        if (null != mUserActorsAll) {
            for (MessageResult.GameInfo.ActorInfo bean : mUserActorsAll) {
                // A seat of -1 or lower means the user is in the audience; any other seat is a
                // player and indexes the seat view list directly.
                if (bean.getSeat() > -1) {
                    if (gameIsBegin) {
                        if (isTiaoXian) {
                            mUserActorsWJ.add(bean);
                        }
                        Log.e("==GameWolfKillStart==", "setRoomInfo_Tree_Seat:=="+bean.getNickname3()+"...."+bean.getStatus3());
                        //断线重连,去除之前游戏服务器回传过来的离线信号
                        if (bean.getStatus3() == 3) {
                            customSeatViewsUnLock.get(bean.getSeat()).setUserLeave(false);
                        } else {
                            //如果是游戏进行中,用户离线信号
                            customSeatViewsUnLock.get(bean.getSeat()).setUserLeave(true);
                        }
                    } else {
                        mUserActorsWJ.add(bean);
                    }

                } else {
                    mUserActorsGZ.add(bean);
                }
            }
        }

        set_WJ_GZ_Seat(mUserActorsWJ, mUserActorsGZ, isTiaoXian);
    }


    /**
     * 设置准备\取消 开局  按钮
     */
    private void setReady_Cancle_kaiju_Button(MessageResult.GameInfo.ActorInfo bean2) {
        // Only my own entry changes the flags; an owner gets isRoomFZ, otherwise status 2 (ready)
        // means the button offers cancel is false.
        if (String.valueOf(bean2.getUid3()).equals(mMyID)) {
            //是房主
            if (bean2.isOwner()) {
                isRoomFZ = true;
            } else if (bean2.getUcStatus() == 2) {
                isCancle = false;
            } else {
                isCancle = true;
            }
        }
    }

    private void set_WJ_GZ_Seat(List<MessageResult.GameInfo.ActorInfo> playerList, List<MessageResult.GameInfo.ActorInfo> audienceList, boolean isTiaoXian) {
        //刷新观众
        refreshCustomView_GZ(audienceList);

        refreshCustomView_WJ(playerList, isTiaoXian);
    }


    public class GiftAnimEndListener extends AnimatorListenerAdapter {
        private ImageView giftView;
        private long giftId;   //展示什么礼物

        public GiftAnimEndListener(long giftId, ImageView giftView) {
            this.giftId = giftId;
            this.giftView = giftView;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            // Gift 8 and 9 swap to a landing image and play a sound, 6 and 7 only play a sound; in
            // every case the view is removed one second later.
            if (giftId == 8) {
                WarningMusic(16);
                giftView.setImageResource(R.drawable.gift_wen_down);
            } else if (giftId == 9) {
                WarningMusic(15);
                giftView.setImageResource(R.drawable.gift_tuoxie_down);
            } else if (giftId == 6 || giftId == 7) {
                WarningMusic(14);
            }

            handler_gift.postDelayed(new Runnable() {
                public void run() {
                    mGift_rl.removeView(giftView);
                }
            }, 1000);
        }
    }


    public class SoundLoadThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Sounds are keyed from 1, so musicStr[0] is sound 1 for WarningMusic; setting exit
            // stops loading between files.
            for (int i = 0; i < musicStr.length; i++) {
                if (exit == true) {
                    break;
                }
                String musicPath = GameResourceUtils.getLrsSoundPath(musicStr[i], 150);
                Log.e("==GameWolfKillStart==", "run: path == musicPath");
                soundMap.put(i + 1, mSoundPool.load(musicPath, 1));
            }
        }
    }

    class KillCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public KillCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //小于10秒时补0
            if ((millisUntilFinished / 1000) > 9) {
                mTv_kill_daojishi.setText(millisUntilFinished / 1000 + "");
            } else {
                mTv_kill_daojishi.setText("0" + millisUntilFinished / 1000 + "");
            }

        }

        @Override
        public void onFinish() {
            mTv_kill_daojishi.setText("00");
            // Calling cancel in onFinish is harmless and keeps the timer from firing again if
            // restarted.
            cancel();
        }
    }


}
