package com.belvoria.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anbetter.danmuku.DanMuView;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.belvoria.R;
import com.belvoria.adapter.GalleryAdapter;
import com.belvoria.adapter.GameWolfPeronInfoChat;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.model.WolfMessageBean;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.widget.BarChartView;
import com.belvoria.lib.widget.dialog.GrabIdentityDialog;
import com.belvoria.lib.widget.dialog.KillSettingDialog;
import com.belvoria.lib.widget.dialog.ReportDialog;
import com.belvoria.lib.widget.dialog.Voice_qiehuan_Dialog;
import com.belvoria.modle.DanmakuBuilder;
import com.belvoria.recyclerview.base.MyLinearLayoutManager;
import com.belvoria.widget.CustomRelView;
import com.belvoria.widget.chat.buttom.expression.GameWolfChatButtom;
import com.belvoria.widget.helper.dialog.KillUserInfoDialog;
import com.belvoria.widget.helper.dialog.KillUserInfoGuanzhongDialog;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class GameWolfKillStart extends AppCompatActivity implements View.OnClickListener {


    private static final String TAG = "==GameWolfKillStart==";
    private SharedPreferences mSharedPreferences;
    private String mToken;
    private String mMyID;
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
    private List<MessageResult.GameInfo.ActorInfo>  mUserActorsWJ; //全部是玩家
    private List<MessageResult.GameInfo.ActorInfo>  mUserActorsAll; // 全部 包括观众
    private List<MessageResult.GameInfo.ActorInfo>  mUserActorsGameStart;
    private GameWolfPeronInfoChat mGameReadyPeronInfoChatadapter;
    private GalleryAdapter mGzAdapter; //观众list
    private List<LinearLayout> identifiesLIN;
    private List<TextView> identifiesTV;
    private List<CustomRelView> customSeatViews;
    private List<CustomRelView> customSeatViewsUnLock;
    private List<Long> deathLists_id;
    private CustomRelView mCustomre1,mCustomre2,mCustomre3,mCustomre4,mCustomre5,mCustomre6,
                           mCustomre7,mCustomre8,mCustomre9,mCustomre10,mCustomre11,mCustomre12;
    private int gameType; //游戏类型
    private int mySeat; //座位号
    private int myCoin; //我的游戏币
    private int myIdentify; //身份
    private boolean isOpenGZ;  //房间是否禁止观众
    private boolean isRoomFZ;  //房间是否已锁
    private boolean isCancle; //房间是否已解散
    private boolean isClose;
    private Boolean room1;
    private String roomId;
    Boolean opneblack=false;
    Boolean opnewhite=false;

    private MediaPlayer bgmPlayerBG; //背景音乐
    private TextView mTv_kill_small_chi;
    private TextView mTv_kill_small_lang;
    private TextView mTv_kill_small_lie;
    private TextView mTv_kill_small_min;
    private TextView mTv_kill_small_shou;
    private TextView mTv_kill_small_wu;
    private TextView mTv_kill_small_yu;
    private ArrayList<Integer> identifyLists; //当前桌子身份
    private boolean meIsDeath; //我是否死亡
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
    boolean isbuyuser=false;
    private Boolean room=false;
    //------语音
    private static String appID = "YOUR_APP_ID";
    /**
     * Fixed once when the class loads, from the current time, and shared by every instance of this
     * activity.
     */
    private static String openID = Long.toString(System.currentTimeMillis()) ;
    private static String appKey = "YOUR_APP_KEY";
    private static TextView _logTVSvrInfo = null;
    private static TextView _logTV_OffLine = null;
    private static boolean _bEngineInit = false;
    private static GCloudVoiceEngine engine = null;
    private static String _recordingPath = null;
    private static String _downloadPath = null;
    private static String _fileID = null;
    private static String _roomName = "cz-test";
    // ~ 语音
    long gameactid=0;
    private boolean gameIsBegin = false;
    private Boolean isstate = false;
    boolean newType = false;

    // 界面 图标 大图
    private LinearLayout mLin_kill_small_lang;
    private LinearLayout mLin_kill_small_min;
    private LinearLayout mLin_kill_small_lie;
    private LinearLayout mLin_kill_small_chi;
    private LinearLayout mLin_kill_small_wu;
    private LinearLayout mLin_kill_small_yu;
    private LinearLayout mLin_kill_small_shou;

    private List<WolfMessageBean> mInfoList = new ArrayList<>();

    MyLinearLayoutManager mchatLinearLayoutManager;

    // 语音
    Boolean musicEffectOpen=true; // 音效是否开启
    Boolean musicBgOpen=true;  // 背景音乐是否开启

    private Handler mHandlerTimer = new Handler();
    private SoundPool mSoundPool ;
    private HashMap<Integer,Integer> soundMap;
    //音效加载线程
    private SoundLoadThread mMyThread;
    int day=0;

    /**
     * Countdown shown in mTv_kill_daojishi as two digits; the seconds value is truncated, so 9500
     * ms left shows "09" and 10999 ms shows "10".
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

            // Values of 9 or less get a leading zero so the display always has two digits.
            if (millisUntilFinished / 1000 >9){
                mTv_kill_daojishi.setText(millisUntilFinished / 1000+"");
            }else {
                mTv_kill_daojishi.setText("0"+millisUntilFinished / 1000);
            }

        }

        @Override
        public void onFinish() {
            // The final tick may be skipped by CountDownTimer, so the finish sets "00" explicitly.
            mTv_kill_daojishi.setText("00");
            cancel();
        }
    }
    private KillCountDownTimer mTishiCountTimer;


    private int peopleCount = 0; //房间人数

    //----View
    View mRoot;
    private LinearLayout mGame_bg;

    // 系统时间
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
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
            // Reschedules itself every second, so it keeps running until its callbacks are removed
            // from mHandlerTimer.
            mHandlerTimer.postDelayed(mRunnable, 1000);
        }
    };

    /**
     * Seat half selectors: 0 means the upper row and 1 the lower row.
     */
    private int UP_SEAT = 0;  // 上半部分座位
    private int DOWN_SEAT = 1;  //下半部分座位
    private long wolfKillId = 0;  //狼人要杀的人的id
    private String[] strs = {"狼人","平民","预言家","巫师","猎人","白痴","守护"};
    boolean isHaveShouWei=false; // 判断是否有守卫
    private HashMap<Integer, Integer> seatMap = null;
    /**
     * -1 means no wolf target is known yet; code that indexes customSeatViewsUnLock with it must
     * check for -1 first.
     */
    private int wolfKillSeat = -1; // 要杀人的座位号
    private int WOLF_KILL = 0; // 狼人要杀人
    private int NORMAL_KILL = 1;
    private boolean USER_TOUPIAO = false;
    private int realSeat = -1; // 服务器真实的位置
    private int yanSeat = 0; // 选中的座位号

    // 座位上的操作回调：找到该座位的玩家，向服务器发送对应操作
    CustomRelView.KillPeoPleCallBack killPeoPleCallBack = new CustomRelView.KillPeoPleCallBack() {
        @Override
        public void game_wolf_kill_people(int seat) {
            for (MessageResult.GameInfo.ActorInfo actor : mUserActorsWJ) {
                if (actor.getSeat() == seat) {
                    JSONObject object = PacketBuilder.buildWolfKill(Long.valueOf(roomId), Long.valueOf(actor.getUserId()));
                    PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, object);
                    Log.e(TAG, "game_wolf_kill_people: 人被杀了==" + actor.getUserId());
                    break;
                }
            }
        }

        @Override
        public void game_yyj_yan_people(int seat, int serverSeat) {
            mKill_giveup.setVisibility(View.GONE);
            for (MessageResult.GameInfo.ActorInfo actor : mUserActorsWJ) {
                if (actor.getSeat() != seat) {
                    continue;
                }
                JSONObject object = PacketBuilder.buildProphetCheck(Long.valueOf(roomId), Long.valueOf(actor.getUserId()));
                PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, object);
                // realSeat and yanSeat are only updated when a player with that seat was found and
                // the check was sent.
                realSeat = serverSeat;
                yanSeat = seat;
                Log.e(TAG, "game_wolf_kill_people: 验人id==" + actor.getUserId());
                Log.e(TAG, "game_wolf_kill_people: 验人id==name==" + actor.getName());
                break;
            }
        }

        @Override
        public void game_witch_save_people(int seat, int serverSeat) {
            // Unlike the prophet check, the seats are recorded before the lookup, so they change
            // even when no player matches.
            yanSeat = seat;
            realSeat = serverSeat;
            Log.e(TAG, "game_witch_save_people: 女巫救了==座位号=" + seat + "...realSeat=" + serverSeat);
            mKill_giveup.setVisibility(View.GONE);
            for (MessageResult.GameInfo.ActorInfo actor : mUserActorsWJ) {
                if (actor.getSeat() == seat) {
                    JSONObject object = PacketBuilder.buildWitchSave(Long.valueOf(roomId), actor.getUserId());
                    PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, object);
                    break;
                }
            }
            // After saving, icons 2 and 6 are turned off so the potion choice cannot be made again
            // from the icons.
            AF_public_setIcon(2, false);
            AF_public_setIcon(6, false);
            // wolfKillSeat stays -1 until a wolf target is known; only then is that seat's death
            // mark cleared, because the witch saved that player.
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
                    JSONObject object = PacketBuilder.buildWitchPoison(Long.valueOf(roomId), actor.getUserId());
                    PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, object);
                    break;
                }
            }
        }

        @Override
        public void game_shou_show_people(int seat, int serverSeat) {
            yanSeat = seat;
            realSeat = serverSeat;
            Log.e(TAG, "game_shou_show_people: 守卫守人==座位号=" + seat + "...realSeat=" + serverSeat);
            mKill_giveup.setVisibility(View.GONE);
            for (MessageResult.GameInfo.ActorInfo actor : mUserActorsWJ) {
                if (actor.getSeat() == seat) {
                    JSONObject object = PacketBuilder.buildGuardProtect(Long.valueOf(roomId), actor.getUserId());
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
                    JSONObject object = PacketBuilder.buildVote(Long.valueOf(roomId), actor.getUserId());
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
                    JSONObject object = PacketBuilder.buildHunterShoot(Long.valueOf(roomId), actor.getUserId());
                    PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, object);
                    break;
                }
            }
        }

        // Clears the mark on every seat except the chosen one, so only one seat keeps its mark.
        @Override
        public void game_wolf_change_biaoS(int seat) {
            for (int i = 0; i < customSeatViewsUnLock.size(); i++) {
                if (i != seat) {
                    customSeatViewsUnLock.get(i).setBiaoShi_other();
                }
            }
        }
    };
    private boolean meIsGZ = false;

    private int mCurrentPosition;

        //音效
        public class SoundLoadThread extends Thread{

            @Override
            public void run() {
                super.run();

                for (int i = 0; i < musicStr.length;i++){

                    // exit is only checked between loads, so setting it stops the thread after the
                    // current load returns, not during it.
                    if (exit){
                        return;
                    }

                    String path = GameResourceUtils.getFilePath(musicStr[i], 150);
                    Log.e(TAG, "run: path == musicPath");
                    // soundMap and mSoundPool must be created before this thread starts, or the
                    // first put or load fails.
                    soundMap.put(i + 1, mSoundPool.load(path, 1));
                }
            }
        }


        /**
         * The order of this array fixes the sound keys, for example key 14 is "game_wolf_biaoji"
         * and key 16 is "game_wolf_wen". Inserting or reordering entries shifts every WarningMusic
         * number.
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

    private boolean exit = false;

    /**
     * Message codes: 1 polls the voice engine, 2 and 3 show room info success or error text, 4
     * shows the auth key text. The log views are optional and are skipped when null.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Requires engine to be set before any what == 1 message is posted, since it
                    // is a static field that starts as null.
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
        System.loadLibrary("GCloudVoice");
    }

    //礼物弹出
    Handler handler_gift=new Handler();
    boolean isOpenBG=false; //true 开了 // false 没开

    private boolean isHouTai=false; // 是否回退到后台了

    // 礼物动画结束后播放音效，1秒后移除礼物图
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

            // Gift 8 uses sound key 16 and gift 9 uses key 15, and both swap to their "down"
            // image. Gifts 6 and 7 share key 14 and keep their image. Any other id plays nothing.
            if (giftId == 8L) {
                WarningMusic(16);
                giftView.setImageResource(R.drawable.gift_wen_down);
            } else if (giftId == 9L) {
                WarningMusic(15);
                giftView.setImageResource(R.drawable.gift_tuoxie_down);
            } else if (giftId == 6L || giftId==7L) {
                WarningMusic(14);
            }



            // The view is removed after the delay for every gift id, including ids with no sound.
            handler_gift.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGift_rl.removeView(giftView);
                }
            },1000);


        }
    }


}
