/*
 * Runs the in-game screen of a round-based word game: it joins a room over the shared socket
 * client, takes server events from the event bus and routes them through a main-thread Handler
 * that updates the seat list, the room chat, the countdown in the title bar, the dialogs and the
 * sounds. Player actions go back to the server as packets through PacketSender: description text,
 * dice throws, chat, and votes that the seat adapter sends itself. Three lists hold shared state:
 * seated players (gameInfoArtorsList), spectators with role 2 (audienceGameInfoArtorsList), and
 * the roster handed back to the ready screen (moregameInfoArtorsList). mHandler only exists once
 * initEvent has run, so sendToHandler depends on onCreate having reached that step.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.hyphenate.easeui.utils.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;
import com.belvoria.R;
import com.belvoria.adapter.GameReadyPeronInfoChat;
import com.belvoria.adapter.GameStartPersonInfoRecycler;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.EventBusData;
import com.belvoria.lib.model.GameCanInRoom;
import com.belvoria.lib.model.GameInfoArtors;
import com.belvoria.lib.model.GameInfoArtorsTwo;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.RoomInfoChat;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.AppForegroundUtils;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.VipMap;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.widget.DrawTitleBar;
import com.belvoria.lib.widget.animation.DiceAnimator;
import com.belvoria.widget.SpaceItemDecoration;
import com.belvoria.lib.widget.dialog.CivilianFailureDialog;
import com.belvoria.lib.widget.dialog.CivilianVictoryDialog;
import com.belvoria.lib.widget.dialog.GameStartInputDialogWoDi;
import com.belvoria.lib.widget.dialog.GameStartOverMorePk;
import com.belvoria.lib.widget.dialog.GameStartOverPk;
import com.belvoria.lib.widget.dialog.Settingdialog;
import com.belvoria.lib.widget.dialog.GameOverDialog;
import com.belvoria.lib.widget.dialog.PkDialog;
import com.belvoria.lib.widget.dialog.PkThreePersonDialog;
import com.belvoria.recyclerview.base.MyLinearLayoutManager;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.CustomWorldRecyclerView;
import com.belvoria.widget.chat.buttom.expression.GameStartChatButtom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Full-screen activity that shows one game in progress; the back key is ignored, so the player
 * leaves through the settings dialog, a reconnect failure, or the server sending the game back to
 * the ready screen.
 */
public class GameStart extends AppCompatActivity {

    private RecyclerView topRecyclerView;
    private MyLinearLayoutManager personLinearLayoutManager;
    private MyLinearLayoutManager mchatLinearLayoutManager;
    private GameStartPersonInfoRecycler mGameStartPersonInfoRecyclerAdapter;
    private GameReadyPeronInfoChat mGameReadyPeronInfoChatadapter;
    private RecyclerView bottomRecyclerView;
    private DrawTitleBar titlebar;
    /**
     * Scratch holder for the chat entry being built; every branch that posts to the chat creates a
     * new one and appends it to mInfoList.
     */
    private RoomInfoChat info;
    private BaseApplication mBaseApplication;
    private SocketClient client;
    /**
     * Seated players after onCreate removes role-2 entries; every seat adapter is built over this
     * list, and handler cases change its entries in place (died, text, vote list, check, speak,
     * number).
     */
    private List<GameInfoArtors> gameInfoArtorsList;
    /**
     * Unfiltered copy of the intent's player list, spectators included; room chat (shId 4) looks
     * up sender avatar, nickname and vip here, so spectators' messages still show a profile.
     */
    private List<GameInfoArtors> gameInfoArtorsListAF;
    /**
     * Players whose role is 2, moved out of the seat list in onCreate; if the own uid is among
     * them the activity switches to spectator mode.
     */
    private List<GameInfoArtors> audienceGameInfoArtorsList;
    /**
     * Roster passed to the ready screen when the game ends; it starts as all intent players, grows
     * on shId 1 events, and is deduplicated by uid after the result.
     */
    private List<GameInfoArtors>  moregameInfoArtorsList;
    private List<GameInfoArtorsTwo> moregameInfoArtorsListTwo;
    /**
     * Avatar of the voter in the most recent vote event; it is appended to the target's vote list,
     * and it keeps its previous value when the voter is not seated.
     */
    private String imageUrl;
    /**
     * Avatar and nickname of the player just eliminated, shown in GameOverDialog.
     */
    private String outUrl;
    private String outname;
    /**
     * Spectator flag: set when the intent carries "audience" or when the own uid is in the role-2
     * list; it is passed to every adapter and suppresses all pop-up dialogs and input.
     */
    private boolean Audience;
    /**
     * Dice face reported for the own throw, passed to DiceAnimator.
     */
    private int shakePlug;
    String atId;
    private CustomWorldRecyclerView mWorldChatRecycler;
    private GameStartChatButtom chatButtom;
    /**
     * Cached profile of the signed-in user; most handler cases compare seats against
     * getData().getId(), so they need this value to be non-null.
     */
    private UserInfoResult mUserInfoResul;
    /**
     * Uids taking part in the current PK, taken from the PK-start event and handed to the seat
     * adapter.
     */
    private long[] mPkUids;
    private long undercoverId;
    private long winner;
    /**
     * Read from prefs "act_id"; when non-zero a reconnect first asks the server via
     * checkCanInRoom, and leaving resets it to 0.
     */
    private int actId;
    /**
     * Coin balance shown in the settings dialog, filled only from the cached profile.
     */
    private int myCoinCount;
    /**
     * Seconds of the current phase; each phase event overwrites it with its limit, what 3 sets it,
     * and OverMorePkDismissTask reads it as its delay.
     */
    private int mSecend;
    private static final String TAG = "==GameStart==";
    /**
     * Game type from prefs "game_typeid"; it is sent in the leave packet and given to the input
     * dialog.
     */
    private int gameType;
    /**
     * Kept as a field so a later dice-result event can animate this dialog's image.
     */
    private GameStartOverMorePk mStartOverMorePk;
    private Handler mHandler;
    /**
     * Parsed from the string extra "roomId"; it filters incoming events and goes into every room
     * packet.
     */
    private long roomId;
    /**
     * Values 130 to 141 are matched against getShId() of incoming events and also passed to the
     * seat adapter as its display mode; WODI_MANAGE (142) is only ever used as a mode, for a user
     * whose own seat has died.
     */
    public static final int WODI_GETTEXT = 130;
    public static final int WODI_SPECAK = 131;//这人说话结束
    public static final int WODI_SEACH = 132;
    public static final int WODI_USER_SEACH = 133;//用户投票
    /**
     * Outer Handler "what" for every server event; the inner switch then branches on the event's
     * shId, where 1 is a separate case.
     */
    public static final int WODI_GETTEXTAF = 1;// 有消息过来改变当前的recyc
    public static final int WODI_USER_DIED = 134;
    public static final int WODI_USER_PK_MSG = 135;
    public static final int WODI_USER_PK_SPECAK = 136;
    public static final int WODI_USER_PK_START = 137;
    public static final int WODI_USER_PK = 138;
    public static final int WODI_CATTER_START = 139;
    public static final int WODI_CATTER_USER = 140;
    public static final int WODI_GET_RESULT = 141;
    public static final int WODI_MANAGE = 142;
    private boolean mSoundOn;
    private SoundPool soundPool;
    private SharedPreferences mSharedPreferences ;
    /**
     * Dice throws sent this round; the click handlers send packet 140 only while it is 0.
     */
    private int mThrowCount;
    private Settingdialog mSettingdialog;
    private GameStartOverPk mGameStartOverPk;
    /**
     * Sound ids by key: 1 on each vote, 2 on an elimination, 3 and 4 on the result, 5 near the end
     * of a countdown.
     */
    HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
    /**
     * Uids in the dice tiebreak; its length decides which dialog the dice-result event animates,
     * so a dice-start event must arrive before any dice result.
     */
    private long[] mDiceUids;


    /**
     * The own secret word; null for spectators and when the intent lacks it, and it gates every
     * description input dialog.
     */
    private String word;

