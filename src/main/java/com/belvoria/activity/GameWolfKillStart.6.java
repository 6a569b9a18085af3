package com.belvoria.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.belvoria.R;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.widget.dialog.DeathDialog;
import com.belvoria.lib.widget.dialog.VerifyResultDialog;
import com.belvoria.widget.CustomRelView;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Client screen for one game. Each AF_ method applies one server phase message to the seat views,
 * the bottom buttons, the sounds and the chat text.
 */
public class GameWolfKillStart extends AppCompatActivity implements View.OnClickListener{
    private LinearLayout mGame_bg;//游戏背景

    private ImageView mKill_giveup;//放弃技能和发言
    private ImageView mIv_left_bottom_speak;//发言
    private String mMyID;//本地id
    private ImageView mIv_left_bottom_begin;//开始&过
    private List<CustomRelView> customSeatViewsUnLock;

    //狼人刀的座位号
    private int wolfKillSeat = -1;

    private boolean meIsDeath;//检查自己是否死亡
    /**
     * Players still alive. Entries are removed as deaths are reported.
     */
    private List<MessageResult.GameInfo.ActorInfo> mUserActorsWJ;
    /**
     * Never shrinks, so speaking updates cover every seat.
     */
    private List<MessageResult.GameInfo.ActorInfo> mUserActorsGameStart;//开始时的游戏队列
    private int gameType;//游戏类型
    private int myIdentify;//本地身份
    private ImageView mIdentify_skill_iv;//显示身份技能
    /**
     * Uids are appended on every death report, including the hunter's shot.
     */
    private List<Long> deathLists_id;//死人队列id
    private int WOLF_KILL = 0;//狼人杀人标识
    private int NORMAL_KILL = 1;//普通杀人标识
    private ArrayList<Integer> identifyLists;//身份队列
    Boolean musicBgOpen = true;
    private long wolfKillId = 0L;
    boolean isHaveShouWei = false;

    /**
     * Loads the sound files into mSoundPool on a worker thread, so that loading stays off the UI
     * thread.
     */
    public class SoundLoadThread extends Thread {
        @Override
        public void run() {
            super.run();
            for (int i = 0; i < musicStr.length; i++) {
                // Loading stops early once exit is set. Sounds from that index on are then never
                // put into soundMap.
                if (exit){//结束
                    break;
                }
                String musicPath = GameResourceUtils.getLrsSoundPath(musicStr[i], 150);
                Log.e("==GameWolfKillStart==", "run: path == musicPath");
                // Sound ids are keyed from 1, so musicStr[0] is stored under key 1 and musicStr[4]
                // under key 5.
                soundMap.put(i + 1, mSoundPool.load(musicPath, 1));
            }
        }
    }


    //预言家验人阶段开始
    private void AF_Game_Start_YYJ(MessageResult.getWolfRoomData data) {
        AF_public_isMyDeath();//查看自己是否已经出局;
        isOpenBG = true;
        setGameBg(musicBgOpen);
        WarningMusic(21);
        clearProcessSpeak();

        // With a guard in the game the dark-night transition is not played here. Only the sound is
        // played.
        if (isHaveShouWei) {//有守卫
            WarningMusic(7);
        } else {
            AF_public_day_dark(7);
        }

        mIv_left_bottom_speak.setVisibility(View.GONE);//关闭发言消息
        AF_public_closemic();//关闭麦克风
        mIv_left_bottom_begin.setVisibility(View.INVISIBLE);
        mGame_bg.setBackgroundResource(R.drawable.kill_bg_black);//设置黑色背景
        // Integer.parseInt throws if the limit from the server is not numeric. Every phase handler
        // below parses it the same way.
        AF_public_Game_setSomething("预言家请睁眼验人", Integer.parseInt(data.getLimit()), R.drawable.game_kill_yyj_skill);
        AF_public_Game_User_Msg_Icon(false);

        setMessageKill(10000L, "预言家请睁眼并查验身份", "txt");

        // Dead players see the phase text but get no give-up button or seat icons.
        if (!meIsDeath) {
            mKill_giveup.setVisibility(View.VISIBLE);//预言家放弃技能
            for (MessageResult.GameInfo.ActorInfo actor : mUserActorsWJ) {
                if (mMyID.equals(String.valueOf(actor.getUid3()))) {
                    // Your own seat is drawn with false and every other living seat with true.
                    customSeatViewsUnLock.get(actor.getSeat()).setUserIcon(3, false, actor.getSeat());
                } else {
                    customSeatViewsUnLock.get(actor.getSeat()).setUserIcon(3, true, actor.getSeat());
                }
            }
        }
    }

