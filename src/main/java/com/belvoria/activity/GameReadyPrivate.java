/*
 * Runs the waiting screen of a private game room. It shows the players in a three-column grid and
 * the room chat, sends ready, chat, enter and room packets over the shared socket client, and
 * opens one of three game screens when the server starts a round. Server messages arrive as
 * EventBus events, possibly off the main thread. They edit the player and chat lists and post
 * numbered messages to mHandler, which does the view work on the main thread. While the screen is
 * open the room id is stored under game_rooid. Each exit the user triggers sends the room packet,
 * resets game_rooid and, when an act id was assigned, resets act_id before finishing. Two
 * countdowns drive the title clock: an entry timeout that is cancelled by pressing ready, and a
 * ready countdown whose length comes from the server.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.belvoria.R;
import com.belvoria.adapter.GamePersonInfoRecyclerPrivate;
import com.belvoria.adapter.GameReadyPeronInfoChat;
import com.belvoria.core.GameActivityStack;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.EventBusData;
import com.belvoria.lib.model.GameCanInRoom;
import com.belvoria.lib.model.GameInfoArtors;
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
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.utils.VipMap;
import com.belvoria.lib.widget.DrawTitleBar;
import com.belvoria.lib.widget.animation.SpaceItemDecorationGameReady;
import com.belvoria.lib.widget.dialog.GameReadyGoldLack;
import com.belvoria.lib.widget.dialog.GameReadyShareDialog;
import com.belvoria.lib.widget.dialog.InviteShareDialog;
import com.belvoria.lib.widget.dialog.Settingdialog;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.recyclerview.base.MyGridLayoutManager;
import com.belvoria.recyclerview.base.MyLinearLayoutManager;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.share.dialog.GameReadyKickUser;
import com.belvoria.share.sns.QqShare;
import com.belvoria.share.sns.WeChatShare;
import com.belvoria.ui.CustomWorldRecyclerView;
import com.belvoria.widget.chat.buttom.expression.GameReadyPrivateChatButtom;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 私人房间的游戏准备页面
 */
