/*
 * Runs the waiting room before a round of one of three party games. It joins the room over a
 * shared socket client, shows the seated players in a three-column grid and room chat in a list,
 * and opens the matching game screen when the server starts a round. Server events arrive through
 * EventBus subscribers, which edit the roster and chat lists and then post numbered messages to
 * mHandler, so adapters, timers and dialogs are only touched on the main thread. A second handler,
 * mMmHandler, polls once a second to leave the room after thirty seconds in the background, and a
 * twenty-second timer leaves the room unless the ready button is pressed. onCreate must build the
 * views before initEvent runs and must create mMmHandler before loadData, because each later step
 * uses what the earlier one set.
 */
package com.belvoria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;
import com.belvoria.R;
import com.belvoria.adapter.GamePersonInfoRecycler;
import com.belvoria.adapter.GameReadyPeronInfoChat;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.EventBusData;
import com.belvoria.lib.model.GameCanInRoom;
import com.belvoria.lib.model.GameInfoArtors;
import com.belvoria.lib.model.GameInfoArtorsTwo;
import com.belvoria.lib.model.GameInfoCattleArtors;
import com.belvoria.lib.model.GameInfoCattleArtorsTwo;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.RoomInfoChat;
import com.belvoria.lib.model.ShareBean;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.AppForegroundUtils;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.VipMap;
import com.belvoria.lib.widget.DrawTitleBar;
import com.belvoria.lib.widget.animation.SpaceItemDecorationGameReady;
import com.belvoria.lib.widget.dialog.GameReadyGoldLack;
import com.belvoria.lib.widget.dialog.GameReadyShareDialog;
import com.belvoria.lib.widget.dialog.InviteShareDialog;
import com.belvoria.lib.widget.dialog.Settingdialog;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.recyclerview.base.MyLinearLayoutManager;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.share.sns.QqShare;
import com.belvoria.share.sns.WeChatShare;
import com.belvoria.ui.CustomWorldRecyclerView;
import com.belvoria.widget.chat.buttom.expression.GameReadyChatButtom;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class GameReady extends AppCompatActivity {
    private static final String TAG = "==GameReady==";
    /**
     * Room this screen waits in, parsed from the "roomId" string extra. It goes into every packet
     * built here and is compared with each event's room id to tell this room's events from other
     * rooms' events.
     */
    private long roomId;
    private RoomInfoChat info;
    /**
     * Chat lines for the room list. The chat adapter reads this same list object, and it is passed
     * on as an extra to the next game screen so the chat carries over.
     */
    private List<RoomInfoChat> mInfoList;
    private GamePersonInfoRecycler gamePesonInfoRecycler;
    private GameReadyPeronInfoChat mGameReadyPeronInfoChatadapter;
    /**
     * Seated players for this room. It starts empty or filled from the "gameinfolist" extra, is
     * replaced whole by room data events, and is edited in place by join, leave, ready and kick
     * events; handler case 2 hands the current list to the grid adapter.
     */
    private List<GameInfoArtors> gameInfoArtorsList;
    /**
     * Each shId 160 event for this room is appended here.
     */
    private ArrayList<GameInfoCattleArtors> gameInfoCattleArtorsAll;
    /**
     * Actor list of the latest shId 160 event, sent on to the next screen as "uselist".
     */
    private ArrayList<GameInfoCattleArtorsTwo> gameInfoCattleArtorsList;
    private BaseApplication application;
    /**
     * Socket connection taken from the application. It may be null, so every send below checks for
     * null first and skips the send without a client.
     */
    private SocketClient client;
    private RecyclerView masegeRecycler;
    private RecyclerView personinfoRecycler;
    private CustomWorldRecyclerView mWorldChatRecycler;
    private GridLayoutManager mLinearLayoutManager;
    private MyLinearLayoutManager mchatLinearLayoutManager;
    private Button chackebutton;
    private TextView invitationfrie, gamereadyextitsss;
    private Intent mMIntent;
    private int inning;
    /**
     * True only from the point where a "gameinfolist" extra is found until the end of onCreate;
     * while true, join events play no sound.
     */
    private boolean checkrestart = false;
    private String mToken;
    private UserInfoResult mUserInfoResul;
    private LinearLayout mUserInfoLL, mGameready_bg_color;
    private SharedPreferences mSharedPreferences;
    private Settingdialog mSettingdialog;
    private DrawTitleBar titleBar;
    /**
     * Countdown length in seconds. It is set from an event's limit field and read by handler case
     * 6, which turns it into milliseconds for the ready countdown.
     */
    private int mSecend = 0;
    /**
     * Game type read from the "game_typeid" preference. The values 130, 131 and 132 each get their
     * own styling and share name. The type is sent in room packets and is also the ready packet's
     * message type.
     */
    private int gameType;
    /**
     * Countdown built by handler case 6 after a ready event with a nonzero limit. Each such event
     * replaces it, and onDestroy cancels it.
     */
    private ReadyCountdownTimer mMyCountDownTimer;
    /**
     * Twenty-second countdown started in findViews. It leaves the room near its end unless the
     * ready button cancels it first.
     */
    private ExitCountdownTimer mFirstInGameTimer;
    /**
     * Start time in milliseconds of the current foreground or background stretch. checkInRoomTime
     * resets it on each switch and measures elapsed time from it.
     */
    private long introomtime;
    private Handler mMmHandler;
    /**
     * State seen by the previous poll in checkInRoomTime: true after a poll found the app in the
     * foreground, false after one found it in the background.
     */
    private boolean mBackStage;
    /**
     * Act id from this user's own ready event. While it is nonzero, leaving also resets the saved
     * "act_id", and a reconnect asks the server before rejoining.
     */
    private int actId;
    private String nickname, avatarUrl;
    /**
     * Maps key 1 to the SoundPool id of the join sound and key 2 to the countdown sound; both are
     * loaded in onCreate.
     */
    HashMap<Integer, Integer> soundMap;
    private SoundPool soundPool;
    /**
     * Set once this user's ready event carries an act id. While true, the thirty-second background
     * exit in checkInRoomTime does not fire.
     */
    private boolean chenckOnClick;
    private BaseRecyclerAdapter mAdapter;
    /**
     * In-memory copy of the sound setting. Join and countdown sounds play only while it is true.
     */
    private boolean mSoundOn;
    private int screnWith;
    private GameReadyChatButtom chatButtom;
    String atId;
    /**
     * Coin count from the user info, shown in the settings dialog; it stays 0 until user info is
     * loaded.
     */
    private int myCoin = 0;
    /**
     * True until the window first gains focus, so the chat bounds are measured only once.
     */
    private boolean isfirst;
    /**
     * Screen positions computed by measureChatBounds after the first layout.
     */
    private int tophight;
    private int bottonhight;
    private int mDownX;
    private int mUpX;

    /**
     * soundMap is created here, before onCreate runs, so onCreate can fill it with loaded sound
     * ids.
     */
    public GameReady() {
        soundMap = new HashMap();
    }

    /**
     * Ready countdown shown in the title bar, built by handler case 6 from mSecend.
     */
    class ReadyCountdownTimer extends CountDownTimer {

        public ReadyCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With a one-second tick, the tick whose remaining time lies strictly between 2999 and
            // 3999 ms plays the countdown sound. For example, a tick at 3400 ms plays it and shows
            // 3400 / 1000 = "3s". The sound is skipped when sound is off or the app is not in the
            // foreground.
            if (millisUntilFinished > 2999 && millisUntilFinished < 3999) {
                if (mSoundOn && AppForegroundUtils.isAppInForeground(GameReady.this, "GameReady")) {
                    soundPool.play((soundMap.get(2)), 1, 1, 0, 0, 1);
                }
            }
            // Integer division truncates the remaining time, so 14999 ms shows as "14s".
            titleBar.setTime((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // At the end the title shows a dash placeholder instead of "0s".
            titleBar.setTime("--");
        }
    }

    /**
     * Auto-leave timer: counts down in the title bar and leaves the room on one of its last ticks.
     */
    class ExitCountdownTimer extends CountDownTimer {

        public ExitCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            titleBar.setTime((millisUntilFinished / 1000) + "s");
            // Only a tick with more than 0 and at most 1999 ms left triggers the leave; with the
            // 20000 ms timer ticking each second, that is the tick one to two seconds before the
            // end. Leaving sends the room packet, clears the saved room id and, when an act id is
            // held, the saved act id, then posts "close_activity" on EventBus and finishes.
            if (millisUntilFinished > 0 && millisUntilFinished <= 1999) {
                if (client != null) {
                    JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                    PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReady.this, object);
                }
                SpUtil.getPreferences().edit().putLong("game_rooid", 0)
                        .commit();
                if (actId != 0) {
                    SpUtil.getPreferences().edit().putInt("act_id", 0)
                            .commit();
                }
                EventBus.getDefault().post("close_activity");
                finish();
            }
        }

        @Override
        public void onFinish() {
            titleBar.setTime("--");
        }
    }

    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, which is why
        // this call comes ahead of the layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gameready);
        ActivityStack.getInstance().addActivity(GameReady.this);
        ActivityStack.getInstance().addActivity(this);
        // The "game" flag in this private preferences file holds the sound setting and defaults to
        // on; the settings dialog writes the same key.
        mSharedPreferences = getSharedPreferences("game_mediaplayer", Context.MODE_PRIVATE);
        mSoundOn = mSharedPreferences.getBoolean("game", true);
        // Starts the first stretch measured by the background timer in checkInRoomTime.
        introomtime = System.currentTimeMillis();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide(); // 隐藏ActionBar
        }
        this.getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The access token may be null; it is passed as it is to every API request.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        // An unset type reads as 0, which matches none of the three styled types.
        gameType = SpUtil.getPreferences().getInt("game_typeid", 0);
        Log.e(TAG, "onCreate: gmaType =="+gameType );
        // Runs asynchronously. Until it returns, mUserInfoResul stays null unless loadData finds a
        // cached copy.
        requestUserInfo(mToken);
        // Subscriptions stay active until onDestroy unregisters them.
        EventBus.getDefault().register(this);
        actId = 0;
        gameInfoArtorsList = new ArrayList<>();
        gameInfoCattleArtorsList = new ArrayList<>();
        gameInfoCattleArtorsAll = new ArrayList<>();
        application = (BaseApplication) getApplication();
        client = application.getClient();
        mInfoList = new ArrayList<>();
        Intent intent = getIntent();
        // The "roomId" extra must be a decimal string within int range. A null or non-numeric
        // value makes Integer.valueOf throw, and onCreate fails.
        roomId = Integer.valueOf(intent.getStringExtra("roomId"));
        // A "gameinfolist" extra pre-fills the roster, and checkrestart mutes join sounds until
        // onCreate finishes.
        if (intent.getSerializableExtra("gameinfolist") != null) {
            checkrestart = true;
            gameInfoArtorsList.addAll((List<GameInfoArtors>) intent.getSerializableExtra("gameinfolist"));
        }
        // Allows up to 10 sounds at once on the system audio stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        // load returns a sound id, which play uses later; key 1 holds the join sound and key 2 the
        // countdown sound.
        soundMap.put(1, soundPool.load(this, R.raw.peseoninfo, 1));
        soundMap.put(2, soundPool.load(this, R.raw.timecoundown, 1));
        // Screen width in pixels, used to center a view horizontally in imagemoveViewWithFinger.
        screnWith = getResources().getDisplayMetrics().widthPixels;
        findViews();
        initEvent();
        checkInRoomTime();
        loadData();
        needRoom();
        // Saves the room id for the rest of the app; the leave actions in this class reset it to
        // 0.
        SpUtil.getPreferences().edit().putLong("game_rooid", roomId)
                .commit();
        // These flags start cleared here: no click-through act id yet, restart muting ends, and
        // isfirst lets the first window focus measure the chat bounds.
        chenckOnClick = false;
        checkrestart = false;
        isfirst = true;
    }

    /**
     * Binds the views, applies styling for the game type and builds both adapters. It also starts
     * the auto-leave timer, so the countdown begins as soon as the screen is built.
     */
    private void findViews() {
        titleBar = (DrawTitleBar) findViewById(R.id.gamereadytitle);
        titleBar.setTitle("房间"+roomId);
        // 20000 ms with a one-second tick; ExitCountdownTimer handles the leave step near the end.
        mFirstInGameTimer = new ExitCountdownTimer(20000, 1000);
        mFirstInGameTimer.start();
        personinfoRecycler = (RecyclerView) findViewById(R.id.personintorecyclerview);
        masegeRecycler = (RecyclerView) findViewById(R.id.masegerecyclerview);
        mWorldChatRecycler = (CustomWorldRecyclerView) findViewById(R.id.recycler_world_chat);
        mGameready_bg_color = (LinearLayout) findViewById(R.id.gameready_ll);
        mUserInfoLL = (LinearLayout) findViewById(R.id.gameready_user_LL);
        chackebutton = (Button) findViewById(R.id.gamereadycheck);
        gamereadyextitsss = (TextView) findViewById(R.id.gamereadyextitsss);
        invitationfrie = (TextView) findViewById(R.id.invitationfrie);
        chatButtom = (GameReadyChatButtom) findViewById(R.id.gameready_chat_buttom);
        // Each of the three known game types sets its own title text, panel background,
        // ready-button image and colors; any other type keeps the layout defaults.
        if (gameType == 130) {
            titleBar.setRoomId("谁是卧底");
            mUserInfoLL.setBackgroundResource(R.drawable.gameready_start_bg);
            chackebutton.setBackgroundResource(R.drawable.gamestart_noready);
            mGameready_bg_color.setBackgroundColor(getResources().getColor(R.color.gamewodi_ready_bg));
            mWorldChatRecycler.setBackgroundColor(getResources().getColor(R.color.gamestart_world_chat));
        } else if (gameType == 131) {
            titleBar.setRoomId("你画我猜");
            mUserInfoLL.setBackgroundResource(R.drawable.gameready_draw_bg);
            chackebutton.setBackgroundResource(R.drawable.gamereadynoready);
            mGameready_bg_color.setBackgroundColor(getResources().getColor(R.color.gamedraw_ready_bg));
            mWorldChatRecycler.setBackgroundColor(getResources().getColor(R.color.gamedraw_chat_bg));
        } else if (gameType == 132) {
            mUserInfoLL.setBackgroundResource(R.drawable.gameready_cattle_bg);
            chackebutton.setBackgroundResource(R.drawable.game_cattle_noready);
            mGameready_bg_color.setBackgroundColor(getResources().getColor(R.color.gamecattle_ready_bg));
            mWorldChatRecycler.setBackgroundColor(getResources().getColor(R.color.gamecattle_world_chat));
            titleBar.setRoomId("吹牛");
        }
        // Raises the chat bar and then the ready button above their siblings, so the button ends
        // up on top of both.
        chatButtom.bringToFront();
        chackebutton.bringToFront();
        // 设置RecylerView是否具有固定大小
        personinfoRecycler.setHasFixedSize(true);

        // 创建GridLayoutManager
        mLinearLayoutManager = new GridLayoutManager(this, 3);

        // Three players per row, laid out top to bottom.
        mLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);

        // 设置适配器
        personinfoRecycler.addItemDecoration(new SpaceItemDecorationGameReady(10, 18));
        // The decoration gets the spacing values 10 and 18 as given.
        personinfoRecycler.setLayoutManager(mLinearLayoutManager);

        Log.e(TAG, "findViews: ====size000===" + gameInfoArtorsList.size());
        // The adapter starts with the current roster list object. Room data events replace that
        // field, so handler case 2 passes the adapter the current list before each refresh.
        gamePesonInfoRecycler = new GamePersonInfoRecycler(getApplicationContext(), gameInfoArtorsList);
        personinfoRecycler.setAdapter(gamePesonInfoRecycler);
        //聊天室
        masegeRecycler.setHasFixedSize(true);
        // Room chat list, shown while world chat is hidden; setRecyclerVisible switches between
        // the two.
        masegeRecycler.setItemAnimator(new DefaultItemAnimator());
        mchatLinearLayoutManager = new MyLinearLayoutManager(this);
        masegeRecycler.setLayoutManager(mchatLinearLayoutManager);
        // The chat adapter is given mInfoList and wrapped in BaseRecyclerAdapter; later refreshes
        // go to the inner adapter through handler case 4.
        mGameReadyPeronInfoChatadapter = new GameReadyPeronInfoChat(this, mInfoList);
        mGameReadyPeronInfoChatadapter.setData(mInfoList);
        mAdapter = new BaseRecyclerAdapter(mGameReadyPeronInfoChatadapter);
        masegeRecycler.setAdapter(mAdapter);
        mGameReadyPeronInfoChatadapter.notifyDataSetChanged();
        if (!mInfoList.isEmpty()) {//默认滚到对位
            mchatLinearLayoutManager.scrollToPosition(mGameReadyPeronInfoChatadapter.getItemCount() - 1);
        }
    }

    /**
     * Wires the ready, exit, invite and settings controls and creates mHandler, the main-thread
     * handler that sendToHandler posts to. It must run after findViews because it uses the views
     * bound there.
     */
    private void initEvent() {
        chackebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ready packet is sent with gameType as its message type, unlike room packets,
                // which use the ROOM message type.
                if (client != null) {
                    JSONObject object = PacketBuilder.buildReadyPacket(roomId);
                    PacketSender.send(client, gameType, GameReady.this, object);
                }
                // Pressing ready stops the auto-leave countdown and blanks the timer text.
                if (mFirstInGameTimer != null) {
                    mFirstInGameTimer.cancel();
                    titleBar.setTime("--");
                }
                chackebutton.setBackgroundResource(R.drawable.gamereadycheckde);
                // Marks this user's roster entry ready at once, without waiting for the server's
                // ready event; this needs mUserInfoResul to be loaded.
                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                    if (mUserInfoResul.getData().getId() == gameInfoArtorsList.get(i).getUid()) {
                        gameInfoArtorsList.get(i).setActivityStatus(2);
                    }
                }
                Log.e(TAG, "findViews: ====size111===" + gameInfoArtorsList.size());
                gamePesonInfoRecycler.setData(gameInfoArtorsList);
                gamePesonInfoRecycler.notifyDataSetChanged();
            }
        });
        // Leaves the room: sends the room packet, clears the saved room id and, when an act id is
        // held, the saved act id, then finishes.
        gamereadyextitsss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (client != null) {
                    JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                    PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReady.this, object);
                }
                SpUtil.getPreferences().edit().putLong("game_rooid", 0)
                        .commit();
                if (actId != 0) {
                    SpUtil.getPreferences().edit().putInt("act_id", 0)
                            .commit();
                }
                finish();
            }
        });
        invitationfrie.setOnClickListener(new View.OnClickListener() {
            // Display name of the game for the share link, set on each click from gameType. For
            // any other type it keeps its earlier value, which is null on the first click.
            private String gameName;

            @Override
            public void onClick(View v) {
                // Reads the same "game_typeid" preference that onCreate stored in gameType.
                int type = SpUtil.getPreferences().getInt("game_typeid", 0);
                final GameReadyShareDialog shareDialog = new GameReadyShareDialog(GameReady.this, type);
                shareDialog.setSubtitle("房间号码: " + roomId);
                // Friend invite opens the friend list screen with the game type and room id as
                // strings.
                shareDialog.setCallback(new GameReadyShareDialog.CheckButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismissDialog();
                        Intent intent = new Intent(getApplicationContext(), FriendsInvitationActivity.class);
                        intent.putExtra("type", String.valueOf(SpUtil.getPreferences().getInt("game_typeid", 0)));
                        intent.putExtra("roomId", String.valueOf(roomId));
                        startActivity(intent);
                    }
                });
                // World invite shows an invite dialog for this room id.
                shareDialog.setWorldListener(new GameReadyShareDialog.worldCheckButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismissDialog();
                        new InviteShareDialog(GameReady.this, roomId);
                    }
                });
                switch (gameType) {
                    case 130:
                        gameName = "谁是卧底";
                        break;
                    case 131:
                        gameName = "你画我猜";
                        break;
                    case 132:
                        gameName = "吹牛";
                        break;
                }
                // Refreshes nickname, avatar and coins in the background; the share callbacks read
                // whichever values are set when the link request returns.
                requestMyInfo(mToken);
                shareDialog.setQqListener(new GameReadyShareDialog.qqCheckButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismissDialog();
                        // Asks the server for the base of the share link, then shares the room
                        // invite through QQ on success or shows a toast on failure.
                        ApiRequests.getShareLink(mToken).execute(new RequestCallback<ShareBean>() {
                            @Override
                            public void onRequestSuccess(ShareBean result) {
                                shareSuccess(result);
                            }

                            @Override
                            public void onRequestFailure(ShareBean result) {
                                shareFailure(result);
                            }

                            public void shareSuccess(ShareBean result) {
                                // Builds the invite URL by appending query parameters to the base
                                // returned by the server. The values are URL-encoded before they
                                // are concatenated.
                                new QqShare(GameReady.this).shareRoomInvite(result.getData() + "/activity/inviteFriends?nickname=" + Uri.encode(nickname) + "&gameName=" + Uri.encode(gameName) + "&roomId=" + roomId + "&type=gameinvite&avatar=" + Uri.encode(avatarUrl), roomId, gameName);
                            }

                            public void shareFailure(ShareBean result) {
                                PromptUtils.showToast("分享接口请求失败", Toast.LENGTH_LONG);
                            }
                        });
                        // Reported right after the link request starts, before its result is
                        // known.
                        RemoteApi.reportAppShare(GameReady.this);
                    }
                });
                shareDialog.setWeixinListener(new GameReadyShareDialog.weixinCheckButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismissDialog();
                        // Same flow as the QQ button, but shared through WeChat; the false
                        // argument is passed to WeChatShare as given.
                        ApiRequests.getShareLink(mToken).execute(new RequestCallback<ShareBean>() {
                            @Override
                            public void onRequestSuccess(ShareBean result) {
                                shareSuccess(result);
                            }

                            @Override
                            public void onRequestFailure(ShareBean result) {
                                shareFailure(result);
                            }

                            public void shareSuccess(ShareBean result) {
                                new WeChatShare(GameReady.this, false).shareRoomInvite(result.getData() + "/activity/inviteFriends?nickname=" + Uri.encode(nickname) + "&gameName=" + Uri.encode(gameName) + "&roomId=" + roomId + "&type=gameinvite&avatar=" + Uri.encode(avatarUrl), roomId, gameName);
                            }

                            public void shareFailure(ShareBean result) {
                                PromptUtils.showToast("分享接口请求失败", Toast.LENGTH_LONG);
                            }
                        });
                        RemoteApi.reportAppShare(GameReady.this);
                    }
                });
            }
        });
        // Builds a fresh settings dialog on each tap, showing the current sound state, coin count
        // and room id.
        titleBar.setOnSettingClickListener(new DrawTitleBar.OnSettingClickListener() {
            @Override
            public void onSettingClick() {
                mSettingdialog = new Settingdialog(GameReady.this, mSoundOn);
                mSettingdialog.setCoinText(myCoin + "");
                mSettingdialog.setRoomId(String.valueOf(roomId));
                mSettingdialog.setSingListener(new Settingdialog.CheckSingButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        // Flips the sound setting, saves it under "game", and updates both the
                        // in-memory flag and the dialog's switch.
                        if (mSoundOn) {
                            mSharedPreferences.edit().putBoolean("game", false)
                                    .commit();//存入数据
                            mSoundOn = false;
                            mSettingdialog.setSoundChecked(false);
                        } else {
                            mSharedPreferences.edit().putBoolean("game", true)
                                    .commit();//存入数据
                            mSoundOn = true;
                            mSettingdialog.setSoundChecked(true);
                        }
                    }
                });
                mSettingdialog.setFinishListener(new Settingdialog.CheckFinshButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        // Leaving from settings takes the same steps as the exit button, then
                        // closes the dialog before finishing.
                        if (client != null) {
                            JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReady.this, object);
                        }
                        SpUtil.getPreferences().edit().putLong("game_rooid", 0)
                                .commit();
                        if (actId != 0) {
                            SpUtil.getPreferences().edit().putInt("act_id", 0)
                                    .commit();
                        }
                        mSettingdialog.dismiss();
                        finish();
                    }
                });
            }
        });
        // Created on the main thread, so posted messages run there. Case 1 shows a seconds value,
        // 2 refreshes the roster grid, 4 refreshes and scrolls the chat, 5 shows the coin prompt,
        // 6 restarts the ready countdown, 7 handles a reconnect, 22 re-enters the room, 23 checks
        // room status and 33 leaves when another room's event arrives.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        Log.e("====TAG====", "========: 0000");
                        // Case 1 expects an Integer in obj; a positive value shows as seconds, and
                        // zero or less shows the dash.
                        mSecend = (int) msg.obj;
                        if (mSecend > 0) {
                            titleBar.setTime(mSecend + "s");
                        } else {
                            titleBar.setTime("--");
                        }
                        break;
                    case 2:
                        Log.e(TAG, "findViews: ====size222===" + gameInfoArtorsList.size());
                        // Hands the adapter the current roster object, which may have been
                        // replaced since the last refresh, and then redraws it.
                        gamePesonInfoRecycler.setData(gameInfoArtorsList);
                        gamePesonInfoRecycler.notifyDataSetChanged();
                        break;
                    case 3:
                        String service = (String) msg.obj;
                        break;
                    case 4:
                        mGameReadyPeronInfoChatadapter.setData(mInfoList);
                        // Refreshes the whole list, since one event may add more than one line
                        // before this message runs.
                        mGameReadyPeronInfoChatadapter.notifyDataSetChanged();
                        if (!mInfoList.isEmpty()) {//默认滚到对位
                            mchatLinearLayoutManager.scrollToPosition(mGameReadyPeronInfoChatadapter.getItemCount() - 1);
                        }
                        break;
                    case 6:
                        Log.e("====TAG====", "========: 11111");
                        // Cancels any running countdown first, so only one ready countdown drives
                        // the title. For example, mSecend 15 starts a 15000 ms timer that ticks
                        // each second.
                        if (mMyCountDownTimer != null) {
                            mMyCountDownTimer.cancel();
                        }
                        mMyCountDownTimer = new ReadyCountdownTimer(mSecend * 1000, 1000);
                        mMyCountDownTimer.start();
                        break;
                    case 7:
                        // After a reconnect, a held act id needs the server's check before
                        // rejoining; without one the screen closes.
                        if (actId != 0) {
                            checkCanInRoom();
                        } else {
                            finish();
                        }
                        break;
                    case 22:
                        // Re-sends the room enter packet; case 22 is posted when checkCanInRoom's
                        // reply allows rejoining.
                        needRoom();
                        break;
                    case 23:
                        MessageResult.getRoomData dataResult = (MessageResult.getRoomData) msg.obj;
                        // Status 2 means the game is already running, so this user goes into the
                        // matching game screen as an audience member. A type other than 130, 131
                        // or 132 starts no screen.
                        if (dataResult.getStatus() == 2) {
                            // The next screen is chosen from the stored type preference, and the
                            // sound pool is released first because this screen is closing.
                            int type = SpUtil.getPreferences().getInt("game_typeid", 0);
                            if (type == 130) {
                                if (soundPool != null) {
                                    soundPool.release();
                                }
                                mMIntent = new Intent(GameReady.this, GameStart.class);
                            } else if (type == 131) {
                                if (soundPool != null) {
                                    soundPool.release();
                                }
                                Log.e("====你画我猜==", "====你画我猜==");
                                mMIntent = new Intent(GameReady.this, GameDrawStart.class);
                            } else if (type == 132) {
                                if (soundPool != null) {
                                    soundPool.release();
                                }
                                Log.e("====吹牛开始====", "====吹牛开始====0");
                                mMIntent = new Intent(GameReady.this, GameCattleStart.class);
                            }
                            if (mMIntent == null) {
                                break;
                            }
                            // The next screen is told the room is not private and that this user
                            // joins as audience.
                            mMIntent.putExtra("private", false);
                            mMIntent.putExtra("audience", "true");
                            mMIntent.putExtra("roomId", String.valueOf(roomId));
                            mMIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mMIntent);
                            finish();
                            return;
                        }
                        // Status 3 stops handling here without leaving or refreshing.
                        if (dataResult.getStatus() == 3) {
                            return;
                        }
                        break;
                    case 33:
                        // obj holds the other room's id, boxed as a Long by the subscriber.
                        long roomID = (long) msg.obj;
                        // Event for a different room: clears the saved room and act state, then
                        // leaves this room so the server does not keep the user in two places.
                        if (client != null) {
                            SpUtil.getPreferences().edit().putLong("game_rooid", 0)
                                    .commit();
                            SpUtil.getPreferences().edit().putInt("act_id", 0)
                                    .commit();
                            // The packet names this screen's roomId, not the other room's id.
                            JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReady.this, object);
                        }
                        break;
                    case 5:
                        MessageResult.getPrompt getPrompt = (MessageResult.getPrompt) msg.obj;
                        // Shows the server's prompt title and body with two choices; both choices
                        // leave the room.
                        final GameReadyGoldLack goldLackDialog = new GameReadyGoldLack(GameReady.this);
                        goldLackDialog.setBodyText(getPrompt.getBody());
                        goldLackDialog.setTitleText(getPrompt.getTitle());
                        goldLackDialog.setCancelListener(new GameReadyGoldLack.CancleOnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goldLackDialog.dismissDialog();
                                if (client != null) {
                                    JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                                    PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReady.this, object);
                                }
                                SpUtil.getPreferences().edit().putLong("game_rooid", 0)
                                        .commit();
                                if (actId != 0) {
                                    SpUtil.getPreferences().edit().putInt("act_id", 0)
                                            .commit();
                                }
                                finish();
                            }
                        });
                        goldLackDialog.setRechargeListener(new GameReadyGoldLack.RechargeOnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Recharge opens the recharge screen and then leaves the room the
                                // same way as cancel.
                                Intent intent = new Intent(GameReady.this, RechargeActivity.class);
                                startActivity(intent);
                                if (client != null) {
                                    JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                                    PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReady.this, object);
                                }
                                SpUtil.getPreferences().edit().putLong("game_rooid", 0)
                                        .commit();
                                if (actId != 0) {
                                    SpUtil.getPreferences().edit().putInt("act_id", 0)
                                            .commit();
                                }
                                finish();
                                return;
                            }
                        });
                        break;
                }
            }
        };
    }

    /**
     * Fills the user fields from the "UserInfo" object cache when it is there, otherwise starts a
     * network request. It then prepares the welcome text and starts the background-exit poll.
     */
    private void loadData() {
        if (CacheUtils.getObjectCache().contains("UserInfo")) {
            mUserInfoResul = CacheUtils.getObjectCache().get("UserInfo", null);
            myCoin = mUserInfoResul.getData().getmCoin();
            nickname = mUserInfoResul.getData().getNickName();
            avatarUrl = mUserInfoResul.getData().getHeadImg();
        } else {
            requestMyInfo(mToken);
        }
        // If the cache was empty, mUserInfoResul may still be null here (unless requestUserInfo
        // has already returned), and the welcome text is then skipped.
        if (mUserInfoResul == null) {
            // The welcome text needs the user info.
        } else if (mUserInfoResul.getData().getSex() == 1) {
            // Sex 1 picks one welcome wording and any other value picks the other; the text is
            // posted as handler case 3.
            sendToHandler(3, "欢迎帅哥" + mUserInfoResul.getData().getNickName() + "进入房间");
        } else {
            sendToHandler(3, "欢迎美女" + mUserInfoResul.getData().getNickName() + "进入房间");
        }
        // This first message, after 500 ms, starts the once-a-second poll in checkInRoomTime, so
        // mMmHandler must already exist.
        mMmHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Sends chat text. Room chat goes as a chat packet for this room; world chat goes as an at
     * packet built with atId under the world chat message type. Nothing is sent without a client.
     */
    public void sendMessage(String msg, boolean isWorldChat) {
        Log.e("===世界聊天====", "===isWorldChat====" + isWorldChat);
        if (client != null) {
            if (isWorldChat == false) {
                Log.e("===世界聊天====", "===普通聊天====");
                JSONObject object = PacketBuilder.buildChatPacket("txt", msg, roomId);
                PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReady.this, object);
            } else {
                Log.e("===世界聊天====", "===世界聊天====");
                JSONObject object = PacketBuilder.buildAtPacket("txt", msg, atId,3);
                PacketSender.send(client, Enums.MessageType.WORLD_CHAT.getMessageType(), GameReady.this, object);
            }
        }
    }

    /**
     * Gives the chat bar's edit field to other classes.
     */
    public EditText getChatEdit() {
        return chatButtom.getEditText();
    }

    public List<String> getCollect() {
        return chatButtom.getCollect();
    }

    /**
     * Sends an emoji as an image-format chat packet in this room.
     */
    public void setOnItemExpression(String emoji) {
        if (client != null) {
            JSONObject object = PacketBuilder.buildChatPacket("img", emoji, roomId);
            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReady.this, object);
        }
    }

    /**
     * Asks to enter the room; called from onCreate and again from handler case 22 after a
     * reconnect check allows it.
     */
    public void needRoom() {
        if (client != null) {
            JSONObject object = PacketBuilder.buildRoomEnterPacket(roomId);
            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReady.this, object);
        }
    }

    /**
     * With code 0, shIds 2 through 5 return at once. Otherwise a non-null actor list replaces the
     * roster, actors with use status 2 are marked ready, and the grid refresh and the status check
     * in case 23 are queued. Apart from that early return, a null actor list closes the screen
     * whatever the code.
     */
    @Subscribe
    public void ServicetoGameReadyEventBus(MessageResult.getRoomData data) {
        if (data.getCode() == 0) {
            if (data.getShId() == 2 || data.getShId() == 3 || data.getShId() == 4 || data.getShId() == 5) {
                return;
            } else if (data.getGameInfoArtorses() != null) {
                // clear empties the old list object before the field points to the event's list;
                // the grid adapter keeps its old reference until case 2 calls setData.
                gameInfoArtorsList.clear();
                gameInfoArtorsList = data.getGameInfoArtorses();
                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                    if (gameInfoArtorsList.get(i).getUseStatus() == 2) {
                        gameInfoArtorsList.get(i).setActivityStatus(2);
                    }
                }
                sendToHandler(2, "ss");
            }
            sendToHandler(23, data);
        }
        if (data.getGameInfoArtorses() == null) {
            finish();
        }
    }

    /**
     * A code 4 event starts the reconnect path through handler case 7.
     */
    @Subscribe
    public void ServicetoGameReadyEventBus(EventBusData data) {
        if (data.getCode() == 4) {
            sendToHandler(7, "断线重连");
        }
    }

    /**
     * Any nonzero result code closes the screen.
     */
    @Subscribe
    public void ServicetoGameReadyEventBus(MessageResult.getCode code) {
        if (code.getCode() != 0) {
            finish();
        }
    }

    /**
     * Prompts go through handler case 5, so the dialog is built on the main thread.
     */
    @Subscribe
    public void ServicetoGameReadyEventBus(MessageResult.getPrompt data) {
        sendToHandler(5, data);
    }

    /**
     * On an shId 160 event for this room or for room id 0, kicked uids leave the roster. A kicked
     * current user only closes the screen. Otherwise the actor list, time limit, room id and chat
     * lines go to the cattle game screen as extras.
     */
    @Subscribe
    public void ServicetoGameCattleStartEventBus(GameInfoCattleArtors data) {
        if (data.getRoomId() == 0 || (data.getRoomId() != 0 && data.getRoomId() == roomId)) {
            if (data.getShId() == 160) {
                gameInfoCattleArtorsList = data.getmActors();
                gameInfoCattleArtorsAll.add(data);
                // Each kicked uid is removed from the roster and compared with this user's id; the
                // comparison needs mUserInfoResul to be loaded.
                long[] kicks = data.getKicks();
                boolean check = false;
                if (kicks != null) {
                    for (int i = 0; i < kicks.length; i++) {
                        for (int j = 0; j < gameInfoArtorsList.size(); j++) {
                            if (kicks[i] == gameInfoArtorsList.get(j).getUid()) {
                                gameInfoArtorsList.remove(j);
                            }
                        }
                        if (mUserInfoResul.getData().getId() == kicks[i]) {
                            check = true;
                        }
                    }
                }
                if (check == true) {
                    finish();
                } else {
                    if (soundPool != null) {
                        soundPool.release();
                    }
                    Log.e("====吹牛开始====", "====吹牛开始====1");
                    // mSecend goes to the next screen as a decimal string.
                    mSecend = data.getLimit();
                    inning = data.getInning();
                    long uid = data.getUid();
                    Intent intent = new Intent(GameReady.this, GameCattleStart.class);
                    intent.putExtra("private", false);
                    intent.putExtra("uselist", gameInfoCattleArtorsList);
                    intent.putExtra("second", "" + mSecend);
                    intent.putExtra("roomId", String.valueOf(roomId));
                    intent.putExtra("mInfoList", (Serializable) mInfoList);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Handles per-player events, branching on shId: 1 join, 2 or 3 leave, 101 ready, 4 chat, and
     * 130 and 150 round start. A grid refresh is queued after any branch. An event that names
     * another nonzero room goes to handler case 33 instead.
     */
    @Subscribe
    public void ServicetoGameReadyEventBus(GameInfoArtors data) throws IOException {
        // Room id 0 counts as this room. For example, with roomId 123, events for 0 or 123 are
        // handled and an event for 456 goes to case 33.
        if (data.getRoomId() == 0 || (data.getRoomId() != 0 && data.getRoomId() == roomId)) {
            int i;
            int j;
            if (data.getShId() == 1) {
                // 用户加入房间及站起
                for (j = 0; j < gameInfoArtorsList.size(); j++) {
                    // Any existing entry with the same uid is removed before the new one is
                    // appended, so a rejoining player replaces their old entry instead of
                    // appearing twice.
                    if (gameInfoArtorsList.get(j).getUid() == data.getUid()) {
                        Log.e(TAG, "findViews: ====gameInfoArtorsList==current====" + gameInfoArtorsList.size());
                        gameInfoArtorsList.remove(j);
                    }
                }
                gameInfoArtorsList.add(data);
                // The join sound plays only with sound on, outside the restart window, and with
                // the app in the foreground.
                if (mSoundOn == true && !checkrestart) {
                    if (AppForegroundUtils.isAppInForeground(GameReady.this, "GameReady")) {
                        soundPool.play(soundMap.get(1), 1, 1, 0, 0, 1);
                    }
                }
                if (data.getSex() == 1) {
                    sendToHandler(3, "欢迎帅哥" + data.getNickname() + "进入房间");
                } else {
                    sendToHandler(3, "欢迎美女" + data.getNickname() + "进入房间");
                }
                // Role 1 gets a self-introduction line built from province, city and nickname; any
                // other role gets an audience line saying they can play in the next round.
                if (data.getRole() == 1) {
                    info = new RoomInfoChat();
                    info.setHeadImage(data.getAvatar());
                    info.setNameText(data.getNickname());
                    info.setFmt("txt");
                    info.setMsg("大家好，我是来自" + data.getProvince() + data.getCity() + "的" + data.getNickname() + "！");
                    mInfoList.add(info);
                } else {
                    info = new RoomInfoChat();
                    info.setHeadImage(data.getAvatar());
                    info.setNameText(data.getNickname());
                    info.setFmt("txt");
                    info.setMsg("观众" + data.getNickname() + "进入房间，再等一会，下局就能玩啦！");
                    mInfoList.add(info);
                }
                // When the roster holds exactly three after this join, a judge line with the
                // "police" head image is added; a fourth join, at size 4, adds none.
                if (gameInfoArtorsList.size() == 3) {
                    info = new RoomInfoChat();
                    info.setHeadImage("police");
                    info.setNameText("法官");
                    info.setFmt("txt");
                    info.setMsg("大家等待一下，如果没人来咱们就先开始了！");
                    mInfoList.add(info);
                }

                // Queues case 4 to redraw the chat list with the new lines.
                sendToHandler(4, "maseegechange");
            } else if (data.getShId() == 2 || data.getShId() == 3) {
                //用户退出房间
                for (j = 0; j < gameInfoArtorsList.size(); j++) {
                    // The leave notice wording depends on the stored sex of the leaving player,
                    // and the entry is then removed.
                    if (gameInfoArtorsList.get(j).getUid() == data.getUid()) {
                        if (gameInfoArtorsList.get(j).getSex() == 1) {
                            sendToHandler(3, "帅哥" + gameInfoArtorsList.get(j).getNickname() + "退出房间");
                        } else {
                            sendToHandler(3, "美女" + gameInfoArtorsList.get(j).getNickname() + "退出房间");
                        }
                        gameInfoArtorsList.remove(j);
                    }
                }
            } else if (data.getShId() == 101) {
                //准备
                for (j = 0; j < gameInfoArtorsList.size(); j++) {
                    // Marks the matching player ready with activity status 2, the same mark the
                    // ready button sets locally.
                    if (data.getUid() == gameInfoArtorsList.get(j).getUid()) {
                        sendToHandler(3, gameInfoArtorsList.get(j).getNickname() + "已准备");
                        gameInfoArtorsList.get(j).setActivityStatus(2);
                    }
                }
                if (data.getLimit() != 0) {
                    //倒计时
                    mSecend = data.getLimit();
                    // A nonzero limit becomes mSecend and restarts the ready countdown through
                    // case 6; for example, a limit of 15 gives a 15-second countdown.
                    sendToHandler(6, "倒计时");
                }
                // For this user's own ready event, a nonzero act id is stored in the field and in
                // the "act_id" preference, and chenckOnClick switches off the background exit.
                if (data.getUid() == mUserInfoResul.getData().getId()) {
                    if (data.getActId() != 0) {
                        actId = data.getActId();
                        chenckOnClick = true;
                        SpUtil.getPreferences().edit().putInt("act_id", actId)
                                .commit();
                    }
                }
            } else if (data.getShId() == 4) {
                //聊天
                String headIma = null;
                // Sender details come from the roster. If the sender is not found there, name and
                // avatar stay null and the VIP level is looked up from 0, but the line is still
                // added.
                String nickendName = null;
                int vip = 0;
                for (i = 0; i < gameInfoArtorsList.size(); i++) {
                    if (data.getUid() == gameInfoArtorsList.get(i).getUid()) {
                        headIma = gameInfoArtorsList.get(i).getAvatar();
                        nickendName = gameInfoArtorsList.get(i).getNickname();
                        vip = gameInfoArtorsList.get(i).getVip();
                        break;
                    }
                }
                info = new RoomInfoChat();
                info.setHeadImage(headIma);
                info.setNameText(nickendName);
                info.setVip(VipMap.getLevel(vip));
                info.setFmt(data.getFmt());
                info.setMsg(data.getMsg());
                mInfoList.add(info);
                Log.e("11111111111111", "11111111111111");
                Log.e(nickendName + "", "11111111111111");
                Log.e(info.getVip() + "", "11111111111111");
                sendToHandler(4, "maseegechange");
            } else if (data.getShId() == 130) {
                // shId 130 launches GameStart after removing kicked players; a kicked current user
                // only closes this screen.
                long[] kicks = data.getKicks();
                boolean check1 = false;
                if (kicks != null) {
                    for (i = 0; i < kicks.length; i++) {
                        for (int j2 = 0; j2 < gameInfoArtorsList.size(); j2++) {
                            if (kicks[i] == gameInfoArtorsList.get(j2).getUid()) {
                                gameInfoArtorsList.remove(j2);
                            }
                        }
                        if (mUserInfoResul.getData().getId() == kicks[i]) {
                            check1 = true;
                        }
                    }
                }
                if (check1 == true) {
                    finish();
                } else {
                    if (soundPool != null) {
                        soundPool.release();
                    }
                    mSecend = data.getLimit();
                    String word = data.getWord();
                    Log.e(TAG, "ServicetoGameReadyEventBus:====GameStart");
                    Intent intent = new Intent(GameReady.this, GameStart.class);
                    // The player list passed on follows the order of the event's actor list;
                    // sorList builds it.
                    intent.putExtra("uselist", (Serializable) sorList(data,gameInfoArtorsList));
                    intent.putExtra("second", "" + mSecend);
                    intent.putExtra("roomId", String.valueOf(roomId));
                    intent.putExtra("word", word);
                    intent.putExtra("mInfoList", (Serializable) mInfoList);
                    startActivity(intent);
                    finish();
                }
            } else if (data.getShId() == 150) {
                // shId 150 launches GameDrawStart. Like shId 130 it removes kicked players, and it
                // builds the passed player list in the event's actor order inline.
                long[] kicks = data.getKicks();
                List<GameInfoArtors> artorsList = new ArrayList<>();
                boolean check1 = false;
                if (kicks != null) {
                    for (i = 0; i < kicks.length; i++) {
                        for (int j2 = 0; j2 < gameInfoArtorsList.size(); j2++) {
                            if (kicks[i] == gameInfoArtorsList.get(j2).getUid()) {
                                gameInfoArtorsList.remove(j2);
                            }
                        }
                        if (mUserInfoResul.getData().getId() == kicks[i]) {
                            check1 = true;
                        }
                    }
                }
                for (int i1 = 0; i1 < data.getActors().size(); i1++) {
                    for (int i2 = 0; i2 < gameInfoArtorsList.size(); i2++) {
                        if (data.getActors().get(i1).getUid() == gameInfoArtorsList.get(i2).getUid()) {
                            artorsList.add(gameInfoArtorsList.get(i2));
                        }
                    }
                }
                if (check1 == true) {
                    finish();
                } else {
                    if (soundPool != null) {
                        soundPool.release();
                    }
                    mSecend = data.getLimit();
                    long uid = data.getUid();
                    // The word choices and the event's uid go along as extras, the uid as a
                    // decimal string.
                    String[] words = data.getWords();
                    Log.e("====你画我猜==", "====你画我猜==");
                    Intent intent = new Intent(GameReady.this, GameDrawStart.class);
                    intent.putExtra("uselist", (Serializable) artorsList);
                    intent.putExtra("second", "" + mSecend);
                    intent.putExtra("roomId", String.valueOf(roomId));
                    intent.putExtra("words", words);
                    intent.putExtra("uid", "" + uid);
                    intent.putExtra("mInfoList", (Serializable) mInfoList);
                    startActivity(intent);
                    finish();
                }
            }
            // The refresh runs after every shId for this room, including ones no branch handles.
            sendToHandler(2, "change");
        } else if (data.getRoomId() != 0) {
            // getRoomId() is boxed to a Long here, which matches the cast in case 33.
            sendToHandler(33, data.getRoomId());
        }
    }

    /**
     * Returns roster entries ordered by the event's actor list. For each actor, every roster entry
     * with that uid is appended, and actors missing from the roster are skipped. For example,
     * actors [7, 3] with roster [3, 5, 7] give [7, 3].
     */
    private List<GameInfoArtors> sorList(GameInfoArtors data, List<GameInfoArtors> gameInfoArtorsList) {
        List<GameInfoArtors> mlist = new ArrayList<>();
        for (int i1 = 0; i1 < data.getActors().size(); i1++) {
            GameInfoArtorsTwo artorsTwo = data.getActors().get(i1);
            for (GameInfoArtors artors:gameInfoArtorsList){
                if (artors.getUid() == artorsTwo.getUid()){
                    mlist.add(artors);
                }
            }
        }
        return mlist;
    }

    /**
     * Back clears the roster and then leaves the room the same way as the exit button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        gameInfoArtorsList.clear();
        if (client != null) {
            JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, gameType);
            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReady.this, object);
        }
        SpUtil.getPreferences().edit().putLong("game_rooid", 0)
                .commit();
        if (actId != 0) {
            SpUtil.getPreferences().edit().putInt("act_id", 0)
                    .commit();
        }
        finish();
    }

    /**
     * Returning false keeps the options menu from being shown.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page "entry" and session start here and end in onPause.
        MobclickAgent.onPageStart("entry");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("entry");
        MobclickAgent.onPause(this);
    }

    /**
     * Stops the background poll by removing its pending message 1, releases the sound pool,
     * unregisters from EventBus and the activity stack, cancels both countdowns and unregisters
     * the world chat list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMmHandler != null) {
            mMmHandler.removeMessages(1);
        }
        if (soundPool != null) {
            soundPool.release();
        }
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(GameReady.this);
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
        if (mFirstInGameTimer != null) {
            mFirstInGameTimer.cancel();
        }
        if (mWorldChatRecycler != null) {
            mWorldChatRecycler.unRegister();
        }
    }

    /**
     * Posts what and obj to mHandler, which runs on the main thread. The subscribers here use
     * EventBus's default posting thread, so any UI work they cause goes through this method.
     * mHandler is created in initEvent, so calls must come after that point in onCreate.
     */
    public void sendToHandler(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    /**
     * 显示默认聊天或世界聊天
     */
    public void setRecyclerVisible(boolean isWorldChat) {
        // Only one chat list shows at a time: world chat or room chat.
        if (isWorldChat) {
            mWorldChatRecycler.setVisibility(View.VISIBLE);
            masegeRecycler.setVisibility(View.GONE);
        } else {
            mWorldChatRecycler.setVisibility(View.GONE);
            masegeRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reached from handler case 7 after a reconnect event while an act id is held.
     */
    public void checkCanInRoom() {
        // The current gameType is sent with the request. A reply of 1
        // rejoins the room; anything else clears act_id and closes the screen.
        ApiRequests.canInRoom(mToken, gameType, actId, roomId).execute(new RequestCallback<GameCanInRoom>() {
            @Override
            public void onRequestSuccess(GameCanInRoom result) {
                handleSuccess(result);
            }

            @Override
            public void onRequestFailure(GameCanInRoom result) {
                handleFailure(result);
            }

            public void handleSuccess(GameCanInRoom data) {
                if (data.getData() == 1) {
                    sendToHandler(22, "进去房间");
                } else {
                    SpUtil.getPreferences().edit().putInt("act_id", 0)
                            .commit();
                    finish();
                }
            }

            // A failed request is handled like a refusal: act_id is cleared and the screen
            // closes.
            public void handleFailure(GameCanInRoom data) {
                SpUtil.getPreferences().edit().putInt("act_id", 0)
                        .commit();
                finish();
            }
        });
    }

    /**
     * Creates mMmHandler. Its message 1, first posted by loadData, runs a poll that reschedules
     * itself every 1000 ms until onDestroy removes it. Each poll measures the time since
     * introomtime and restarts the stretch when the app switches between foreground and
     * background.
     */
    public void checkInRoomTime() {
        mBackStage = false;
        mMmHandler = new Handler() {
            public void handleMessage(Message msg) {
                // Elapsed time is measured before any reset below, so a poll that sees a switch
                // still reads the length of the old stretch.
                long getTime = System.currentTimeMillis() - introomtime;
                // While the app stays in the foreground, mBackStage stays true and neither exit
                // condition can hold. Once the app goes to the background, the stretch restarts
                // with mBackStage false.
                if (mBackStage == false) {//在前台状态下
                    if (AppForegroundUtils.isAppInForeground(GameReady.this, "GameReady")) {
                        introomtime = System.currentTimeMillis();
                        mBackStage = true;
                    }
                } else if (!AppForegroundUtils.isAppInForeground(GameReady.this, "GameReady")) {
                    introomtime = System.currentTimeMillis();
                    mBackStage = false;
                }
                // getTime / 1000 == 30 holds from 30000 to 30999 ms, a one-second band. For
                // example, a poll 30400 ms into a background stretch leaves the room unless
                // chenckOnClick is set.
                if (getTime / 1000 == 30 && !AppForegroundUtils.isAppInForeground(GameReady.this, "GameReady") && chenckOnClick == false) {
                    if (client != null) {
                        JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                        PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReady.this, object);
                        SpUtil.getPreferences().edit().putLong("game_rooid", 0)
                                .commit();
                    }
                    finish();
                }
                // The same 30-second exit, limited to the background state and skipped when the
                // block above has already fired, so only one exit packet goes out.
                else if (getTime / 1000 == 30 && mBackStage == false && chenckOnClick == false) {
                    if (client != null) {
                        JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                        PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReady.this, object);
                        SpUtil.getPreferences().edit().putLong("game_rooid", 0)
                                .commit();
                    }
                    finish();
                }
                // Removing any pending message 1 before posting keeps a single poll scheduled.
                mMmHandler.removeMessages(1);
                mMmHandler.sendEmptyMessageDelayed(1, 1000);
            }
        };
    }

    /**
     * Fetches the current user. On code 0 it stores the result along with nickname, avatar URL and
     * coin count; failures and other codes leave the fields as they were.
     */
    public void requestMyInfo(String mToken) {
        ApiRequests.getMyInfo(mToken).execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult result) {
                handleSuccess(result);
            }

            @Override
            public void onRequestFailure(UserInfoResult result) {
                handleFailure(result);
            }

            public void handleSuccess(UserInfoResult result) {
                if (result.getCode() == 0) {
                    mUserInfoResul = result;
                    nickname = result.getData().getNickName();
                    avatarUrl = result.getData().getHeadImg();
                    myCoin = result.getData().getmCoin();
                }
            }

            public void handleFailure(UserInfoResult result) {

            }
        });
    }

    /**
     * Same request as requestMyInfo, but on code 0 it stores only the result and nickname and also
     * saves the nickname in the chat library's shared preferences; failures change nothing.
     */
    public void requestUserInfo(String mToken) {
        ApiRequests.getMyInfo(mToken).execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult result) {
                handleSuccess(result);
            }

            @Override
            public void onRequestFailure(UserInfoResult result) {
                handleFailure(result);
            }

            public void handleSuccess(UserInfoResult result) {
                if (result.getCode() == 0) {
                    mUserInfoResul = result;
                    nickname = result.getData().getNickName();
                    SharedPreferencesUtils.put(GameReady.this, "nickname", nickname);
                }
            }

            public void handleFailure(UserInfoResult result) {

            }
        });
    }

    /**
     * Centers the view horizontally and puts its top three view-heights above rawY. For example,
     * with a screen 1080 wide, a view 200 by 50 and rawY 800, it gives left 440, top 650, right
     * 640 and bottom 700.
     */
    private void imagemoveViewWithFinger(View view, float rawX, float rawY) {
        int left = screnWith / 2 - view.getWidth() / 2;
        int top = (int) (rawY - view.getHeight() * 3);
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        view.layout(left, top, right, bottom);
    }

    /**
     * Positions are read at the first focus, after layout, because before layout views have no
     * screen position or height.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isfirst) {
            measureChatBounds();
            isfirst = false;
        }
    }

    private void measureChatBounds() {
        int[] location = new int[2];
        int[] location1 = new int[2];
        // tophight is the list's top on screen minus its height, so a list at y 600 with height
        // 400 gives 200; bottonhight is the chat bar's top minus 10 dp converted to pixels.
        masegeRecycler.getLocationOnScreen(location);
        chatButtom.getLocationOnScreen(location1);
        tophight = location[1] - masegeRecycler.getHeight();
        //事先算好底部
        bottonhight = location1[1] - ScreenUtils.dp2px(10);
    }
}
