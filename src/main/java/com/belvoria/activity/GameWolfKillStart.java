/*
 * Runs the screen for one werewolf-game room. It joins the room over the shared socket client and
 * a GCloud voice room, then draws seats, the audience strip, chat lines, phase prompts and sounds
 * from server events that arrive through EventBus subscribers. Those handlers share a few lists.
 * mUserActorsWJ holds the seated players and loses each death during a game, mUserActorsGZ holds
 * the audience, and mUserActorsGameStart is a snapshot taken when a game starts, which
 * AF_public_getBean searches by uid. Seat taps go through setOnclickLis or the shared
 * killPeoPleCallBack, which find the player on that seat and send one packet through PacketSender;
 * the matching confirmation event later reads realSeat to name the seat acted on. findViewS must
 * have built customSeatViewsUnLock and the chat adapter before any handler indexes seats or
 * appends chat lines.
 */
package com.belvoria.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anbetter.danmuku.DanMuView;
import com.hyphenate.easeui.utils.SharedPreferencesUtils;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.tencent.gcloud.voice.IGCloudVoiceNotify;
import com.belvoria.R;
import com.belvoria.adapter.GalleryAdapter;
import com.belvoria.adapter.GameWolfPeronInfoChat;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.GameFragmentGoRoom;
import com.belvoria.lib.model.GameWolf_user_quit;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.PlayerInfo;
import com.belvoria.lib.model.RoomStateBean;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.model.WolfMessageBean;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.utils.VoicePollTask;
import com.belvoria.lib.widget.BarChartView;
import com.belvoria.lib.widget.dialog.BureauDialog;
import com.belvoria.lib.widget.dialog.DeathDialog;
import com.belvoria.lib.widget.dialog.GrabIdentityDialog;
import com.belvoria.lib.widget.dialog.KillQuitDialog;
import com.belvoria.lib.widget.dialog.KillSettingDialog;
import com.belvoria.lib.widget.dialog.ReportDialog;
import com.belvoria.lib.widget.dialog.VerifyResultDialog;
import com.belvoria.lib.widget.dialog.Voice_qiehuan_Dialog;
import com.belvoria.modle.DanmakuBuilder;
import com.belvoria.modle.DanmakuEntity;
import com.belvoria.modle.GameInviteShareDialog;
import com.belvoria.recyclerview.base.MyLinearLayoutManager;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.CustomRelView;
import com.belvoria.widget.chat.buttom.expression.GameWolfChatButtom;
import com.belvoria.widget.helper.dialog.GameMiddleDialog;
import com.belvoria.widget.helper.dialog.KillGuideDialog;
import com.belvoria.widget.helper.dialog.KillUserInfoDialog;
import com.belvoria.widget.helper.dialog.KillUserInfoGuanzhongDialog;
import com.belvoria.widget.helper.dialog.KillUserInfoIdenDialog;
import com.belvoria.widget.helper.dialog.UserInfoRuleDialog;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Activity for the werewolf room; it implements View.OnClickListener so that all toolbar and
 * bottom buttons registered in findViewS share the single onClick switch below.
 */
public class GameWolfKillStart extends AppCompatActivity implements View.OnClickListener {


    private static final String TAG = "==GameWolfKillStart==";
    /**
     * Private preferences file game_mediaplayer_kill, read in onCreate for the two sound switches;
     * this class never writes those switches back, so changes in the settings dialog last only for
     * this activity.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Access token read from SpUtil in onCreate and passed to every ApiRequests call here; it is
     * null when the access_token_key entry is missing.
     */
    private String mToken;
    /**
     * Own user id kept as a decimal string; handlers compare it with String.valueOf(uid) or turn
     * it back into a number with Long.valueOf or Long.parseLong, so it must stay numeric.
     */
    private String mMyID;
    /**
     * Filled asynchronously by requestMyInfo and null until that request returns code 0, which is
     * why the invite button and setRoomInfo check it before use.
     */
    private UserInfoResult mMyInfo;
    private TextView mTv_kill_roomid;
    private TextView mTv_kill_people_count;
    private TextView mTv_kill_guanzhong_count;
    private ImageView mIv_kill_back;
    private ImageView mIv_kill_book;
    private TextView mTv_kill_time;
    private ImageView mIv_kill_guanzhong;
    private ImageView mIv_kill_setting;
    private TextView mTv_kill_daojishi;
    private TextView mGameDay;
    private TextView mTv_kill_tishi;
    public static final int ALL = 0;
    public static final int WOLF = 1;
    public static final int WITCH = 2;
    public static final int PROPHET = 3; // 预言家
    public static final int DEFENDER = 4; // 守护
    public static final int HUNTER = 5;  // 猎人
    private SocketClient mSocketClient;
    private BaseApplication mBaseApplication;
    // 座位  几个list
    private List<MessageResult.GameInfo.ActorInfo>  mUserActorsGZ; // 全部是观众
    /**
     * Seated players. Before a game it mirrors the seats; during a game each death is removed from
     * it, so it then holds only living players, and AF_public_setIcon draws markers on those seats
     * alone.
     */
    private List<MessageResult.GameInfo.ActorInfo>  mUserActorsWJ; //全部是玩家
    /**
     * Every actor from the latest GameInfo, seated or not; likes and danmaku look up names and
     * avatars here, so audience members can be named too.
     */
    private List<MessageResult.GameInfo.ActorInfo>  mUserActorsAll; // 全部 包括观众
    /**
     * Copy of mUserActorsWJ taken in AF_Game_Start or on a mid-game rejoin. Deaths never shrink
     * it, so AF_public_getBean can still resolve dead players' seats and avatars for vote results
     * and the end screen.
     */
    private List<MessageResult.GameInfo.ActorInfo>  mUserActorsGameStart;
    private GameWolfPeronInfoChat mGameReadyPeronInfoChatadapter;
    private GalleryAdapter mGzAdapter; //观众list
    /**
     * Seven identity rows in the order of strs (wolf, villager, seer, witch, hunter, idiot,
     * guard); the row at index key - 1 is shown for each identity key the server sends.
     */
    private List<LinearLayout> identifiesLIN;
    /**
     * Count labels matching identifiesLIN row by row; the value from the server's identity table
     * is written as text into index key - 1.
     */
    private List<TextView> identifiesTV;
    /**
     * All twelve seat views in display order 1 to 12, filled in findViewS; suoDing_Seat copies
     * this list and drops the locked seats.
     */
    private List<CustomRelView> customSeatViews;
    /**
     * Seats open for the current game type. Its index equals the 0-based server seat, so
     * get(actor.getSeat()) is the lookup used throughout; a seat number at or above its size would
     * throw.
     */
    private List<CustomRelView> customSeatViewsUnLock;
    /**
     * Uids known dead in the current game; AF_public_isMyDeath scans it for the own id and
     * AF_Game_ReStart clears it.
     */
    private List<Long> deathLists_id;
    private CustomRelView mCustomre1,mCustomre2,mCustomre3,mCustomre4,mCustomre5,mCustomre6,
                           mCustomre7,mCustomre8,mCustomre9,mCustomre10,mCustomre11,mCustomre12;
    /**
     * Read from the game_typeid preference. 136, 137 and 138 select the 12-, 6- and 9-seat layouts
     * in suoDing_Seat; any other value is replaced by the type in the next room snapshot.
     */
    private int gameType; //游戏类型
    /**
     * Own seat, recorded from mUserActorsWJ when the game starts.
     */
    private int mySeat; //座位号
    private int myCoin; //我的游戏币
    /**
     * 1-based identity from the server; the icon arrays and strs are read at myIdentify - 1, and
     * it stays 0 until an identity is assigned or a rejoin restores it.
     */
    private int myIdentify; //身份
    /**
     * Flipped by each tap on the audience icon in onClick; true while the audience strip is
     * showing.
     */
    private boolean isOpenGZ;  //房间是否禁止观众
    /**
     * True when the own actor is the owner. It is reset at the start of setRoomInfo_Tree_Seat and
     * set again in setReady_Cancle_kaiju_Button, and it switches the begin button between
     * start-game and ready/cancel.
     */
    private boolean isRoomFZ;  //房间是否已锁
    /**
     * True when the own seated actor is not ready (status other than 2), so the begin button sends
     * ready; false makes it send cancel.
     */
    private boolean isCancle; //房间是否已解散
    /**
     * Book panel state: true while collapsed. Both the book tap and AF_public_BookOpen keep it in
     * step with the panel's visibility.
     */
    private boolean isClose;
    private Boolean room1;
    private String roomId;
    Boolean opneblack=false;
    Boolean opnewhite=false;

    /**
     * Night background music, created and released in setGameBg and released again in onDestroy.
     */
    private MediaPlayer bgmPlayerBG; //背景音乐
    private TextView mTv_kill_small_chi;
    private TextView mTv_kill_small_lang;
    private TextView mTv_kill_small_lie;
    private TextView mTv_kill_small_min;
    private TextView mTv_kill_small_shou;
    private TextView mTv_kill_small_wu;
    private TextView mTv_kill_small_yu;
    /**
     * Identity keys present in this game, passed to each seat view with its identity marker;
     * AF_Game_Send_Identify clears and refills it.
     */
    private ArrayList<Integer> identifyLists; //当前桌子身份
    /**
     * Set true by AF_public_isMyDeath once the own id is in deathLists_id; only AF_Game_ReStart
     * sets it back to false.
     */
    private boolean meIsDeath = false; //我是否死亡
    private LinearLayout lin_speak, mLin_guanzhongxi;
    private ImageView mKill_title,mKill_speak,mKill_giveup;
    private RecyclerView mKill_recyclerview;
    private RecyclerView mId_recyclerview_horizontal;  // 头像
    private ImageView mShangzuostate_me;

    //游戏开始前  左下角图标
    private ImageView mIv_left_bottom_message;
    private ImageView mIv_left_bottom_invite;
    private ImageView mIv_left_bottom_speak;
    private ImageView mIv_left_bottom_begin;
    private ImageView mIv_left_bottom_id;

    // 上方身份图标
    private ImageView mIdentify_skill_iv;// 身份或者技能
    private  DanmakuBuilder mDanMuHelper;
    private DanMuView mDanMuContainerRoom; // 弹幕

    private LinearLayout mLin_zhankai_bg,mLin_zhankai;

    private RelativeLayout mGift_rl;
    private RelativeLayout.LayoutParams mLayoutParams;
    KillUserInfoDialog killUserInfoDialog; // 观众 用户信息
    ReportDialog killUserInfoJubaoDialog; // 观众 用户举报信息
    KillSettingDialog killsettingdialog;  // 设置
    private KillUserInfoGuanzhongDialog guanzhongdialog; //观众 查看 观众信息
    private GrabIdentityDialog grabIdentityDialog;
    Voice_qiehuan_Dialog voice_qiehuan_dialog;
    private GameWolfChatButtom  chatButtom;  //  发言弹出底部
    InputMethodManager manager;
    BarChartView realMapView1;
    BarChartView realMapView2;
    /**
     * Set when the own actor in a room snapshot reports isBuyUser. promptGameSwitch then leaves
     * the room instead of offering a switch, and the follow toggle in settings ignores taps.
     */
    boolean isbuyuser=false;
    /**
     * Intent extra "room", handed unchanged to KillSettingDialog.
     */
    private Boolean room=false;
    //------语音
    private static String appID = "YOUR_APP_ID";
    /**
     * Fixed from the clock in milliseconds when the class loads, so every instance of this
     * activity in one process passes the same openID to the voice engine.
     */
    private static String openID = Long.toString(System.currentTimeMillis()) ;
    private static String appKey = "YOUR_APP_KEY";
    private static TextView _logTVSvrInfo = null;
    private static TextView _logTV_OffLine = null;
    /**
     * Static guard so that setRoomInfo configures the engine, its notify listener and the poll
     * timer once per process rather than once per activity.
     */
    private static boolean _bEngineInit = false;
    /**
     * Shared voice engine; static because the notify listener and the poll timer outlive any
     * single activity instance.
     */
    private static GCloudVoiceEngine engine = null;
    private static String _recordingPath = null;
    private static String _downloadPath = null;
    private static String _fileID = null;
    /**
     * Overwritten in onCreate with the room id, so the voice room name equals the game room id.
     */
    private static String _roomName = "cz-test";
    // ~ 语音
    long gameactid=0;
    /**
     * True from AF_Game_Start or a mid-game rejoin until AF_Game_ReStart or a shId 7 snapshot. It
     * decides whether seat taps, speakers and gifts are looked up in the start snapshot or in the
     * live seated list.
     */
    private boolean gameIsBegin = false;
    /**
     * Follow state of this room: set from the server reply in the settings dialog and changed by
     * roomguanzhu only when the request succeeds.
     */
    private Boolean isstate = false;
    /**
     * Set by promptGameSwitch on every call; nothing in this class reads it.
     */
    boolean newType = false;

    // 界面 图标 大图
    private LinearLayout mLin_kill_small_lang;
    private LinearLayout mLin_kill_small_min;
    private LinearLayout mLin_kill_small_lie;
    private LinearLayout mLin_kill_small_chi;
    private LinearLayout mLin_kill_small_wu;
    private LinearLayout mLin_kill_small_yu;
    private LinearLayout mLin_kill_small_shou;

    /**
     * Chat lines and vote summaries in display order; it grows for the life of the activity, and
     * the chat adapter receives the whole list on each append.
     */
    private List<WolfMessageBean> mInfoList = new ArrayList<>();

    MyLinearLayoutManager mchatLinearLayoutManager;

    // 语音
    Boolean musicEffectOpen=true; // 音效是否开启
    /**
     * Background music switch from preferences; onClickBg updates it and setGameBg reads it each
     * time a phase changes.
     */
    Boolean musicBgOpen=true;  // 背景音乐是否开启

    /**
     * Main-thread handler driving the clock runnable; onDestroy removes the runnable before
     * dropping the handler.
     */
    private Handler mHandlerTimer = new Handler();
    private SoundPool mSoundPool ;
    /**
     * Maps a 1-based sound key to a SoundPool id: key n is musicStr[n - 1]. SoundLoadThread fills
     * it and WarningMusic reads it, both while locked on the map.
     */
    private HashMap<Integer,Integer> soundMap;
    //音效加载线程
    private SoundLoadThread mMyThread;
    /**
     * Day counter shown as 第n天 in mGameDay; AF_Game_ReStart sets it to 0.
     */
    int day=0;