public class GameReadyPrivate extends AppCompatActivity implements GamePersonInfoRecyclerPrivate.DeleteUserListener,
        GameReadyKickUser.KickUerInterface {
    /**
     * Adapter for the player grid. It is built from gameInfoArtorsList and the owner flag, and its
     * delete callback lands in deleteUser on this activity.
     */
    private GamePersonInfoRecyclerPrivate gamePesonInfoRecycler;
    private RecyclerView personinfoRecycler;
    private RecyclerView masegeRecycler;
    /**
     * Players in the room as last known. Full room replies replace it with a new list object,
     * while join, exit, ready and kick messages edit it in place. It is seeded from the
     * gameinfolist extra when present and is passed to the game screen at start.
     */
    private List<GameInfoArtors> gameInfoArtorsList;
    private CustomWorldRecyclerView mWorldChatRecycler;
    /**
     * Player list taken from the shId 160 start message and passed to GameCattleStart as the
     * uselist extra.
     */
    private ArrayList<GameInfoCattleArtorsTwo> gameInfoCattleArtorsList;
    private ArrayList<GameInfoCattleArtors> gameInfoCattleArtorsAll ;
    private BaseApplication application;
    private SocketClient client;
    private RoomInfoChat info;
    private MyGridLayoutManager mLinearLayoutManager;
    private DrawTitleBar titleBar;
    private GameReadyPeronInfoChat mGameReadyPeronInfoChatadapter;
    private List<RoomInfoChat> mInfoList;
    private MyLinearLayoutManager mchatLinearLayoutManager;
    /**
     * Read from the game_typeid preference. The values 130, 131 and 132 pick the layout, the start
     * screen opened for room status 2 and the game name used in invites. It is also the message
     * type of the ready packet and a field of every room packet.
     */
    private int gameType;
    private Button chackebutton;
    /**
     * Parsed from the roomId string extra and stored under game_rooid. Room events whose roomId is
     * nonzero and different from this value go to handler case 33.
     */
    private long roomId;
    private TextView gamereadyextitsss;
    private TextView invitationfrie;
    private SharedPreferences mSharedPreferences;
    /**
     * Sound switch from the game_mediaplayer preferences, key game. Both the join sound and the
     * countdown sound check it before playing.
     */
    private boolean mSoundOn;
    private Settingdialog mSettingdialog;
    private BaseRecyclerAdapter mAdapter;
    private Handler mHandler;
    private boolean mBackStage;
    private int inning;
    /**
     * Own profile, taken from the object cache or from a getMyInfo reply. The ready click, the
     * kick lists and the own-ready check read its id.
     */
    private UserInfoResult mUserInfoResul;
    private boolean isfirst;

    private long introomtime;
    private String mToken;
    private long mUser_Id;

    private String avatarUrl;
    private String nickname;
    private String adress;
    private Intent mMIntent;
    private GameReadyCountDownTimer mMyCountDownTimer;
    /**
     * Seconds for the ready countdown. It is set from server limits and from handler case 1, and
     * case 6 starts a timer of mSecend * 1000 ms.
     */
    private int mSecend = 0;
    private SoundPool soundPool;
    /**
     * True only from reading the gameinfolist extra until the end of onCreate. Join messages
     * handled in that window play no sound.
     */
    private boolean checkrestart = false;
    private GameReadyPrivateChatButtom chatButtom;
    private boolean chenckOnClick;
    private int tophight;
    private int mUpX;
    private int mDownX;
    private int bottonhight;
    private int screnWith;
    private boolean meIsRoom;
    /**
     * Act id, 0 meaning none. It is set from this user's ready message. A nonzero value makes
     * exits reset act_id and makes a reconnect ask the server before re-entering.
     */
    private int actId;
    /**
     * Maps key 1 to the join sound and key 2 to the countdown sound, storing SoundPool sample ids.
     */
    HashMap<Integer, Integer> soundMap = new HashMap<>();
    private LinearLayout mUserInfoLL;
    private static final String TAG = "==GameReadyPrivate==";

    /**
     * Entry timeout. It starts in findViews and is cancelled by the ready button and in onDestroy.
     */
    private FirstInGameTimer mFirstInGameTimer;

    /**
     * Passed as the target of world chat packets in sendMessage.
     */
    String atId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameready_private);
        // The activity is added to the general activity stack and taken off the game activity
        // stack. onDestroy removes it from the general stack again.
        ActivityStack.getInstance().addActivity(this);
        GameActivityStack.getInstance().removeActivity(GameReadyPrivate.this);
        PromptUtils.showToast("您当前的房间为私密房间", Toast.LENGTH_LONG);

        // The sound flag lives in its own preference file under key game and defaults to on. The
        // settings dialog writes the same key.
        mSharedPreferences = getSharedPreferences("game_mediaplayer", Context.MODE_PRIVATE);
        mSoundOn = mSharedPreferences.getBoolean("game", true);
        introomtime = System.currentTimeMillis();
        getSupportActionBar().hide();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The access token authorizes the API calls made here: profile, share link, kick and
        // canInRoom. game_typeid is read once and kept in gameType.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        gameType = SpUtil.getPreferences().getInt("game_typeid", 0);
        Log.e(TAG, "onCreate: gameType"+"=="+ gameType);
        mUser_Id = UserUtils.getUserId();
        // Pairs with the unregister in onDestroy. While registered, every @Subscribe method below
        // receives events.
        EventBus.getDefault().register(this);
        actId = 0;

        gameInfoArtorsList = new ArrayList<>();
        gameInfoCattleArtorsList = new ArrayList<>();
        gameInfoCattleArtorsAll = new ArrayList<>();
        application = (BaseApplication) getApplication();
        // The socket client is shared through the application object. Each send below is skipped
        // when it is null.
        client = application.getClient();
        mInfoList = new ArrayList<>();
        Intent intent = getIntent();
        // The room id arrives as a decimal string and is parsed as an int, so a missing extra or a
        // value outside int range throws here. The result is then kept as a long.
        roomId = Integer.valueOf(intent.getStringExtra("roomId"));
        meIsRoom = getIntent().getBooleanExtra("meIsRoom", false);
        Log.e("meIsRoom============", "" + meIsRoom);
        // When a player list is passed in, it seeds the grid and turns on checkrestart so join
        // sounds stay silent until onCreate ends.
        if (intent.getSerializableExtra("gameinfolist") != null) {
            checkrestart = true;
            gameInfoArtorsList.addAll((List<GameInfoArtors>) intent.getSerializableExtra("gameinfolist"));
        }
        // At most 10 streams play at once. Loading is asynchronous, so a play call made before a
        // sample is loaded produces no sound.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundMap.put(1, soundPool.load(this, R.raw.peseoninfo, 1));
        soundMap.put(2, soundPool.load(this, R.raw.timecoundown, 1));
        screnWith = getResources().getDisplayMetrics().widthPixels;
        // The order matters. findViews builds the adapters used by the handler, initEvent creates
        // mHandler, and only then can loadData post through sendToHandler. needRoom then asks the
        // server for the room.
        findViews();
        initEvent();
        loadData();
        needRoom();
        // game_rooid holds this room id while the screen is open. The user's exit paths reset it
        // to 0, and case 33 compares against it.
        SpUtil.getPreferences().edit().putLong("game_rooid", roomId).commit();
        chenckOnClick = false;
        checkrestart = false;
        // isfirst lets onWindowFocusChanged measure the chat bounds only on the first focus gain.
        isfirst = true;
    }

    private void findViews() {
        titleBar = (DrawTitleBar) findViewById(R.id.gamereadytitle);
        titleBar.setTitle("房间" + roomId);
        // The entry timer runs 20000 ms with 1000 ms ticks from the moment the views are built.
        // Unless the ready button cancels it, it takes the user out of the room once less than 2 s
        // remain.
        mFirstInGameTimer = new FirstInGameTimer(20000, 1000);
        mFirstInGameTimer.start();
        personinfoRecycler = (RecyclerView) findViewById(R.id.personintorecyclerview);
        masegeRecycler = (RecyclerView) findViewById(R.id.masegerecyclerview);
        mUserInfoLL = (LinearLayout) findViewById(R.id.gameready_user_LL);
        mWorldChatRecycler = (CustomWorldRecyclerView) findViewById(R.id.recycler_world_chat);//世界聊天的数据
        chackebutton = (Button) findViewById(R.id.gamereadycheck);
        gamereadyextitsss = (TextView) findViewById(R.id.gamereadyextitsss);
        invitationfrie = (TextView) findViewById(R.id.invitationfrie);
        chatButtom = (GameReadyPrivateChatButtom) findViewById(R.id.gameready_chat_buttom);
        // Game types 130, 131 and 132 each pick a title label, panel background, ready-button
        // image and world-chat colour. Any other value keeps the layout defaults and sets no room
        // label.
        if (gameType == 130) {
            titleBar.setRoomId("谁是卧底" + "   " + "私人包房");
            mUserInfoLL.setBackgroundResource(R.drawable.gameready_start_bg);
            chackebutton.setBackgroundResource(R.drawable.gamestart_noready);
            mWorldChatRecycler.setBackgroundColor(getResources().getColor(R.color.gamestart_world_chat));
        } else if (gameType == 131) {
            titleBar.setRoomId("你画我猜" + "   " + "私人包房");
            mUserInfoLL.setBackgroundResource(R.drawable.gameready_draw_bg);
            chackebutton.setBackgroundResource(R.drawable.gamereadynoready);
            mWorldChatRecycler.setBackgroundColor(getResources().getColor(R.color.gamedraw_chat_bg));
        } else if (gameType == 132) {
            mUserInfoLL.setBackgroundResource(R.drawable.gameready_cattle_bg);
            chackebutton.setBackgroundResource(R.drawable.game_cattle_noready);
            mWorldChatRecycler.setBackgroundColor(getResources().getColor(R.color.gamecattle_world_chat));
            titleBar.setRoomId("吹牛" + "   " + "私人包房");
        }
        chatButtom.bringToFront();
        chackebutton.bringToFront();
        personinfoRecycler.setHasFixedSize(true);
        // Three columns scrolling vertically, with spacing added between player cells by the
        // decoration.
        mLinearLayoutManager = new MyGridLayoutManager(GameReadyPrivate.this, 3);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        personinfoRecycler.addItemDecoration(new SpaceItemDecorationGameReady(10, 18));
        personinfoRecycler.setLayoutManager(mLinearLayoutManager);
        // The adapter starts with the owner flag from the intent. Join messages update it later
        // through setBoolean once they show who owns the room.
        gamePesonInfoRecycler = new GamePersonInfoRecyclerPrivate(getApplicationContext(), gameInfoArtorsList, meIsRoom);
        personinfoRecycler.setAdapter(gamePesonInfoRecycler);
        gamePesonInfoRecycler.setDeleteUserListener(this);
        masegeRecycler.setHasFixedSize(true);
        masegeRecycler.setItemAnimator(new DefaultItemAnimator());
        mchatLinearLayoutManager = new MyLinearLayoutManager(this);
        masegeRecycler.setLayoutManager(mchatLinearLayoutManager);
        mGameReadyPeronInfoChatadapter = new GameReadyPeronInfoChat(GameReadyPrivate.this, mInfoList);
        mGameReadyPeronInfoChatadapter.setData(mInfoList);
        // The recycler gets the BaseRecyclerAdapter wrapper, while updates go through the inner
        // chat adapter in handler case 4.
        mAdapter = new BaseRecyclerAdapter(mGameReadyPeronInfoChatadapter);
        masegeRecycler.setAdapter(mAdapter);
        mGameReadyPeronInfoChatadapter.notifyDataSetChanged();
        if (!mInfoList.isEmpty()) {
            mchatLinearLayoutManager.scrollToPosition(mGameReadyPeronInfoChatadapter.getItemCount() - 1);
        }
    }

    private void initEvent() {
        chackebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (client != null) {
                    // The ready packet is sent with gameType as its message type, unlike the other
                    // packets, which use the ROOM type.
                    JSONObject object = PacketBuilder.buildReadyPacket(roomId);
                    PacketSender.send(client, gameType, GameReadyPrivate.this, object);
                }
                // Pressing ready stops the entry timeout so the user is no longer sent out. It
                // also blanks the clock until a server limit starts the ready countdown.
                if(mFirstInGameTimer != null){
                    mFirstInGameTimer.cancel();
                    titleBar.setTime("--");
                }
                // The own cell is shown as ready (activity status 2) at once, without waiting for
                // the server. The server's ready message, shId 101, sets the same status.
                chackebutton.setBackgroundResource(R.drawable.gamereadycheckde);
                // myRow stays 0 when the user is not in the list, so row 0 is refreshed in that
                // case; mUserInfoResul must already be loaded or this throws.
                int myRow = 0;
                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                    if (mUserInfoResul.getData().getId() == gameInfoArtorsList.get(i).getUid()) {
                        gameInfoArtorsList.get(i).setActivityStatus(2);
                        myRow = i;
                    }
                }
                // Passing payload 1 asks the adapter for a partial rebind of just that cell
                // instead of a full redraw.
                gamePesonInfoRecycler.notifyItemChanged(myRow, 1);

            }
        });

        // Exit button: sends the room packet for this room, resets game_rooid, resets act_id only
        // when one was assigned, then finishes. The settings dialog, the gold-lack dialog, the
        // back key and the entry timer repeat these steps.
        gamereadyextitsss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (client != null) {
                    JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                    PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReadyPrivate.this, object);
                }
                SpUtil.getPreferences().edit().putLong("game_rooid", 0L).commit();
                if (actId != 0) {
                    SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                }
                finish();
            }
        });

        invitationfrie.setOnClickListener(new View.OnClickListener() {
            // gameName lives on the listener object, so it persists between clicks. It is set
            // before either share link request starts and stays null for game types other than 130
            // to 132.
            private String gameName;

            @Override
            public void onClick(View v) {
                // The dialog type is read again from game_typeid, the same preference gameType
                // came from.
                int type = SpUtil.getPreferences().getInt("game_typeid", 0);
                final GameReadyShareDialog shareDialog = new GameReadyShareDialog(GameReadyPrivate.this, type);
                shareDialog.setSubtitle("房间号码: " + roomId);
                // Friend invite: dismisses the dialog and opens FriendsInvitationActivity with the
                // game type and room id as strings and hasOwner set to true.
                shareDialog.setCallback(new GameReadyShareDialog.CheckButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismissDialog();
                        Intent intent2 = new Intent(getApplicationContext(), FriendsInvitationActivity.class);
                        intent2.putExtra("type", String.valueOf(SpUtil.getPreferences().getInt("game_typeid", 0)));
                        intent2.putExtra("roomId", String.valueOf(roomId));
                        intent2.putExtra("hasOwner", true);
                        startActivity(intent2);
                    }
                });

                shareDialog.setWorldListener(new GameReadyShareDialog.worldCheckButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismissDialog();
                        new InviteShareDialog(GameReadyPrivate.this, roomId);
                    }
                });

                // gameName must be set here, before the share callbacks run, because both invite
                // links and both share calls read it.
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
                // The profile is requested again on each invite click. nickname and avatarUrl are
                // read when a share link reply arrives, not when the dialog opens, so this reply
                // can update them first.
                requestMyInfo(mToken);

                shareDialog.setQqListener(new GameReadyShareDialog.qqCheckButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismissDialog();
                        // The share base URL is fetched on each tap. A failure shows a toast;
                        // success builds the invite link and hands it to QqShare with the room id
                        // and game name.
                        ApiRequests.getShareLink(mToken).execute(new RequestCallback() {
                            @Override
                            public void onRequestFailure(BaseResult result) {
                                onShareFailure((ShareBean) result);
                            }

                            @Override
                            public void onRequestSuccess(BaseResult result) {
                                sendQqInvite((ShareBean) result);

                            }

                            public void onShareFailure(ShareBean shareBean) {
                                PromptUtils.showToast("分享接口请求失败", Toast.LENGTH_LONG);
                            }

                            public void sendQqInvite(ShareBean shareBean) {
                                QqShare share = new QqShare(GameReadyPrivate.this);
                                // The link is the base URL from the server plus query fields for
                                // nickname, game name, room id, type and avatar, added with URL
                                // encoding.
                                String url = shareBean.getData() + "/activity/inviteFriends?" + "nickname=" + Uri.encode(nickname) + "&gameName=" + Uri.encode(gameName) + "&roomId=" + roomId + "&type=gameinvite&avatar=" + Uri.encode(avatarUrl);

                                share.shareRoomInvite(url, roomId, gameName);

                            }
                        });
                        // The share report is sent right after the link request starts, without
                        // waiting for its result, so it is sent even when the link request fails.
                        RemoteApi.reportAppShare(GameReadyPrivate.this);
                    }
                });

                shareDialog.setWeixinListener(new GameReadyShareDialog.weixinCheckButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismissDialog();
                        ApiRequests.getShareLink(mToken).execute(new RequestCallback() {
                            @Override
                            public void onRequestFailure(BaseResult result) {
                                onShareFailure((ShareBean) result);
                            }

                            @Override
                            public void onRequestSuccess(BaseResult result) {
                                sendWeChatInvite((ShareBean) result);
                            }

                            public void onShareFailure(ShareBean shareBean) {
                                PromptUtils.showToast("分享接口请求失败", Toast.LENGTH_LONG);
                            }

                            public void sendWeChatInvite(ShareBean shareBean) {
                                WeChatShare weChatShare = new WeChatShare(GameReadyPrivate.this, false);
                                // Same layout as the QQ link: base URL, the inviteFriends path,
                                // URL-encoded nickname, game name and avatar, the raw room id and
                                // type=gameinvite. For base B and room 123 this gives
                                // B/activity/inviteFriends?nickname=…&gameName=…&roomId=123&type=gameinvite&avatar=….
                                String url = shareBean.getData() + "/activity/inviteFriends?" + "nickname=" + Uri.encode(nickname) + "&gameName=" + Uri.encode(gameName) + "&roomId=" + roomId + "&type=gameinvite&avatar=" + Uri.encode(avatarUrl);

                                weChatShare.shareRoomInvite(url, roomId, gameName);

                            }
                        });
                        RemoteApi.reportAppShare(GameReadyPrivate.this);

                    }

                });

            }
        });

        titleBar.setOnSettingClickListener(new DrawTitleBar.OnSettingClickListener() {
            @Override
            public void onSettingClick() {
                // A new settings dialog is created on each tap, seeded with the current sound
                // flag. mSettingdialog refers to the latest one, which the listeners below update
                // and dismiss.
                mSettingdialog = new Settingdialog(GameReadyPrivate.this, mSoundOn);
                mSettingdialog.setSingListener(new Settingdialog.CheckSingButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        // Flips the sound setting, saves it under "game" and updates the dialog
                        // checkbox; mSoundOn decides whether the join and countdown sounds play.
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

                // Leaving from settings follows the exit-button steps and also dismisses the
                // dialog before finishing.
                mSettingdialog.setFinishListener(new Settingdialog.CheckFinshButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        if (client != null) {
                            JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReadyPrivate.this, object);
                        }

                        SpUtil.getPreferences().edit().putLong("game_rooid", 0L).commit();
                        if (actId != 0) {
                            SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                        }
                        mSettingdialog.dismiss();
                        finish();
                    }
                });
            }
        });
        // The no-argument Handler binds to the thread running onCreate, which is the main thread.
        // Event handlers that may run on another thread post here for view changes. Codes used: 1
        // title time, 2 player grid, 4 chat list, 5 gold-lack dialog, 6 ready countdown, 7
        // reconnect check, 22 re-enter, 23 room status, 33 leave another room.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 需要传入一个固定的时间
                    case 1:
                        // msg.obj must be an Integer. A value of 0 or less shows "--". A positive
                        // value also becomes the length of the next case 6 countdown.
                        mSecend = (int) msg.obj;
                        if (mSecend > 0) {
                            titleBar.setTime(mSecend + "s");
                        } else {
                            titleBar.setTime("--");
                        }

                        break;
                    case 2:
                        // The list is handed over again because a room reply may have replaced
                        // gameInfoArtorsList with a new object instead of editing it.
                        gamePesonInfoRecycler.setData(gameInfoArtorsList);
                        gamePesonInfoRecycler.notifyDataSetChanged();
                        break;
                    case 3:
                        String maseege = (String) msg.obj;
                        break;
                    case 4:
                        mGameReadyPeronInfoChatadapter.setData(mInfoList);
                        // Tells the adapter the list has changed, then scrolls so the newest
                        // message is visible.
                        mGameReadyPeronInfoChatadapter.notifyDataSetChanged();
                        if (!mInfoList.isEmpty()) {
                            mchatLinearLayoutManager.scrollToPosition(mGameReadyPeronInfoChatadapter.getItemCount() - 1);
                        }
                        break;
                    case 5:
                        // Case 5 comes from a prompt event with code 1. The dialog shows the
                        // server's title and body, and both of its buttons take the user out of
                        // the room.
                        final MessageResult.getPrompt getPrompt = (MessageResult.getPrompt) msg.obj;
                        final GameReadyGoldLack goldLackDialog = new GameReadyGoldLack(GameReadyPrivate.this);
                        goldLackDialog.setBodyText(getPrompt.getBody());
                        goldLackDialog.setTitleText(getPrompt.getTitle());
                        goldLackDialog.setCancelListener(new GameReadyGoldLack.CancleOnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goldLackDialog.dismissDialog();
                                if (client != null) {
                                    JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                                    PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReadyPrivate.this, object);
                                }
                                SpUtil.getPreferences().edit().putLong("game_rooid", 0L).commit();
                                if (actId != 0) {
                                    SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                                }
                                finish();
                            }
                        });

                        goldLackDialog.setRechargeListener(new GameReadyGoldLack.RechargeOnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Going to recharge also leaves the room and, like cancel, clears
                                // game_rooid and act_id.
                                startActivity(new Intent(GameReadyPrivate.this, RechargeActivity.class));
                                if (client != null) {
                                    JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                                    PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReadyPrivate.this, object);
                                }
                                SpUtil.getPreferences().edit().putLong("game_rooid", 0L).commit();
                                if (actId != 0) {
                                    SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                                }
                                finish();
                            }
                        });

                        break;

                    case 6:
                        //玩家准备 ，开始倒计时
                        if (mMyCountDownTimer != null) {
                            mMyCountDownTimer.cancel();
                        }
                        // Any running ready countdown is cancelled first, so only one writes the
                        // title. For example, a limit of 15 makes mSecend 15 and a 15000 ms timer
                        // ticking every second.
                        mMyCountDownTimer = new GameReadyCountDownTimer(mSecend * 1000, 1000);
                        mMyCountDownTimer.start();
                        break;
                    case 7:
                        // Reconnect: with an act id, checkCanInRoom asks the server whether the
                        // user may return, and it may post case 22. Without an act id the screen
                        // just closes.
                        if (actId != 0) {
                            checkCanInRoom();
                        } else {
                            finish();
                        }

                        break;

                    case 22:
                        needRoom();
                        break;

                    case 23:
                        // Room status 2 opens the game screen for the stored type. Each branch
                        // releases the SoundPool first, since this screen finishes right after.
                        MessageResult.getRoomData getRoomData = (MessageResult.getRoomData) msg.obj;

                        if (getRoomData.getStatus() == 2) {
                            int gameTyepid = SpUtil.getPreferences().getInt("game_typeid", 0);
                            if (gameTyepid == 130) {

                                if (soundPool != null) {
                                    soundPool.release();
                                }
                                mMIntent = new Intent(GameReadyPrivate.this, GameStart.class);
                            } else if (gameTyepid == 131) {

                                if (soundPool != null) {
                                    soundPool.release();
                                }
                                mMIntent = new Intent(GameReadyPrivate.this, GameDrawStart.class);
                            } else if (gameTyepid == 132) {

                                if (soundPool != null) {
                                    soundPool.release();
                                }
                                mMIntent = new Intent(GameReadyPrivate.this, GameCattleStart.class);
                            }

                            // mMIntent stays null when the stored game type is not 130–132, and
                            // then no screen is started.
                            if (mMIntent == null) {
                                break;
                            }
                            // The game screen opens as private, with audience passed as the string
                            // "true", the room id as a string, and FLAG_ACTIVITY_NEW_TASK added.
                            mMIntent.putExtra("private", true);
                            mMIntent.putExtra("audience", "true");
                            mMIntent.putExtra("roomId", String.valueOf(roomId));
                            mMIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mMIntent);
                            finish();
                        } else if (getRoomData.getStatus() == 3) {
                        }

                        break;
                    case 33:
                        // 离开消息中所带的其它房间
                        long roomid = (long) msg.obj;
                        if (client != null) {
                            // The stored ids are cleared only when they belong to that other room.
                            if (SpUtil.getPreferences().getLong("game_rooid", 0L) == roomid) {
                                SpUtil.getPreferences().edit().putLong("game_rooid", 0L).commit();
                                SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                            }
                            // The room packet is sent for the other room id from the message,
                            // paired with this screen's gameType.
                            JSONObject object = PacketBuilder.buildRoomTypePacket(roomid, gameType);
                            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReadyPrivate.this, object);
                        }
                        break;
                }
            }
        };
    }

    private void loadData() {
        // A cached profile fills mUserInfoResul, nickname and avatarUrl at once. Otherwise
        // getMyInfo fills them when its reply arrives, and code reading the own id must wait for
        // that.
        if (CacheUtils.getObjectCache().contains("UserInfo")) {
            mUserInfoResul = CacheUtils.getObjectCache().get("UserInfo", null);
            nickname = mUserInfoResul.getData().getNickName();
            avatarUrl = mUserInfoResul.getData().getHeadImg();
        } else {
            requestMyInfo(mToken);
        }

        // loadData depends on the cached profile; a cache miss leaves mUserInfoResul null and the
        // welcome text is skipped.
        if (mUserInfoResul == null) {
            return;
        }
        if (mUserInfoResul.getData().getSex() == 1) {
            sendToHandler(3, "欢迎帅哥" + mUserInfoResul.getData().getNickName() + "进入房间");
        } else {
            sendToHandler(3, "欢迎美女" + mUserInfoResul.getData().getNickName() + "进入房间");
        }


    }
    /*********************
     * 发送聊天信息到服务器+点击表情也是
     ***********************/

    // checkTowhom 为 true 时发送到世界聊天
    public void sendMessage(String msg, boolean checkTowhom) {
        // Nothing is sent without a socket client. Room chat carries the text, format txt and
        // roomId. World chat carries atId and the value 3 and goes out under the WORLD_CHAT type.
        if (client != null) {
            if (!checkTowhom) {
                JSONObject object = PacketBuilder.buildChatPacket("txt", msg, roomId);
                PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReadyPrivate.this, object);
            } else {
                Log.e("===世界聊天====", "===世界聊天====");
                JSONObject object = PacketBuilder.buildAtPacket("txt", msg, atId, 3);
                PacketSender.send(client, Enums.MessageType.WORLD_CHAT.getMessageType(), GameReadyPrivate.this, object);
            }
        }
    }

    // 获取聊天输入框
    public EditText getChatEdit() {
        // Delegates to the chat bar view, which owns the input field and the collected
        // expressions.
        return chatButtom.getEditText();
    }

    // 获取收藏的表情
    public List<String> getCollect() {
        return chatButtom.getCollect();
    }

    // 点击表情
    public void setOnItemExpression(String imageUrl) {
        if (client != null) {
            // Expressions go out as room chat with format img and the image URL as content, under
            // the ROOM type.
            JSONObject object = PacketBuilder.buildChatPacket("img", imageUrl, roomId);
            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReadyPrivate.this, object);
        }
    }

    // 请求房间数据
    public void needRoom() {
        if (client != null) {
            // Sends the enter packet for roomId. It is called from onCreate and from handler case
            // 22 after checkCanInRoom allows re-entry.
            JSONObject object = PacketBuilder.buildRoomEnterPacket(roomId);
            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReadyPrivate.this, object);
        }
    }

    /***********************
     * eventBus接收消息并加载
     **********************/

    @Subscribe
    public void ServicetoGameReadyEventBus(MessageResult.getPrompt getPrompt) {
        // Runs on the posting thread, so the dialog is built through handler case 5 on the main
        // thread. shId 11 means this user was kicked: game_rooid and any act_id are reset and the
        // screen closes without sending a room packet.
        if (getPrompt.getCode() == 1) {
            sendToHandler(5, getPrompt);
        }

        if (getPrompt.getShId() == 11) {
            PromptUtils.showToast("你被 " + getPrompt.getNickName() + " 踢出房间", Toast.LENGTH_LONG);
            SpUtil.getPreferences().edit().putLong("game_rooid", 0L).commit();
            if (actId != 0) {
                SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
            }
            finish();
        }
    }

    /**
     * Delivered on the main thread. Only replies with code 0 update state. Replies with shId 2 to
     * 5 return at once, so they skip both the grid update and the closing check at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ServicetoGameReadyEventBus(MessageResult.getRoomData getRoomData) {
        if (getRoomData.getCode() == 0) {

            if (getRoomData.getShId() == 2||getRoomData.getShId() == 3||getRoomData.getShId() == 4||getRoomData.getShId() == 5) {

                return;

            }

            // shId 12 names the new owner in curOwner. The matching player is flagged as owner and
            // announced, and the grid is redrawn.
            if (getRoomData.getShId() == 12) {
                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                    if(gameInfoArtorsList.get(i).getUid() == getRoomData.getCurOwner()){
                        PromptUtils.showToast("玩家" + gameInfoArtorsList.get(i).getNickname() + "成为了房主", Toast.LENGTH_LONG);
                        gameInfoArtorsList.get(i).setOwner(true);
                    }
                }
                gamePesonInfoRecycler.setData(gameInfoArtorsList);
                gamePesonInfoRecycler.notifyDataSetChanged();
            }

            if (getRoomData.getShId() == 11) {//不是自己被踢，给别人的提示
                if (getRoomData.getUid() != mUser_Id) {
                    PromptUtils.showToast("用户 " + getRoomData.getNickname() + " 被踢出房间", Toast.LENGTH_LONG);
                    for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                        if(gameInfoArtorsList.get(i).getUid() == getRoomData.getUid()){
                            gameInfoArtorsList.remove(i);
                            gamePesonInfoRecycler.setData(gameInfoArtorsList);
                            gamePesonInfoRecycler.notifyDataSetChanged();
                        }
                    }
                }
            }

            // A full player list replaces the current one. The old list object is emptied before
            // the field is pointed at the server's list, and case 2 then hands the new object to
            // the adapter. Players with useStatus 2 are shown as ready, using activity status 2.
            if (getRoomData.getGameInfoArtorses() != null) {
                gameInfoArtorsList.clear();
                gameInfoArtorsList = getRoomData.getGameInfoArtorses();
                for (int j = 0; j < gameInfoArtorsList.size(); j++) {
                    if (gameInfoArtorsList.get(j).getUseStatus() == 2) {
                        gameInfoArtorsList.get(j).setActivityStatus(2);
                    }
                }
                sendToHandler(2, "ss");
            }


            // Each code-0 reply that reaches this point goes to case 23, which opens a game screen
            // only for room status 2.
            sendToHandler(23, getRoomData);
        }
        // This runs for every code: a room reply without a player list closes the screen, error
        // replies included, except owner changes and kicks of other players.
        if (getRoomData.getGameInfoArtorses() == null && getRoomData.getShId() != 12
                && (getRoomData.getShId() != 11 || getRoomData.getUid() == mUser_Id)) {
            finish();
        }

    }

    @Subscribe
    public void ServicetoGameReadyEventBus(EventBusData eventBusData) {
        // Connection event code 4 starts the reconnect path through handler case 7. Other codes
        // are ignored.
        if (eventBusData.getCode() == 4) {
            sendToHandler(7, "断线重连");
        }
    }

    @Subscribe
    public void ServicetoGameReadyEventBus(MessageResult.getCode code) {
        // Any getCode event with a nonzero code closes this screen. Code 0 is ignored.
        if (code.getCode() != 0) {
            finish();
        }
    }


    @Subscribe
    public void ServicetoGameCattleStartEventBus(GameInfoCattleArtors gameInfoCattleArtors) {
        // Accepts messages for this room and messages with roomId 0. shId 160 applies the kick
        // list first: if it names this user the screen closes, otherwise GameCattleStart opens
        // with the message's players, its limit as a string, the room id and the chat history.
        if (gameInfoCattleArtors.getRoomId() == 0 || (gameInfoCattleArtors.getRoomId() != 0 && gameInfoCattleArtors.getRoomId() == roomId)) {
            if (gameInfoCattleArtors.getShId() == 160) {
                gameInfoCattleArtorsList = gameInfoCattleArtors.getmActors();
                gameInfoCattleArtorsAll.add(gameInfoCattleArtors);

                boolean kicked = false;
                long[] kicks = gameInfoCattleArtors.getKicks();

                if (kicks != null) {
                    for (int i = 0; i < kicks.length; i++) {
                        for (int j = 0; j < gameInfoArtorsList.size(); j++) {
                            if (kicks[i] == gameInfoArtorsList.get(j).getUid()) {
                                gameInfoArtorsList.remove(j);
                            }
                        }
                        if (mUserInfoResul.getData().getId() == kicks[i]) {
                            kicked = true;
                        }
                    }

                }

                if (kicked == true) {
                    finish();

                } else {

                    if (soundPool != null) {
                        soundPool.release();
                    }
                    mSecend = gameInfoCattleArtors.getLimit();
                    inning = gameInfoCattleArtors.getInning();

                    Intent intent = new Intent(GameReadyPrivate.this, GameCattleStart.class);
                    intent.putExtra("private", true);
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


    @Subscribe
    public void ServicetoGameReadyEventBus(GameInfoArtors data) throws IOException {
        // Messages with roomId 0 or this room's id are handled by shId. A nonzero id for another
        // room goes to case 33 so that room is left.
        if (data.getRoomId() == 0 || (data.getRoomId() != 0 && data.getRoomId() == roomId)) {
            // shId 1 is a join. Any entry with the same uid is removed and the message is
            // appended, so a rejoin moves the player to the end instead of adding a duplicate.
            if (data.getShId() == 1) {
                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                    if (gameInfoArtorsList.get(i).getUid() == data.getUid()) {
                        gameInfoArtorsList.remove(i);
                    }
                }
                gameInfoArtorsList.add(data);

                // meIsRoom ends true only if some entry is both owner and this user. For example,
                // [A owner, me] gives false, while [me owner, B] gives true and stops at the first
                // entry.
                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                    Log.e("=================", "=============" + gameInfoArtorsList.get(i).isOwner() + "*************");
                    if (gameInfoArtorsList.get(i).isOwner() && gameInfoArtorsList.get(i).getUid() == mUser_Id) {
                        meIsRoom = true;
                        break;
                    } else {
                        meIsRoom = false;
                    }
                }
                gamePesonInfoRecycler.setBoolean(meIsRoom);

                Log.e("============", "==========");
                // The join sound needs sound on, checkrestart false and the app in the foreground.
                if (mSoundOn) {
                    if (checkrestart == false) {
                        if (AppForegroundUtils.isAppInForeground(GameReadyPrivate.this, "GameReady")) {
                            soundPool.play(soundMap.get(1), 1, 1, 0, 0, 1);
                        }
                    }
                }
                if (data.getSex() == 1) {
                    sendToHandler(3, "欢迎帅哥" + data.getNickname() + "进入房间");
                } else {
                    sendToHandler(3, "欢迎美女" + data.getNickname() + "进入房间");
                }

                // Role 1 gets a self-introduction line built from province, city and nickname. Any
                // other role gets the audience line saying they can play next round.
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

                // When this join brings the list to exactly three players, a judge line with head
                // image "police" is added. Later joins do not repeat it.
                if (gameInfoArtorsList.size() == 3) {
                    info = new RoomInfoChat();
                    info.setHeadImage("police");
                    info.setNameText("法官");
                    info.setFmt("txt");
                    info.setMsg("大家等待一下，如果没人来咱们就先开始了！");
                    mInfoList.add(info);
                }
                // Chat entries are appended on the posting thread and displayed by handler case 4.
                sendToHandler(4, "maseegechange");

            } else if (data.getShId() == 2 || data.getShId() == 3) {
                // shId 2 and 3 remove the player with the message's uid. The grid is redrawn by
                // the case 2 post at the end.
                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                    if (gameInfoArtorsList.get(i).getUid() == data.getUid()) {
                        if (gameInfoArtorsList.get(i).getSex() == 1) {
                            sendToHandler(3, "帅哥" + gameInfoArtorsList.get(i).getNickname() + "退出房间");
                        } else {
                            sendToHandler(3, "美女" + gameInfoArtorsList.get(i).getNickname() + "退出房间");
                        }
                        gameInfoArtorsList.remove(i);
                    }
                }

            } else if (data.getShId() == 101) {
                // shId 101 marks a player ready. A nonzero limit restarts the ready countdown
                // through case 6. When the ready player is this user and an act id is included, it
                // is kept in actId and saved as act_id.
                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                    if (data.getUid() == gameInfoArtorsList.get(i).getUid()) {
                        sendToHandler(3, gameInfoArtorsList.get(i).getNickname() + "已准备");
                        gameInfoArtorsList.get(i).setActivityStatus(2);
                    }
                }
                if (data.getLimit() != 0) {
                    mSecend = data.getLimit();
                    sendToHandler(6, "倒计时");
                }
                if (data.getUid() == mUserInfoResul.getData().getId()) {
                    if (data.getActId() != 0) {
                        actId = data.getActId();
                        chenckOnClick = true;
                        SpUtil.getPreferences().edit().putInt("act_id", actId).commit();
                    }
                }
            } else if (data.getShId() == 4) {

                String mHeadImg = null;
                String mNickName = null;
                int mVip = 0;
                // shId 4 is a chat line. Avatar, name and vip level come from the sender's grid
                // entry, so a sender not in the list gives null avatar and name and the level for
                // 0.
                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                    if (data.getUid() == gameInfoArtorsList.get(i).getUid()) {
                        mHeadImg = gameInfoArtorsList.get(i).getAvatar();
                        mNickName = gameInfoArtorsList.get(i).getNickname();
                        mVip = gameInfoArtorsList.get(i).getVip();
                    }
                }

                info = new RoomInfoChat();
                info.setHeadImage(mHeadImg);
                info.setNameText(mNickName);
                info.setVip(VipMap.getLevel(mVip));
                info.setFmt(data.getFmt());
                info.setMsg(data.getMsg());
                mInfoList.add(info);
                sendToHandler(4, "maseegechange");

            } else if (data.getShId() == 130) {
                // 准备完成，开始游戏，跳转到游戏页面

                boolean kicked = false;
                // shId 130 removes the kicked players first. If this user was kicked the screen
                // closes; otherwise GameStart opens with the remaining players, the limit, the
                // message's word and the chat history.
                long[] kicks = data.getKicks();

                if (kicks != null) {
                    for (int i = 0; i < kicks.length; i++) {
                        for (int j = 0; j < gameInfoArtorsList.size(); j++) {
                            if (kicks[i] == gameInfoArtorsList.get(j).getUid()) {
                                gameInfoArtorsList.remove(j);
                            }
                        }
                        if (mUserInfoResul.getData().getId() == kicks[i]) {
                            kicked = true;
                        }
                    }

                }

                if (kicked == true) {
                    finish();

                } else {

                    if (soundPool != null) {
                        soundPool.release();
                    }


                    mSecend = data.getLimit();
                    String word = data.getWord();

                    Log.e(TAG, "ServicetoGameReadyEventBus:" + "====GameStart");

                    Intent intent = new Intent(GameReadyPrivate.this, GameStart.class);
                    intent.putExtra("uselist", (Serializable) gameInfoArtorsList);
                    intent.putExtra("second", "" + mSecend);
                    intent.putExtra("roomId", String.valueOf(roomId));
                    intent.putExtra("word", word);
                    intent.putExtra("mInfoList", (Serializable) mInfoList);

                    startActivity(intent);
                    finish();

                }
            } else if (data.getShId() == 150) {

                //delete people who had been kicked

                boolean kicked = false;
                long[] kicks = data.getKicks();

                if (kicks != null) {
                    for (int i = 0; i < kicks.length; i++) {
                        for (int j = 0; j < gameInfoArtorsList.size(); j++) {
                            if (kicks[i] == gameInfoArtorsList.get(j).getUid()) {
                                gameInfoArtorsList.remove(j);
                            }
                        }
                        if (mUserInfoResul.getData().getId() == kicks[i]) {
                            kicked = true;
                        }
                    }

                }


                // For GameDrawStart only the players in the message's actors are passed on, in the
                // actors' order, each taken from the grid list. Actors missing from the list are
                // dropped.
                List<GameInfoArtors> gameInfoArtors = new ArrayList<>();

                // 只保留本局参与的玩家
                for (int i = 0; i < data.getActors().size(); i++) {

                    for (int j = 0; j < gameInfoArtorsList.size(); j++) {

                        if (data.getActors().get(i).getUid() == gameInfoArtorsList.get(j).getUid()) {

                            gameInfoArtors.add(gameInfoArtorsList.get(j));
                        }


                    }

                }

                if (kicked == true) {
                    finish();

                } else {

                    if (soundPool != null) {
                        soundPool.release();
                    }


                    mSecend = data.getLimit();
                    long uid = data.getUid();
                    String[] words = data.getWords();


                    // The extras carry the drawing round: the limit as a string, this room id, the
                    // words array, the message uid as a string and the chat history.
                    Intent intent = new Intent(GameReadyPrivate.this, GameDrawStart.class);
                    intent.putExtra("uselist", (Serializable) gameInfoArtors);
                    intent.putExtra("second", "" + mSecend);
                    intent.putExtra("roomId", String.valueOf(roomId));
                    intent.putExtra("words", words);
                    intent.putExtra("uid", "" + uid);
                    intent.putExtra("mInfoList", (Serializable) mInfoList);

                    startActivity(intent);
                    finish();
                }
            }

            // Runs after every shId branch, including those that just called finish. The grid
            // refresh is posted to the main thread.
            sendToHandler(2, "change");

        } else {
            // 消息属于其它房间
            sendToHandler(33, data.getRoomId());
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity. The room packet and preference resets below
        // still run in this call.
        super.onBackPressed();
        gameInfoArtorsList.clear();

        if (client != null) {
            JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, gameType);
            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReadyPrivate.this, object);

        }
        SpUtil.getPreferences().edit().putLong("game_rooid", 0L).commit();
        if (actId != 0) {
            SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
        }
        finish();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking under the name entry, paired with the calls in onPause.
        MobclickAgent.onPageStart("entry");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("entry");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cleanup releases the SoundPool and stops event delivery. It cancels both countdowns so
        // their ticks stop writing the title or sending the exit packet, and unregisters the world
        // chat view.
        super.onDestroy();
        if(soundPool != null){
            soundPool.release();

        }
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
        if(mFirstInGameTimer != null){
            mFirstInGameTimer.cancel();
        }
        if (mWorldChatRecycler != null) {
            mWorldChatRecycler.unRegister();
        }
    }

    /*
     * 切换世界聊天列表与房间聊天列表
     */
    public void setRecyclerVisible(boolean visible) {
        // true shows world chat and hides room chat, false does the reverse. Only visibility
        // changes.
        if (visible) {
            mWorldChatRecycler.setVisibility(View.VISIBLE);
            masegeRecycler.setVisibility(View.GONE);
        } else {
            mWorldChatRecycler.setVisibility(View.GONE);
            masegeRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps a code and payload in a Message for mHandler. It needs initEvent to have run first. It
     * can be called from any thread, and handling happens on the main thread in arrival order.
     */
    public void sendToHandler(int num, Object object) {
        Message message = new Message();
        message.what = num;
        message.obj = object;
        mHandler.sendMessage(message);
    }

    @Override
    public void deleteUser(int i) {
        // Opens the kick confirmation for grid position i. The confirmed position comes back in
        // onKickUser.
        GameReadyKickUser dialog = new GameReadyKickUser(this, i);
        dialog.show();
        dialog.setKickUerInterface(this);
    }

    @Override
    public void onKickUser(final int position) {
        // The position indexes the current list, so it must still point at the same player if the
        // list changed while the dialog was open.
        if (gameInfoArtorsList == null || gameInfoArtorsList.size() == 0) {
            return;
        }
        // The kick is an API call with the player's uid and room id. The grid is not edited here;
        // it changes when a room message with shId 11 reports the kick.
        ApiRequests.kickUser(mToken, gameInfoArtorsList.get(position).getUid(), roomId).execute(
                new RequestCallback<BaseResult>() {
                    @Override
                    public void onRequestSuccess(BaseResult result) {
                        if (result.getCode() == 0) {
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseResult result) {
                        PromptUtils.showToast("踢出失败", Toast.LENGTH_LONG);
                    }
                });
    }

    /**
     * Asks the server whether this user may return to the room under the stored act id. The room
     * is re-entered only when the reply's data is 1.
     */
    public void checkCanInRoom() {
        // The request carries this room's gameType.
        ApiRequests.canInRoom(mToken, gameType, actId, roomId).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult result) {
                onCanInRoomFailure((GameCanInRoom) result);
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                handleCanInRoom((GameCanInRoom) result);
            }

            public void handleCanInRoom(GameCanInRoom gameCanInRoom) {
                // Data 1 posts case 22, which resends the enter packet. Any other value resets
                // act_id and closes the screen.
                if (gameCanInRoom.getData() == 1) {
                    sendToHandler(22, "进去房间");
                } else {
                    SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                    finish();
                }
            }

            // A failed request is handled like a refusal.
            public void onCanInRoomFailure(GameCanInRoom gameCanInRoom) {
                SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                finish();
            }
        });
    }


    /*********************
     * 用户信息
     ********************/
    // 我的信息
    public void requestMyInfo(String accessToken) {
        // Only a reply with code 0 replaces mUserInfoResul, nickname and avatarUrl, so an error
        // reply keeps the previous values.
        ApiRequests.getMyInfo(accessToken).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult result) {
                onUserInfoFailure((UserInfoResult) result);
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                handleUserInfo((UserInfoResult) result);
            }

            public void handleUserInfo(UserInfoResult userInfoResult) {
                if (userInfoResult.getCode() == 0) {
                    mUserInfoResul = userInfoResult;
                    nickname = userInfoResult.getData().getNickName();
                    avatarUrl = userInfoResult.getData().getHeadImg();
                }
            }

            public void onUserInfoFailure(UserInfoResult userInfoResult) {
            }
        });
    }
    /*************************************
     * 内部类
     ************************************/

    class GameReadyCountDownTimer extends CountDownTimer {
        /**
         * Ready countdown started by case 6. Each second it shows the whole seconds left and, near
         * three seconds left, plays the countdown sound.
         */
        public GameReadyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The window is just under one second wide, so with 1000 ms ticks it normally catches
            // one tick near the 3 s mark.
            if (millisUntilFinished > 2999 && millisUntilFinished < 3999) {
                if (mSoundOn) {
                    if (AppForegroundUtils.isAppInForeground(GameReadyPrivate.this, "GameReady")) {
                        soundPool.play(soundMap.get(2), 1, 1, 0, 0, 1);
                    }
                }
            }
            // Integer division truncates, so 3500 ms remaining shows "3s".
            titleBar.setTime(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            titleBar.setTime("--");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Screen positions are read on the first focus gain, after layout, so getLocationOnScreen
        // returns laid-out values. isfirst stops any later re-measuring.
        if (hasFocus && isfirst) {
            measureChatBounds();
            isfirst = false;
        }
    }

    private void measureChatBounds() {
        int[] loc = new int[2];// 获得长度
        int[] loc2 = new int[2];// 获得长度
        masegeRecycler.getLocationOnScreen(loc);// 获得在整个屏幕的位置
        chatButtom.getLocationOnScreen(loc2);// 获得在整个屏幕的位置
        // tophight is the chat list's top screen y minus its height. bottonhight is the chat bar's
        // top y minus 10 dp converted to pixels.
        tophight = loc[1] - masegeRecycler.getHeight();
        bottonhight = loc2[1] - ScreenUtils.dp2px(10);
    }

    /**
     * Entry timeout. For a 20000 ms run the title shows about 19s, 18s and so on down to the exit
     * tick.
     */
    class FirstInGameTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public FirstInGameTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            titleBar.setTime(millisUntilFinished / 1000 + "s");
            // The exit fires on the first tick with under 2 s left, not in onFinish. It repeats
            // the user exit steps, posts the string close_activity on the event bus and finishes.
            if (millisUntilFinished > 0&&millisUntilFinished <= 1999) {
                if (client != null) {
                    JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                    PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReadyPrivate.this, object);

                }
                SpUtil.getPreferences().edit().putLong("game_rooid", 0L).commit();
                if (actId != 0) {
                    SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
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

}