    /**
     * Room chat entries shown by the bottom adapter; onCreate may replace the list with the one
     * from the intent.
     */
    private List<RoomInfoChat> mInfoList;
    /**
     * Access token from prefs, used for the profile refresh and the rejoin check.
     */
    private String mToken;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Closes the ready screen on the stack so that only this screen remains for the room.
        ActivityStack.getInstance().finishActivity(GameReady.class);
        // The no-title feature must be requested before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gamestart);
        // The subscribers only forward to mHandler, which initEvent creates further down.
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().addActivity(this);
        // The sound on/off setting is read from "game_mediaplayer" and defaults to on. Every
        // soundPool.play call is gated on mSoundOn.
        mSharedPreferences = getSharedPreferences("game_mediaplayer", MODE_PRIVATE);
        mSoundOn = mSharedPreferences.getBoolean("game", true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Defaults to 0, which makes a reconnect leave the room instead of asking the server.
        actId = SpUtil.getPreferences().getInt("act_id", 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        mBaseApplication = (BaseApplication) getApplication();
        client = mBaseApplication.getClient();
        Audience = false;
        gameInfoArtorsList = new ArrayList<GameInfoArtors>();
        gameInfoArtorsListAF = new ArrayList<GameInfoArtors>();
        audienceGameInfoArtorsList = new ArrayList<GameInfoArtors>();
        moregameInfoArtorsList = new ArrayList<GameInfoArtors>();
        moregameInfoArtorsListTwo = new ArrayList<GameInfoArtorsTwo>();
        mInfoList = new ArrayList<>();
        Intent intent = getIntent();
        gameType = SpUtil.getPreferences().getInt("game_typeid", 0);
        // A missing or non-numeric extra makes Integer.valueOf throw NumberFormatException, so the
        // activity cannot start without a numeric "roomId".
        roomId = Integer.valueOf(intent.getStringExtra("roomId"));
        // Up to 10 streams on the system stream; loads run asynchronously, and a play call made
        // before a sound is ready plays nothing.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundMap.put(1, soundPool.load(this, R.raw.undcowthrow, 1));
        soundMap.put(2, soundPool.load(this, R.raw.dead, 1));
        soundMap.put(3, soundPool.load(this, R.raw.gamewinner, 1));
        soundMap.put(4, soundPool.load(this, R.raw.gamelow, 1));
        soundMap.put(5, soundPool.load(this, R.raw.timecoundown, 1));
        // Three ways in: an "audience" extra means spectator mode with empty lists, "again" means
        // resync from the server, and otherwise the intent carries the word, players, seconds and
        // chat.
        if (intent.getStringExtra("audience") == null) {
            if (intent.getStringExtra("again") != null) {
                // In the resync path the lists stay empty until the server's room data arrives in
                // ServicetoGameReadyEventBus and rebuilds them.
                needRoom();
            } else {
                word = intent.getStringExtra("word");
                if (!TextUtils.isEmpty(word)) {
                    // The word is saved so a reconnect can restore the title when the field is
                    // empty.
                    SharedPreferencesUtils.put(this, "word", word);
                }
                // Both lists are filled from the same "uselist" extra; if it is missing,
                // addAll(null) throws NullPointerException.
                gameInfoArtorsList.addAll((List<GameInfoArtors>) intent.getSerializableExtra("uselist"));
                gameInfoArtorsListAF.addAll((List<GameInfoArtors>) intent.getSerializableExtra("uselist"));
                // "second" must hold a number, for the same reason as "roomId".
                mSecend = Integer.valueOf(intent.getStringExtra("second")).intValue();
                moregameInfoArtorsList.addAll(gameInfoArtorsList);
                // This replaces the empty list created earlier; the extra must be present, because
                // findViews calls isEmpty on it.
                mInfoList = (List<RoomInfoChat>) intent.getSerializableExtra("mInfoList");
            }
            // Moves role-2 entries to the spectator list; i-- after remove makes the element
            // shifted into slot i get checked. Example: [A(1), B(2), C(2)] removes B at i=1, steps
            // back, then removes C at i=1.
            for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                if (gameInfoArtorsList.get(i).getRole() == 2) {
                    audienceGameInfoArtorsList.add(gameInfoArtorsList.get(i));
                    gameInfoArtorsList.remove(i);
                    i--;
                }
            }
        } else {
            Audience = true;
        }
        // Sends the enter-room packet; its reply comes back as MessageResult.getRoomData.
        needRoom();
        findViews();
        initEvent();
        loadData();
        // This relies on loadData having filled mUserInfoResul from the cache. When the cache has
        // no "UserInfo", loadData only starts a refresh, and this check is skipped.
        for (int i = 0; i < audienceGameInfoArtorsList.size(); i++) {
            if (mUserInfoResul != null && audienceGameInfoArtorsList.get(i).getUid() == mUserInfoResul.getData().getId()) {
                Audience = true;
            }
        }
        // Starts the first phase countdown; mSecend 30 gives 30000 ms with one tick per second. A
        // zero or negative value starts nothing, so the title keeps its default.
        if (mSecend > 0) {
            if (mMyCountDownTimer != null) {
                mMyCountDownTimer.cancel();
                mMyCountDownTimer = new RoundCountDownTimer(mSecend * 1000, 1000);
                mMyCountDownTimer.start();
            } else {
                mMyCountDownTimer = new RoundCountDownTimer(mSecend * 1000, 1000);
                mMyCountDownTimer.start();
            }
        }
        // A seated player with a word gets the description dialog after one second;
        // DelayedSendTask(1) posts what 2 with type 1, so the text goes out as the 131 packet.
        if (!Audience && word != null) {
            new Thread(new DelayedSendTask(1)).start();
        }
        // Runs after initEvent, so in the resync path this title replaces the word until the
        // server data arrives.
        if (intent.getStringExtra("again") != null) {
            titlebar.setTitle("数据同步中");
        }
    }

    /**
     * Binds the views and attaches the two adapters: the chat adapter over mInfoList and the seat
     * adapter over gameInfoArtorsList with the spectator flag.
     */
    private void findViews() {
        titlebar = (DrawTitleBar) findViewById(R.id.gamestarttitle);
        titlebar.setRoomId(String.valueOf(roomId));
        topRecyclerView = (RecyclerView) findViewById(R.id.personintorecyclerview);
        bottomRecyclerView = (RecyclerView) findViewById(R.id.masegerecyclerview);
        mWorldChatRecycler = (CustomWorldRecyclerView) findViewById(R.id.recycler_world_chat);
        mWorldChatRecycler.setBackgroundColor(getResources().getColor(R.color.gamestart_world_chat));
        chatButtom = (GameStartChatButtom) findViewById(R.id.gamestart_chat_buttom);
        bottomRecyclerView.setHasFixedSize(true);
        mchatLinearLayoutManager = new MyLinearLayoutManager(this);
        mchatLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        bottomRecyclerView.setLayoutManager(mchatLinearLayoutManager);
        mGameReadyPeronInfoChatadapter = new GameReadyPeronInfoChat(this, mInfoList);
        bottomRecyclerView.setAdapter(mGameReadyPeronInfoChatadapter);
        mGameReadyPeronInfoChatadapter.notifyDataSetChanged();
        if (!mInfoList.isEmpty()) {
            // Scrolls to the newest entry that came over from the ready screen.
            bottomRecyclerView.smoothScrollToPosition(mGameReadyPeronInfoChatadapter.getItemCount() - 1);
        }
        topRecyclerView.setHasFixedSize(true);
        personLinearLayoutManager = new MyLinearLayoutManager(this);
        personLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        topRecyclerView.setLayoutManager(personLinearLayoutManager);
        mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(this, gameInfoArtorsList, Audience);
        topRecyclerView.addItemDecoration(new SpaceItemDecoration(3));
        topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
    }

    /**
     * Uses the cached profile when present; otherwise it only starts a refresh. loadData runs only
     * from onCreate, so in that case mUserInfoResul stays null on this screen.
     */
    private void loadData() {
        if (CacheUtils.getObjectCache().contains("UserInfo")) {
            mUserInfoResul = CacheUtils.getObjectCache().get("UserInfo", null);
            // mCoin must be set whenever the cache entry exists, or this line throws.
            myCoinCount = mUserInfoResul.getData().getmCoin();
        } else {
            RemoteApi.refreshUserInfo(getApplicationContext(), mToken);
        }
    }