    //预言家查验到谁
    private void AF_Game_YYJ_Yan_People(MessageResult.getWolfRoomData data) {
        boolean isGood = false;
        MessageResult.GameInfo.ActorInfo bean = AF_public_getBean(data.getCid());
        if (data.isGoodman()) {//查到好人
            isGood = true;
            setMessageKill(10000L, "你查验了 【" + realSeat + "】号，他的身份是【好人】", "txt");
            customSeatViewsUnLock.get(bean.getSeat()).setYYJ_Good_BS();
        } else {//查到狼人
            Log.e("==GameWolfKillStart==", "AF_Game_YYJ_Yan_People: " + realSeat + "号是狼人");
            setMessageKill(10000L, "你查验了 【" + realSeat + "】号，他的身份是【狼人】", "txt");
            customSeatViewsUnLock.get(bean.getSeat()).setIdentify_BiaoShi(true, 0, gameType, bean.getSeat(), identifyLists);
        }
        String url = bean.getAvatar();
        mKill_giveup.setVisibility(View.GONE);//预言家放弃技能
        AF_public_setIcon(3, false);//删除预言家标识
        // The dismiss runs on the Timer's own thread after 3000 ms. cancel() then ends that thread
        // so it does not linger.
        final Timer timer = new Timer();
        WarningMusic(23);
        final VerifyResultDialog dialog = new VerifyResultDialog(this, realSeat, url, isGood, 0);
        timer.schedule(new TimerTask() {
            public void run() {
                dialog.dismissDialog();
                timer.cancel();
            }
        }, 3000);
    }


    //技能时间 女巫用药
    private void AF_Game_Witch(MessageResult.getWolfRoomData data) {
        // Identity 3 ends its own skill state here, because the seer phase may end without a check
        // result.
        if (myIdentify == 3) {
            mKill_giveup.setVisibility(View.GONE);//预言家放弃技能
            AF_public_setIcon(3, false);//去掉预言家的标识
        }
        WarningMusic(9);
        AF_public_Game_setSomething("女巫请睁眼并用药", Integer.parseInt(data.getLimit()), R.drawable.game_kill_witch_skill);
        setMessageKill(10000L, "女巫请睁眼并选择用药", "txt");

        // Everyone hears the witch prompt. Only a living identity 4 gets the choices below.
        if (myIdentify != 4 || meIsDeath) {
            return;
        }
        setMessageKill(10000L, "注意：女巫只能在第一晚自救", "txt");
        mKill_giveup.setVisibility(View.VISIBLE);//女巫放弃技能
        long deadId = data.getDead();//死亡玩家id
        boolean hasPoisoin = data.isHasPoisoin();
        boolean hasSave = data.isHasSave();
        Log.e("==GameWolfKillStart==", "game_witch_save_people: dead=" + deadId
                + "..hasPoisoin=" + hasPoisoin + "..=hasSave" + hasSave);
        // deadId 0 means nobody was killed tonight, so only the poison can be offered.
        if (deadId == 0) {//女巫此时可用毒药
            Log.e("==GameWolfKillStart==", "game_witch_save_people: 没有死人");
            if (hasPoisoin) {//还有毒药
                AF_public_setIcon(2, true);
            }
        } else {//死人了
            Log.e("==GameWolfKillStart==", "game_witch_save_people: 死人");
            if (hasSave) {//还有解药
                // The witch may save herself only on day 1. On later days, if she is the one
                // killed, the else branch below offers poison only.
                if (data.getDay()==1 || !String.valueOf(deadId).equals(mMyID)) {
                    int seat = AF_public_getBean(deadId).getSeat();
                    wolfKillSeat = seat;
                    customSeatViewsUnLock.get(seat).setUserIcon(6, true, seat);
                    setMessageKill(10000L, "今晚 【" + tranlateSeat(seat) + "】 被杀了", "txt");
                    customSeatViewsUnLock.get(seat).setDeadIconVisible(1);
                    if (hasPoisoin) {//可以用毒
                        Log.e("==GameWolfKillStart==", "game_witch_save_people: 毒图标");
                        for (MessageResult.GameInfo.ActorInfo actor : mUserActorsWJ) {
                            int uSeat = actor.getSeat();
                            // Every seat except the killed one is offered poison.
                            if (uSeat != seat) {
                                customSeatViewsUnLock.get(uSeat).setUserIcon(2, true, uSeat);
                            }
                        }
                    }
                }else {//非第一晚自己被杀 不能自救 可以用毒
                    if (hasPoisoin) {//可以用毒
                        Log.e("==GameWolfKillStart==", "game_witch_save_people: 毒图标");
                        for (MessageResult.GameInfo.ActorInfo actor : mUserActorsWJ) {
                            int uSeat = actor.getSeat();
                            customSeatViewsUnLock.get(uSeat).setUserIcon(2, true, uSeat);
                        }
                    }
                }

            } else {//没有解药
                if (hasPoisoin) {//可以用毒
                    AF_public_setIcon(2, true);
                }
                // The killed seat is still marked when no antidote is left, so the witch can see
                // who died.
                int seat = AF_public_getBean(deadId).getSeat();
                customSeatViewsUnLock.get(seat).setDeadIconVisible(1);
            }
        }
    }


