package com.belvoria.activity;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.belvoria.R;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.widget.BarChartView;
import com.belvoria.lib.widget.dialog.GrabIdentityDialog;
import com.belvoria.widget.CustomRelView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

public class GameWolfKillStart extends AppCompatActivity implements View.OnClickListener {

    long gameactid = 0l;
    private boolean isClose;
    private static GCloudVoiceEngine engine = null;
    private GrabIdentityDialog grabIdentityDialog;
    private boolean gameIsBegin = false;
    Boolean musicBgOpen = true;
    int day = 0;
    private UserInfoResult mMyInfo;
    private SocketClient mSocketClient;
    private LinearLayout lin_speak;
    BarChartView realMapView1;
    BarChartView realMapView2;
    private LinearLayout mLin_zhankai;
    private LinearLayout mLin_zhankai_bg;
    private ImageView mIv_left_bottom_message;
    private ImageView mIv_kill_book;
    private ImageView mIv_left_bottom_speak;
    private ImageView mIv_left_bottom_invite;
    private ImageView mIv_left_bottom_begin;
    private TextView mGameDay;
    private LinearLayout mGame_bg;
    private int myIdentify;
    private ImageView mIv_left_bottom_id;
    private ArrayList<Integer> identifyLists;
    private int gameType;
    private String roomId;
    private List<MessageResult.GameInfo.ActorInfo> mUserActorsWJ;
    private List<MessageResult.GameInfo.ActorInfo> mUserActorsGameStart;
    private List<LinearLayout> identifiesLIN;
    private List<TextView> identifiesTV;
    private String mMyID;
    private int mySeat;
    private List<Long> deathLists_id;
    private long wolfKillId = 0;
    private String[] strs = {"狼人", "平民", "预言家", "巫师", "猎人", "白痴", "守护"};
    private ImageView mKill_giveup;
    private boolean meIsDeath;
    private boolean meIsGZ = false;
    private boolean USER_TOUPIAO = false;
    boolean isOpenBG = false;
    private List<CustomRelView> customSeatViewsUnLock;

    public class SoundLoadThread extends Thread {

        @Override
        public void run() {
            super.run();
            // Sounds are stored under 1-based ids, so musicStr[0] becomes id 1. The exit flag is
            // checked before each load so the thread can stop partway through.
            for (int i = 0; i < musicStr.length; i++) {
                if (exit) {
                    return;
                }
                String s = GameResourceUtils.getLrsSoundPath(musicStr[i], 150);
                Log.e("==GameWolfKillStart==", "run: path == musicPath");
                soundMap.put(i+1, mSoundPool.load(s, 1));
            }
        }
    }

    private int realSeat = -1;

    private void user_speak(MessageResult.getWolfRoomData bean) {
        List<MessageResult.GameInfo.ActorInfo> userActor = new ArrayList<>();
        userActor.clear();
        if (gameIsBegin) {
            userActor.addAll(mUserActorsGameStart);
        } else {
            userActor.addAll(mUserActorsWJ);
        }
        // Long.valueOf throws NumberFormatException when mMyID is not numeric, and a null mMyID
        // fails as well.
        if (bean.getUid() == Long.valueOf(mMyID).longValue()) {
            lin_speak.setVisibility(View.VISIBLE);
            realMapView1.start();
            realMapView2.start();
        }
        // Only the first seat matching the speaker's uid gets the speaking indicator.
        for (int i = 0; i < userActor.size(); i++) {
            MessageResult.GameInfo.ActorInfo bean1 = userActor.get(i);
            if (bean.getUid() == bean1.getUid3()) {
                customSeatViewsUnLock.get(bean1.getSeat()).Killuserspeakbutton(true, gameType, bean1.getSeat());
                break;
            }
        }
        // When a time limit is present, the speaker's seat gets a countdown and every other seat
        // in mUserActorsGameStart is set to stop speaking. Integer.parseInt throws if the limit is
        // not numeric.
        if (bean.getLimit() != null) {
            clearProcessSpeak();
            for (int i = 0; i < mUserActorsGameStart.size(); i++) {
                MessageResult.GameInfo.ActorInfo bean1 = mUserActorsGameStart.get(i);
                if (bean.getUid() == bean1.getUid3()) {
                    // With limit "60", this shows the message and starts a 60 s countdown, because
                    // AF_public_Game_setSomething multiplies it to 60000 ms.
                    AF_public_Game_setSomething("现在由[" + tranlateSeat(bean1.getSeat()) + "]号进行发言", Integer.parseInt(bean.getLimit()), 0);
                    customSeatViewsUnLock.get(bean1.getSeat()).Killuserspeak(Integer.parseInt(bean.getLimit()));
                } else {
                    customSeatViewsUnLock.get(bean1.getSeat()).Killuserstopspeak();
                }
            }
        }
    }