    /**
     * Countdown for the two-digit phase timer in mTv_kill_daojishi; setTiShiCountDownTimer keeps
     * at most one instance running in mTishiCountTimer.
     */
    class KillCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public KillCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Whole seconds are truncated and padded to two digits: 65000 ms left shows 65, 7000
            // ms shows 07 and 9999 ms shows 09.
            if (millisUntilFinished / 1000 >9){
                mTv_kill_daojishi.setText(millisUntilFinished / 1000+"");
            }else {
                mTv_kill_daojishi.setText("0"+millisUntilFinished / 1000);
            }

        }

        @Override
        public void onFinish() {
            // onTick is not guaranteed for the last interval, so the final state is written
            // explicitly as 00.
            mTv_kill_daojishi.setText("00");
            cancel();
        }
    }
    /**
     * Current phase countdown; replaced, after cancelling the old one, on every
     * AF_public_Game_showPhase call.
     */
    private KillCountDownTimer mTishiCountTimer;


    /**
     * Seats in the room type: 12, 9 or 6 as set by suoDing_Seat; it stays 0 for other types and is
     * passed as text to the profile and report dialogs.
     */
    private int peopleCount = 0; //房间人数

    //----View
    View mRoot;
    /**
     * Root background; night phases set a black drawable, day phases a blue one, and
     * AF_Game_ReStart restores the themed pre-game image.
     */
    private LinearLayout mGame_bg;

    // 系统时间
    private Runnable mRunnable = new Runnable() {

        // Clock task started by needRoom: it writes the local time and reposts itself every second
        // until onDestroy removes it.
        @Override
        public void run() {
            // Each field is padded by hand, so 9:05:03 is written as 09:05:03.
            Calendar calendar = Calendar.getInstance();
            int min = calendar.get(Calendar.MINUTE);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int sec = calendar.get(Calendar.SECOND);
            String minStr = "";
            String secStr;
            String hourStr;
            if (min < 10) {
                minStr = "0" + String.valueOf(min);
            } else {
                minStr = String.valueOf(min);
            }
            if (hour < 10) {
                hourStr = "0" + String.valueOf(hour);
            } else {
                hourStr = String.valueOf(hour);
            }

            if (sec < 10) {
                secStr = "0" + String.valueOf(sec);
            } else {
                secStr = String.valueOf(sec);
            }
            mTv_kill_time.setText(hourStr+":"+minStr+":"+secStr);
            // Reposting here keeps the loop alive; removeCallbacks in onDestroy is the only thing
            // that stops it.
            mHandlerTimer.postDelayed(mRunnable, 1000);
        }
    };

    private int UP_SEAT = 0;  // 上半部分座位
    private int DOWN_SEAT = 1;  //下半部分座位
    /**
     * Uid the wolves killed this night, taken from the shId 236 event; AF_Game_Light compares each
     * death with it to pick the wolf-kill icon. It keeps its value until the next shId 236 event.
     */
    private long wolfKillId = 0;  //狼人要杀的人的id
    /**
     * Identity names read at identity - 1: identity 1 is 狼人 and identity 7 is 守护. The order
     * matches identityIcons, the identifiesLIN rows and the switch in Fa_Guan_End_Speak.
     */
    private String[] strs = {"狼人","平民","预言家","巫师","猎人","白痴","守护"};
    /**
     * True once the identity table includes key 7 or a guard phase starts. It decides whether a
     * night prompt sound plays at once or only after the 3 s dark sound in AF_public_day_dark;
     * AF_Game_ReStart clears it.
     */
    boolean isHaveShouWei=false; // 判断是否有守卫
    /**
     * Wolf votes for the current night: key is the voting wolf's seat, value the chosen target's
     * seat. It is redrawn into the seat views on each vote and cleared by the shId 236 event.
     */
    private HashMap<Integer, Integer> seatMap = null;
    /**
     * Seat that AF_Game_Witch showed as killed; -1 means none, and the witch's save or poison then
     * has no dead icon to hide.
     */
    private int wolfKillSeat = -1; // 要杀人的座位号
    /**
     * Death icon modes passed to setDeadIconVisible: WOLF_KILL for the wolves' own victim as seen
     * by a wolf, NORMAL_KILL for other deaths.
     */
    private int WOLF_KILL = 0; // 狼人要杀人
    private int NORMAL_KILL = 1;
    /**
     * True during a vote phase (set by AF_Game_TouPiao, cleared when a night phase starts); it
     * makes the give-up button drop the vote instead of a night skill.
     */
    private boolean USER_TOUPIAO = false;
    /**
     * Seat argument the seat view passed with the last action. Confirmation events such as 你投了 and
     * the seer result print it as it is, without tranlateSeat.
     */
    private int realSeat = -1; // 服务器真实的位置
    /**
     * 0-based seat of the last action, stored together with realSeat.
     */
    private int yanSeat = 0; // 选中的座位号

    // 座位上的操作回调：找到该座位的玩家，向服务器发送对应操作
    CustomRelView.KillPeoPleCallBack killPeoPleCallBack = new CustomRelView.KillPeoPleCallBack() {
        // Every method of this shared callback gets the 0-based seat from the seat view, finds the
        // living player on it in mUserActorsWJ and sends one action packet naming that player's
        // uid. A seat with no living player sends nothing. Here a wolf's kill choice is sent
        // without recording realSeat.
        @Override
        public void game_wolf_kill_people(int seat) {
            // Only living seated players are searched, so a dead player's seat yields no packet.
            for (MessageResult.GameInfo.ActorInfo actor : mUserActorsWJ) {
                if (actor.getSeat() == seat) {
                    JSONObject object = PacketBuilder.buildKidPacket212(Long.valueOf(roomId), Long.valueOf(actor.getUserId()));
                    PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, object);
                    Log.e(TAG, "game_wolf_kill_people: 人被杀了==" + actor.getUserId());
                    break;
                }
            }
        }

        @Override
        public void game_yyj_yan_people(int seat, int serverSeat) {
            // The give-up button hides as soon as a target is picked, before the server confirms
            // the check.
            mKill_giveup.setVisibility(View.GONE);
            for (MessageResult.GameInfo.ActorInfo actor : mUserActorsWJ) {
                if (actor.getSeat() != seat) {
                    continue;
                }
                // realSeat and yanSeat are stored after sending so that AF_Game_YYJ_Yan_People can
                // name the checked seat when the result event arrives.
                JSONObject object = PacketBuilder.buildCidPacket213(Long.valueOf(roomId), Long.valueOf(actor.getUserId()));
                PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, object);
                realSeat = serverSeat;
                yanSeat = seat;
                Log.e(TAG, "game_wolf_kill_people: 验人id==" + actor.getUserId());
                Log.e(TAG, "game_wolf_kill_people: 验人id==name==" + actor.getName());
                break;
            }
        }

        @Override
        public void game_witch_save_people(int seat, int serverSeat) {
            // The save also clears the poison (2) and save (6) markers on all living seats at
            // once, and it hides the dead icon on the seat AF_Game_Witch recorded, without waiting
            // for the server.
            yanSeat = seat;
            realSeat = serverSeat;
            Log.e(TAG, "game_witch_save_people: 女巫救了==座位号=" + seat + "...realSeat=" + serverSeat);
            mKill_giveup.setVisibility(View.GONE);
            for (MessageResult.GameInfo.ActorInfo actor : mUserActorsWJ) {
                if (actor.getSeat() == seat) {
                    JSONObject object = PacketBuilder.buildSidPacket(Long.valueOf(roomId), actor.getUserId());
                    PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, object);
                    break;
                }
            }
            AF_public_setIcon(2, false);
            AF_public_setIcon(6, false);
            // wolfKillSeat stays -1 unless AF_Game_Witch showed a victim, so the dead icon is only
            // hidden when one was drawn.
            if (wolfKillSeat > -1 && customSeatViewsUnLock != null) {
                customSeatViewsUnLock.get(wolfKillSeat).setDeadIconGone();
            }
        }

        @Override
        public void game_witch_du_people(int seat, int serverSeat) {
            yanSeat = seat;
            realSeat = serverSeat;
            Log.e(TAG, "game_witch_save_people: 女巫毒了00==座位号=" + seat + "...realSeat=" + serverSeat);
            mKill_giveup.setVisibility(View.GONE);
            for (MessageResult.GameInfo.ActorInfo actor : mUserActorsWJ) {
                if (actor.getSeat() == seat) {
                    JSONObject object = PacketBuilder.buildPidPacket(Long.valueOf(roomId), actor.getUserId());
                    PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, object);
                    break;
                }
            }
        }

        @Override
        public void game_shou_show_people(int seat, int serverSeat) {
            // Guard, witch-poison, vote and hunter choices follow the same shape: remember the
            // seat pair, hide give-up, send the uid in the packet for that action.
            yanSeat = seat;
            realSeat = serverSeat;
            Log.e(TAG, "game_shou_show_people: 守卫守人==座位号=" + seat + "...realSeat=" + serverSeat);
            mKill_giveup.setVisibility(View.GONE);
            for (MessageResult.GameInfo.ActorInfo actor : mUserActorsWJ) {
                if (actor.getSeat() == seat) {
                    JSONObject object = PacketBuilder.buildDidPacket(Long.valueOf(roomId), actor.getUserId());
                    PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, object);
                    break;
                }
            }
        }

        @Override
        public void game_user_tou_people(int seat, int serverSeat) {
            yanSeat = seat;
            realSeat = serverSeat;
            Log.e(TAG, "game_user_tou_people: 用户投票==座位号==" + seat + "...realSeat=" + serverSeat);
            mKill_giveup.setVisibility(View.GONE);
            for (MessageResult.GameInfo.ActorInfo actor : mUserActorsWJ) {
                if (actor.getSeat() == seat) {
                    JSONObject object = PacketBuilder.buildVidPacket(Long.valueOf(roomId), actor.getUserId());
                    PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, object);
                    break;
                }
            }
        }

        @Override
        public void game_hunter_liesha_people(int seat, int serverSeat) {
            yanSeat = seat;
            realSeat = serverSeat;
            Log.e(TAG, "game_user_tou_people: 猎人猎杀==座位号==" + seat + "...realSeat=" + serverSeat);
            mKill_giveup.setVisibility(View.GONE);
            for (MessageResult.GameInfo.ActorInfo actor : mUserActorsWJ) {
                if (actor.getSeat() == seat) {
                    JSONObject object = PacketBuilder.buildKidPacket216(Long.valueOf(roomId), actor.getUserId());
                    PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, object);
                    break;
                }
            }
        }

        @Override
        public void game_wolf_change_biaoS(int seat) {
            // Calls setBiaoShi_other on every unlocked seat except the one passed in; it sends
            // nothing to the server.
            for (int i = 0; i < customSeatViewsUnLock.size(); i++) {
                if (i != seat) {
                    customSeatViewsUnLock.get(i).setBiaoShi_other();
                }
            }
        }
    };
    /**
     * True while the own uid is in the audience. meIsGZ_Method recomputes it on each audience
     * refresh, and a mid-game rejoin sets it from the actor states.
     */
    private boolean meIsGZ = false;

    /**
     * Playback position saved whenever the night music stops, so the next start in setGameBg
     * resumes from there.
     */
    private int mCurrentPosition = 0;

        //音效
        public class SoundLoadThread extends Thread{

            /**
             * Loads every file in musicStr into mSoundPool on a background thread so onCreate does
             * not wait on disk. Until a key is put into soundMap, WarningMusic plays nothing for
             * it.
             */
            @Override
            public void run() {
                super.run();

                for (int i = 0; i < musicStr.length;i++){

                    // exit is set in onDestroy; checking it before each file stops loading into a
                    // pool that is being released.
                    if (exit){
                        return;
                    }

                    String path = GameResourceUtils.getLrsSoundPath(musicStr[i], 150);
                    Log.e(TAG, "run: path == musicPath");
                    // SoundPool.load returns an id at once; the sample may still be decoding the
                    // first time it is played.
                    int soundId = mSoundPool.load(path, 1);
                    synchronized (soundMap) {
                        // Keys start at 1, so WarningMusic(2) plays musicStr[1] and
                        // WarningMusic(25) plays the last entry.
                        soundMap.put(i + 1, soundId);
                    }
                }
            }
        }


        /**
         * Array position fixes the sound key: entry n (0-based) is key n + 1. Inserting or
         * reordering entries shifts every later WarningMusic key in this class.
         */
        String[] musicStr = {"kill_chakanshenfen","kill_youxikaishi","kill_tianheibiyan","kill_tianliangle",
                "kill_youxijieshu","kill_shouweizhengyan","kill_yuyanjia","kill_langrenzhengyan","kill_nvwu",
            "bibiwerewolf_pass_speak_new","bibiwerwolf_wolf_kill_new","kill_langrenying","kill_haorenying",
        "game_wolf_biaoji","game_wolf_dalian","game_wolf_wen","kill_pinganye","kill_baichishenfen",
        "kill_fayanjieduan",
        "kill_kaishitoupiao",
        "kill_langrenbg",
        "kill_lierenkaiqiang",
        "kill_fayanpass","kill_siwang","kill_tianliangbg"};

    /**
     * Set in onDestroy so SoundLoadThread stops before its next load.
     */
    private boolean exit = false;

    /**
     * Main-thread handler for voice messages: what 1 polls the engine, and 2 to 4 write server
     * text into the debug views when those views are set.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    engine.Poll();
                    break;
                case 2: {
                    String strRoomInfo = (String) msg.obj;
                    Log.i("[API]", "Get roominfo from svr , roominfo=" + strRoomInfo);
                    if (_logTVSvrInfo != null) {
                        _logTVSvrInfo.setText("Get roominfo from svr success , roominfo=" + strRoomInfo);

                    }
                    break;
                }
                case 3: {
                    String strError = (String) msg.obj;
                    Log.i("[API]", "Get roominfo from svr, roominfo=  " + strError);
                    if (_logTVSvrInfo != null) {
                        _logTVSvrInfo.setText("Get roominfo from svr Error with  " + strError);
                    }
                    break;
                }
                case 4: {
                    String strError = (String) msg.obj;
                    Log.i("[API]", "Get AuthKey from svr");
                    if (_logTV_OffLine != null) {
                        _logTV_OffLine.setText("Get authkey from svr, authkey:" + strError);
                    }
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    static {
        // Loads the native GCloudVoice library when the class is first used, before onCreate
        // touches GCloudVoiceEngine.
        System.loadLibrary("GCloudVoice");
    }

    //礼物弹出
    Handler handler_gift=new Handler();
    /**
     * True during night phases (each night handler sets it) and false from daybreak; setGameBg
     * plays the night music only while it is true.
     */
    boolean isOpenBG=false; //true 开了 // false 没开

    /**
     * True between onPause and onResume; while set, WarningMusic is silent and setGameBg stops the
     * music.
     */
    private boolean isHouTai=false; // 是否回退到后台了

    // 礼物动画结束后播放音效，1秒后移除礼物图
    public class GiftAnimEndListener extends AnimatorListenerAdapter {


        private long giftId;
        private ImageView giftView;

        public GiftAnimEndListener(long giftId, ImageView giftView) {
            this.giftId = giftId;
            this.giftView = giftView;
        }

        /**
         * Runs when a gift's flight ends: plays that gift's sound, swaps to a landed image for
         * gifts 8 and 9, and removes the view from the gift layer one second later.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            // Gift ids select the sound: 8 plays key 16, 9 key 15, 6 and 7 key 14; any other id
            // plays nothing but its view is still removed.
            if (giftId == 8L) {
                WarningMusic(16);
                giftView.setImageResource(R.drawable.gift_wen_down);
            } else if (giftId == 9L) {
                WarningMusic(15);
                giftView.setImageResource(R.drawable.gift_tuoxie_down);
            } else if (giftId == 6L || giftId==7L) {
                WarningMusic(14);
            }



            // handler_gift was created on the main thread, so the removal runs there after 1000
            // ms.
            handler_gift.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGift_rl.removeView(giftView);
                }
            },1000);


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine gets the application context here before setRoomInfo makes any other engine
        // call.
        GCloudVoiceEngine.getInstance().init(this.getApplicationContext(), this);
        // Fullscreen is applied from API 19 on; older versions keep the status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){//4.4以上版本
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_game_wolf_kill_start);
        mRoot=this.getWindow().getDecorView();
        mDanMuHelper = new DanmakuBuilder(this);
        ActionBar actionBar = this.getSupportActionBar();
        // The theme must provide a support action bar, since hide is called on it without a null
        // check.
        actionBar.hide();
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        gameType = SpUtil.getPreferences().getInt("game_typeid", 0);
        mMyID = UserUtils.getUserId() + "";

        // Registered here; userQuitRoom and onDestroy both unregister.
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().addActivity(this);
        mBaseApplication = BaseApplication.getApplication();
        mSocketClient = mBaseApplication.getClient();
        mSharedPreferences = getSharedPreferences("game_mediaplayer_kill", Context.MODE_PRIVATE);
        musicEffectOpen = mSharedPreferences.getBoolean("GameKillTsMusicEffect", true);
        musicBgOpen = mSharedPreferences.getBoolean("GameKillBgMusicEffect", true);
        // roomId must be a numeric string; needRoom parses it with Integer.parseInt and most
        // packets with Long.valueOf.
        roomId = getIntent().getStringExtra("roomId");
        room = getIntent().getBooleanExtra("room", false);
        // The voice room reuses the game room id as its name, so the voice room matches the game
        // room.
        _roomName = String.valueOf(roomId);
        // needRoom sends the enter packet and starts the clock. findViewS must run before
        // setRoomInfo, which writes the room id and wires the speak button it binds.
        needRoom();
        findViewS();//找控件，赋值，排布
        // requestMyInfo is asynchronous, so setRoomInfo right after it usually sees mMyInfo still
        // null; myCoin is then filled by the request callback.
        requestMyInfo(mToken);
        setRoomInfo();

        // soundMap has to exist before setWolfKillMusic starts the loader, which writes into it.
        soundMap = new HashMap<Integer, Integer>();
        //最多同时播放10个音频，第二个参数为音频类型，第三个为音质
        mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        setWolfKillMusic();
        //弹出遮罩新手引导
        if(!SharedPreferencesUtils.get(GameWolfKillStart.this,"guidekill","").toString().equals("true")){
            // The guide appears until something stores the string true under guidekill; this class
            // only reads that value.
            new KillGuideDialog(GameWolfKillStart.this);
        }
        //保存房间号
        SpUtil.getPreferences().edit().putLong("game_rooid", Long.valueOf(roomId)).commit();
    }

    public void setSwitcher(int j, boolean kongNumber) {

    }

    /**
     * Fetches the own profile; on code 0 it keeps the result and copies the coin count into myCoin
     * for the settings dialog. Failures and non-zero codes change nothing.
     */
    public void requestMyInfo(String token) {
        ApiRequests.getMyInfo(token).enqueue(new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                saveMyInfo((UserInfoResult) result);
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                onMyInfoFailed((UserInfoResult) result);
            }

            public void saveMyInfo(UserInfoResult ret) {
                if (ret.getCode() == 0) {
                    mMyInfo = ret;
                    myCoin = mMyInfo.getData().getmCoin();
                }
            }

            public void onMyInfoFailed(UserInfoResult ret) {
            }
        });
    }

    /**
     * Sends the room-enter packet when a socket client exists, and always starts the clock one
     * second later.
     */
    private void needRoom() {
        if (mSocketClient != null){
            JSONObject roomEnterPacket = PacketBuilder.buildRoomEnterPacket(Integer.parseInt(roomId));
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, roomEnterPacket);
        }
        mHandlerTimer.postDelayed(mRunnable, 1000);
    }

    /**
     * Binds every view, builds the identity and seat lists, locks seats for gameType, creates the
     * audience and chat adapters, and installs the keyboard listener. customSeatViews must be
     * filled before suoDing_Seat, which copies it.
     */
    private void findViewS() {
        //礼物页面
        mGift_rl = (RelativeLayout) findViewById(R.id.game_gift_rl);
        //礼物弹幕
        mDanMuContainerRoom = (DanMuView) findViewById(R.id.danmaku_container_room);
        // The container is prepared before DanmakuBuilder takes it as parent, so later
        // loadAndAddDanmaku calls have a place to draw.
        mDanMuContainerRoom.prepare();
        mDanMuHelper.addParent(mDanMuContainerRoom);
        // 上下左右走势图
        //警察上下左右
        realMapView1 = (BarChartView) findViewById(R.id.myRealMapView1);
        //狼人预言家女巫上下左右
        realMapView2 = (BarChartView) findViewById(R.id.myRealMapView2);
        lin_speak = (LinearLayout) findViewById(R.id.lin_speak);
        //  几天
        mGameDay = (TextView) findViewById(R.id.game_kill_day);
        // 背景父类布局
        mGame_bg = (LinearLayout) findViewById(R.id.game_kill_bg);
        // 选人技能图标
        mIdentify_skill_iv = (ImageView) findViewById(R.id.kill_identify_skill);
        //返回头像
        mIv_kill_back = (ImageView) findViewById(R.id.iv_kill_back);
        //房间号
        mTv_kill_roomid = (TextView) findViewById(R.id.tv_kill_roomid);
        // 时间
        mTv_kill_time = (TextView) findViewById(R.id.tv_kill_time);
        //玩家人数
        mTv_kill_people_count = (TextView) findViewById(R.id.tv_kill_people_count);
        //观众头像
        mIv_kill_guanzhong = (ImageView) findViewById(R.id.iv_kill_guanzhong);
        //观众人数
        mTv_kill_guanzhong_count = (TextView) findViewById(R.id.tv_kill_guanzhong_count);
        //房间设置
        mIv_kill_setting = (ImageView) findViewById(R.id.iv_kill_setting);
        //展开关闭小布局
        mLin_zhankai_bg = (LinearLayout) findViewById(R.id.lin_zhankai_bg);
        //杀一书头像
        mIv_kill_book = (ImageView) findViewById(R.id.iv_kill_book);
        //杀一书头像背景
        mLin_zhankai = (LinearLayout) findViewById(R.id.lin_zhankai);
        mLin_kill_small_lang = (LinearLayout) findViewById(R.id.lin_kill_small_lang);
        mTv_kill_small_lang = (TextView) findViewById(R.id.tv_kill_small_lang);
        mLin_kill_small_min = (LinearLayout) findViewById(R.id.lin_kill_small_min);
        mTv_kill_small_min = (TextView) findViewById(R.id.tv_kill_small_min);
        mLin_kill_small_yu = (LinearLayout) findViewById(R.id.lin_kill_small_yu);
        mTv_kill_small_yu = (TextView) findViewById(R.id.tv_kill_small_yu);
        mLin_kill_small_wu = (LinearLayout) findViewById(R.id.lin_kill_small_wu);
        mTv_kill_small_wu = (TextView) findViewById(R.id.tv_kill_small_wu);
        mLin_kill_small_lie = (LinearLayout) findViewById(R.id.lin_kill_small_lie);
        mTv_kill_small_lie = (TextView) findViewById(R.id.tv_kill_small_lie);
        mLin_kill_small_chi = (LinearLayout) findViewById(R.id.lin_kill_small_chi);
        mTv_kill_small_chi = (TextView) findViewById(R.id.tv_kill_small_chi);
        mLin_kill_small_shou = (LinearLayout) findViewById(R.id.lin_kill_small_shou);
        mTv_kill_small_shou = (TextView) findViewById(R.id.tv_kill_small_shou);
        //倒计时
        mTv_kill_daojishi = (TextView) findViewById(R.id.tv_kill_daojishi);
        //提示
        mTv_kill_tishi = (TextView) findViewById(R.id.tv_kill_tishi);
        //上坐观众席
        mLin_guanzhongxi = (LinearLayout) findViewById(R.id.lin_guanzhongxi);
        //上坐
        mShangzuostate_me = (ImageView) findViewById(R.id.shangzuostate_me);
        //观众头像RecyclerView控件
        mId_recyclerview_horizontal = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
        //座位控件
        mCustomre1 = (CustomRelView) findViewById(R.id.customre1);
        // Seat views are bound odd first, then even, but customSeatViews below is filled 1 to 12,
        // and that list order is what fixes each seat's index.
        mCustomre3 = (CustomRelView) findViewById(R.id.customre3);
        mCustomre5 = (CustomRelView) findViewById(R.id.customre5);
        mCustomre7 = (CustomRelView) findViewById(R.id.customre7);
        mCustomre9 = (CustomRelView) findViewById(R.id.customre9);
        mCustomre11 = (CustomRelView) findViewById(R.id.customre11);
        mCustomre2 = (CustomRelView) findViewById(R.id.customre2);
        mCustomre4 = (CustomRelView) findViewById(R.id.customre4);
        mCustomre6 = (CustomRelView) findViewById(R.id.customre6);
        mCustomre8 = (CustomRelView) findViewById(R.id.customre8);
        mCustomre10 = (CustomRelView) findViewById(R.id.customre10);
        mCustomre12 = (CustomRelView) findViewById(R.id.customre12);
        //聊天条目RecyclerView控件
        mKill_recyclerview = (RecyclerView) findViewById(R.id.kill_recyclerview);
        //编号
        mIv_left_bottom_id = (ImageView) findViewById(R.id.iv_left_bottom_id);
        //准备
        mIv_left_bottom_begin = (ImageView) findViewById(R.id.iv_left_bottom_begin);
        //发言
        mIv_left_bottom_speak = (ImageView) findViewById(R.id.iv_left_bottom_speak);
        //邀请
        mIv_left_bottom_invite = (ImageView) findViewById(R.id.iv_left_bottom_invite);
        //消息
        mIv_left_bottom_message = (ImageView) findViewById(R.id.iv_left_bottom_message);
        //放弃发言
        mKill_giveup = (ImageView) findViewById(R.id.iv_left_bottom_giveup);
        //发言
        mKill_speak = (ImageView) findViewById(R.id.iv_left_bottom_speak);
        //聊天区键盘
        chatButtom = (GameWolfChatButtom) findViewById(R.id.gameready_chat_buttom);
        chatButtom.bringToFront();
        //杀一杀题目
        mKill_title = (ImageView) findViewById(R.id.kill_title);
        // setImage needs the icon views bound above, so it runs after them.
        setImage();

        mIv_kill_book.setOnClickListener(this);
        // 房间设置
        mIv_kill_setting.setOnClickListener(this);
        //观众编号列表
        mIv_kill_guanzhong.setOnClickListener(this);
        //用户上坐
        mShangzuostate_me.setOnClickListener(this);
        //邀请好友
        mIv_left_bottom_invite.setOnClickListener(this);
        //返回
        mIv_kill_back.setOnClickListener(this);
        //聊天列表
        mKill_recyclerview.setOnClickListener(this);
        //准备
        mIv_left_bottom_begin.setOnClickListener(this);
        // 查看身份
        mIv_left_bottom_id.setOnClickListener(this);
        // 放弃发言
        mKill_giveup.setOnClickListener(this);
        //消息
        mIv_left_bottom_message.setOnClickListener(this);

        //数据
        mUserActorsAll = new ArrayList<>();
        // The lists are created before either adapter, since GalleryAdapter and the chat adapter
        // are given these same list objects.
        mUserActorsGZ = new ArrayList<>();
        mUserActorsWJ = new ArrayList<>();
        mUserActorsGameStart = new ArrayList<>();
        customSeatViews = new ArrayList<>();
        customSeatViewsUnLock = new ArrayList<>();
        identifiesTV = new ArrayList<>();
        identifiesLIN = new ArrayList<>();
        deathLists_id = new ArrayList<>();
        identifyLists = new ArrayList<>();
        // Both identity lists follow the strs order, so identity key k always maps to index k - 1
        // in both.
        identifiesTV.add(mTv_kill_small_lang);
        identifiesTV.add(mTv_kill_small_min);
        identifiesTV.add(mTv_kill_small_yu);
        identifiesTV.add(mTv_kill_small_wu);
        identifiesTV.add(mTv_kill_small_lie);
        identifiesTV.add(mTv_kill_small_chi);
        identifiesTV.add(mTv_kill_small_shou);
        identifiesLIN.add(mLin_kill_small_lang);
        identifiesLIN.add(mLin_kill_small_min);
        identifiesLIN.add(mLin_kill_small_yu);
        identifiesLIN.add(mLin_kill_small_wu);
        identifiesLIN.add(mLin_kill_small_lie);
        identifiesLIN.add(mLin_kill_small_chi);
        identifiesLIN.add(mLin_kill_small_shou);

        // Index i in this list is the view for display seat i + 1; suoDing_Seat removes locked
        // entries from a copy to form customSeatViewsUnLock.
        customSeatViews.add(mCustomre1);
        customSeatViews.add(mCustomre2);
        customSeatViews.add(mCustomre3);
        customSeatViews.add(mCustomre4);
        customSeatViews.add(mCustomre5);
        customSeatViews.add(mCustomre6);
        customSeatViews.add(mCustomre7);
        customSeatViews.add(mCustomre8);
        customSeatViews.add(mCustomre9);
        customSeatViews.add(mCustomre10);
        customSeatViews.add(mCustomre11);
        customSeatViews.add(mCustomre12);
        //座位左侧你未展开
        mCustomre1.setLeftGone();
        // Only seats 1 to 6 get setLeftGone; seats 7 to 12 keep their left part.
        mCustomre2.setLeftGone();
        mCustomre3.setLeftGone();
        mCustomre4.setLeftGone();
        mCustomre5.setLeftGone();
        mCustomre6.setLeftGone();

        // Locks seats for the type read from preferences; setRoomInfo_Tree_Seat locks again if the
        // server's snapshot changes a type outside 136 to 138.
        suoDing_Seat(gameType);
        // The identity book stays collapsed and unclickable until identities are assigned or
        // restored.
        AF_public_BookOpen(false);

        //观众列表
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mId_recyclerview_horizontal.setLayoutManager(mLayoutManager);

        // The adapter is built with the current peopleCount and gameactid; later refreshes pass
        // the current act id through setGZ_Adapter_data.
        mGzAdapter = new GalleryAdapter(this, mUserActorsGZ, peopleCount, Long.valueOf(roomId), gameactid);
        mId_recyclerview_horizontal.setAdapter(mGzAdapter);

        // 聊天条目
        mKill_recyclerview.setHasFixedSize(true);
        mKill_recyclerview.setItemAnimator(new DefaultItemAnimator());
        mchatLinearLayoutManager = new MyLinearLayoutManager(GameWolfKillStart.this);
        mKill_recyclerview.setLayoutManager(mchatLinearLayoutManager);
        // The chat adapter gets the own id as a long plus the seated and audience lists, so mMyID
        // must already be numeric here.
        mGameReadyPeronInfoChatadapter = new GameWolfPeronInfoChat(this, mInfoList, mUserActorsWJ, Long.valueOf(mMyID), gameType, mUserActorsGZ);
        mKill_recyclerview.setAdapter(mGameReadyPeronInfoChatadapter);

        manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //键盘弹出时显示聊天输入区
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                                                              {

                                                                  @Override
                                                                  public void onGlobalLayout()
                                                                  {


                                                                      // Keyboard detection by height: the bottom of the
                                                                      // visible window frame is compared with the full
                                                                      // root height.
                                                                      Rect r = new Rect();
                                                                      mRoot.getWindowVisibleDisplayFrame(r);

                                                                      int screenHeight = mRoot.getRootView()
                                                                              .getHeight();
                                                                      // A gap above 200 px is taken as the soft keyboard
                                                                      // being open; with a 1920 px root and a frame ending
                                                                      // at 1100 the gap is 820, so the chat bar is shown.
                                                                      int heightDifference = screenHeight - r.bottom;
                                                                      // When the keyboard closes, the chat bar hides only
                                                                      // if its expression pager is also hidden, so an open
                                                                      // emoji panel stays on screen.
                                                                      if (heightDifference <= 200)
                                                                      {
                                                                          if(chatButtom.getViewPage().getVisibility()==View.GONE)
                                                                            chatButtom.setVisibility(View.GONE);
                                                                      } else
                                                                      {
                                                                          // Focus moves to the input so typing goes straight
                                                                          // into the chat bar.
                                                                          chatButtom.setVisibility(View.VISIBLE);
                                                                          chatButtom.getEditText().requestFocus();

                                                                      }
                                                                  }


                                                              }
        );

    }

    /**
     * Loads the themed images for the top and bottom icons and the two backgrounds by their
     * resource keys; it must run after findViewS binds those views.
     */
    private void setImage() {
        //房间返回按钮
        GameResourceUtils.setLrsImage(mIv_kill_back, "LRS_back", 150);
        //观人头像。人数
        GameResourceUtils.setLrsImage(mIv_kill_guanzhong, "LRS_gz", 150);
        //房间设置
        GameResourceUtils.setLrsImage(mIv_kill_setting, "LRS_setting", 150);
        //杀一书
        GameResourceUtils.setLrsImage(mIv_kill_book, "LRS_book_close", 150);
        //杀一杀名称Title
        GameResourceUtils.setLrsImage(mKill_title, "LRS_title", 150);
        //上坐
        GameResourceUtils.setLrsImage(mShangzuostate_me, "LRS_sz", 150);
        //消息
        GameResourceUtils.setLrsImage(mIv_left_bottom_message, "LRS_recycler_msg", 150);
        //邀请
        GameResourceUtils.setLrsImage(mIv_left_bottom_invite, "LRS_invite", 150);
        //发言
        GameResourceUtils.setLrsImage(mKill_speak, "LRS_speak", 150);
        //放弃发言
        GameResourceUtils.setLrsImage(mKill_giveup, "LRS_giveup", 150);
        //查看身份
        GameResourceUtils.setLrsImage(mIv_left_bottom_id, "LRS_identify_iv", 150);
        //准备
        GameResourceUtils.setLrsImage(mIv_left_bottom_begin, "LRS_zhunbei_cancle", 150);
        //观众席
        GameResourceUtils.setLrsImageBackground(mLin_guanzhongxi, "LRS_gz_seat", 150);
        //背景
        GameResourceUtils.setLrsImageBackground(mGame_bg, "LRS_game_bg_orange", 150);
    }

    /**
     * Starts the sound loader once; later calls do nothing while mMyThread is set.
     */
    private void setWolfKillMusic() {
        if( mMyThread == null ){
            mMyThread = new SoundLoadThread();
            mMyThread.start();
        }
    }

    /**
     * Shows the room id, sets up the static voice engine on the first call in the process, joins
     * the voice room and wires the hold-to-talk button.
     */
    private void setRoomInfo() {
        if (mMyInfo != null) {
            myCoin = mMyInfo.getData().getmCoin();
        }
        mTv_kill_roomid.setText(roomId);
        // Because _bEngineInit is static, a second instance of this activity in the same process
        // skips SetAppInfo, Init and the poll timer and reuses the engine.
        if (!_bEngineInit) {
            _bEngineInit = true;
            engine = GCloudVoiceEngine.getInstance();
            engine.SetAppInfo(appID, appKey, openID);
            engine.Init();
            engine.SetMode(0);

            // The notify listener is a static nested class so it does not hold this activity; it
            // reaches the engine through the static field.
            PlaceholderFragment.GCloudNotifyListener notify = new PlaceholderFragment.GCloudNotifyListener();
            engine.SetNotify(notify);
            TimerTask timerTask = VoicePollTask.of(engine);

            File recordingFile = new File(this.getFilesDir(), "recording.dat");
            File downloadFile = new File(this.getFilesDir(), "download.dat");
            _recordingPath = recordingFile.getAbsolutePath();
            _downloadPath = downloadFile.getAbsolutePath();
            // The daemon timer polls the engine on the main thread every 500 ms, starting after
            // 500 ms, and is never cancelled here, so the poll runs twice a second for the life
            // of the process.
            new Timer(true).schedule(timerTask, 500, 500);
        }
        // The join runs on every call, including when the engine was set up by an earlier
        // instance.
        engine.JoinTeamRoom(_roomName, 10000);
        final Handler handlerSpeak = new Handler();

        // Runs on press: opens the mic, shows the pressed icon and tells the server this user
        // started talking.
        final Runnable speak = new Runnable() {
            @Override
            public void run() {
                engine.OpenMic();
                mIv_left_bottom_speak.setImageResource(R.drawable.kill_left_bottom_speak_down);
                if(mSocketClient!=null){
                    JSONObject jsonObject = PacketBuilder.buildUidRoomPacket219(Long.valueOf(mMyID),Long.valueOf(roomId));
                    PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, jsonObject);
                }
            }
        };

        View view = findViewById(R.id.iv_left_bottom_speak);
        // Hold-to-talk: ACTION_DOWN posts the speak runnable with no delay; ACTION_UP removes it
        // if still pending, closes the mic, restores the icon and sends the stop packet.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handlerSpeak.postDelayed(speak, 0);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handlerSpeak.removeCallbacks(speak);
                    engine.CloseMic();
                    GameResourceUtils.setLrsImage(mIv_left_bottom_speak,"LRS_speak",150);
                    if(mSocketClient!=null){
                        JSONObject jsonObject = PacketBuilder.buildUidRoomPacket241(Long.valueOf(mMyID),Long.valueOf(roomId));
                        PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, jsonObject);
                    }
                }
                // Returning true consumes every touch, so this view's click handling never runs.
                return true;
            }
        });
    }

    /**
     * Builds customSeatViewsUnLock from customSeatViews: 136 keeps all 12 seats, 138 locks the
     * last three, and 137 also locks indices 3 to 5. Other types keep all 12 unlocked and leave
     * peopleCount as it was.
     */
    private void suoDing_Seat(int type) {
        List<CustomRelView> listSuoding = new ArrayList<>();
        listSuoding.addAll(customSeatViews);
        Log.e("==GameWolfKillStart==", "==gameType==" + type);
        if (type == 136) {
            mTv_kill_people_count.setText("12人场");
            peopleCount = 12;
        } else if (type == 137 || type == 138) {
            // Removing from the highest index down keeps lower indices stable: dropping 11, 10 and
            // 9 from the 12-seat copy leaves indices 0 to 8.
            for (int i = 11; i >= 9; i--) {
                customSeatViews.get(i).setSeatLock(false,i);
                listSuoding.remove(i);
            }

            if (type == 137) {
                mTv_kill_people_count.setText("6人场");
                peopleCount = 6;
                // For 6 seats the copy keeps seats 0, 1, 2, 6, 7 and 8, so unlocked index 3 is
                // display seat 7, which matches tranlateSeat(3) = 3 + 4.
                for (int i = 5; i >= 3; i--) {
                    customSeatViews.get(i).setSeatLock(true,i);
                    listSuoding.remove(i);
                }
            } else {
                peopleCount = 9;
                mTv_kill_people_count.setText("9人场");
            }
        }
        // customSeatViewsUnLock is rebuilt here on every call, so a second call replaces the seats
        // and their listeners.
        customSeatViewsUnLock.clear();
        customSeatViewsUnLock.addAll(listSuoding);
        // Listeners are re-attached to the new unlocked list.
        setOnclickLis();
    }

    /**
     * Gives each unlocked seat the shared action callback and a click listener tied to its
     * unlocked index. A player taps to open the profile of whoever sits there; an audience member
     * taps before the game to ask for that seat, and during the game to open a profile.
     */
    public void setOnclickLis() {
        for (int i = 0; i < customSeatViewsUnLock.size(); i++) {
            customSeatViewsUnLock.get(i).setKillPeoPleCallBack(killPeoPleCallBack);
            // finalI is the unlocked index, which equals the seat compared through getSeatIndex.
            final int finalI = i;
            customSeatViewsUnLock.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!meIsGZ) {
                        Log.e("==GameWolfKillStart==", "onClick: mUserActorsWJ==" + mUserActorsWJ.size());
                        // Before the game the lookup uses the live seated list; during it the
                        // start snapshot, so dead players' profiles still open. An empty seat
                        // opens nothing.
                        if (!gameIsBegin) {
                            for (MessageResult.GameInfo.ActorInfo actorUsers : mUserActorsWJ) {
                                if (actorUsers.getSeatIndex() == finalI) {
                                    String peopleCounts = String.valueOf(peopleCount);
                                    long uid = actorUsers.getUid();
                                    String nikename = actorUsers.getNickname();

                                    // The dialog is kept in killUserInfoDialog because
                                    // setDialogUserInfo attaches its listener to that field next.
                                    killUserInfoDialog = new KillUserInfoDialog(GameWolfKillStart.this, isRoomFZ, uid, nikename, peopleCounts, gameIsBegin, actorUsers,roomId);
                                    setDialogUserInfo(uid);
                                    break;
                                }
                            }
                        }else{
                            for (MessageResult.GameInfo.ActorInfo actorUsers : mUserActorsGameStart) {
                                if (actorUsers.getSeatIndex() == finalI) {
                                    String peopleCounts = String.valueOf(peopleCount);
                                    long uid = actorUsers.getUid();
                                    String nikename = actorUsers.getNickname();

                                    killUserInfoDialog = new KillUserInfoDialog(GameWolfKillStart.this, isRoomFZ, uid, nikename, peopleCounts, gameIsBegin, actorUsers,roomId);
                                    setDialogUserInfo(uid);
                                    break;
                                }
                            }
                        }
                    } else {//观众
                        if (gameIsBegin) {
                            for (MessageResult.GameInfo.ActorInfo actorUsers : mUserActorsGameStart) {
                                if (actorUsers.getSeatIndex() == finalI) {
                                    String peopleCounts = String.valueOf(peopleCount);
                                    long uid = actorUsers.getUid();
                                    String nikename = actorUsers.getNickname();

                                    killUserInfoDialog = new KillUserInfoDialog(GameWolfKillStart.this, isRoomFZ, uid, nikename, peopleCounts, gameIsBegin, actorUsers,roomId);
                                    setDialogUserInfo(uid);
                                    break;
                                }
                            }
                        } else {
                            // An audience member's tap goes through userUp_And_Down_Seat with
                            // DOWN_SEAT; an occupied seat opens a profile there instead of a seat
                            // request.
                            userUp_And_Down_Seat(DOWN_SEAT, finalI);
                        }
                    }

                }
            });
        }
    }

    /**
     * UP_SEAT sends the leave-seat packet. DOWN_SEAT first looks for a player on pos: if one is
     * found their profile opens and the method returns, otherwise the user asks for that seat.
     * Without a socket client nothing happens.
     */
    private void userUp_And_Down_Seat(int upOrDown, int pos) {
        if (mSocketClient != null) {
            if (upOrDown == UP_SEAT) {
                JSONObject jsonObject = PacketBuilder.buildRoomCommand230Packet(Long.valueOf(roomId));
                PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, jsonObject);
            } else if (upOrDown == DOWN_SEAT) {
                //在戏询问dialog
                if (gameIsBegin) {
                    for (int i = 0; i < mUserActorsGameStart.size(); i++) {
                        if (mUserActorsGameStart.get(i).getSeatIndex() == pos) {
                            guanzhongdialog= new KillUserInfoGuanzhongDialog(GameWolfKillStart.this, false
                                    , mUserActorsGameStart.get(i).getUid(), mUserActorsGameStart.get(i).getNickname()
                                    , String.valueOf(peopleCount), true, mUserActorsGameStart.get(i));
                            setDialogUserInfo1(mUserActorsGameStart.get(i).getUid());
                            return;
                        }
                    }
                } else {
                    for (int i = 0; i < mUserActorsWJ.size(); i++) {
                        if (mUserActorsWJ.get(i).getSeatIndex() == pos) {
                            guanzhongdialog= new KillUserInfoGuanzhongDialog(GameWolfKillStart.this, false
                                    , mUserActorsWJ.get(i).getUid(), mUserActorsWJ.get(i).getNickname()
                                    , String.valueOf(peopleCount), true, mUserActorsWJ.get(i));
                            setDialogUserInfo1(mUserActorsWJ.get(i).getUid());
                            return;
                        }
                    }
                }
                // Reached only when no player sits on pos, so the request is for an empty seat.
                JSONObject jsonObject = PacketBuilder.buildSeatUidPacket(Long.valueOf(roomId).longValue(), Long.valueOf(mMyID).longValue(), pos);
                PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, jsonObject);


            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_kill_back://退出房间
                userQuitRoom();
                break;
            case R.id.iv_kill_setting://点击设置
                // The dialog is built before the follow state is known; the request callback
                // updates its switch when the reply arrives.
                killsettingdialog = new KillSettingDialog(GameWolfKillStart.this, "y", room);
                ApiRequests.isAttendedRoom(mToken, String.valueOf(roomId)).enqueue(new RequestCallback() {
                    @Override
                    public void onRequestFailure(BaseResult baseResult) {
                        handleRoomStateError((RoomStateBean) baseResult);
                    }

                    @Override
                    public void onRequestSuccess(BaseResult baseResult) {
                        handleRoomState((RoomStateBean) baseResult);
                    }

                    // The server sends 1 for followed and 2 for not followed; that raw value goes
                    // to updateFollowSwitch, and isstate mirrors it.
                    public void handleRoomState(RoomStateBean bean) {
                        //1,关注了，2，没关注
                        if (bean.getData() == 1) {//关注了
                            isstate = true;
                        } else {//没关注
                            isstate = false;
                        }
                        killsettingdialog.updateFollowSwitch(bean.getData());
                    }

                    public void handleRoomStateError(RoomStateBean bean) {
                        //获取关注状态失败
                    }
                });

                // myCoin is still 0 if requestMyInfo has not returned yet.
                killsettingdialog.setIcon(String.valueOf(myCoin));
                killsettingdialog.setRoomId(roomId);
                killsettingdialog.setListener(new KillSettingDialog.CheckButtonOnclick() {
                    @Override
                    public void onRoleClick() {
                        killsettingdialog.dismissDialog();
                        new UserInfoRuleDialog(GameWolfKillStart.this);
                    }

                    @Override
                    public void onRoleXinxi() {//房间信息
                        Bundle bundle = new Bundle();
                        bundle.putLong("room_number", Long.valueOf(roomId));
                        ActivityNavigator.startActivity(GameWolfKillStart.this, RoomInfoActivity.class, bundle);
                        killsettingdialog.dismissDialog();
                    }

                    @Override
                    public void onCilckGuanzhu() {
                        // Buy users cannot toggle. Otherwise the switch flips at once, while
                        // isstate changes only when roomguanzhu succeeds.
                        if(!isbuyuser){
                            if (isstate) {
                                killsettingdialog.updateFollowSwitch(2);
                                roomguanzhu(false);
                            } else {
                                killsettingdialog.updateFollowSwitch(1);
                                roomguanzhu(true);
                            }
                        }
                    }

                    @Override
                    public void onClickBg(Boolean checked) {
                        // The music switch applies at once through setGameBg; the effect switch
                        // only changes musicEffectOpen, which WarningMusic checks. Neither is
                        // saved to preferences.
                        musicBgOpen = checked;
                        setGameBg(musicBgOpen);
                    }

                    @Override
                    public void onClickTs(Boolean checked) {
                        musicEffectOpen = checked;
                    }
                });
                break;
            case R.id.iv_kill_book:
                // isClose true means collapsed, so the tap opens the panel and the flag is then
                // flipped.
                if (isClose) {
                    mIv_kill_book.setImageResource(R.drawable.kill_icon_book_open);
                    mLin_zhankai_bg.setBackgroundResource(R.drawable.kill_type_top_bg);
                    mLin_zhankai.setVisibility(View.VISIBLE);
                } else {
                    GameResourceUtils.setLrsImage(mIv_kill_book,"LRS_book_close",150);
                    mLin_zhankai_bg.setBackgroundResource(R.drawable.kill_type_top_bg_null);
                    mLin_zhankai.setVisibility(View.INVISIBLE);
                }
                isClose = !isClose;
                break;
            case R.id.iv_kill_guanzhong://观众席
                // Toggles the audience strip and its icon, then flips isOpenGZ to match.
                if (isOpenGZ) {
                    GameResourceUtils.setLrsImage(mIv_kill_guanzhong,"LRS_gz",150);
                    mLin_guanzhongxi.setVisibility(View.GONE);
                } else {
                    mIv_kill_guanzhong.setImageResource(R.drawable.kill_audience_open);
                    mLin_guanzhongxi.setVisibility(View.VISIBLE);
                }
                isOpenGZ = !isOpenGZ;
                break;

            case R.id.iv_left_bottom_message://点击消息
                //弹出聊天输入栏
                chatButtom.setVisibility(View.VISIBLE);
                chatButtom.getViewPage().setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard here; the layout listener in findViewS then
                // keeps the chat bar visible.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                chatButtom.getEditText().requestFocus();
                break;
            case R.id.iv_left_bottom_invite://游戏邀请
                // Invites need the game type, room id and own profile; until requestMyInfo
                // succeeds the tap does nothing.
                if (gameType != 0 && roomId != null && mMyInfo != null) {
                    new GameInviteShareDialog(GameWolfKillStart.this, gameType, roomId, mMyInfo);
                }

                break;
            case R.id.iv_left_bottom_begin:
                // The same button starts the game for the owner and toggles ready for others
                // before a game; during one it is the pass button shown to the current speaker.
                if (!gameIsBegin) {
                    if (isRoomFZ) {//开始模式
                        JSONObject jsonObject = PacketBuilder.buildRoomCommand103Packet(Long.valueOf(roomId));
                        PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, jsonObject);

                        // Sound key 10 plays musicStr[9] when the start request goes out.
                        WarningMusic(10);
                    } else {//取消、准备模式
                        // isCancle true means the user is not ready yet, so the tap sends ready;
                        // the server's 101 or 102 event then updates the seat.
                        if (isCancle) {
                            userReady();
                        } else {
                            userCancle();
                        }
                    }
                } else {//游戏已经开始时候
                    if(mSocketClient!=null){
                        // Passing sends the pass packet and hides both buttons locally without
                        // waiting for the next speaker event.
                        JSONObject jsonObject = PacketBuilder.buildRoomCommand232Packet(Long.valueOf(roomId));
                        PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, jsonObject);
                    }
                    mIv_left_bottom_begin.setVisibility(View.GONE);
                    mIv_left_bottom_speak.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.kill_recyclerview:
                View focus = this.getCurrentFocus();
                if (focus != null) {
                    manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                chatButtom.setVisibility(View.GONE);
                break;
            case R.id.iv_left_bottom_id://查看自己的身份
                // myIdentify is passed as it is, including 0 before any identity is assigned.
                KillUserInfoIdenDialog dialog = new KillUserInfoIdenDialog(GameWolfKillStart.this, myIdentify);
                break;
            case R.id.iv_left_bottom_giveup://放弃
                identify_GiveUp();
                break;
            case R.id.shangzuostate_me:
                // pos is ignored for UP_SEAT, so 0 is passed.
                userUp_And_Down_Seat(UP_SEAT, 0);
                break;
        }
    }

    /**
     * Give-up for the current phase. In a vote it only clears the vote markers and logs a line
     * locally. At night only a wolf (1) sends a packet; seer (3), witch (4), hunter (5) and guard
     * (7) clear their own markers and log a chat line.
     */
    private void identify_GiveUp() {
        Log.e("==GameWolfKillStart==", "identify_GiveUp: myIdentify==" + myIdentify);

        mKill_giveup.setVisibility(View.GONE);
        if (USER_TOUPIAO) {
            AF_public_setIcon(7, false);
            setMessageKill(10000, "你放弃了投票", "txt");
        } else {
            // The wolf's give-up goes to the server, and the returning shId 218 event clears the
            // markers in AF_Game_Wolf_GiveUP_KILL.
            if (myIdentify == 1) {
                JSONObject jsonObject = PacketBuilder.buildRoomPacket218(Long.valueOf(roomId));
                PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, jsonObject);
            } else if (myIdentify == 3) {
                setMessageKill(10000, "你今晚放弃了查验", "txt");
                AF_public_setIcon(3, false);
            } else if (myIdentify == 4) {
                setMessageKill(10000, "你今晚放弃了行动", "txt");
                AF_public_setIcon(2, false);
                AF_public_setIcon(6, false);
            } else if (myIdentify == 5) {
                setMessageKill(10000, "你放弃了行动", "txt");
                AF_public_setIcon(5, false);
            } else if (myIdentify == 7) {
                setMessageKill(10000, "你放弃了行动", "txt");
                AF_public_setIcon(4, false);
            }
        }

    }

    /**
     * Handles room snapshots. It marks buy users; shId 17 offers a game switch, 6 finishes and 7
     * re-lays seats as not started. Otherwise code 0 either restores a running game (status 2) or
     * lays out seats and greets the newcomer, and the rejoin code 53026 offers to go back to the
     * other game.
     */
    @Subscribe
    public void ServicetoGameBeginEventBus_new(MessageResult.GameInfo info) throws IOException {
        if (info.getActors2() != null) {
            for (int i = 0; i < info.getActors2().size(); i++) {
                if (String.valueOf(info.getActors2().get(i).getUid3()).equals(mMyID)) {
                    if (info.getActors2().get(i).isBuyUser()) {
                        isbuyuser = true;
                    }
                }
            }
        }
        // These checks do not exclude each other: after shId 17 or 6 the code still reaches the
        // branches below.
        if (info.getShId2() == 17) {
            promptGameSwitch(info.getNewType());
        }

        if (info.getShId2() == 6) {
            // finish does not return, so the rest of this method still runs for shId 6.
            finish();
        }

        // gameIsBegin is cleared first, so setRoomInfo_Tree_Seat rebuilds the seated list from
        // scratch and redraws every seat.
        if (info.getShId2() == 7) {
            Log.e("==GameWolfKillStart==", "ServicetoGameBeginEventBus_new: code==chgonxin");
            // 更新信息
            gameIsBegin = false;
            if (info.getActors2() != null) {
                setRoomInfo_Tree_Seat(info, false);
            }
        } else {
            // The act id is taken from every snapshot except shId 7.
            gameactid = info.getActId2();
            if (info.getCode2() == 0 && info != null) {
                Log.e("==GameWolfKillStart==", "AF=====: " + info.getStatus2());
                // Status 2 means a game is in progress, which needs the full rebuild; any other
                // status only re-lays the seats.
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
                // Offers the rejoin choice carried in the message.
                showGameDialog(info);
            }
        }
    }

    /**
     * Offers to go to the room id the dialog returns. Accepting starts a new instance of this
     * activity with that id, finishes this one and sends the leave packet; declining just
     * finishes.
     */
    private void showGameDialog(MessageResult.GameInfo info) {
        new GameMiddleDialog(GameWolfKillStart.this, info.getWord(), info.getType2())
                .setOnGameMiddleListener(new GameMiddleDialog.OnGameMiddleListener() {
                    @Override
                    public void onGameMiddleChange(String roomId) {
                        Intent in = new Intent(GameWolfKillStart.this, GameWolfKillStart.class);
                        in.putExtra("roomId", roomId);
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

    /**
     * Restores a running game after a rejoin: seated list and snapshot, identity table, own
     * identity or audience status, other seats' markers, dead players, the seer's past checks and
     * the day or night background.
     */
    private void AF_GameMiddle_inRoom(MessageResult.GameInfo info) {
        gameIsBegin = true;
        // isTiaoXian true makes setRoomInfo_Tree_Seat refill mUserActorsWJ even though gameIsBegin
        // is already true.
        setRoomInfo_Tree_Seat(info, true);

        mUserActorsGameStart.clear();
        // The snapshot is taken before deaths are removed below, so AF_public_getBean still finds
        // dead players.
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
                // Keys are 1-based identities: key 3 with value 2 shows the seer row with the text
                // 2. A key outside 1 to 7 would index past the seven rows.
                int key = (Integer) entry.getKey();
                String value = String.valueOf(entry.getValue());
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());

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
                // A positive identity for the own uid makes the user a player with that identity;
                // otherwise the user watches. If the own uid is absent, meIsGZ keeps its earlier
                // value.
                if (String.valueOf(actorState.getUid4()).equals(mMyID)) {
                    if (actorState.getIdentity2() > 0) {
                        meIsGZ = false;
                        myIdentify = actorState.getIdentity2();
                    } else {
                        meIsGZ = true;
                    }
                }

            }

            // Only players get seat markers; an audience member's seats stay unmarked.
            if (!meIsGZ) {
                //显示各座位的身份标识
                for (MessageResult.GameInfo.ActorState actorState : list) {
                    for (MessageResult.GameInfo.ActorInfo player : mUserActorsWJ) {
                        if (actorState.getUid4() == player.getUid3()) {
                            // A positive identity goes to the seat as a visible marker with index
                            // identity - 1, after setBiaoShi_other; zero or less goes as not
                            // visible.
                            if (actorState.getIdentity2() > 0) {

                                customSeatViewsUnLock.get(player.getSeat())
                                        .setBiaoShi_other();
                                customSeatViewsUnLock.get(player.getSeat())
                                        .setIdentify_BiaoShi(true, actorState.getIdentity2() - 1, gameType, player.getSeat(), identifyLists);

                            } else {
                                customSeatViewsUnLock.get(player.getSeat())
                                        .setIdentify_BiaoShi(false, actorState.getIdentity2() - 1, gameType, player.getSeat(), identifyLists);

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
                // The icon array above is indexed by myIdentify - 1, so myIdentify must be 1 to 7
                // by now; identity 4 picks the witch icon.
                mIv_left_bottom_id.setVisibility(View.VISIBLE);

            }

            //判断死亡
            for (MessageResult.GameInfo.ActorState actorState : list) {
                // Each dead actor joins deathLists_id, gets the normal death icon and is removed
                // from the living list with an iterator, which allows removal during the scan.
                if (actorState.isDeath()) {
                    for (MessageResult.GameInfo.ActorInfo player : mUserActorsWJ) {
                        if (actorState.getUid4() == player.getUid3()) {
                            deathLists_id.add(actorState.getUid4());
                            customSeatViewsUnLock.get(player.getSeat())
                                    .setDeadIconVisible(NORMAL_KILL);
                        }
                    }
                    Iterator<MessageResult.GameInfo.ActorInfo> it = mUserActorsWJ.iterator();
                    while (it.hasNext()) {
                        if (it.next().getUid3() == actorState.getUid4()) {
                            it.remove();
                        }
                    }
                }
            }
        }

        // For the seer, getCheckMap maps each checked uid to good (true) or wolf (false); wolves
        // get the identity-0 marker, as AF_Game_YYJ_Yan_People draws during play.
        if (myIdentify == 3) {
            if (info.getCheckMap() != null) {
                for (Map.Entry<Long, Boolean> entry : info.getCheckMap().entrySet()) {
                    long key = entry.getKey();
                    boolean isGood = entry.getValue();

                    // The checked uid is looked up in the start snapshot, which still includes
                    // dead players.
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
            // wkStatus 3 or 4 selects the night background; any other value the day one.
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
            // A seated player leaving (shId 2, role 1) during a game only marks the seat as left
            // and stays in the lists; before a game the player is removed and seats redrawn. Role
            // 2 removes an audience member and redraws the strip.
            if (gameIsBegin) {
                for (MessageResult.GameInfo.ActorInfo userActor : mUserActorsWJ) {
                    if (userActor.getUid3() == event.getUid()) {
                        customSeatViewsUnLock.get(userActor.getSeat()).setUserLeave(true);
                        return;
                    }
                }
            }
            for (MessageResult.GameInfo.ActorInfo userActor : mUserActorsWJ) {
                if (userActor.getUid3() == event.getUid()) {
                    // Removal inside the for-each is followed straight away by break, so the
                    // iterator is not advanced over the changed list.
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
            // Owner change clears the old owner's flag and sets the new one; seats are redrawn
            // only when no game is running.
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
                        // The return also skips the kick, gift and like checks below, but those
                        // need other shId values, so nothing is lost.
                        return;
                    }
                    refreshCustomView_WJ(mUserActorsWJ, false);
                    break;
                }
            }
        }
        // A kicked player is removed and the remaining seats are redrawn.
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
            // Gifts fly only between players found in the current lists; see AF_User_Send_Gift.
            AF_User_Send_Gift(event);
        }

        //点赞
        if (event.getShId() == 15) {
            // The sender is searched among all actors, and the toast names them by display seat
            // from tranlateSeat and by nickname.
            for (MessageResult.GameInfo.ActorInfo userActor : mUserActorsAll) {
                if (userActor.getUid3() == event.getUid()) {
                    int seat = userActor.getSeat();
                    Log.e("==点赞===", event.getUid() + "");
                    PromptUtils.showToast(tranlateSeat(seat) + "号玩家" + userActor.getNickname3() + " 为你点赞", Toast.LENGTH_LONG);
                    break;
                }
            }//用户点赞
        }
    }

    @Subscribe
    public void ServicetoGameReadyEventBus(MessageResult.getPrompt event) {
        // Code 1 prompts are shown as they are; the kick check below is independent of the code.
        if (event.getCode() == 1) {
            PromptUtils.showToast(event.getBody(), Toast.LENGTH_LONG);
        }
        if (event.getShId() == 11) {
            //被踢
            PromptUtils.showToast("您被" + event.getNickName() + "踢出房间", Toast.LENGTH_LONG);
            //离开房间
            if (mSocketClient != null) {
                final JSONObject requestBody = PacketBuilder
                        .buildRoomTypePacket(Long.valueOf(roomId), gameType);
                PacketSender.send(mSocketClient,
                        Enums.MessageType.ROOM.getMessageType(),
                        GameWolfKillStart.this, requestBody);
            }

            // Clearing the saved room and act ids keeps the kicked user from being sent back to
            // this room.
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
        // Every room event updates gameactid first, then shId selects the handler; an shId not
        // listed does nothing.
        gameactid = wolfRoomData.getActId();
        switch (wolfRoomData.getShId()) {
            case 101://用户准备就绪
                // Status 2 marks ready and 1 not ready, the values S_C_Ready_Cancle stores.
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
                // Each speaking turn resets opnewhite and clears every speaking indicator before
                // the new speaker is shown.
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
                // The sender's name and avatar come from mUserActorsAll; if the uid is not found
                // the danmaku still appears with both empty.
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
                // The seat arrives as text and is parsed to the 0-based seat that S_C_UP_DOWN_Seat
                // stores on the actor.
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
                // A 240 event only clears the hunter markers, and only on the hunter's own client.
                if (myIdentify == 5) {
                    AF_public_setIcon(5, false);
                }

                break;
            case 241://主播点不接麦
                user_stop_speak(wolfRoomData);
                break;
        }
    }

    /**
     * Ends a voice turn: for the own uid it hides the speaking bar and stops both bar charts, then
     * turns off the speaking button on that user's seat.
     */
    private void user_stop_speak(MessageResult.getWolfRoomData wolfRoomData) {
        final List<MessageResult.GameInfo.ActorInfo> actors = new ArrayList<>();
        actors.clear();
        if (gameIsBegin) {
            actors.addAll(mUserActorsGameStart);
        } else {
            actors.addAll(mUserActorsWJ);
        }


        // mMyID is parsed on each call, so it must stay numeric.
        if (wolfRoomData.getUid() == Long.valueOf(mMyID)) {
            lin_speak.setVisibility(View.GONE);
            realMapView1.stop();
            realMapView2.stop();
        }
        for (int i = 0; i < actors.size(); i++) {
            MessageResult.GameInfo.ActorInfo actorInfo = actors.get(i);
            if (wolfRoomData.getUid() == actorInfo.getUid3()) {
                customSeatViewsUnLock.get(actorInfo.getSeat())
                        .Killuserspeakbutton(false, gameType, actorInfo.getSeat());
                break;
            }
        }
    }

    /**
     * Marks a user as talking: for the own uid it shows the bar and starts both charts, and the
     * speaker's seat gets its speaking button. When the event carries a limit it also restarts
     * every indicator, shows the prompt and starts the speaker's countdown.
     */
    private void user_speak(MessageResult.getWolfRoomData bean) {
        List<MessageResult.GameInfo.ActorInfo> actors = new ArrayList<>();
        actors.clear();
        if (gameIsBegin) {
            actors.addAll(mUserActorsGameStart);
        } else {
            actors.addAll(mUserActorsWJ);
        }
        if (bean.getUid() == Long.valueOf(mMyID).longValue()) {
            lin_speak.setVisibility(View.VISIBLE);
            realMapView1.start();
            realMapView2.start();
        }
        for (int i = 0; i < actors.size(); i++) {
            MessageResult.GameInfo.ActorInfo bean1 = actors.get(i);
            if (bean.getUid() == bean1.getUid3()) {
                customSeatViewsUnLock.get(bean1.getSeat()).Killuserspeakbutton(true, gameType, bean1.getSeat());
                break;
            }
        }
        if (bean.getLimit() != null) {
            clearProcessSpeak();
            // With a limit the loop covers the whole start snapshot, so every seat but the
            // speaker's, dead ones included, gets Killuserstopspeak.
            for (int i = 0; i < mUserActorsGameStart.size(); i++) {
                MessageResult.GameInfo.ActorInfo bean1 = mUserActorsGameStart.get(i);
                if (bean.getUid() == bean1.getUid3()) {
                    // With limit "60", this shows the message and starts a 60 s countdown, because
                    // AF_public_Game_showPhase multiplies it to 60000 ms.
                    AF_public_Game_showPhase("现在由[" + tranlateSeat(bean1.getSeat()) + "]号进行发言", Integer.parseInt(bean.getLimit()), 0);
                    customSeatViewsUnLock.get(bean1.getSeat()).Killuserspeak(Integer.parseInt(bean.getLimit()));
                } else {
                    customSeatViewsUnLock.get(bean1.getSeat()).Killuserstopspeak();
                }
            }
        }
    }

    /**
     * Increments the day counter and shows it; AF_Game_Start and each daybreak in AF_Game_Light
     * call it.
     */
    public void AF_public_day() {
        day++;
        mGameDay.setText("第" + day + "天");
    }

    /**
     * engine is static and set only in setRoomInfo, so the check covers calls before that.
     */
    public void AF_public_closemic() {
        if (engine != null) {
            engine.CloseMic();
            lin_speak.setVisibility(View.GONE);
        }
    }

    /**
     * Opens or closes the identity book and keeps isClose in step, so the next tap on the book
     * toggles correctly; closing also makes the book icon unclickable.
     */
    public void AF_public_BookOpen(boolean isOpen) {
        if (isOpen) {
            isClose = false;
            mLin_zhankai_bg.setBackgroundResource(R.drawable.kill_type_top_bg);
            mLin_zhankai.setVisibility(View.VISIBLE);
            mIv_kill_book.setClickable(true);
            mIv_kill_book.setImageResource(R.drawable.kill_icon_book_open);
        } else {
            isClose = true;
            mLin_zhankai_bg.setBackgroundResource(R.drawable.kill_type_top_bg_null);
            mLin_zhankai.setVisibility(View.GONE);
            mIv_kill_book.setClickable(false);
            GameResourceUtils.setLrsImage(mIv_kill_book, "LRS_book_close", 150);
        }
    }

    /**
     * Sets meIsDeath when the own id is in deathLists_id; it never sets it back to false.
     */
    public void AF_public_isMyDeath() {
        for (Long deathId : deathLists_id) {
            if (mMyID.equals(String.valueOf(deathId))) {
                meIsDeath = true;
                break;
            }
        }
    }

    /**
     * Linear search of the start snapshot by uid, returning null when absent. Most callers call
     * getSeat on the result at once, so the uid must be in the snapshot.
     */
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

    /**
     * Shows the prompt, restarts the countdown at seconds * 1000 ms (a limit of 30 gives a 30000
     * ms timer) and fades in the skill image when its resource id is not 0.
     */
    public void AF_public_Game_showPhase(String message, int seconds, int skillImage) {
        setMsgTiShi(message);
        setTiShiCountDownTimer(seconds * 1000);
        if (skillImage != 0) {
            skill_Image_Visible(skillImage);
        }
    }

    /**
     * The message button works when the user is dead, watching, or isTalk is true; a living player
     * at night gets it disabled and shown with the off icon.
     */
    public void AF_public_Game_User_Msg_Icon(boolean isTalk) {
        if (meIsDeath || isTalk || meIsGZ) {
            mIv_left_bottom_message.setClickable(true);//是否有权力发言
            GameResourceUtils.setLrsImage(mIv_left_bottom_message, "LRS_recycler_msg", 150);
        } else {
            mIv_left_bottom_message.setClickable(false);//是否有权力发言
            mIv_left_bottom_message.setImageResource(R.drawable.kill_left_bottom_message_n);
        }
    }

    /**
     * Starts a game locally: snapshots the seated players, advances the day, hides the pre-game
     * buttons and mic, switches every seat to game mode, records the own seat, hides markers for
     * watchers and saves the act id.
     */
    private void AF_Game_Start() {
        mUserActorsGameStart.clear();
        // This snapshot is what AF_public_getBean searches for the rest of the game.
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
        for (MessageResult.GameInfo.ActorInfo bean : mUserActorsWJ) {
            if (String.valueOf(bean.getUid3()).equals(mMyID)) {
                mySeat = bean.getSeat();
                break;
            }
        }
        // A watcher sees no identity markers at all.
        if (meIsGZ) {//旁观时隐藏标识
            for (CustomRelView customRelView : customSeatViewsUnLock) {
                customRelView.setBiaoShiVisible(false);
            }
        }
        // The long act id is cast to int because the act_id preference is stored as an int.
        int actid = (int) gameactid;
        Log.e("==GameWolfKillStart==", "checkCanInRoom:000 gameType=" +
                gameType + "...actId=" + actid + "...roomId=" + roomId);
        SpUtil.getPreferences().edit().putInt("act_id", actid).commit();
    }

    /**
     * Starts the buy phase: countdown from limit, then the buy dialog; each choice sends an
     * identity request with the chosen type. The dialog closes when identities are assigned (shId
     * 202).
     */
    private void AF_Game_Buy_Identify(MessageResult.getWolfRoomData bean1) {
        String limit = bean1.getLimit();
        AF_public_Game_showPhase("购买身份", Integer.parseInt(limit), 0);
        grabIdentityDialog = new GrabIdentityDialog(GameWolfKillStart.this,
                bean1, mMyInfo);

        // Nothing is sent without a socket client; the dialog stays open either way.
        grabIdentityDialog.setBykillLintener(new GrabIdentityDialog.BykillLintener() {
            @Override
            public void onClick(View view, int type) {
                if (mSocketClient != null) {
                    JSONObject packet = PacketBuilder.buildIdenPacket(Integer.parseInt(roomId), type);
                    PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, packet);
                }
            }
        });
    }

    /**
     * Applies the assigned identities: fills the table of identities in play, stores the own
     * identity, shows it in chat, on the bottom icon and on the own seat, and opens the book.
     */
    private void AF_Game_Send_Identify(MessageResult.getWolfRoomData bean1) {
        // Cleared first so identities from an earlier game do not stay in the list passed to seat
        // views.
        identifyLists.clear();
        if (grabIdentityDialog != null) {
            grabIdentityDialog.dismiss();//关闭dialog
        }
        Map<Integer, Integer> identities = bean1.getIdentities();
        int myIdentity = bean1.getIdentity();
        myIdentify = myIdentity;
        String limit = bean1.getLimit();
        int[] identityIcons = {R.drawable.kill_left_bottom_langren,
                R.drawable.kill_left_bottom_pingmin,
                R.drawable.kill_left_bottom_yuyanjia,
                R.drawable.kill_left_bottom_nvwu,
                R.drawable.kill_left_bottom_lieren,
                R.drawable.kill_left_bottom_chi,
                R.drawable.kill_left_bottom_shouwei,};
        for (int i = 0; i < identifiesLIN.size(); i++) {
            identifiesLIN.get(i).setVisibility(View.GONE);
        }
        // Each key is a 1-based identity and its value the count in play; {1:2, 2:2, 3:1, 4:1}
        // shows four rows and hides the other three.
        for (Map.Entry<Integer, Integer> entry : identities.entrySet()) {
            int key = entry.getKey();
            String value = String.valueOf(entry.getValue());
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            identifiesLIN.get(key - 1).setVisibility(View.VISIBLE);
            identifiesTV.get(key - 1).setText(value);

            identifyLists.add(key);
            // Key 7 is the guard; seeing it sets isHaveShouWei, which changes how night prompt
            // sounds are timed.
            if (key == 7) {
                isHaveShouWei = true;//有守卫这个身份
            }
        }
        //身份确认
        dialogDisMiss(myIdentity);
        AF_public_Game_showPhase("确认身份", Integer.parseInt(limit), 0);
        AF_public_Game_showPhase("确认身份", Integer.parseInt(limit), 0);
        WarningMusic(1);
        // The identity arrives 1-based, so strs and identityIcons are read at myIdentity - 1, and
        // identity 2 shows "平民". Both arrays have seven entries in the same order, so adding an
        // identity means extending both.
        setMessageKill(10000l, "你的本局身份是：" + strs[myIdentity - 1], "txt");
        mIv_left_bottom_id.setImageResource(identityIcons[myIdentity - 1]);
        mIv_left_bottom_id.setVisibility(View.VISIBLE);
        setMsgTiShi("游戏阶段");
        // The own seat gets a visible marker with the own identity; every other seat gets the same
        // index as not visible.
        if (mUserActorsWJ != null && mUserActorsWJ.size() > 0) {
            for (MessageResult.GameInfo.ActorInfo actorsBean : mUserActorsWJ) {
                int seat = actorsBean.getSeat();
                if (String.valueOf(actorsBean.getUid3()).equals(mMyID)) {
                    customSeatViewsUnLock.get(seat).setIdentify_BiaoShi(true, myIdentity - 1, gameType, seat, identifyLists);
                } else {
                    customSeatViewsUnLock.get(seat).setIdentify_BiaoShi(false, myIdentity - 1, gameType, seat, identifyLists);
                }
            }
        }
        // Identities are known now, so the book opens and becomes clickable.
        AF_public_BookOpen(true);
    }

    /**
     * Plays sound 3 now and voiceName 3 s later on a one-shot Timer thread, which cancels itself
     * after firing; WarningMusic is thus called from that thread.
     */
    public void AF_public_day_dark(final int voiceName) {
        WarningMusic(3);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                WarningMusic(voiceName);
                timer.cancel();
            }
        }, 3000);
    }

    /**
     * Starts the wolves' night turn: night music, sound 21, the vote flag cleared, own death
     * rechecked, black background, prompt and countdown; the guard's and hunter's markers and
     * give-up are cleared.
     */
    private void AF_Game_Start_PM(MessageResult.getWolfRoomData bean) {
        isOpenBG = true;
        setGameBg(musicBgOpen);
        WarningMusic(21);
        USER_TOUPIAO = false;
        AF_public_isMyDeath();
        // With a guard in the game, sound 8 plays at once; otherwise the dark sound plays first
        // and sound 8 follows 3 s later.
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
        AF_public_Game_showPhase("狼人请睁眼并杀人", Integer.parseInt(bean.getLimit()), R.drawable.game_kill_wolf_skill);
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
        // Sets a marker of the given type on every living seated player's seat; type 0 is used at
        // daybreak. Dead players are no longer in mUserActorsWJ, so their seats are left as they
        // were.
        for (MessageResult.GameInfo.ActorInfo bean : mUserActorsWJ) {
            int j = bean.getSeat();
            customSeatViewsUnLock.get(j).setUserIcon(type, isOpen, j);
        }
    }

    /**
     * Guard's night turn: marks that a guard exists, clears the vote flag and speaking indicators,
     * starts night music and sounds, and gives a living guard the protect markers.
     */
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
        AF_public_Game_showPhase("守卫请睁眼并保护", Integer.parseInt(bean.getLimit()), R.drawable.game_kill_shouwei_skill);
        AF_public_Game_User_Msg_Icon(false);
        mGame_bg.setBackgroundResource(R.drawable.kill_bg_black);
        // Uid guarded on the previous night; 0 when there is none.
        long lastDefend = bean.getLastDefend();
        Log.e("==GameWolfKillStart==", "game_shou_show_people: 守卫守人=上局守卫的人=" + lastDefend);
        if (myIdentify == 7) {//守卫这个身份
            if (!meIsDeath) {//不是死亡的
                setMessageKill(10000l, "请选择你要守护的人", "txt");
                mKill_giveup.setVisibility(View.VISIBLE);
                Log.e("==GameWolfKillStart==", "game_shou_show_people: 守卫守人=我是守卫=");
                // A living guard may not pick last night's target: every living player except
                // lastDefend gets the guard marker. With lastDefend 0 all living players do, the
                // guard included.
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

    /**
     * Confirms the guard's choice using realSeat as stored by the seat callback.
     */
    private void AF_Game_ShouWei_Sucess(MessageResult.getWolfRoomData bean) {
        mKill_giveup.setVisibility(View.GONE);
        AF_public_setIcon(4,false);
        setMessageKill(10000l, "你今晚守护了 【" + realSeat + "】", "txt");
    }

    /**
     * Wolves' night turn with its own prompt; unlike AF_Game_Start_PM it leaves the message button
     * enabled.
     */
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
        AF_public_Game_showPhase("狼人发动技能", Integer.parseInt(bean.getLimit()), R.drawable.game_kill_wolf_skill);
        AF_public_Game_User_Msg_Icon(true);
        mGame_bg.setBackgroundResource(R.drawable.kill_bg_black);
        mIv_left_bottom_speak.setVisibility(View.GONE);
        AF_public_closemic();
        mIv_left_bottom_begin.setVisibility(View.INVISIBLE);
        clearProcessSpeak();//清除所有人的说话状态
        // On a living client, each uid in getWolfs gets the wolf marker (index 0), every living
        // seat gets the kill marker, and give-up is shown.
        if (!meIsDeath) {
            Long[] wolfs = bean.getWolfs();
            for (Long wolfUid : wolfs) {
                // Each wolf uid must be in the start snapshot, since bean1 is used without a null
                // check.
                MessageResult.GameInfo.ActorInfo bean1 = AF_public_getBean(wolfUid);
                int j = bean1.getSeat();
                Log.e("==GameWolfKillStart==", "AF_Game_Start_Wolf: seat===" + bean1.getSeat());
                customSeatViewsUnLock.get(j).setIdentify_BiaoShi(true, 0, gameType, j, identifyLists);
            }
            Log.e("==GameWolfKillStart==", "AF_Game_Start_Wolf: ====");
            AF_public_setIcon(1,true);
            mKill_giveup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records one wolf's vote. All seat vote lists are cleared, the target and voter seats are
     * found among living players, and a voting user moves the kill marker off the chosen seat.
     * Then seatMap[voter] = target and every entry is redrawn.
     */
    private void AF_Game_Wolf_Kill_People(MessageResult.getWolfRoomData bean, boolean IsSilent) {
        if (seatMap == null) {
            seatMap = new HashMap<>();
        }
        for (CustomRelView customRelView : customSeatViewsUnLock) {
            customRelView.clearList();
        }
        Log.e("==GameWolfKillStart==", "AF_Game_Wolf_Kill_People: 狼人杀人==" + bean.getUid() + "...=" + bean.getKid());
        // Both default to 0, so a uid not found among living players is drawn as seat 0.
        int killSeat = 0;
        int uidSeat = 0;
        for (MessageResult.GameInfo.ActorInfo bean1 : mUserActorsWJ) {
            if (bean1.getUid3() == bean.getKid()) {
                killSeat = bean1.getSeat();
            }
            uidSeat = bean1.getUid3() == bean.getUid() ? bean1.getSeat() : uidSeat;
        }
        // Only the voting wolf's own client moves its kill markers.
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
        // The key is the voter's seat, so a wolf changing target overwrites its own entry. Wolf at
        // seat 2 choosing 5, then wolf at 4 choosing 5, gives {2:5, 4:5}, and seat 5's view
        // receives setRecyClerAdapter(2) and setRecyClerAdapter(4).
        seatMap.put(uidSeat, killSeat);
        for (Map.Entry<Integer, Integer> entry : seatMap.entrySet()) {
            int key = entry.getKey();
            int value = entry.getValue();
            customSeatViewsUnLock.get(value).setRecyClerAdapter(key);
        }
        // Each seat then decides from its own list whether to show the vote strip.
        for (int i = 0; i < customSeatViewsUnLock.size(); i++) {
            customSeatViewsUnLock.get(i).setRecyVisible(i);
        }
    }

    /**
     * A wolf's give-up: the own client clears its markers and logs the give-up; others log the
     * seat. If that wolf had a vote in seatMap, it is dropped and the rest are redrawn.
     */
    private void AF_Game_Wolf_GiveUP_KILL(MessageResult.getWolfRoomData bean) {
        Log.e("==GameWolfKillStart==", "ServicetoGameReadyEventBus: 放弃杀人" + bean.getUid());
        if (mMyID.equals(String.valueOf(bean.getUid()))) {
            mKill_giveup.setVisibility(View.GONE);
            AF_public_setIcon(1,false);
            setMessageKill(10000l, "你今晚放弃了杀人", "txt");
        } else {
            setMessageKill(10000l, "【" + tranlateSeat(AF_public_getBean(bean.getUid()).getSeat()) + "】今晚放弃了杀人", "txt");
        }
        // The wolf's uid must be in the start snapshot, since getSeat is called on the result
        // directly.
        int j = AF_public_getBean(bean.getUid()).getSeat();
        // The redraw mirrors AF_Game_Wolf_Kill_People: clear all lists, then replay the remaining
        // votes.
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

    /**
     * The night's kill is decided: votes are forgotten, the victim is remembered in wolfKillId for
     * AF_Game_Light, and the kill markers are cleared.
     */
    private void AF_Game_Wolf_Kill_End(MessageResult.getWolfRoomData bean) {
        if (seatMap != null) {
            seatMap.clear();
        }
        wolfKillId = bean.getDead();
        setMessageKill(10000l, "【" + tranlateSeat(AF_public_getBean(wolfKillId).getSeat()) + "】 被杀了", "txt");
        mKill_giveup.setVisibility(View.GONE);
        AF_public_setIcon(1,false);
        AF_public_setIcon(8,false);
    }

    //预言家验人阶段开始
    private void AF_Game_Start_YYJ(MessageResult.getWolfRoomData data) {
        // Seer's night turn: own death rechecked, night music and sounds, black background, prompt
        // and countdown.
        AF_public_isMyDeath();//查看自己是否已经出局;
        isOpenBG = true;
        setGameBg(musicBgOpen);
        WarningMusic(21);
        clearProcessSpeak();

        // With a guard, sound 7 plays at once; otherwise after the 3 s dark sound.
        if (isHaveShouWei) {//有守卫
            WarningMusic(7);
        } else {
            AF_public_day_dark(7);
        }

        mIv_left_bottom_speak.setVisibility(View.GONE);//关闭发言消息
        AF_public_closemic();//关闭麦克风
        mIv_left_bottom_begin.setVisibility(View.INVISIBLE);
        mGame_bg.setBackgroundResource(R.drawable.kill_bg_black);//设置黑色背景
        AF_public_Game_showPhase("预言家请睁眼验人", Integer.parseInt(data.getLimit()), R.drawable.game_kill_yyj_skill);
        AF_public_Game_User_Msg_Icon(false);

        setMessageKill(10000L, "预言家请睁眼并查验身份", "txt");

        // Every living client shows the check marker on all other living seats plus the give-up
        // button; the own seat gets none.
        if (!meIsDeath) {
            mKill_giveup.setVisibility(View.VISIBLE);//预言家放弃技能
            for (MessageResult.GameInfo.ActorInfo actor : mUserActorsWJ) {
                if (mMyID.equals(String.valueOf(actor.getUid3()))) {
                    customSeatViewsUnLock.get(actor.getSeat()).setUserIcon(3, false, actor.getSeat());
                } else {
                    customSeatViewsUnLock.get(actor.getSeat()).setUserIcon(3, true, actor.getSeat());
                }
            }
        }
    }

    //预言家查验到谁
    private void AF_Game_YYJ_Yan_People(MessageResult.getWolfRoomData data) {
        // The chat line names realSeat as stored by the seat callback, while the seat marker uses
        // the seat of the checked uid from the snapshot.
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
        // The result dialog is dismissed 3 s later from the Timer thread, which then cancels
        // itself.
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
        // A seer whose turn is over loses the give-up button and check markers when the witch
        // phase begins.
        if (myIdentify == 3) {
            mKill_giveup.setVisibility(View.GONE);//预言家放弃技能
            AF_public_setIcon(3, false);//去掉预言家的标识
        }
        WarningMusic(9);
        AF_public_Game_showPhase("女巫请睁眼并用药", Integer.parseInt(data.getLimit()), R.drawable.game_kill_witch_skill);
        setMessageKill(10000L, "女巫请睁眼并选择用药", "txt");

        // Everything below applies only to a living witch (identity 4).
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
        // dead 0 means no wolf kill reached the witch this night, so only poison markers can
        // appear.
        if (deadId == 0) {//女巫此时可用毒药
            Log.e("==GameWolfKillStart==", "game_witch_save_people: 没有死人");
            if (hasPoisoin) {//还有毒药
                AF_public_setIcon(2, true);
            }
        } else {//死人了
            Log.e("==GameWolfKillStart==", "game_witch_save_people: 死人");
            if (hasSave) {//还有解药
                // The save is offered on day 1 or when the victim is someone else; a witch killed
                // after day 1 only gets poison markers on every living seat, her own included.
                if (data.getDay()==1 || !String.valueOf(deadId).equals(mMyID)) {
                    int seat = AF_public_getBean(deadId).getSeat();
                    // Remembered so that a later save or poison can hide this seat's dead icon.
                    wolfKillSeat = seat;
                    customSeatViewsUnLock.get(seat).setUserIcon(6, true, seat);
                    setMessageKill(10000L, "今晚 【" + tranlateSeat(seat) + "】 被杀了", "txt");
                    customSeatViewsUnLock.get(seat).setDeadIconVisible(1);
                    if (hasPoisoin) {//可以用毒
                        Log.e("==GameWolfKillStart==", "game_witch_save_people: 毒图标");
                        for (MessageResult.GameInfo.ActorInfo actor : mUserActorsWJ) {
                            int uSeat = actor.getSeat();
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
                // Without the save the victim's seat still shows the dead icon, and poison markers
                // may cover all living seats.
                int seat = AF_public_getBean(deadId).getSeat();
                customSeatViewsUnLock.get(seat).setDeadIconVisible(1);
            }
        }
    }

    //女巫救人了
    private void AF_witch_save_people(MessageResult.getWolfRoomData data) {
        Log.e("==GameWolfKillStart==", "AF_witch_save_people: 女巫救人");
        // realSeat here is the seat chosen in game_witch_save_people.
        setMessageKill(10000L, "你今晚救治了 【" + realSeat + "】", "txt");
    }

    //女巫毒杀了
    private void AF_witch_du_people(MessageResult.getWolfRoomData data) {
        // After a poison, both the poison and save markers go, and the victim's dead icon is
        // hidden if one was shown.
        setMessageKill(10000L, "你今晚毒杀了 【" + realSeat + "】", "txt");
        mKill_giveup.setVisibility(View.GONE);//女巫放弃技能
        AF_public_setIcon(2, false);//女巫毒取消
        AF_public_setIcon(6, false);//女巫救人标识取消
        // wolfKillSeat stays -1 when no victim was shown, which skips the lookup.
        if (wolfKillSeat > -1 && customSeatViewsUnLock != null) {
            customSeatViewsUnLock.get(wolfKillSeat).setDeadIconGone();
        }
    }

    /**
     * Hunter's turn: prompt and countdown, the hunter's own markers on every living seat, and
     * speaking controls when last words are allowed.
     */
    private void AF_Game_Hunter(MessageResult.getWolfRoomData data) {
        setMessageKill(10000L, "猎人发动技能", "txt");
        AF_public_Game_showPhase("猎人发动技能", Integer.parseInt(data.getLimit()), R.drawable.game_kill_hunter_skill);

        if (myIdentify == 5 ){
            AF_public_setIcon(5, true);//显示猎人标识
        }
        //开始技能
        if (data.getHasLastWords()) {
            // The hunter's own client gets the speak and pass buttons; others hide both. In the
            // snapshot the hunter's seat starts its speaking countdown and every other seat stops.
            if (data.getUid() == Long.parseLong(mMyID)) {//自己是猎人开始
                mIv_left_bottom_speak.setVisibility(View.VISIBLE);//开启发言 过
                mIv_left_bottom_begin.setImageResource(R.drawable.kill_left_bottom_guo);
                mIv_left_bottom_begin.setVisibility(View.VISIBLE);//显示过
            } else {//他人是猎人__
                mIv_left_bottom_speak.setVisibility(View.INVISIBLE);
                mIv_left_bottom_begin.setVisibility(View.INVISIBLE);
            }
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
        // The shot: sound 22, a chat line naming the target, markers cleared, buttons hidden, the
        // target's seat given death icon mode 2 and removed from the living list, then added to
        // deaths so a shot user sees their own death.
        WarningMusic(22);
        setMessageKill(10000L, "猎人发动了技能，射杀了 【" + tranlateSeat(AF_public_getBean(data.getKid()).getSeat()) + "】", "txt");
        mKill_giveup.setVisibility(View.GONE);//猎人放弃技能
        AF_public_setIcon(5, false);//去掉猎人标识

        mIv_left_bottom_speak.setVisibility(View.INVISIBLE);
        mIv_left_bottom_begin.setVisibility(View.INVISIBLE);
        clearProcessSpeak();
        //杀死玩家加到死人队列里面去
        Iterator<MessageResult.GameInfo.ActorInfo> it = mUserActorsWJ.iterator();
        // The loop stops after the first match, so one death is recorded per shot.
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
        // Added to deaths even if the target was not found among the living.
        deathLists_id.add(data.getKid());
        AF_public_isMyDeath();
    }

    /**
     * Daybreak: day counter, music stopped, sounds and prompt, day background, markers cleared;
     * then the night's deaths are marked, listed in chat and shown in dialogs.
     */
    private void AF_Game_Light(final MessageResult.getWolfRoomData data) {
        AF_public_day();


        // isOpenBG false makes setGameBg stop the night music and save its position.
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

        // 800 ms later a one-shot timer plays safe-night sound 17 or death sound 24.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                if (data.isSafeNight()){
                    WarningMusic(17);//平安夜
                }else {
                    WarningMusic(24);
                }
                timer.cancel();
            }
        }, 800);

        //判断死亡人数 和死亡玩家
        if (data.isSafeNight()) {//如果是平安夜
            // A safe night adds only the chat line; no deaths are recorded.
            setMessageKill(10000L, "昨晚是平安夜", "txt");
        } else {
            // Uids that died in the night; null or empty adds nothing and no dialog.
            Long[] deathUsers = data.getDeathUsers();
            final List<MessageResult.GameInfo.ActorInfo> deads = new ArrayList<>();
            if (deathUsers != null && deathUsers.length > 0) {
                    List<Integer> deadSeats = new ArrayList<>();
                    // A wolf client with a known victim checks each death against wolfKillId to
                    // pick the wolf-kill icon; other clients always use the normal icon.
                    if (myIdentify == 1 && wolfKillId != 0) {//狼人 刀死了
                        for (long kid : deathUsers) {
                            deathLists_id.add(kid);
                            for (MessageResult.GameInfo.ActorInfo player : mUserActorsWJ) {//比较看判断是谁死掉了
                                if (kid == player.getUid3()) {//比较死者
                                    deads.add(player);
                                    int kSeat = player.getSeat();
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
                            // This path looks the uid up in the snapshot and uses the result
                            // without a null check.
                            MessageResult.GameInfo.ActorInfo actor = AF_public_getBean(kid);
                            int kSeat = actor.getSeat();
                            deads.add(actor);
                            deadSeats.add(tranlateSeat(kSeat));
                            customSeatViewsUnLock.get(kSeat).setDeadIconVisible(NORMAL_KILL);//设置死亡标志
                            Iterator<MessageResult.GameInfo.ActorInfo> it = mUserActorsWJ.iterator();
                            while (it.hasNext()) {
                                if (it.next().getUid3() == kid) {
                                    it.remove();
                                }
                            }
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    // Seats are listed as display numbers: deaths on 0-based seats 1 and 4 in a
                    // 12-seat room read 【2】 【5】.
                    for (int seat : deadSeats) {
                        sb.append("【" + seat + "】" + " ");
                    }
                    setMessageKill(10000L, "昨晚 " + sb + "死亡", "txt");
                    Log.e("==GameWolfKillStart==", "AF_Game_Light: mUserActorsWJ.size===" + mUserActorsWJ.size());
                    final  List<MessageResult.GameInfo.ActorInfo> newDeads=new ArrayList<>();
                    newDeads.addAll(deads);
                    // One death shows one dialog for 2 s. Two deaths show two 1 s dialogs about 2
                    // s apart from a worker thread that posts both to the UI thread. Three or more
                    // show no dialog.
                    if (deads.size() == 1) {//1、死亡dialog  根据时间隔空
                        final DeathDialog deathDialog = new DeathDialog(GameWolfKillStart.this, tranlateSeat(deads.get(0).getSeat()), deads.get(0).getAvatar());
                        final Timer timerDialog = new Timer();
                        timerDialog.schedule(new TimerTask() {
                            public void run() {
                                deathDialog.dismiss();
                                timerDialog.cancel();
                            }
                        }, 2000);
                    } else if (deads.size() == 2) {//2、死亡dialog 根据时间隔空--线程执行弹窗事件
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
                                                deathDialog.dismiss();
                                                timerDialog.cancel();
                                            }
                                        }, 1000);
                                    }
                                });
                                // The sleep runs on the worker thread, so the UI thread stays free
                                // between the two dialogs.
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
                                                deathDialog.dismiss();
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
        // Rechecked after deaths are added, so the message button below sees the current state.
        AF_public_isMyDeath();
        //控制 死亡玩家发言/发言X
        AF_public_Game_User_Msg_Icon(true);
    }

    /**
     * Last words after the first night: prompt and countdown, hunter markers cleared, and the
     * speaker's seat starts its countdown.
     */
    private void AF_Game_First_Kill_Speak(MessageResult.getWolfRoomData data) {
        setMessageKill(10000L, "发表遗言", "txt");
        AF_public_Game_showPhase("发表遗言", Integer.parseInt(data.getLimit()), 0);
        AF_public_setIcon(5, false);//去掉猎人标识
        //开始给人发言
        for (int i = 0; i < mUserActorsGameStart.size(); i++) {
            // Only the speaker's seat is touched; other indicators were already cleared by the
            // caller.
            MessageResult.GameInfo.ActorInfo actor = mUserActorsGameStart.get(i);

            //比较uid 判断是不是谁在发言
            if (data.getUid() == actor.getUid3()) {
                //发言状态队列添加
                customSeatViewsUnLock.get(actor.getSeat()).Killuserspeak(Integer.parseInt(data.getLimit()));
                break;
            }
        }
        // The speaker's own client gets the speak and pass buttons.
        if (mMyID.equals(String.valueOf(data.getUid()))) {//自己发表遗言
            mIv_left_bottom_speak.setVisibility(View.VISIBLE);//开启发言 过
            mIv_left_bottom_begin.setImageResource(R.drawable.kill_left_bottom_guo);
            mIv_left_bottom_begin.setVisibility(View.VISIBLE);//显示过
        }

    }

    /**
     * A speaking turn: every seat in the snapshot but the speaker's stops, the speaker starts its
     * countdown, the buttons follow whether the speaker is this user, and the prompt names the
     * display seat.
     */
    private void AF_Game_User_Speak(MessageResult.getWolfRoomData data) {
        AF_public_setIcon(5, false);//去掉猎人标识
        if (data.getFirstSpeak() != null&&data.getFirstSpeak()) {
            WarningMusic(19);
        }
        // seat stays 0 if the speaker is not in the snapshot, so the prompt then names the display
        // seat for index 0.
        int seat = 0;
        //开始给人发言  开启当前人 其他人关闭
        for (int i = 0; i < mUserActorsGameStart.size(); i++) {
            MessageResult.GameInfo.ActorInfo actor = mUserActorsGameStart.get(i);

            //比较uid 判断是不是谁在发言
            if (data.getUid() == actor.getUid3()) {
                //发言状态队列添加
                seat = actor.getSeat();
                customSeatViewsUnLock.get(actor.getSeat()).Killuserspeak(Integer.parseInt(data.getLimit()));
            } else {
                customSeatViewsUnLock.get(actor.getSeat()).Killuserstopspeak();
            }
        }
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
        AF_public_Game_showPhase("现在由[" + tranlateSeat(seat) + "]号进行发言", Integer.parseInt(data.getLimit()), 0);
    }

    /**
     * 投票
     */
    private void AF_Game_TouPiao(MessageResult.getWolfRoomData message) {
        // Starts the vote: own death rechecked, vote flag set so give-up drops the vote,
        // indicators cleared, prompt and countdown, mic closed.
        AF_public_isMyDeath();

        USER_TOUPIAO = true; //投票标志位
        clearProcessSpeak();
        WarningMusic(20);
        //文字提示
        AF_public_Game_showPhase("开始处决投票" , Integer.parseInt(message.getLimit()), R.drawable.game_wolf_toupiao);
        //发送信息
        setMessageKill(10000, "用户开始投票", "txt");
        mIv_left_bottom_begin.setVisibility(View.GONE);
        mIv_left_bottom_speak.setVisibility(View.INVISIBLE);
        AF_public_closemic();

        // Only a living player gets the vote markers and give-up; the dead and watchers get
        // neither.
        if (!meIsDeath && !meIsGZ) {
            //投票
            mKill_giveup.setVisibility(View.VISIBLE);
            AF_public_setIcon(7, true);
        } else {
            //投票
            mKill_giveup.setVisibility(View.GONE);
        }


    }

    /**
     * Confirms the own vote using realSeat from the seat callback.
     */
    private void AF_Game_TouPiao_Success(MessageResult.getWolfRoomData message) {
        //自己投票成功
        setMessageKill(10000, "你投了 【" + realSeat + "】", "txt");
        mKill_giveup.setVisibility(View.GONE);
        AF_public_setIcon(7, false);
    }

    private void AF_Game_toupiao_Result(MessageResult.getWolfRoomData message) {

        // Vote markers are cleared before the result is shown.
        mKill_giveup.setVisibility(View.GONE);
        AF_public_setIcon(7, false);

        //白痴玩家的id, 为0时按死亡结果处理
        long sb = message.getSb();
        //投票结果展示
        result_display(message);
        // sb 0 is the normal path; a non-zero sb is the uid revealed as idiot, whose seat gets
        // marker index 5 (白痴) and who stays alive.
        if (sb == 0) {
            //死亡人的信息
            long deadId = message.getDeadId();  //获取本轮死亡用户
            // A dead id of 0 means the vote eliminated nobody.
            if (deadId != 0) {
                MessageResult.GameInfo.ActorInfo bean = AF_public_getBean(deadId);
                int seat = bean.getSeat(); //原始座位
                int actuallyseat = tranlateSeat(seat);

                customSeatViewsUnLock.get(seat).setDeadIconVisible(NORMAL_KILL); //设置死亡图标
                WarningMusic(23);
                final com.belvoria.lib.widget.dialog.DeathDialog deathDialog = new com.belvoria.lib.widget.dialog.DeathDialog(GameWolfKillStart.this, actuallyseat, bean.getAvatar());
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        deathDialog.dismiss();
                        timer.cancel();
                    }
                }, 2000);
                setMessageKill(10000, "【" + actuallyseat + "】 玩家死亡", "txt");
                //将用户逐条移出
                for (Iterator<MessageResult.GameInfo.ActorInfo> it = mUserActorsWJ.iterator(); it.hasNext(); ) {
                    // Removal through the iterator allows dropping the voted-out player during the
                    // scan.
                    MessageResult.GameInfo.ActorInfo actor = it.next();
                    if (actor.getUid3() == deadId) {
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
            // The idiot's uid must be in the start snapshot.
            MessageResult.GameInfo.ActorInfo bean = AF_public_getBean(sb);
            int seat = bean.getSeat(); //原始座位
            int actuallyseat = tranlateSeat(seat);

            WarningMusic(18);
            setMessageKill(10000, "【" + actuallyseat + "】 玩家身份是 【白痴】", "txt");
            //发送标识
            customSeatViewsUnLock.get(seat).setIdentify_BiaoShi(true, 5, gameType, seat, identifyLists);
        }
    }

    /**
     * Builds one vote summary: for each target uid the list of voters, plus an entry with a null
     * target for those who did not vote. Votes {u5:[u1,u3]} with unVotes [u2] give two entries:
     * target u5 with u1 and u3, and null with u2.
     */
    private void result_display(MessageResult.getWolfRoomData message) {
        List<com.belvoria.lib.model.UserSelection> userSelections = new ArrayList<>();
        com.belvoria.lib.model.UserSelection userSelection;
        List<MessageResult.GameInfo.ActorInfo> users;
        // Keys must be Long and values long[], since both are cast without checks.
        if (message.getVotes() != null) {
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
                MessageResult.GameInfo.ActorInfo target = AF_public_getBean(key);
                // A uid missing from the snapshot leaves a null target or voter in the summary.
                userSelection.setUser(target);
                for (long v : value) {
                    //把该UID转换成用户bean
                    MessageResult.GameInfo.ActorInfo user = AF_public_getBean(v);
                    users.add(user);
                }
                userSelection.setUsers(users);
                userSelections.add(userSelection);
            }
        }
        //用户未投票
        if (message.getUnVotes() != null) {
            // One extra entry collects every non-voter.
            userSelection = new com.belvoria.lib.model.UserSelection();
            users = new ArrayList<>();
            long[] unVotes = message.getUnVotes();
            for (long unVote : unVotes) {
                //把该UID转换成用户bean
                MessageResult.GameInfo.ActorInfo user = AF_public_getBean(unVote);
                users.add(user);
            }

            //为空代表弃票
            userSelection.setUser(null);
            userSelection.setUsers(users);
            userSelections.add(userSelection);
        }

        // The summary is added as a special chat item rather than a text line.
        WolfMessageBean temMessage = new WolfMessageBean(userSelections);
        mInfoList.add(temMessage);
        //发次特别通知到界面
        mGameReadyPeronInfoChatadapter.setSpecialData(mInfoList, gameType);
        // Scrolls so the newest item is visible.
        mKill_recyclerview.scrollToPosition(mInfoList.size() - 1);
    }

    /**
     * Ends the game: resets the identity rows, reveals each player's identity, collects wolves,
     * villagers and the rest for the end dialog, reads own coins and points, posts the result
     * lines and then resets local state.
     */
    private void AF_Game_End(MessageResult.getWolfRoomData message) {
        AF_public_BookOpen(false);
        //刷新身份图标
        for (int i = 0; i < identifiesLIN.size(); i++) {
            identifiesLIN.get(i).setVisibility(View.VISIBLE);
            identifiesTV.get(i).setText("0");
        }


        // New and changed rating strings are passed to the end dialog unchanged.
        String newRate = message.getNewRate();
        String rateResult = message.getChangeRate();


        PlayerInfo bean = null;
        long uid;
        String headImage = null;
        List<PlayerInfo> wolfPeopleInfos = new ArrayList<>();
        List<PlayerInfo> shenPeopleInfos = new ArrayList<>();
        List<PlayerInfo> goodPeopleInfos = new ArrayList<>();

        int winCoin = 0;
        int winPoint = 0;
        StringBuilder stringBuilder = new StringBuilder();
        WarningMusic(5);
        int result = message.getResult();
        //结束游戏语音
        Log.e("==GameWolfKillStart==", "AF_Game_End: result==" + result);
        Log.e("==GameWolfKillStart==", "AF_Game_End: data==" + message.getActorState().toString() );

        // Each final state is matched to the start snapshot; wolves (1), villagers (2) and
        // everyone else go to separate lists, the seat shows its true identity, and one summary
        // line is added.
        for (MessageResult.getWolfRoomData.WolfActorState actorState : message.getActorState()) {
            uid = actorState.getUid5();
            int idetify = actorState.getIdentity3();
            Integer deathType = actorState.getDeathType();
            Boolean deathState = actorState.isDeath();
            int tempSeat = -1;


            Log.e("==GameWolfKillStart==", "AF_Game_End: idetify==" + idetify);
            //更新数据数据源
            for (MessageResult.GameInfo.ActorInfo bean2 : mUserActorsGameStart) {
                // States whose uid is not in the snapshot skip the lists, and their summary line
                // uses seat -1.
                if (bean2.getUid3() != uid)
                    continue;
                tempSeat = tranlateSeat(bean2.getSeat());
                headImage = bean2.getAvatar();
                bean = new PlayerInfo(uid, idetify, tempSeat, headImage);
                Log.e("==GameWolfKillStart==", "AF_Game_End: idetify=00=" + idetify);

                if (idetify == 1) {
                    wolfPeopleInfos.add(bean);
                    Log.e("==GameWolfKillStart==", "AF_Game_End: wolfPeopleInfos.size==" + wolfPeopleInfos.size());
                } else if (idetify == 2) {
                    goodPeopleInfos.add(bean);
                } else {
                    shenPeopleInfos.add(bean);
                }
                customSeatViewsUnLock.get(bean2.getSeat()).setIdentify_BiaoShi(true, idetify - 1, gameType, bean2.getSeat(), identifyLists);
                break;
            }
            //获取我获得的积分和金币
            if (String.valueOf(uid).equals(mMyID)) {
                //是我的信息
                winCoin = actorState.getWinCoin2();
                // Coins and points come from the own uid's state; they stay 0 if it is absent.
                winPoint = actorState.getWinPoint2();
            }


            // The same builder is passed back each time, so lines accumulate in state order.
            stringBuilder = Fa_Guan_End_Speak(stringBuilder, idetify, tempSeat, deathType, deathState);


        }
        String hintmessage = null;
        Log.e("==GameWolfKillStart==", "AF_Game_End: wolfPeopleInfos==" + wolfPeopleInfos.size()+"....goodPeopleInfos==" + goodPeopleInfos.size()+"....shenPeopleInfos==" + shenPeopleInfos.size());
        Log.e("==GameWolfKillStart==", "AF_Game_End: winCoin==" + winCoin+"...winPoint=="+winPoint);
        int WinLostIden = -1;
        // result 1 is a wolf win. WinLostIden encodes the user's side: 0 wolf win, 1 wolf loss, 2
        // villager win, 3 villager loss, with myIdentify == 1 taken as wolf; any other result
        // counts as a good-side win.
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

         // Copied to a final local for use in the dialog call.
         final int winLoseIden = WinLostIden;
        Timer timer = new Timer();

        // Two seconds later the win sound plays: 12 for result 1, 13 for result 2, none for other
        // values.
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
        // Clears every seat's left mark so the next round starts without them.
        for (CustomRelView seatView : customSeatViewsUnLock) {
            seatView.setUserLeave(false);
        }

        //展示弹窗
        new com.belvoria.widget.helper.dialog.WolfGameEndDialog(this,  wolfPeopleInfos, shenPeopleInfos, goodPeopleInfos, winCoin, winPoint, newRate, rateResult, winLoseIden, gameType, gameactid, roomId);

        // AF_Game_ReStart runs right after the dialog opens, so the table is ready for another
        // round.
        AF_Game_ReStart();
    }

    /**
     * Builds one line 'seat identity way' and returns the same builder. Seat 3 as seer killed by
     * wolves adds "3  预言家  狼刀\n". A dead state with deathType 0 reads 存活, and types outside the
     * switch leave the word null.
     */
    private StringBuilder Fa_Guan_End_Speak(StringBuilder stringBuilder, int idetify, int tempSeat, Integer deathType, boolean deathState) {
        //游戏最后展示结果身份,座位号,存活状态
        String identify = null;
        String deathWay = null;
        // deathType is unboxed by the switch, so a dead state needs a non-null type.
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

        // Names follow the same 1-based order as strs.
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

        // tempSeat is already the display number from tranlateSeat.
        stringBuilder.append(tempSeat + "  " + identify + "  " + deathWay + "\n");
        return stringBuilder;
    }

    /**
     * Resets local game state for the next round: day counter, death state, dead list, guard flag,
     * every seat's markers, the pre-game buttons and the pre-game background.
     */
    private void AF_Game_ReStart() {
        //更新游戏按键是否重启
        gameIsBegin = false; //游戏没开始
        day = 0; //voice的resume,保证可以提示 新的开始
        // Setting 0 and then calling AF_public_day leaves the counter at 1 and shows it.
        AF_public_day();
        meIsDeath = false;
        //死亡用户集合
        deathLists_id.clear();
        isHaveShouWei = false;
        //重新开始游戏后,清空user的所有标志
        for (CustomRelView seatView : customSeatViewsUnLock) {
            seatView.restart();
        }
        mIv_left_bottom_begin.setVisibility(View.VISIBLE);
        mIv_left_bottom_speak.setVisibility(View.VISIBLE);
        mIv_left_bottom_invite.setVisibility(View.VISIBLE);
        GameResourceUtils.setLrsImageBackground(mGame_bg, "LRS_game_bg_orange", 150);
    }

    /**
     * Stops the speaking indicator on every unlocked seat.
     */
    private void clearProcessSpeak() {
        for (int i = 0; i < customSeatViewsUnLock.size(); i++) {
            customSeatViewsUnLock.get(i).Killuserstopspeak();
        }
    }

    /**
     * Fades the skill image in over 1 s, then after 3 s fades it out over 1 s and hides it. Calls
     * close together each schedule their own fade-out.
     */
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

        // The handler binds to the calling thread's looper; runOnUiThread inside keeps the fade on
        // the UI thread either way.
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
    private void dialogDisMiss(int identity) {
        // Shows the identity dialog and dismisses it 1 s later from a one-shot Timer thread.
        final Timer timer = new Timer();
        final BureauDialog bureauDialog = new BureauDialog(this, identity);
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
    private void S_C_UP_DOWN_Seat(long userId, int upOrDown, int seat) {

        // upOrDown is compared against UP_SEAT (0), which moves a player to the audience, and
        // DOWN_SEAT (1), which seats an audience member; any other value changes no list but still
        // refreshes both views.
        if (upOrDown == UP_SEAT) {
            for (MessageResult.GameInfo.ActorInfo bean : mUserActorsWJ) {
                if (bean.getUid3() != userId) {
                    continue;
                }
                // break right after the removal keeps the for-each from advancing over the changed
                // list.
                mUserActorsWJ.remove(bean);
                mUserActorsGZ.add(bean);
                break;
            }
        } else if (upOrDown == DOWN_SEAT) {
            for (MessageResult.GameInfo.ActorInfo bean : mUserActorsGZ) {
                if (bean.getUid3() != userId) {
                    continue;
                }
                // Moving from audience to player takes the given seat, and the status is set
                // to 2, which S_C_Ready_Cancle treats as ready.
                bean.setSeat(seat);
                bean.setUcStatus(2);
                mUserActorsGZ.remove(bean);
                mUserActorsWJ.add(bean);
                break;
            }
        }
        // Both views are redrawn even when no actor matched.
        set_WJ_GZ_Seat(mUserActorsWJ, mUserActorsGZ, false);
    }

    private void S_C_Ready_Cancle(long userId, int readyStatus) {
        //1 未准备   2已经准备
        for (MessageResult.GameInfo.ActorInfo bean : mUserActorsWJ) {
            // Only the first actor with that uid is updated.
            if (bean.getUid3() == userId) {
                bean.setUcStatus(readyStatus);
                break;
            }
        }
        // Redraws seats so the ready icon and begin button follow the new status; it does nothing
        // during a game.
        refreshCustomView_WJ(mUserActorsWJ, false);
    }

    /**
     * Splits the snapshot's actors into seated (seat above -1) and audience. Before a game, or on
     * a rejoin (isTiaoXian), the seated list is rebuilt; during a game without rejoin it is kept
     * and only the seats' left marks change.
     */
    private void setRoomInfo_Tree_Seat(MessageResult.GameInfo message, boolean isTiaoXian) {
        // Owner status is recomputed from scratch by setReady_Cancle_kaiju_Button during the
        // redraw.
        isRoomFZ = false;
        if (mUserActorsAll != null) {
            mUserActorsAll.clear();
        }

        // During a game without rejoin, mUserActorsWJ is left as it is, because deaths have
        // already been removed from it.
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


        // Only a type outside 136 to 138 is replaced by the server's type, and the seats are
        // relocked for it.
        if ((gameType != 136) && (gameType != 137) && (gameType != 138)) {
            //自由场的时候,不清楚下来的游戏类型
            gameType = message.getType2();
            //锁定正常座
            suoDing_Seat(gameType);
        }
        // From here mUserActorsAll refers to the snapshot's own list, not the one created in
        // findViewS.
        mUserActorsAll = message.getActors2();
        if (null != mUserActorsAll) {
            for (MessageResult.GameInfo.ActorInfo bean : mUserActorsAll) {
                // A negative seat marks an audience member.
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

        // The isTiaoXian flag is passed on so the redraw runs even though a game is in progress.
        set_WJ_GZ_Seat(mUserActorsWJ, mUserActorsGZ, isTiaoXian);
    }

    /**
     * 设置准备\取消 开局  按钮
     */
    private void setReady_Cancle_kaiju_Button(MessageResult.GameInfo.ActorInfo bean2) {
        // Only the own actor changes flags. The owner sets isRoomFZ and leaves isCancle untouched;
        // a non-owner with status 2 is ready, so isCancle becomes false.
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

    /**
     * The audience is refreshed first, so meIsGZ is current when the seats are drawn.
     */
    private void set_WJ_GZ_Seat(List<MessageResult.GameInfo.ActorInfo> playerList, List<MessageResult.GameInfo.ActorInfo> audienceList, boolean isTiaoXian) {
        //刷新观众
        refreshCustomView_GZ(audienceList);

        // Seats are drawn after meIsGZ is known, since setSeatWJ receives it.
        refreshCustomView_WJ(playerList, isTiaoXian);
    }

    /**
     * 更新网传头像数组,开始游戏时更新头像
     */
    private void refreshCustomView_WJ(List<MessageResult.GameInfo.ActorInfo> userActorsWJ,
                                      boolean ifFreshWhenStart) {
        // Redraws seats only before a game or when forced. It clears every seat's occupied flag,
        // places each player whose seat fits, empties the rest and then sets the begin button;
        // during a game without force it does nothing.
        if (ifFreshWhenStart || !gameIsBegin) {
            Log.e("==GameWolfKillStart==", "set_WJ_GZ_Seat: userActorsWJ===" + userActorsWJ.size());
            //刷新自定义view座位
            for (CustomRelView customRelView : customSeatViewsUnLock) {
                customRelView.setHave(false);
            }

            // Players whose seat is at or beyond this size are skipped, for example seat 7 in a
            // 6-seat room.
            int seatSize = customSeatViewsUnLock.size();
            for (MessageResult.GameInfo.ActorInfo actorInfo : userActorsWJ) {
                setReady_Cancle_kaiju_Button(actorInfo);
                int seat = actorInfo.getSeat();
                if (seat < seatSize) {
                    customSeatViewsUnLock.get(seat).setSeatWJ(GameWolfKillStart.this, actorInfo, meIsGZ, gameType, seat);
                    customSeatViewsUnLock.get(seat).setHave(true);
                }
            }
            //没座的都去掉人物
            for (int i = 0; i < seatSize; i++) {
                // Seats no player claimed this pass are drawn empty.
                if (!customSeatViewsUnLock.get(i).isHave()) {
                    customSeatViewsUnLock.get(i).setSeatWJ(GameWolfKillStart.this, null, meIsGZ, gameType, i);
                }
            }
            //判断开局按钮设置。是否是不能开局的图标
            if (isRoomFZ) {
                // The owner can start with 6 or more seated players; fewer show a dimmed,
                // unclickable start button.
                if (userActorsWJ.size() < 6) {
                    mIv_left_bottom_begin.setImageResource(R.drawable.kill_icon_begin_darker);
                    mIv_left_bottom_begin.setClickable(false);
                } else if (userActorsWJ.size() >= 6) {
                    mIv_left_bottom_begin.setImageResource(R.drawable.kill_icon_begin);
                    mIv_left_bottom_begin.setClickable(true);
                }
            } else {
                // isCancle true shows the ready image; otherwise the themed cancel image.
                if (isCancle) {
                    mIv_left_bottom_begin.setImageResource((R.drawable.kill_left_bottom_ready));
                } else {
                    GameResourceUtils.setLrsImage(mIv_left_bottom_begin, "LRS_zhunbei_cancle", 150);
                }
            }
            // During a forced redraw, ready icons and the pre-game buttons are hidden.
            if (gameIsBegin) {
                for (MessageResult.GameInfo.ActorInfo actorInfo : userActorsWJ) {
                    customSeatViewsUnLock.get(actorInfo.getSeat()).setReadyIcon(false);
                }
                mIv_left_bottom_begin.setVisibility(View.INVISIBLE);
                mIv_left_bottom_speak.setVisibility(View.INVISIBLE);
                mIv_left_bottom_invite.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Updates the audience count and strip, then recomputes meIsGZ from the same list.
     */
    private void refreshCustomView_GZ(List<MessageResult.GameInfo.ActorInfo> userActorsGZ) {
        /**
         * 观众人数列表
         */
        mTv_kill_guanzhong_count.setText( userActorsGZ.size()+ "");
        if (userActorsGZ != null) {
            if (userActorsGZ.size() > 0) {
                if (mGzAdapter != null) {
                    mGzAdapter.setGZ_Adapter_data(userActorsGZ, gameactid);
                }
            } else {
                mGzAdapter.setGZ_Adapter_data(null, gameactid);
            }
        }
        meIsGZ_Method(userActorsGZ);//判断我是不是观众，改变依赖状态自己显示自定义观众view
    }

    private void meIsGZ_Method(List<MessageResult.GameInfo.ActorInfo> userActorsGZ) {
        /**
         * 判断自己是不是观众,但显示自定义听众的view
         */
        meIsGZ = false;
        // The loop sets meIsGZ whenever the own uid is in the audience list.
        for (MessageResult.GameInfo.ActorInfo actorInfo1 : userActorsGZ) {
            if (String.valueOf(actorInfo1.getUid3()).equals(mMyID)) {
                meIsGZ = true;
            }
        }
        if (meIsGZ) {
            mShangzuostate_me.setVisibility(View.GONE);
            mIv_left_bottom_begin.setVisibility(View.INVISIBLE);
            mIv_left_bottom_speak.setVisibility(View.INVISIBLE);
        } else {
            mShangzuostate_me.setVisibility(View.VISIBLE);
            // Players see the ready and speak buttons only before a game; during one the phase
            // handlers decide them.
            if (!gameIsBegin) {
                mIv_left_bottom_begin.setVisibility(View.VISIBLE);
                mIv_left_bottom_speak.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        userQuitRoom();
    }

    /**
     * A player in a running game must confirm first; that path leaves the voice room and the game
     * room but keeps the saved room and act ids. The direct path also clears them when a socket
     * client exists.
     */
    public void userQuitRoom() {
        /**
         * 判断退出方法
         */
        if (gameIsBegin && !meIsGZ) {
            // The listener does the leaving; closing the dialog any other way keeps the user in
            // the room.
            KillQuitDialog quitDialog = new KillQuitDialog(this);
            quitDialog.setListener(new KillQuitDialog.CheckButtonOnclick() {
                @Override
                public void onClick(View view) {
                    engine.QuitRoom(_roomName, 10000);
                    if (mSocketClient != null) {
                        JSONObject packet = PacketBuilder.buildRoomTypePacket(Long.valueOf(roomId), gameType);
                        PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), GameWolfKillStart.this, packet);
                    }
                    quitDialog.dismissDialog();
                    EventBus.getDefault().unregister(GameWolfKillStart.this);
                    ActivityStack.getInstance().removeActivity(GameWolfKillStart.this);
                    finish();
                }
            });
        } else {
            // The voice room is left even when there is no socket client.
            engine.QuitRoom(_roomName, 10000);
            if (mSocketClient != null) {
                JSONObject packet = PacketBuilder.buildRoomTypePacket(Long.valueOf(roomId), gameType);
                PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), GameWolfKillStart.this, packet);
                SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
                if (gameactid != 0) {
                    SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                }
            }
            // Unregistered here; onDestroy unregisters again when finish completes.
            EventBus.getDefault().unregister(this);
            ActivityStack.getInstance().removeActivity(this);
            finish();
        }
    }

    /**
     * 用户发送准备
     */
    private void userReady() {
        // Sends the ready request; the server's 101 event then updates the seat.
        if (mSocketClient != null) {
            JSONObject packet = PacketBuilder.buildRoomStatePacket(Long.valueOf(roomId));
            PacketSender.send(mSocketClient, gameType, this, packet);
        }
    }

    /**
     * 用户取消准备
     */
    private void userCancle() {
        // Sends the cancel request; the server's 102 event then updates the seat.
        if (mSocketClient != null) {
            JSONObject packet = PacketBuilder.buildTypeRoomPacket(Long.valueOf(roomId), gameType);
            PacketSender.send(mSocketClient, gameType, this, packet);
        }
    }

    /**
     * 座位换算，按游戏类型把从0开始的座位号换算为显示座位号
     */
    public int tranlateSeat(int seatBase0) {
        // 136 and 138 add 1. 137 adds 1 for indices 0 to 2 and 4 for 3 to 5, so its six unlocked
        // indices show as seats 1, 2, 3, 7, 8, 9. Any other type gives 0.
        int correctSeat = 0;
        if (gameType == 136) {
            correctSeat = seatBase0 + 1;
        } else if (gameType == 137) {
            correctSeat = seatBase0 > 2 ? (seatBase0 + 4) : (seatBase0 + 1);
        } else if (gameType == 138) {
            correctSeat = seatBase0 + 1;
        } else {
            correctSeat = 0;
        }
        return correctSeat;
    }

    public void setMsgTiShi(String mMsgTiShi) {
        /**
         * 设置提示文本框文字
         */
        mTv_kill_tishi.setText(mMsgTiShi);
    }

    /**
     * killUserInfoDialog must already be assigned. A kick goes through the API and only a failure
     * shows a toast; report opens ReportDialog for the uid given here; the profile button starts
     * UserZoneActivity with the uid the dialog passes.
     */
    public void setDialogUserInfo(final long uid) {
        /**
         *  点击头像后弹出框的数据
         */
        killUserInfoDialog.setListener(new KillUserInfoDialog.setkillkicking() {
            @Override
            public void onClick(long uid) {
                /**
                 * 玩家点击踢人
                 */
                ApiRequests.kickUserFromRoom(mToken, uid, Long.valueOf(roomId))
                        .execute(new RequestCallback<BaseResult>() {
                            @Override
                            public void onRequestSuccess(BaseResult result) {
                            }

                            @Override
                            public void onRequestFailure(BaseResult result) {
                                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                            }
                        });
            }

            @Override
            public void onClick1() {
                /**
                 * 玩家点击举报，跳转到举报界面
                 */
                killUserInfoJubaoDialog = new ReportDialog(GameWolfKillStart.this, uid, Long.valueOf(roomId), gameactid, peopleCount);
            }

            @Override
            public void onClick2(long uid) {
                Intent intent = new Intent(GameWolfKillStart.this, UserZoneActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("class_id", uid + "");
                GameWolfKillStart.this.startActivity(intent);
            }
        });
    }

    /**
     * Same wiring for guanzhongdialog, except that a successful kick also shows a toast.
     */
    public void setDialogUserInfo1(final long uid) {
        /**
         *  点击观众头像后弹出框的数据
         */
        guanzhongdialog.setActionListener(new KillUserInfoGuanzhongDialog.setkillkicking() {
            @Override
            public void onClick(long uid) {
                /**
                 * 玩家点击踢人
                 */
                ApiRequests.kickUserFromRoom(mToken, uid, Long.valueOf(roomId))
                        .execute(new RequestCallback<BaseResult>() {
                            @Override
                            public void onRequestSuccess(BaseResult result) {
                                PromptUtils.showToast("踢人成功", Toast.LENGTH_LONG);
                            }

                            @Override
                            public void onRequestFailure(BaseResult result) {
                                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                            }
                        });
            }

            @Override
            public void onClick1() {
                /**
                 * 玩家点击举报，跳转到举报界面
                 */
                killUserInfoJubaoDialog = new ReportDialog(GameWolfKillStart.this, uid, Long.valueOf(roomId), gameactid, peopleCount);
            }

            @Override
            public void onClick2(long uid) {
                Intent intent = new Intent(GameWolfKillStart.this, UserZoneActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("class_id", uid + "");
                GameWolfKillStart.this.startActivity(intent);
            }
        });
    }

    /**
     * Appends one chat line and scrolls to it; this class uses uid 10000 for its own prompt lines.
     * The adapter gets the whole list together with the live seated and audience lists.
     */
    public void setMessageKill(long uid, String txt, String fmt) {
        WolfMessageBean wolfMessageBean = new WolfMessageBean(uid, txt, fmt);
        mInfoList.add(wolfMessageBean);
        mGameReadyPeronInfoChatadapter.setData(GameWolfKillStart.this, mInfoList, mUserActorsWJ,Long.valueOf(mMyID), gameType, mUserActorsGZ);
        mKill_recyclerview.scrollToPosition(mInfoList.size() - 1);
    }

    //隐藏键盘
    private void hideKeyboard() {
        // The chat bar hides first; the keyboard is hidden only when the input method is active
        // and a focused view has a window token.
        chatButtom.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Gives the chat bar's input field to callers that fill it.
     */
    public EditText getChatEdit(){
        return chatButtom.getEditText();
    }

    /**
     * Passes through the chat bar's collected expressions.
     */
    public  List<String> getCollect(){
        return chatButtom.getCollect();
    }

    /**
     * Sends the chosen expression's URL as an img chat packet; nothing is added locally.
     */
    public void setOnItemExpression(String imageUrl) {
        if (mSocketClient != null) {
            JSONObject pack = PacketBuilder.buildTxtPacket229("img", imageUrl, Long.valueOf(roomId));
            PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, pack);
        }
    }

    /**
     * Sends text as a txt chat packet; chat lines are added only by the 223 and 225 events, not
     * here.
     */
    public  void sendMessage( String msg_content,boolean ifDanmakuOpen){
        Log.e("狼人杀","聊天~");
        if (mSocketClient != null) {
            JSONObject pack = PacketBuilder.buildTxtPacket229("txt", msg_content,Long.valueOf(roomId));
            PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, pack);
        }
    }

    /**
     * A tap outside the chat input hides the keyboard and the chat bar, then normal handling
     * continues.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                chatButtom.setVisibility(View.GONE);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 下面是弹幕数据
     **/
    private void addRoomDanmaku(DanmakuEntity danmakuEntity) {
        // mDanMuHelper is created in onCreate, so the check covers calls only before that.
        if (null != mDanMuHelper) {
            mDanMuHelper.loadAndAddDanmaku(danmakuEntity, false);
        }
    }

    /**
     * Finds the receiver's seat and adds a 30 dp image view to the gift layer; it sets no image
     * and no animation.
     */
    private void AF_GZ_Send_Gift(GameWolf_user_quit gameWolf_user_quit){
        List<MessageResult.GameInfo.ActorInfo> userActors1 = new ArrayList<>();
        long toUid = gameWolf_user_quit.getToUid();
        if (gameIsBegin) {
            userActors1.addAll(mUserActorsGameStart);
        } else {
            userActors1.addAll(mUserActorsWJ);
        }
        int toUserSeat = -1;
        for (MessageResult.GameInfo.ActorInfo user : userActors1) {
          if (user.getUid3() == toUid) toUserSeat = user.getSeat();
        }
        if (toUserSeat != -1) {
            //动画特效（礼物趴体）
            RelativeLayout rv_gifts = customSeatViewsUnLock.get(toUserSeat).getMyCusTomRelView();
            final int width = rv_gifts.getWidth();
            final int high = rv_gifts.getHeight();
            final int[] location_user = new int[2];
            rv_gifts.getLocationOnScreen(location_user);
            //位置
            int x_user=location_user[0]+width/4;
            int y_user=location_user[1]+high/4;
            //创建要飞行的礼物
            final ImageView imageView = new ImageView(GameWolfKillStart.this);
            if(mLayoutParams==null){
                mLayoutParams = new RelativeLayout.LayoutParams
                        (ScreenUtils.dp2px(30), ScreenUtils.dp2px(30));
            }
            imageView.setLayoutParams(mLayoutParams);
            mGift_rl.addView(imageView);
        }
    }

    /**
     * Flies a gift image from the sender's seat to the receiver's. Both must be found in the
     * current list; the flight lasts 2 s, gifts 6 and 7 also rotate, and GiftAnimEndListener plays
     * the sound and removes the view.
     */
    private void AF_User_Send_Gift(GameWolf_user_quit gameWolf_user_quit) {
        List<MessageResult.GameInfo.ActorInfo> userActors1 = new ArrayList<>();
        long uid = gameWolf_user_quit.getUid();
        long toUid = gameWolf_user_quit.getToUid();
        long prop = gameWolf_user_quit.getProp();
        Log.e("==GameWolfKillStart==", "gift===: uid="+uid+"...toUid="+toUid+"...prop="+prop);
        if (gameIsBegin) {
            userActors1.addAll(mUserActorsGameStart);
        } else {
            userActors1.addAll(mUserActorsWJ);
        }
        int userSeat = -1;
        int toUserSeat = -1;
        for (MessageResult.GameInfo.ActorInfo user : userActors1) {
            if (user.getUid3() == uid) userSeat = user.getSeat();
            if (user.getUid3() == toUid) toUserSeat = user.getSeat();
        }
        Log.e("==GameWolfKillStart==", "gift===: seat==: userSeat=="+userSeat+"...toUserSeat=="+toUserSeat);
        // Either seat missing means no animation, for example when the sender is in the audience.
        if (userSeat != -1 && toUserSeat != -1) {
            //动画特效（礼物趴体）
            RelativeLayout rv_gifts = customSeatViewsUnLock.get(userSeat).getMyCusTomRelView();
            //接收者
            RelativeLayout rv_toGifts = customSeatViewsUnLock.get(toUserSeat).getMyCusTomRelView();
            final int width = rv_gifts.getWidth();
            final int high = rv_gifts.getHeight();
            final int[] location_user = new int[2];
            final int[] location_toUser = new int[2];
            rv_gifts.getLocationOnScreen(location_user);
            rv_toGifts.getLocationOnScreen(location_toUser);
            //创建要飞行的礼物
            final ImageView imageView = new ImageView(GameWolfKillStart.this);
            // The layout params are created once and shared by every gift view.
            if(mLayoutParams==null){
                mLayoutParams = new RelativeLayout.LayoutParams
                        (ScreenUtils.dp2px(30), ScreenUtils.dp2px(30));
            }
            imageView.setLayoutParams(mLayoutParams);
            mGift_rl.addView(imageView);
            //根据type显示礼物类型
            if (prop == 6) {
                imageView.setImageResource(R.drawable.gift_good_s);
            }else if (prop == 7) {
                imageView.setImageResource(R.drawable.gift_wolf_s);
            }else if(prop==8){
                imageView.setImageResource(R.drawable.gift_wen_s);
            }else if(prop==9){
                imageView.setImageResource(R.drawable.gift_tuoxie_s);
            }
            imageView.setVisibility(View.VISIBLE);

            //位置
            int x_user=location_user[0]+width/4;
            // Start and end points are the screen positions of both seats offset by a quarter of
            // the sender view's width and height.
            int y_user=location_user[1]+high/4;
            int x_touser=location_toUser[0]+width/4;
            int y_touser=location_toUser[1]+high/4;
            float turnAngle=0.0F;
            //计算角度
            int dx=Math.abs(x_user-x_touser);
            // turnAngle = atan(dx / dy) in degrees plus 90: dx 100 and dy 100 give 45 + 90 = 135.
            // With dy 0 it stays 0, and because both gaps are absolute values the angle ranges
            // from 90 to 180.
            int dy=Math.abs(y_user-y_touser);
            if(dy!=0){
                try {
                    turnAngle = (float) (Math.toDegrees(Math.atan((double) dx / dy))+90);

                }catch (Exception e){

                }

            }
            //创建动画
            final AnimatorSet animatorSet=new AnimatorSet();
            Log.e("==GameWolfKillStart==", "gift===: location_user==: 000=="+x_user+"...111=="+y_user);
            Log.e("==GameWolfKillStart==", "gift===: location_ToUser==: 000=="+x_touser+"...111=="+y_touser);
            // Translation runs between screen coordinates, so the image starts over the sender and
            // ends over the receiver when the gift layer sits at the screen origin.
            ObjectAnimator translationX = ObjectAnimator.ofFloat(imageView, "translationX", x_user, x_touser);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(imageView, "translationY", y_user, y_touser);
            if (prop == 6 || prop == 7) {
                ObjectAnimator rotation = ObjectAnimator.ofFloat(imageView, "rotation", 0, turnAngle);
                animatorSet.play(translationX).with(translationY).with(rotation);
            }else {
                animatorSet.play(translationX).with(translationY);
            }
            // All parts share one 2 s duration and start together.
            animatorSet.setDuration(2000);
            animatorSet.addListener(new GiftAnimEndListener(prop,imageView));
            animatorSet.start();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with no repeat is consumed here, so onBackPressed is not reached from that key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            userQuitRoom();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setTiShiCountDownTimer(long countTime) {
        // The old timer is cancelled first, so only one countdown writes the display.
        if (mTishiCountTimer != null) {
            mTishiCountTimer.cancel();
            mTishiCountTimer = null;
        }
        // 行程开始计时
        mTishiCountTimer = new KillCountDownTimer(countTime, 1000);
        mTishiCountTimer.start();
    }

    /**
     * In the background it stops the music and saves the position. In the foreground it plays the
     * night music at half volume, looping, from the saved position only when isOpenBG and
     * openMusic are both true; otherwise it stops and saves.
     */
    public void setGameBg(boolean openMusic) {
        if(isHouTai){
            if(bgmPlayerBG!=null){
                mCurrentPosition = bgmPlayerBG.getCurrentPosition(); //获取音乐播放的当前位置
                bgmPlayerBG.stop(); //停止播放音乐
            }
        }else{
            //后台音乐播放
            if(isOpenBG){

                if(openMusic) {
                    if (bgmPlayerBG != null) {
                        bgmPlayerBG.release();
                        // A fresh player is created each time, because a stopped MediaPlayer needs
                        // prepare before it can start again.
                        bgmPlayerBG = MediaPlayer.create(this, R.raw.bibi_night_bgm);
                        bgmPlayerBG.seekTo(mCurrentPosition);
                        bgmPlayerBG.start();
                        bgmPlayerBG.setVolume(0.5f, 0.5f);
                        bgmPlayerBG.setLooping(true);
                    } else {
                        bgmPlayerBG = MediaPlayer.create(this, R.raw.bibi_night_bgm);
                        bgmPlayerBG.seekTo(mCurrentPosition);
                        bgmPlayerBG.start();
                        bgmPlayerBG.setVolume(0.5f, 0.5f);
                        bgmPlayerBG.setLooping(true);
                    }
                }else{
                    if(bgmPlayerBG!=null){
                        mCurrentPosition = bgmPlayerBG.getCurrentPosition(); //获取音乐播放的当前位置
                        bgmPlayerBG.stop(); //停止播放音乐
                    }
                }
            }else{
                // Day phases land here: the music stops and its position is kept.
                if(bgmPlayerBG!=null){
                    mCurrentPosition = bgmPlayerBG.getCurrentPosition(); //获取音乐播放的当前位置
                    bgmPlayerBG.stop(); //停止播放音乐
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(engine!=null){
            engine.CloseMic();
            engine.CloseSpeaker();
        }
        // Marking background before setGameBg makes it stop the music.
        isHouTai = true;
        setGameBg(musicBgOpen);
    }

    /**
     * Clearing the flag first lets setGameBg restart the music if a night is running.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isHouTai = false;
        if(engine!=null) {
            engine.OpenSpeaker();
        }
        setGameBg(musicBgOpen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the voice room and game room here also covers finishes that did not go through
        // userQuitRoom.
        engine.QuitRoom(_roomName, 10000);

        if (mSocketClient != null) {
            JSONObject obj = PacketBuilder.buildRoomTypePacket(Long.valueOf(roomId).longValue(), gameType );
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, obj);
        }

        // The saved room and act ids are cleared only when no game is running or the user watches,
        // so a seated player's ids stay stored.
        if(!gameIsBegin || meIsGZ){
            SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
            if(gameactid!=0)
                SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
        }

        // Stops SoundLoadThread before the pool is released below.
        exit = true;

        // Callbacks are removed before the handler reference is dropped.
        mHandlerTimer.removeCallbacks(mRunnable);
        if (mHandlerTimer != null) {
            mHandlerTimer = null;
        }

        if (mRunnable != null) {
            mRunnable = null;
        }

        // Releases every loaded sample; WarningMusic must not run after this.
        if (mSoundPool != null) {
            mSoundPool.release();
        }

        if (bgmPlayerBG != null) {
            bgmPlayerBG.release();
            bgmPlayerBG = null;
        }

        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * 播放互动提示语音
     */
    public void WarningMusic(int soundKey) {
        // Plays the key only in the foreground with effects on; a key not yet loaded, or outside 1
        // to 25, is ignored. Timer threads call this too, which is why the map read is
        // synchronized.
        if (!isHouTai){
            if (musicEffectOpen){
                Integer soundId;
                synchronized (soundMap) {
                    soundId = soundMap.get(soundKey);
                }
                if (soundId != null) {
                    mSoundPool.play(soundId, 1, 1, 1, 0, 1f);
                }
            }
        }
    }

    /**
     * follow is true to follow the room and false to unfollow it; isstate changes only after the
     * request succeeds. A failure leaves it unchanged.
     */
    private void roomguanzhu(final boolean follow){
        // Only the success path shows a toast and updates isstate; a failure leaves the switch as
        // the user last set it.
        ApiRequests.attendRoom(
                mToken, String.valueOf(roomId), follow)
                .execute(new RequestCallback<BaseResult>() {
                    @Override
                    public void onRequestSuccess(BaseResult result) {
                        if (follow) {
                            PromptUtils.showToast("关注成功~", Toast.LENGTH_LONG);
                            isstate = true;
                        } else {
                            PromptUtils.showToast("取消关注~", Toast.LENGTH_LONG);
                            isstate = false;
                        }


                    }

                    @Override
                    public void onRequestFailure(BaseResult result) {
                    }
                });
    }

    /**
     * Reacts to the room changing type. Buy users simply leave; others are offered 132 (cattle,
     * via intoCattleRoom), 136 to 138 (this activity again) or 130 and 131 (GameReadyPrivateRoom),
     * while 144 opens VoiceRoomActivity at once. Other types change nothing, and the method
     * returns the game name or null.
     */
    private String promptGameSwitch(final int type){
        String gameName = null;
        switch (type){
            case 132:
                if (isbuyuser){
                    finish();
                }else {
                    gameName = "吹牛";
                    voice_qiehuan_dialog = new Voice_qiehuan_Dialog(this);
                    voice_qiehuan_dialog.setContent("是否跳转" + gameName);
                    voice_qiehuan_dialog.setCheckButtonOnclick(new Voice_qiehuan_Dialog.CheckButtonOnclick() {
                        @Override
                        public void onClickqueren() {
                            voice_qiehuan_dialog.dismiss();
                            intoCattleRoom(Integer.valueOf(""+roomId));
                        }

                        @Override
                        public void onClickquxiao() {
                            voice_qiehuan_dialog.dismiss();
                            finish();
                        }
                    });
                }
                break;
            case 144:
                if (isbuyuser){
                    finish();
                }else {
                    gameName = "语音聊天室";
                    Intent intent = new Intent(this, VoiceRoomActivity.class);
                    intent.putExtra("roomId", String.valueOf(roomId));
                    startActivity(intent);
                    // The new type is saved before finishing so the next screen reads it from
                    // game_typeid.
                    SpUtil.getPreferences().edit().putInt("game_typeid",type).commit();
                    finish();
                }
                break;
            case 137:
            case 136:
            case 138:
                if (isbuyuser){
                    finish();
                }else {
                    if (type==137){
                        gameName = "狼人杀(6人场)";
                    }else if (type==136){
                        gameName = "狼人杀(12人场)";
                    }else if (type==138){
                        gameName = "狼人杀(9人场)";
                    }
                    voice_qiehuan_dialog = new Voice_qiehuan_Dialog(this);
                    voice_qiehuan_dialog.setContent("是否跳转" + gameName);
                    voice_qiehuan_dialog.setCheckButtonOnclick(new Voice_qiehuan_Dialog.CheckButtonOnclick() {
                        @Override
                        public void onClickqueren() {
                            voice_qiehuan_dialog.dismiss();
                            Intent intent;
                            // A new instance of this activity is started with room set to true,
                            // and the chosen type is saved before finishing.
                            intent = new Intent(GameWolfKillStart.this, GameWolfKillStart.class);
                            intent.putExtra("roomId", roomId);
                            intent.putExtra("room", true);
                            startActivity(intent);
                            SpUtil.getPreferences().edit().putInt("game_typeid",type
                            ).commit();
                            finish();
                        }

                        @Override
                        public void onClickquxiao() {
                            voice_qiehuan_dialog.dismiss();
                            finish();
                        }
                    });
                }
                break;
            case 130:
            case 131:
                if (isbuyuser){
                    finish();
                }else {
                    if (type==131){
                        gameName = "你画我猜";
                    }else if (type==130){
                        gameName = "谁是卧底";
                    }
                    voice_qiehuan_dialog = new Voice_qiehuan_Dialog(this);
                    voice_qiehuan_dialog.setContent("是否跳转" + gameName);
                    voice_qiehuan_dialog.setCheckButtonOnclick(new Voice_qiehuan_Dialog.CheckButtonOnclick() {
                        @Override
                        public void onClickqueren() {
                            voice_qiehuan_dialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putString("roomId", String.valueOf(roomId));
                            ActivityNavigator.startActivity(GameWolfKillStart.this,
                                    GameReadyPrivateRoom.class,
                                    bundle);
                            SpUtil.getPreferences().edit().putInt("game_typeid",type).commit();
                            finish();
                        }

                        @Override
                        public void onClickquxiao() {
                            voice_qiehuan_dialog.dismiss();
                            finish();
                        }
                    });
                }
        }
        // Set on every call, whatever the type.
        newType = true;
        return gameName;
    }

    /**
     * Looks the room up; only a room of type 132 with state 1 is entered, and a code other than 0
     * in the reply does nothing. Failures go to AppUtil.handleErrorCode.
     */
    public void intoCattleRoom(final int cattleRoomId) {
        ApiRequests.searchRoom(SpUtil.getPreferences().getString("access_token_key", null), cattleRoomId)
                .execute(new RequestCallback() {
                    @Override
                    public void onRequestFailure(BaseResult result) {
                        handleFailure((GameFragmentGoRoom) result);
                    }

                    @Override
                    public void onRequestSuccess(BaseResult result) {
                        handleSuccess((GameFragmentGoRoom) result);
                    }

                    public void handleSuccess(GameFragmentGoRoom room) {
                        if (room.getCode() == 0) {
                            GameFragmentGoRoom.GameRoomData gameInRoomData = room.getGameInRoomData();
                            // 只能进入尚未开局的吹牛房间
                            if (gameInRoomData.getGameType() == 132 && gameInRoomData.getState() == 1) {
                                // Entering saves the room's game type and finishes this activity.
                                Intent intent = new Intent(GameWolfKillStart.this, GameReadyPrivateRoom.class);
                                intent.putExtra("roomId", String.valueOf(cattleRoomId));
                                startActivity(intent);
                                SpUtil.getPreferences().edit().putInt("game_typeid", room.getGameInRoomData().getGameType()).commit();
                                finish();
                            } else {
                                PromptUtils.showToast("吹牛游戏已开局,中途不能进入哦！", Toast.LENGTH_SHORT);
                            }
                        }
                    }

                    public void handleFailure(GameFragmentGoRoom room) {
                        AppUtil.handleErrorCode(GameWolfKillStart.this, room.getCode(), room.getMessage());
                    }
                });
    }

    /**
     * Holder class for the static voice notify listener; it adds no fragment behavior of its own.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * Receives voice engine callbacks, which come back through polling: joining opens the
         * speaker, quitting closes it, and the rest only log or write to the debug views.
         */
        static class GCloudNotifyListener implements IGCloudVoiceNotify {
            public final String tag ;
            GCloudNotifyListener(){
                tag = "GCloudVoiceNotify";
            }
            @Override
            public void OnJoinRoom(int code, String roomName, int memberId) {
                Log.i(tag, "OnJoinRoom CallBack code=" + code + " roomname:" + roomName + " memberID:" + memberId);
                // The speaker opens only once the join succeeds, through this callback.
                engine.OpenSpeaker();
            }

            @Override
            public void OnStatusUpdate(int status, String roomName, int memberId) {
                Log.i(tag, "OnStatusUpdate CallBack code=" + status + " roomname:" + roomName + " memberID:" + memberId);
            }

            @Override
            public void OnQuitRoom(int code, String roomName) {
                Log.i(tag, "OnQuitRoom CallBack code=" + code + " roomname:" + roomName);
                // The speaker closes after the room is left.
                engine.CloseSpeaker();
            }

            @Override
            public void OnMemberVoice(int[] members, int count) {
                Log.i(tag, "OnMemberVoice CallBack count:" + count);
                String temp = "OnMemberVoice Callback ";
                for (int i = 0; i < count; i++) {
                    // members holds count pairs laid out as memberid, state. With count 2 the array
                    // is {id0, st0, id1, st1}, so it needs at least 2*count entries.
                    temp = temp + " memberid:" + members[i * 2];
                    temp = temp + " state:" + members[i * 2 + 1];
                }
            }

            @Override
            public void OnUploadFile(int code, String filePath, String fileId) {

                Log.i(tag, "OnUploadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileId);
                // The uploaded file id is kept in the static _fileID.
                _fileID = fileId;
                _logTV_OffLine.setText("OnUploadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileId);
            }

            @Override
            public void OnDownloadFile(int code, String filePath, String fileId) {
                Log.i(tag, "OnDownloadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileId);
                _logTV_OffLine.setText("OnDownloadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileId);
            }

            @Override
            public void OnPlayRecordedFile(int code, String filePath) {
                Log.i(tag, "OnPlayRecordedFile CallBack code=" + code + " filePath:" + filePath);
                _logTV_OffLine.setText("OnPlayRecordedFile CallBack code=" + code + " filePath:" + filePath);
            }

            @Override
            public void OnApplyMessageKey(int code) {
                Log.i(tag, "OnApplyMessageKey CallBack code=" + code);
                _logTV_OffLine.setText("OnApplyMessageKey CallBack code=" + code);
            }

            @Override
            public void OnSpeechToText(int code, String fileId, String result) {
                Log.i(tag, "OnSpeechToText CallBack code=" + code + " fileID:" + fileId + " result:" + result);
                _logTV_OffLine.setText("OnSpeechToText CallBack code=" + code + " fileID:" + fileId + " result:" + result);
            }

            @Override
            public void OnRecording(char[] data, int length) {
                Log.i(tag, "OnRecording CallBack  nDataLength:" + length);
            }

            @Override
            public void OnStreamSpeechToText(int code, int error, String result) {
                Log.i(tag, "OnStreamSpeechToText CallBack  result:" + result);
            }
        }

    }


}