    //女巫救人了
    private void AF_witch_save_people(MessageResult.getWolfRoomData data) {
        Log.e("==GameWolfKillStart==", "AF_witch_save_people: 女巫救人");
        setMessageKill(10000L, "你今晚救治了 【" + realSeat + "】", "txt");
    }

    //女巫毒杀了
    private void AF_witch_du_people(MessageResult.getWolfRoomData data) {
        setMessageKill(10000L, "你今晚毒杀了 【" + realSeat + "】", "txt");
        mKill_giveup.setVisibility(View.GONE);//女巫放弃技能
        AF_public_setIcon(2, false);//女巫毒取消
        AF_public_setIcon(6, false);//女巫救人标识取消
        // wolfKillSeat stays -1 until the witch sees a victim she can save, so this skips clearing
        // when no such seat was set.
        if (wolfKillSeat > -1 && customSeatViewsUnLock != null) {
            customSeatViewsUnLock.get(wolfKillSeat).setDeadIconGone();
        }
    }

    private void AF_Game_Hunter(MessageResult.getWolfRoomData data) {
        setMessageKill(10000L, "猎人发动技能", "txt");
        AF_public_Game_setSomething("猎人发动技能", Integer.parseInt(data.getLimit()), R.drawable.game_kill_hunter_skill);

        // Only identity 5 gets the icon, but every client updates the speaking seats below.
        if (myIdentify == 5 ){
            AF_public_setIcon(5, true);//显示猎人标识
        }
        //开始技能
        if (data.getHasLastWords()) {
            // Long.parseLong throws NumberFormatException if mMyID is not a numeric string. The
            // same applies in AF_Game_User_Speak.
            if (data.getUid() == Long.parseLong(mMyID)) {//自己是猎人开始
                mIv_left_bottom_speak.setVisibility(View.VISIBLE);//开启发言 过
                mIv_left_bottom_begin.setImageResource(R.drawable.kill_left_bottom_guo);
                mIv_left_bottom_begin.setVisibility(View.VISIBLE);//显示过
            } else {//他人是猎人__
                mIv_left_bottom_speak.setVisibility(View.INVISIBLE);
                mIv_left_bottom_begin.setVisibility(View.INVISIBLE);
            }
            // This loops over the start-of-game list, not the alive list, so a seat that has just
            // died can still be marked as speaking.
            for (int i = 0; i < mUserActorsGameStart.size(); i++) {
                MessageResult.GameInfo.ActorInfo actor = mUserActorsGameStart.get(i);
                //比较uid 判断是不是谁在发言
                if (data.getUid() == actor.getUid3()) {
                    //发言状态队列添加
                    customSeatViewsUnLock.get(actor.getSeat()).Killuserspeak(Integer.parseInt(data.getLimit()));
                } else {
                    customSeatViewsUnLock.get(actor.getSeat()).Killuserstopspeak();
                }
            }
        }
    }