    public void AF_public_day() {
        day++;
        mGameDay.setText("第" + day + "天");
    }

    public void AF_public_closemic() {
        // The mic layout is hidden only when an engine exists. With no engine, the speaking bar
        // stays as it is.
        if (engine != null) {
            engine.CloseMic();
            lin_speak.setVisibility(View.GONE);
        }
    }

    public void AF_public_BookOpen(boolean isOpen) {
        if (isOpen) {
            isClose = false;
            mLin_zhankai_bg.setBackgroundResource(R.drawable.kill_type_top_bg);
            mLin_zhankai.setVisibility(View.VISIBLE);
            mIv_kill_book.setClickable(true);
            mIv_kill_book.setImageResource(R.drawable.kill_icon_book_open);
        } else {
            // In the closed state the book icon stops taking clicks and shows the closed-book
            // image.
            isClose = true;
            mLin_zhankai_bg.setBackgroundResource(R.drawable.kill_type_top_bg_null);
            mLin_zhankai.setVisibility(View.GONE);
            mIv_kill_book.setClickable(false);
            GameResourceUtils.setLrsImage(mIv_kill_book, "LRS_book_close", 150);
        }
    }

    public void AF_public_isMyDeath() {
        // meIsDeath only ever becomes true here. Nothing in this class resets it to false.
        for (Long deathId : deathLists_id) {
            if (mMyID.equals(String.valueOf(deathId))) {
                meIsDeath = true;
                break;
            }
        }
    }

    public MessageResult.GameInfo.ActorInfo AF_public_getBean(long uid) {
        Iterator<MessageResult.GameInfo.ActorInfo> iterator = mUserActorsGameStart.iterator();
        while (iterator.hasNext()) {
            MessageResult.GameInfo.ActorInfo bean = iterator.next();
            Log.e("==GameWolfKillStart==", "AF_public_getBean: id===" + bean.getUid3());
            if (bean.getUid3() == uid) {
                return bean;
            }
        }
        return null;
    }

    public void AF_public_Game_setSomething(String message, int seconds, int skillImage) {
        setMsgTiShi(message);
        // The argument is in seconds and is converted to milliseconds here. A skillImage of 0
        // means no skill icon is shown.
        setTiShiCountDownTimer(seconds * 1000);
        if (skillImage != 0) {
            skill_Image_Visible(skillImage);
        }
    }

    public void AF_public_Game_User_Msg_Icon(boolean isTalk) {
        // Dead players, observers, and callers with isTalk set can all open the chat. Everyone
        // else has the button disabled and greyed.
        if (meIsDeath || isTalk || meIsGZ) {
            mIv_left_bottom_message.setClickable(true);//是否有权力发言
            GameResourceUtils.setLrsImage(mIv_left_bottom_message, "LRS_recycler_msg", 150);
        } else {
            mIv_left_bottom_message.setClickable(false);//是否有权力发言
            mIv_left_bottom_message.setImageResource(R.drawable.kill_left_bottom_message_n);
        }
    }

