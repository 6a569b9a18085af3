/*
 * Runs a six-seat card table room on top of a shared socket client and an in-process voice engine.
 * onCreate binds views, loads the user's coins and the sound effects, joins the voice room named
 * after the room id, and then sends a room-enter packet. Server replies arrive through the
 * EventBus subscribers. They keep the player list mUserActorsWJ, the audience list mUserActorsGZ
 * and the uid-to-slot map mapuser in step with per-slot view lists that all share one index order.
 * Taps in onClick and the voice button become packets sent through PacketSender. onDestroy quits
 * the voice room, releases the sound pool and sends a room-leave packet.
 */
package com.belvoria.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anbetter.danmuku.DanMuParentView;
import com.anbetter.danmuku.DanMuView;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.tencent.gcloud.voice.IGCloudVoiceNotify;
import com.belvoria.R;
import com.belvoria.adapter.PokerGalleryAdapter;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.GameWolf_user_quit;
import com.belvoria.lib.model.InfoData;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.PokerBean;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.StatusBarUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.utils.VoicePollTask;
import com.belvoria.lib.widget.dialog.PokerSettingDialog;
import com.belvoria.modle.DanmakuBuilder;
import com.belvoria.modle.DanmakuEntity;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.MyRelativelayout;
import com.belvoria.widget.PokerUserView;
import com.belvoria.widget.PokerUserView2;
import com.belvoria.widget.PokerView;
import com.belvoria.widget.helper.dialog.PokerUserInfoDialog;
import com.belvoria.widget.popwindow.PokerPopupBottomWindow;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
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
 * One listener serves every clickable view bound in bindView; onClick tells them apart by view id.
 * The six seat views are addressed by a relative slot index 0..5, where slot 0 is always the local
 * player's own seat after getnewseat rotates absolute seat numbers.
 */