    //猎人开枪成功
    private void AF_Game_Hunter_Sucess(MessageResult.getWolfRoomData data) {
        WarningMusic(22);
        setMessageKill(10000L, "猎人发动了技能，射杀了 【" + tranlateSeat(AF_public_getBean(data.getKid()).getSeat()) + "】", "txt");
        mKill_giveup.setVisibility(View.GONE);//猎人放弃技能
        AF_public_setIcon(5, false);//去掉猎人标识

        mIv_left_bottom_speak.setVisibility(View.INVISIBLE);
        mIv_left_bottom_begin.setVisibility(View.INVISIBLE);
        clearProcessSpeak();
        //杀死玩家加到死人队列里面去
        Iterator<MessageResult.GameInfo.ActorInfo> it = mUserActorsWJ.iterator();
        while (it.hasNext()) {
            MessageResult.GameInfo.ActorInfo actor = it.next();
            if (actor.getUid3() == data.getKid()) {
                //找到被射杀的玩家
                customSeatViewsUnLock.get(actor.getSeat()).setDeadIconVisible(2);
                //一枪爆头 gg
                it.remove();
                break;
            }
        }
        deathLists_id.add(data.getKid());
        // This runs after the alive list and death list are updated, so the self-death check sees
        // the shot.
        AF_public_isMyDeath();
    }