    private void AF_Game_Start() {
        // The pre-game roster is copied into a separate list so that it is frozen at the moment
        // the game starts. From then on, user_speak and bean lookups read this copy.
        mUserActorsGameStart.clear();
        mUserActorsGameStart.addAll(mUserActorsWJ);
        AF_public_day();
        gameIsBegin = true;
        setMsgTiShi("游戏开始");
        WarningMusic(2);
        mIv_left_bottom_begin.setVisibility(View.INVISIBLE);
        mIv_left_bottom_speak.setVisibility(View.INVISIBLE);
        AF_public_closemic();
        mIv_left_bottom_invite.setVisibility(View.INVISIBLE);
        for (CustomRelView customRelView : customSeatViewsUnLock) {
            customRelView.setGame_Begin();
        }
        // mySeat keeps its old value when the local uid is not in the roster, for example for an
        // observer.
        for (MessageResult.GameInfo.ActorInfo bean : mUserActorsWJ) {
            if (String.valueOf(bean.getUid3()).equals(mMyID)) {
                mySeat = bean.getSeat();
                break;
            }
        }
        if (meIsGZ) {//旁观时隐藏标识
            for (CustomRelView customRelView : customSeatViewsUnLock) {
                customRelView.setBiaoShiVisible(false);
            }
        }
        // The act id is truncated to int, because the preference only stores an int. A value above
        // Integer.MAX_VALUE would wrap.
        int actid = (int) gameactid;
        Log.e("==GameWolfKillStart==", "checkCanInRoom:000 gameType=" +
                gameType + "...actId=" + actid + "...roomId=" + roomId);
        // commit() writes the preference synchronously on the calling thread.
        SpUtil.getPreferences().edit().putInt("act_id", actid).commit();
    }