public class GameNiuniuActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * appID, appKey and openID are handed to SetAppInfo only on the first setRoomInfo call in the
     * process, because later calls skip the whole setup block.
     */
    private static String appID = "YOUR_APP_ID"; // 应用的appid
    private static String appKey = "YOUR_APP_KEY"; // 应用的appkey
    /**
     * A static initializer runs once per class load, so every instance of this activity in the
     * same process shares this one value.
     */
    private static String openID = Long.toString(System.currentTimeMillis()); // openid是用户身份标识，这里用时间来模拟

    private static TextView _logTVSvrInfo = null;
    private static TextView _logTV_OffLine = null;

    /**
     * Static, so it outlives a single activity: a second GameNiuniuActivity, such as the one
     * started by a table switch, finds it true and only joins the voice room.
     */
    private static boolean _bEngineInit = false;
    /**
     * Set once by setRoomInfo and then shared by every instance and by the static
     * GCloudNotifyListener, which reaches it without any activity reference.
     */
    private static GCloudVoiceEngine engine = null;
    private static String _recordingPath = null;
    private static String _downloadPath = null;
    private static String _fileID = null;

    /**
     * Overwritten with the roomId extra in onCreate; JoinTeamRoom and QuitRoom both read this
     * shared static, not the per-instance mRoomId.
     */
    private static String _roomName = "cz-test";
    /**
     * True from onPause until the next onResume; the settlement message (case 343) finishes the
     * activity while it is set.
     */
    boolean ishoutai = false;
    private ImageView poker_setting;
    private RelativeLayout.LayoutParams mLayoutParams;
    private LinearLayout rel_qiangzhuang;
    private ImageView buqiang_image;
    private ImageView qiang_image1;
    private ImageView qiang_image2;
    private ImageView qiang_image3;
    private ImageView beishu1;
    private ImageView beishu3;
    private ImageView beishu5;
    private TextView fayan_text0;
    private TextView fayan_text1;
    private TextView fayan_text2;
    private TextView fayan_text3;
    private TextView fayan_text4;
    private TextView fayan_text5;
    /**
     * Set by case 346 when the announced dealer uid equals mMyID; case 342 keeps the multiple
     * panel hidden for the dealer.
     */
    Boolean iszhuang = false;//本人是否是庄家

    /**
     * UP_SEAT and DOWN_SEAT are the two direction codes shared by userUp_And_Down_Seat and
     * S_C_UP_DOWN_Seat. UP_SEAT moves a player into the audience and DOWN_SEAT seats an audience
     * member.
     */
    private int UP_SEAT = 0;
    private int DOWN_SEAT = 1;
    /**
     * Set true by case 340 and false by case 343 and by PokerBean message 7. xiashu reads it to
     * decide between showing a user dialog and asking for a seat.
     */
    private boolean gameIsBegin = false;
    PokerGalleryAdapter mGzAdapter;
    private RelativeLayout mGift_rl;

    /**
     * Reset to 0 whenever a PokerBean with actors arrives, then raised by case 344; case 341 greys
     * out grab buttons at or below it.
     */
    int foldbj = 0;

    // 玩家uid对应的位置
    Map<Integer, Integer> mapuser = new HashMap<>();
    /**
     * Absolute seat of the local user. It is only updated when mMyID is found among the players,
     * so getnewseat keeps using the last known seat otherwise.
     */
    int myseat = 0;
    private Boolean isstate = false;
    private ImageView poker_back;
    private ImageView myself_hing;
    private TextView poker_dichi;
    private LinearLayout poker_lin_bg;
    private ImageView pokerzhu1;
    private ImageView pokerzhu2;
    private ImageView pokerzhu3;
    private ImageView pokerzhu4;
    private ImageView pokerzhu5;
    private ImageView poker_voice;
    /**
     * pokeruser1..6 become slots 0..5 in listsRl. Slots 0 and 3 are the PokerUserView2 instances,
     * which is why cases 346 and 7 give those two a different background.
     */
    private PokerUserView pokeruser2, pokeruser3, pokeruser5, pokeruser6;
    private PokerUserView2 pokeruser1, pokeruser4;
    private ImageView iv_poker_guanzhong;
    private ImageView mShangzuostate_me;
    private TextView myself_icon, over_myself;
    /**
     * Index equals slot; slot 0 is the local player's own hand view.
     */
    List<PokerView> listpoker;
    private ImageView qiangji_image0, qiangji_image1, qiangji_image2, qiangji_image3, qiangji_image4, qiangji_image5;
    /**
     * listqiang shows each slot's grab or bet marker; fayanlist shows each slot's chat bubble,
     * hidden 1.5 s after it is set.
     */
    private List<ImageView> listqiang;
    private List<TextView> fayanlist;
    private LinearLayout zhujiao_big;
    private LinearLayout rel_beishu;
    private PokerView xianshi0, xianshi1, xianshi2, xianshi3, xianshi4, xianshi5;
    private TextView poker_tishi_text;
    private EditText edittext_celebrity;
    private RelativeLayout rel_chongzhi;
    private LinearLayout mLin_guanzhongxi;

    private RecyclerView mId_recyclerview_horizontal;
    Boolean musicEffectOpen = true;
    private boolean meIsAudience = false;
    /**
     * Filled in bindView as pokeruser1..6, so list position equals relative slot and matches the
     * xiashu arguments in onClick.
     */
    private List<MyRelativelayout> listsRl = new ArrayList<>();
    private ResultCountdownTimer resultCountTimer;
    private SharedPreferences mSharedPreferences;
    private BaseApplication mBaseApplication;
    private SocketClient mSocketClient;
    private List<PokerBean.ActorsBean> mUserActorsWJ;//玩家列表
    private List<PokerBean.ActorsBean> mUserActorsGZ;//观众列表
    /**
     * Replaced by the actors list of each PokerBean that carries one; handed to
     * PokerMemberActivity from the settings dialog.
     */
    private List<PokerBean.ActorsBean> mUserActorsAll;//包含玩家和观众列表
    /**
     * Toggled on each audience-button tap; false means the audience strip is hidden.
     */
    private boolean isOpenGZ;
    private String mMyID;
    /**
     * Created in bindView as a 50 px upward slide over one second that stays at its end; case 343
     * plays it on the coin-change text.
     */
    TranslateAnimation animation1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /***************************** 腾讯语音 ******************************************************/

        GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);

        // The fullscreen window flag is added only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Registered before the room-enter packet goes out, so replies can already reach the
        // @Subscribe methods; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarMode(this);
        setContentView(R.layout.activity_game_niuniu);
        getSupportActionBar().hide();
        // Only the table-switch request in showPopupWindow reads this token.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        ActivityStack.getInstance().addActivity(this);
        ActivityStack.getInstance().addActivity(this);

        mBaseApplication = BaseApplication.getApplication();
        mSocketClient = mBaseApplication.getClient();
        // roomId is later parsed with Integer.parseInt and Long.valueOf, and gameType with
        // Integer.valueOf. A missing or non-numeric extra therefore throws at the first packet
        // built from it, which is in bindView for roomId.
        mRoomId = getIntent().getStringExtra("roomId");
        _roomName = getIntent().getStringExtra("roomId");
        gameType = getIntent().getStringExtra("gameType");

        mMyID = String.valueOf(UserUtils.getUserId());

        mSharedPreferences = getSharedPreferences("game_mediaplayer_niuniu", MODE_PRIVATE);
        // The effect switch is read here with a default of true. The settings dialog only changes
        // the in-memory musicEffectOpen.
        musicEffectOpen = mSharedPreferences.getBoolean("GameNiuNiuTsMusicEffect", true);
        // The cached user info supplies the sex used in case 343 to choose the male or female
        // hand-type sounds.
        mUserInfoResul = CacheUtils.getObjectCache().getObject("UserInfo", null);

        // Order matters. bindView must run before initData, setCotent, setImage and setRoomInfo,
        // because their callbacks write to the views it finds. mRoomId must already be set because
        // bindView parses it for the audience adapter.
        initView();
        bindView();
        initData();
        setCotent();
        setImage();
        loadMusic();
        setRoomInfo();
        // The room-enter packet is sent last, after every view and list exists, so any reply can
        // be drawn at once.
        if (mSocketClient != null) {
            JSONObject packet = PacketBuilder.buildRoomEnterPacket(Integer.parseInt(mRoomId));
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, packet);
        }
    }

    /**
     * 设置图片
     */
    private void setImage() {
        // Each image is looked up by name through GameResourceUtils, always with the same 147
        // argument used across this class. All six seat markers start as poker_qiang0 until case
        // 344 sets them per slot.
        GameResourceUtils.setLrsImageBackground(poker_lin_bg, "poker_niuniu_bg", 147);
        GameResourceUtils.setLrsImage(iv_poker_guanzhong, "poker_audience_image", 147);
        GameResourceUtils.setLrsImage(poker_setting, "poker_setting_image", 147);
        GameResourceUtils.setLrsImage(qiangji_image3, "poker_qiang0", 147);
        GameResourceUtils.setLrsImage(qiangji_image2, "poker_qiang0", 147);
        GameResourceUtils.setLrsImage(qiangji_image1, "poker_qiang0", 147);
        GameResourceUtils.setLrsImage(qiangji_image4, "poker_qiang0", 147);
        GameResourceUtils.setLrsImage(qiangji_image5, "poker_qiang0", 147);
        GameResourceUtils.setLrsImage(qiangji_image0, "poker_qiang0", 147);


        GameResourceUtils.setLrsImage(buqiang_image, "poker_buqiang_button", 147);
        GameResourceUtils.setLrsImage(qiang_image1, "poker_qiang1_button", 147);
        GameResourceUtils.setLrsImage(qiang_image2, "poker_qiang2_button", 147);
        GameResourceUtils.setLrsImage(qiang_image3, "poker_qiang3_button", 147);
        GameResourceUtils.setLrsImage(beishu1, "poker_cheng1_button", 147);
        GameResourceUtils.setLrsImage(beishu3, "poker_cheng3_button", 147);
        GameResourceUtils.setLrsImage(beishu5, "poker_cheng5_button", 147);
        GameResourceUtils.setLrsImage(poker_voice, "poker_voice_image", 147);

    }

    /**
     * 腾讯语音
     */
    private void setRoomInfo() {
        /*******************腾讯语音的AppID Appkey****************************************************/

        if (!_bEngineInit) {
            // Setup runs once per process. The flag is set first, so a later activity instance
            // skips straight to joining the room.
            _bEngineInit = true;
            engine = GCloudVoiceEngine.getInstance();
            engine.SetAppInfo(appID, appKey, openID);
            engine.Init();
            engine.SetMode(0);

            // The listener is a static nested class, so the engine's notify callbacks keep no
            // reference to this activity.
            PlaceholderFragment.GCloudNotifyListener pNotifyListener = new PlaceholderFragment.GCloudNotifyListener();
            engine.SetNotify(pNotifyListener);

            // The SDK needs Poll() called regularly. The timer thread posts to the main looper, and
            // engine.Poll() then runs on the main thread.
            TimerTask pollTask = VoicePollTask.of(engine);
            File recordingFile = new File(getFilesDir(), "recording.dat");
            File downloadFile = new File(getFilesDir(), "download.dat");
            _recordingPath = recordingFile.getAbsolutePath();
            _downloadPath = downloadFile.getAbsolutePath();

            Timer timer = new Timer(true);
            // This is a daemon timer, so it never stops the process from exiting. It is never
            // cancelled and posts to the main looper, holding no activity.
            timer.schedule(pollTask, 500, 500);

        }
        // 加入语音房间，房间名为房间号
        engine.JoinTeamRoom(_roomName, 10000);
        /**************************腾讯语音实时语音结束******************************************/


        /**************************添加语音的监听******************************************/
        final Handler handler = new Handler();
        // On press it opens the mic, swaps to the pressed icon and sends the 219 packet. PokerBean
        // msgType 219 later shows the speaking mark on the slot of the uid it names.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                engine.OpenMic();
                GameResourceUtils.setLrsImage(poker_voice, "poker_voice_image_anxia", 147);
                if (mSocketClient != null) {
                    JSONObject packet = PacketBuilder.buildUidRoomPacket219(Long.valueOf(mMyID), Long.valueOf(mRoomId));
                    PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), GameNiuniuActivity.this, packet);
                }
            }
        };
        /* ********************************* 语音按钮的监听 *********************************************/
        findViewById(R.id.poker_voice).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // postDelayed with 0 queues the press work instead of running it inline. On
                // ACTION_UP, removeCallbacks drops it if it has not run yet, and the mic is closed
                // and the 241 packet sent either way.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.postDelayed(runnable, 0);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.removeCallbacks(runnable);
                    engine.CloseMic();
                    GameResourceUtils.setLrsImage(poker_voice, "poker_voice_image", 147);
                    if (mSocketClient != null) {
                        JSONObject packet = PacketBuilder.buildUidRoomPacket241(Long.valueOf(mMyID), Long.valueOf(mRoomId));
                        PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), GameNiuniuActivity.this, packet);
                    }
                }
                // Returning true consumes every event, so the OnClickListener also set on
                // poker_voice in bindView never receives a click from this view.
                return true;
            }
        });
    }

    private void initData() {
        // Called from onCreate and again after each settlement (case 343), so the avatar and coin
        // balance are refreshed after every round.
        myuid = String.valueOf(UserUtils.getUserId());
        ApiRequests.getSimpleUserInfo(myuid).execute(new RequestCallback() {
            // Not overrides; onRequestFailure and onRequestSuccess cast the BaseResult and forward
            // it here. A result of another type would throw ClassCastException at that cast.
            public void onUserInfoFailure(UserInfoResult result) {
            }

            public void onUserInfoSuccess(UserInfoResult result) {
                GlideImageLoader.loadHeadImage(myself_hing, result.getData().getHeadImg());
                // The balance is also shown in the settings dialog, through mMUserCoin.
                mMUserCoin = result.getData().getmCoin();
                myself_icon.setText(mMUserCoin + "");
            }

            @Override
            public void onRequestFailure(BaseResult error) {
                onUserInfoFailure((UserInfoResult) error);
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                onUserInfoSuccess((UserInfoResult) result);
            }
        });

    }

    private int mMUserCoin;


    /**
     * 加载音乐音效
     */
    private void loadMusic() {
        // The array index becomes the soundMap key and the WarningMusic argument. 0-13 are the
        // male hand types and 14-27 the female ones in the same order. 28 plays on the bet
        // buttons, 29 when the dealer is chosen, and 30-33 for the egg, flower, kiss and slipper
        // gifts.
        final String[] names = {"poker_man_meiniu", "poker_man_niu1", "poker_man_niu2", "poker_man_niu3", "poker_man_niu4", "poker_man_niu5", "poker_man_niu6", "poker_man_niu7", "poker_man_niu8", "poker_man_niu9", "poker_man_niu10",
                "poker_man_sizha", "poker_man_wuhua", "poker_man_wuxiao", "poker_woman_meiniu", "poker_woman_niu1", "poker_woman_niu2", "poker_woman_niu3", "poker_woman_niu4", "poker_woman_niu5", "poker_woman_niu6", "poker_woman_niu7", "poker_woman_niu8",
                "poker_woman_niu9", "poker_woman_niu10", "poker_woman_sizha", "poker_woman_wuhua", "poker_woman_wuxiao", "poker_qiangzhuang", "poker_zhuang", "poker_egg", "poker_flower", "poker_kiss", "poker_slipper"};
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
                // Sounds are loaded on a background thread. The pool and map are published under
                // the activity lock only once all are loaded; until then WarningMusic plays nothing.
                SoundPool pool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
                for (int i = 0; i < names.length; i++) {
                    // Stops loading early once onDestroy has run; the partial pool is then
                    // released in the locked block below, because exit is already true there.
                    if (exit)break;
                    String path = GameResourceUtils.getLrsSoundPath(names[i], 147);
                    int musicId = pool.load(path, 1);
                    map.put(i, musicId);
                }
                // This lock is also taken by onDestroy and WarningMusic. If this block runs first,
                // the pool is published and onDestroy releases it. If onDestroy runs first,
                // mSoundPool is still null and this thread releases its own pool. Either way each
                // pool is released exactly once.
                synchronized (GameNiuniuActivity.this) {
                    if (exit) {
                        pool.release();
                    } else {
                        mSoundPool = pool;
                        soundMap = map;
                    }
                }
            }
        }).start();

    }

    private void bindView() {
        // Moves the view 50 px up, with no horizontal change, and keeps it there after the
        // second-long run.
        animation1 = new TranslateAnimation(0, 0, 0, -50);
        animation1.setFillAfter(true);
        animation1.setDuration(1000);
        listqiang = new ArrayList<>();
        fayanlist = new ArrayList<>();
        listpoker = new ArrayList<>();
        poker_back = (ImageView) findViewById(R.id.poker_back);
        poker_lin_bg = (LinearLayout) findViewById(R.id.poker_lin_bg);
        over_myself = (TextView) findViewById(R.id.over_myself);

        danmulayout = (DanMuParentView) findViewById(R.id.danmulayout);
        mGift_rl = (RelativeLayout) findViewById(R.id.game_gift_rl);

        // The danmaku builder draws into mDanMuContainerRoom, which must be prepared before it is
        // added as the builder's parent.
        mDanMuHelper = new DanmakuBuilder(GameNiuniuActivity.this);
        mDanMuContainerRoom = (DanMuView) findViewById(R.id.danmaku_container_room);
        mDanMuContainerRoom.prepare();
        mDanMuHelper.addParent(mDanMuContainerRoom);

        poker_dichi = (TextView) findViewById(R.id.poker_dichi);
        fayan_text0 = (TextView) findViewById(R.id.fayan_text0);
        fayan_text1 = (TextView) findViewById(R.id.fayan_text1);
        fayan_text2 = (TextView) findViewById(R.id.fayan_text2);
        fayan_text3 = (TextView) findViewById(R.id.fayan_text3);
        fayan_text4 = (TextView) findViewById(R.id.fayan_text4);
        fayan_text5 = (TextView) findViewById(R.id.fayan_text5);
        // Bubble order matches seat order: fayan_text0 is slot 0, the local player.
        fayanlist.add(fayan_text0);
        fayanlist.add(fayan_text1);
        fayanlist.add(fayan_text2);
        fayanlist.add(fayan_text3);
        fayanlist.add(fayan_text4);
        fayanlist.add(fayan_text5);
        pokerzhu1 = (ImageView) findViewById(R.id.pokerzhu1);
        pokerzhu2 = (ImageView) findViewById(R.id.pokerzhu2);
        pokerzhu3 = (ImageView) findViewById(R.id.pokerzhu3);
        pokerzhu4 = (ImageView) findViewById(R.id.pokerzhu4);
        pokerzhu5 = (ImageView) findViewById(R.id.pokerzhu5);
        poker_voice = (ImageView) findViewById(R.id.poker_voice);
        pokeruser1 = (PokerUserView2) findViewById(R.id.pokeruserview1);
        pokeruser2 = (PokerUserView) findViewById(R.id.pokeruserview2);
        pokeruser3 = (PokerUserView) findViewById(R.id.pokeruserview3);
        pokeruser4 = (PokerUserView2) findViewById(R.id.pokeruserview4);
        pokeruser5 = (PokerUserView) findViewById(R.id.pokeruserview5);
        pokeruser6 = (PokerUserView) findViewById(R.id.pokeruserview6);
        // Every seat view shares this activity's onClick, which maps each id to its slot index for
        // xiashu.
        pokeruser1.setOnClickListener(this);
        pokeruser2.setOnClickListener(this);
        pokeruser3.setOnClickListener(this);
        pokeruser4.setOnClickListener(this);
        pokeruser5.setOnClickListener(this);
        pokeruser6.setOnClickListener(this);
        listsRl.add(pokeruser1);
        listsRl.add(pokeruser2);
        listsRl.add(pokeruser3);
        listsRl.add(pokeruser4);
        listsRl.add(pokeruser5);
        listsRl.add(pokeruser6);
        poker_setting = (ImageView) findViewById(R.id.poker_setting);
        poker_setting.setOnClickListener(this);

        rel_qiangzhuang = (LinearLayout) findViewById(R.id.rel_qiangzhuang);
        buqiang_image = (ImageView) findViewById(R.id.buqiang_image);
        qiang_image1 = (ImageView) findViewById(R.id.qiang_image1);
        qiang_image2 = (ImageView) findViewById(R.id.qiang_image2);
        qiang_image3 = (ImageView) findViewById(R.id.qiang_image3);
        beishu1 = (ImageView) findViewById(R.id.beishu1);
        beishu3 = (ImageView) findViewById(R.id.beishu3);
        beishu5 = (ImageView) findViewById(R.id.beishu5);
        beishu1.setOnClickListener(this);
        beishu3.setOnClickListener(this);
        beishu5.setOnClickListener(this);
        buqiang_image.setOnClickListener(this);
        qiang_image1.setOnClickListener(this);
        qiang_image2.setOnClickListener(this);
        qiang_image3.setOnClickListener(this);
        poker_back.setOnClickListener(this);
        poker_tishi_text = (TextView) findViewById(R.id.poker_tishi_text);

        rel_beishu = (LinearLayout) findViewById(R.id.rel_beishu);
        xianshi0 = (PokerView) findViewById(R.id.xianshi0);
        xianshi1 = (PokerView) findViewById(R.id.xianshi1);
        xianshi2 = (PokerView) findViewById(R.id.xianshi2);
        xianshi3 = (PokerView) findViewById(R.id.xianshi3);
        xianshi4 = (PokerView) findViewById(R.id.xianshi4);
        xianshi5 = (PokerView) findViewById(R.id.xianshi5);
        // xianshi0..5 fill listpoker in slot order, matching mapuser values.
        listpoker.add(xianshi0);
        listpoker.add(xianshi1);
        listpoker.add(xianshi2);
        listpoker.add(xianshi3);
        listpoker.add(xianshi4);
        listpoker.add(xianshi5);

        qiangji_image0 = (ImageView) findViewById(R.id.qiangji_image0);
        qiangji_image1 = (ImageView) findViewById(R.id.qiangji_image1);
        qiangji_image2 = (ImageView) findViewById(R.id.qiangji_image2);
        qiangji_image3 = (ImageView) findViewById(R.id.qiangji_image3);
        qiangji_image4 = (ImageView) findViewById(R.id.qiangji_image4);
        qiangji_image5 = (ImageView) findViewById(R.id.qiangji_image5);
        // qiangji_image0..5 fill listqiang in slot order, matching mapuser values.
        listqiang.add(qiangji_image0);
        listqiang.add(qiangji_image1);
        listqiang.add(qiangji_image2);
        listqiang.add(qiangji_image3);
        listqiang.add(qiangji_image4);
        listqiang.add(qiangji_image5);
        zhujiao_big = (LinearLayout) findViewById(R.id.zhujiao_big);
        mLin_guanzhongxi = (LinearLayout) findViewById(R.id.lin_guanzhongxi);
        iv_poker_guanzhong = (ImageView) findViewById(R.id.iv_poker_guanzhong);
        mShangzuostate_me = (ImageView) findViewById(R.id.shangzuostate_me);

        edittext_celebrity = (EditText) findViewById(R.id.edittext_celebrity);
        send_danmu = (ImageView) findViewById(R.id.send_danmu);
        rel_chongzhi = (RelativeLayout) findViewById(R.id.rel_chongzhi);
        myself_hing = (ImageView) findViewById(R.id.myself_hing);
        myself_icon = (TextView) findViewById(R.id.myself_icon);
        mId_recyclerview_horizontal = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);

        iv_poker_guanzhong.setOnClickListener(this);
        rel_chongzhi.setOnClickListener(this);
        send_danmu.setOnClickListener(this);
        poker_voice.setOnClickListener(this);
        mShangzuostate_me.setOnClickListener(this);

        // The adapter gets the live mUserActorsGZ list; later refreshes push data through
        // setGZ_Adapter_data instead.
        mUserActorsGZ = new ArrayList<>();
        mUserActorsWJ = new ArrayList<>();
        mUserActorsAll = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mId_recyclerview_horizontal.setLayoutManager(linearLayoutManager);
        mGzAdapter = new PokerGalleryAdapter(this, mUserActorsGZ, Long.valueOf(mRoomId));
        mId_recyclerview_horizontal.setAdapter(mGzAdapter);
    }

    private void initView() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_danmu:
                 // Non-empty text is sent as chat and cleared; the clear fires afterTextChanged,
                 // which restores the open-danmaku icon. Empty text instead toggles
                 // celebritydanmu, focusability, background and icon together.
                 if(!TextUtils.isEmpty(edittext_celebrity.getText().toString())){
                     sendMessage(edittext_celebrity.getText().toString());
                     edittext_celebrity.setText("");
                     hideKeyboard();
                 }else {
                     if (celebritydanmu) {
                         celebritydanmu = false;
                         edittext_celebrity.setFocusable(false);
                         edittext_celebrity.setFocusableInTouchMode(false);
                         send_danmu.setImageResource(R.drawable.celebrity_danmu_guan);
                         edittext_celebrity.setBackgroundDrawable(getResources().getDrawable(R.drawable.xml_xml_jinzhi_chat_message_edit));
                     } else {
                         edittext_celebrity.setFocusable(true);
                         edittext_celebrity.setFocusableInTouchMode(true);
                         PromptUtils.showToast("弹幕开启", Toast.LENGTH_LONG);
                         celebritydanmu = true;
                         edittext_celebrity.setBackgroundDrawable(getResources().getDrawable(R.drawable.xml_xml_gamefight_chat_message_edit));
                         send_danmu.setImageResource(R.drawable.celebrity_danmu_kai);
                     }
                 }
                break;
            case R.id.rel_chongzhi:
                Intent intent = new Intent(GameNiuniuActivity.this, RechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.poker_back:
                showPopupWindow();
                break;
            case R.id.iv_poker_guanzhong:
                // isOpenGZ records the strip's current state; the icon swaps between
                // poker_audience_image and poker_audience_image2 with it.
                if (isOpenGZ) {
                    mLin_guanzhongxi.setVisibility(View.GONE);
                    GameResourceUtils.setLrsImage(iv_poker_guanzhong, "poker_audience_image", 147);
                } else {
                    GameResourceUtils.setLrsImage(iv_poker_guanzhong, "poker_audience_image2", 147);
                    mLin_guanzhongxi.setVisibility(View.VISIBLE);
                }
                isOpenGZ = !isOpenGZ;
                break;
            case R.id.poker_setting:
                final PokerSettingDialog settingDialog = new PokerSettingDialog(this);
                settingDialog.setRoomId(mRoomId + "房间");
                settingDialog.setMoney(mMUserCoin + "");
                settingDialog.setListener(new PokerSettingDialog.CheckButtonOnclick() {
                    @Override
                    public void onCilckGuanzhu(Boolean kai_back) {
                        // Stored only in musicEffectOpen, which WarningMusic checks before every
                        // sound.
                        musicEffectOpen = kai_back;
                    }

                    @Override
                    public void onCilckxinxi() {
                        settingDialog.dismissDialog();
                        ActivityNavigator.startActivity(GameNiuniuActivity.this, GameNiuNiuGuiZeActivity.class);
                    }

                    @Override
                    public void onCilckchengyuan() {
                        Intent intent = new Intent(GameNiuniuActivity.this, PokerMemberActivity.class);
                        // The list is cast to Serializable to fit in the intent extra; when it
                        // came from PokerBean.getActors it is that list object, not a copy.
                        intent.putExtra("gameinfolist", (Serializable) mUserActorsAll);
                        startActivity(intent);
                        settingDialog.dismissDialog();
                    }

                    @Override
                    public void onclickquit() {
                        finish();
                        settingDialog.dismissDialog();
                    }
                });
                break;
            // Seat ids map to slots in listsRl order: pokeruserview1 is 0 and pokeruserview6 is 5.
            case R.id.pokeruserview4:
                xiashu(3);
                break;

            case R.id.pokeruserview3:
                xiashu(2);
                break;
            case R.id.pokeruserview2:
                xiashu(1);
                break;
            case R.id.pokeruserview5:
                xiashu(4);
                break;
            case R.id.pokeruserview6:
                xiashu(5);
                break;
            case R.id.pokeruserview1:
                xiashu(0);
                break;
            // Not grabbing sends flag 0; grab buttons 1-3 send their own number.
            case R.id.buqiang_image:
                qiangzhuang(0);
                break;
            case R.id.qiang_image1:
                qiangzhuang(1);
                break;
            case R.id.qiang_image2:
                qiangzhuang(2);
                break;
            case R.id.qiang_image3:
                qiangzhuang(3);
                break;

            // Each multiple button sends its value (1, 3 or 5), plays sound 28 and hides the
            // panel; the order of sound and send has no effect.
            case R.id.beishu1:
                raiseBet(1);
                WarningMusic(28);
                rel_beishu.setVisibility(View.GONE);
                break;

            case R.id.beishu3:
                WarningMusic(28);
                raiseBet(3);
                rel_beishu.setVisibility(View.GONE);
                break;

            case R.id.beishu5:
                WarningMusic(28);
                raiseBet(5);
                rel_beishu.setVisibility(View.GONE);
                break;

            // The choice number is not read for UP_SEAT, so 0 is only a filler argument.
            case R.id.shangzuostate_me:
                userUp_And_Down_Seat(UP_SEAT, 0);
                break;
        }
    }

    /**
     * Unlike room packets, game actions use gameType, parsed as an int, as the message type passed
     * to PacketSender.
     */
    private void raiseBet(int multiple) {
        JSONObject packet = PacketBuilder.buildFoldPacket345(Integer.parseInt(mRoomId), multiple);
        PacketSender.send(mSocketClient, Integer.valueOf(gameType), this, packet);
    }


    /**
     * A field initializer, so it is bound to the thread that constructs the activity, which is the
     * main thread. what 1 polls the engine there; 2-4 log the String carried in msg.obj.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    engine.Poll();
                    break;
                case 2:
                    String svrinfo = (String)msg.obj;
                    Log.i("[API]" , "Get roominfo from svr , roominfo=" +svrinfo);
                    if(_logTVSvrInfo != null)
                    {
                        _logTVSvrInfo.setText("Get roominfo from svr success , roominfo=" +svrinfo);
                    }
                    break;
                case 3:
                    String error = (String)msg.obj;
                    Log.i("[API]" , "Get roominfo from svr, roominfo=  "+ error);
                    if(_logTVSvrInfo != null)
                    {
                        _logTVSvrInfo.setText("Get roominfo from svr Error with  "+error);
                    }
                    break;
                case 4:
                    String authkey = (String)msg.obj;
                    Log.i("[API]" , "Get AuthKey from svr");
                    if(_logTV_OffLine != null)
                    {
                        _logTV_OffLine.setText("Get authkey from svr, authkey:"+authkey);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * 聊天框是否开启弹幕,开启后才可以输入内容
     */
    boolean celebritydanmu = true;
    /**
     * Written twice in onDestroy: first so the loader's loop stops early, then under the lock that
     * the loader's publish step checks.
     */
    boolean exit = false;
    /**
     * Removes each finished gift image one second after its end image is shown.
     */
    Handler handler_gift = new Handler();

    private void setCotent() {
        edittext_celebrity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // While danmaku is off, any text change is cleared again with a toast.
                if (!celebritydanmu) {
                    PromptUtils.showToast("开启但幕后才可以发言~", Toast.LENGTH_LONG);
                    edittext_celebrity.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the send icon whenever text is present and the open-danmaku icon when the
                // box is empty.
                if (editable.length() > 0) {
                    send_danmu.setImageResource(R.drawable.celebrity_send_image);
                } else {
                    send_danmu.setImageResource(R.drawable.celebrity_danmu_kai);
                }
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager keyboard = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when an input method is active and a focused view with a window
        // token exists.
        if (keyboard.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            keyboard.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void sendMessage(String content) {
        if (mSocketClient != null) {
            // Chat goes out as a "txt" packet with the room id parsed as a long; PokerBean msgType
            // 4 later brings messages back to seat bubbles or danmaku.
            JSONObject packet = PacketBuilder.buildChatPacket("txt", content, Long.valueOf(mRoomId));
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, packet);
        }
    }

    @Subscribe
    public void ServicetoGame_User_Quit_EventBus_quit_single(GameWolf_user_quit event) throws IOException {
        // shId 5 carries gifts. shId 2 with role 1 removes a player, and with role 2 removes an
        // audience member.
        if (event.getShId() == 5) {
            AF_User_Send_Gift(event); //发送道具 动画响应
        }
        if (event.getShId() == 2 && event.getRole() == 1) {
            for (PokerBean.ActorsBean actorsBean : mUserActorsWJ) {
                if (actorsBean.getUid() == event.getUid()) {
                    // The loop breaks right after the removal, so the for-each iterator is not
                    // advanced over the changed list. All slots are cleared before redrawing,
                    // because refreshCustomView_WJ only shows occupied slots and never hides the
                    // vacated one.
                    mUserActorsWJ.remove(actorsBean);
                    for (int i = 0; i < 6; i++) {
                        listsRl.get(i).layoutGoneAll();
                    }
                    refreshCustomView_WJ(mUserActorsWJ);
                    break;
                }
            }
        } else if (event.getShId() == 2 && event.getRole() == 2) {
            for (PokerBean.ActorsBean actorsBean : mUserActorsGZ) {
                if (actorsBean.getUid() == event.getUid()) {
                    mUserActorsGZ.remove(actorsBean);
                    refreshCustomView_GZ(mUserActorsGZ);
                    break;
                }
            }
        }
    }

    /**
     * 送道具动画响应
     *
     * @param event 发送道具的消息体
     */
    private void AF_User_Send_Gift(GameWolf_user_quit event) {
        final List<PokerBean.ActorsBean> list = new ArrayList<>();
        // The sender (getUid) is the start position and the receiver (getToUid) the end position.
        int senderUid = (int) event.getUid();
        int receiverUid = (int) event.getToUid();
        long prop = event.getProp();
        list.addAll(mUserActorsWJ);
        // Both sender and receiver must be seated. If either uid is missing from mapuser, as
        // audience members are, nothing is drawn.
        if (mapuser.get(senderUid) != null && mapuser.get(receiverUid) != null
                && mapuser.get(senderUid) != -1 && mapuser.get(receiverUid) != -1) {
            final RelativeLayout mRelativeLayout = listsRl.get(mapuser.get(senderUid));
            RelativeLayout mFireRel = listsRl.get(mapuser.get(receiverUid));
            int mRel_width = mRelativeLayout.getWidth();
            int mRel_height = mRelativeLayout.getHeight();
            int[] mStartPosition = new int[2];
            int[] mFirePosition = new int[2];
            mRelativeLayout.getLocationOnScreen(mStartPosition);
            mFireRel.getLocationOnScreen(mFirePosition);
            // A new ImageView is created for each gift and added to mGift_rl;
            // GiftAnimationListener removes it one second after the flight ends.
            final ImageView mImageView = new ImageView(this);

            // One 30 dp square params object is created lazily and shared by every gift view.
            if (mLayoutParams == null) {
                mLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(30), ScreenUtils.dp2px(30));
            }
            mImageView.setLayoutParams(mLayoutParams);
            mGift_rl.addView(mImageView);
            // Props 6-9 pick the flying image; any other value still animates a view with no image
            // set.
            if (prop == 7) {//玩家送出鸡蛋
                mImageView.setImageResource(R.drawable.poker_wolf);
            } else if (prop == 6) {//玩家送出花朵
                mImageView.setImageResource(R.drawable.poker_flower);
            } else if (prop == 9) {//玩家送出拖鞋
                mImageView.setImageResource(R.drawable.poker_tuoxie);
            } else if (prop == 8) {//玩家送出亲吻
                mImageView.setImageResource(R.drawable.poker_wen);
            }
            mImageView.setVisibility(View.VISIBLE);


            // The start point uses the sender's view size and the end point the receiver's, so a
            // gift flies between points a quarter of the way into each seat view.
            int fromXDelta = mStartPosition[0] + (mRel_width / 4);
            int fromYDelta = mStartPosition[1] + (mRel_height / 4);

            int toXDelta = mFirePosition[0] + mFireRel.getWidth() / 4;
            int toYDelta = mFirePosition[1] + mFireRel.getHeight() / 4;
            Log.e("xy", fromXDelta + "me" + fromYDelta);
            Log.e("xy", toXDelta + "to" + toYDelta);
            // The angle comes from atan2 of centerX over centerY in floating point. When dy is 0
            // it gives 90 degrees, and 0 when both are 0.
            int centerX = Math.abs(fromXDelta - toXDelta);
            int centerY = Math.abs(fromYDelta - toYDelta);
            float rotation = 0;
            try {
                rotation = (float) (90 + Math.toDegrees(Math.atan2(centerX, centerY))); //计算出来的旋转角度
            } catch (Exception E) {
                rotation = 0;
            }

            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator objectAnimatorWord = ObjectAnimator.ofFloat(mImageView, "translationX", fromXDelta, toXDelta);
            ObjectAnimator objectAnimatorWord1 = ObjectAnimator.ofFloat(mImageView, "translationY", fromYDelta, toYDelta);
            // Only the flower (6) and egg (7) spin while flying; kiss and slipper only translate.
            if (prop == 6 || prop == 7) {
                ObjectAnimator objectAnimatorWord2 = ObjectAnimator.ofFloat(mImageView, "rotation", 0, rotation);
                animatorSet.play(objectAnimatorWord).with(objectAnimatorWord1).with(objectAnimatorWord2);
            } else {
                animatorSet.play(objectAnimatorWord).with(objectAnimatorWord1);
            }
            animatorSet.setDuration(1000);
            animatorSet.addListener(new GiftAnimationListener(prop, mImageView));
            animatorSet.start();
        }
    }

    /**
     * Runs when the one-second flight ends: swaps to the prop's landed image, plays its sound
     * (30-33), then removes the view after another second.
     */
    public class GiftAnimationListener extends AnimatorListenerAdapter {
        private long prop;
        private ImageView view;

        public GiftAnimationListener(long prop, ImageView mImageView) {
            this.prop = prop;
            this.view = mImageView;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (prop == 8) {//玩家送出亲吻
                view.setImageResource(R.drawable.poker_wen1);
                WarningMusic(32);
            } else if (prop == 9) {//玩家送出拖鞋
                view.setImageResource(R.drawable.poker_tuoxie1);
                WarningMusic(33);

            } else if (prop == 6) {//玩家送出花朵
                view.setImageResource(R.drawable.poker_flower1);
                WarningMusic(31);

            } else if (prop == 7) {//玩家送出鸡蛋
                view.setImageResource(R.drawable.poker_wolf1);
                WarningMusic(30);

            }
            handler_gift.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGift_rl.removeView(view);
                }
            }, 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The speaker is reopened only if setRoomInfo has created the engine.
        ishoutai = false;
        if (engine != null) {
            engine.OpenSpeaker();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ishoutai = true;
        // The mic and speaker close on pause; the speaker is reopened in onResume and through
        // OnJoinRoom.
        if (engine != null) {
            engine.CloseMic();
            engine.CloseSpeaker();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // exit is set before the locked block as well, so the loading loop can stop early.
        exit = true;
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
        // engine is non-null here because setRoomInfo always runs in onCreate.
        engine.QuitRoom(_roomName, 10000); //退出语音房间
        // Same monitor as the loader and WarningMusic, so no sound plays on a pool this block is
        // releasing.
        synchronized (this) {
            exit = true;
            if (mSoundPool != null) {
                mSoundPool.release();
            }
        }
        if (mSocketClient != null) {
            // The room-leave packet carries the room id and the game type.
            JSONObject packet = PacketBuilder.buildRoomTypePacket(Long.valueOf(mRoomId), Integer.valueOf(gameType));
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, packet);
        }
    }

    /**
     * 刷新自定义观众
     */
    private void refreshCustomView_GZ(List<PokerBean.ActorsBean> userActorsGZ) {
        // A non-empty list goes to the adapter; an empty one is passed as null.
        if (userActorsGZ != null) {
            if (userActorsGZ.size() > 0) {
                if (mGzAdapter != null) {
                    mGzAdapter.setGZ_Adapter_data(userActorsGZ);
                }
            } else {
                mGzAdapter.setGZ_Adapter_data(null);
            }
        }
        meIsGZ_Method(userActorsGZ);
    }

    private void meIsGZ_Method(List<PokerBean.ActorsBean> userActorsGZ) {
        // Recomputed from scratch on each call. This is also how meIsAudience settles after cases
        // 230 and 231, which both end up here through S_C_UP_DOWN_Seat.
        meIsAudience = false;
        for (PokerBean.ActorsBean actorsBean : userActorsGZ) {
            if (String.valueOf(actorsBean.getUid()).equals(mMyID)) {
                meIsAudience = true;
            }
        }
        if (meIsAudience) {
            mShangzuostate_me.setVisibility(View.GONE);
            // INVISIBLE keeps the voice button's space in the layout, whereas the stand-up button
            // is removed with GONE.
            poker_voice.setVisibility(View.INVISIBLE);
        } else {
            mShangzuostate_me.setVisibility(View.VISIBLE);
            poker_voice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 服务器上下坐
     */
    private void userUp_And_Down_Seat(int up_Seat, int choiceNumber) {
        if (mSocketClient == null) {
            return;
        }
        // UP_SEAT sends the 230 room command with only the room id. DOWN_SEAT sends the user id
        // and an absolute seat number.
        if (up_Seat == UP_SEAT) {
            JSONObject packet = PacketBuilder.buildRoomCommand230Packet(Long.valueOf(mRoomId));
            PacketSender.send(mSocketClient, Integer.valueOf(gameType), this, packet);
        } else if (up_Seat == DOWN_SEAT) {
            JSONObject packet = PacketBuilder.buildSeatUidPacket(Long.valueOf(mRoomId), Long.valueOf(mMyID), choiceNumber);
            PacketSender.send(mSocketClient, Integer.valueOf(gameType), this, packet);
        }
    }

    private void S_C_UP_DOWN_Seat(long uid, int up_seat, int choice_number) {
        if (up_seat == UP_SEAT) {//上座:
            // Each branch breaks right after removing from the list it iterates, so the for-each
            // iterator is never advanced over the changed list.
            for (final PokerBean.ActorsBean actorsBean : mUserActorsWJ) {
                if (actorsBean.getUid() == uid) {
                    mUserActorsWJ.remove(actorsBean);
                    mUserActorsGZ.add(actorsBean);
                    break;
                }
            }
        } else if (up_seat == DOWN_SEAT) {//下座
            for (PokerBean.ActorsBean actorsBean : mUserActorsGZ) {
                if (actorsBean.getUid() == uid) {
                    // The seat comes from the server's seatNo, and the moved bean joins the
                    // players with that seat.
                    actorsBean.setSeat(choice_number);
                    actorsBean.setUcStatus(2);
                    mUserActorsGZ.remove(actorsBean);
                    mUserActorsWJ.add(actorsBean);
                    break;
                }
            }
        }
        boolean isBegin = false;
        set_WJ_GZ_Seat(mUserActorsWJ, mUserActorsGZ, isBegin);
    }

    private void set_WJ_GZ_Seat(List<PokerBean.ActorsBean> userActorsWJ, List<PokerBean.ActorsBean> userActorsGZ, boolean isBegin) {
        // Audience first, so meIsAudience is current before the player slots are drawn.
        refreshCustomView_GZ(userActorsGZ);
        refreshCustomView_WJ(userActorsWJ);
    }

    /**
     * 刷新自定义玩家
     */
    private void refreshCustomView_WJ(List<PokerBean.ActorsBean> mUserActorsWJ) {
        // myseat must be known before the second pass, because getnewseat rotates every seat
        // around it.
        for (int i = 0; i < mUserActorsWJ.size(); i++) {
            if (String.valueOf(mUserActorsWJ.get(i).getUid()).equals(mMyID)) {
                myseat = mUserActorsWJ.get(i).getSeat();
            }
        }
        // mapuser is rebuilt from scratch. Slots are only made visible here, never hidden, so
        // callers clear all six first.
        mapuser.clear();
        for (int i = 0; i < mUserActorsWJ.size(); i++) {
            int seat = mUserActorsWJ.get(i).getSeat();
            if (mUserActorsWJ.get(i).getSeat() != -1) {
                // Example: with myseat = 4, a player in seat 1 maps to 1 + 6 - 4 = 3 and a player
                // in seat 5 maps to 1.
                mapuser.put((int) mUserActorsWJ.get(i).getUid(), getnewseat(seat));
                listsRl.get(getnewseat(seat)).layoutVisibility();
                listsRl.get(getnewseat(seat)).setName(mUserActorsWJ.get(i).getNickname());
                listsRl.get(getnewseat(seat)).setHing(mUserActorsWJ.get(i).getAvatar());
            }
        }
    }

    /**
     * Tapping a seat opens the user info dialog for the player seated there. An audience member
     * who taps outside a game sends a sit-down request for that slot. The slot index i is turned
     * back into an absolute seat before it is sent as choiceNumber.
     */
    public void xiashu(int i) {
        // For players, both game states open the info dialog for whoever occupies slot i; an empty
        // slot does nothing.
        if (!meIsAudience) {//判断本人是不是观众
            if (!gameIsBegin) {
                for (PokerBean.ActorsBean actorsBean : mUserActorsWJ) {
                    if (getnewseat(actorsBean.getSeat()) == i) {
                        long uid = actorsBean.getUid();
                        String nickname = actorsBean.getNickname();
                        PokerUserInfoDialog pokerUserInfoDialog = new PokerUserInfoDialog(this, uid, nickname, actorsBean, mRoomId, meIsAudience);
                        setuseronclick(pokerUserInfoDialog);
                        break;
                    }
                }
            } else {
                for (PokerBean.ActorsBean actorsBean : mUserActorsWJ) {
                    if (getnewseat(actorsBean.getSeat()) == i) {
                        long uid = actorsBean.getUid();
                        String nickname = actorsBean.getNickname();
                        PokerUserInfoDialog pokerUserInfoDialog = new PokerUserInfoDialog(this, uid, nickname, actorsBean, mRoomId, meIsAudience);
                        setuseronclick(pokerUserInfoDialog);
                        break;
                    }
                }
            }
        } else {//本人是观众
            if (gameIsBegin) {
                for (PokerBean.ActorsBean actorsBean : mUserActorsWJ) {
                    if (getnewseat(actorsBean.getSeat()) == i) {
                        long uid = actorsBean.getUid();
                        String nickname = actorsBean.getNickname();
                        PokerUserInfoDialog pokerUserInfoDialog = new PokerUserInfoDialog(this, uid, nickname, actorsBean, mRoomId, meIsAudience);
                        setuseronclick(pokerUserInfoDialog);
                        break;
                    }
                }
            } else {
                // Example: with myseat = 4, tapping slot 3 asks for seat (3 + 4) % 6 = 1, the seat
                // that getnewseat maps to slot 3.
                meIsAudience = false;
                userUp_And_Down_Seat(DOWN_SEAT, (i + myseat) % 6);
            }
        }
    }

    /**
     * Example: with myseat = 2, seat 5 becomes 3 and seat 0 becomes 0 + 6 - 2 = 4. Results stay in
     * 0..5 while both seats are in 0..5.
     */
    public int getnewseat(int seat) {
        int newSeat = 0;
        if (seat >= myseat) {
            newSeat = seat - myseat;
        } else {
            newSeat = seat + 6 - myseat;
        }
        return newSeat;
    }

    public void qiangzhuang(int flag) {
        // The grab choice is built by buildFoldPacket344 and sent with gameType as its message
        // type.
        JSONObject packet = PacketBuilder.buildFoldPacket344(Integer.parseInt(mRoomId), flag);
        PacketSender.send(mSocketClient, Integer.valueOf(gameType), this, packet);
    }

    public void setpoker(List<Integer> pokerTypes) {
        if (pokerTypes != null) {
            // The list must hold at least five values, or get throws IndexOutOfBoundsException.
            // Each value v selects the drawable named "poker_" + v, and a null list leaves the
            // current images.
            int i1 = pokerTypes.get(0);
            int i2 = pokerTypes.get(1);
            int i3 = pokerTypes.get(2);
            int i4 = pokerTypes.get(3);
            int i5 = pokerTypes.get(4);
            pokerzhu1.setImageDrawable(GameResourceUtils.getLrsDrawable("poker_" + i1, 147));
            pokerzhu2.setImageDrawable(GameResourceUtils.getLrsDrawable("poker_" + i2, 147));
            pokerzhu3.setImageDrawable(GameResourceUtils.getLrsDrawable("poker_" + i3, 147));
            pokerzhu4.setImageDrawable(GameResourceUtils.getLrsDrawable("poker_" + i4, 147));
            pokerzhu5.setImageDrawable(GameResourceUtils.getLrsDrawable("poker_" + i5, 147));
        }
    }

    /**
     * @param millisInFuture
     * @param countDownInterval
     * @param tv_time           等待时间
     */
    private void setRoomTime(long millisInFuture, long countDownInterval, TextView tv_time) {
        // Any running countdown is cancelled first, so only one timer writes to poker_tishi_text.
        if (resultCountTimer != null) {
            resultCountTimer.cancel();
            resultCountTimer = new ResultCountdownTimer(millisInFuture, countDownInterval, tv_time);
            resultCountTimer.start();
        } else {
            resultCountTimer = new ResultCountdownTimer(millisInFuture, countDownInterval, tv_time);
            resultCountTimer.start();
        }
    }

    /**
     * 倒计时
     */
    class ResultCountdownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ResultCountdownTimer(long millisInFuture, long countDownInterval, TextView tv_time) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds: 4999 ms left shows 4 and 999 ms shows 0.
            poker_tishi_text.setText("游戏即将开始" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            poker_tishi_text.setText("游戏即将开始");
        }
    }

    /*************************************** 从服务器接收到的消息 start ****************************************/

    @Subscribe
    public void Serviceto_gamePoker(MessageResult.getWolfRoomData roomData) throws IOException {
        switch (roomData.getShId()) {
            case 101:
                //准备时间
                setRoomTime(Integer.valueOf(roomData.getLimit()) * 1000, 1000, poker_tishi_text);
                break;
            case 230://房间内上座应答消息
                // When the local user stands up, every slot switches to its audience layout. The
                // same happens when someone else stands up while the local user is already in the
                // audience.
                if (String.valueOf(roomData.getUid()).equals(mMyID)) {
                    for (int i = 0; i < 6; i++) {
                        listsRl.get(i).layoutGone();
                    }
                    meIsAudience = true;
                } else {
                    if (meIsAudience) {
                        for (int i = 0; i < 6; i++) {
                            listsRl.get(i).layoutGone();
                        }
                    }
                }
                S_C_UP_DOWN_Seat(roomData.getUid(), UP_SEAT, 0);
                break;
            case 231://房间内下座答应
                if (String.valueOf(roomData.getUid()).equals(mMyID)) {
                    // Only when the local user sat down are all slots fully cleared; the redraw in
                    // S_C_UP_DOWN_Seat then fills the occupied ones.
                    for (int i = 0; i < 6; i++) {
                        listsRl.get(i).layoutGoneAll();
                    }
                }
                meIsAudience = false;
                S_C_UP_DOWN_Seat(roomData.getUid(), DOWN_SEAT, Integer.parseInt(roomData.getSeatNo()));
                break;
            case 340://广播游戏开始
                if (!meIsAudience) {//本人是玩家 那么展示发牌动画
                    zhujiao_big.setVisibility(View.VISIBLE);
                }
                poker_tishi_text.setText("开始发牌");

                // Own cards are looked up by the long uid. A missing entry yields null, which
                // setpoker ignores.
                setpoker(roomData.getUserPokers().get(Long.valueOf(mMyID)));
                Iterator iter = mapuser.keySet().iterator();
                while (iter.hasNext()) {
                    Object key = iter.next();
                    int val = mapuser.get(key);
                    // Slot 0 is skipped because the local player's cards are shown in zhujiao_big,
                    // not in listpoker.
                    if (val != 0) {
                        listpoker.get(val).setVisibility(View.VISIBLE);
                    }

                }
                gameIsBegin = true;
                break;
            case 341://广播当前操作玩家进行抢注，押注操作
                for (int i = 0; i < mUserActorsWJ.size(); i++) {
                    if (mUserActorsWJ.get(i).getUid() == roomData.getUid()) {
                        int getnewseat = getnewseat(mUserActorsWJ.get(i).getSeat());
                        // Starts the speaking timer for limit on the active player's slot.
                        listsRl.get(getnewseat).Pokeruserspeak(Integer.valueOf(roomData.getLimit()));
                    }
                }
                if (String.valueOf(roomData.getUid()).equals(mMyID)) {
                    rel_qiangzhuang.setVisibility(View.VISIBLE);
                    poker_tishi_text.setText("请抢庄");
                    // foldbj holds the last grab multiple below 3 (see case 344). Both buttons are
                    // first restored, then those at or below it are greyed out and disabled.
                    GameResourceUtils.setLrsImage(qiang_image1, "poker_qiang1_button", 147);
                    GameResourceUtils.setLrsImage(qiang_image2, "poker_qiang2_button", 147);
                    qiang_image1.setEnabled(true);
                    qiang_image2.setEnabled(true);
                    // Example: foldbj = 2 leaves only "not grab" and grab 3 enabled; foldbj = 0 or
                    // 3 leaves all four enabled.
                    if (foldbj == 1) {
                        GameResourceUtils.setLrsImage(qiang_image1, "poker_qiang1_button_hui", 147);
                        qiang_image1.setEnabled(false);
                    } else if (foldbj == 2) {
                        GameResourceUtils.setLrsImage(qiang_image1, "poker_qiang1_button_hui", 147);
                        GameResourceUtils.setLrsImage(qiang_image2, "poker_qiang2_button_hui", 147);
                        qiang_image1.setEnabled(false);
                        qiang_image2.setEnabled(false);
                    }
                } else {
                    poker_tishi_text.setText("等待其他玩家抢庄");
                    rel_qiangzhuang.setVisibility(View.GONE);
                }
                break;
            case 342:
                // Only players see the multiple panel, and the dealer chosen in case 346 is
                // excluded.
                if (!meIsAudience) {
                    if (!iszhuang) {
                        rel_beishu.setVisibility(View.VISIBLE);
                    } else {
                        rel_beishu.setVisibility(View.GONE);
                    }
                }
                break;
            case 343:
                // The rest of the handler still runs after finish() is called.
                if (ishoutai) {
                    finish();
                }
                initData();
                // The hand type is looked up by long uid and the sound is chosen by
                // setniuniuMusic; the sex comes from the cached user info read in onCreate.
                String myPokerType = roomData.getPokerTypes().get(Long.valueOf(mMyID));
                if (myPokerType != null) {
                    setniuniuMusic(myPokerType, mUserInfoResul.getData().getSex());
                }
                rel_beishu.setVisibility(View.GONE);
                zhujiao_big.setVisibility(View.GONE);

                // Unlike case 340, slot 0 is also shown, so the local hand is revealed with the
                // others. A uid with neither cards nor a type gets a visible but unfilled view.
                Iterator<Integer> iter1 = mapuser.keySet().iterator();
                while (iter1.hasNext()) {
                    Integer key = iter1.next();
                    int val = mapuser.get(key);

                    listpoker.get(val).setVisibility(View.VISIBLE);
                    List<Integer> userPokers = roomData.getUserPokers().get((long) key.intValue());
                    String pokerType = roomData.getPokerTypes().get((long) key.intValue());
                    if (userPokers == null && pokerType == null) {
                        continue;
                    }
                    listpoker.get(val).setpoker(userPokers);
                    listpoker.get(val).setpoker1(pokerType);
                }
                poker_tishi_text.setText("正在结算中...");
                gameIsBegin = false;

                // Shows the round's coin change and slides it up 50 px. One second later handler2,
                // which runs on the main thread, clears and hides it.
                over_myself.setVisibility(View.VISIBLE);
                over_myself.setText(roomData.getCoin() + "");

                over_myself.startAnimation(animation1);
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                over_myself.setText("");
                                over_myself.setVisibility(View.GONE);
                            }
                        });

                    }
                }, 1000);
                break;
            case 344:


                //抢注操作返回
                int foldnumber = roomData.getFolds().get(roomData.getUid());
                // A grab of 3 leaves foldbj unchanged; any other value replaces it. Example: a
                // player grabs 2, so foldbj becomes 2 and the next player may only choose "not
                // grab" or 3.
                if (roomData.getFold() != 3) {
                    foldbj = 0;
                    foldbj = roomData.getFold();
                }

                for (int i = 0; i < mUserActorsWJ.size(); i++) {
                    if (mUserActorsWJ.get(i).getUid() == roomData.getUid()) {
                        int getnewseat = getnewseat(mUserActorsWJ.get(i).getSeat());
                        listsRl.get(getnewseat).Pokeruserstopspeak();
                        listqiang.get(getnewseat).setVisibility(View.VISIBLE);
                        // The marker image follows the grab value 0-3; other values keep the image
                        // the marker last had.
                        if (foldnumber == 0) {
                            GameResourceUtils.setLrsImage(listqiang.get(getnewseat), "poker_qiang0", 147);
                        } else if (foldnumber == 1) {
                            GameResourceUtils.setLrsImage(listqiang.get(getnewseat), "poker_qiang1", 147);
                        } else if (foldnumber == 2) {
                            GameResourceUtils.setLrsImage(listqiang.get(getnewseat), "poker_qiang2", 147);
                        } else if (foldnumber == 3) {
                            GameResourceUtils.setLrsImage(listqiang.get(getnewseat), "poker_qiang3", 147);
                        }
                    }
                }
                rel_qiangzhuang.setVisibility(View.GONE);
                break;
            case 345:
                if (String.valueOf(roomData.getUid()).equals(mMyID)) {
                    rel_qiangzhuang.setVisibility(View.VISIBLE);
                    poker_tishi_text.setText("请下注");

                } else {
                    poker_tishi_text.setText("等待其他玩家下注");
                    rel_qiangzhuang.setVisibility(View.GONE);
                }

                int foldnumber1 = roomData.getFolds().get(roomData.getUid());
                //押注操作返回
                for (int i = 0; i < mUserActorsWJ.size(); i++) {
                    if (mUserActorsWJ.get(i).getUid() == roomData.getUid()) {
                        int getnewseat = getnewseat(mUserActorsWJ.get(i).getSeat());
                        listqiang.get(getnewseat).setVisibility(View.VISIBLE);
                        // Bet markers exist only for multiples 1, 3 and 5, the values the beishu
                        // buttons send.
                        if (foldnumber1 == 1) {
                            GameResourceUtils.setLrsImage(listqiang.get(getnewseat), "poker_jiazhu1", 147);
                        } else if (foldnumber1 == 3) {
                            GameResourceUtils.setLrsImage(listqiang.get(getnewseat), "poker_jiazhu3", 147);
                        } else if (foldnumber1 == 5) {
                            GameResourceUtils.setLrsImage(listqiang.get(getnewseat), "poker_jiazhu5", 147);
                        }
                    }
                }

                rel_qiangzhuang.setVisibility(View.GONE);

                break;
            case 346:
                Log.e("1111111", roomData.getBaseCoin() + "");
                poker_dichi.setText("当前底分：" + roomData.getBaseCoin() + "金币");
                //抢庄判断庄家
                if (String.valueOf(roomData.getDealer()).equals(mMyID)) {
                    iszhuang = true;
                } else {
                    iszhuang = false;
                }
                //显示
                for (int i = 0; i < mUserActorsWJ.size(); i++) {
                    if (mUserActorsWJ.get(i).getUid() == roomData.getDealer()) {
                        int getnewseat = getnewseat(mUserActorsWJ.get(i).getSeat());
                        // Slots 0 and 3 are the PokerUserView2 seats and get the horizontal dealer
                        // background; the others get the vertical one.
                        if (getnewseat == 0 || getnewseat == 3) {
                            listsRl.get(getnewseat).setbackgroud(getResources().getDrawable(R.drawable.poker_user_bg_heng_zhuang));
                        } else {
                            listsRl.get(getnewseat).setbackgroud(getResources().getDrawable(R.drawable.poker_user_bg_shu_zhuang));
                        }
                    }
                }
                // All markers are cleared and all speaking timers stopped once the dealer is
                // known; sound 29 announces the dealer.
                for (int i = 0; i < 6; i++) {
                    listqiang.get(i).setVisibility(View.GONE);
                }
                WarningMusic(29);

                poker_tishi_text.setText("产生庄家");
                for (int i = 0; i < 6; i++) {
                    listsRl.get(i).Pokeruserstopspeak();
                }

                break;
        }
    }

    @Subscribe
    public void Serviceto_gamePoker(final PokerBean pokerBean) throws IOException {
        switch (pokerBean.getMsgType()) {
            case 4:
                // A sender who is not seated is shown as scrolling danmaku; a seated sender gets a
                // bubble over their slot.
                if (mapuser.get(pokerBean.getUid()) == null) {
                    DanmakuEntity danmakuEntity = new DanmakuEntity();
                    danmakuEntity.setType(1);
                    danmakuEntity.setNickname(pokerBean.getNickname());
                    danmakuEntity.setAvatar(pokerBean.getAvatar());
                    danmakuEntity.setContent(pokerBean.getContent());
                    addRoomDanmaku(danmakuEntity);
                } else {
                    fayanlist.get(mapuser.get(pokerBean.getUid())).setText(pokerBean.getContent());
                    fayanlist.get(mapuser.get(pokerBean.getUid())).setVisibility(View.VISIBLE);
                    final TextView fayanView = fayanlist.get(mapuser.get(pokerBean.getUid()));
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The bubble view was taken when the chat arrived, so a later
                                    // seat change does not affect hiding it.
                                    fayanView.setVisibility(View.GONE);
                                }
                            });

                        }
                    }, 1500);
                }
                break;
            case 7:
                // Only the first actor with seat -1 is moved before the loop breaks. The actors
                // block after the switch then rebuilds both lists from the full actors list
                // anyway.
                for (PokerBean.ActorsBean actorsBean : pokerBean.getActors()) {
                    if (actorsBean.getSeat() == -1) {
                        mUserActorsWJ.remove(actorsBean);
                        mUserActorsGZ.add(actorsBean);
                        for (int i = 0; i < 6; i++) {
                            listsRl.get(i).layoutGoneAll();
                        }
                        refreshCustomView_WJ(mUserActorsWJ);
                        refreshCustomView_GZ(mUserActorsGZ);
                        break;
                    }
                }
                // The base-score text is reset to a fixed 100 coins until case 346 sends the real
                // value.
                poker_dichi.setText("当前底分：100金币");
                // Dealer backgrounds from case 346 are reset: slots 0 and 3 horizontal, the rest
                // vertical.
                listsRl.get(0).setbackgroud(getResources().getDrawable(R.drawable.poker_user_bg_heng));
                listsRl.get(1).setbackgroud(getResources().getDrawable(R.drawable.poker_user_bg_shu));
                listsRl.get(2).setbackgroud(getResources().getDrawable(R.drawable.poker_user_bg_shu));
                listsRl.get(3).setbackgroud(getResources().getDrawable(R.drawable.poker_user_bg_heng));
                listsRl.get(4).setbackgroud(getResources().getDrawable(R.drawable.poker_user_bg_shu));
                listsRl.get(5).setbackgroud(getResources().getDrawable(R.drawable.poker_user_bg_shu));
                listpoker.get(0).setVisibility(View.GONE);
                listpoker.get(1).setVisibility(View.GONE);
                listpoker.get(2).setVisibility(View.GONE);
                listpoker.get(3).setVisibility(View.GONE);
                listpoker.get(4).setVisibility(View.GONE);
                listpoker.get(5).setVisibility(View.GONE);
                for (int i = 0; i < 6; i++) {
                    listpoker.get(i).Allgone();
                }
                for (int i = 0; i < 6; i++) {
                    listqiang.get(i).setVisibility(View.GONE);
                }
                zhujiao_big.setVisibility(View.GONE);
                poker_tishi_text.setText("游戏即将开始");
                gameIsBegin = false;
                break;
            case 241:
                if (mapuser.get(pokerBean.getUid()) != null) {
                    listsRl.get(mapuser.get(pokerBean.getUid())).speak_gone();
                }
                break;
            case 219:
                if (mapuser.get(pokerBean.getUid()) != null) {
                    listsRl.get(mapuser.get(pokerBean.getUid())).speak_xianshi();

                }
                break;

        }
        // This runs after every msgType, so any PokerBean carrying actors rebuilds all seat state
        // from scratch and overrides whatever the switch changed.
        if (pokerBean.getActors() != null) {
            if (mUserActorsAll != null) {
                // The previous list object is emptied before the field is pointed at the bean's
                // list.
                mUserActorsAll.clear();
            }
            mUserActorsAll = pokerBean.getActors();
            mUserActorsWJ.clear();
            mUserActorsGZ.clear();
            if (mUserActorsAll != null) {
                for (PokerBean.ActorsBean bean : mUserActorsAll) {
                    // Seat -1 marks an audience member; every other seat is a player.
                    if (bean.getSeat() > -1) mUserActorsWJ.add(bean);
                    else mUserActorsGZ.add(bean);
                }
                for (int i = 0; i < 6; i++) {
                    listsRl.get(i).layoutGoneAll();
                }
                // meIsAudience keeps its earlier value here; this block does not recompute it.
                if (meIsAudience) {//本人是观众
                    for (int i = 0; i < 6; i++) {
                        listsRl.get(i).layoutGone();
                    }
                }
                // Same two-pass order as refreshCustomView_WJ: find myseat first, then rotate
                // every player into a slot.
                for (int i = 0; i < mUserActorsWJ.size(); i++) {
                    if (String.valueOf(mUserActorsWJ.get(i).getUid()).equals(mMyID)) {
                        myseat = mUserActorsWJ.get(i).getSeat();
                    }
                }
                mapuser.clear();
                for (int i = 0; i < mUserActorsWJ.size(); i++) {
                    int seat = mUserActorsWJ.get(i).getSeat();
                    if (mUserActorsWJ.get(i).getSeat() != -1) {
                        mapuser.put((int) mUserActorsWJ.get(i).getUid(), getnewseat(seat));
                        listsRl.get(getnewseat(seat)).layoutVisibility();
                        listsRl.get(getnewseat(seat)).setName(mUserActorsWJ.get(i).getNickname());
                        listsRl.get(getnewseat(seat)).setHing(mUserActorsWJ.get(i).getAvatar());
                    }
                }
                // foldbj goes back to 0, so every grab button starts enabled again.
                foldbj = 0;
            }
        }
    }

    /**
     * 增加弹幕的小视图
     *
     * @param danmakuEntity
     */
    private void addRoomDanmaku(final DanmakuEntity danmakuEntity) {
        // Ignored until bindView has created the helper.
        if (mDanMuHelper != null) {
            mDanMuHelper.loadAndAddDanmaku(danmakuEntity, false);
        }
    }

    /**
     * 房间里的弹幕
     */
    private DanMuView mDanMuContainerRoom;
    private DanmakuBuilder mDanMuHelper;
    private DanMuParentView danmulayout;
    /**
     * mSoundPool and soundMap are published together by the loader and read together by
     * WarningMusic, both under the activity's monitor.
     */
    private SoundPool mSoundPool;
    private HashMap<Integer, Integer> soundMap;
    /*******************************腾讯语音********************************************************/
    public static class PlaceholderFragment extends Fragment {

        /**
         * Reaches only static fields (engine, _fileID, _logTV_OffLine), so it needs no activity
         * instance.
         */
        static class GCloudNotifyListener implements IGCloudVoiceNotify {
            public final String tag = "GCloudVoiceNotify";

            GCloudNotifyListener() {


            }


            @Override
            public void OnJoinRoom(int code, String roomName, int memberID) {
                Log.i(tag, "OnJoinRoom CallBack code=" + code + " roomname:" + roomName + " memberID:" + memberID);
                // The speaker is opened as soon as a room join is reported; OnQuitRoom closes it.
                engine.OpenSpeaker();
            }

            @Override
            public void OnStatusUpdate(int status, String roomName, int memberID) {
                Log.i("GCloudVoiceNotify", "OnStatusUpdate CallBack code=" + status + " roomname:" + roomName + " memberID:" + memberID);
            }

            @Override
            public void OnQuitRoom(int code, String roomName) {
                Log.i(tag, "OnQuitRoom CallBack code=" + code + " roomname:" + roomName);
                engine.CloseSpeaker();

            }

            @Override
            public void OnMemberVoice(int[] members, int count) {
                Log.i(tag, "OnMemberVoice CallBack count:" + count);
                String buffer = "OnMemberVoice Callback ";
                // members holds count pairs: member id at index 2i and state at 2i+1.
                for (int i = 0; i < count; i++) {
                    buffer += " memberid:" + members[i * 2];
                    buffer += " state:" + members[i * 2 + 1];
                }
            }

            @Override
            public void OnUploadFile(int code, String filePath, String fileID) {
                Log.i(tag, "OnUploadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileID);
                // Keeps the uploaded file's id in the shared static _fileID.
                _fileID = fileID;
                _logTV_OffLine.setText("OnUploadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileID);
            }

            @Override
            public void OnDownloadFile(int code, String filePath, String fileID) {
                Log.i(tag, "OnDownloadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileID);
                _logTV_OffLine.setText("OnDownloadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileID);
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
            public void OnSpeechToText(int code, String fileID, String result) {
                Log.i(tag, "OnSpeechToText CallBack code=" + code + " fileID:" + fileID + " result:" + result);
                _logTV_OffLine.setText("OnSpeechToText CallBack code=" + code + " fileID:" + fileID + " result:" + result);
            }

            @Override
            public void OnRecording(char[] pAudioData, int nDataLength) {
                Log.i(tag, "OnRecording CallBack  nDataLength:" + nDataLength);
            }

            @Override
            public void OnStreamSpeechToText(int code, int serial, String result) {
                Log.i(tag, "OnStreamSpeechToText CallBack  result:" + result);
            }
        }

    }

    private ImageView send_danmu;
    String mToken;
    String mRoomId;
    private String gameType;
    String myuid;
    /**
     * handler1 hides chat bubbles and handler2 clears the coin-change text; both are bound to the
     * main thread.
     */
    Handler handler1 = new Handler();
    Handler handler2 = new Handler();
    private UserInfoResult mUserInfoResul;

    private void showPopupWindow() {
        PokerPopupBottomWindow pokerPopupBottomWindow = new PokerPopupBottomWindow(this, poker_back);

        pokerPopupBottomWindow.setListener(new PokerPopupBottomWindow.CheckButtonOnclick() {

            @Override
            public void onItemhuanzhuo() {
                // Asks for another room with the stored token, the game type and the current room
                // id.
                ApiRequests.getActivityWithHistoryRooms(mToken, Integer.valueOf(gameType), mRoomId).execute(new RequestCallback() {

                    public void onSwitchSuccess(InfoData result) {
                        // Only code 0 switches: a new instance opens with the returned room id,
                        // game_typeid is written with a synchronous commit, and this activity
                        // finishes. Any other code does nothing.
                        if (result.getCode() == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("roomId", String.valueOf(result.getData()));
                            bundle.putString("gameType", String.valueOf(gameType));
                            ActivityNavigator.startActivity(GameNiuniuActivity.this, GameNiuniuActivity.class, bundle);
                            SpUtil.getPreferences().edit().putInt("game_typeid", Integer.valueOf(gameType)).commit();
                            finish();
                        }
                    }

                    // Reached only through onRequestFailure; the toast is the only feedback.
                    public void onSwitchFailure(InfoData error) {
                        PromptUtils.showToast("换桌失败", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onRequestFailure(BaseResult error) {
                        onSwitchFailure((InfoData) error);
                    }

                    @Override
                    public void onRequestSuccess(BaseResult result) {
                        onSwitchSuccess((InfoData) result);
                    }
                });
            }

            @Override
            public void onItemback() {
                // Finishing runs onDestroy, which quits the voice room and sends the room-leave
                // packet.
                finish();
            }
        });
    }

    /**
     * 设置点击用户  用户弹出框
     *
     * @param pokerUserInfoDialog
     */
    public void setuseronclick(PokerUserInfoDialog pokerUserInfoDialog) {
        // Of the three callbacks, only onClick2 acts: it opens the user zone with the uid passed
        // as a string.
        pokerUserInfoDialog.setListener(new PokerUserInfoDialog.setkillkicking() {
            @Override
            public void onClick(long users) {

            }

            @Override
            public void onClick1() {

            }

            @Override
            public void onClick2(long uid) {
                Intent intent = new Intent(GameNiuniuActivity.this, UserZoneActivity.class);

                // The activity is started with FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("class_id", uid + "");
                startActivity(intent);
            }
        });
    }

    /**
     * i is the index into the sound names array in loadMusic. Nothing plays while effects are off
     * or while loading is still running.
     */
    public void WarningMusic(int i) {
        if (musicEffectOpen) {
            // The pool and map are set together once every sound is loaded; before that nothing
            // plays.
            synchronized (this) {
                if (mSoundPool != null && soundMap != null) {
                    // SoundPool.play takes sound id, left and right volume, priority, loop count
                    // and rate: full volume, no loop, normal speed. An index with no entry makes
                    // soundMap.get return null, which throws when unboxed.
                    mSoundPool.play(soundMap.get(i), 1, 1, 1, 0, 1);
                }
            }
        }
    }

    /**
     * sex==1 selects the male set (0-13); any other value selects the female set (14-27). "四花"
     * plays nothing in either branch, so indices 11 and 25 are used for "炸弹". Passing a null name
     * throws.
     */
    public void setniuniuMusic(String name, int sex) {
        // Each female index is the male index plus 14. Example: "牛7" plays 7 when sex is 1 and 21
        // otherwise; "炸弹" plays 11 or 25.
        if (sex == 1) {
            if (name.equals("没牛")) {
                WarningMusic(0);
            } else if (name.equals("牛1")) {
                WarningMusic(1);
            } else if (name.equals("牛2")) {
                WarningMusic(2);
            } else if (name.equals("牛3")) {
                WarningMusic(3);
            } else if (name.equals("牛4")) {
                WarningMusic(4);
            } else if (name.equals("牛5")) {
                WarningMusic(5);
            } else if (name.equals("牛6")) {
                WarningMusic(6);
            } else if (name.equals("牛7")) {
                WarningMusic(7);
            } else if (name.equals("牛8")) {
                WarningMusic(8);
            } else if (name.equals("牛9")) {
                WarningMusic(9);
            } else if (name.equals("牛牛")) {
                WarningMusic(10);
            } else if (name.equals("四花")) {

            } else if (name.equals("五花")) {
                WarningMusic(12);
            } else if (name.equals("五小")) {
                WarningMusic(13);
            } else if (name.equals("炸弹")) {
                WarningMusic(11);
            }
        } else {
            // Any sex value other than 1, including 0, uses this set.
            if (name.equals("没牛")) {
                WarningMusic(14);
            } else if (name.equals("牛1")) {
                WarningMusic(15);
            } else if (name.equals("牛2")) {
                WarningMusic(16);
            } else if (name.equals("牛3")) {
                WarningMusic(17);
            } else if (name.equals("牛4")) {
                WarningMusic(18);
            } else if (name.equals("牛5")) {
                WarningMusic(19);
            } else if (name.equals("牛6")) {
                WarningMusic(20);
            } else if (name.equals("牛7")) {
                WarningMusic(21);
            } else if (name.equals("牛8")) {
                WarningMusic(22);
            } else if (name.equals("牛9")) {
                WarningMusic(23);
            } else if (name.equals("牛牛")) {
                WarningMusic(24);
            } else if (name.equals("四花")) {
            } else if (name.equals("五花")) {
                WarningMusic(26);
            } else if (name.equals("五小")) {
                WarningMusic(27);
            } else if (name.equals("炸弹")) {
                WarningMusic(25);
            }
        }
    }
}