    private void AF_Game_Light(final MessageResult.getWolfRoomData data) {
        AF_public_day();


        isOpenBG = false;
        setGameBg(musicBgOpen);

        WarningMusic(25);
        setMessageKill(10000L, "天亮啦 !!!", "txt");
        if (myIdentify == 1) {
            setMessageKill(10000L, "注意：你现在打的字会被所有人看到", "txt");
        }
        mGame_bg.setBackgroundResource(R.drawable.game_kill_bg_blue);
        mKill_giveup.setVisibility(View.GONE);//释放技能与说话
        mIdentify_skill_iv.setVisibility(View.GONE);//技能
        WarningMusic(4);
        setMsgTiShi("天亮了");
        AF_public_setIcon(0, false);

        // The night-result sound plays 800 ms later on a Timer thread, after the day sounds queued
        // above.
        new Timer().schedule(new TimerTask() {
            public void run() {
                if (data.isSafeNight()){
                    WarningMusic(17);//平安夜
                }else {
                    WarningMusic(24);
                }
            }
        }, 800);

        //判断死亡人数 和死亡玩家
        if (data.isSafeNight()) {//如果是平安夜
            setMessageKill(10000L, "昨晚是平安夜", "txt");
        } else {
            Long[] deathUsers = data.getDeathUsers();
            final List<MessageResult.GameInfo.ActorInfo> deads = new ArrayList<>();
            if (deathUsers != null && deathUsers.length > 0) {
                    List<Integer> deadSeats = new ArrayList<>();
                    // Only a wolf who has a recorded knife target (wolfKillId not 0) takes this
                    // branch, so only wolves can tell their own knife kill apart from other
                    // deaths. Everyone else gets the generic death icon.
                    if (myIdentify == 1 && wolfKillId != 0) {//狼人 刀死了
                        for (long kid : deathUsers) {
                            deathLists_id.add(kid);
                            for (MessageResult.GameInfo.ActorInfo aw : mUserActorsWJ) {//比较看判断是谁死掉了
                                if (kid == aw.getUid3()) {//比较死者
                                    deads.add(aw);
                                    int kSeat = aw.getSeat();
                                    int rSeat = tranlateSeat(kSeat);
                                    if (kid == wolfKillId) {//如果是刀人
                                        Log.e("==GameWolfKillStart==", "AF_Game_Light: ==狼人杀人图标==" + kid);
                                        customSeatViewsUnLock.get(kSeat).setDeadIconVisible(WOLF_KILL);//设置死亡标志
                                    } else {
                                        Log.e("==GameWolfKillStart==", "AF_Game_Light: ==骷髅杀人图标==" + kid);
                                        customSeatViewsUnLock.get(kSeat).setDeadIconVisible(NORMAL_KILL);//设置死亡标志
                                    }
                                    deadSeats.add(rSeat);
                                }
                            }
                            // Dead actors are removed here with an iterator, after the inner
                            // for-each has finished. Removing inside that for-each over
                            // mUserActorsWJ would throw ConcurrentModificationException.
                            Iterator<MessageResult.GameInfo.ActorInfo> it = mUserActorsWJ.iterator();//从存活队列移除死者
                            while (it.hasNext()) {
                                MessageResult.GameInfo.ActorInfo actor = it.next();
                                if (actor.getUid3() == kid) {
                                    it.remove();
                                }
                            }
                        }
                    } else {
                        for (long kid : deathUsers) {
                            deathLists_id.add(kid);
                            MessageResult.GameInfo.ActorInfo actor = AF_public_getBean(kid);
                            int kSeat = actor.getSeat();
                            deads.add(actor);
                            deadSeats.add(tranlateSeat(kSeat));
                            customSeatViewsUnLock.get(kSeat).setDeadIconVisible(NORMAL_KILL);//设置死亡标志
                            // This removes every alive entry with this uid, not just the first
                            // one. A uid listed twice in deathUsers is still added twice to
                            // deathLists_id and deadSeats.
                            Iterator<MessageResult.GameInfo.ActorInfo> it = mUserActorsWJ.iterator();
                            while (it.hasNext()) {
                                if (it.next().getUid3() == kid) {
                                    it.remove();
                                }
                            }
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    for (int seat : deadSeats) {
                        sb.append("【" + seat + "】" + " ");
                    }
                    setMessageKill(10000L, "昨晚 " + sb + "死亡", "txt");
                    Log.e("==GameWolfKillStart==", "AF_Game_Light: mUserActorsWJ.size===" + mUserActorsWJ.size());
                    // Copied into a final list so the background thread below reads a stable
                    // snapshot of the dead actors.
                    final  List<MessageResult.GameInfo.ActorInfo> newDeads=new ArrayList<>();
                    newDeads.addAll(deads);
                    // Only one or two deaths get a popup. Three or more deaths get only the text
                    // message.
                    if (deads.size() == 1) {//1、死亡dialog  根据时间隔空
                        final DeathDialog deathDialog = new DeathDialog(GameWolfKillStart.this, tranlateSeat(deads.get(0).getSeat()), deads.get(0).getAvatar());
                        final Timer timerDialog = new Timer();
                        timerDialog.schedule(new TimerTask() {
                            public void run() {
                                deathDialog.dismissDialog();
                                timerDialog.cancel();
                            }
                        }, 2000);
                    } else if (deads.size() == 2) {//2、死亡dialog 根据时间隔空--线程执行弹窗事件
                        // The 2000 ms gap between the two popups sleeps on a worker thread, not
                        // the UI thread. Each popup is still created on the UI thread through
                        // runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        WarningMusic(11);
                                        final DeathDialog deathDialog = new DeathDialog(GameWolfKillStart.this, tranlateSeat(newDeads.get(0).getSeat()), newDeads.get(0).getAvatar());
                                        final Timer timerDialog = new Timer();
                                        timerDialog.schedule(new TimerTask() {
                                            public void run() {
                                                deathDialog.dismissDialog();
                                                timerDialog.cancel();
                                            }
                                        }, 1000);
                                    }
                                });
                                // An interrupt only skips the wait, so the second popup then
                                // appears right after the first.
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        WarningMusic(11);
                                        final DeathDialog deathDialog = new DeathDialog(GameWolfKillStart.this, tranlateSeat(newDeads.get(1).getSeat()), newDeads.get(1).getAvatar());
                                        final Timer timerDialog = new Timer();
                                        timerDialog.schedule(new TimerTask() {
                                            public void run() {
                                                deathDialog.dismissDialog();
                                                timerDialog.cancel();
                                            }
                                        }, 1000);
                                    }
                                });

                            }
                        }).start();

                    }
            }
        }
        // This runs after deathLists_id and mUserActorsWJ have been updated, so the check sees
        // tonight's deaths.
        AF_public_isMyDeath();
        //控制 死亡玩家发言/发言X
        AF_public_Game_User_Msg_Icon(true);
    }

    private int realSeat = -1;
    boolean isOpenBG = false;
    private void AF_Game_First_Kill_Speak(MessageResult.getWolfRoomData data) {
        setMessageKill(10000L, "发表遗言", "txt");
        AF_public_Game_setSomething("发表遗言", Integer.parseInt(data.getLimit()), 0);
        AF_public_setIcon(5, false);//去掉猎人标识
        //开始给人发言
        for (int i = 0; i < mUserActorsGameStart.size(); i++) {
            MessageResult.GameInfo.ActorInfo actor = mUserActorsGameStart.get(i);

            //比较uid 判断是不是谁在发言
            if (data.getUid() == actor.getUid3()) {
                //发言状态队列添加
                customSeatViewsUnLock.get(actor.getSeat()).Killuserspeak(Integer.parseInt(data.getLimit()));
                // Stops at the first matching uid. Unlike AF_Game_User_Speak, the other seats'
                // speaking state is left as it is.
                break;
            }
        }
        if (mMyID.equals(String.valueOf(data.getUid()))) {//自己发表遗言
            mIv_left_bottom_speak.setVisibility(View.VISIBLE);//开启发言 过
            mIv_left_bottom_begin.setImageResource(R.drawable.kill_left_bottom_guo);
            mIv_left_bottom_begin.setVisibility(View.VISIBLE);//显示过
        }

    }

    private void AF_Game_User_Speak(MessageResult.getWolfRoomData data) {
        AF_public_setIcon(5, false);//去掉猎人标识
        // getFirstSpeak may be null, which counts as not first.
        if (data.getFirstSpeak() != null&&data.getFirstSpeak()) {
            WarningMusic(19);
        }
        // If no actor matches the uid, seat stays 0 and the prompt shows the translation of seat
        // 0.
        int seat = 0;
        //开始给人发言  开启当前人 其他人关闭
        for (int i = 0; i < mUserActorsGameStart.size(); i++) {
            MessageResult.GameInfo.ActorInfo actor = mUserActorsGameStart.get(i);

            //比较uid 判断是不是谁在发言
            if (data.getUid() == actor.getUid3()) {
                //发言状态队列添加
                actor.getNickname3();
                seat = actor.getSeat();
                customSeatViewsUnLock.get(actor.getSeat()).Killuserspeak(Integer.parseInt(data.getLimit()));
            } else {
                customSeatViewsUnLock.get(actor.getSeat()).Killuserstopspeak();
            }
        }
        // Seats that are not speaking also have their microphone closed.
        if (data.getUid() == Long.parseLong(mMyID)) {//自己是正在发言开始

            mIv_left_bottom_speak.setVisibility(View.VISIBLE);//开启发言 过
            mIv_left_bottom_begin.setImageResource(R.drawable.kill_left_bottom_guo);
            mIv_left_bottom_begin.setVisibility(View.VISIBLE);//显示过
        } else {//他人发言
            mIv_left_bottom_speak.setVisibility(View.INVISIBLE);
            AF_public_closemic();
            mIv_left_bottom_begin.setVisibility(View.INVISIBLE);
        }
        WarningMusic(23);
        AF_public_Game_setSomething("现在由[" + tranlateSeat(seat) + "]号进行发言", Integer.parseInt(data.getLimit()), 0);
    }

    /**
     * Finishes a gift animation: plays the sound for the gift id and removes the image afterwards.
     */
    public class GiftAnimEndListener extends AnimatorListenerAdapter {
        private ImageView giftView;
        private long giftId;

        public GiftAnimEndListener(long id, ImageView imgV) {
            giftView = imgV;
            giftId = id;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Gift ids 8 and 9 switch to a "down" image. Ids 6 and 7 only play a sound, and other
            // ids do neither.
            if (giftId == 8) {
                WarningMusic(16);
                giftView.setImageResource(R.drawable.gift_wen_down);
            } else if (giftId == 9) {
                WarningMusic(15);
                giftView.setImageResource(R.drawable.gift_tuoxie_down);
            } else if (giftId == 6 || giftId == 7) {
                WarningMusic(14);
            }
            // The gift view stays visible for 1000 ms after the animation ends, then is removed
            // from mGift_rl.
            handler_gift.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGift_rl.removeView(giftView);
                }
            }, 1000);
        }
    }

}
