/*
 * Runs the waiting screen of a private game room, from entering the room until a match starts or
 * the user leaves. onCreate reads the room id from the intent, registers for EventBus and sends a
 * room-enter packet over the application's shared socket client. Server events then arrive in the
 * ServicetoGame… subscribers, which update the player list gameInfoArtorsList and the chat list
 * mInfoList and post numbered codes to mHandler, where the grid, chat list, countdowns and dialogs
 * are changed on the main thread. A start event opens the matching game screen with the players
 * and chat history and closes this one. The leave buttons, the insufficient-gold dialog and the
 * first-entry timer send an exit packet and reset the stored "game_rooid" preference.
 */
package com.belvoria.activity;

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
import com.belvoria.adapter.GamePersonInfoRecyclerPrivateRoom;
import com.belvoria.adapter.GameReadyPeronInfoChat;
import com.belvoria.common.RoomActivityStack;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.EventBusData;
import com.belvoria.lib.model.GameCanInRoom;
import com.belvoria.lib.model.GameFragmentGoRoom;
import com.belvoria.lib.model.GameInfoArtors;
import com.belvoria.lib.model.GameInfoCattleArtors;
import com.belvoria.lib.model.GameInfoCattleArtorsTwo;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.RoomInfoChat;
import com.belvoria.lib.model.RoomStateBean;
import com.belvoria.lib.model.ShareBean;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.AppForegroundUtils;
import com.belvoria.lib.utils.AppUtil;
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
import com.belvoria.lib.widget.dialog.SettingRoomdialog;
import com.belvoria.lib.widget.dialog.Voice_qiehuan_Dialog;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.recyclerview.base.MyGridLayoutManager;
import com.belvoria.recyclerview.base.MyLinearLayoutManager;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.share.dialog.GameReadyKickUser;
import com.belvoria.share.sns.QqShare;
import com.belvoria.share.sns.WeChatShare;
import com.belvoria.ui.CustomWorldRecyclerView;
import com.belvoria.widget.chat.buttom.expression.GameReadyPrivateChatButtomRoom;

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
 * The adapter reports a kick request by grid position through DeleteUserListener, and the confirm
 * dialog returns that same position through KickUerInterface to onKickUser.
 */
public class GameReadyPrivateRoom extends AppCompatActivity implements GamePersonInfoRecyclerPrivateRoom.DeleteUserListener, GameReadyKickUser.KickUerInterface {
    private DrawTitleBar titleBar;
    private TextView gamereadyextitsss;
    private Button chackebutton;
    private BaseApplication application;
    private SettingRoomdialog mSettingdialog;
    private TextView invitationfrie;
    private SocketClient client;
    /**
     * Set false near the end of onCreate, and set true when a ready event for this user carries a
     * nonzero activity id.
     */
    private boolean chenckOnClick;

    private RecyclerView personinfoRecycler;
    private MyGridLayoutManager mLinearLayoutManager;
    private GamePersonInfoRecyclerPrivateRoom gamePesonInfoRecycler;
    private CustomWorldRecyclerView mWorldChatRecycler;
    private int gameType;
    /**
     * Activity id from this user's own ready event, 0 until then. While nonzero, each leave path
     * also resets the "act_id" preference, and a reconnect (handler code 7) asks the server
     * whether the room can be re-entered instead of closing.
     */
    private int actId;
    /**
     * Players currently in the room, in arrival order. A room snapshot replaces this reference
     * with the snapshot's own list, so every refresh passes it to the adapter again with setData.
     */
    private List<GameInfoArtors> gameInfoArtorsList;
    /**
     * Actor list taken from the latest shId 160 event and passed to the game screen that event
     * opens.
     */
    private ArrayList<GameInfoCattleArtorsTwo> gameInfoCattleArtorsList;

    private MyLinearLayoutManager mchatLinearLayoutManager;
    private static final String TAG = "==GameReadyPrivate==";
    /**
     * Game sound switch, loaded from the "game" key of the "game_mediaplayer" preferences and
     * toggled in the settings dialog; both the join sound and the countdown tick check it.
     */
    private boolean mSoundOn;
    private SharedPreferences mSharedPreferences;
    private long mUser_Id;

    /**
     * Created in initEvent on the thread that runs onCreate. Every sendToHandler call ends up
     * here, so event handlers on other threads never touch views directly.
     */
    private Handler mHandler;
    private RoomInfoChat info;
    private List<RoomInfoChat> mInfoList;
    private long roomId;
    private RecyclerView masegeRecycler;
    private SoundPool soundPool;
    private GameReadyPeronInfoChat mGameReadyPeronInfoChatadapter;
    private Intent mMIntent;
    private boolean mBackStage;
    /**
     * Twenty-second countdown started in findViews. If it is not cancelled by tapping ready, it
     * sends the exit packet and closes the screen shortly before it ends.
     */
    private FirstInGameTimer mFirstInGameTimer;
    private String mToken;
    /**
     * Seconds left in the server's countdown, written by ready and start events and by handler
     * code 1. Handler code 6 turns it into a new RoomCountDownTimer, so it must be set before code
     * 6 is sent.
     */
    private int mSecend = 0;
    /**
     * Only one room countdown is kept; handler code 6 cancels the old one before starting a new
     * one, so two timers never write to the title at the same time.
     */
    private RoomCountDownTimer mMyCountDownTimer;
    /**
     * True only while onCreate runs with a prefilled player list from the intent; while true, join
     * events play no sound. onCreate sets it back to false at its end.
     */
    private boolean checkrestart = false;
    private GameReadyPrivateChatButtomRoom chatButtom;
    private LinearLayout mUserInfoLL;
    private int inning;
    /**
     * Whether this user owns the room. It starts from the "meIsRoom" intent extra, is recomputed
     * on every join event and is passed to the grid adapter.
     */
    private boolean meIsRoom;
    /**
     * Set once this user appears as a buy user in an event's actor list. Such users cannot toggle
     * the room follow state, and a game-type switch closes the screen for them without asking.
     */
    boolean isbuyuser = false;
    /**
     * Passed as the target argument of world chat packets built in sendMessage.
     */
    String atId;
    private int mDownX;
    private int mUpX;
    private BaseRecyclerAdapter mAdapter;
    /**
     * Maps the local keys 1 (join sound) and 2 (countdown tick) to the ids SoundPool.load
     * returned; play calls look the id up here.
     */
    HashMap<Integer, Integer> soundMap = new HashMap<>();
    /**
     * True until the window first gains focus, so measureChatBounds runs once, after layout has
     * given the views real positions.
     */
    private boolean isfirst;
    private int tophight;
    private int bottonhight;
    private int screnWith;
    private UserInfoResult mUserInfoResul;
    private long introomtime;
    private String nickname;
    private String adress;
    private String avatarUrl;
    /**
     * Follow state of this room for the current user, filled by the settings query and changed
     * only after a follow or unfollow request succeeds.
     */
    private Boolean isstate = false;
    Voice_qiehuan_Dialog voice_qiehuan_dialog;
    private ArrayList<GameInfoCattleArtors> gameInfoCattleArtorsAll;

