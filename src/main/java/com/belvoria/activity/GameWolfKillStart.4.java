package com.belvoria.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belvoria.R;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.GameWolf_user_quit;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.widget.BarChartView;
import com.belvoria.lib.widget.dialog.GrabIdentityDialog;
import com.belvoria.modle.DanmakuEntity;
import com.belvoria.widget.CustomRelView;
import com.belvoria.widget.helper.dialog.GameMiddleDialog;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class GameWolfKillStart extends AppCompatActivity implements View.OnClickListener {

    private ArrayList<Integer> identifyLists;

    private String roomId;
    /**
     * 死亡玩家的uid
     */
    private List<Long> deathLists_id;
    private int gameType;
    private String mMyID;
    private SocketClient mSocketClient;
    //买身份用户
    boolean isbuyuser = false;


    long gameactid = 0;

    // 所有人的
    private List<MessageResult.GameInfo.ActorInfo> mUserActorsAll;
    //玩家的
    private List<MessageResult.GameInfo.ActorInfo> mUserActorsWJ;
    //观众的
    private List<MessageResult.GameInfo.ActorInfo> mUserActorsGZ;
    //游戏开始时在房间里面的玩家
    private List<MessageResult.GameInfo.ActorInfo> mUserActorsGameStart;
    //自定义的座位ViewList UnLock
    private List<CustomRelView> customSeatViewsUnLock;
    private LinearLayout lin_speak;

    Boolean opnewhite = false;


    private boolean gameIsBegin = false;


    private int UP_SEAT = 0;
    private int DOWN_SEAT = 1;
    private int NORMAL_KILL = 1;


    private GrabIdentityDialog grabIdentityDialog;

    class KillCountDownTimer extends CountDownTimer {


        public KillCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Seconds below 10 are padded to two digits, e.g. 7400 ms left shows "07".
            if ((l / 1000) > 9) {
                mTv_kill_daojishi.setText("" + (l / 1000));
            } else {
                mTv_kill_daojishi.setText("0" + (l / 1000));
            }
        }

        @Override
        public void onFinish() {
            mTv_kill_daojishi.setText("00");
            // cancel in onFinish stops any further callbacks once the display reads 00.
            this.cancel();
        }
    }

    public class GiftAnimEndListener extends AnimatorListenerAdapter {

        private long giftId;
        private ImageView giftView;

        public GiftAnimEndListener(long giftId, ImageView giftView) {
            this.giftId = giftId;
            this.giftView = giftView;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Gift ids 8 and 9 swap to a landed image with their own sound, 6 and 7 only play a
            // sound; the view is removed one second after the animation ends.
            if (giftId == 8) {//蚊子
                WarningMusic(16);
                giftView.setImageResource(R.drawable.gift_wen_down);
            } else if (giftId == 9) {//拖鞋
                WarningMusic(15);
                giftView.setImageResource(R.drawable.gift_tuoxie_down);
            } else if (giftId == 6 || giftId == 7) {
                WarningMusic(14);
            }
            handler_gift.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGift_rl.removeView(giftView);
                }
            }, 1000);

        }
    }

    //是否我自己是观众
    private boolean meIsGZ = false;
    // 我的身份
    private int myIdentify;
    private List<LinearLayout> identifiesLIN;
    private List<TextView> identifiesTV;
    private ImageView mIv_left_bottom_id;
    private LinearLayout mGame_bg;

    public class SoundLoadThread extends Thread {
        @Override
        public void run() {
            super.run();
            for (int i = 0; i < musicStr.length; i++) {
                // The exit flag is checked before each load so the thread stops early when the
                // screen closes; sounds already loaded stay in the map.
                if (exit) {
                    return;
                }
                // 直接将id和播放的声音文件联系起来
                String musicPath = GameResourceUtils.getLrsSoundPath(musicStr[i], 150);
                Log.e("==GameWolfKillStart==", "run: path == musicPath");
                // Sound keys are 1-based: the first entry of musicStr is stored under 1, matching
                // the numbers passed to WarningMusic.
                soundMap.put((i + 1), mSoundPool.load(musicPath, 1));
            }
        }
    }


    @Subscribe
    public void ServicetoGameBeginEventBus_new(MessageResult.GameInfo info) throws IOException {
        if (info.getActors2() != null) {
            for (int i = 0; i < info.getActors2().size(); i++) {
                // Uids are compared as strings against mMyID, so mMyID must hold the plain decimal
                // uid.
                if (String.valueOf(((MessageResult.GameInfo.ActorInfo) info.getActors2().get(i)).getUid3()).equals(mMyID)) {
                    if (((MessageResult.GameInfo.ActorInfo) info.getActors2().get(i)).isBuyUser()) {
                        isbuyuser = true;
                    }
                }
            }
        }
        // One message can match several sub ids in sequence; 6 closes the screen but the code
        // below still runs.
        if (info.getShId2() == 17) {
            getGameName(info.getNewType());
        }

        if (info.getShId2() == 6) {
            finish();
        }

        // Sub id 7 refreshes seats with no identities and marks the game as not running; any other
        // sub id records the act id first.
        if (info.getShId2() == 7) {
            Log.e("==GameWolfKillStart==", "ServicetoGameBeginEventBus_new: code==chgonxin");
            // 更新信息
            gameIsBegin = false;
            if (info.getActors2() != null) {
                setRoomInfo_Tree_Seat(info, false);
            }
        } else {
            gameactid = info.getActId2();
            // The null check comes after info has already been dereferenced many times, so a null
            // info has already thrown.
            if (info.getCode2() == 0 && info != null) {
                Log.e("==GameWolfKillStart==", "AF=====: " + info.getStatus2());
                if (info.getActors2() != null) {
                    // 游戏是否再进行中
                    if (info.getStatus2() == 2) {
                        AF_GameMiddle_inRoom(info);
                    } else {

                        //无身份状态
                        setRoomInfo_Tree_Seat(info, false);

                        if (info.getNickname2() != null) {
                            setMessageKill(10000, "欢迎 " + info.getNickname2() + " 进入房间", "txt");
                        }
                    }
                }
            } else if (info.getCode2() == 53026) {
                //  >>>>>>>>>>>>>>>>>>>中途退出房间之后再次重进的情况 >>>>>>>>>>>>>>>>>>>>>>
                Log.e("==GameWolfKillStart==", "ServicetoGameBeginEventBus_new:== " + info.getWord() + "..." + info.getType2());
                showGameDialog(info);
            }
        }
    }

    private void showGameDialog(MessageResult.GameInfo info) {
        new GameMiddleDialog(GameWolfKillStart.this, info.getWord(), info.getType2())
                .setOnGameMiddleListener(new GameMiddleDialog.OnGameMiddleListener() {
                    @Override
                    public void onGameMiddleChange(String roomId) {
                        Intent in = new Intent(GameWolfKillStart.this, GameWolfKillStart.class);
                        in.putExtra("roomId", roomId);
                        // The replacement activity is started with the new room id, and a room
                        // packet for that id is sent through this instance's socket client.
                        finish();
                        startActivity(in);
                        final JSONObject requestBody = PacketBuilder.buildRoomTypePacket(Long.valueOf(roomId), gameType);
                        PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), GameWolfKillStart.this, requestBody);

                    }

                    @Override
                    public void onGameMiddleCancle() {
                        finish();
                    }
                });
    }

    private void AF_GameMiddle_inRoom(MessageResult.GameInfo info) {
        gameIsBegin = true;
        setRoomInfo_Tree_Seat(info, true);

        // Snapshot of everyone seated when the game state arrives, taken before any dead players
        // are removed from mUserActorsWJ, so seat lookups for speaking still find dead players.
        mUserActorsGameStart.clear();
        mUserActorsGameStart.addAll(mUserActorsWJ);


        if (identifyLists == null) {
            identifyLists = new ArrayList<>();
        }
        if (info.getIdentities2() != null) {

            for (int i = 0; i < identifiesLIN.size(); i++) {
                identifiesLIN.get(i).setVisibility(View.GONE);
            }

            //显示本局的身份配置
            for (Map.Entry entry : info.getIdentities2().entrySet()) {
                int key = (Integer) entry.getKey();
                String value = String.valueOf(entry.getValue());
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());

                // Identity keys are 1-based; key 1 maps to index 0 of identifiesLIN and
                // identifiesTV, so a key of 0 or above the list size throws.
                identifiesLIN.get(key - 1).setVisibility(View.VISIBLE);
                identifiesTV.get(key - 1).setText(value);
                identifyLists.add(key);
            }
            AF_public_BookOpen(true);
        }


        //获取游戏状态
        if (info.getActorsStates() != null) {
            List<MessageResult.GameInfo.ActorState> list = info.getActorsStates();
            //判断是否是观众
            for (MessageResult.GameInfo.ActorState actorState : list) {
                if (String.valueOf(actorState.getUid4()).equals(mMyID)) {
                    if (actorState.getIdentity2() > 0) {
                        meIsGZ = false;
                        myIdentify = actorState.getIdentity2();
                    } else {
                        meIsGZ = true;
                    }
                }

            }

            // Seat identity markers are drawn only for a player with an identity; meIsGZ is set in
            // the loop above and keeps its previous value when my uid is absent from the state
            // list.
            if (!meIsGZ) {
                //显示各座位的身份标识
                for (MessageResult.GameInfo.ActorState actorState : list) {
                    for (MessageResult.GameInfo.ActorInfo userActorsWJ : mUserActorsWJ) {
                        if (actorState.getUid4() == userActorsWJ.getUid3()) {
                            if (actorState.getIdentity2() > 0) {

                                customSeatViewsUnLock.get(userActorsWJ.getSeat())
                                        .setBiaoShi_other();
                                customSeatViewsUnLock.get(userActorsWJ.getSeat())
                                        .setIdentify_BiaoShi(true, actorState.getIdentity2() - 1, gameType, userActorsWJ.getSeat(), identifyLists);

                            } else {
                                customSeatViewsUnLock.get(userActorsWJ.getSeat())
                                        .setIdentify_BiaoShi(false, actorState.getIdentity2() - 1, gameType, userActorsWJ.getSeat(), identifyLists);

                            }
                        }
                    }
                }
                //刷新自己的身份
                mIv_left_bottom_id.setImageResource(new int[]{
                        R.drawable.kill_left_bottom_langren,
                        R.drawable.kill_left_bottom_pingmin,
                        R.drawable.kill_left_bottom_yuyanjia,
                        R.drawable.kill_left_bottom_nvwu,
                        R.drawable.kill_left_bottom_lieren,
                        R.drawable.kill_left_bottom_chi,
                        R.drawable.kill_left_bottom_shouwei}[myIdentify - 1]);
                mIv_left_bottom_id.setVisibility(View.VISIBLE);

            }

            //判断死亡
            for (MessageResult.GameInfo.ActorState actorState : list) {
                if (actorState.isDeath()) {
                    for (MessageResult.GameInfo.ActorInfo userActorsWJ : mUserActorsWJ) {
                        if (actorState.getUid4() == userActorsWJ.getUid3()) {
                            deathLists_id.add(actorState.getUid4());
                            customSeatViewsUnLock.get(userActorsWJ.getSeat())
                                    .setDeadIconVisible(NORMAL_KILL);
                        }
                    }
                    // Dead players are dropped from the live player list with the iterator's
                    // remove, which is the only safe way to remove while iterating;
                    // mUserActorsGameStart was copied earlier and still holds them.
                    Iterator<MessageResult.GameInfo.ActorInfo> it = mUserActorsWJ.iterator();
                    while (it.hasNext()) {
                        if (it.next().getUid3() == actorState.getUid4()) {
                            it.remove();
                        }
                    }
                }
            }
        }

        // Check results are only shown to the identity 3 player; each entry is a uid mapped to
        // whether that player was found good.
        if (myIdentify == 3) {
            if (info.getCheckMap() != null) {
                for (Map.Entry<Long, Boolean> entry : info.getCheckMap().entrySet()) {
                    long key = entry.getKey();
                    boolean isGood = entry.getValue();

                    // AF_public_getBean is assumed to find every checked uid; a null result here
                    // would throw.
                    int seat = AF_public_getBean(key).getSeat();
                    Log.e("==GameWolfKillStart==", "AF_GameMiddle_inRoom: 预言家==" + seat + "...isGood==" + isGood);
                    if (isGood) {
                        customSeatViewsUnLock.get(seat)
                                .setYYJ_Good_BS();
                    } else {

                        customSeatViewsUnLock.get(seat)
                                .setIdentify_BiaoShi(true, 0, gameType, seat, identifyLists);
                    }
                }
            }
        }
        Log.e("==GameWolfKillStart==", "AF_GameMiddle_inRoom: mUserActorsWJ====" + mUserActorsWJ.size());

        // 判断自己是否死亡
        AF_public_isMyDeath();
        //更换背景
        if (!(info.getWkStatus() == 3 || info.getWkStatus() == 4)) {
            mGame_bg.setBackgroundResource(R.drawable.game_kill_bg_blue);
        } else {
            mGame_bg.setBackgroundResource(R.drawable.kill_bg_black);
        }
    }

    /**
     * 房间人员退出
     */
    @Subscribe
    public void ServicetoGame_User_Quit_EventBus_quit_single(GameWolf_user_quit event) throws IOException {


        //退出房间的
        if (event.getShId() == 2 && event.getRole() == 1) {
            // While the game runs, a leave is matched against live players only; a player already
            // removed as dead falls through to the removal loop and is not found there.
            if (gameIsBegin) {
                for (MessageResult.GameInfo.ActorInfo userActor : mUserActorsWJ) {
                    // During a game a leaving player keeps the seat and is only marked as left;
                    // the return skips the list removal below so seat positions stay fixed for the
                    // rest of the game.
                    if (userActor.getUid3() == event.getUid()) {
                        customSeatViewsUnLock.get(userActor.getSeat()).setUserLeave(true);
                        return;
                    }
                }
            }
            for (MessageResult.GameInfo.ActorInfo userActor : mUserActorsWJ) {
                if (userActor.getUid3() == event.getUid()) {
                    // Removing inside a for-each is survivable here only because the loop breaks
                    // right after; continuing to iterate would throw
                    // ConcurrentModificationException.
                    mUserActorsWJ.remove(userActor);
                    refreshCustomView_WJ(mUserActorsWJ, false);
                    break;
                }
            }
        } else if (event.getShId() == 2 && event.getRole() == 2) {
            for (MessageResult.GameInfo.ActorInfo userActor : mUserActorsGZ) {
                if (userActor.getUid3() == event.getUid()) {
                    mUserActorsGZ.remove(userActor);
                    refreshCustomView_GZ(mUserActorsGZ);
                    break;
                }
            }
        }

        //owner变更
        if (event.getShId() == 12) {
            for (MessageResult.GameInfo.ActorInfo userActor : mUserActorsWJ) {
                //上一个owner
                if (userActor.getUid3() == event.getLastOwner()) {
                    userActor.setOwner(false);
                    break;
                }
            }

            for (MessageResult.GameInfo.ActorInfo userActor : mUserActorsWJ) {
                //新的owner
                if (userActor.getUid3() == event.getCurOwner()) {
                    userActor.setOwner(true);
                    //游戏时不刷新配数据
                    if (gameIsBegin) {
                        return;
                    }
                    refreshCustomView_WJ(mUserActorsWJ, false);
                    break;
                }
            }
        }
        if (event.getShId() == 11) {
            //被踢
            for (MessageResult.GameInfo.ActorInfo userActor : mUserActorsWJ) {
                if (userActor.getUid3() == event.getUid()) {
                    mUserActorsWJ.remove(userActor);
                    refreshCustomView_WJ(mUserActorsWJ, false);
                    break;
                }
            }
        }

        //送礼
        if (event.getShId() == 5) {
            AF_User_Send_Gift(event);
        }

        //点赞
        if (event.getShId() == 15) {
            // Likes are looked up among all users, so an audience member's like shows too; the
            // seat number is converted by tranlateSeat before display.
            for (MessageResult.GameInfo.ActorInfo userActor : mUserActorsAll) {
                if (userActor.getUid3() == event.getUid()) {
                    int seat = userActor.getSeat();
                    Log.e("==点赞===", event.getUid() + "");
                    PromptUtils.showToast(tranlateSeat(seat) + "号玩家" + userActor.getNickname3() + " 为你点赞", 1);
                    break;
                }
            }//用户点赞
        }
    }

    @Subscribe
    public void ServicetoGameReadyEventBus(MessageResult.getPrompt event) {
        if (event.getCode() == 1) {
            PromptUtils.showToast(event.getBody(), 1);
        }
        // On being kicked, a room packet is sent only when a socket exists, then the saved room id
        // is reset to 0 and the act id only if one was set.
        if (event.getShId() == 11) {
            //被踢
            PromptUtils.showToast("您被" + event.getNickName() + "踢出房间", 1);
            //离开房间
            if (mSocketClient != null) {
                final JSONObject requestBody = PacketBuilder
                        .buildRoomTypePacket(Long.valueOf(roomId), gameType);
                PacketSender.send(mSocketClient,
                        Enums.MessageType.ROOM.getMessageType(),
                        GameWolfKillStart.this, requestBody);
            }

            // commit writes synchronously, so the reset is stored before finish.
            SpUtil.getPreferences().edit().putLong("game_rooid",0).commit();
            if (gameactid != 0) {
                SpUtil.getPreferences().edit().putInt("act_id",0).commit();
            }

            finish();
        }
    }

    //公聊，私、广播，事件
    @Subscribe
    public void ServicetoGameReadyEventBus(MessageResult.getWolfRoomData wolfRoomData) {
        // Every room event overwrites the act id, including events with no act of their own.
        gameactid = wolfRoomData.getActId();
        switch (wolfRoomData.getShId()) {
            case 101://用户准备就绪
                S_C_Ready_Cancle(wolfRoomData.getUid(), 2);
                break;
            case 102://用户取消就绪
                S_C_Ready_Cancle(wolfRoomData.getUid(), 1);
                break;
            case 103://游戏开始
                AF_Game_Start();
                break;
            case 201://购买身份
                AF_Game_Buy_Identify(wolfRoomData);
                break;
            case 202://分配身份
                //发送身份更新
                if (grabIdentityDialog != null) {
                    grabIdentityDialog.dismiss();
                }
                Log.e("==GameWolfKillStart==", "ServicetoGameReadyEventBus:分发身份 ");
                AF_Game_Send_Identify(wolfRoomData);
                break;
            case 203://开始警长竞选
                AF_Game_Start_PM(wolfRoomData);
                break;
            case 204://女巫
                AF_Game_Witch(wolfRoomData);
                break;
            case 205://用户发言
                opnewhite = false;
                clearProcessSpeak();
                AF_Game_User_Speak(wolfRoomData);
                break;
            case 206://用户投票
                AF_Game_TouPiao(wolfRoomData);
                break;
            case 207://投票结果
                AF_Game_toupiao_Result(wolfRoomData);
                break;
            case 208://用户发表遗言
                opnewhite = false;
                clearProcessSpeak();
                AF_Game_User_Speak(wolfRoomData);
                setMessageKill(10000, "发表遗言", "txt");
                break;
            case 209://用户猎人
                AF_Game_Hunter(wolfRoomData);
                break;
            case 211://游戏结束
                AF_Game_End(wolfRoomData);
                break;
            case 212://狼人杀人
                AF_Game_Wolf_Kill_People(wolfRoomData, false);
                break;
            case 213://预言家验人
                AF_Game_YYJ_Yan_People(wolfRoomData);
                break;
            case 214://夜的公告
                AF_Game_Light(wolfRoomData);
                break;
            case 215://第一晚被杀玩家发言
                opnewhite = false;
                AF_Game_First_Kill_Speak(wolfRoomData);
                break;
            case 216://猎人开枪
                AF_Game_Hunter_Sucess(wolfRoomData);
                break;
            case 218://狼刀平票
                AF_Game_Wolf_GiveUP_KILL(wolfRoomData);
                break;
            case 219://用户发言结束，指定下一个发言人
                user_speak(wolfRoomData);
                break;
            case 220://投票成功
                AF_Game_TouPiao_Success(wolfRoomData);
                break;
            case 223://广播
                setMessageKill(wolfRoomData.getUid(), wolfRoomData.getTxt(), wolfRoomData.getFmt());
                hideKeyboard();
                break;
            case 224://弹幕
                String nickName = "";
                String avatar = "";
                for (int i = 0; i < mUserActorsAll.size(); i++) {
                    if (mUserActorsAll.get(i).getUid3() == wolfRoomData.getUid()) {
                        nickName = mUserActorsAll.get(i).getNickname3();
                        avatar = mUserActorsAll.get(i).getAvatar();
                        break;
                    }
                }
                DanmakuEntity danmakuEntity = new DanmakuEntity();
                danmakuEntity.setType(1);
                danmakuEntity.setNickname(nickName);
                danmakuEntity.setAvatar(avatar);
                danmakuEntity.setContent(wolfRoomData.getTxt());
                addRoomDanmaku(danmakuEntity);
                hideKeyboard();
                break;
            case 225://广播
                setMessageKill(wolfRoomData.getUid(), wolfRoomData.getTxt(), wolfRoomData.getFmt());
                hideKeyboard();
                break;
            case 227://女巫救人
                AF_witch_save_people(wolfRoomData);
                break;
            case 228://女巫毒人
                AF_witch_du_people(wolfRoomData);
                break;
            case 230://玩家上下麦状态转换
                S_C_UP_DOWN_Seat(wolfRoomData.getUid(), UP_SEAT, 0);
                break;
            case 231://玩家上下麦状态转换
                // Seat number arrives as a string; a non-numeric value throws
                // NumberFormatException.
                S_C_UP_DOWN_Seat(wolfRoomData.getUid(), DOWN_SEAT, Integer.parseInt(wolfRoomData.getSeatNo()));
                break;
            case 234://守卫守人
                AF_Game_ShouWei_Sucess(wolfRoomData);
                break;
            case 235://守卫守人
                AF_Game_ShouWei(wolfRoomData);
                break;
            case 236://狼人刀人
                AF_Game_Wolf_Kill_End(wolfRoomData);
                break;
            case 237://狼人杀人
                setMessageKill(10000, "狼人请睁眼并杀人", "txt");
                setMessageKill(10000, "注意：你在夜晚打的字只会被狼同伴看到。\n" +
                        " 如果狼刀平票，会随机选择一个目标。", "txt");
                AF_Game_Start_Wolf(wolfRoomData);
                break;
            case 238://预言家验明正身
                AF_Game_Start_YYJ(wolfRoomData);
                break;
            case 240:
                // Identity 5 is the only identity whose icon is updated on event 240.
                if (myIdentify == 5) {
                    AF_public_setIcon(5, false);
                }

                break;
            case 241://主播点不接麦
                user_stop_speak(wolfRoomData);
                break;
        }
    }

    private void user_stop_speak(MessageResult.getWolfRoomData wolfRoomData) {
        // A fresh list is built each call, so the clear right after is a no-op.
        final List<MessageResult.GameInfo.ActorInfo> mWolfMesage = new ArrayList<>();
        mWolfMesage.clear();
        // Before the game the live player list is searched; during it the start snapshot is used
        // so dead or removed players still resolve to their seat.
        if (gameIsBegin) {
            mWolfMesage.addAll(mUserActorsGameStart);
        } else {
            mWolfMesage.addAll(mUserActorsWJ);
        }


        // mMyID is parsed each call; it must be a numeric string or Long.valueOf throws.
        if (wolfRoomData.getUid() == Long.valueOf(mMyID)) {
            lin_speak.setVisibility(View.GONE);
            realMapView1.stop();
            realMapView2.stop();
        }
        for (int i = 0; i < mWolfMesage.size(); i++) {
            MessageResult.GameInfo.ActorInfo actorInfo = mWolfMesage.get(i);
            if (wolfRoomData.getUid() == actorInfo.getUid3()) {
                customSeatViewsUnLock.get(actorInfo.getSeat())
                        .Killuserspeakbutton(false, gameType, actorInfo.getSeat());
                break;
            }
        }
    }



    BarChartView realMapView1;
    BarChartView realMapView2;
}
