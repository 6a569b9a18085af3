/*
 * Runs one round of a dice-bluffing table. It shows the seated players, lets the user shake,
 * reshake and confirm dice, reacts to the server's game events, reveals every player's dice one
 * player at a time, and then moves on to a ready screen or a result screen. Socket and room-state
 * events arrive through EventBus subscribers, which pass them with sendToHandler to one Handler
 * created on the main thread in initview; that handler's switch is where most events change the
 * player lists and replace adapters. Outgoing actions are built by PacketBuilder and sent by
 * PacketSender on the shared client. Three CountDownTimer subclasses drive the pre-round
 * auto-confirm, the per-turn clock and the staged reveal, and a SoundPool loaded on a background
 * thread plays the effects and the spoken bids.
 */
package com.belvoria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.adapter.GameCattlePeronInfoChat;
import com.belvoria.adapter.GameCattleStartNumsRecycler;
import com.belvoria.adapter.GameCattleStartPersonInfoRecycler;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.EventBusData;
import com.belvoria.lib.model.GameCanInRoom;
import com.belvoria.lib.model.GameInfoCattleArtors;
import com.belvoria.lib.model.GameInfoCattleArtorsTwo;
import com.belvoria.lib.model.GameInfoCattleMessage;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.RoomInfoChat;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.AppForegroundUtils;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.utils.VipMap;
import com.belvoria.lib.widget.dialog.CattleCupDialog;
import com.belvoria.lib.widget.dialog.CattleSelectNumsDialog;
import com.belvoria.lib.widget.dialog.GameDrawFailDialog;
import com.belvoria.lib.widget.dialog.Settingdialog;
import com.belvoria.lib.widget.wheelview.GameCattleTitleBar;
import com.belvoria.recyclerview.RecycleViewDivider;
import com.belvoria.recyclerview.base.MyLinearLayoutManager;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.CustomWorldRecyclerView;
import com.belvoria.widget.chat.buttom.expression.GameCattleChatButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class GameCattleStart extends AppCompatActivity {
    private GameCattleTitleBar titleBar;
    private RecyclerView topRecyclerView;
    private RecyclerView topOpenRecyclerView;
    private RecyclerView cattlenumsrecyclerview;// 数字recyclerview
    private MyLinearLayoutManager cattlenumsLinearLayoutManager;//数字线性布局管理器
    private GameCattlePeronInfoChat mGameReadyPeronInfoChatadapter;
    private GameCattleStartPersonInfoRecycler mGameStartPersonInfoRecyclerAdapter;     //玩家信息列表adapter
    private GameCattleStartNumsRecycler cattlenumsrecyclerviewAdapter;//数字列表adapter
    private GameCattleStartPersonInfoRecycler mGameStartOpenPersonInfoRecyclerAdapter;//公开玩家信息
    /**
     * Chat entries shown in the bottom list. onCreate may replace this list with the one carried
     * in the intent, and it does so before findViewById, so the chat adapter is built on whichever
     * list is current at that point.
     */
    private List<RoomInfoChat> mInfoList;
    private GameCattleChatButton chatButtom;
    private RecyclerView bottomRecyclerView;
    //消息接收体
    public static final int GIT_MSG = 0x04;
    /**
     * Handler code that refreshes the chat list after an entry is added. GIT_MSG, by contrast, is
     * the event shId that marks an incoming chat message.
     */
    public static final int GIT_MSG_ADAPTER = 0x07;//刷新聊天列表

    /**
     * Layout manager of the room chat list, kept so that the handler can scroll it to the newest
     * entry.
     */
    private MyLinearLayoutManager mchatLinearLayoutManager;
    //开局倒计时，结束前自动确认骰子
    private RoomCountDownTimer mMyCountDownTimer;
    /**
     * Seconds left before the round starts, parsed from the "second" extra. It stays 0 when the
     * screen opens as audience or with "again", and then no RoomCountDownTimer is created.
     */
    private int mSecend;
    //是否是房主
    private boolean meIsRoom = false;
    //是否是私有包房
    private boolean IsPrivate = false;

    /**
     * Reassigned in findViewById, so after setup it refers to the manager of the open-players
     * list, not the first list.
     */
    private MyLinearLayoutManager personLinearLayoutManager;
    /**
     * Parsed from the intent in onCreate and then overwritten from the roomId of some incoming
     * events. The value is used in every outgoing packet.
     */
    private long roomId;
    private int gameType;
    /**
     * Always false in the code shown. It is passed to every player-list adapter.
     */
    private boolean Audience;
    private BaseApplication mBaseApplication;
    /**
     * Socket client shared through the application. Most send paths check it for null first;
     * handler case 10 and leaveRoom send without that check.
     */
    private SocketClient client;
    /**
     * Filled from the object cache in loadData when a "UserInfo" entry exists; otherwise it stays
     * null.
     */
    private UserInfoResult mUserInfoResul;
    //首次获得焦点时测量控件位置
    private boolean isfirst;
    //开牌时逐个展示玩家
    private PlayerRevealTimer mMyCountCattleOverDownTimer;

    /**
     * The values from lastUid to inning are copied from the latest DICE_BRAG_START event. dot and
     * quantity are read again during the reveal to count matching dice.
     */
    private long lastUid;
    private int quantity;
    private int dot;
    private long uidnow;
    private int inning;

    /**
     * Both ids come from the DICE_SHOW event and are passed to the open-players adapter while
     * players are revealed.
     */
    private long winnerUserId;
    private long loserUserId;
    /**
     * Filled in DICE_SHOW from all players' dice, before any player is revealed. It is then
     * compared with the called quantity to size the number column.
     */
    private int allGameDices;//所有骰子中符合叫点的个数
    /**
     * Copied from DICE_SHOW. The value 1 means ones count only as themselves; 0 means ones are
     * added to the count of the called dot.
     */
    private int oneCalled;//是否叫过1
    /**
     * Recounted on every reveal tick, over the players revealed so far, so it grows toward
     * allGameDices.
     */
    private int allOpenDices;//揭开后所有骰子中个数
    /**
     * Fetched once by getUserCoin and shown in the settings dialog. It stays 0 if that request
     * fails or returns a non-zero code.
     */
    private int myCoinCount;//我当前的金币

    //玩家列表
    private ArrayList<GameInfoCattleArtorsTwo> gameInfoCattleArtorsList;
    //玩家列表副本
    private ArrayList<GameInfoCattleArtorsTwo> gameInfoCattleArtorsListTwo;
    /**
     * Players already revealed, in list order. PlayerRevealTimer adds one player per tick.
     */
    private ArrayList<GameInfoCattleArtorsTwo> gameInfoCattleArtorsListagain;
    /**
     * Each DICE_END and DICE_END + 1 event seen on this screen. The whole list is posted on
     * EventBus and forwarded to the next screen.
     */
    private ArrayList<GameInfoCattleArtors> gameInfoCattleArtorsAll;
    /**
     * Last game event taken from a handler message. The Timer tasks in the DICE_END and DICE_BRAG
     * branches read this field when they run, not when they are scheduled, so a newer event
     * received in between changes what they see.
     */
    private GameInfoCattleArtors gameInfoCattleArtors;
    /**
     * Value received with DICE_GET or DICE_RESHAKE and shown in the cup dialog together with the
     * dice.
     */
    private int rePubCoin;
    /**
     * The current user's dice from the latest DICE_GET or DICE_RESHAKE event.
     */
    private int[] dices;//玩家的骰子
    /**
     * Created in initview. sendToHandler dereferences it, so a message posted before initview has
     * run would fail.
     */
    private Handler mHandler;
    private RoomInfoChat info;
    //摇骰子对话框
    private CattleCupDialog dialog;
    //选择点数
    private CattleSelectNumsDialog numDialog;
    /**
     * Per-turn clock, restarted on each DICE_BRAG_START that has a positive limit.
     */
    private CattleTurnTimer mMyCountCattleDownTimer;
    /**
     * Round-result dialog built in DICE_END. It is dismissed by the delayed hand-off task or by a
     * later DICE_END + 1.
     */
    private GameDrawFailDialog mGameDrawFailure;
    String atId;
    private SharedPreferences mSharedPreferences;
    /**
     * Sound switch stored under key "game" in the "game_mediaplayer" preferences. It defaults to
     * on and is toggled from the settings dialog.
     */
    private boolean mSoundOn;
    /**
     * Turn length in seconds from the event limit. CattleTurnTimer runs for this many seconds.
     */
    private int cattleLimit;
    //管理音效
    private Settingdialog mSettingdialog;
    private Intent mIntent;
    /**
     * Set in DICE_END to the nickname of the entry whose uid matches the current user.
     */
    private String cattleNickName;//游戏结束存储当前用户昵称

    private String mToken;  //token 令牌
    // Background playing sound
    private SoundPool soundPool;
    // SoundPool pool information
    HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
    /**
     * The current user's id, compared with event uids to pick out this player's own dice, confirm
     * and sound.
     */
    private long mUser_id;
    private ImageView act_cattle_num_tou_zi_top_bg_top;//显示数字点数的背景
    private View viewtop;
    /**
     * Screen y of the chat list minus its height, set once in measureChatBounds.
     */
    private int tophight;
    /**
     * Screen y of the chat button minus 10 dp, set once in measureChatBounds.
     */
    private int bottonhight;
    /**
     * Display width in pixels, used to centre a view horizontally in imagemoveViewWithFinger.
     */
    private int screnWith;
    /**
     * Read from the "act_id" preference. A non-zero value makes a reconnect first ask the server
     * whether the room can be re-entered, instead of leaving at once.
     */
    private int actId;
    /**
     * Set to 2 by checkCanInRoom and not changed afterwards in the code shown.
     */
    private int mCanInRoomData;

    /**
     * Handler code posted once per reveal tick, to redraw the revealed players and the number
     * column.
     */
    public static final int USER_ITEM = 0x0f;
    private CustomWorldRecyclerView mWorldChatRecycler;
    /**
     * The values from 160 to 167 are the shId codes that the nested switch on game events
     * dispatches on. The room packets built as 161, 162 and 163 come back as events with those
     * same codes.
     */
    public static final int DICE_DISTRIBUTE = 160;
    public static final int DICE_GET = 161;
    public static final int DICE_RESHAKE = 162;
    public static final int DICE_CONFIRM = 163;
    public static final int DICE_BRAG_START = 164;
    public static final int DICE_BRAG = 165;
    public static final int DICE_SHOW = 166;
    public static final int DICE_END = 167;

    /**
     * Sets up a full-screen activity with no title and no action bar, reads the room and player
     * state from the intent and preferences, and builds the views and the handler. It then starts
     * the pre-round timer, wires the cup dialog to its packets and loads the sounds on a worker
     * thread. The calls to findViewById, initview, loadData and getUserCoin must stay in that
     * order, because initview and the handler use the views and adapters that findViewById
     * creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game_cattle_start);
        Log.e("====吹牛开始====", "====吹牛开始====2");
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Registered before the views exist and unregistered in onDestroy. Every subscriber only
        // forwards to the handler, so the handler does the real work.
        EventBus.getDefault().register(this);
        mIntent = getIntent();
        gameInfoCattleArtorsList = new ArrayList<>();
        gameInfoCattleArtorsListTwo = new ArrayList<>();
        gameInfoCattleArtorsListagain = new ArrayList<>();
        gameInfoCattleArtorsAll = new ArrayList<>();
        mSharedPreferences = getSharedPreferences("game_mediaplayer", Context.MODE_PRIVATE);
        mSoundOn = mSharedPreferences.getBoolean("game", true);
        actId = SpUtil.getPreferences().getInt("act_id", 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        mBaseApplication = (BaseApplication) getApplication();
        client = mBaseApplication.getClient();
        Audience = false;

        mInfoList = new ArrayList<>();
        // The "roomId" extra must be a decimal int string; Integer.valueOf throws if it is missing
        // or not a number.
        roomId = Integer.valueOf(mIntent.getStringExtra("roomId"));
        gameType = SpUtil.getPreferences().getInt("game_typeid", 0);
        // 获取用户id
        mUser_id = UserUtils.getUserId();
        // Only a player opening the screen, with no "audience" extra, gets a seat list. With
        // "again" the screen asks the server to re-send the room, and that data arrives later
        // through the getCattleRoomData subscriber. Otherwise the players, the countdown and the
        // chat all come from the intent.
        if (mIntent.getStringExtra("audience") == null) {
            if (mIntent.getStringExtra("again") != null) {
                needRoom();
            } else {
                gameInfoCattleArtorsList.addAll((ArrayList<GameInfoCattleArtorsTwo>) mIntent.getSerializableExtra("uselist"));
                // The copy is filled once here and is not read again in this code.
                gameInfoCattleArtorsListTwo.addAll(gameInfoCattleArtorsList);
                mSecend = Integer.valueOf(mIntent.getStringExtra("second"));
                mInfoList = (List<RoomInfoChat>) mIntent.getSerializableExtra("mInfoList");
            }
        }
        Log.e("========", "=========99999=====" + gameInfoCattleArtorsList);
        // meIsRoom becomes true only when an owner entry is also the current user. The loop stops
        // at that match; any other entry sets it back to false. With an empty list it keeps its
        // initial false.
        for (GameInfoCattleArtorsTwo page : gameInfoCattleArtorsList) {
            if (page.isOwner() && page.getUid() == mUser_id) {
                meIsRoom = true;
                break;
            } else {
                meIsRoom = false;
            }
        }

        // The table counts as private as soon as any player is the owner, whoever that owner is.
        for (GameInfoCattleArtorsTwo page : gameInfoCattleArtorsList) {
            if (page.isOwner()) {
                IsPrivate = true;
                break;
            } else {
                IsPrivate = false;
            }
        }
        findViewById();
        initview();
        loadData();
        getUserCoin(mToken);
        isfirst = true;
        // Closes the ready screen that led here, so the stack holds only this screen.
        ActivityStack.getInstance().finishActivity(GameReady.class);

        //开局倒计时
        if (mSecend > 0) {
            if (mMyCountDownTimer != null) {
                mMyCountDownTimer.cancel();
                mMyCountDownTimer = new RoomCountDownTimer(mSecend * 1000, 1000L);
                mMyCountDownTimer.start();
            } else {
                mMyCountDownTimer = new RoomCountDownTimer(mSecend * 1000, 1000L);
                mMyCountDownTimer.start();
            }
        }
        // The cup dialog has three buttons. The shake and reshake buttons play sound 1, animate
        // the cup and, after 300 ms on a Timer thread, send packet 161 or 162. The server answers
        // with DICE_GET or DICE_RESHAKE, which show the dice in this dialog.
        dialog = new CattleCupDialog(this, roomId, client, gameType);
        dialog.setNullCupListener(new CattleCupDialog.CheckButtonOnclick() {
            @Override
            public void onClick(View view) {
                if (client != null) {
                    if (mSoundOn) {
                        soundPool.play(soundMap.get(1), 1f, 1f, 0, 0, 1.0f);
                    }
                    dialog.shakeCup();
                    try {
                        // The 300 ms delay lets the shake animation start before the request goes
                        // out. Each press creates a new java.util.Timer.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {

                            @Override
                            public void run() {
                                JSONObject jsonObject = PacketBuilder.buildRoomPacket161(roomId);
                                PacketSender.send(client, gameType, GameCattleStart.this, jsonObject);
                            }
                        }, 300);
                    } catch (Exception e) {

                    }
                }
            }
        });
        dialog.setNextYaoListener(new CattleCupDialog.CheckButtonOnclick() {
            @Override
            public void onClick(View view) {
                if (client != null) {
                    if (mSoundOn) {
                        soundPool.play(soundMap.get(1), 1f, 1f, 0, 0, 1.0f);
                    }
                    dialog.shakeCup();
                    try {
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {

                            @Override
                            public void run() {
                                JSONObject jsonObject = PacketBuilder.buildRoomPacket162(roomId);
                                PacketSender.send(client, gameType, GameCattleStart.this, jsonObject);
                            }
                        }, 300);
                    } catch (Exception e) {
                    }
                }
            }
        });
        // Confirm sends packet 163, whose DICE_CONFIRM echo redraws the player list, and then
        // closes the dialog.
        dialog.setSureListener(new CattleCupDialog.CheckButtonOnclick() {

            @Override
            public void onClick(View view) {
                if (client != null) {
                    JSONObject jsonObject = PacketBuilder.buildRoomPacket163(roomId);
                    PacketSender.send(client, gameType, GameCattleStart.this, jsonObject);
                    dialog.dismiss();
                }
            }
        });
        Log.e("====吹牛开始====", "====吹牛开始====3");

        // Loading runs off the main thread. Sound keys: 1 to 7 are effects; 13 to 35 and 43 to 65
        // are the bid counts 3 to 25 in the two voices, found as quantity plus 10 or plus 40; 71
        // to 76 and 81 to 86 are the faces 1 to 6, found as dot plus 70 or plus 80. soundPool
        // stays null until this thread assigns it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Create Music Bank
                soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
                // store
                soundMap.put(1, soundPool.load(GameCattleStart.this, R.raw.dices, 1));//摇骰子声音
                soundMap.put(2, soundPool.load(GameCattleStart.this, R.raw.diceboyopen, 1));//男的揭开声音
                soundMap.put(3, soundPool.load(GameCattleStart.this, R.raw.dice_open, 1));//女的揭开声音
                soundMap.put(4, soundPool.load(GameCattleStart.this, R.raw.gamewinner, 1));//赢了声音
                soundMap.put(5, soundPool.load(GameCattleStart.this, R.raw.gamelow, 1));//输了声音
                soundMap.put(6, soundPool.load(GameCattleStart.this, R.raw.dice_count, 1));//计数声音
                soundMap.put(7, soundPool.load(GameCattleStart.this, R.raw.timecoundown, 1));//3S声音
                // Count sounds get priority 2, above the other effects, so they are more likely to
                // keep a stream when the pool's ten streams are busy.
                soundMap.put(13, soundPool.load(GameCattleStart.this, R.raw.dice_num3, 2));//三
                soundMap.put(14, soundPool.load(GameCattleStart.this, R.raw.dice_num4, 2));//四
                soundMap.put(15, soundPool.load(GameCattleStart.this, R.raw.dice_num5, 2));//五
                soundMap.put(16, soundPool.load(GameCattleStart.this, R.raw.dice_num6, 2));//六
                soundMap.put(17, soundPool.load(GameCattleStart.this, R.raw.dice_num7, 2));//七
                soundMap.put(18, soundPool.load(GameCattleStart.this, R.raw.dice_num8, 2));//八
                soundMap.put(19, soundPool.load(GameCattleStart.this, R.raw.dice_num9, 2));//九
                soundMap.put(20, soundPool.load(GameCattleStart.this, R.raw.dice_num10, 2));//十
                soundMap.put(21, soundPool.load(GameCattleStart.this, R.raw.dice_num11, 2));//十一
                soundMap.put(22, soundPool.load(GameCattleStart.this, R.raw.dice_num12, 2));//十二
                soundMap.put(23, soundPool.load(GameCattleStart.this, R.raw.dice_num13, 2));//十三
                soundMap.put(24, soundPool.load(GameCattleStart.this, R.raw.dice_num14, 2));//十四
                soundMap.put(25, soundPool.load(GameCattleStart.this, R.raw.dice_num15, 2));//十五
                soundMap.put(26, soundPool.load(GameCattleStart.this, R.raw.dice_num16, 2));//十六
                soundMap.put(27, soundPool.load(GameCattleStart.this, R.raw.dice_num17, 2));//十七
                soundMap.put(28, soundPool.load(GameCattleStart.this, R.raw.dice_num18, 2));//十八
                soundMap.put(29, soundPool.load(GameCattleStart.this, R.raw.dice_num19, 2));//十九
                soundMap.put(30, soundPool.load(GameCattleStart.this, R.raw.dice_num20, 2));//二十
                soundMap.put(31, soundPool.load(GameCattleStart.this, R.raw.dice_num21, 2));//二十一
                soundMap.put(32, soundPool.load(GameCattleStart.this, R.raw.dice_num22, 2));//二十二
                soundMap.put(33, soundPool.load(GameCattleStart.this, R.raw.dice_num23, 2));//二十三
                soundMap.put(34, soundPool.load(GameCattleStart.this, R.raw.dice_num24, 2));//二十四
                soundMap.put(35, soundPool.load(GameCattleStart.this, R.raw.dice_num25, 2));//二十五
                soundMap.put(43, soundPool.load(GameCattleStart.this, R.raw.dice_numboy3, 2));// 三男
                soundMap.put(44, soundPool.load(GameCattleStart.this, R.raw.dice_numboy4, 2));// 四男
                soundMap.put(45, soundPool.load(GameCattleStart.this, R.raw.dice_numboy5, 2));// 五男
                soundMap.put(46, soundPool.load(GameCattleStart.this, R.raw.dice_numboy6, 2));// 六男
                soundMap.put(47, soundPool.load(GameCattleStart.this, R.raw.dice_numboy7, 2));//七男
                soundMap.put(48, soundPool.load(GameCattleStart.this, R.raw.dice_numboy8, 2));//八男
                soundMap.put(49, soundPool.load(GameCattleStart.this, R.raw.dice_numboy9, 2));//九男
                soundMap.put(50, soundPool.load(GameCattleStart.this, R.raw.dice_numboy10, 2));// 十男
                soundMap.put(51, soundPool.load(GameCattleStart.this, R.raw.dice_numboy11, 2));//十一男
                soundMap.put(52, soundPool.load(GameCattleStart.this, R.raw.dice_numboy12, 2));//十二男
                soundMap.put(53, soundPool.load(GameCattleStart.this, R.raw.dice_numboy13, 2));//十三男
                soundMap.put(54, soundPool.load(GameCattleStart.this, R.raw.dice_numboy14, 2));//十四男
                soundMap.put(55, soundPool.load(GameCattleStart.this, R.raw.dice_numboy15, 2));//十五男
                soundMap.put(56, soundPool.load(GameCattleStart.this, R.raw.dice_numboy16, 2));//十六男
                soundMap.put(57, soundPool.load(GameCattleStart.this, R.raw.dice_numboy17, 2));//十七男
                soundMap.put(58, soundPool.load(GameCattleStart.this, R.raw.dice_numboy18, 2));//十八男
                soundMap.put(59, soundPool.load(GameCattleStart.this, R.raw.dice_numboy19, 2));//十九男
                soundMap.put(60, soundPool.load(GameCattleStart.this, R.raw.dice_numboy20, 2));//二十男
                soundMap.put(61, soundPool.load(GameCattleStart.this, R.raw.dice_numboy21, 2));//二十一男
                soundMap.put(62, soundPool.load(GameCattleStart.this, R.raw.dice_numboy22, 2));//二十二男
                soundMap.put(63, soundPool.load(GameCattleStart.this, R.raw.dice_numboy23, 2));//二十三男
                soundMap.put(64, soundPool.load(GameCattleStart.this, R.raw.dice_numboy24, 2));//二十四男
                soundMap.put(65, soundPool.load(GameCattleStart.this, R.raw.dice_numboy25, 2));//二十五男
                soundMap.put(71, soundPool.load(GameCattleStart.this, R.raw.dice1, 1));//一
                soundMap.put(72, soundPool.load(GameCattleStart.this, R.raw.dice2, 1));//二
                soundMap.put(73, soundPool.load(GameCattleStart.this, R.raw.dice3, 1));//三
                soundMap.put(74, soundPool.load(GameCattleStart.this, R.raw.dice4, 1));//四
                soundMap.put(75, soundPool.load(GameCattleStart.this, R.raw.dice5, 1));//五
                soundMap.put(76, soundPool.load(GameCattleStart.this, R.raw.dice6, 1));//六
                soundMap.put(81, soundPool.load(GameCattleStart.this, R.raw.diceboy1, 1));//男声一
                soundMap.put(82, soundPool.load(GameCattleStart.this, R.raw.diceboy2, 1));//男声二
                soundMap.put(83, soundPool.load(GameCattleStart.this, R.raw.diceboy3, 1));//男声三
                soundMap.put(84, soundPool.load(GameCattleStart.this, R.raw.diceboy4, 1));//男声四
                soundMap.put(85, soundPool.load(GameCattleStart.this, R.raw.diceboy5, 1));//男声五
                soundMap.put(86, soundPool.load(GameCattleStart.this, R.raw.diceboy6, 1));//男声六
            }
        }).start();

        Log.e("====吹牛开始====", "====吹牛开始====4");
    }

    /**
     * 刷新数据
     */
    private void loadData() {
        if (CacheUtils.getObjectCache().contains("UserInfo")) {
            mUserInfoResul = CacheUtils.getObjectCache().get("UserInfo", null);
        } else {
            RemoteApi.refreshUserInfo(getApplicationContext(), mToken);
        }
    }


    /**
     * Binds the views and builds the first adapters. Both player lists start on the same
     * gameInfoCattleArtorsList, and each RecyclerView gets its own layout manager, because one
     * manager cannot be shared by two lists. The number column and its background image start
     * hidden with an empty adapter until a reveal fills them.
     */
    private void findViewById() {
        //找到游戏顶部View
        titleBar = (GameCattleTitleBar) findViewById(R.id.gamereadytitle);
        titleBar.setRoomId("房间号：" + String.valueOf(roomId));
        // Reads the "private" extra directly; the IsPrivate field does not decide this title.
        if (getIntent().getBooleanExtra("private", false)) {
            titleBar.setCattleRoom("吹牛    私有包房");
        } else {
            titleBar.setCattleRoom("吹牛");
        }
        //找到聊天按钮的View
        chatButtom = (GameCattleChatButton) findViewById(R.id.gamecattle_chat_buttom);
        //找人物信息的View
        topRecyclerView = (RecyclerView) findViewById(R.id.personintorecyclerview);
        topRecyclerView.setHasFixedSize(true);
        personLinearLayoutManager = new MyLinearLayoutManager(this);
        personLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topRecyclerView.setLayoutManager(personLinearLayoutManager);
        mGameStartPersonInfoRecyclerAdapter = new GameCattleStartPersonInfoRecycler(this, gameInfoCattleArtorsList, Audience);
        topRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.color.gamecattledicesitemnums));
        topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);

        topOpenRecyclerView = (RecyclerView) findViewById(R.id.personintorecyclerviewopen);
        topOpenRecyclerView.setHasFixedSize(true);
        personLinearLayoutManager = new MyLinearLayoutManager(this);
        personLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topOpenRecyclerView.setLayoutManager(personLinearLayoutManager);
        mGameStartOpenPersonInfoRecyclerAdapter = new GameCattleStartPersonInfoRecycler(this, gameInfoCattleArtorsList, Audience);
        topOpenRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.color.gamecattledicesitemnums));
        topOpenRecyclerView.setAdapter(mGameStartOpenPersonInfoRecyclerAdapter);

        List<String> cattlenums = new ArrayList<>();
        cattlenumsrecyclerview = (RecyclerView) findViewById(R.id.act_cattle_numsrecyclerview);
        cattlenumsrecyclerview.setVisibility(View.GONE);
        act_cattle_num_tou_zi_top_bg_top = (ImageView) findViewById(R.id.act_cattle_num_tou_zi_top_bg_top);
        viewtop = findViewById(R.id.view_top);
        act_cattle_num_tou_zi_top_bg_top.setVisibility(View.GONE);
        cattlenumsrecyclerview.setHasFixedSize(true);
        cattlenumsLinearLayoutManager = new MyLinearLayoutManager(this);
        cattlenumsLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cattlenumsrecyclerview.setLayoutManager(cattlenumsLinearLayoutManager);
        cattlenumsrecyclerviewAdapter = new GameCattleStartNumsRecycler(this, cattlenums, 1, 1, 0);
        cattlenumsrecyclerview.setAdapter(cattlenumsrecyclerviewAdapter);

        /**
         * 聊天的RecyclerView
         */
        bottomRecyclerView = (RecyclerView) findViewById(R.id.massagecattlerecyclerview);
        mWorldChatRecycler = (CustomWorldRecyclerView) findViewById(R.id.recycler_world_chat);
        mWorldChatRecycler.setBackgroundColor(getResources().getColor(R.color.gamecattle_world_chat));
        bottomRecyclerView.setHasFixedSize(true);
        mchatLinearLayoutManager = new MyLinearLayoutManager(this);
        mchatLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bottomRecyclerView.setLayoutManager(mchatLinearLayoutManager);
        mGameReadyPeronInfoChatadapter = new GameCattlePeronInfoChat(this, mInfoList);
        bottomRecyclerView.setAdapter(mGameReadyPeronInfoChatadapter);
        mGameReadyPeronInfoChatadapter.notifyDataSetChanged();
        // Jumps to the last chat entry carried over from the previous screen. An empty list is
        // skipped, because the position would be -1.
        if (!mInfoList.isEmpty()) {
            bottomRecyclerView.smoothScrollToPosition(mGameReadyPeronInfoChatadapter.getItemCount() - 1);
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screnWith = dm.widthPixels;
        chatButtom.bringToFront();
    }

    /**
     * Initialize UI
     */
    private void initview() {
        titleBar.setRightListener(new GameCattleTitleBar.setRightListener() {
            @Override
            public void onSettingClick() {
                // A new dialog is built on every click, so it always shows the current coin count
                // and sound state.
                mSettingdialog = new Settingdialog(GameCattleStart.this, mSoundOn);
                mSettingdialog.setCoinText(myCoinCount + "");
                mSettingdialog.setRoomId(String.valueOf(roomId));
                // Flips the sound switch, commits it to preferences right away and mirrors the new
                // state in the dialog.
                mSettingdialog.setSingListener(new Settingdialog.CheckSingButtonOnclick() {
                    @Override
                    public void onClick(View view) {
                        if (mSoundOn) {
                            mSharedPreferences.edit().putBoolean("game", false).commit();
                            mSoundOn = false;
                            mSettingdialog.setSoundChecked(false);
                        } else {
                            mSharedPreferences.edit().putBoolean("game", true).commit();
                            mSoundOn = true;
                            mSettingdialog.setSoundChecked(true);
                        }
                    }
                });
                // Leaving from settings sends the room packet for this game type. It then clears
                // the saved room id, and the act id when one is set, and cancels the round and
                // turn timers before finishing. The reveal timer is cancelled later, in onDestroy.
                mSettingdialog.setFinishListener(new Settingdialog.CheckFinshButtonOnclick() {
                    @Override
                    public void onClick(View view) {
                        if(client != null){
                            JSONObject json = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameCattleStart.this, json);
                        }
                        SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
                        if (actId != 0) {
                            SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                        }
                        if (mMyCountDownTimer != null) {
                            mMyCountDownTimer.cancel();
                        }

                        if (mMyCountCattleDownTimer != null) {
                            mMyCountCattleDownTimer.cancel();
                        }
                        mSettingdialog.dismiss();
                        finish();
                    }
                });
            }
        });
        //接收消息的消息hander
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    // Runs once per PlayerRevealTimer tick. It rebuilds the hidden-dice list in
                    // DICE_END mode, with the count of players revealed so far, recounts the
                    // revealed dice and redraws the number column and the open list.
                    case USER_ITEM: // 逐个开牌时刷新
                        mGameStartPersonInfoRecyclerAdapter = new GameCattleStartPersonInfoRecycler(GameCattleStart.this, gameInfoCattleArtorsList, DICE_END, gameInfoCattleArtorsListagain.size());
                        topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                        // count the opened dice showing the called dot, and the ones
                        int onedot = 0;
                        int onenum = 0;
                        // Example with dot = 4 and a revealed hand 1,4,4,6,1: onedot = 2 and
                        // onenum = 2. With oneCalled = 0 allOpenDices is 4; with oneCalled = 1 it
                        // is 2.
                        for (int i = 0; i < gameInfoCattleArtorsListagain.size(); i++) {
                            int[] il = gameInfoCattleArtorsListagain.get(i).getDices();
                            for (int l = 0; l < il.length; l++) {
                                if (il[l] == dot) {
                                    onedot += 1;
                                }
                                if (il[l] == 1) {
                                    onenum += 1;
                                }
                            }
                        }
                        if (oneCalled == 1) { // 叫过1，1不算百搭
                            allOpenDices = onedot;
                        } else if (oneCalled == 0) {
                            allOpenDices = onedot + onenum;
                        }
                        // build the number column from the bigger of the call and the real count
                        if (quantity < allGameDices) {
                            List<String> cattlenumschar = new ArrayList<>();
                            // Example: quantity 5, allGameDices 9, allOpenDices 2 gives d15 to d10
                            // (6 items), c9 to c3 (7 items) and a2, a1 (2 items), 15 rows in all.
                            // When the top is 15 or more no "d" rows are added.
                            if (allGameDices < 15) {
                                for (int i = 15; i > allGameDices; i--) {
                                    cattlenumschar.add("d" + i);
                                }
                            }
                            for (int i = allGameDices; i > allOpenDices; i--) {
                                cattlenumschar.add("c" + i);
                            }
                            for (int i = allOpenDices; i > 0; i--) {
                                cattlenumschar.add("a" + i);
                            }

                            cattlenumsrecyclerview.setVisibility(View.VISIBLE);
                            viewtop.setVisibility(View.VISIBLE);
                            cattlenumsrecyclerviewAdapter = new GameCattleStartNumsRecycler(GameCattleStart.this, cattlenumschar, quantity, allOpenDices, 0);
                            cattlenumsrecyclerview.setAdapter(cattlenumsrecyclerviewAdapter);
                        } else {
                            // Example: quantity 8, allGameDices 6, allOpenDices 3 gives d15 to d9
                            // (7 items), c8 to c4 (5 items) and a3 to a1 (3 items).
                            List<String> cattlenumschar = new ArrayList<>();
                            if (quantity < 15) {
                                for (int i = 15; i > quantity; i--) {
                                    cattlenumschar.add("d" + i);
                                }
                            }
                            for (int i = quantity; i > allOpenDices; i--) {
                                cattlenumschar.add("c" + i);
                            }
                            for (int i = allOpenDices; i > 0; i--) {
                                cattlenumschar.add("a" + i);
                            }
                            cattlenumsrecyclerview.setVisibility(View.VISIBLE);
                            viewtop.setVisibility(View.VISIBLE);
                            cattlenumsrecyclerviewAdapter = new GameCattleStartNumsRecycler(GameCattleStart.this, cattlenumschar, quantity, allOpenDices, 1);
                            cattlenumsrecyclerview.setAdapter(cattlenumsrecyclerviewAdapter);
                        }
                        topOpenRecyclerView.setVisibility(View.VISIBLE);
                        mGameStartOpenPersonInfoRecyclerAdapter = new GameCattleStartPersonInfoRecycler(GameCattleStart.this, gameInfoCattleArtorsListagain, DICE_SHOW, roomId, Audience, dot, oneCalled, winnerUserId, loserUserId, "");
                        topOpenRecyclerView.setAdapter(mGameStartOpenPersonInfoRecyclerAdapter);

                        if (mSoundOn) {
                            soundPool.play(soundMap.get(6), 1f, 1f, 0, 0, 1.0f);
                        }
                        break;
                    // Socket restart code 4 ends up here. With an act id the screen first asks
                    // whether the room can be re-entered; without one it leaves at once.
                    case 6:
                        PromptUtils.showToast("掉线重连中....", Toast.LENGTH_SHORT);
                        if (actId != 0) {
                            checkCanInRoom();
                        } else {
                            leaveRoom();
                        }
                        break;
                    // Only the last position is reported as inserted, which matches the single add
                    // in the GIT_MSG branch.
                    case GIT_MSG_ADAPTER:

                        mGameReadyPeronInfoChatadapter.setData(mInfoList);
                        mGameReadyPeronInfoChatadapter.notifyItemInserted(mInfoList.size() - 1);

                        if (!mInfoList.isEmpty()) {
                            mchatLinearLayoutManager.scrollToPosition(mGameReadyPeronInfoChatadapter.getItemCount() - 1);
                        }
                        break;

                    // Every room game event arrives here and is dispatched on its shId. The event
                    // is kept in gameInfoCattleArtors for later delayed tasks.
                    case 12:
                        gameInfoCattleArtors = (GameInfoCattleArtors) msg.obj;
                        switch (gameInfoCattleArtors.getShId()) {
                            case GIT_MSG: // 聊天消息
                                String avatar = null;
                                String nickname = null;
                                int vip = 0;
                                // Looks up the sender's avatar, nickname and vip among the seated
                                // players. A sender who is not seated keeps null texts and vip 0,
                                // and if a uid appears twice the last match wins.
                                for (int i = 0; i < gameInfoCattleArtorsList.size(); i++) {
                                    if (gameInfoCattleArtors.getUid() == gameInfoCattleArtorsList.get(i).getUid()) {
                                        avatar = gameInfoCattleArtorsList.get(i).getAvatar();
                                        nickname = gameInfoCattleArtorsList.get(i).getNickname();
                                        vip = gameInfoCattleArtorsList.get(i).getVip();
                                    }
                                }
                                info = new RoomInfoChat();
                                info.setHeadImage(avatar);
                                info.setNameText(nickname);
                                info.setVip(VipMap.getLevel(vip));
                                info.setFmt(gameInfoCattleArtors.getFmt());
                                info.setMsg(gameInfoCattleArtors.getMsg());
                                mInfoList.add(info);
                                sendToHandler(GIT_MSG_ADAPTER, "maseegechange");
                                break;
                            // The server's answer to packet 161. Only this user's event updates
                            // the stored dice and the cup dialog; the other players' dice stay
                            // hidden until DICE_SHOW.
                            case DICE_GET: // 收到摇出的骰子
                                rePubCoin = gameInfoCattleArtors.getRePubCoin();
                                dices = gameInfoCattleArtors.getDices();
                                roomId = gameInfoCattleArtors.getRoomId();
                                if (mUser_id == gameInfoCattleArtors.getUid()) {
                                    for (int i = 0; i < gameInfoCattleArtorsList.size(); i++) {
                                        if (gameInfoCattleArtorsList.get(i).getUid() == gameInfoCattleArtors.getUid()) {
                                            gameInfoCattleArtorsList.get(i).setDices(gameInfoCattleArtors.getDices());
                                        }
                                    }
                                    dialog.showDiceNums(rePubCoin, dices);
                                }
                                break;
                            case DICE_RESHAKE: // 重摇
                                rePubCoin = gameInfoCattleArtors.getRePubCoin();
                                dices = gameInfoCattleArtors.getDices();
                                roomId = gameInfoCattleArtors.getRoomId();
                                if (mUser_id == gameInfoCattleArtors.getUid()) {
                                    for (int i = 0; i < gameInfoCattleArtorsList.size(); i++) {
                                        if (gameInfoCattleArtorsList.get(i).getUid() == gameInfoCattleArtors.getUid()) {
                                            gameInfoCattleArtorsList.get(i).setDices(gameInfoCattleArtors.getDices());
                                        }
                                    }
                                    dialog.showDiceNums(rePubCoin, dices);
                                }
                                break;
                            // Only this user's own confirm redraws the list in confirm mode.
                            // Confirms from other players change nothing here.
                            case DICE_CONFIRM: // Click OK
                                if (mUser_id == gameInfoCattleArtors.getUid()) {
                                    mGameStartPersonInfoRecyclerAdapter = new GameCattleStartPersonInfoRecycler(GameCattleStart.this, gameInfoCattleArtorsList, DICE_CONFIRM, Audience);
                                    topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                }
                                break;
                            // A new turn starts. Any open picker closes, the pre-round countdown
                            // stops, and the turn clock restarts when the limit is positive.
                            case DICE_BRAG_START: // 开始叫点
                                if (numDialog != null) {
                                    numDialog.dismiss();
                                }
                                roomId = gameInfoCattleArtors.getRoomId();
                                uidnow = gameInfoCattleArtors.getUid();
                                lastUid = gameInfoCattleArtors.getLastUid();
                                quantity = gameInfoCattleArtors.getQuantity();
                                dot = gameInfoCattleArtors.getDot();
                                inning = gameInfoCattleArtors.getInning();
                                cattleLimit = gameInfoCattleArtors.getLimit();
                                if (mMyCountDownTimer != null) {
                                    mMyCountDownTimer.cancel();
                                }
                                if (cattleLimit > 0) {
                                    if (mMyCountCattleDownTimer != null) {
                                        mMyCountCattleDownTimer.cancel();
                                        mMyCountCattleDownTimer = new CattleTurnTimer(cattleLimit * 1000, 1000L);
                                        mMyCountCattleDownTimer.start();
                                    } else {
                                        mMyCountCattleDownTimer = new CattleTurnTimer(cattleLimit * 1000, 1000L);
                                        mMyCountCattleDownTimer.start();
                                    }
                                }
                                // The per-player quantity, dot and limit go onto the entry whose
                                // uid matches. The last caller, inning and new uid are written
                                // onto the entry at index 1 only, so this branch needs at least
                                // two seated players.
                                for (int i = 0; i < gameInfoCattleArtorsList.size(); i++) {
                                    if (gameInfoCattleArtorsList.get(i).getUid() == gameInfoCattleArtors.getUid()) {
                                        gameInfoCattleArtorsList.get(i).setQuantity(gameInfoCattleArtors.getQuantity());
                                        gameInfoCattleArtorsList.get(i).setDot(gameInfoCattleArtors.getDot());
                                        gameInfoCattleArtorsList.get(i).setLimit(gameInfoCattleArtors.getLimit());
                                    }
                                }
                                gameInfoCattleArtorsList.get(1).setLastUid(gameInfoCattleArtors.getLastUid());
                                gameInfoCattleArtorsList.get(1).setInning(gameInfoCattleArtors.getInning());
                                gameInfoCattleArtorsList.get(1).setNewuid(gameInfoCattleArtors.getUid());
                                // The picker gets (3, 2) when nobody has called yet, (quantity +
                                // 1, 2) after a call on six, and otherwise (quantity, dot + 1).
                                // For example, a call of 5 on 6 gives (6, 2), and 5 on 3 gives (5,
                                // 4). The dialog is dismissed right away and handed to the
                                // adapter.
                                if (gameInfoCattleArtors.getQuantity() == 0) {
                                    numDialog = new CattleSelectNumsDialog(GameCattleStart.this, gameInfoCattleArtors.getLimit(), 3, 2, 0, client, roomId, gameType, gameInfoCattleArtorsList.size(), "0");
                                    numDialog.dismiss();
                                } else if (gameInfoCattleArtors.getDot() == 6) {
                                    numDialog = new CattleSelectNumsDialog(GameCattleStart.this, gameInfoCattleArtors.getLimit(), gameInfoCattleArtors.getQuantity() + 1, 2, 0, client, roomId, gameType, gameInfoCattleArtorsList.size(), "6");
                                    numDialog.dismiss();
                                } else {
                                    numDialog = new CattleSelectNumsDialog(GameCattleStart.this, gameInfoCattleArtors.getLimit(), gameInfoCattleArtors.getQuantity(), gameInfoCattleArtors.getDot() + 1, 0, client, roomId, gameType, gameInfoCattleArtorsList.size(), "0");
                                    numDialog.dismiss();
                                }
                                mGameStartPersonInfoRecyclerAdapter = new GameCattleStartPersonInfoRecycler(GameCattleStart.this, gameInfoCattleArtorsList, DICE_BRAG_START, roomId, Audience, gameType, client, mSoundOn, numDialog);
                                topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                break;
                            // The round is called. The open sound follows this user's sex (1 gives
                            // sound 2, any other value gives sound 3), all dice are written onto
                            // the players by uid, the real total is counted, and a reveal of (1 +
                            // players) seconds starts.
                            case DICE_SHOW: // 开牌
                                winnerUserId = gameInfoCattleArtors.getWinner();
                                loserUserId = gameInfoCattleArtors.getLoser();
                                for (int i = 0; i < gameInfoCattleArtorsList.size(); i++) {
                                    if (mSoundOn && gameInfoCattleArtorsList.get(i).getUid() == mUser_id) {
                                        if (gameInfoCattleArtorsList.get(i).getSex() == 1) {
                                            soundPool.play(soundMap.get(2), 1f, 1f, 0, 0, 1.0f);
                                        } else {
                                            soundPool.play(soundMap.get(3), 1f, 1f, 0, 0, 1.0f);
                                        }
                                    }
                                }
                                cattlenumsrecyclerview.setVisibility(View.VISIBLE);
                                viewtop.setVisibility(View.VISIBLE);
                                act_cattle_num_tou_zi_top_bg_top.setVisibility(View.GONE);
                                oneCalled = gameInfoCattleArtors.getOneCalled();
                                int dotdice = 0;
                                int onedice = 0;
                                Map<Long, int[]> dicesall = gameInfoCattleArtors.getAllDices();
                                // allDices is keyed by uid. A key with no seated player still
                                // counts toward allGameDices, even though no list entry receives
                                // those dice.
                                for (Map.Entry<Long, int[]> item : dicesall.entrySet()) {
                                    for (int y = 0; y < gameInfoCattleArtorsList.size(); y++) {
                                        // 按uid写入各玩家的骰子
                                        if (gameInfoCattleArtorsList.get(y).getUid() == item.getKey().longValue()) {
                                            gameInfoCattleArtorsList.get(y).setDices(item.getValue());
                                        }
                                    }
                                    int[] il = item.getValue();
                                    for (int l = 0; l < il.length; l++) {

                                        if (il[l] == dot) {
                                            dotdice = dotdice + 1;
                                        }
                                        if (il[l] == 1) {
                                            onedice = onedice + 1;
                                        }
                                    }
                                }
                                // Same rule as in the reveal tick. For example, three dice on the
                                // called dot and two ones give 5 when oneCalled is 0, and 3 when
                                // it is 1.
                                if (oneCalled == 1) {
                                    allGameDices = dotdice;
                                } else if (oneCalled == 0) {
                                    allGameDices = dotdice + onedice;
                                }
                                // With 4 players the reveal runs 5000 ms with 1 s ticks. That
                                // leaves room for one tick per player, and PlayerRevealTimer skips
                                // the extra tick.
                                if (mMyCountCattleOverDownTimer != null) {
                                    mMyCountCattleOverDownTimer.cancel();
                                    mMyCountCattleOverDownTimer = new PlayerRevealTimer((1 + gameInfoCattleArtorsList.size()) * 1000, 1000L);
                                    mMyCountCattleOverDownTimer.start();
                                } else {
                                    mMyCountCattleOverDownTimer = new PlayerRevealTimer((1 + gameInfoCattleArtorsList.size()) * 1000, 1000L);
                                    mMyCountCattleOverDownTimer.start();

                                }
                                break;

                            // One round ends. The win sound plays for status 1 and the lose sound
                            // for status 3, only in the foreground. The result dialog is built,
                            // the event is added to the history and posted, and after (limit + 2)
                            // seconds the screen returns to a ready screen.
                            case DICE_END:  //服务器返回结果，游戏一局结束
                                for (int i = 0; i < gameInfoCattleArtorsList.size(); i++) {
                                    if (gameInfoCattleArtors.getUid() == gameInfoCattleArtorsList.get(i).getUid()) {
                                        String newnickname = gameInfoCattleArtorsList.get(i).getAvatar();
                                    }
                                }
                                if (mSoundOn) {
                                    if (gameInfoCattleArtors.getStatus() == 1) {
                                        // Audio playing
                                        if (AppForegroundUtils.isAppInForeground(GameCattleStart.this, "GameDrawStart")) {
                                            soundPool.play(soundMap.get(4), 1, 1, 0, 0, 1);// 赢了
                                        }
                                    }
                                    if (gameInfoCattleArtors.getStatus() == 3) {
                                        if (AppForegroundUtils.isAppInForeground(GameCattleStart.this, "GameDrawStart")) {
                                            soundPool.play(soundMap.get(5), 1, 1, 0, 0, 1);// 输了
                                        }
                                    }
                                }
                                for (int i = 0; i < gameInfoCattleArtorsList.size(); i++) {
                                    if (gameInfoCattleArtorsList.get(i).getUid() == UserUtils.getUserId()) {
                                        cattleNickName = gameInfoCattleArtorsList.get(i).getNickname();
                                    }
                                }
                                Log.e("==============", "=========coin=======" + gameInfoCattleArtors.getCoin());
                                Log.e("==============", "=========string-coin=======" + String.valueOf(gameInfoCattleArtors.getCoin()));

                                // The end rows are rebuilt as [result, avatar, nickname, coin,
                                // uid] by getGameEndUserInfo.
                                mGameDrawFailure=new GameDrawFailDialog(GameCattleStart.this,getGameEndUserInfo(gameInfoCattleArtors.getmListEnd(), gameInfoCattleArtorsList));

                                gameInfoCattleArtorsAll.add(gameInfoCattleArtors);
                                EventBus.getDefault().post(gameInfoCattleArtorsAll);

                                // This task runs on a Timer thread; with limit 15 it fires after
                                // 17 s. It releases the sound pool, so this screen plays no more
                                // sounds. It then opens the private or public ready screen with
                                // the room id, owner flag and round history, and finishes.
                                try {
                                    Timer timer = new Timer();
                                    timer.schedule(new TimerTask() {

                                        @Override
                                        public void run() {
                                            if (mGameDrawFailure != null) {
                                                mGameDrawFailure.dismissDialog();
                                            }
                                            if (soundPool != null) {//每次一局后释放音频资源
                                                soundPool.release();
                                            }

                                            Intent intent = null;
                                            if (IsPrivate) {
                                                intent = new Intent(GameCattleStart.this, GameReadyPrivate.class);
                                            } else {
                                                intent = new Intent(GameCattleStart.this, GameReady.class);
                                            }
                                            intent.putExtra("roomId", String.valueOf(roomId));
                                            intent.putExtra("meIsRoom", meIsRoom);
                                            Log.e("TAG==", "run: ====size" + gameInfoCattleArtorsAll.size());
                                            intent.putExtra("gameinfolist", gameInfoCattleArtorsAll);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }, (gameInfoCattleArtors.getLimit() + 2) * 1000);
                                } catch (Exception e) {
                                }
                                break;
                            // The match ends with a penalty result. Duplicate uids are dropped
                            // first, keeping the earliest entry; for example the uids 5,7,5,9,7
                            // become 5,7,9. Decrementing j after a removal re-checks the element
                            // that shifted into that slot.
                            case DICE_END + 1:
                                for (int i = 0; i < gameInfoCattleArtorsList.size() - 1; i++) {
                                    for (int j = i + 1; j < gameInfoCattleArtorsList.size(); j++) {
                                        if (gameInfoCattleArtorsList.get(j).getUid() == gameInfoCattleArtorsList.get(i).getUid()) {

                                            gameInfoCattleArtorsList.remove(j);
                                            j--;
                                        }
                                    }
                                }

                                if (mGameDrawFailure != null) {
                                    mGameDrawFailure.dismissDialog();
                                }
                                gameInfoCattleArtorsAll.add(gameInfoCattleArtors);
                                EventBus.getDefault().post(gameInfoCattleArtorsAll);

                                // Penalty texts, uids, winner and loser from this event go to the
                                // result screen along with both lists.
                                String[] strings = gameInfoCattleArtors.getPunish();
                                long[] uids = gameInfoCattleArtors.getUids();
                                //Result jump
                                Intent loseintent = new Intent(GameCattleStart.this, GameCattleOver.class);
                                loseintent.putExtra("limit", String.valueOf(gameInfoCattleArtors.getLimit()));
                                loseintent.putExtra("word", "游戏惩罚");
                                loseintent.putExtra("uselistall", gameInfoCattleArtorsAll);
                                loseintent.putExtra("uselist", gameInfoCattleArtorsList);
                                loseintent.putExtra("strings", strings);
                                loseintent.putExtra("roomid", String.valueOf(gameInfoCattleArtors.getRoomId()));
                                loseintent.putExtra("uids", uids);
                                loseintent.putExtra("winner", String.valueOf(gameInfoCattleArtors.getWinner()));
                                loseintent.putExtra("id", String.valueOf(gameInfoCattleArtors.getLoser()));
                                startActivity(loseintent);
                                finish();
                                break;
                            // A player made a call. The pool total goes into the title, the call
                            // is copied onto the caller's entry, and the call is spoken: first the
                            // count and then, 600 ms later, the face. For example, quantity 7 and
                            // dot 4 play keys 47 then 84 for sex 1, and keys 17 then 74 otherwise.
                            case DICE_BRAG: // 玩家叫点
                                titleBar.setCoin(gameInfoCattleArtors.getTotalCoinPool() + "金币");
                                int bidderIndex = 0;
                                // bidderIndex stays 0 when the bidder's uid is not in the list, so
                                // the sound then follows player 0's sex.
                                for (int m = 0; m < gameInfoCattleArtorsList.size(); m++) {
                                    if (gameInfoCattleArtorsList.get(m).getUid() == gameInfoCattleArtors.getUid()) {
                                        gameInfoCattleArtorsList.get(m).setQuantity(gameInfoCattleArtors.getQuantity());
                                        gameInfoCattleArtorsList.get(m).setDot(gameInfoCattleArtors.getDot());
                                        bidderIndex = m;
                                    }
                                }
                                if (mSoundOn) {
                                    if (gameInfoCattleArtorsList.get(bidderIndex).getSex() == 1) {  //1男
                                        // Only counts from 3 to 25 have sounds loaded. Any other
                                        // quantity gives a null key from the map, and unboxing
                                        // that null in this call throws.
                                        soundPool.play(soundMap.get(gameInfoCattleArtors.getQuantity() + 40), 1f, 1f, 2, 0, 1.0f);
                                        try {
                                            Timer timerdice = new Timer();
                                            timerdice.schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    if (String.valueOf(gameInfoCattleArtors.getDot()) != null) {
                                                        try {
                                                            if (soundPool != null && soundMap != null) {
                                                                soundPool.play(soundMap.get(80 + gameInfoCattleArtors.getDot()), 1f, 1f, 0, 0, 1.0f);
                                                            }
                                                        } catch (Exception e) {
                                                            Log.e("TAG", "run: e..." + e.toString());
                                                        }


                                                    }
                                                }
                                            }, 600);
                                        } catch (Exception exxception) {

                                        }
                                    } else {
                                        soundPool.play(soundMap.get(gameInfoCattleArtors.getQuantity() + 10), 1f, 1f, 2, 0, 1.0f);
                                        try {
                                            Timer timerdice = new Timer();
                                            timerdice.schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        soundPool.play(soundMap.get(gameInfoCattleArtors.getDot() + 70), 1f, 1f, 0, 0, 1.0f);
                                                    } catch (Exception e) {
                                                        Log.e("TAG", "run: e...==" + e.toString());
                                                    }
                                                }
                                            }, 600);
                                        } catch (Exception e) {
                                        }

                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    // Entry to the room failed. The screen sends a room packet with type 100 and
                    // closes, and it does not clear the saved room id.
                    case 10: // 进入房间失败
                        PromptUtils.showToast("进入房间失败", Toast.LENGTH_SHORT);

                        JSONObject exit = PacketBuilder.buildRoomTypePacket(roomId, 100);
                        PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameCattleStart.this, exit);
                        finish();
                        break;
                    case 11: // 刷新玩家列表
                        mGameStartPersonInfoRecyclerAdapter = new GameCattleStartPersonInfoRecycler(GameCattleStart.this, gameInfoCattleArtorsList, Audience);
                        topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                        mGameStartPersonInfoRecyclerAdapter.notifyDataSetChanged();
                        break;
                    // Posted by checkCanInRoom when the server allows re-entry. It re-sends the
                    // enter packet, and the reply comes back through the getCattleRoomData
                    // subscriber.
                    case 22: // 可以进入房间，重新请求房间数据
                        needRoom();
                        break;
                    default:
                        break;
                }
            }
        };

    }

    //check can in room
    public int checkCanInRoom() {
        mCanInRoomData = 2;
        ApiRequests.canInRoom(mToken, 132, actId, roomId).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult baseResult) {
                onCanInRoomFailure((GameCanInRoom) baseResult);
            }

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                handleCanInRoom((GameCanInRoom) baseResult);
            }

            public void handleCanInRoom(GameCanInRoom baseResult) {
                if (baseResult.getData() == 1) {
                    sendToHandler(22, "进去房间");
                    return;
                } else {
                    leaveRoom();
                }
            }

            public void onCanInRoomFailure(GameCanInRoom baseResult) {
                leaveRoom();
            }
        });
        return mCanInRoomData;
    }

    /** Sends the leave packet, clears the saved room id (and act id when set) and closes. */
    private void leaveRoom() {
        JSONObject json = PacketBuilder.buildRoomTypePacket(roomId, gameType);
        PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameCattleStart.this, json);
        SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
        if (actId != 0) {
            SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
        }
        finish();
    }

    @Subscribe
    public void ServicetoGameCattleMessageStartEventBus(GameInfoCattleMessage gameInfoCattleMessage) {
        sendToHandler(12, gameInfoCattleMessage);
    }

    /**
     * Game event for this room
     */
    @Subscribe
    public void ServicetoGameCattleStartTwoEventBus(GameInfoCattleArtors gameInfoCattleArtorstwo) {
        // Drops events without a room id or from another room, so only this table's events reach
        // the handler.
        if (gameInfoCattleArtorstwo.getRoomId() != 0 && gameInfoCattleArtorstwo.getRoomId() == roomId) {
            sendToHandler(12, gameInfoCattleArtorstwo);
        }
    }

    /**
     * Room state data received
     */
    @Subscribe
    public void ServicetoGameReadyEventBus(MessageResult.getCattleRoomData getCattleRoom) {
        if (getCattleRoom.getCode() == 0) {
            if (getCattleRoom.getStatus() == 2) {//The game is in progress
                gameInfoCattleArtorsList.clear();
                ArrayList<GameInfoCattleArtorsTwo> gameInfoArtorses = getCattleRoom.getGameInfoArtorses();
                gameInfoCattleArtorsList.addAll(gameInfoArtorses);
                // Both flags are recomputed from the new seats: private if any player is the
                // owner, and meIsRoom only if that owner is this user.
                meIsRoom = false;
                IsPrivate = false;
                for (GameInfoCattleArtorsTwo page : gameInfoCattleArtorsList) {
                    if (page.isOwner()) {
                        IsPrivate = true;
                        if (page.getUid() == mUser_id) {
                            meIsRoom = true;
                        }
                    }
                }
                //游戏开始不能兑换金币
                if (dialog != null) {
                    dialog.dismiss();
                }
                titleBar.setRoomId("数据同步中");
                return;
            }
            if (getCattleRoom.getStatus() == 1) {   //房间结束
                Intent intent = null;
                // The private ready screen is chosen as soon as any seat is an owner. An empty
                // list leaves intent null, and the code then falls back to the public screen.
                for (GameInfoCattleArtorsTwo gameInfo : gameInfoCattleArtorsList) {
                    if (gameInfo.isOwner()) {
                        intent = new Intent(this, GameReadyPrivate.class);
                        break;
                    } else {
                        intent = new Intent(this, GameReady.class);
                    }
                }
                if (intent == null) {
                    intent = new Intent(this, GameReady.class);
                }
                intent.putExtra("roomId", String.valueOf(roomId));
                intent.putExtra("gameinfolist", gameInfoCattleArtorsList);
                this.startActivity(intent);
                this.finish();
                return;
            }
            if (getCattleRoom.getStatus() != 0 && getCattleRoom.getStatus() != 2) {
                sendToHandler(10, "进入房间失败了");
            }
        } else {
            sendToHandler(10, "进入房间失败");
        }
    }

    @Subscribe
    public void ServicetoGameReadyEventBus(EventBusData socketRestart) {
        if (socketRestart.getCode() == 4) {
            sendToHandler(6, "socketrestart");
        }
    }

    /**
     * Posts a message to the UI handler
     *
     * @param code
     * @param msg
     */
    public void sendToHandler(int code, Object msg) {
        Message localMessage = new Message();
        localMessage.what = code;
        localMessage.obj = msg;
        mHandler.sendMessage(localMessage);
    }

    public EditText getChatEdit() {
        return chatButtom.getEditText();
    }

    public List<String> getCollect() {
        return chatButtom.getCollect();
    }

    /**
     * Switch to show the world chat
     *
     * @param isChatWorld Whether chat world
     */
    public void setRecyclerVisible(boolean isChatWorld) {
        if (isChatWorld) {
            mWorldChatRecycler.setVisibility(View.VISIBLE);
            bottomRecyclerView.setVisibility(View.GONE);
        } else {
            mWorldChatRecycler.setVisibility(View.GONE);
            bottomRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Room text goes out as a room chat packet. An @-message goes out on the world-chat channel
     * with atId and type 3.
     */
    public void sendMessage(String msg, boolean isAtWorld) {
        if (client != null) {
            if (!isAtWorld) {
                JSONObject jsonObject = PacketBuilder.buildChatPacket("txt", msg, roomId);
                PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), this, jsonObject);
            } else {
                JSONObject at = PacketBuilder.buildAtPacket("txt", msg, atId, 3);
                PacketSender.send(client, Enums.MessageType.WORLD_CHAT.getMessageType(), this, at);
            }

        }
    }

    /**
     * Send an expression image message
     *
     * @param code
     */

    public void setOnItemExpression(String code) {
        if (client != null) {
            JSONObject jsonObject = PacketBuilder.buildChatPacket("img", code, roomId);
            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), this, jsonObject);
        }
    }


    /**
     * Asks the server to re-send this room's data. Nothing is sent without a client.
     */
    public void needRoom() {
        if (client != null) {
            JSONObject jsonObject = PacketBuilder.buildRoomEnterPacket(roomId);
            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), this, jsonObject);
        }
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Centres the view horizontally and puts its top three heights above the touch y. For example,
     * with a screen 1080 wide, a view 200 by 100 and rawY 1500, the view lands at left 440, top
     * 1200, right 640, bottom 1300. getRawX is not used.
     */
    private void imagemoveViewWithFinger(View gamecattledrawonetwo, float getRawX, float getRawY) {
        int l = screnWith / 2 - gamecattledrawonetwo.getWidth() / 2;
        int t = (int) (getRawY - gamecattledrawonetwo.getHeight() * 3);
        int r = l + gamecattledrawonetwo.getWidth();
        int b = t + gamecattledrawonetwo.getHeight();
        gamecattledrawonetwo.layout(l, t, r, b);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (isfirst) {
                measureChatBounds();
                isfirst = false;
            }
        }
    }

    /**
     * Get recycler_view and chat_button height
     */
    private void measureChatBounds() {
        int[] recyclerView = new int[2];
        int[] chatButton = new int[2];
        bottomRecyclerView.getLocationOnScreen(recyclerView);
        chatButtom.getLocationOnScreen(chatButton);
        tophight = recyclerView[1] - bottomRecyclerView.getHeight();
        bottonhight = chatButton[1] - ScreenUtils.dp2px(10);
    }

    /**
     * Fetches the user's profile only to read the coin count. A non-zero code or a failure leaves
     * myCoinCount unchanged.
     */
    private void getUserCoin(String mToken) {
        ApiRequests.getMyInfo(mToken).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult baseResult) {

                onUserInfoFailure((UserInfoResult) baseResult);

            }

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                handleUserInfo((UserInfoResult) baseResult);
            }

            public void handleUserInfo(UserInfoResult baseResult) {
                if (baseResult.getCode() == 0) {
                    myCoinCount = baseResult.getData().getmCoin();
                }
            }

            public void onUserInfoFailure(UserInfoResult baseResult) {

            }
        });

    }

    /**
     * 游戏结算显示页面数据封装
     *
     * @param strings
     * @param gameArtors
     * @return
     */
    private ArrayList<String[]> getGameEndUserInfo(ArrayList<String[]> strings, List<GameInfoCattleArtorsTwo> gameArtors) {
        ArrayList<String[]> itemlist = new ArrayList<>();
        for (int n = 0; n < strings.size(); n++) {
            String[] stringsItem = new String[5];

            String[] user = strings.get(n);
            String result = user[0];
            String uid = user[1];
            String coin = user[2];
            stringsItem[0] = result;
            stringsItem[3] = coin;
            stringsItem[4] = uid;
            for (GameInfoCattleArtorsTwo gameartor : gameArtors) {
                if (String.valueOf(gameartor.getUid()).equals(uid)) {
                    stringsItem[1] = gameartor.getAvatar();//头像
                    stringsItem[2] = gameartor.getNickname();
                }
            }
            itemlist.add(stringsItem);
        }
        return itemlist;
    }


    @Override
    public void onBackPressed() {
    }

    /**
     * Reveals the players one at a time. Each tick copies the next player into
     * gameInfoCattleArtorsListagain and posts USER_ITEM, and the finish switches the open list to
     * its final mode, marked "start".
     */
    class PlayerRevealTimer extends CountDownTimer {
        /**
         * Index of the next player to reveal. It starts at 0 for each new timer, while the
         * revealed list it appends to is not cleared here.
         */
        private int i;

        public PlayerRevealTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // This reads entry i of the player list, so ticks past the last player are skipped.
            if (i < gameInfoCattleArtorsList.size()) {
                gameInfoCattleArtorsListagain.add(gameInfoCattleArtorsList.get(i));
                sendToHandler(USER_ITEM, "刷新列表");
            }
            i++;
        }

        @Override
        public void onFinish() {
            mGameStartOpenPersonInfoRecyclerAdapter = new GameCattleStartPersonInfoRecycler(GameCattleStart.this, gameInfoCattleArtorsListagain, DICE_SHOW, roomId, Audience, dot, oneCalled, winnerUserId, loserUserId, "start");
            topOpenRecyclerView.setAdapter(mGameStartOpenPersonInfoRecyclerAdapter);
            Log.e("==============", "========list========"+String.valueOf(gameInfoCattleArtorsListagain));
            Log.e("============", "==========cattleFinish======");
        }
    }

    /**
     * Countdown for the current player's call
     */
    class CattleTurnTimer extends CountDownTimer {

        public CattleTurnTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished > 2999 && millisUntilFinished < 3999) {
                if (mSoundOn) {
                    if (AppForegroundUtils.isAppInForeground(GameCattleStart.this, "GameDrawStart")) {
                        soundPool.play(soundMap.get(7), 1, 1, 0, 0, 1);
                    }
                }
            }
            titleBar.setTime(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            titleBar.setTime("--");
        }
    }

    /**
     * Room countdown; sends the dice and confirms them shortly before it ends
     */
    class RoomCountDownTimer extends CountDownTimer {
        public RoomCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // Between 5 and 6 s left, the timer sends the shake packet and then the confirm packet
            // and closes the cup dialog. This means every player confirms dice even without
            // pressing anything.
            if (millisUntilFinished > 4999 && millisUntilFinished < 5999) {
                if (dialog != null) {
                    JSONObject jsonObject = PacketBuilder.buildRoomPacket161(roomId);
                    PacketSender.send(client, gameType, GameCattleStart.this, jsonObject);
                    dialog.dismiss();
                    JSONObject jsonObject2 = PacketBuilder.buildRoomPacket163(roomId);
                    PacketSender.send(client, gameType, GameCattleStart.this, jsonObject2);
                }
            }

            // Between 3 and 4 s left, the countdown sound plays, but only while the app is in the
            // foreground.
            if (millisUntilFinished > 2999 && millisUntilFinished < 3999) {
                if (mSoundOn) {
                    if (AppForegroundUtils.isAppInForeground(GameCattleStart.this, "GameDrawStart")) {
                        soundPool.play(soundMap.get(7), 1, 1, 0, 0, 1);
                    }

                }
            }
            titleBar.setTime(millisUntilFinished / 1000 + "s");

        }

        @Override
        public void onFinish() {
            titleBar.setTime("--");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        if (mMyCountCattleDownTimer != null) {
            mMyCountCattleDownTimer.cancel();
        }
        if (mMyCountCattleOverDownTimer != null) {
            mMyCountCattleOverDownTimer.cancel();
        }
        if (mWorldChatRecycler != null) {
            mWorldChatRecycler.unRegister();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