    /**
     * Wires the title bar and the settings dialog and creates mHandler, which every event, timer
     * and background task uses to reach the UI thread.
     */
    private void initEvent() {
        titlebar.setTitle(word);
        if (Audience) {
            // Spectators do not see the word; this overrides the title set just above.
            titlebar.setTitle("--");
            titlebar.setAudience(R.drawable.audience_stype_sswd_image, true);
        }
        titlebar.setOnSettingClickListener(new DrawTitleBar.OnSettingClickListener() {
            @Override
            public void onSettingClick() {
                // A new dialog is built on each click, seeded with the current sound state and
                // coins.
                mSettingdialog = new Settingdialog(GameStart.this, mSoundOn);
                mSettingdialog.setCoinText(myCoinCount + "");
                mSettingdialog.setSingListener(new Settingdialog.CheckSingButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        // Flips the sound setting and persists it with commit, so the next
                        // onCreate reads the same value.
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

                mSettingdialog.setFinishListener(new Settingdialog.CheckFinshButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        // Same leave sequence as leaveRoom: room packet with the game type, saved
                        // room id reset to 0, act id reset when set. The screen closes even when
                        // the client is null.
                        if (client != null) {
                            JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameStart.this, object);
                            SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
                            if (actId != 0) {
                                SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                            }

                        }
                        mSettingdialog.dismiss();
                        finish();
                    }
                });
            }
        });

        // A Handler built with no Looper argument binds to the thread creating it, here the UI
        // thread, so all list and view changes below run there. Background threads and timers
        // reach it only through sendToHandler.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WODI_GETTEXTAF:
                        // msg.obj is the GameInfoArtors forwarded from ServicetoGamestartEventBus.
                        GameInfoArtors gameInfoArtors = (GameInfoArtors) msg.obj;
                        switch (gameInfoArtors.getShId()) {
                            case 1:
                                // shId 1: the event joins the roster for the ready screen, and its
                                // shId is copied onto the first seated entry with the same uid
                                // only.
                                moregameInfoArtorsList.add(gameInfoArtors);
                                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                                    if (gameInfoArtorsList.get(i).getUid() == gameInfoArtors.getUid()) {
                                        gameInfoArtorsList.get(i).setShId(gameInfoArtors.getShId());
                                        break;
                                    }
                                }
                                break;
                            case 3:
                                // shId 3 copies the shId onto every seated entry with the uid, not
                                // just the first.
                                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                                    if (gameInfoArtorsList.get(i).getUid() == gameInfoArtors.getUid()) {
                                        gameInfoArtorsList.get(i).setShId(gameInfoArtors.getShId());
                                    }
                                }
                                break;
                            case 4:
                                //房间内聊天消息
                                String headImage = null;
                                String nickName = null;
                                int vip = 0;
                                // Resolves the sender in the full list; with duplicate uids the
                                // last match wins. A sender that is not found leaves head and name
                                // null and vip 0.
                                for (int i = 0; i < gameInfoArtorsListAF.size(); i++) {
                                    if (gameInfoArtors.getUid() == gameInfoArtorsListAF.get(i).getUid()) {
                                        headImage = gameInfoArtorsListAF.get(i).getAvatar();
                                        nickName = gameInfoArtorsListAF.get(i).getNickname();
                                        vip = gameInfoArtorsListAF.get(i).getVip();
                                    }
                                }
                                info = new RoomInfoChat();
                                info.setHeadImage(headImage);
                                info.setNameText(nickName);
                                info.setVip(VipMap.getLevel(vip));
                                info.setFmt(gameInfoArtors.getFmt());
                                info.setMsg(gameInfoArtors.getMsg());
                                mInfoList.add(info);
                                // Outer what 7 pushes mInfoList into the chat adapter and scrolls
                                // to the end.
                                sendToHandler(7, "maseegechange");
                                break;
                            case WODI_GETTEXT:
                                // Description phase starts. The running timer is cancelled before
                                // it is replaced, so two timers never write the title; a limit of
                                // 0 or less keeps the old one running.
                                mSecend = gameInfoArtors.getLimit();
                                if (mSecend > 0) {
                                    if (mMyCountDownTimer != null) {
                                        mMyCountDownTimer.cancel();
                                        mMyCountDownTimer = new RoundCountDownTimer(mSecend * 1000, 1000);
                                        mMyCountDownTimer.start();
                                    } else {
                                        mMyCountDownTimer = new RoundCountDownTimer(mSecend * 1000, 1000);
                                        mMyCountDownTimer.start();
                                    }
                                }
                                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                                    // Only the own seat decides the next step: dead shows the
                                    // passive WODI_MANAGE mode, and alive with a word opens the
                                    // input dialog, type 1, sent as packet 131.
                                    if (gameInfoArtorsList.get(i).getUid() == mUserInfoResul.getData().getId()) {
                                        if (gameInfoArtorsList.get(i).getDied() != null) {
                                            mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, WODI_MANAGE, Audience);
                                            topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                        } else {
                                            if (!Audience) {
                                                if (word != null) {
                                                    new Thread(new InputDialogTask(new GameStartInputDialogWoDi(GameStart.this, gameType), 1)).start();
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            case WODI_SPECAK:
                                // Stores the speaker's text and marks them as having spoken; every
                                // seat with that uid is updated.
                                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                                    if (gameInfoArtorsList.get(i).getUid() == gameInfoArtors.getUid()) {
                                        gameInfoArtorsList.get(i).setMtxt(gameInfoArtors.getMtxt());
                                        gameInfoArtorsList.get(i).setSpeak(true);
                                    }
                                }
                                // The adapter changes only for the own seat: dead becomes
                                // WODI_MANAGE, and having spoken becomes WODI_SPECAK. An own seat
                                // that is alive and has not spoken keeps its current adapter.
                                for (int j = 0; j < gameInfoArtorsList.size(); j++) {
                                    if (gameInfoArtorsList.get(j).getUid() == mUserInfoResul.getData().getId()) {
                                        if (gameInfoArtorsList.get(j).getDied() != null) {
                                            mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, WODI_MANAGE, Audience);
                                            topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                        } else if (gameInfoArtorsList.get(j).getSpeak()) {
                                            mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, WODI_SPECAK, Audience);
                                            topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                        }
                                    }
                                }
                                // Spectators always get the speaking mode, which also replaces
                                // whatever the loop above set.
                                if (Audience) {
                                    mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, WODI_SPECAK, Audience);
                                    topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                }
                                break;
                            case WODI_SEACH:
                                // Voting phase: same timer restart as the description phase.
                                mSecend = gameInfoArtors.getLimit();
                                if (mSecend > 0) {
                                    if (mMyCountDownTimer != null) {
                                        mMyCountDownTimer.cancel();
                                        mMyCountDownTimer = new RoundCountDownTimer(mSecend * 1000, 1000);
                                        mMyCountDownTimer.start();
                                    } else {
                                        mMyCountDownTimer = new RoundCountDownTimer(mSecend * 1000, 1000);
                                        mMyCountDownTimer.start();
                                    }
                                }
                                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                                    if (gameInfoArtorsList.get(i).getUid() == mUserInfoResul.getData().getId()) {
                                        if (gameInfoArtorsList.get(i).getDied() == null) {
                                            // An alive own seat gets the adapter built with uid,
                                            // roomId and client, the variant that can send votes;
                                            // a dead own seat gets the passive mode.
                                            mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, mUserInfoResul.getData().getId(), WODI_SEACH, roomId, client, Audience);
                                            topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                        } else {
                                            mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, WODI_MANAGE, Audience);
                                            topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                        }
                                    }
                                }
                                if (Audience) {
                                    mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, mUserInfoResul.getData().getId(), WODI_SEACH, roomId, client, Audience);
                                    topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                }
                                // Fixed announcement entry with head image "police", posted at the
                                // start of each vote.
                                info = new RoomInfoChat();
                                info.setHeadImage("police");
                                info.setNameText("法官");
                                info.setFmt("txt");
                                info.setMsg("投票开始！大家要擦亮眼睛哦！");
                                mInfoList.add(info);
                                sendToHandler(7, "maseegechange");
                                break;
                            case WODI_USER_SEACH:
                                // A vote from frUid to toUid. When sys is "true" the server cast
                                // the vote for the voter, and the names are kept for an
                                // announcement. getSys() must not be null, since equals is called
                                // on it.
                                String direUserNameChoose = null;
                                String direUserNameFrom = null;
                                Boolean votedOnBehalf = false;
                                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                                    if (gameInfoArtorsList.get(i).getUid() == gameInfoArtors.getFrUid()) {
                                        if (gameInfoArtors.getSys().equals("true")) {
                                            //这是代替投票
                                            votedOnBehalf = true;
                                            direUserNameFrom = gameInfoArtorsList.get(i).getNickname();
                                        }
                                        imageUrl = gameInfoArtorsList.get(i).getAvatar();
                                    }
                                    if (gameInfoArtorsList.get(i).getUid() == gameInfoArtors.getToUid() && gameInfoArtors.getSys().equals("true")) {
                                        direUserNameChoose = gameInfoArtorsList.get(i).getNickname();
                                    }
                                }
                                for (int i = 0; gameInfoArtorsList.size() > i; i++) {
                                    // Appends the voter's avatar to the target's vote list,
                                    // creating the list on the first vote. Example: A votes for B,
                                    // so B's list gains A's avatar and A is marked checked.
                                    if (gameInfoArtorsList.get(i).getUid() == gameInfoArtors.getToUid()) {
                                        if (gameInfoArtorsList.get(i).getList() != null) {
                                            List<String> resultlist = gameInfoArtorsList.get(i).getList();
                                            resultlist.add(imageUrl);
                                            gameInfoArtorsList.get(i).setList(resultlist);
                                        } else {
                                            List<String> resultlist=new ArrayList<>();
                                            for (int j = 0; j < resultlist.size(); j++) {
                                                if (imageUrl==resultlist.get(j)){
                                                    resultlist.remove(j);
                                                }
                                            }
                                            resultlist.add(imageUrl);
                                            gameInfoArtorsList.get(i).setList(resultlist);
                                        }
                                    }
                                    if (gameInfoArtors.getFrUid() == gameInfoArtorsList.get(i).getUid()) {
                                        gameInfoArtorsList.get(i).setCheck(true);
                                    }
                                    // Once the own user has voted, or the own seat is already
                                    // checked, the seat list switches to the voted mode; a dead
                                    // own seat then moves to WODI_MANAGE.
                                    if (gameInfoArtors.getFrUid() == mUserInfoResul.getData().getId()) {
                                        mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, mUserInfoResul.getData().getId(), WODI_USER_SEACH, Audience);
                                        topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                    }


                                    if (gameInfoArtorsList.get(i).getUid() == mUserInfoResul.getData().getId()) {
                                        if (gameInfoArtorsList.get(i).getCheck()) {
                                            mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, mUserInfoResul.getData().getId(), WODI_USER_SEACH, Audience);
                                            topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                        }
                                        if (gameInfoArtorsList.get(i).getDied() != null) {
                                            mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, WODI_MANAGE, Audience);
                                            topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                        }
                                    }
                                }
                                if (Audience) {
                                    mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, mUserInfoResul.getData().getId(), WODI_USER_SEACH, Audience);
                                    topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                }
                                // The vote sound plays only with sound on and the app in the
                                // foreground.
                                if(!mSoundOn){
                                }else {
                                    if (AppForegroundUtils.isAppInForeground(GameStart.this, "GameStart")) {
                                        soundPool.play(soundMap.get(1), 1, 1, 0, 0, 1);
                                    }
                                }
                                // Fallback for the voter name when the voter was not found among
                                // the seats.
                                if (direUserNameFrom == null) {
                                    direUserNameFrom = "*";
                                }
                                if (votedOnBehalf) {
                                    info = new RoomInfoChat();
                                    info.setHeadImage("police");
                                    info.setNameText("法官");
                                    info.setFmt("txt");
                                    info.setMsg("我代替" + direUserNameFrom + "投" + direUserNameChoose + "一票");
                                    mInfoList.add(info);
                                    sendToHandler(7, "maseegechange");
                                }
                                break;

                            case WODI_USER_DIED:
                                // Marks the eliminated seat with "die" and keeps its avatar and
                                // name. On every seat it clears the text, vote list, check and
                                // speak flags so the next round starts clean.
                                for (int i = 0; gameInfoArtorsList.size() > i; i++) {
                                    if (gameInfoArtors.getUid() == gameInfoArtorsList.get(i).getUid()) {
                                        gameInfoArtorsList.get(i).setDied("die");
                                        outUrl = gameInfoArtorsList.get(i).getAvatar();
                                        outname = gameInfoArtorsList.get(i).getNickname();
                                    }
                                    gameInfoArtorsList.get(i).setMtxt("");
                                    if(gameInfoArtorsList.get(i).getList()!=null){
                                        gameInfoArtorsList.get(i).getList().clear();
                                    }

                                    if (gameInfoArtorsList.get(i).getCheck()) {
                                        gameInfoArtorsList.get(i).setCheck(false);
                                    }
                                    if (gameInfoArtorsList.get(i).getSpeak()) {
                                        gameInfoArtorsList.get(i).setSpeak(false);
                                    }
                                }
                                // Seated players see the elimination dialog, which
                                // DialogDismissTask closes after 5 seconds; spectators only see
                                // the seat list change.
                                if (!Audience) {
                                    GameOverDialog gameOverDialog = new GameOverDialog(GameStart.this);
                                    gameOverDialog.setHeadImage(outUrl);
                                    gameOverDialog.setName(outname);
                                    gameOverDialog.show();
                                    new Thread(new DialogDismissTask(gameOverDialog)).start();
                                }
                                mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, WODI_USER_DIED, Audience);
                                topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                if(!mSoundOn){
                                }else {
                                    if (AppForegroundUtils.isAppInForeground(GameStart.this, "GameStart")) {
                                        soundPool.play(soundMap.get(2), 1, 1, 0, 0, 1);
                                    }
                                }
                                info = new RoomInfoChat();
                                info.setHeadImage("police");
                                info.setNameText("法官");
                                info.setFmt("txt");
                                // The announcement uses the nickname carried in the event, not the
                                // one found in the seat list.
                                info.setMsg(gameInfoArtors.getNickname()+"冤死，不怕神一样的对手……");
                                mInfoList.add(info);
                                sendToHandler(7, "maseegechange");
                                break;
                            case WODI_USER_PK_START:
                                mSecend = gameInfoArtors.getLimit();
                                if (mSecend > 0) {
                                    if (mMyCountDownTimer != null) {
                                        mMyCountDownTimer.cancel();
                                        mMyCountDownTimer = new RoundCountDownTimer(mSecend * 1000, 1000);
                                        mMyCountDownTimer.start();
                                    } else {
                                        mMyCountDownTimer = new RoundCountDownTimer(mSecend * 1000, 1000);
                                        mMyCountDownTimer.start();
                                    }
                                }

                                // Start of the PK vote: the PK uids go to the adapter variant that
                                // can send votes, unless the own seat is dead.
                                mPkUids = gameInfoArtors.getPks();
                                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                                    if (gameInfoArtorsList.get(i).getUid() == mUserInfoResul.getData().getId()) {
                                        if (gameInfoArtorsList.get(i).getDied() != null) {
                                            mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, WODI_MANAGE, Audience);
                                            topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                        } else {
                                            mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, mUserInfoResul.getData().getId(), WODI_USER_PK_START, roomId, client, mPkUids, Audience);
                                            topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                        }
                                    }
                                }
                                if (Audience) {
                                    mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, mUserInfoResul.getData().getId(), WODI_USER_PK_START, roomId, client, mPkUids, Audience);
                                    topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                }
                                break;
                            case WODI_USER_PK_SPECAK:
                                // Mirrors the speaking case, but with the PK speaking mode.
                                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                                    if (gameInfoArtorsList.get(i).getUid() == gameInfoArtors.getUid()) {
                                        gameInfoArtorsList.get(i).setMtxt(gameInfoArtors.getMtxt());
                                        gameInfoArtorsList.get(i).setSpeak(true);
                                    }
                                }
                                for (int j = 0; j < gameInfoArtorsList.size(); j++) {
                                    if (gameInfoArtorsList.get(j).getUid() == mUserInfoResul.getData().getId()) {
                                        if (gameInfoArtorsList.get(j).getDied() != null) {
                                            mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, WODI_MANAGE, Audience);
                                            topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                        } else if (gameInfoArtorsList.get(j).getSpeak()) {
                                            mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, WODI_USER_PK_SPECAK, Audience);
                                            topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                        }
                                    }
                                }
                                if (Audience) {
                                    mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, WODI_USER_PK_SPECAK, Audience);
                                    topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                }
                                break;
                            case WODI_USER_PK_MSG:
                                // Start of PK descriptions: the timer restarts and per-round seat
                                // state is reset as on an elimination.
                                mSecend = gameInfoArtors.getLimit();
                                if (mSecend > 0) {
                                    if (mMyCountDownTimer != null) {
                                        mMyCountDownTimer.cancel();
                                        mMyCountDownTimer = new RoundCountDownTimer(mSecend * 1000, 1000);
                                        mMyCountDownTimer.start();
                                    } else {
                                        mMyCountDownTimer = new RoundCountDownTimer(mSecend * 1000, 1000);
                                        mMyCountDownTimer.start();
                                    }
                                }
                                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                                    gameInfoArtorsList.get(i).setMtxt("");
                                    if(gameInfoArtorsList.get(i).getList()!=null){
                                        gameInfoArtorsList.get(i).getList().clear();
                                    }

                                    if (gameInfoArtorsList.get(i).getCheck()) {
                                        gameInfoArtorsList.get(i).setCheck(false);
                                    }
                                    if (gameInfoArtorsList.get(i).getSpeak()) {
                                        gameInfoArtorsList.get(i).setSpeak(false);
                                    }
                                }
                                String pkName=null;
                                long[] pks=gameInfoArtors.getPks();
                                if(pks!=null) {
                                    // A PK with more than two players uses the three-person
                                    // dialog. Otherwise exactly two uids are expected, read as
                                    // pks[0] and pks[1].
                                    if (pks.length > 2) {
                                        List<String> avatarslist = new ArrayList<>();
                                        List<String> namelist = new ArrayList<>();
                                        for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                                            for (int j = 0; j < pks.length; j++) {
                                                if (pks[j] == gameInfoArtorsList.get(i).getUid()) {
                                                    avatarslist.add(gameInfoArtorsList.get(i).getAvatar());
                                                    namelist.add(gameInfoArtorsList.get(i).getNickname());
                                                    // Names are joined with "、" in seat order, not in
                                                    // pks order. Example: seats [B, A] with pks [A, B,
                                                    // C] give "B、A" and then the next match.
                                                    pkName=(pkName==null?gameInfoArtorsList.get(i).getNickname():pkName+"、"+gameInfoArtorsList.get(i).getNickname());
                                                }
                                            }
                                        }
                                        // A PK member who is not a spectator gets the dialog with
                                        // the re-describe text; PkDialogTask type 1 closes it
                                        // after 3 seconds and opens the type 2 input, sent as
                                        // packet 136.
                                        boolean inPk = false;
                                        for (int j = 0; j < pks.length; j++) {
                                            if (mUserInfoResul.getData().getId() == pks[j]) {
                                                inPk = true;
                                                if (!Audience) {
                                                    PkThreePersonDialog pkDialog = new PkThreePersonDialog(GameStart.this, avatarslist, namelist);
                                                    pkDialog.setMainText("重新描述");
                                                    pkDialog.show();
                                                    new Thread(new PkDialogTask(pkDialog, 1)).start();
                                                }
                                                break;
                                            }
                                        }
                                        // A non-member only watches: type 2 just closes the dialog
                                        // after 3 seconds.
                                        if (!inPk && !Audience) {
                                            PkThreePersonDialog pkDialog = new PkThreePersonDialog(GameStart.this, avatarslist, namelist);
                                            pkDialog.show();
                                            new Thread(new PkDialogTask(pkDialog, 2)).start();
                                        }
                                    } else {
                                        String leftImage = null;
                                        String rightImage = null;

                                        for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                                            // Avatars for a two-player PK: pks[0] goes left and
                                            // pks[1] goes right; a uid that is not seated leaves
                                            // its side null.
                                            if (pks[0] == gameInfoArtorsList.get(i).getUid() || pks[1] == gameInfoArtorsList.get(i).getUid()) {
                                                if (pks[0] == gameInfoArtorsList.get(i).getUid()) {
                                                    leftImage = gameInfoArtorsList.get(i).getAvatar();
                                                }
                                                if (pks[1] == gameInfoArtorsList.get(i).getUid()) {
                                                    rightImage = gameInfoArtorsList.get(i).getAvatar();
                                                }
                                            }
                                        }
                                        // Same split as the larger PK: members go on to describe
                                        // again, everyone else only sees the dialog for 3 seconds.
                                        if (pks[0] == mUserInfoResul.getData().getId() || pks[1] == mUserInfoResul.getData().getId()) {
                                            if (!Audience) {
                                                PkDialog pkDialog = new PkDialog(GameStart.this);
                                                pkDialog.setMainText("重新描述");
                                                pkDialog.setLeftImage(leftImage);
                                                pkDialog.setRightImage(rightImage);
                                                pkDialog.show();
                                                new Thread(new OverPkDialogTask(pkDialog, 1)).start();
                                            }
                                        } else {
                                            if (!Audience) {
                                                PkDialog pkDialog = new PkDialog(GameStart.this);
                                                pkDialog.setLeftImage(leftImage);
                                                pkDialog.setRightImage(rightImage);
                                                pkDialog.show();
                                                new Thread(new OverPkDialogTask(pkDialog, 2)).start();
                                            }
                                        }


                                    }
                                }
                                // An absent name becomes an empty string in the announcement.
                                String name= pkName==null?"":pkName;
                                info = new RoomInfoChat();
                                info.setHeadImage("police");
                                info.setNameText("法官");
                                info.setFmt("txt");
                                info.setMsg("下面是"+name+"PK时间，大家擦亮眼睛哦！");
                                mInfoList.add(info);
                                sendToHandler(7, "maseegechange");
                                break;
                            case WODI_USER_PK:
                                // A PK vote: the same flow as a normal vote, with the PK mode and
                                // an int flag in place of the Boolean.
                                String pkChooseName = null;
                                String pkFromName = null;
                                int replaced = 0;
                                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                                    if (gameInfoArtorsList.get(i).getUid() == gameInfoArtors.getFrUid()) {
                                        if (gameInfoArtors.getSys().equals("true")) {
                                            //这是代替投票
                                            replaced = 1;
                                            pkFromName = gameInfoArtorsList.get(i).getNickname();
                                        }
                                        imageUrl = gameInfoArtorsList.get(i).getAvatar();
                                    }
                                    if (gameInfoArtorsList.get(i).getUid() == gameInfoArtors.getToUid() && gameInfoArtors.getSys().equals("true")) {
                                        pkChooseName = gameInfoArtorsList.get(i).getNickname();
                                    }
                                }
                                for (int i = 0; gameInfoArtorsList.size() > i; i++) {
                                    if (gameInfoArtorsList.get(i).getUid() == gameInfoArtors.getToUid()) {
                                        if (gameInfoArtorsList.get(i).getList() != null) {
                                            List<String> resultlist = gameInfoArtorsList.get(i).getList();
                                            resultlist.add(imageUrl);
                                            gameInfoArtorsList.get(i).setList(resultlist);
                                        } else {
                                            List<String> resultlist=new ArrayList<>();
                                            for (int j = 0; j < resultlist.size(); j++) {
                                                if (imageUrl==resultlist.get(j)){
                                                    resultlist.remove(j);
                                                }
                                            }
                                            resultlist.add(imageUrl);
                                            gameInfoArtorsList.get(i).setList(resultlist);
                                        }
                                    }
                                }
                                for (int i = 0; gameInfoArtorsList.size() > i; i++) {
                                    if (gameInfoArtors.getFrUid() == gameInfoArtorsList.get(i).getUid()) {
                                        gameInfoArtorsList.get(i).setCheck(true);
                                    }
                                    if (gameInfoArtors.getFrUid() == mUserInfoResul.getData().getId()) {
                                        mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, mUserInfoResul.getData().getId(), WODI_USER_PK, Audience);
                                        topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                    }
                                    if (gameInfoArtorsList.get(i).getUid() == mUserInfoResul.getData().getId()) {
                                        if (gameInfoArtorsList.get(i).getCheck()) {
                                            mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, mUserInfoResul.getData().getId(), WODI_USER_PK, Audience);
                                            topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                        }
                                        if (gameInfoArtorsList.get(i).getDied() != null) {
                                            mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, WODI_MANAGE, Audience);
                                            topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                        }
                                    }
                                }
                                if (Audience) {
                                    mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, mUserInfoResul.getData().getId(), WODI_USER_PK, Audience);
                                    topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                }
                                // Same sound gate as the normal vote, written as one condition.
                                if (mSoundOn && AppForegroundUtils.isAppInForeground(GameStart.this, "GameStart")) {
                                    soundPool.play(soundMap.get(1), 1, 1, 0, 0, 1);
                                }
                                if (replaced == 1) {
                                    info = new RoomInfoChat();
                                    info.setHeadImage("police");
                                    info.setNameText("法官");
                                    info.setFmt("txt");
                                    info.setMsg("我代替" + pkFromName + "投" + pkChooseName + "一票");
                                    mInfoList.add(info);
                                    sendToHandler(7, "maseegechange");
                                }
                                break;
                            case WODI_CATTER_START:
                                // mThrowCount counts dice throws this round. It is reset here so
                                // that the click handlers below send packet 140 at most once per
                                // round.
                                mThrowCount=0;
                                String names=null;
                                List<String> avatarslist = new ArrayList<>();
                                List<String> namelist = new ArrayList<>();
                                // Dice tiebreak starts: the timer restarts and mSecend now holds
                                // this event's limit, which later sets how long the multi-player
                                // throw dialog stays open.
                                mSecend = gameInfoArtors.getLimit();
                                if (mSecend > 0) {
                                    if (mMyCountDownTimer != null) {
                                        mMyCountDownTimer.cancel();
                                        mMyCountDownTimer = new RoundCountDownTimer(mSecend * 1000, 1000);
                                        mMyCountDownTimer.start();
                                    } else {
                                        mMyCountDownTimer = new RoundCountDownTimer(mSecend * 1000, 1000);
                                        mMyCountDownTimer.start();
                                    }
                                }
                                mDiceUids = gameInfoArtors.getPks();
                                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                                    gameInfoArtorsList.get(i).setMtxt("");
                                    if(gameInfoArtorsList.get(i).getList()!=null){
                                        gameInfoArtorsList.get(i).getList().clear();
                                    }

                                    if (gameInfoArtorsList.get(i).getCheck()) {
                                        gameInfoArtorsList.get(i).setCheck(false);
                                    }
                                    if (gameInfoArtorsList.get(i).getSpeak()) {
                                        gameInfoArtorsList.get(i).setSpeak(false);
                                    }
                                    // Collects avatar, nickname and joined names of the dice
                                    // players in seat order while resetting per-round state.
                                    for (int j = 0; j < mDiceUids.length; j++) {
                                        if (mDiceUids[j]==gameInfoArtorsList.get(i).getUid()){
                                            avatarslist.add(gameInfoArtorsList.get(i).getAvatar());
                                            namelist.add(gameInfoArtorsList.get(i).getNickname());
                                            names=(names==null?gameInfoArtorsList.get(i).getNickname():names+"、"+gameInfoArtorsList.get(i).getNickname());
                                        }
                                    }
                                }

                                // With more than two players in the tiebreak, the multi-player
                                // dialogs are used. With two, the code reads mDiceUids[0] and mDiceUids[1] and
                                // avatarslist.get(0) and get(1), so the server must send at least
                                // two uids that match seated players.
                                if (mDiceUids.length>2){
                                    boolean inDice = false;
                                    for (int i=0;i<mDiceUids.length;i++){
                                        if(mUserInfoResul.getData().getId()==mDiceUids[i]){
                                            inDice = true;
                                            if (!Audience) {
                                                // Each dice player gets a dialog showing the first
                                                // face; its button sends the 140 throw packet once,
                                                // and OverMorePkDismissTask closes it after mSecend
                                                // seconds.
                                                mStartOverMorePk = new GameStartOverMorePk(GameStart.this,avatarslist,namelist);
                                                mStartOverMorePk.show();
                                                mStartOverMorePk.getImageView().setBackgroundResource(R.drawable.dice_1);
                                                mStartOverMorePk.setCheckButtonOnclick(new GameStartOverMorePk.CheckButtonOnclick() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (mThrowCount==0) {
                                                            if (client != null) {
                                                                JSONObject object = PacketBuilder.buildRoomPacket140(roomId);
                                                                PacketSender.send(client, Enums.MessageType.UNDERCOVER.getMessageType(), GameStart.this, object);
                                                            }
                                                            mThrowCount++;
                                                            mStartOverMorePk.dismiss();
                                                        }
                                                    }
                                                });
                                                new Thread(new OverMorePkDismissTask(mStartOverMorePk)).start();
                                            }
                                           break;
                                        }
                                    }
                                    // Other seated players watch the multi-player dialog for 3
                                    // seconds.
                                    if (!inDice && !Audience) {
                                        PkThreePersonDialog pkDialog = new PkThreePersonDialog(GameStart.this, avatarslist, namelist);
                                        pkDialog.setMainText("看他们投骰子吧");
                                        pkDialog.show();
                                        new Thread(new PkDialogTask(pkDialog, 2)).start();
                                    }
                                }else {
                                    if (mDiceUids[0]==mUserInfoResul.getData().getId() || mDiceUids[1]==mUserInfoResul.getData().getId()){
                                        if (!Audience) {
                                            // A dice player in a two-player tiebreak gets the
                                            // throw dialog; its click sends packet 140 while
                                            // mThrowCount is 0 and then raises the count.
                                            mGameStartOverPk = new GameStartOverPk(GameStart.this);
                                            mGameStartOverPk.setLeftImageUrl(avatarslist.get(0));
                                            mGameStartOverPk.setRightImageUrl(avatarslist.get(1));
                                            mGameStartOverPk.show();
                                            mGameStartOverPk.setCheckButtonOnclick(new GameStartOverPk.CheckButtonOnclick() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (mThrowCount==0){
                                                        if (client != null) {
                                                                JSONObject object = PacketBuilder.buildRoomPacket140(roomId);
                                                                PacketSender.send(client, Enums.MessageType.UNDERCOVER.getMessageType(), GameStart.this, object);
                                                            }
                                                        mGameStartOverPk.dismiss();
                                                        new Thread(new OverPkDismissTask(mGameStartOverPk)).start();
                                                        mThrowCount++;
                                                        mGameStartOverPk.dismiss();
                                                    }
                                                }
                                            });
                                        }
                                    }else {
                                        // Other seated players see the two avatars with a waiting
                                        // text for 3 seconds.
                                        if (!Audience) {
                                            PkDialog pkDialog = new PkDialog(GameStart.this);
                                            pkDialog.setLeftImage(avatarslist.get(0));
                                            pkDialog.setRightImage(avatarslist.get(1));
                                            pkDialog.setMainText("等待玩家投骰子中...");
                                            pkDialog.show();
                                            new Thread(new OverPkDialogTask(pkDialog, 2)).start();
                                        }
                                    }
                                }
                                // The seat adapter gets the dice uids so it can mark the players
                                // in the tiebreak.
                                mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, mDiceUids, WODI_CATTER_START, Audience);
                                topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                String txtname=names==null?"":names;
                                info = new RoomInfoChat();
                                info.setHeadImage("police");
                                info.setNameText("法官");
                                info.setFmt("txt");
                                info.setMsg("下面是"+txtname+"PK时间，大家擦亮眼睛哦！");
                                mInfoList.add(info);
                                sendToHandler(7, "maseegechange");
                                break;
                            case WODI_CATTER_USER:
                                // Stores the reported dice number on the matching seat. When the
                                // report is the own throw and non-zero, the dice animation runs on
                                // whichever throw dialog matches the tiebreak size.
                                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                                    if (gameInfoArtorsList.get(i).getUid() == gameInfoArtors.getUid()) {
                                        gameInfoArtorsList.get(i).setNumber(gameInfoArtors.getNumber());
                                    }
                                    if (gameInfoArtors.getUid() == mUserInfoResul.getData().getId()) {
                                        if(gameInfoArtors.getNumber()!=0){
                                            shakePlug=gameInfoArtors.getNumber();
                                            // mStartOverMorePk and mGameStartOverPk are only
                                            // created for a non-spectator dice player, so this
                                            // branch needs the own user to have had a throw
                                            // dialog.
                                            if (mDiceUids.length>2){
                                                DiceAnimator diceAnimator = new DiceAnimator();
                                                diceAnimator.startRolling(shakePlug, mStartOverMorePk.getImageView());
                                            }else {
                                                DiceAnimator diceAnimator = new DiceAnimator();
                                                diceAnimator.startRolling(shakePlug, mGameStartOverPk.getCenterImage());
                                            }
                                        }
                                    }
                                }
                                // The adapter also gets the uid whose result just came in.
                                mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, mDiceUids, WODI_CATTER_USER, Audience,gameInfoArtors.getUid());
                                topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                                break;
                            case WODI_GET_RESULT:
                                // Picks the sound from the own side. Example: winner 1 and
                                // undercover equal to the own uid plays key 3; winner 1 with
                                // another undercover plays key 4; any other winner value swaps
                                // them.
                                if(mSoundOn){
                                    if (gameInfoArtors.getWinner()==1){
                                        if(gameInfoArtors.getUndercover() == mUserInfoResul.getData().getId()) {
                                            if (AppForegroundUtils.isAppInForeground(GameStart.this, "GameStart")) {
                                                soundPool.play(soundMap.get(3), 1, 1, 0, 0, 1);
                                            }
                                        }else {
                                            if (AppForegroundUtils.isAppInForeground(GameStart.this, "GameStart")) {
                                                soundPool.play(soundMap.get(4), 1, 1, 0, 0, 1);
                                            }

                                        }
                                    }else{
                                        if(gameInfoArtors.getUndercover() == mUserInfoResul.getData().getId()) {
                                            if (AppForegroundUtils.isAppInForeground(GameStart.this, "GameStart")) {
                                                soundPool.play(soundMap.get(4), 1, 1, 0, 0, 1);
                                            }
                                        }else {
                                            if (AppForegroundUtils.isAppInForeground(GameStart.this, "GameStart")) {
                                                soundPool.play(soundMap.get(3), 1, 1, 0, 0, 1);
                                            }
                                        }
                                    }
                                }
                                // Winner 1 shows the failure dialog, any other value the victory
                                // dialog; both get the two words, the seats, the undercover uid
                                // and the two coin values.
                                if(gameInfoArtors.getWinner()==1){
                                    mCivilianFailureDialog=new CivilianFailureDialog(GameStart.this,gameInfoArtors.getUcWord(),gameInfoArtors.getcWord(),gameInfoArtorsList,gameInfoArtors.getUndercover(),gameInfoArtors.getCCoin(),gameInfoArtors.getuCCoin());
                                    mCivilianFailureDialog.show();
                                }else{
                                    mCivilianVictorDialog=new CivilianVictoryDialog(GameStart.this,gameInfoArtors.getUcWord(),gameInfoArtors.getcWord(),gameInfoArtorsList,gameInfoArtors.getUndercover(),gameInfoArtors.getCCoin(),gameInfoArtors.getuCCoin());
                                    mCivilianVictorDialog.show();
                                }
                                winner = gameInfoArtors.getWinner();
                                undercoverId = gameInfoArtors.getUndercover();
                                try {
                                    Timer timer = new Timer();
                                    // After (limit + 2) seconds, for example 7000 ms for limit 5,
                                    // the timer thread closes the result dialogs and releases the
                                    // sound pool.
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            if (mCivilianVictorDialog != null) {
                                                mCivilianVictorDialog.dismiss();
                                            }
                                            if (mCivilianFailureDialog != null) {
                                                mCivilianFailureDialog.dismiss();
                                            }
                                           // The dedup runs on the UI thread, where the roster is
                                           // read. It keeps the first entry per uid, and b--
                                           // rechecks the element shifted into slot b. Example:
                                           // [A, B, A, C, B] becomes [A, B, C].
                                           mHandler.post(new Runnable() {
                                               @Override
                                               public void run() {
                                           for(int a=0;a<moregameInfoArtorsList.size()-1;a++){
                                                for (int b=a+1;b<moregameInfoArtorsList.size();b++){
                                                    if(moregameInfoArtorsList.get(b).getUid()==moregameInfoArtorsList.get(a).getUid()){
                                                        moregameInfoArtorsList.remove(b);
                                                        b--;
                                                    }
                                                }
                                           }
                                               }
                                           });
                                            if (soundPool != null) {
                                                soundPool.release();
                                            }
                                        }
                                    }, (gameInfoArtors.getLimit() + 2) * 1000);
                                } catch (Exception e) {
                                }
                                break;
                            case 7:
                                //回到准备界面，带上玩家列表
                                Log.e("===========", "========222222222========");
                                // shId 7 sends the game back to the ready screen: the private
                                // variant when any seated player is the owner, otherwise the
                                // public one. The loop stops at the first owner.
                                int ownerFound=0;
                                for(int i=0;i<gameInfoArtorsList.size();i++){
                                    if(gameInfoArtorsList.get(i).isOwner()){
                                        ownerFound=1;
                                        break;
                                    }else {
                                        ownerFound=0;
                                    }
                                }
                                Intent intentg=null;
                                if (ownerFound!=0){
                                    intentg= new Intent(GameStart.this, GameReadyPrivate.class);
                                }else {
                                    intentg= new Intent(GameStart.this, GameReady.class);
                                }
                                intentg.putExtra("roomId", String.valueOf(roomId));
                                intentg.putExtra("gameinfolist", (Serializable) moregameInfoArtorsList);
                                startActivity(intentg);
                                finish();
                                // The saved word is cleared so a later reconnect does not restore
                                // it.
                                SharedPreferencesUtils.put(GameStart.this, "word", "");
                                break;
                        }
                        break;
                    case 6:
                        // Reconnect after a socket restart: with an act id the server is asked
                        // whether the user may rejoin, otherwise the user leaves.
                        PromptUtils.showToast("掉线重连中....", Toast.LENGTH_SHORT);
                        if (actId != 0) {
                            checkCanInRoom();
                        } else {
                            leaveRoom();
                        }
                        break;
                    case 11:
                        // Redraws the seats in the elimination mode without changing any data.
                        mGameStartPersonInfoRecyclerAdapter = new GameStartPersonInfoRecycler(GameStart.this, gameInfoArtorsList, WODI_USER_DIED, Audience);
                        topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
                        break;
                    // Posted by checkCanInRoom when rejoining is allowed; it sends the enter-room
                    // packet again.
                    case 22://需要进去房间
                        needRoom();
                        break;
                    case 2:
                        // obj is the send type from DelayedSendTask or a PK task: 1 sends the text
                        // as packet 131 and any other value as packet 136.
                        int sendType=(Integer) msg.obj;
                        if (word != null) {
                            new Thread(new InputDialogTask(new GameStartInputDialogWoDi(GameStart.this, gameType), sendType)).start();
                        }
                        break;
                    case 3:
                        // Shows the seconds in the title, or "--" when the value is zero or
                        // negative.
                        mSecend = (Integer) msg.obj;
                        if (mSecend > 0) {
                            titlebar.setTime(mSecend + "s");
                        } else {
                            titlebar.setTime("--");
                        }
                        break;
                    case 7:
                        // Refreshes the chat from mInfoList and jumps to the last entry without
                        // animation.
                        mGameReadyPeronInfoChatadapter.setData(mInfoList);
                        mGameReadyPeronInfoChatadapter.notifyDataSetChanged();
                        if (!mInfoList.isEmpty()) {
                            mchatLinearLayoutManager.scrollToPosition(mGameReadyPeronInfoChatadapter.getItemCount() - 1);
                        }
                        break;
                    case 8:
                        if (client != null) {
                            // Description text from the input dialog, sent as packet 131; an empty
                            // text is sent when the dialog times out.
                            JSONObject object = PacketBuilder.buildTxtRoomPacket131((String) msg.obj, roomId);
                            PacketSender.send(client, Enums.MessageType.UNDERCOVER.getMessageType(), GameStart.this, object);
                        }
                        break;
                    case 9:
                        if (client != null) {
                            JSONObject object = PacketBuilder.buildTxtRoomPacket136((String) msg.obj, roomId);
                            PacketSender.send(client, Enums.MessageType.UNDERCOVER.getMessageType(), GameStart.this, object);
                        }
                        break;
                    case 10:
                        PromptUtils.showToast("进入房间失败", Toast.LENGTH_SHORT);
                        // Entering failed: the room packet goes out with type 100 instead of the
                        // game type, then the screen closes and the saved word is cleared.
                        JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, 100);
                        PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameStart.this, object);
                        finish();
                        SharedPreferencesUtils.put(GameStart.this, "word", "");
                        break;

                }
            }

        };
    }

    /**
     * Phase countdown that writes the remaining whole seconds to the title and plays the countdown
     * sound once near 3 seconds left.
     */
    class RoundCountDownTimer extends CountDownTimer {
        public RoundCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Ticks are about one second apart, so only one tick falls between 3000 and 3998 ms;
            // the sound then plays once per countdown.
            if (l > 2999 && l < 3999) {
                if(mSoundOn){
                    if (AppForegroundUtils.isAppInForeground(GameStart.this, "GameStart")) {
                        soundPool.play(soundMap.get(5), 1, 1, 0, 0, 1);
                    }
                }
            }
            // Integer division rounds down: 3500 ms remaining shows "3s".
            titlebar.setTime(l / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the time field shows "--".
            titlebar.setTime("--");
        }
    }

    /**
     * Exactly one of the two lists is visible: world chat or room chat.
     */
    public void setRecyclerVisible(boolean isWorldChat) {
        if (isWorldChat) {
            mWorldChatRecycler.setVisibility(View.VISIBLE);
            bottomRecyclerView.setVisibility(View.GONE);
        } else {
            mWorldChatRecycler.setVisibility(View.GONE);
            bottomRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 发消息
     */
    public void sendMessage(String mTxt, boolean isWorld) {
        // Every space is replaced with '*' before sending. Room chat goes as a ROOM chat packet,
        // world chat as a WORLD_CHAT packet with atId and 3. Nothing is sent when the client is
        // null.
        String newtxt=doFilter(mTxt,word);
        if (client != null) {
            if (!isWorld) {
                JSONObject object = PacketBuilder.buildChatPacket("txt", newtxt, roomId);
                PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), this, object);
            } else {
                JSONObject object = PacketBuilder.buildAtPacket("txt", newtxt, atId, 3);
                PacketSender.send(client, Enums.MessageType.WORLD_CHAT.getMessageType(), this, object);
            }
        }
    }

    public EditText getChatEdit() {
        return chatButtom.getEditText();
    }

    public List<String> getCollect() {
        return chatButtom.getCollect();
    }

    public void setOnItemExpression(String url) {
        if (client != null) {
            // Sends an expression as an "img" chat message whose content is the given URL.
            JSONObject object = PacketBuilder.buildChatPacket("img", url, roomId);
            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), this, object);
        }
    }

    @Subscribe
    public void ServicetoGamestartEventBus(GameInfoArtors data) {
        // Events with room id 0 always pass; any other id must equal this room. Either way the
        // event is handed to the UI thread as what 1.
        if (data.getRoomId() != 0) {
            if (data.getRoomId() == roomId) {
                sendToHandler(WODI_GETTEXTAF, data);
            }
        } else {
            sendToHandler(WODI_GETTEXTAF, data);
        }


    }

    public void needRoom() {
        if (client != null) {
            // Sends the enter-room packet for roomId when the client exists; the reply arrives in
            // ServicetoGameReadyEventBus.
            JSONObject object = PacketBuilder.buildRoomEnterPacket(roomId);
            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), this, object);
        }
    }

    @Subscribe
    public void ServicetoGameReadyEventBus(MessageResult.getRoomData data) {
        Log.e(TAG, "ServicetoGameReadyEventBus: 断线");
        List<GameInfoArtors> mlist = new ArrayList<>();
        List<RoomInfoChat> infoList = new ArrayList<>();
        // An empty word is restored from the saved value, so a resync shows the word again.
        if (word==null||TextUtils.isEmpty(word)){
            word=SharedPreferencesUtils.get(this, "word","").toString();
            titlebar.setTitle(word);
        }
        if(data.getCode()==0) {
            if (data.getStatus() == 2) {
                moregameInfoArtorsList.clear();
                audienceGameInfoArtorsList.clear();
                moregameInfoArtorsList = data.getGameInfoArtorses();
                // Copies each player into mlist once for every entry sharing its uid; with unique
                // uids this is a plain copy in server order.
                for(int i=0;i<moregameInfoArtorsList.size();i++){
                    for (GameInfoArtors artors:moregameInfoArtorsList){
                        if(artors.getUid()==moregameInfoArtorsList.get(i).getUid()){
                            mlist.add(artors);
                        }
                    }
                }
                gameInfoArtorsList.clear();
                gameInfoArtorsList.addAll(mlist);
                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                    // The server's dead flag is turned into the "die" marker that all getDied()
                    // checks in the handler look for.
                    if (gameInfoArtorsList.get(i).isDead()) {
                        gameInfoArtorsList.get(i).setDied("die");
                    }
                }
            } else if (data.getStatus() == 1) {
                Log.e(TAG, "ServicetoGameReadyEventBus: gamready===000");
                int ownerFound=0;
                for(int i=0;i<gameInfoArtorsList.size();i++){
                    if(gameInfoArtorsList.get(i).isOwner()){
                        Log.e(TAG, "handleMessage: 00000");
                        ownerFound=1;
                        break;
                    }else {
                        ownerFound=0;

                    }
                }
                Log.e(TAG, "handleMessage: isOwner=="+(ownerFound!=0));
                Intent intent=null;
                if (ownerFound!=0){
                    intent= new Intent(GameStart.this, GameReadyPrivate.class);
                }else {
                    intent= new Intent(GameStart.this, GameReady.class);
                }
                intent.putExtra("roomId", String.valueOf(roomId));
                // Here the current seat list is passed on, whereas the shId 7 path passes the
                // roster.
                intent.putExtra("gameinfolist", (Serializable) gameInfoArtorsList);
                startActivity(intent);
                finish();

            } else if (data.getStatus() == 0 || data.getStatus()==2) {
            } else {
                sendToHandler(10, "进入房间失败了");
            }
        }else {
            sendToHandler(10, "进入房间失败");
        }
    }

    @Subscribe
    public void ServicetoGameReadyEventBus(EventBusData data) {
        if (data.getCode() == 4) {
            word = "重新描述";
            sendToHandler(6, "socketrestart");
        }
    }

    /**
     * Puts a message on mHandler's queue, so it needs initEvent to have run; callers on any thread
     * thereby move their work onto the UI thread.
     */
    public void sendToHandler(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    private int mCanInRoomData;
    private CivilianFailureDialog mCivilianFailureDialog;
    private CivilianVictoryDialog mCivilianVictorDialog;
    private RoundCountDownTimer mMyCountDownTimer;

    //判断是否能进房间
    public int checkCanInRoom() {
        mCanInRoomData = 2;
        // Asks the server over HTTP whether this user may rejoin room roomId for actId. Data 1
        // posts what 22 to enter again; any other value, or a failed request, leaves the room.
        ApiRequests.canInRoom(mToken, 130, actId, roomId).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult result) {
                onCanInRoomFailure((GameCanInRoom) result);
            }

            public void onCanInRoomFailure(GameCanInRoom result) {
                leaveRoom();
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                handleCanInRoom((GameCanInRoom) result);
            }

            public void handleCanInRoom(GameCanInRoom result) {
                if (result.getData() == 1) {
                    sendToHandler(22, "进去房间");
                } else {
                    leaveRoom();
                }
            }
        });
        return mCanInRoomData;
    }

    /** Sends the leave packet, clears the saved room id (and act id when set) and closes. */
    private void leaveRoom() {
        JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, gameType);
        PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameStart.this, object);
        SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
        if (actId != 0) {
            SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
        }

        // The saved word is cleared after finish so a later start does not restore it.
        finish();
        SharedPreferencesUtils.put(GameStart.this, "word", "");
    }

    /**
     * Empty on purpose as far as the code shows: back does nothing, so the room is left only
     * through the paths that also send the leave packet.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown, unsubscribes, removes the screen from the stack, closes any result
        // dialog, frees the sounds and unregisters the world chat list.
        super.onDestroy();
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
        if (mCivilianFailureDialog != null) {
            mCivilianFailureDialog.dismiss();
        }
        if (mCivilianVictorDialog != null) {
            mCivilianVictorDialog.dismiss();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        if (mWorldChatRecycler != null) {
            mWorldChatRecycler.unRegister();
        }
    }


    /**
     * Waits one second on its own thread, then posts what 2 with the given type to open the
     * description input.
     */
    public class DelayedSendTask implements Runnable {
        private int messageWhat;

        public DelayedSendTask(int what) {
            messageWhat = what;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(1000);
                sendToHandler(2, messageWhat);
            } catch (Exception e) {
            }
        }
    }
    /**
     * Sets up the description dialog and its 30-second timeout. A click sends the typed text,
     * cancels the timeout and closes the dialog; the timeout instead sends an empty text. Type 1
     * posts what 8 (packet 131) and any other type posts what 9 (packet 136).
     */
    public class InputDialogTask implements Runnable {

        private GameStartInputDialogWoDi inputDialog;
        private int sendType;
        private TimerTask timeoutTask;
        private String inputText;
        public InputDialogTask(GameStartInputDialogWoDi dialog, int type) {
            inputDialog = dialog;
            sendType = type;
        }

        @Override
        public void run() {
            try {
                inputDialog.setMessage(word);
                Timer timer = new Timer();
                inputDialog.setCheckButtonOnclick(new GameStartInputDialogWoDi.CheckButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        inputText = inputDialog.getInputText();
                        if (sendType == 1) {
                            sendToHandler(8, inputText);
                        } else {
                            sendToHandler(9, inputText);
                        }
                        // Cancelling stops the empty-text send, so each dialog sends only once.
                        timeoutTask.cancel();
                        inputDialog.dismissAndShowKeyboard();
                    }
                });
                timeoutTask = new TimerTask() {
                    @Override
                    public void run() {
                        inputText = "";
                        if (sendType == 1) {
                            sendToHandler(8, inputText);
                        } else {
                            sendToHandler(9, inputText);
                        }
                        inputDialog.dismissAndShowKeyboard();
                    }
                };
                // The timeout runs on the Timer's own thread; sendToHandler still moves the send
                // onto the UI thread.
                timer.schedule(timeoutTask, 30000);
            } catch (Exception e) {
            }

        }
    }
    /**
     * Closes the elimination dialog 5 seconds after the task runs.
     */
    public class DialogDismissTask implements Runnable {

        private GameOverDialog dialog;

        public DialogDismissTask(GameOverDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            try {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        dialog.dismissDialog();
                    }
                }, 5000);
            } catch (Exception e) {
            }
        }
    }
    /**
     * Closes a PK dialog after 3 seconds. Type 1 then opens the PK description input (what 2 with
     * type 2); type 2 only closes it. Any other type leaves timerTask null, so schedule throws,
     * the catch swallows it, and nothing is scheduled.
     */
    public class PkDialogTask implements Runnable {
        private PkThreePersonDialog pkDialog;
        private int resultType;
        private TimerTask timerTask;

        public PkDialogTask(PkThreePersonDialog dialog, int type) {
            pkDialog = dialog;
            resultType = type;
        }

        @Override
        public void run() {
            try {
                Timer timer = new Timer();
                if (resultType == 1) {
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            pkDialog.dismissDialog();
                            sendToHandler(2, 2);
                        }
                    };
                }
                if (resultType == 2) {
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            pkDialog.dismissDialog();
                        }
                    };
                }

                timer.schedule(timerTask, 3000);
            } catch (Exception e) {
            }
        }
    }
    /**
     * Same timing and types as PkDialogTask, for the two-player PkDialog.
     */
    public class OverPkDialogTask implements Runnable {
        private PkDialog pkDialog;
        private int resultType;
        private TimerTask timerTask;

        public OverPkDialogTask(PkDialog dialog, int type) {
            pkDialog = dialog;
            resultType = type;
        }

        @Override
        public void run() {
            try {
                Timer timer = new Timer();
                if (resultType == 1) {
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            pkDialog.dismissDialog();
                            sendToHandler(2, 2);
                        }
                    };
                }
                if (resultType == 2) {
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            pkDialog.dismissDialog();
                        }
                    };
                }

                timer.schedule(timerTask, 3000);
            } catch (Exception e) {
            }
        }
    }
    /**
     * Closes the multi-player throw dialog after mSecend seconds, read when run executes. A
     * negative value makes schedule throw, which is swallowed.
     */
    public class OverMorePkDismissTask implements  Runnable{
        private GameStartOverMorePk overMorePkDialog;

        public OverMorePkDismissTask(GameStartOverMorePk dialog){
            overMorePkDialog=dialog;
        }
        @Override
        public void run() {
            try {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        overMorePkDialog.dismiss();
                    }
                }, mSecend*1000);
            } catch (Exception e) {
            }
        }
    }
    /**
     * Replaces the throw dialog's click handler with one that closes first and then sends the 140
     * packet once per round, and closes the dialog after 5 seconds in any case.
     */
    public class OverPkDismissTask implements  Runnable{
        private GameStartOverPk overPkDialog;

        public OverPkDismissTask(GameStartOverPk dialog){
            overPkDialog=dialog;
        }
        @Override
        public void run() {
            try {
                overPkDialog.setCheckButtonOnclick(new GameStartOverPk.CheckButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        if(mThrowCount==0) {
                            overPkDialog.dismiss();
                            if (client != null) {
                                JSONObject object = PacketBuilder.buildRoomPacket140(roomId);
                                PacketSender.send(client, Enums.MessageType.UNDERCOVER.getMessageType(), GameStart.this, object);
                            }
                            mThrowCount++;
                        }
                    }
                });
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        overPkDialog.dismiss();
                    }
                }, 5000);
            } catch (Exception e) {
            }
        }
    }
    //把内容中的空格替换成*
    public String doFilter(String content,String sensitiveWord) {
        // Replaces each space in content with '*'. Example: "a b c" becomes "a*b*c". A null
        // content returns a single space.
        String replacement ="*";
        String filterChars = " ";
        String result=" ";
        if(content != null && filterChars != null) {
            char[] contentChars = content.toCharArray();
            char[] sensitiveWordsChars= filterChars.toCharArray();
            for (int i = 0; i < contentChars.length; i++) {
                for (int j = 0;j < sensitiveWordsChars.length; j++) {
                    if (contentChars[i] == (sensitiveWordsChars[j])) {
                        contentChars[i] = replacement.toCharArray()[0];
                    }
                }
            }
            result = new String(contentChars);
        }
        return result;
    }
    /**
     * Returning false keeps the options menu from being shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page "entry" together with the session.
        MobclickAgent.onPageStart("entry");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records this screen as the current one in the stack when it goes to the background, then
        // ends the analytics page and session.
        ActivityStack.getInstance().setCurrentActivity(this);
        MobclickAgent.onPageEnd("entry");
        MobclickAgent.onPause(this);
    }

}