    private void AF_Game_Buy_Identify(MessageResult.getWolfRoomData bean1) {
        String limit = bean1.getLimit();
        AF_public_Game_setSomething("购买身份", Integer.parseInt(limit), 0);
        grabIdentityDialog = new GrabIdentityDialog(GameWolfKillStart.this,
                bean1, mMyInfo);

        grabIdentityDialog.setBykillLintener(new GrabIdentityDialog.BykillLintener() {
            @Override
            public void onClick(View view, int type) {
                if (mSocketClient != null) {
                    // roomId must be a numeric string, or parseInt throws. No packet is sent while
                    // there is no socket.
                    JSONObject packet = PacketBuilder.buildIdenPacket(Integer.parseInt(roomId), type);
                    PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, packet);
                }
            }
        });
    }

    boolean isHaveShouWei = false;
    private void AF_Game_Send_Identify(MessageResult.getWolfRoomData bean1) {
        identifyLists.clear();
        if (grabIdentityDialog != null) {
            grabIdentityDialog.dismissDialog();//关闭dialog
        }
        Map<Integer, Integer> identities = bean1.getIdentities();
        int myIdentity = bean1.getIdentity();
        myIdentify = myIdentity;
        String limit = bean1.getLimit();
        int[] identifyList = {R.drawable.kill_left_bottom_langren,
                R.drawable.kill_left_bottom_pingmin,
                R.drawable.kill_left_bottom_yuyanjia,
                R.drawable.kill_left_bottom_nvwu,
                R.drawable.kill_left_bottom_lieren,
                R.drawable.kill_left_bottom_chi,
                R.drawable.kill_left_bottom_shouwei,};
        // Every identity row is hidden first, so only the identities present in this round's map
        // are shown.
        for (int i = 0; i < identifiesLIN.size(); i++) {
            identifiesLIN.get(i).setVisibility(View.GONE);
        }
        for (Map.Entry<Integer, Integer> entry : identities.entrySet()) {
            int key = entry.getKey();
            String value = String.valueOf(entry.getValue());
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            // Identity keys run from 1 to 7 and index the identity rows at key - 1, so a key of 3
            // lights row 2. A key of 0, or one above the row count, throws
            // IndexOutOfBoundsException.
            identifiesLIN.get(key - 1).setVisibility(View.VISIBLE);
            identifiesTV.get(key - 1).setText(value);

            identifyLists.add(key);
            // Key 7 is the guard. Once the flag is set here it is never cleared in this class, so
            // it carries over into the later night phases.
            if (key == 7) {
                isHaveShouWei = true;//有守卫这个身份
            }
        }
        //身份确认
        dialogDisMiss(myIdentity);
        AF_public_Game_setSomething("确认身份", Integer.parseInt(limit), 0);
        AF_public_Game_setSomething("确认身份", Integer.parseInt(limit), 0);
        WarningMusic(1);
        // The identity arrives 1-based, so strs and identifyList are read at myIdentity - 1, and
        // identity 2 shows "平民". Both arrays have seven entries in the same order, so adding an
        // identity means extending both.
        setMessageKill(10000l, "你的本局身份是：" + strs[myIdentity - 1], "txt");
        mIv_left_bottom_id.setImageResource(identifyList[myIdentity - 1]);
        mIv_left_bottom_id.setVisibility(View.VISIBLE);
        setMsgTiShi("游戏阶段");
        if (mUserActorsWJ != null && mUserActorsWJ.size() > 0) {
            for (MessageResult.GameInfo.ActorInfo actorsBean : mUserActorsWJ) {
                int seat = actorsBean.getSeat();
                if (String.valueOf(actorsBean.getUid3()).equals(mMyID)) {
                    // Only the local player's seat is marked as its own. The other seats receive
                    // the same identity index and list but with the first flag set to false.
                    customSeatViewsUnLock.get(seat).setIdentify_BiaoShi(true, myIdentity - 1, gameType, seat, identifyLists);
                } else {
                    customSeatViewsUnLock.get(seat).setIdentify_BiaoShi(false, myIdentity - 1, gameType, seat, identifyLists);
                }
            }
        }
        AF_public_BookOpen(true);
    }
    public void AF_public_day_dark(final int voiceName) {
        WarningMusic(3);
        // The delayed sound runs on a Timer thread, not the UI thread, and it is never cancelled
        // if the activity goes away.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                WarningMusic(voiceName);
            }
        }, 3000);
    }

    private void AF_Game_Start_PM(MessageResult.getWolfRoomData bean) {
        isOpenBG = true;
        setGameBg(musicBgOpen);
        WarningMusic(21);
        USER_TOUPIAO = false;
        AF_public_isMyDeath();
        // When a guard exists, the wolf cue (sound 8) plays at once. Without a guard, the
        // night-fall sound 3 plays first and cue 8 follows 3 s later.
        if (isHaveShouWei) {//有守卫这个身份
            WarningMusic(8);
        } else {
            AF_public_day_dark(8);
        }
        mIv_left_bottom_speak.setVisibility(View.GONE);
        AF_public_closemic();
        mIv_left_bottom_begin.setVisibility(View.INVISIBLE);
        clearProcessSpeak();//清除所有人的说话状态
        mGame_bg.setBackgroundResource(R.drawable.kill_bg_black);
        setMessageKill(10000l, "狼人请睁眼", "txt");
        AF_public_Game_setSomething("狼人请睁眼并杀人", Integer.parseInt(bean.getLimit()), R.drawable.game_kill_wolf_skill);
        // Identity 7 (guard) and 5 each have their target selection turned off while the wolves
        // act, so those players cannot pick during this phase.
        if (myIdentify == 7) {//守卫这个身份
            mKill_giveup.setVisibility(View.GONE);
            AF_public_setIcon(4,false);
        } else if (myIdentify == 5) {
            mKill_giveup.setVisibility(View.GONE);
            AF_public_setIcon(5,false);
        }
        AF_public_Game_User_Msg_Icon(false);
    }
    //设置所有的头像
    public void AF_public_setIcon(int type, boolean isOpen) {
        for (MessageResult.GameInfo.ActorInfo bean : mUserActorsWJ) {
            int j = bean.getSeat();
            customSeatViewsUnLock.get(j).setUserIcon(type, isOpen, j);
        }
    }

    private void AF_Game_ShouWei(MessageResult.getWolfRoomData bean) {
        isHaveShouWei = true;
        USER_TOUPIAO = false;
        clearProcessSpeak();//清除所有人的说话状态
        isOpenBG = true;
        setGameBg(musicBgOpen);
        AF_public_day_dark(6);
        mIv_left_bottom_speak.setVisibility(View.GONE);
        AF_public_closemic();
        mIv_left_bottom_begin.setVisibility(View.INVISIBLE);
        setMessageKill(10000l, "守卫请选择要守卫的人", "txt");
        AF_public_Game_setSomething("守卫请睁眼并保护", Integer.parseInt(bean.getLimit()), R.drawable.game_kill_shouwei_skill);
        AF_public_Game_User_Msg_Icon(false);
        mGame_bg.setBackgroundResource(R.drawable.kill_bg_black);
        long lastDefend = bean.getLastDefend();
        Log.e("==GameWolfKillStart==", "game_shou_show_people: 守卫守人=上局守卫的人=" + lastDefend);
        if (myIdentify == 7) {//守卫这个身份
            if (!meIsDeath) {//不是死亡的
                setMessageKill(10000l, "请选择你要守护的人", "txt");
                mKill_giveup.setVisibility(View.VISIBLE);
                Log.e("==GameWolfKillStart==", "game_shou_show_people: 守卫守人=我是守卫=");
                // A lastDefend of 0 means no guard target was set on the previous night, so every
                // seat is selectable. Otherwise the previously guarded uid is left unselectable.
                if (lastDefend != 0) {
                    for (MessageResult.GameInfo.ActorInfo bean1 : mUserActorsWJ) {
                        if (lastDefend != (bean1.getUid3())) {
                            int j = bean1.getSeat();
                            customSeatViewsUnLock.get(j).setUserIcon(4, true,j);
                        }
                    }
                } else {
                    AF_public_setIcon(4,true);
                }
            }
        }
    }

    private void AF_Game_ShouWei_Sucess(MessageResult.getWolfRoomData bean) {
        mKill_giveup.setVisibility(View.GONE);
        AF_public_setIcon(4,false);
        setMessageKill(10000l, "你今晚守护了 【" + realSeat + "】", "txt");
    }

    private void AF_Game_Start_Wolf(MessageResult.getWolfRoomData bean) {
        USER_TOUPIAO = false;
        isOpenBG = true;
        setGameBg(musicBgOpen);
        WarningMusic(21);
        if (isHaveShouWei) {//有守卫这个身份
            WarningMusic(8);
        } else {
            AF_public_day_dark(8);
        }
        AF_public_isMyDeath();
        AF_public_Game_setSomething("狼人发动技能", Integer.parseInt(bean.getLimit()), R.drawable.game_kill_wolf_skill);
        AF_public_Game_User_Msg_Icon(true);
        mGame_bg.setBackgroundResource(R.drawable.kill_bg_black);
        mIv_left_bottom_speak.setVisibility(View.GONE);
        AF_public_closemic();
        mIv_left_bottom_begin.setVisibility(View.INVISIBLE);
        clearProcessSpeak();//清除所有人的说话状态
        if (!meIsDeath) {
            // Only living players reach this block. Each listed wolf's seat gets the wolf badge,
            // index 0, and then every avatar is made clickable for the kill.
            Long[] wolfs = bean.getWolfs();
            for (Long aLong : wolfs) {
                // A wolf uid that is missing from mUserActorsGameStart makes bean1 null, and
                // getSeat() then throws.
                MessageResult.GameInfo.ActorInfo bean1 = AF_public_getBean(aLong);
                int j = bean1.getSeat();
                Log.e("==GameWolfKillStart==", "AF_Game_Start_Wolf: seat===" + bean1.getSeat());
                customSeatViewsUnLock.get(j).setIdentify_BiaoShi(true, 0, gameType, j, identifyLists);
            }
            Log.e("==GameWolfKillStart==", "AF_Game_Start_Wolf: ====");
            AF_public_setIcon(1,true);
            mKill_giveup.setVisibility(View.VISIBLE);
        }
    }

    private HashMap<Integer, Integer> seatMap = null;

    private void AF_Game_Wolf_Kill_People(MessageResult.getWolfRoomData bean, boolean IsSilent) {
        if (seatMap == null) {
            seatMap = new HashMap<>();
        }
        for (CustomRelView customRelView : customSeatViewsUnLock) {
            customRelView.clearList();
        }
        Log.e("==GameWolfKillStart==", "AF_Game_Wolf_Kill_People: 狼人杀人==" + bean.getUid() + "...=" + bean.getKid());
        int killSeat = 0;
        int uidSeat = 0;
        for (MessageResult.GameInfo.ActorInfo bean1 : mUserActorsWJ) {
            if (bean1.getUid3() == bean.getKid()) {
                killSeat = bean1.getSeat();
            }
            // The ternary keeps the earlier value when there is no match. If the sender's uid
            // matches no actor, uidSeat stays 0 and the vote is recorded against seat 0.
            uidSeat = bean1.getUid3() == bean.getUid() ? bean1.getSeat() : uidSeat;
        }
        if (String.valueOf(bean.getUid()).equals(mMyID)) {
            for (MessageResult.GameInfo.ActorInfo bean1 : mUserActorsWJ) {
                int j = bean1.getSeat();
                if (killSeat == j) {
                    customSeatViewsUnLock.get(j).setUserIcon(1, false,j);
                } else {
                    customSeatViewsUnLock.get(j).setUserIcon(1, true,j);
                }
            }
        }
        Log.e("==GameWolfKillStart==", "AF_Game_Wolf_Kill_People: 狼人杀人=======" + uidSeat + "...=" + killSeat);
        // seatMap is keyed by the voter's seat and holds the target seat, so each wolf keeps only
        // its latest vote. For example, a wolf in seat 3 who votes for seat 5 and then seat 6
        // leaves just 3→6.
        seatMap.put(uidSeat, killSeat);
        // Every vote is redrawn from scratch after the clearList calls above. That is why the
        // lists must be cleared before this loop runs.
        for (Map.Entry<Integer, Integer> entry : seatMap.entrySet()) {
            int key = entry.getKey();
            int value = entry.getValue();
            // setRecyClerAdapter is called on the target seat with the voter's seat, so the voter
            // shows up on the seat it chose.
            customSeatViewsUnLock.get(value).setRecyClerAdapter(key);
        }
        for (int i = 0; i < customSeatViewsUnLock.size(); i++) {
            customSeatViewsUnLock.get(i).setRecyVisible(i);
        }
    }

    private void AF_Game_Wolf_GiveUP_KILL(MessageResult.getWolfRoomData bean) {
        Log.e("==GameWolfKillStart==", "ServicetoGameReadyEventBus: 放弃杀人" + bean.getUid());
        if (mMyID.equals(String.valueOf(bean.getUid()))) {
            mKill_giveup.setVisibility(View.GONE);
            AF_public_setIcon(1,false);
            setMessageKill(10000l, "你今晚放弃了杀人", "txt");
        } else {
            setMessageKill(10000l, "【" + tranlateSeat(AF_public_getBean(bean.getUid()).getSeat()) + "】今晚放弃了杀人", "txt");
        }
        // AF_public_getBean returns null when the uid is not among the game-start actors, so
        // getSeat() would throw here and on the message line above.
        int j = AF_public_getBean(bean.getUid()).getSeat();
        // The vote overlay is rebuilt only when the wolf who gave up had a recorded vote.
        // Otherwise the existing lists stay untouched.
        if (seatMap != null && seatMap.size() > 0) {
            if (seatMap.containsKey(j)) {
                for (CustomRelView customRelView : customSeatViewsUnLock) {
                    customRelView.clearList();
                }
                seatMap.remove(j);
                for (Map.Entry<Integer, Integer> entry : seatMap.entrySet()) {
                    int key = entry.getKey();
                    int value = entry.getValue();
                    Log.e("==GameWolfKillStart==", "AF_Game_Wolf_Kill_People: key==" + key + "...value" + value);
                    customSeatViewsUnLock.get(value).setRecyClerAdapter(key);
                }
                for (int i = 0; i < customSeatViewsUnLock.size(); i++) {
                    customSeatViewsUnLock.get(i).setRecyVisible(i);
                }
            }
        }
    }

    private void AF_Game_Wolf_Kill_End(MessageResult.getWolfRoomData bean) {
        if (seatMap != null) {
            seatMap.clear();
        }
        // The dead player's uid is kept in wolfKillId. The previous votes are wiped first so they
        // do not carry into the next night.
        wolfKillId = bean.getDead();
        // A dead uid that is not among the actors makes AF_public_getBean return null, and this
        // line then throws.
        setMessageKill(10000l, "【" + tranlateSeat(AF_public_getBean(wolfKillId).getSeat()) + "】 被杀了", "txt");
        mKill_giveup.setVisibility(View.GONE);
        AF_public_setIcon(1,false);
        AF_public_setIcon(8,false);
    }

}