    /**
     * Setup order matters: EventBus is registered and the views, listeners and mHandler are built
     * before needRoom sends the enter packet, so replies to that packet find a subscriber and a
     * handler ready for them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameready_private_room);
        ActivityStack.getInstance().addActivity(this);
        // The activity is added to the general stack and removed from the room stack, so code that
        // closes everything on the room stack does not reach this private waiting screen.
        RoomActivityStack.getInstance().removeActivity(this);
        PromptUtils.showToast("您当前的房间为私密房间", Toast.LENGTH_LONG);
        mSharedPreferences = getSharedPreferences("game_mediaplayer", MODE_PRIVATE);
        mSoundOn = mSharedPreferences.getBoolean("game", true);
        introomtime = System.currentTimeMillis();
        getSupportActionBar().hide();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The access token is read once here and reused by every API request on this screen;
        // gameType also comes from preferences, not from the intent.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        gameType = SpUtil.getPreferences().getInt("game_typeid", 0);
        Log.e(TAG, "onCreate: gameType==" + gameType);
        mUser_Id = UserUtils.getUserId();
        // Registration must come before needRoom, or the first room snapshot could be posted with
        // no subscriber present. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        actId = 0;
        gameInfoArtorsList = new ArrayList<>();
        gameInfoCattleArtorsList = new ArrayList<>();
        gameInfoCattleArtorsAll = new ArrayList<>();
        application = (BaseApplication) getApplication();
        client = application.getClient();
        mInfoList = new ArrayList<RoomInfoChat>();
        Intent data = getIntent();
        // The "roomId" extra is a string that must parse as a whole number; for example "10086"
        // becomes 10086L in the long field.
        roomId = Integer.valueOf(data.getStringExtra("roomId"));
        meIsRoom = getIntent().getBooleanExtra("meIsRoom", false);
        Log.e("meIsRoom============", "" + meIsRoom);
        // A serialized player list in the intent seeds the grid before the first snapshot arrives,
        // and marks the entry as a restart so the join sound stays silent.
        if (data.getSerializableExtra("gameinfolist") != null) {
            checkrestart = true;
            gameInfoArtorsList.clear();
            gameInfoArtorsList.addAll((List<GameInfoArtors>) data.getSerializableExtra("gameinfolist"));
        }
        //初始化音效管理器 最多支持10个音效同时播放
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        //加载一个音效资源文件，返回音效的ID
        //进入房间的声音
        soundMap.put(1, soundPool.load(this, R.raw.peseoninfo, 1));
        //倒计时的声音
        soundMap.put(2, soundPool.load(this, R.raw.timecoundown, 1));
        screnWith = getResources().getDisplayMetrics().widthPixels;
        // findViews needs gameType and gameInfoArtorsList already set, and initEvent must run
        // before loadData, because loadData may call sendToHandler, which needs mHandler.
        findViews();
        initEvent();
        loadData();
        needRoom();
        // Stores the current room under "game_rooid". The leave paths reset it to 0, and handler
        // code 33 compares it with the id of the room being left.
        SpUtil.getPreferences().edit().putLong("game_rooid", roomId).commit();
        chenckOnClick = false;
        checkrestart = false;
        // The chat area is measured on the first focus change, after the layout pass.
        isfirst = true;
    }


    private void findViews() {
        titleBar = (DrawTitleBar) findViewById(R.id.gamereadytitle);
        titleBar.setTitle("房间" + roomId);
        // The first-entry timer starts as soon as the views are found: 20000 ms in ticks of 1000
        // ms.
        mFirstInGameTimer = new FirstInGameTimer(20000, 1000);
        mFirstInGameTimer.start();
        personinfoRecycler = (RecyclerView) findViewById(R.id.personintorecyclerview);
        masegeRecycler = (RecyclerView) findViewById(R.id.masegerecyclerview);
        mUserInfoLL = (LinearLayout) findViewById(R.id.gameready_user_LL);
        mWorldChatRecycler = (CustomWorldRecyclerView) findViewById(R.id.recycler_world_chat);
        //准备完成
        chackebutton = (Button) findViewById(R.id.gamereadycheck);
        //退出房间
        gamereadyextitsss = (TextView) findViewById(R.id.gamereadyextitsss);
        //邀请好友
        invitationfrie = (TextView) findViewById(R.id.invitationfrie);

        chatButtom = (GameReadyPrivateChatButtomRoom) findViewById(R.id.gameready_chat_buttom);
        // Only types 130, 131 and 132 get a themed background, ready button and title; any other
        // type keeps the layout defaults and the title shows no room label.
        if (gameType == 132) {
            mUserInfoLL.setBackgroundResource(R.drawable.gameready_cattle_bg);
            chackebutton.setBackgroundResource(R.drawable.game_cattle_noready);
            mWorldChatRecycler.setBackgroundColor(getResources().getColor(R.color.gamecattle_world_chat));
            titleBar.setRoomId("吹牛" + " " + "  " + "私人包房");
        } else if (gameType == 130) {
            titleBar.setRoomId("谁是卧底" + " " + "  " + "私人包房");
            mUserInfoLL.setBackgroundResource(R.drawable.gameready_start_bg);
            chackebutton.setBackgroundResource(R.drawable.gamestart_noready);
            mWorldChatRecycler.setBackgroundColor(getResources().getColor(R.color.gamestart_world_chat));
        } else if (gameType == 131) {
            titleBar.setRoomId("你画我猜" + " " + "  " + "私人包房");
            mUserInfoLL.setBackgroundResource(R.drawable.gameready_draw_bg);
            chackebutton.setBackgroundResource(R.drawable.gamereadynoready);
            mWorldChatRecycler.setBackgroundColor(getResources().getColor(R.color.gamedraw_chat_bg));
        }
        chatButtom.bringToFront();
        chackebutton.bringToFront();
        personinfoRecycler.setHasFixedSize(true);
        // Players are laid out in a vertical grid of three columns, so six players fill two rows.
        mLinearLayoutManager = new MyGridLayoutManager(this, 3);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        personinfoRecycler.addItemDecoration(new SpaceItemDecorationGameReady(10, 18));
        personinfoRecycler.setLayoutManager(mLinearLayoutManager);
        // The adapter gets the same list object that gameInfoArtorsList points to now; once a
        // snapshot replaces that reference, the adapter sees new data only through setData in
        // handler code 2.
        gamePesonInfoRecycler = new GamePersonInfoRecyclerPrivateRoom(getApplicationContext(), gameInfoArtorsList, meIsRoom);
        personinfoRecycler.setAdapter(gamePesonInfoRecycler);
        gamePesonInfoRecycler.setDeleteUserListener(this);
        masegeRecycler.setHasFixedSize(true);
        masegeRecycler.setItemAnimator(new DefaultItemAnimator());
        mchatLinearLayoutManager = new MyLinearLayoutManager(this);
        masegeRecycler.setLayoutManager(mchatLinearLayoutManager);
        // The chat adapter is wrapped in a BaseRecyclerAdapter before being attached, but change
        // notifications are sent to the inner chat adapter.
        mGameReadyPeronInfoChatadapter = new GameReadyPeronInfoChat(this, mInfoList);
        mGameReadyPeronInfoChatadapter.setData(mInfoList);

        mAdapter = new BaseRecyclerAdapter(mGameReadyPeronInfoChatadapter);
        masegeRecycler.setAdapter(mAdapter);
        mGameReadyPeronInfoChatadapter.notifyDataSetChanged();
        // The list is empty at this point in onCreate, so the scroll only happens if entries were
        // added before it.
        if (!mInfoList.isEmpty()) {
            mchatLinearLayoutManager.scrollToPosition(mGameReadyPeronInfoChatadapter.getItemCount() - 1);
        }
    }

    private void initEvent() {
        // Tapping ready sends the ready packet with gameType as the message type, stops the
        // first-entry timer so the screen is no longer closed automatically, and shows this user
        // as ready at once without waiting for the server.
        chackebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (client != null) {
                    JSONObject packet = PacketBuilder.buildReadyPacket(roomId);
                    PacketSender.send(client, gameType, GameReadyPrivateRoom.this, packet);
                }
                if (mFirstInGameTimer != null) {
                    mFirstInGameTimer.cancel();
                    titleBar.setTime("--");
                }
                chackebutton.setBackgroundResource(R.drawable.gamereadycheckde);
                // num stays 0 when this user is not found, so item 0 is then redrawn. The payload
                // 1 asks the adapter for a partial rebind of that one item.
                int num = 0;
                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                    // Matches this user by the id in mUserInfoResul, which loadData or
                    // requestMyInfo must have filled before the tap.
                    if (mUserInfoResul.getData().getId() == gameInfoArtorsList.get(i).getUid()) {
                        gameInfoArtorsList.get(i).setActivityStatus(2);
                        num = i;
                    }
                }
                gamePesonInfoRecycler.notifyItemChanged(num, 1);
            }
        });
        // Leaving by the exit text sends the room exit packet, resets the stored room id and, if
        // an activity id was assigned, the stored "act_id", then closes.
        gamereadyextitsss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (client != null) {
                    JSONObject exitRoomPacket = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                    PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReadyPrivateRoom.this, exitRoomPacket);
                }
                SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
                if (actId != 0) {
                    SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                }
                finish();
            }
        });
        // The invite dialog offers four routes: the friends list, a world invite, QQ and WeChat.
        // The QQ and WeChat routes first ask the server for a share base URL and then build the
        // invite link from it.
        invitationfrie.setOnClickListener(new View.OnClickListener() {
            // Held by the listener object, so its value survives between clicks; the switch below
            // sets it for types 130 to 132 and leaves it unchanged for any other type.
            private String gameName;

            @Override
            public void onClick(View v) {
                int type = SpUtil.getPreferences().getInt("game_typeid", 0);
                final GameReadyShareDialog shareDialog = new GameReadyShareDialog(GameReadyPrivateRoom.this, type);
                shareDialog.setSubtitle("房间号码: " + roomId);
                shareDialog.setCallback(new GameReadyShareDialog.CheckButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismissDialog();
                        // Opens the friend invitation screen with the game type and room id as
                        // strings and "hasOwner" set to true.
                        Intent mIntent = new Intent(getApplicationContext(), FriendsInvitationActivity.class);
                        mIntent.putExtra("type", String.valueOf(SpUtil.getPreferences().getInt("game_typeid", 0)));
                        mIntent.putExtra("roomId", String.valueOf(roomId));
                        mIntent.putExtra("hasOwner", true);
                        startActivity(mIntent);
                    }
                });
                shareDialog.setWorldListener(new GameReadyShareDialog.worldCheckButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismissDialog();
                        new InviteShareDialog(GameReadyPrivateRoom.this, roomId);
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
                // Refreshes nickname and avatarUrl in the background. The share link reads these
                // fields only when the share URL response arrives, so it uses whatever values are
                // present at that moment.
                requestMyInfo(mToken);
                shareDialog.setQqListener(new GameReadyShareDialog.qqCheckButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismissDialog();
                        // Sharing waits for the server's share base URL; on failure only a toast
                        // is shown and no share is started.
                        ApiRequests.getShareLink(mToken).execute(new RequestCallback() {
                            @Override
                            public void onRequestSuccess(BaseResult result) {
                                sendShareInvite( (ShareBean) result);
                            }

                            @Override
                            public void onRequestFailure(BaseResult result) {
                                onShareFailure( (ShareBean) result);
                            }

                            public void sendShareInvite(ShareBean result) {
                                QqShare qqShare = new QqShare(GameReadyPrivateRoom.this);
                                // The invite link is the server-provided base URL plus query
                                // parameters. The values are URL-encoded before they are
                                // concatenated into the query.
                                qqShare.shareRoomInvite(result.getData() +
                                                "/activity/inviteFriends?nickname="
                                                + Uri.encode(nickname) + "&gameName=" + Uri.encode(gameName) + "&roomId=" + roomId + "&type=gameinvite" + "&avatar=" + Uri.encode(avatarUrl), roomId, gameName

                                );
                            }

                            public void onShareFailure(ShareBean result) {
                                PromptUtils.showToast("分享接口请求失败", Toast.LENGTH_LONG);
                            }
                        });
                        // The share report is sent as soon as the link request starts, not after a
                        // share completes.
                        RemoteApi.reportAppShare(GameReadyPrivateRoom.this);


                    }
                });
                shareDialog.setWeixinListener(new GameReadyShareDialog.weixinCheckButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismissDialog();
                        ApiRequests.getShareLink(mToken).execute(new RequestCallback() {
                            @Override
                            public void onRequestSuccess(BaseResult result) {
                                sendShareInvite((ShareBean) result);
                            }

                            @Override
                            public void onRequestFailure(BaseResult result) {
                                onShareFailure((ShareBean) result);
                            }

                            public void sendShareInvite(ShareBean result) {
                                // The false argument is passed through to WeChatShare unchanged;
                                // the rest matches the QQ path.
                                WeChatShare weChatShare = new WeChatShare(GameReadyPrivateRoom.this, false);
                                weChatShare.shareRoomInvite(result.getData() +
                                                "/activity/inviteFriends?nickname="
                                                + Uri.encode(nickname) + "&gameName=" + Uri.encode(gameName) + "&roomId=" + roomId + "&type=gameinvite" + "&avatar=" + Uri.encode(avatarUrl),
                                        roomId, gameName
                                );
                            }

                            public void onShareFailure(ShareBean result) {
                                PromptUtils.showToast("分享接口请求失败", Toast.LENGTH_LONG);
                            }
                        });
                        RemoteApi.reportAppShare(GameReadyPrivateRoom.this);
                    }
                });
            }
        });


        titleBar.setOnSettingClickListener(new DrawTitleBar.OnSettingClickListener() {
            @Override
            public void onSettingClick() {
                // A new settings dialog is built on each click, starting from the current sound
                // switch.
                mSettingdialog = new SettingRoomdialog(GameReadyPrivateRoom.this, mSoundOn);
                // Asks the server whether this room is followed; a data value of 1 means followed,
                // and the dialog's follow control is set from the same value.
                ApiRequests.isAttendedRoom(mToken, String.valueOf(roomId)).execute(new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseResult result) {
                        handleRoomState((RoomStateBean) result);
                    }

                    @Override
                    public void onRequestFailure(BaseResult result) {
                        onRoomStateFailure((RoomStateBean) result);
                    }

                    public void handleRoomState(RoomStateBean result) {
                        if (result.getData() == 1) {
                            isstate = true;
                        } else {
                            isstate = false;
                        }
                        mSettingdialog.setGuanzhuState(result.getData());
                    }

                    public void onRoomStateFailure(RoomStateBean result) {
                    }
                });

                mSettingdialog.setRoomId(roomId + "");
                mSettingdialog.setSingButtonListener(new SettingRoomdialog.CheckSingButtonOnclick() {

                    @Override
                    public void onClickinfo(View v) {
                        // 跳转到房间详情页
                        Bundle data = new Bundle();
                        data.putLong("room_number", roomId);
                        ActivityNavigator.startActivity(GameReadyPrivateRoom.this, RoomInfoActivity.class, data);
                        mSettingdialog.dismiss();
                    }

                    @Override
                    public void onCilckGuanzhu(View v) {
                        // Buy users cannot toggle the follow state. For others the dialog shows
                        // the new state at once (2 unfollowed, 1 followed), while isstate changes
                        // only when the request in roomguanzhu succeeds.
                        if (!isbuyuser) {
                            if (isstate) {
                                mSettingdialog.setGuanzhuState(2);
                                roomguanzhu(false);
                            } else {
                                mSettingdialog.setGuanzhuState(1);
                                roomguanzhu(true);
                            }
                        }
                    }

                    @Override
                    public void onClickyinxiao(View v) {
                        // This toggles game sounds and persists the choice in the same preference
                        // key that onCreate reads into mSoundOn.
                        if (mSoundOn) {
                            mSharedPreferences.edit().putBoolean("game", false).commit();
                            mSoundOn = false;
                            mSettingdialog.setSoundState(false);
                        } else {
                            mSharedPreferences.edit().putBoolean("game", true).commit();
                            mSoundOn = true;
                            mSettingdialog.setSoundState(true);
                        }
                    }
                });
                // Leaving from the settings dialog repeats the exit-text steps and also dismisses
                // the dialog.
                mSettingdialog.setFinishButtonListener(new SettingRoomdialog.CheckFinshButtonOnclick() {

                    @Override
                    public void onClick(View v) {
                        if (client != null) {
                            JSONObject exitRoomPacket = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReadyPrivateRoom.this, exitRoomPacket);
                        }
                        SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
                        if (actId != 0) {
                            SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                        }
                        mSettingdialog.dismiss();
                        finish();
                    }
                });
            }
        });
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // A positive value shows whole seconds, for example "12s"; zero or a negative
                    // value shows "--".
                    case 1://对时
                        mSecend = (int) msg.obj;
                        if (mSecend > 0) {
                            titleBar.setTime(mSecend + "s");
                        } else {
                            titleBar.setTime("--");
                        }
                        break;
                    // Re-sends the room-enter packet; checkCanInRoom posts this code when re-entry
                    // after a reconnect is allowed.
                    case 22:
                        needRoom();
                        break;
                    case 2: //刷新界面
                        // Re-binds the adapter to the current list reference, which a snapshot may
                        // have replaced, then redraws the whole grid.
                        gamePesonInfoRecycler.setData(gameInfoArtorsList);
                        gamePesonInfoRecycler.notifyDataSetChanged();
                        break;
                    // Room status 2 means a game is already running, so the user enters as
                    // audience on the screen for the stored game type. If the stored type is not
                    // 130, 131 or 132, no screen is started.
                    case 23: {
                        // The snapshot is the one the room-data subscriber forwarded. Its game
                        // type is read again from preferences in the local variable below, which
                        // hides the field.
                        MessageResult.getRoomData roomData = (MessageResult.getRoomData) msg.obj;
                        if (roomData.getStatus() == 2) {
                            int gameType = SpUtil.getPreferences().getInt("game_typeid", 0);

                            if (gameType == 130) {
                                // Sound resources are released before switching to the game
                                // screen, since this activity closes right after.
                                if (soundPool != null) soundPool.release();
                                mMIntent = new Intent(GameReadyPrivateRoom.this, GameStart.class);
                            } else if (gameType == 131) {
                                if (soundPool != null) soundPool.release();
                                mMIntent = new Intent(GameReadyPrivateRoom.this, GameDrawStart.class);
                            } else if (gameType == 132) {
                                if (soundPool != null) soundPool.release();
                                mMIntent = new Intent(GameReadyPrivateRoom.this, GameCattleStart.class);
                            }
                            // mMIntent is a field, so the null check only helps when no intent was
                            // built earlier on this screen.
                            if (mMIntent == null) break;
                            mMIntent.putExtra("private", true);
                            mMIntent.putExtra("audience", "true");
                            mMIntent.putExtra("roomId", String.valueOf(roomId));
                            mMIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            GameReadyPrivateRoom.this.startActivity(mMIntent);
                            finish();
                        } else if (roomData.getStatus() == 3) {

                        }
                        break;
                    }
                    case 3:
                        String messte = (String) msg.obj;
                        break;
                    case 4: //聊天消息列表
                        // Re-binds the chat list because event handlers add to mInfoList outside
                        // the main thread and only this code makes the adapter see those
                        // additions.
                        mGameReadyPeronInfoChatadapter.setData(mInfoList);
                        // This notifies that the list contents changed. The scroll below is what
                        // brings the newest line into view.
                        mGameReadyPeronInfoChatadapter.notifyDataSetChanged();
                        if (!mInfoList.isEmpty()) {
                            mchatLinearLayoutManager.scrollToPosition(mGameReadyPeronInfoChatadapter.getItemCount() - 1);
                        }
                        break;
                    case 5: //钱没有弹窗
                        // The insufficient-gold dialog is built here. Cancel leaves the room.
                        // Recharge opens the recharge screen and also leaves, clearing the
                        // stored room id.
                        final MessageResult.getPrompt getPrompt = (MessageResult.getPrompt) msg.obj;
                        final GameReadyGoldLack goldLackDialog = new GameReadyGoldLack(GameReadyPrivateRoom.this);

                        // Title and body come straight from the server's prompt.
                        goldLackDialog.setBodyText(getPrompt.getBody());
                        goldLackDialog.setTitleText(getPrompt.getTitle());
                        goldLackDialog.setCancelListener(new GameReadyGoldLack.CancleOnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goldLackDialog.dismissDialog();
                                if (client != null) {
                                    JSONObject exitRoomPacket = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                                    PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReadyPrivateRoom.this, exitRoomPacket);
                                }
                                SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
                                if (actId != 0) {
                                    SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                                }
                                finish();
                            }
                        });
                        // The recharge screen is started before the exit steps run, so it opens in
                        // front while this screen closes.
                        goldLackDialog.setRechargeListener(new GameReadyGoldLack.RechargeOnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(GameReadyPrivateRoom.this, RechargeActivity.class));
                                if (client != null) {
                                    JSONObject exitRoomPacket = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                                    PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReadyPrivateRoom.this, exitRoomPacket);
                                }
                                SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
                                if (actId != 0) {
                                    SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                                }
                                finish();
                            }
                        });
                        break;
                    // Starts a fresh countdown from mSecend; for a limit of 15 it runs 15000 ms in
                    // ticks of 1000 ms, and the tick sound plays when about three seconds remain.
                    case 6: // 倒计时
                        if (mMyCountDownTimer != null) {
                            mMyCountDownTimer.cancel();
                        }
                        mMyCountDownTimer = new RoomCountDownTimer(mSecend * 1000, 1000);
                        mMyCountDownTimer.start();
                        break;
                    case 33:
                        // This local roomId is an event for another room and shadows the field.
                        // The leave packet targets that other room, the stored ids are cleared only
                        // when they belong to it, and both only happen when a client exists.
                        long roomId = (long) msg.obj;
                        if (client != null) {
                            if (SpUtil.getPreferences().getLong("game_rooid", 0) == roomId) {
                                SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
                                SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                            }
                            JSONObject exitRoomPacket = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReadyPrivateRoom.this, exitRoomPacket);
                        }

                        break;
                    // After a reconnect, a screen that already has an activity id asks the server
                    // whether it may re-enter; without one it simply closes.
                    case 7://断线重连
                        if (actId != 0) {
                            checkCanInRoom();
                        } else {
                            finish();
                        }
                        break;
                }
            }
        };
    }

    private void loadData() {
        // Cached user info is used when present. Otherwise a request starts, but it completes
        // asynchronously, so mUserInfoResul may still be null and the greeting is then skipped.
        if (CacheUtils.getObjectCache().contains("UserInfo")) {
            mUserInfoResul = CacheUtils.getObjectCache().get("UserInfo", null);
            nickname = mUserInfoResul.getData().getNickName();
            avatarUrl = mUserInfoResul.getData().getHeadImg();
        } else {
            requestMyInfo(mToken);
        }
        if (mUserInfoResul == null) {
            return;
        }
        // Greets this user by sex: the value 1 chooses one greeting and any other value chooses
        // the other.
        if (mUserInfoResul.getData().getSex() == 1) {
            sendToHandler(3, "欢迎帅哥" + mUserInfoResul.getData().getNickName() + "进入房间");
        } else {
            sendToHandler(3, "欢迎美女" + mUserInfoResul.getData().getNickName() + "进入房间");
        }
    }

    /**
     * Room chat goes to this room with message type ROOM. World chat is addressed with atId and
     * the value 3 and goes out with message type WORLD_CHAT. Without a client nothing is sent.
     */
    public void sendMessage(String msg, boolean isWorld) {
        if (client != null) {
            if (!isWorld) {
                JSONObject packet = PacketBuilder.buildChatPacket("txt", msg, Long.valueOf(roomId));
                PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), this, packet);
            } else {
                Log.e("===世界聊天====", "===世界聊天====");
                JSONObject packet = PacketBuilder.buildAtPacket("txt", msg, atId, 3);
                PacketSender.send(client, Enums.MessageType.WORLD_CHAT.getMessageType(), this, packet);
            }
        }
    }

    public EditText getChatEdit() {
        return chatButtom.getEditText();
    }

    public List<String> getCollect() {
        return chatButtom.getCollect();
    }

    //消息表情
    public void setOnItemExpression(String imageurl) {
        if (client != null) {
            JSONObject packet = PacketBuilder.buildChatPacket("img", imageurl, Long.valueOf(roomId));
            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), this, packet);
        }
    }

    /**
     * Asks the server to enter this room; the resulting snapshot and join events arrive through
     * the subscribers. Called from onCreate and again by handler code 22 after a reconnect.
     */
    public void needRoom() {
        if (client != null) {
            JSONObject packet = PacketBuilder.buildRoomEnterPacket(roomId);
            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), this, packet);
        }
    }

    /**
     * No thread mode is set, so this runs on the posting thread. The gold dialog for code 1 is
     * therefore built in handler code 5. shId 11 means this user was kicked, and the stored ids
     * are reset before closing.
     */
    @Subscribe
    public void ServicetoGameReadyEventBus(MessageResult.getPrompt getPrompt) {
        if (getPrompt.getCode() == 1) {
            sendToHandler(5, getPrompt);
        }
        if (getPrompt.getShId() == 11) {
            PromptUtils.showToast("你被 " + getPrompt.getNickName() + " 踢出房间", Toast.LENGTH_LONG);
            SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
            if (actId != 0) {
                SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
            }
            finish();
        }
    }

    /**
     * Handles room snapshots on the main thread. shIds 2 to 5 are ignored, 12 marks the new owner,
     * 11 removes another kicked player, and a snapshot with an actor list replaces the local list
     * before code 23 checks whether a game is already running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ServicetoGameReadyEventBus(MessageResult.getRoomData roomData) {
        if (roomData.getCode() == 0) {
            if (roomData.getShId() == 2 || roomData.getShId() == 3 || roomData.getShId() == 4 || roomData.getShId() == 5) {
                return;
            }
            // Owner change: only the entry matching getCurOwner is set as owner, and a toast names
            // that player.
            if (roomData.getShId() == 12) {
                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                    if (gameInfoArtorsList.get(i).getUid() == roomData.getCurOwner()) {
                        PromptUtils.showToast("玩家" + gameInfoArtorsList.get(i).getNickname() + "成为了房主", Toast.LENGTH_LONG);
                        gameInfoArtorsList.get(i).setOwner(true);
                    }
                }
                gamePesonInfoRecycler.setData(gameInfoArtorsList);
                gamePesonInfoRecycler.notifyDataSetChanged();
            }
            if (roomData.getShId() == 11) {
                // A kick of this user is handled by the prompt subscriber and the closing check
                // below, so only kicks of others are removed here.
                if (roomData.getUid() != mUser_Id) {
                    PromptUtils.showToast("用户 " + roomData.getNickname() + " 被踢出房间", Toast.LENGTH_LONG);
                    for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                        if (gameInfoArtorsList.get(i).getUid() == roomData.getUid()) {
                            gameInfoArtorsList.remove(i);
                            gamePesonInfoRecycler.setData(gameInfoArtorsList);
                            gamePesonInfoRecycler.notifyDataSetChanged();
                        }
                    }
                }
            }
            // The old list is emptied and the snapshot's list adopted. Players whose use status is
            // 2 are shown as ready by setting their activity status to 2.
            if (roomData.getGameInfoArtorses() != null) {
                gameInfoArtorsList.clear();
                gameInfoArtorsList = roomData.getGameInfoArtorses();
                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                    if (gameInfoArtorsList.get(i).getUseStatus() == 2) {
                        gameInfoArtorsList.get(i).setActivityStatus(2);
                    }
                }
                sendToHandler(2, "ss");
            }
            // Every code-0 snapshot that gets past the shId 2 to 5 filter goes to handler code 23,
            // which acts only when the room status is 2.
            sendToHandler(23, roomData);
        }
        // A snapshot without an actor list closes the screen, except owner changes and kicks of
        // other players. This also applies to snapshots whose code is not 0.
        if (roomData.getGameInfoArtorses() == null && roomData.getShId() != 12
                && (roomData.getShId() != 11 || roomData.getUid() == mUser_Id)) {
            finish();
        }
    }

    /**
     * An EventBusData code of 4 triggers the reconnect step, handler code 7.
     */
    @Subscribe
    public void ServicetoGameReadyEventBus(EventBusData data) {
        if (data.getCode() == 4) {
            sendToHandler(7, "断线重连");
        }
    }

    /**
     * Any nonzero code in a general server reply closes the screen.
     */
    @Subscribe
    public void ServicetoGameReadyEventBus(MessageResult.getCode getCodes) {
        if (getCodes.getCode() != 0) {
            finish();
        }
    }

    //房间跳转
    @Subscribe
    public void ServicetoGameCattleStartEventBus(GameInfoCattleArtors gameCattleArtors) {
        boolean kicked = false;
        if (gameCattleArtors.getRoomId() != 0) {
            if (gameCattleArtors.getRoomId() == roomId) {

            } else {
                return;
            }
        }
        if (gameCattleArtors.getShId() == 160) {
            gameInfoCattleArtorsList = gameCattleArtors.getmActors();
            // Every shId 160 event is also kept in gameInfoCattleArtorsAll.
            gameInfoCattleArtorsAll.add(gameCattleArtors);
            if (gameCattleArtors.getKicks() != null) {
                long[] kicks = gameCattleArtors.getKicks();
                for (int i = 0; i < kicks.length; i++) {
                    for (int j = 0; j < gameInfoArtorsList.size(); j++) {
                        if (kicks[i] == gameInfoArtorsList.get(j).getUid()) {
                            gameInfoArtorsList.remove(j);
                        }
                    }
                    // Compares with the id in mUserInfoResul, so user info must be loaded before a
                    // start event arrives.
                    if (mUserInfoResul.getData().getId() == kicks[i]) {
                        kicked = true;
                    }
                }
            }
            if (kicked == true) {
                finish();
            } else {
                if (soundPool != null) soundPool.release();
                mSecend = gameCattleArtors.getLimit();
                inning = gameCattleArtors.getInning();
                Intent mIntent = new Intent(GameReadyPrivateRoom.this, GameCattleStart.class);
                mIntent.putExtra("private", true);
                mIntent.putExtra("uselist", gameInfoCattleArtorsList);
                mIntent.putExtra("second", "" + mSecend);
                mIntent.putExtra("roomId", String.valueOf(roomId));
                mIntent.putExtra("mInfoList", (Serializable) mInfoList);
                startActivity(mIntent);
                finish();
            }
        }
    }

    /**
     * 1.进入房间 2/3.离开房间 4.聊天 101.准备完成 130/150.开始
     *
     * @param gameInfoArtors
     */
    @Subscribe
    public void ServicetoGameReadyEventBus(GameInfoArtors gameInfoArtors) throws IOException {
        // The buy-user flag is only ever set, never cleared: once any actor list marks this user
        // as a buy user it stays true.
        if (gameInfoArtors.getActors() != null) {
            for (int i = 0; i < gameInfoArtors.getActors().size(); i++) {
                if (String.valueOf(gameInfoArtors.getActors().get(i).getUid()).equals(String.valueOf(mUser_Id))) {
                    if (gameInfoArtors.getActors().get(i).isBuyUser()) {
                        isbuyuser = true;
                    }
                }
            }
        }
        // shId 17 announces that the room switches to another game type, which is handled by
        // promptGameSwitch.
        if (gameInfoArtors.getShId() == 17) {
            promptGameSwitch(gameInfoArtors.getNewType());
        }
        // Closing on shId 6 does not return; the rest of the method still runs for the same event.
        if (gameInfoArtors.getShId() == 6) {
            finish();
        }
        // An event for another room makes this screen leave that room through handler code 33 and
        // stops here; events with room id 0 pass through as belonging to this room.
        if (gameInfoArtors.getRoomId() != 0) {
            if (gameInfoArtors.getRoomId() == 0 || gameInfoArtors.getRoomId() != roomId) {
                if (gameInfoArtors.getRoomId() != 0) {
                    sendToHandler(33, gameInfoArtors.getRoomId());
                }
                return;
            }
        }
        // A join replaces any entry with the same uid and then appends, so a rejoining player
        // moves to the end: [A, B] plus A gives [B, A].
        if (gameInfoArtors.getShId() == 1) {//进入房间
            for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                if (gameInfoArtorsList.get(i).getUid() == gameInfoArtors.getUid()) {
                    gameInfoArtorsList.remove(i);
                }
            }
            gameInfoArtorsList.add(gameInfoArtors);
            // meIsRoom ends true only when the loop reaches this user's entry marked as owner and
            // breaks; every other iteration sets it false. With [owner X, me] it ends false, and
            // with [me as owner, Y] it ends true.
            for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                Log.e("=================", "=============" + gameInfoArtorsList.get(i).isOwner() + "*************");
                if (gameInfoArtorsList.get(i).isOwner() == true) {
                    if (gameInfoArtorsList.get(i).getUid() == mUser_Id) {
                        meIsRoom = true;
                        break;
                    }
                }
                meIsRoom = false;
            }
            gamePesonInfoRecycler.setBoolean(meIsRoom);
            Log.e("============", "==========");
            // The join sound plays only when sound is on, this is not the restart entry, and the
            // app is in the foreground.
            if (mSoundOn == true && !checkrestart) {
                if (AppForegroundUtils.isAppInForeground(this, "GameReady")) {
                    soundPool.play(soundMap.get(1), 1, 1, 0, 0, 1);
                }
            }
            if (gameInfoArtors.getSex() == 1) {
                sendToHandler(3, "欢迎帅哥" + gameInfoArtors.getNickname() + "进入房间");
            } else {
                sendToHandler(3, "欢迎美女" + gameInfoArtors.getNickname() + "进入房间");
            }
            // Role 1 adds an introduction line naming the player's province and city; any other
            // role adds an audience line saying the player can join the next round.
            if (gameInfoArtors.getRole() == 1) {

                info = new RoomInfoChat();
                info.setHeadImage(gameInfoArtors.getAvatar());
                info.setNameText(gameInfoArtors.getNickname());
                info.setFmt("txt");
                info.setMsg("大家好，我是来自" + gameInfoArtors.getProvince() + gameInfoArtors.getCity() + "的" + gameInfoArtors.getNickname() + "！");
                mInfoList.add(info);
            } else {

                info = new RoomInfoChat();
                info.setHeadImage(gameInfoArtors.getAvatar());
                info.setNameText(gameInfoArtors.getNickname());
                info.setFmt("txt");
                info.setMsg("观众" + gameInfoArtors.getNickname() + "进入房间，再等一会，下局就能玩啦！");
                mInfoList.add(info);
            }
            // The judge line is added only when the list reaches exactly three entries on a join;
            // a fourth join does not add it again.
            if (gameInfoArtorsList.size() == 3) {
                info = new RoomInfoChat();
                info.setHeadImage("police");
                info.setNameText("法官");
                info.setFmt("txt");
                info.setMsg("大家等待一下，如果没人来咱们就先开始了！");
                mInfoList.add(info);
            }
            sendToHandler(4, "maseegechange");
        }
        // shIds 2 and 3 both mean leaving: the player is announced and removed by uid.
        if (gameInfoArtors.getShId() == 2 || gameInfoArtors.getShId() == 3) {//离开房间
            for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                if (gameInfoArtorsList.get(i).getUid() == gameInfoArtors.getUid()) {
                    if (gameInfoArtorsList.get(i).getSex() == 1) {
                        sendToHandler(3, "帅哥" + gameInfoArtorsList.get(i).getNickname() + "退出房间");
                    } else {
                        sendToHandler(3, "美女" + gameInfoArtorsList.get(i).getNickname() + "退出房间");
                    }
                    gameInfoArtorsList.remove(i);
                }
            }
        }

        // A ready event marks that player ready. A nonzero time limit restarts the room countdown
        // through code 6, and this user's own ready stores a nonzero activity id under "act_id".
        if (gameInfoArtors.getShId() == 101) {//准备完成
            for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                if (gameInfoArtors.getUid() == gameInfoArtorsList.get(i).getUid()) {
                    sendToHandler(3, gameInfoArtorsList.get(i).getNickname() + "已准备");
                    gameInfoArtorsList.get(i).setActivityStatus(2);
                }
            }
            if (gameInfoArtors.getLimit() != 0) {
                mSecend = gameInfoArtors.getLimit();
                sendToHandler(6, "倒计时");
            }
            // Reads this user's id from mUserInfoResul, which must already be loaded.
            if (gameInfoArtors.getUid() == mUserInfoResul.getData().getId()) {
                if (gameInfoArtors.getActId() != 0) {
                    actId = gameInfoArtors.getActId();
                    chenckOnClick = true;
                    SpUtil.getPreferences().edit().putInt("act_id", actId).commit();
                }
            }
        }

        // The sender's avatar, name and VIP level are looked up in the current list. A sender not
        // found there leaves the name and avatar null and uses VIP level 0.
        if (gameInfoArtors.getShId() == 4) {//聊天
            int uservip = 0;
            String userimage = null, username = null;
            for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                if (gameInfoArtors.getUid() == gameInfoArtorsList.get(i).getUid()) {
                    userimage = gameInfoArtorsList.get(i).getAvatar();
                    username = gameInfoArtorsList.get(i).getNickname();
                    uservip = gameInfoArtorsList.get(i).getVip();

                }
            }

            info = new RoomInfoChat();
            info.setHeadImage(userimage);
            info.setNameText(username);
            info.setVip(VipMap.getLevel(uservip));
            info.setFmt(gameInfoArtors.getFmt());
            info.setMsg(gameInfoArtors.getMsg());
            mInfoList.add(info);
            sendToHandler(4, "maseegechange");

        }
        // Start event: kicked players are removed first. A kicked self closes the screen;
        // otherwise GameStart opens with the remaining players, the time limit, the word and the
        // chat history.
        if (gameInfoArtors.getShId() == 130) {//游戏跳转
            boolean kicked = false;
            long[] mKicks = null;
            if (gameInfoArtors.getKicks() != null) {
                mKicks = gameInfoArtors.getKicks();
                for (int i = 0; i < mKicks.length; i++) {
                    for (int j = 0; j < gameInfoArtorsList.size(); j++) {
                        if (mKicks[i] == gameInfoArtorsList.get(j).getUid()) {
                            gameInfoArtorsList.remove(j);
                        }
                    }
                    if (mUserInfoResul.getData().getId() == mKicks[i]) {
                        kicked = true;
                    }
                }
            }
            if (kicked == true) {
                finish();
            } else {
                if (soundPool != null) soundPool.release();
                mSecend = gameInfoArtors.getLimit();
                String word = gameInfoArtors.getWord();
                Log.e(TAG, "ServicetoGameReadyEventBus:====GameStart");
                Intent mIntent = new Intent(GameReadyPrivateRoom.this, GameStart.class);
                // The list and chat history are cast to Serializable and put into the intent
                // directly.
                mIntent.putExtra("uselist", (Serializable) gameInfoArtorsList);
                mIntent.putExtra("second", "" + mSecend);
                mIntent.putExtra("roomId", String.valueOf(roomId));
                mIntent.putExtra("word", word);
                mIntent.putExtra("mInfoList", (Serializable) mInfoList);
                startActivity(mIntent);
                finish();
            }
        } else if (gameInfoArtors.getShId() == 150) {
            boolean kicked = false;
            long[] mKicks = gameInfoArtors.getKicks();
            List<GameInfoArtors> list = new ArrayList<>();
            if (mKicks != null) {
                for (int i = 0; i < mKicks.length; i++) {
                    for (int j = 0; j < gameInfoArtorsList.size(); j++) {
                        if (mKicks[i] == gameInfoArtorsList.get(j).getUid()) {
                            gameInfoArtorsList.remove(j);
                        }
                    }
                    if (mUserInfoResul.getData().getId() == mKicks[i]) {
                        kicked = true;
                    }
                }
            }
            for (int i = 0; i < gameInfoArtors.getActors().size(); i++) {
                for (int j = 0; j < gameInfoArtorsList.size(); j++) {
                    if (gameInfoArtors.getActors().get(i).getUid() == gameInfoArtorsList.get(j).getUid()) {
                        list.add(gameInfoArtorsList.get(j));
                    }
                }
            }
            if (kicked == true) {
                finish();
            } else {
                if (soundPool != null) soundPool.release();
                mSecend = gameInfoArtors.getLimit();
                // The event's uid is handed to GameDrawStart as a string under "uid", together
                // with the candidate words.
                long userId = gameInfoArtors.getUid();
                String[] words = gameInfoArtors.getWords();
                Intent mIntent = new Intent(GameReadyPrivateRoom.this, GameDrawStart.class);
                mIntent.putExtra("uselist", (Serializable) list);
                mIntent.putExtra("second", "" + mSecend);
                mIntent.putExtra("roomId", String.valueOf(roomId));
                mIntent.putExtra("words", words);
                mIntent.putExtra("uid", "" + userId);
                mIntent.putExtra("mInfoList", (Serializable) mInfoList);
                startActivity(mIntent);
                finish();
            }
        }
        // Every event that reaches this point, start events included, ends with a grid refresh
        // through handler code 2.
        sendToHandler(2, "change");
    }

    /**
     * Returning false keeps any options menu from showing.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed starts closing the activity, but the method goes on to send the exit
        // packet and reset the stored ids; the player list is cleared first.
        super.onBackPressed();
        gameInfoArtorsList.clear();
        if (client != null) {
            JSONObject exitRoomPacket = PacketBuilder.buildRoomTypePacket(roomId, gameType);
            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), this, exitRoomPacket);
        }
        SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
        if (actId != 0) {
            SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
        }
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking for this screen under the page name "entry", paired with
        // onPause.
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
        // Releases sound, stops EventBus delivery and cancels both timers. Without the cancel, the
        // first-entry timer could still send an exit packet and close after this screen is gone.
        super.onDestroy();
        if (soundPool != null) {
            soundPool.release();
        }
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(this);

        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
        if (mFirstInGameTimer != null) {
            mFirstInGameTimer.cancel();
        }
        if (mWorldChatRecycler != null) {
            // The world chat list is told to unregister when this screen is destroyed.
            mWorldChatRecycler.unRegister();
        }
    }


    /**
     * Shows either the world chat list or the room chat list, never both.
     */
    public void setRecyclerVisible(boolean isWorld) {
        if (isWorld) {
            mWorldChatRecycler.setVisibility(View.VISIBLE);
            masegeRecycler.setVisibility(View.GONE);
        } else {
            mWorldChatRecycler.setVisibility(View.GONE);
            masegeRecycler.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Queues a message for mHandler, so it can be called from any thread; it needs initEvent to
     * have run so that mHandler is set.
     */
    public void sendToHandler(int what, Object object) {
        Message message = new Message();
        message.what = what;
        message.obj = object;
        mHandler.sendMessage(message);
    }


    //踢出玩家
    @Override
    public void deleteUser(int position) {
        GameReadyKickUser gameReadyKickUser = new GameReadyKickUser(this, position);
        gameReadyKickUser.show();
        gameReadyKickUser.setKickUerInterface(this);
    }

    /**
     * The position is looked up in the list as it stands when the confirmation arrives. The list
     * is not changed here; a kicked player is removed when the server's shId 11 room data arrives.
     */
    @Override
    public void onKickUser(int position) {
        if (gameInfoArtorsList == null || gameInfoArtorsList.size() == 0) return;
        ApiRequests.kickUser(mToken, gameInfoArtorsList.get(position).getUid(), roomId).execute(new RequestCallback<BaseResult>() {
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


    public void checkCanInRoom() {
        // The current room's game type is sent. A data value of 1
        // re-enters through handler code 22, and anything else, a failure included, clears act_id
        // and closes.
        ApiRequests.canInRoom(mToken, gameType, actId, roomId).execute(new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                handleCanInRoom((GameCanInRoom) result);
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                onCanInRoomFailure((GameCanInRoom) result);
            }

            public void handleCanInRoom(GameCanInRoom result) {
                if (result.getData() == 1) {
                    sendToHandler(22, "进去房间");
                } else {
                    SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                    finish();
                }
            }

            public void onCanInRoomFailure(GameCanInRoom result) {
                SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                finish();
            }
        });

    }

    /**
     * Loads the user's own profile in the background. On code 0 it replaces mUserInfoResul,
     * nickname and avatarUrl; other codes and failures leave them unchanged. The parameter hides
     * the field of the same name.
     */
    public void requestMyInfo(String mToken) {

        ApiRequests.getMyInfo(mToken).execute(new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                handleUserInfo((UserInfoResult) result);
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                onUserInfoFailure((UserInfoResult) result);
            }

            public void handleUserInfo(UserInfoResult result) {
                if (result.getCode() == 0) {
                    mUserInfoResul = result;
                    nickname = result.getData().getNickName();
                    avatarUrl = result.getData().getHeadImg();


                }
            }


            public void onUserInfoFailure(UserInfoResult result) {
            }
        });
    }

    /**
     * Measuring waits for the first focus gain, because the views only report on-screen positions
     * after layout.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isfirst) {
            measureChatBounds();
            isfirst = false;
        }
    }

    /**
     * tophight is the chat list's on-screen top minus its height, and bottonhight is the chat
     * bar's top minus 10 dp. For a list at y 900 with height 400, tophight is 500.
     */
    private void measureChatBounds() {
        int[] location1 = new int[2];
        int[] location3 = new int[2];
        masegeRecycler.getLocationOnScreen(location1);
        chatButtom.getLocationOnScreen(location3);
        tophight = location1[1] - masegeRecycler.getHeight();
        bottonhight = location3[1] - ScreenUtils.dp2px(10);
    }

    /**
     * Room countdown driven by the server's time limit. Each tick writes the whole seconds left to
     * the title and onFinish shows "--".
     */
    class RoomCountDownTimer extends CountDownTimer {

        public RoomCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The window from 2999 to 3999 ms usually holds a single one-second tick, so the tick
            // sound plays about once, three seconds before the end.
            if (millisUntilFinished > 2999 && millisUntilFinished < 3999) {
                if (mSoundOn == true) {
                    if (AppForegroundUtils.isAppInForeground(GameReadyPrivateRoom.this, "GameReady")) {
                        soundPool.play(soundMap.get(2), 1, 1, 0, 0, 1);
                    }
                }
            }
            // Integer division drops the remainder: 3700 ms shows as "3s".
            titleBar.setTime(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            titleBar.setTime("--");
        }
    }

    //20s 倒计时，到时退出房间
    class FirstInGameTimer extends CountDownTimer {

        public FirstInGameTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            titleBar.setTime(millisUntilFinished / 1000 + "s");
            // The leave happens on the first tick under two seconds, before onFinish. It also
            // posts the string "close_activity" to EventBus for any other subscriber.
            if (millisUntilFinished <= 1999 && millisUntilFinished > 0) {
                if (client != null) {
                    JSONObject exitRoomPacket = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                    PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameReadyPrivateRoom.this, exitRoomPacket);
                }

                SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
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

    /**
     * Handles a switch of the room's game type. For types 130 to 132 and 136 to 138, buy users are
     * closed at once and others get a confirm dialog whose cancel also closes. Type 144 opens the
     * voice room directly for non-buy users, and the screen then closes in both cases. Any other
     * type only sets newType. Returns the name chosen, or null.
     */
    private String promptGameSwitch(final int gametype) {
        String gameName = null;
        switch (gametype) {
            case 130:
            case 131:
                if (isbuyuser == true) {
                    finish();
                } else {
                    if (gametype == 131) {
                        gameName = "你画我猜";
                    } else if (gametype == 130) {
                        gameName = "谁是卧底";
                    }
                    voice_qiehuan_dialog = new Voice_qiehuan_Dialog(GameReadyPrivateRoom.this);
                    voice_qiehuan_dialog.setContent("是否跳转" + gameName);
                    voice_qiehuan_dialog.setCheckButtonOnclick(new Voice_qiehuan_Dialog.CheckButtonOnclick() {
                        @Override
                        public void onClickqueren() {
                            voice_qiehuan_dialog.dismiss();
                            Bundle data = new Bundle();
                            data.putString("roomId", String.valueOf(roomId));
                            // Re-enters the same room on a new waiting screen; the new instance
                            // reads "game_typeid" in onCreate, so the type stored here decides its
                            // theme.
                            ActivityNavigator.startActivity(GameReadyPrivateRoom.this, GameReadyPrivateRoom.class, data);
                            SpUtil.getPreferences().edit().putInt("game_typeid", gametype).commit();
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
            case 132:
                if (isbuyuser == true) {
                    finish();
                } else {
                    gameName = "吹牛";
                    voice_qiehuan_dialog = new Voice_qiehuan_Dialog(GameReadyPrivateRoom.this);
                    voice_qiehuan_dialog.setContent("是否跳转" + gameName);
                    voice_qiehuan_dialog.setCheckButtonOnclick(new Voice_qiehuan_Dialog.CheckButtonOnclick() {
                        @Override
                        public void onClickqueren() {
                            voice_qiehuan_dialog.dismiss();
                            // The room id is narrowed to int for intoCattleRoom, and this screen
                            // closes right away while that search is still running.
                            intoCattleRoom(Integer.valueOf("" + roomId));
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
            case 144:
                if (isbuyuser == true) {

                } else {
                    gameName = "语音聊天室";
                    Intent intent = new Intent(this, VoiceRoomActivity.class);
                    intent.putExtra("roomId", String.valueOf(roomId));
                    startActivity(intent);
                    // The new type is stored only when the voice room is opened.
                    SpUtil.getPreferences().edit().putInt("game_typeid", gametype).commit();
                }
                finish();
                break;
            case 136:
            case 137:
            case 138:
                if (isbuyuser == true) {
                    finish();
                } else {
                    if (gametype == 136) {
                        gameName = "狼人杀(12人场)";
                    } else if (gametype == 137) {
                        gameName = "狼人杀(6人场)";
                    } else if (gametype == 138) {
                        gameName = "狼人杀(9人场)";
                    }

                    voice_qiehuan_dialog = new Voice_qiehuan_Dialog(GameReadyPrivateRoom.this);
                    voice_qiehuan_dialog.setContent("是否跳转" + gameName);
                    voice_qiehuan_dialog.setCheckButtonOnclick(new Voice_qiehuan_Dialog.CheckButtonOnclick() {
                        @Override
                        public void onClickqueren() {
                            voice_qiehuan_dialog.dismiss();
                            Intent mIntent = new Intent(GameReadyPrivateRoom.this, GameWolfKillStart.class);
                            mIntent.putExtra("roomId", "" + roomId);
                            mIntent.putExtra("room", true);
                            startActivity(mIntent);
                            // Opens the wolf game screen for this room with "room" set to true,
                            // then stores the new type.
                            SpUtil.getPreferences().edit().putInt("game_typeid", gametype).commit();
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
        }
        // Set on every call, whatever the type.
        newType = true;
        return gameName;
    }

    boolean newType = false;

    /**
     * 关注房间
     */
    private void roomguanzhu(final boolean check) {
        ApiRequests.attendRoom(mToken, String.valueOf(roomId), check).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                if (check) {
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

    //进入吹牛房间
    public void intoCattleRoom(final int roomNum) {
        SharedPreferences preferences = SpUtil.getPreferences();
        String access_token = preferences.getString("access_token_key", null);
        // The long conversion widens the int, so a room number of 10086 is searched as 10086L.
        long roomId = roomNum;

        ApiRequests.searchRoom(access_token, roomId).execute(new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                handleGoRoom((GameFragmentGoRoom) result);
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                onGoRoomFailure((GameFragmentGoRoom) result);
            }

            public void handleGoRoom(GameFragmentGoRoom result) {
                if (result.getCode() == 0) {
                    GameFragmentGoRoom.GameRoomData gameInRoomData = result.getGameInRoomData();
                    if (gameInRoomData.getGameTypeId() == 132 && gameInRoomData.getState() == 1) {
                        Intent intent = new Intent(GameReadyPrivateRoom.this, GameReadyPrivateRoom.class);
                        intent.putExtra("roomId", String.valueOf(roomNum));
                        startActivity(intent);
                        // The type reported by the search, 132 here, is stored for the new screen
                        // to read in onCreate.
                        SpUtil.getPreferences().edit().putInt("game_typeid", result.getGameInRoomData().getGameTypeId()).commit();
                        finish();
                    } else
                        PromptUtils.showToast("吹牛游戏已开局,中途不能进入哦！", Toast.LENGTH_SHORT);
                }
            }

            public void onGoRoomFailure(GameFragmentGoRoom result) {
                AppUtil.handleErrorCode(GameReadyPrivateRoom.this, result.getCode(), result.getMessage());
            }
        });
    }

}
