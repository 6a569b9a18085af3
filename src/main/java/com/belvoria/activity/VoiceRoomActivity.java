/*
 * Runs a voice chat room screen: it joins a real-time GCloudVoice team room named after the room
 * id from the intent, sends a room-enter packet over the application's shared socket client, and
 * then builds its state from EventBus events. Full room snapshots arrive as VoiceRoomSocketBean,
 * and incremental seat, mute, chat, kick and room-type changes arrive as SeatState. A seat table
 * inside voicbean maps seat index to user id, with 0 for an empty seat and -1 for a sealed one;
 * index 0 is the top seat drawn in the header views, and grid position n is index n+1. Seat taps
 * open dialogs that send packets and also edit the local table at once, before any server reply.
 * Following the room, gifting flowers, kicking users and moving to another game room go through
 * ApiRequests callbacks, and onDestroy quits the voice room and unregisters from EventBus.
 */
package com.belvoria.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.tencent.gcloud.voice.IGCloudVoiceNotify;
import com.belvoria.R;
import com.belvoria.adapter.GameVoicePeronInfoChat;
import com.belvoria.adapter.RecyclerVoiceRoom;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.GameFragmentGoRoom;
import com.belvoria.lib.model.GameInfoArtors;
import com.belvoria.lib.model.RoomInfoChat;
import com.belvoria.lib.model.RoomStateBean;
import com.belvoria.lib.model.SeatState;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.model.VoiceRoomSocketBean;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.utils.VoicePollTask;
import com.belvoria.lib.widget.dialog.SendFlowersNumsAddFriendDialog;
import com.belvoria.lib.widget.dialog.VoiceSettingDialog;
import com.belvoria.lib.widget.dialog.VoiceUserDialog;
import com.belvoria.lib.widget.dialog.Voice_qiehuan_Dialog;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.recyclerview.base.MyLinearLayoutManager;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.chat.buttom.expression.GameVoiceChatButtom;
import com.belvoria.widget.helper.dialog.MyJinmaiDialog;
import com.belvoria.widget.helper.dialog.MyJinmaiDialog2;
import com.belvoria.widget.popwindow.RoomPopupBottomWindow;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Serves as the single OnClickListener for the header, the bottom bar, the keyboard-close strip
 * and the views of the flower dialog; onClick dispatches on view id, so any new clickable view
 * must be registered with this and given a case there.
 */
public class VoiceRoomActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener {
    private SocketClient mSocketClient;
    private TextView voiceid;
    private RecyclerView voice_room_recyclerview;
    private TextView voice_name;
    private ImageView voice_top_hing;
    private ImageView voice_top_image;
    private ImageView voice_top_mac;
    private TextView voice_top_name;
    private ImageView voice_chat_yaoqing;
    private ImageView botton_chat;
    private ImageView botton_yaoqing;
    private ImageView botton_shengyin;
    private ImageView botton_mac;
    private ImageView bottom_setting_image;
    private LinearLayout lin_back_voice;
    private LinearLayout lin_setting_voice;
    private LinearLayout close_key;
    private RelativeLayout mDialogCancle;
    private ImageView mDialogicon;
    private TextView mDialogName;
    private TextView mDialogTv1;
    private TextView mDialogTv2;
    private TextView mDialogTv3;
    private TextView mDialogTv4;
    private TextView mDialogTv5;
    private TextView mDialogTv6;
    private TextView mDialogJinBCount;
    private TextView mDialogFlowerCount;
    private RelativeLayout mDialogFasong;
    private AlertDialog mSendFloDialog;
    /**
     * Access token read from shared preferences in onCreate and passed to every authenticated
     * ApiRequests call; it is null when the preference is missing.
     */
    String mToken;
    /**
     * Number of flowers the current user owns, taken from getMyInfo in requestMyInfo and shown in
     * the flower dialog.
     */
    private int mFlowerCount;
    private String mMyID;
    private EditText mDialog_et;
    /**
     * Number of flowers chosen for sending, set by the preset buttons, the custom edit box and the
     * text watcher; sendFlower refuses to send while it is 0.
     */
    private int mCount;
    private BaseRecyclerAdapter mAdapter;
    private List<RoomInfoChat> mInfoList;
    private GridLayoutManager mLinearLayoutManager;
    private MyLinearLayoutManager mchatLinearLayoutManager;
    /**
     * Set by promptGameSwitch once the room changes to another game type; when true, onDestroy
     * skips sending the room-type packet.
     */
    boolean newType = false;
    boolean isfirst = true;
    /**
     * Whether the actor of the last opened user dialog is a key in lockUsers; the dialog's mute
     * button sends buildUidPacket315 when true and buildUidPacket314 when false.
     */
    Boolean userlockUsers = false;
    /**
     * Uid of the flower recipient, stored when the user picks the flower button in a user dialog
     * and read later by sendFlower.
     */
    long songhuauid = 0;
    /**
     * Room-wide flags from the server (isWordHome and isVoice of a snapshot, or SeatState case
     * 316); the popup menu sends packets to flip them but never changes them locally, so they only
     * move when the server reports back.
     */
    Boolean words = false;
    Boolean voice = false;
    /**
     * Follow state of the room, filled by isAttendedRoom when the settings dialog opens and
     * flipped by roomguanzhu only after its request succeeds.
     */
    private Boolean isstate = false;
    /**
     * Seat index an owner chose to place another member on; stored before VoiceMemberActivity
     * starts and read by onActivityResult when the picked uid comes back.
     */
    int actionposition = 0;
    /**
     * ismacopen says the room allows speaking and gates the mic button; ismemacopen is the user's
     * own mic toggle and decides whether openmac runs after re-seating or unlocking.
     */
    boolean ismacopen = false;
    boolean ismemacopen = false;
    RecyclerView voice_room_chat_recyc;
    VoiceUserDialog voiceUserDialog;
    /**
     * Speaker state toggled by the sound button; it starts true because OnJoinRoom opens the
     * speaker.
     */
    boolean ismeshengopen = true;
    /**
     * Copy of the actor list from the last snapshot, handed to VoiceMemberActivity as a
     * Serializable extra; seat numbers inside it are updated by SeatState cases 310 and 311.
     */
    List<VoiceRoomSocketBean.ActorsBean> actorsBeen = new ArrayList<>();
    /**
     * Muted users keyed by uid; only key membership is read in this class, and case 316 fills it
     * with null values when voice is turned off.
     */
    Map<Long, Long> lockUsers = new HashMap<>();

    /**
     * Used as the message type for seat, mute and room-flag packets and as the room type sent from
     * onDestroy.
     */
    private int gameType = 144;
    /**
     * Becomes true when the user's own actor in a snapshot reports isBuyUser; together with
     * isowner it unlocks seat management, muting and chat.
     */
    private boolean isbuyuser = false;
    /**
     * Set when the user's own actor reports isOwner on a seat tap, or when a user without rights
     * takes empty seat 0; cleared when an owner moves from seat 0 to another seat through the seat
     * dialog.
     */
    private boolean isowner = false;
    private boolean ismeself = false;
    MyJinmaiDialog2 myJinmaiDialog2;
    RecyclerVoiceRoom recyclervoice;
    private VoiceRoomSocketBean voicbean;
    private GameVoicePeronInfoChat gameVoicePeronInfoChat;
    MyJinmaiDialog myJinmaiDialog;
    /**
     * Uid to ActorsBean lookup built from every snapshot and from SeatState case 310; entries are
     * added or replaced and none are removed, and every read casts the value back to ActorsBean.
     */
    Map<Long, Object> listvoice = new HashMap<>();
    private SendFlowersNumsAddFriendDialog sendFlowersNumsAddFriendDialog;
    private BaseApplication mBaseApplication;
    Voice_qiehuan_Dialog voice_qiehuan_dialog;
    /**
     * The six option views of the flower dialog; setDialogTextView walks this list to mark exactly
     * one of them selected.
     */
    ArrayList<TextView> mTextViews = new ArrayList<>();
    String dialogText = null;
    /**
     * Whether the sixth option (free count entry) is selected; setDialogTextView stores it on each
     * call.
     */
    private boolean isCustom = false;
    static {
        // Loads the native voice library when the class is first loaded, so it is in place before
        // any engine call in onCreate.
        System.loadLibrary("GCloudVoice");
    }

    /**
     * Passed with openID to SetAppInfo on the first engine setup.
     */
    private static String appID = "";
    private static String appKey = "";

    //openID 输入提示: (此处填写项目用户的OPENID)
    private static String openID = Long.toString(System.currentTimeMillis());

    /**
     * Static status views written by the handler and the notify listener; the handler writes to
     * them only when they are non-null.
     */
    private static TextView _logTVSvrInfo = null;
    private static TextView _logTV_OffLine = null;
    /**
     * File id reported by the last OnUploadFile callback.
     */
    private static String _fileID;
    /**
     * Absolute paths of recording.dat and download.dat in the app's internal files directory, set
     * during the first setRoomInfo.
     */
    private static String _recordingPath;
    private static String _downloadPath;
    /**
     * Static, so engine setup, notify listener and poll timer are created once per process, while
     * each new activity still joins its own room.
     */
    private static boolean _bEngineInit = false;
    private static GCloudVoiceEngine engine = null;
    /**
     * Overwritten with the room id in onCreate and used for both JoinTeamRoom and QuitRoom, so the
     * join and quit name the same room.
     */
    private static String _roomName = "cz-test";
    String atId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate binds the engine, joins the voice room, reads the token and room id, registers
        // for events, sends the enter packet and only then binds views in initView and chat data
        // in initData.
        super.onCreate(savedInstanceState);
        //初始化引擎
        GCloudVoiceEngine g_engine = GCloudVoiceEngine.getInstance();
        // Hands the engine the application context and this activity before setRoomInfo calls Init
        // and JoinTeamRoom.
        g_engine.init(getApplicationContext(), this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);
        setContentView(R.layout.activity_room_voice);
        getSupportActionBar().hide();
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        // The room id stays a string but is parsed as a number in many places (Integer.parseInt in
        // needRoom, Long.valueOf elsewhere), so a non-numeric extra throws NumberFormatException
        // there.
        roomId = getIntent().getStringExtra("roomId");
        _roomName = String.valueOf(roomId);

        // Must run after _roomName is set, because JoinTeamRoom uses it.
        setRoomInfo();

        mMyID = String.valueOf(UserUtils.getUserId());
        // From here on the @Subscribe handlers may be called; they use the views bound in initView
        // and the chat list created in initData.
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().addActivity(this);
        mBaseApplication = BaseApplication.getApplication();
        // Shared socket client from the application object; when it is null, needRoom, sendMessage
        // and setOnItemExpression send nothing, while PacketSender calls elsewhere receive it as
        // is.
        mSocketClient = mBaseApplication.getClient();
        manager = (InputMethodManager)
                this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Sends the room-enter packet before any view is bound.
        needRoom();




        initView();
        initData();
    }

    /**
     * On the first call per process this sets app info, initialises the engine, switches mode,
     * installs the notify listener and starts polling; every call then joins the team room named
     * by _roomName with a 10000 timeout argument.
     */
    private void setRoomInfo() {
        if (!_bEngineInit) {
            _bEngineInit = true;
            engine = GCloudVoiceEngine.getInstance();

            engine.SetAppInfo(appID, appKey, openID);
            // 初始化
            engine.Init();

            // 切换语音模式为实时语音
            engine.SetMode(0);

            // The listener is a static nested class, so its callbacks reach the engine through the
            // static engine field rather than through this activity.
            PlaceholderFragment.GCloudNotifyListener gl = new PlaceholderFragment.GCloudNotifyListener();
            engine.SetNotify(gl);


            // 主动 Poll 消息
            TimerTask tsk = VoicePollTask.of(engine);

            File recordingFn = new File(getFilesDir(), "recording.dat");
            File downloadFn = new File(getFilesDir(), "download.dat");
            _recordingPath = recordingFn.getAbsolutePath();
            _downloadPath = downloadFn.getAbsolutePath();

            // Daemon timer, so it does not keep the process alive; the task first runs after 500
            // and then every 500 milliseconds for the rest of the process, since nothing here
            // cancels it.
            new Timer(true).schedule(tsk, 500, 500);

        }

        // Runs on every call, also when the engine was already set up by an earlier activity.
        engine.JoinTeamRoom(_roomName, 10000);

    }

    /**
     * Binds header, bottom bar and chat panel views, routes their clicks to onClick and attaches
     * an empty seat grid whose data arrives with the first snapshot.
     */
    private void initView() {


        // Own uid as a string; seat-table and SeatState comparisons are done through
        // String.valueOf against this value.
        myuid = String.valueOf(UserUtils.getUserId());
        voice_top_hing = (ImageView) findViewById(R.id.voice_top_hing);
        voice_top_image = (ImageView) findViewById(R.id.voice_top_image);
        voice_top_mac = (ImageView) findViewById(R.id.voice_top_mac);
        voice_top_name = (TextView) findViewById(R.id.voice_top_name);
        voice_chat_yaoqing = (ImageView) findViewById(R.id.voice_chat_yaoqing);
        botton_chat = (ImageView) findViewById(R.id.botton_chat);
        botton_yaoqing = (ImageView) findViewById(R.id.botton_yaoqing);
        botton_shengyin = (ImageView) findViewById(R.id.botton_shengyin);
        botton_mac = (ImageView) findViewById(R.id.botton_mac);
        bottom_setting_image = (ImageView) findViewById(R.id.bottom_setting_image);
        voice_name = (TextView) findViewById(R.id.voice_name);
        voiceid = (TextView) findViewById(R.id.voiceid);
        chatButtom = (GameVoiceChatButtom) findViewById(R.id.voice_chat_buttom);
        lin_back_voice = (LinearLayout) findViewById(R.id.lin_back_voice);
        lin_setting_voice = (LinearLayout) findViewById(R.id.lin_setting_voice);

        voice_top_hing.setOnClickListener(this);
        lin_back_voice.setOnClickListener(this);
        lin_setting_voice.setOnClickListener(this);
        botton_chat.setOnClickListener(this);
        botton_yaoqing.setOnClickListener(this);
        voice_chat_yaoqing.setOnClickListener(this);
        botton_shengyin.setOnClickListener(this);
        voiceid.setOnClickListener(this);
        botton_mac.setOnClickListener(this);
        bottom_setting_image.setOnClickListener(this);
        voice_room_recyclerview = (RecyclerView) findViewById(R.id.voice_room_recyclerview);

        voice_room_recyclerview.setHasFixedSize(true);
        // Four columns, so grid positions 0..3 show seat indexes 1..4, positions 4..7 show indexes
        // 5..8, and so on; index 0 is drawn by the header views instead.
        mLinearLayoutManager = new GridLayoutManager(this, 4);
        mLinearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        voice_room_recyclerview.setLayoutManager(mLinearLayoutManager);
        recyclervoice = new RecyclerVoiceRoom(this);
        voice_room_recyclerview.setAdapter(recyclervoice);
        voice_room_recyclerview.setNestedScrollingEnabled(false);
        // Keeps the chat input panel drawn above the seat grid when it becomes visible.
        chatButtom.bringToFront();

    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; the dialog_* cases belong to the flower dialog built in
        // showSendFlowerDialog, which registers this activity as their listener.
        switch (view.getId()) {
            case R.id.lin_back_voice:
                finish();
                break;
            case R.id.voiceid:
                Intent intent2 = new Intent(VoiceRoomActivity.this, VoiceMemberActivity.class);
                // Passes the snapshot's actor list as a Serializable extra, with from set to "see"
                // so the member screen only displays it.
                intent2.putExtra("gameinfolist", (Serializable) actorsBeen);
                intent2.putExtra("from", "see");
                startActivity(intent2);
                break;
            case R.id.lin_setting_voice:
                // Opens the settings dialog and fills it from two independent requests whose
                // callbacks may arrive in either order.
                final VoiceSettingDialog settingDialog = new VoiceSettingDialog(VoiceRoomActivity.this);
                settingDialog.setRoomId(roomId + "");
                // Per the existing note, data 1 means followed and 0 not followed; the same value
                // is fed to setMicState, which the dialog uses for its follow control.
                ApiRequests.isAttendedRoom(mToken, roomId).execute(new RequestCallback() {
                    @Override
                    public void onRequestFailure(BaseResult baseResult) {
                        handleRoomStateFailure((RoomStateBean) baseResult);
                    }

                    @Override
                    public void onRequestSuccess(BaseResult baseResult) {
                        handleRoomState((RoomStateBean) baseResult);
                    }

                    private void handleRoomStateFailure(RoomStateBean baseResult) {

                    }

                    private void handleRoomState(RoomStateBean roomStateBean) {
                        //0未关注  1已关注
                        if (roomStateBean.getData() == 1) {
                            isstate = true;
                        } else {
                            isstate = false;
                        }
                        settingDialog.setMicState(roomStateBean.getData());
                    }
                });
                // Loads the user's coin balance, formatted by AppUtil.formatDecimal, into the
                // dialog.
                ApiRequests.getSimpleUserInfo(String.valueOf(myuid)).execute(new RequestCallback() {
                    @Override
                    public void onRequestFailure(BaseResult baseResult) {
                        handleUserInfoFailure((UserInfoResult) baseResult);
                    }

                    @Override
                    public void onRequestSuccess(BaseResult baseResult) {
                        handleUserInfo((UserInfoResult) baseResult);
                    }

                    private void handleUserInfoFailure(UserInfoResult baseResult) {
                    }

                    private void handleUserInfo(UserInfoResult userInfoResult) {
                        String mCoin = AppUtil.formatDecimal(userInfoResult.getData().getmCoin());
                        settingDialog.setMoneyCount(mCoin);
                    }
                });
                settingDialog.setButtonListener(new VoiceSettingDialog.CheckButtonOnclick() {
                    @Override
                    public void onclickquit() {
                        // Leaving the room from settings finishes the activity, which in onDestroy
                        // quits the voice room.
                        finish();
                        settingDialog.dismiss();
                    }

                    @Override
                    public void onCilckchengyuan() {
                        Intent intent2 = new Intent(VoiceRoomActivity.this, VoiceMemberActivity.class);
                        intent2.putExtra("gameinfolist", (Serializable) actorsBeen);
                        intent2.putExtra("from", "see");
                        startActivity(intent2);
                        settingDialog.dismiss();
                    }

                    @Override
                    public void onCilckxinxi() {
                        Bundle bundle = new Bundle();
                        // Converts the room id to a long for RoomInfoActivity; a non-numeric id
                        // throws here.
                        bundle.putLong("room_number", Long.valueOf(roomId));
                        ActivityNavigator.startActivity(VoiceRoomActivity.this, RoomInfoActivity.class, bundle);
                        settingDialog.dismiss();
                    }

                    @Override
                    public void onCilckGuanzhu() {
                        // Only users without isbuyuser can toggle follow; the dialog state changes
                        // at once (2 when unfollowing, 1 when following), while isstate changes
                        // only when the request in roomguanzhu succeeds.
                        if (!isbuyuser) {
                            if (isstate) {
                                settingDialog.setMicState(2);
                                roomguanzhu(false);
                            } else {
                                settingDialog.setMicState(1);
                                roomguanzhu(true);
                            }
                        }
                    }
                });

                break;
            case R.id.voice_top_hing:
                // The header avatar stands for seat index 0.
                UpTree(0);
                break;
            case R.id.botton_chat:
                // The chat panel opens only for a buy user, an owner, or when the room's words
                // flag is on.
                if (isbuyuser || isowner || words) {
                    chatButtom.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.botton_yaoqing:
                Intent intent = new Intent(getApplicationContext(), FriendsInvitationActivity.class);
                intent.putExtra("type", ""+gameType);
                intent.putExtra("roomId", roomId);
                startActivity(intent);
                break;
            case R.id.botton_shengyin:
                // Toggles the engine speaker and the icon together so the icon reflects the engine
                // state.
                if (ismeshengopen) {
                    ismeshengopen = false;
                    botton_shengyin.setImageResource(R.drawable.voiceroom_bottom_shengyin_close);
                    engine.CloseSpeaker();
                } else {

                    ismeshengopen = true;
                    botton_shengyin.setImageResource(R.drawable.voiceroom_bottom_shengyin);
                    engine.OpenSpeaker();
                }
                break;
            case R.id.botton_mac:
                // The mic toggles only when the room allows speaking and the user's uid is in the
                // seat table; unseated users tap with no effect.
                if (ismacopen) {
                    if (voicbean.getSeatUserTable().contains(Long.valueOf(myuid))) {
                        if (ismemacopen) {
                            botton_mac.setImageResource(R.drawable.voiceroom_bottom_mac_close);
                            ismemacopen = false;
                            closemac();
                        } else {
                            botton_mac.setImageResource(R.drawable.voiceroom_bottom_mac);
                            ismemacopen = true;
                            openmac();
                        }
                    }
                }
                break;
            case R.id.bottom_setting_image:
                showPopupWindow();
                break;
            case R.id.voice_chat_yaoqing:
                Intent intent3 = new Intent(getApplicationContext(), FriendsInvitationActivity.class);
                intent3.putExtra("type", ""+gameType);
                intent3.putExtra("roomId", roomId);
                startActivity(intent3);
                break;
            case R.id.close_key:
                // Hides the soft keyboard using the tapped view's window token and closes the chat
                // panel.
                manager.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                chatButtom.setVisibility(View.GONE);
                break;
            case R.id.dialog_cancle:
                if (mSendFloDialog != null)
                mSendFloDialog.dismiss();
                break;
            // Options 1 to 5 are fixed counts; option 6 passes true to show the custom count box.
            case R.id.dialog_tv1:
                setDialogTextView(mDialogTv1, false);
                break;
            case R.id.dialog_tv2:
                setDialogTextView(mDialogTv2, false);
                break;
            case R.id.dialog_tv3:
                setDialogTextView(mDialogTv3, false);
                break;
            case R.id.dialog_tv4:
                setDialogTextView(mDialogTv4, false);
                break;
            case R.id.dialog_tv5:
                setDialogTextView(mDialogTv5, false);
                break;
            case R.id.dialog_tv6:
                setDialogTextView(mDialogTv6, true);
                break;
            case R.id.dialog_fasong:
                // Sends the gift with the count currently held in mCount.
                sendFlower();
                break;
        }
    }

    /**
     * Builds the owner's popup menu with labels chosen from the voice and words flags; each item
     * only sends a room-flag packet, and the local flags wait for the server's reply.
     */
    private void showPopupWindow() {
        ArrayList<String> list = new ArrayList<>();


        RoomPopupBottomWindow popupBottomWindow = new RoomPopupBottomWindow(this, bottom_setting_image);
        String s1 = "";
        if (voice == true) {
            s1 = "";
        } else {
            s1 = "";
        }
        String s2 = "";
        if (words == true) {
            s2 = "";
        } else {
            s2 = "";
        }
        popupBottomWindow.setTexts(s1, s2);
        popupBottomWindow.setListener(new RoomPopupBottomWindow.CheckButtonOnclick() {
            @Override
            public void onItemClickvoice() {
                // Flips the voice flag and passes null in the words slot.
                JSONObject buildpacket = PacketBuilder.buildVoiceWordHomePacket(Long.valueOf(roomId), !voice, null);
                PacketSender.send(mSocketClient, gameType, VoiceRoomActivity.this, buildpacket);
            }

            @Override
            public void onItemClickvword() {
                // Flips the words flag and passes null in the voice slot.
                JSONObject buildpacket = PacketBuilder.buildVoiceWordHomePacket(Long.valueOf(roomId), null, !words);
                PacketSender.send(mSocketClient, gameType, VoiceRoomActivity.this, buildpacket);
            }

            @Override
            public void onItemClickopen() {
                // Turns both flags on and marks the mic usable locally without waiting for the
                // server.
                JSONObject buildpacket = PacketBuilder.buildVoiceWordHomePacket(Long.valueOf(roomId), true, true);
                PacketSender.send(mSocketClient, gameType, VoiceRoomActivity.this, buildpacket);
                ismacopen = true;
            }
        });
    }

    /**
     * 关注房间
     */
    private void roomguanzhu(final boolean follow) {
        // Follows the room when follow is true and unfollows otherwise; isstate is updated only on
        // success, and failures are ignored.
        ApiRequests.attendRoom(mToken, roomId, follow).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                if (follow) {
                    PromptUtils.showToast("", Toast.LENGTH_LONG);
                    isstate = true;
                } else {
                    PromptUtils.showToast("", Toast.LENGTH_LONG);
                    isstate = false;
                }
            }

            @Override
            public void onRequestFailure(BaseResult baseResult) {

            }
        });
    }

    /**
     * Delegates to the chat panel: this returns its current hint text, and getCollect returns its
     * collected list.
     */
    public String getChatEdit() {
        return chatButtom.getHintText();
    }

    public List<String> getCollect() {
        return chatButtom.getCollect();
    }

    /**
     * Sends an "img" chat packet carrying the expression file name to the room; nothing is sent
     * without a socket client.
     */
    public void setOnItemExpression(String fileName) {
        if (mSocketClient != null) {
            JSONObject buildpacket = PacketBuilder.buildChatPacket("img", fileName, Long.valueOf(roomId));
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, buildpacket);
        }
    }

    String myuid;

    /**
     * 进入房间
     */
    private void needRoom() {
        // The room id is parsed as an int here, while other packets parse it as a long.
        if (mSocketClient != null) {
            JSONObject buildpacket = PacketBuilder.buildRoomEnterPacket(Integer.parseInt(roomId));
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, buildpacket);
        }
    }

    private GameVoiceChatButtom chatButtom;

    /**
     * Handles a full room snapshot. Snapshots without actors leave all state alone except the
     * header refresh at the end. Otherwise the bean becomes the working copy whose seat table the
     * rest of the class edits, the lock map and the room flags are replaced, and ismacopen follows
     * the voice flag. Actors fill actorsBeen and listvoice, the buy-user check looks up the user's
     * own actor, and the grid adapter gets the table, lookup and lock map before the click
     * listener is set again.
     */
    @Subscribe
    public void ServicetoVoiceEventBus(VoiceRoomSocketBean voicbean) throws IOException {
        if (voicbean.getActors() != null) {
            this.voicbean = voicbean;
            // Cleared before copying so users unmuted since the previous snapshot drop out.
            lockUsers.clear();
            lockUsers.putAll(voicbean.getLockUsers());
            recyclervoice.notifyDataSetChanged();
            words = voicbean.isWordHome();
            voice = voicbean.isVoice();
            if (voice == true) {
                ismacopen = true;
            } else {
                ismacopen = false;
                botton_mac.setImageResource(R.drawable.voiceroom_bottom_mac_close);
            }
            if (voicbean.getrName() != null) {
                voice_name.setText(voicbean.getrName());
            }

            actorsBeen.clear();
            for (int i = 0; i < voicbean.getActors().size(); i++) {
                actorsBeen.add(voicbean.getActors().get(i));
            }

            // Header text joins the room id and the actor count, for example room 1203 with 5
            // actors gives "12035" with the surrounding literals.
            voiceid.setText("" + roomId + "" + voicbean.getActors().size() + "");
        }
        if (voicbean.getActors() != null) {

            for (int i = 0; i < voicbean.getActors().size(); i++) {
                listvoice.put(voicbean.getActors().get(i).getUid(), voicbean.getActors().get(i));
            }
            for (int i = 0; i < voicbean.getActors().size(); i++) {
                // Reads the user's own entry, so the snapshot must list the current user among its
                // actors.
                if (((VoiceRoomSocketBean.ActorsBean) listvoice.get(Long.valueOf(myuid))).isBuyUser()) {
                    isbuyuser = true;
                    bottom_setting_image.setVisibility(View.VISIBLE);
                }
            }
            isvoiceword();
            recyclervoice.setData(voicbean, listvoice, lockUsers);
            // Grid position p is seat index p+1, because index 0 is the header seat; for example
            // tapping the third cell (position 2) calls UpTree(3).
            recyclervoice.setOnItemClickListener(new RecyclerVoiceRoom.OnItemClickListeners() {
                @Override
                public void onItemClick(int position) {
                    for (int i = 0; i < voicbean.getActors().size(); i++) {
                        // The owner flag is checked at tap time from the latest lookup rather than
                        // when the snapshot arrives.
                        if (((VoiceRoomSocketBean.ActorsBean) listvoice.get(Long.valueOf(myuid))).isOwner()) {
                            isowner = true;
                        }
                    }
                    UpTree(position + 1);
                }

            });
        }
        // Runs for every snapshot, with or without actors, and returns early while no snapshot has
        // been stored.
        setnum0hing();
    }

    /**
     * Draws the top seat when index 0 holds a user: avatar, nickname, and a badge chosen by that
     * user's isBuyUser flag; an empty top seat leaves the header unchanged.
     */
    public void setnum0hing() {
        if (voicbean != null && Long.valueOf(voicbean.getSeatUserTable().get(0)).longValue() != 0) {
            // The seat table holds Long values, so they serve directly as keys into listvoice.
            VoiceRoomSocketBean.ActorsBean actor = (VoiceRoomSocketBean.ActorsBean) listvoice.get(voicbean.getSeatUserTable().get(0));
            GlideImageLoader.loadHeadImage(voice_top_hing, actor.getAvatar());
            voice_top_name.setVisibility(View.VISIBLE);
            voice_top_image.setVisibility(View.VISIBLE);
            voice_top_name.setText(actor.getNickname());
            if (actor.isBuyUser()) {
                voice_top_image.setImageResource(R.drawable.voiceroom_fangzhu_image);
            } else {
                voice_top_image.setImageResource(R.drawable.voiceroom_guanli_image);
            }
        }
    }

    /**
     * Handles a tap on seat index position2 by table value: -1 is a sealed seat, 0 is empty, and
     * any other value is a seated uid whose user dialog opens. Taking a seat first clears every
     * entry equal to the user's own id and then writes it at the target, so a user holds one seat
     * at a time; for example, with table [0, 7, 0, 0] and mMyID "7", tapping index 3 yields [0, 0,
     * 0, 7] locally while the seat packet goes to the server.
     */
    private void UpTree(final int position2) {
        if (voicbean == null) {
            return;
        }
        Long p = voicbean.getSeatUserTable().get(position2);
        // p is unboxed for the comparison, so the check is by numeric value and not by reference.
        if (p == -1l) {
            if (isbuyuser || isowner) {
                // Only buy users and owners may unseal; the dialog's button sends
                // buildSeatNoPacket313 and marks the seat empty locally.
                myJinmaiDialog2 = new MyJinmaiDialog2(this, position2);
                myJinmaiDialog2.setButtonListener(new MyJinmaiDialog2.CheckButtonOnclick() {
                    @Override
                    public void onCilckdakai() {
                        JSONObject buildpacket = PacketBuilder.buildSeatNoPacket313(Long.valueOf(roomId), position2);
                        PacketSender.send(mSocketClient, gameType, VoiceRoomActivity.this, buildpacket);
                        voicbean.getSeatUserTable().set(position2, 0l);
                        myJinmaiDialog2.dismissDialog();
                    }

                });
            } else {
                PromptUtils.showToast("此麦位已被封~", Toast.LENGTH_LONG);
            }

        } else {
            // Seat 0 is the owner seat: a user without rights who takes it becomes owner at once
            // and gets the settings button.
            if (position2 == 0) {
                if (voicbean != null) {
                    if (Long.valueOf(voicbean.getSeatUserTable().get(0)).longValue() == 0) {
                        if (isbuyuser || isowner) {
                            myJinmaiDialog = new MyJinmaiDialog(VoiceRoomActivity.this, position2);
                            myJinmaiDialog.setButtonListener(new MyJinmaiDialog.CheckButtonOnclick() {
                                @Override
                                public void onCilck1() {
                                    // Remembered so onActivityResult knows where to place the
                                    // member picked in VoiceMemberActivity, which is opened with
                                    // from set to "action" and request code 100.
                                    actionposition = 0;
                                    if (myJinmaiDialog != null) {
                                        Intent intent = new Intent(VoiceRoomActivity.this, VoiceMemberActivity.class);
                                        intent.putExtra("gameinfolist", (Serializable) actorsBeen);
                                        intent.putExtra("from", "action");
                                        startActivityForResult(intent, 100);
                                        myJinmaiDialog.dismissDialog();
                                    }
                                }

                                @Override
                                public void onCilck2() {
                                    if (myJinmaiDialog != null) {
                                        PromptUtils.showToast("", Toast.LENGTH_LONG);
                                        myJinmaiDialog.dismissDialog();
                                    }
                                }

                                @Override
                                public void onCilck4() {
                                    if (myJinmaiDialog != null) {
                                        // A privileged user moves into seat 0 through the dialog;
                                        // the table is updated with the same clear-then-set steps
                                        // as the direct path below.
                                        JSONObject buildpacket = PacketBuilder.buildUidSeatPacket(Long.valueOf(roomId), Long.valueOf(mMyID), 0);
                                        PacketSender.send(mSocketClient, gameType, VoiceRoomActivity.this, buildpacket);
                                        for (int q = 0; q < voicbean.getSeatUserTable().size(); q++) {
                                            if (String.valueOf(voicbean.getSeatUserTable().get(q)).equals(mMyID)) {
                                                voicbean.getSeatUserTable().set(q, 0l);
                                            }
                                        }
                                        voicbean.getSeatUserTable().set(0, Long.valueOf(mMyID));
                                        myJinmaiDialog.dismissDialog();
                                    }
                                }

                            });
                        } else {
                            JSONObject buildpacket = PacketBuilder.buildUidSeatPacket(Long.valueOf(roomId), Long.valueOf(mMyID), 0);
                            PacketSender.send(mSocketClient, gameType, VoiceRoomActivity.this, buildpacket);
                            for (int q = 0; q < voicbean.getSeatUserTable().size(); q++) {
                                if (String.valueOf(voicbean.getSeatUserTable().get(q)).equals(mMyID)) {
                                    voicbean.getSeatUserTable().set(q, 0l);
                                }
                            }
                            voicbean.getSeatUserTable().set(0, Long.valueOf(mMyID));
                            // Becomes owner right away, showing the settings button and refreshing
                            // the chat and mic icons through isvoiceword.
                            isowner = true;
                            bottom_setting_image.setVisibility(View.VISIBLE);
                            isvoiceword();
                        }
                    } else {
                        // Seat 0 is occupied, so the user dialog for its occupant opens.
                        setuserdialog(0);
                    }
                }

            } else {
                // A non-zero index that is neither -1 nor 0 holds a uid and falls to setuserdialog
                // below.
                if (p == 0l) {
                    if (isbuyuser || isowner) {
                        myJinmaiDialog = new MyJinmaiDialog(VoiceRoomActivity.this, position2);
                        myJinmaiDialog.setButtonListener(new MyJinmaiDialog.CheckButtonOnclick() {
                            @Override
                            public void onCilck1() {
                                actionposition = position2;
                                if (myJinmaiDialog != null) {
                                    Intent intent = new Intent(VoiceRoomActivity.this, VoiceMemberActivity.class);
                                    intent.putExtra("gameinfolist", (Serializable) actorsBeen);
                                    intent.putExtra("from", "action");
                                    startActivityForResult(intent, 100);
                                    myJinmaiDialog.dismissDialog();
                                }
                            }

                            @Override
                            public void onCilck2() {
                                if (myJinmaiDialog != null) {
                                    // Seals the empty seat by sending buildSeatNoPacket312 and
                                    // writing -1 locally, so the next tap takes the sealed-seat
                                    // branch.
                                    JSONObject buildpacket = PacketBuilder.buildSeatNoPacket312(Long.valueOf(roomId), position2);
                                    PacketSender.send(mSocketClient, gameType, VoiceRoomActivity.this, buildpacket);
                                    voicbean.getSeatUserTable().set(position2, -1l);
                                    myJinmaiDialog.dismissDialog();
                                }
                            }

                            @Override
                            public void onCilck4() {
                                if (myJinmaiDialog != null) {
                                    // An owner leaving for another seat gives up the owner flag
                                    // and hides the settings button, since ownership is tied to
                                    // seat 0 here.
                                    if (isowner) {
                                        isowner = false;
                                        bottom_setting_image.setVisibility(View.GONE);
                                        isvoiceword();
                                    }
                                    JSONObject buildpacket = PacketBuilder.buildUidSeatPacket(Long.valueOf(roomId), Long.valueOf(mMyID), position2);
                                    PacketSender.send(mSocketClient, gameType, VoiceRoomActivity.this, buildpacket);

                                    for (int i = 0; i < voicbean.getSeatUserTable().size(); i++) {
                                        if (String.valueOf(voicbean.getSeatUserTable().get(i)).equals(mMyID)) {
                                            voicbean.getSeatUserTable().set(i, 0l);
                                        }
                                    }
                                    voicbean.getSeatUserTable().set(position2, Long.valueOf(mMyID));
                                    myJinmaiDialog.dismissDialog();
                                }
                            }

                        });
                    } else {
                        // Users without rights move straight to the tapped empty seat with no
                        // dialog.
                        JSONObject buildpacket = PacketBuilder.buildUidSeatPacket(Long.valueOf(roomId), Long.valueOf(mMyID), position2);
                        PacketSender.send(mSocketClient, gameType, VoiceRoomActivity.this, buildpacket);
                        for (int i = 0; i < voicbean.getSeatUserTable().size(); i++) {
                            if (String.valueOf(voicbean.getSeatUserTable().get(i)).equals(mMyID)) {
                                voicbean.getSeatUserTable().set(i, 0l);
                            }
                        }
                        voicbean.getSeatUserTable().set(position2, Long.valueOf(mMyID));
                    }
                } else {
                    setuserdialog(position2);
                }
            }
        }
    }

    /**
     * Opens the user dialog for the occupant of seat position. ismeself and userlockUsers are
     * worked out first because the dialog is built with them together with isbuyuser and isowner.
     * Each button sends a packet or request and then dismisses the dialog: mute toggling, sending
     * flowers, removing from the seat, mentioning in chat, kicking, and opening the user's
     * profile.
     */
    public void setuserdialog(final int position) {
        // The seat's uid must be present in listvoice; the value is cast to ActorsBean.
        final VoiceRoomSocketBean.ActorsBean actor = (VoiceRoomSocketBean.ActorsBean) listvoice.get(voicbean.getSeatUserTable().get(position));
        if (String.valueOf(actor.getUid()).equals(myuid)) {
            ismeself = true;
        } else {
            ismeself = false;
        }
        if (lockUsers.containsKey(actor.getUid())) {
            userlockUsers = true;
        } else {
            userlockUsers = false;
        }
        voiceUserDialog = new VoiceUserDialog(VoiceRoomActivity.this, ismeself, isbuyuser, isowner, userlockUsers);
        voiceUserDialog.setAvatar(actor.getAvatar());
        voiceUserDialog.setName(actor.getNickname());
        // Shows the uid, then three spaces, then province and city joined.
        voiceUserDialog.setAddress("" + actor.getUid() + "   " + actor.getProvince() + "" + actor.getCity());
        if (actor.getPersonLabel() == null) {
            voiceUserDialog.setPer("");
        } else {
            voiceUserDialog.setPer(actor.getPersonLabel());
        }
        voiceUserDialog.setSex(actor.getSex());
        voiceUserDialog.setButtonListener(new VoiceUserDialog.CheckButtonOnclick() {
            @Override
            public void onCilckjinyan() {
                // ismeself is a field shared by every opened dialog, so it is computed again from
                // this dialog's own actor before use.
                if (String.valueOf(actor.getUid()).equals(myuid)) {
                    ismeself = true;
                } else {
                    ismeself = false;
                }
                // Privileged users may mute or unmute anyone except themselves; a locked actor
                // gets the unlock packet 315, an unlocked one the lock packet 314.
                if (userlockUsers) {
                    if ((isbuyuser || isowner) && !ismeself) {
                        JSONObject buildpacket = PacketBuilder.buildUidPacket315(Long.valueOf(roomId), actor.getUid());
                        PacketSender.send(mSocketClient, gameType, VoiceRoomActivity.this, buildpacket);
                    }
                } else {
                    if ((isbuyuser || isowner) && !ismeself) {
                        JSONObject buildpacket = PacketBuilder.buildUidPacket314(Long.valueOf(roomId), actor.getUid());
                        PacketSender.send(mSocketClient, gameType, VoiceRoomActivity.this, buildpacket);
                    }
                }
                if (voiceUserDialog != null) {
                    voiceUserDialog.dismiss();
                }
            }

            @Override
            public void onCilcksonghua() {
                // The recipient is stored now; the flower dialog opens only after getMyInfo
                // returns code 0.
                songhuauid = actor.getUid();
                requestMyInfo(mToken, actor.getAvatar(), actor.getNickname());
                if (voiceUserDialog != null) {
                    voiceUserDialog.dismiss();
                }
            }

            @Override
            public void onCilckxiamai() {
                // Removes the actor from their seat on the server and clears every matching entry
                // in the local table, without waiting for SeatState case 311.
                JSONObject buildpacket = PacketBuilder.buildUidPacket311(Long.valueOf(roomId), actor.getUid());
                PacketSender.send(mSocketClient, gameType, VoiceRoomActivity.this, buildpacket);

                for (int i = 0; i < voicbean.getSeatUserTable().size(); i++) {
                    if (String.valueOf(voicbean.getSeatUserTable().get(i)).equals(String.valueOf(actor.getUid()))) {
                        voicbean.getSeatUserTable().set(i, 0l);
                    }
                }
                if (voiceUserDialog != null) {
                    voiceUserDialog.dismiss();
                }
            }

            @Override
            public void onCilckaite() {
                chatButtom.setVisibility(View.VISIBLE);
                // Sets both hint fields of the chat panel to "@" followed by the nickname.
                chatButtom.setHintText2("@" + actor.getNickname());
                chatButtom.setHintText("@" + actor.getNickname());
                if (voiceUserDialog != null) {
                    voiceUserDialog.dismiss();
                }
            }

            @Override
            public void onCilcktiren() {
                // Kicks through the REST API instead of the socket; success does nothing here, and
                // the resulting kick is handled when SeatState case 11 arrives; failure shows the
                // server's message.
                ApiRequests.kickUserFromRoom(mToken, actor.getUid(), Long.valueOf(roomId)).execute(new RequestCallback<BaseResult>() {
                    @Override
                    public void onRequestSuccess(BaseResult baseResult) {

                    }

                    @Override
                    public void onRequestFailure(BaseResult baseResult) {
                        PromptUtils.showToast(baseResult.getMessage(), Toast.LENGTH_LONG);
                    }
                });
                if (voiceUserDialog != null) {
                    voiceUserDialog.dismiss();
                }
            }

            @Override
            public void onCilckUserzone() {
                Intent intent = new Intent(VoiceRoomActivity.this, UserZoneActivity.class);
                // Passes the uid as a string extra to UserZoneActivity.
                intent.putExtra("class_id", String.valueOf(actor.getUid()));
                startActivity(intent);
                if (voiceUserDialog != null) {
                    voiceUserDialog.dismiss();
                }

            }
        });
    }

    /**
     * Created when the activity is constructed, so it uses the main thread's looper. what 1 polls
     * the engine, what 2 and 3 log room info success or error, and what 4 logs an auth key; every
     * message is then passed on to super.handleMessage.
     */
    public Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    engine.Poll();
                    break;
                case 2:
                    String rsp = (String) msg.obj;
                    Log.i("[API]", "Get roominfo from svr , roominfo=" + rsp);
                    if (_logTVSvrInfo != null) {
                        _logTVSvrInfo.setText("Get roominfo from svr success , roominfo=" + rsp);
                    }
                    break;
                case 3:
                    rsp = (String) msg.obj;
                    Log.i("[API]", "Get roominfo from svr, roominfo=  " + rsp);
                    if (_logTVSvrInfo != null) {
                        _logTVSvrInfo.setText("Get roominfo from svr Error with  " + rsp);
                    }
                    break;
                case 4:
                    rsp = (String) msg.obj;
                    Log.i("[API]", "Get AuthKey from svr, authkey=  " + rsp);
                    if (_logTV_OffLine != null) {
                        _logTV_OffLine.setText("Get authkey from svr, authkey:" + rsp);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Static nested fragment that only serves as the container for the voice notify listener
     * class.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * Voice callbacks: joining opens the speaker and quitting closes speaker and mic; the
         * other callbacks log their arguments and, for offline file callbacks, write them to
         * _logTV_OffLine.
         */
        static class GCloudNotifyListener implements IGCloudVoiceNotify {

            public final String tag = "";

            GCloudNotifyListener() {
            }


            public void OnJoinRoom(int code, String roomName, int memID) {
                Log.i("GCloudVoiceNotify", "OnJoinRoom CallBack code=" + code + " roomname:" + roomName + " memberID:" + memID);
                engine.OpenSpeaker();
            }


            public void OnStatusUpdate(int status, String roomName, int memberID) {
                Log.i("GCloudVoiceNotify", "OnStatusUpdate CallBack code=" + status + " roomname:" + roomName + " memberID:" + memberID);

            }


            public void OnQuitRoom(int code, String s) {
                Log.i("GCloudVoiceNotify", "OnQuitRoom CallBack code=" + code + " roomname:" + s);
                engine.CloseSpeaker();
                engine.CloseMic();
            }


            /**
             * members holds count pairs of member id and state side by side; for count 2 and
             * members [5, 1, 9, 0] the loop builds "memberid:5 state:1 memberid:9 state:0", which
             * stays local.
             */
            public void OnMemberVoice(final int[] members, int count) {
                String output = "OnMemberVoice Callback ";
                Log.i("GCloudVoiceNotify", "OnMemberVoice CallBack count:" + count);
                for (int i = 0; i < count; i++) {
                    output += " memberid:" + members[2 * i];
                    output += " state:" + members[2 * i + 1];
                }

            }


            public void OnUploadFile(int code, String filePath, String fileID) {
                Log.i("GCloudVoiceNotify", "OnUploadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileID);
                // Keeps the uploaded file id in the static field for later use.
                _fileID = fileID;
                _logTV_OffLine.setText("OnUploadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileID);
            }


            public void OnDownloadFile(int code, String filePath, String fileID) {
                Log.i("GCloudVoiceNotify", "OnDownloadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileID);
                _logTV_OffLine.setText("OnDownloadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileID);
            }


            public void OnPlayRecordedFile(int code, String filePath) {
                Log.i("GCloudVoiceNotify", "OnPlayRecordedFile CallBack code=" + code + " filePath:" + filePath);
                _logTV_OffLine.setText("OnPlayRecordedFile CallBack code=" + code + " filePath:" + filePath);
            }


            public void OnApplyMessageKey(int code) {
                Log.i("GCloudVoiceNotify", "OnApplyMessageKey CallBack code=" + code);
                _logTV_OffLine.setText("OnApplyMessageKey CallBack code=" + code);
            }


            public void OnSpeechToText(int code, String fileID, String result) {
                Log.i("GCloudVoiceNotify", "OnSpeechToText CallBack code=" + code + " fileID:" + fileID + " result:" + result);
                _logTV_OffLine.setText("OnSpeechToText CallBack code=" + code + " fileID:" + fileID + " result:" + result);
            }


            public void OnRecording(char[] pAudioData, int nDataLength) {
                Log.i("GCloudVoiceNotify", "OnRecording CallBack " +
                        " nDataLength:" + nDataLength);


            }

            @Override
            public void OnStreamSpeechToText(int code, int seq, String text) {
                Log.i("GCloudVoiceNotify", "OnStreamSpeechToText CallBack " + " result:" + text);

            }


        }


    }


    //把数据传给适配器的方法
    @Subscribe
    public void ServicetoGameReadyEventBus(GameInfoArtors gameInfoArtors) throws IOException {
        // Only shId 1 adds a row: a "txt" chat entry with the actor's avatar and nickname,
        // appended to mInfoList, then the adapter is notified of an insert at the last index and
        // the list scrolls to the bottom.
        if (gameInfoArtors.getShId() == 1) {
            RoomInfoChat roomInfos = new RoomInfoChat();
            roomInfos.setHeadImage(gameInfoArtors.getAvatar());
            roomInfos.setNameText("");
            roomInfos.setFmt("txt");
            roomInfos.setMsg("" + gameInfoArtors.getNickname() + "");
            mInfoList.add(roomInfos);
            chatButtom.setVisibility(View.GONE);
            gameVoicePeronInfoChat.setData(mInfoList);
            gameVoicePeronInfoChat.notifyItemInserted(mInfoList.size() - 1);
            if (!mInfoList.isEmpty()) {
                mchatLinearLayoutManager.scrollToPosition(gameVoicePeronInfoChat.getItemCount() - 1);
            }
        }
    }

    @Subscribe
    public void ServicetoVoiceEventBus(SeatState seatState) throws IOException {
        // Dispatches incremental room events on shId: 310 and 311 seat changes, 312 and 313 seal
        // changes, 314 and 315 mute changes, 316 room flags, 4 chat, 6 and 11 leaving, 17 game
        // type switch. The seat cases expect a snapshot to have set voicbean first.
        switch (seatState.getShId()) {
            case 311:
                // Case 311: a user left a seat. Their actor seat becomes -1, the header clears
                // when the freed seat is 0, the user's own mic closes if it is them, and every
                // table entry with their uid becomes 0.
                for (int i = 0; i < actorsBeen.size(); i++) {
                    if (String.valueOf(seatState.getUid()).equals(String.valueOf(actorsBeen.get(i).getUid()))) {
                        actorsBeen.get(i).setSeat(-1);
                    }
                }
                if (seatState.getEmptyNo() == 0) {
                    voice_top_name.setVisibility(View.GONE);
                    voice_top_hing.setImageResource(R.drawable.voiceroom_null_image);
                    voice_top_mac.setVisibility(View.GONE);
                    voice_top_image.setVisibility(View.GONE);
                }
                if (String.valueOf(seatState.getUid()).equals(myuid)) {
                    botton_mac.setImageResource(R.drawable.voiceroom_bottom_mac_close);
                    ismemacopen = false;
                    closemac();
                }
                for (int i = 0; i < voicbean.getSeatUserTable().size(); i++) {
                    if (String.valueOf(voicbean.getSeatUserTable().get(i)).equals(String.valueOf(seatState.getUid()))) {
                        voicbean.getSeatUserTable().set(i, 0l);
                    }
                }
                recyclervoice.notifyDataSetChanged();
                break;
            case 310:
                // Case 310: a user took seatNo, leaving emptyNo (-1 when they had no seat before);
                // for example table [0, 5, 0, 0] with uid 5, seatNo 3 and emptyNo 1 ends as [0, 0,
                // 0, 5].
                for (int i = 0; i < actorsBeen.size(); i++) {
                    if (String.valueOf(seatState.getUid()).equals(String.valueOf(actorsBeen.get(i).getUid()))) {
                        actorsBeen.get(i).setSeat(seatState.getSeatNo());
                    }
                }

                // When the user moved between seats, their mic reopens only if it was on; when
                // they just sat down (emptyNo -1), the mic is switched on.
                if (seatState.getEmptyNo() != -1) {
                    if (String.valueOf(seatState.getUid()).equals(myuid)) {
                        if (ismemacopen) {
                            ismemacopen = true;
                            botton_mac.setImageResource(R.drawable.voiceroom_bottom_mac);
                            if (ismemacopen) {
                                openmac();
                            }
                        }
                    }
                } else {
                    if (String.valueOf(seatState.getUid()).equals(myuid)) {
                        ismemacopen = true;
                        botton_mac.setImageResource(R.drawable.voiceroom_bottom_mac);
                        if (ismemacopen) {
                            openmac();
                        }
                    }
                }

                // A move into seat 0 shows the header views, writes the uid to index 0, clears the
                // old seat, and shows the header mute icon if the new top user is locked.
                if (seatState.getSeatNo() == 0) {
                    voice_top_name.setVisibility(View.VISIBLE);
                    voice_top_hing.setVisibility(View.VISIBLE);
                    voice_top_image.setVisibility(View.VISIBLE);
                    voicbean.getSeatUserTable().set(0, seatState.getUid());
                    if (seatState.getEmptyNo() != -1) {
                        voicbean.getSeatUserTable().set(seatState.getEmptyNo(), 0l);
                    }
                    if (Long.valueOf(voicbean.getSeatUserTable().get(0)).longValue() != 0) {
                        if (lockUsers.containsKey(voicbean.getSeatUserTable().get(0))) {
                            voice_top_mac.setVisibility(View.VISIBLE);
                        }
                    }
                    recyclervoice.notifyDataSetChanged();
                } else {
                    // For any other seat, the header is blanked if index 0 is empty.
                    if (Long.valueOf(voicbean.getSeatUserTable().get(0)).longValue() == 0) {
                        voice_top_name.setVisibility(View.GONE);
                        voice_top_hing.setImageResource(R.drawable.voiceroom_null_image);
                        voice_top_mac.setVisibility(View.GONE);
                        voice_top_image.setVisibility(View.GONE);
                    }
                }

                for (int i = 0; i < voicbean.getSeatUserTable().size(); i++) {
                    if (String.valueOf(voicbean.getSeatUserTable().get(i)).equals(seatState.getUid())) {
                        voicbean.getSeatUserTable().set(i, 0l);
                    }
                }
                // Writes the final seat and clears the old one; this repeats what the seat-0
                // branch wrote and also covers every other seat.
                voicbean.getSeatUserTable().set(seatState.getSeatNo(), seatState.getUid());
                if (seatState.getEmptyNo() != -1) {
                    voicbean.getSeatUserTable().set(seatState.getEmptyNo(), 0l);
                }

                // A user leaving seat 0 blanks the header; otherwise the header is redrawn from
                // the updated table.
                if (seatState.getEmptyNo() == 0) {
                    voice_top_name.setVisibility(View.GONE);
                    voice_top_hing.setImageResource(R.drawable.voiceroom_null_image);
                    voice_top_mac.setVisibility(View.GONE);
                    voice_top_image.setVisibility(View.GONE);
                } else {
                    setnum0hing();
                }


                // The lookup is refreshed from the stored snapshot's actors before the grid is
                // redrawn.
                for (int i = 0; i < voicbean.getActors().size(); i++) {
                    listvoice.put(voicbean.getActors().get(i).getUid(), voicbean.getActors().get(i));
                }
                recyclervoice.notifyDataSetChanged();
                break;
            // Cases 312 and 313 only redraw, since the seal change was already written to the
            // local table by the dialog in UpTree.
            case 312:
                recyclervoice.notifyDataSetChanged();
                break;
            case 313:
                recyclervoice.notifyDataSetChanged();
                break;
            case 314:
                // Case 314: the lock map is replaced; a locked current user loses mic permission
                // and the mic is closed, and the header mute icon shows when the top user is
                // locked.
                lockUsers.clear();
                lockUsers.putAll(seatState.getLockUsers());
                recyclervoice.notifyDataSetChanged();
                if (seatState.getUserVoice() == -1) {
                }
                if (String.valueOf(seatState.getUid()).equals(myuid)) {
                    botton_mac.setImageResource(R.drawable.voiceroom_bottom_mac_close);
                    ismacopen = false;
                    closemac();
                }
                if (Long.valueOf(voicbean.getSeatUserTable().get(0)).longValue() != 0) {
                    if (lockUsers.containsKey(voicbean.getSeatUserTable().get(0))) {
                        voice_top_mac.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 315:
                // Case 315: after unlocking, the user's mic reopens only if their own toggle was
                // on; the header mute icon hides when the top user is no longer locked.
                lockUsers.clear();
                lockUsers.putAll(seatState.getLockUsers());
                recyclervoice.notifyDataSetChanged();
                if (String.valueOf(seatState.getUid()).equals(myuid)) {
                    botton_mac.setImageResource(R.drawable.voiceroom_bottom_mac);
                    ismacopen = true;
                    if (ismemacopen) {
                        openmac();
                    }
                }
                if (Long.valueOf(voicbean.getSeatUserTable().get(0)).longValue() != 0) {
                    if (lockUsers.get(voicbean.getSeatUserTable().get(0)) == null) {
                        voice_top_mac.setVisibility(View.GONE);
                    }
                }
                break;
            case 17:
                // Case 17: the room switched game type; the returned label is not used here.
                promptGameSwitch(seatState.getNewType());
                break;
            case 4:
                // Case 4: a chat line from the server is appended the same way as in
                // ServicetoGameReadyEventBus and the chat panel closes.
                chatButtom.setVisibility(View.GONE);
                RoomInfoChat roomInfo = new RoomInfoChat();
                roomInfo.setHeadImage(seatState.getAvatar());
                roomInfo.setNameText(seatState.getNickname());
                roomInfo.setFmt("txt");
                roomInfo.setMsg(seatState.getMsg());
                mInfoList.add(roomInfo);
                gameVoicePeronInfoChat.setData(mInfoList);
                gameVoicePeronInfoChat.notifyItemInserted(mInfoList.size() - 1);
                if (!mInfoList.isEmpty()) {
                    mchatLinearLayoutManager.scrollToPosition(gameVoicePeronInfoChat.getItemCount() - 1);
                }
                break;
            case 6:
                // Case 6 closes the room screen with no condition.
                finish();
                break;
            case 316://打开关闭台词 语音
                // Case 316: both flags come from the server and the seat table is replaced with
                // the server's copy. When voice is off, every actor is put into lockUsers with a
                // null value, so every containsKey check treats all users as muted; users without
                // rights also get the closed mic icon.
                words = seatState.getWordHome();
                voice = seatState.getVoice();
                if (voice == true) {
                    voicbean.getSeatUserTable().clear();
                    voicbean.getSeatUserTable().addAll(seatState.getSeatUserTable());
                    recyclervoice.notifyDataSetChanged();
                } else {
                    lockUsers.clear();
                    for (int i = 0; i < voicbean.getActors().size(); i++) {
                        lockUsers.put(voicbean.getActors().get(i).getUid(), null);
                    }
                    voicbean.getSeatUserTable().clear();
                    voicbean.getSeatUserTable().addAll(seatState.getSeatUserTable());
                    recyclervoice.notifyDataSetChanged();
                    if (isbuyuser == true || isowner == true) {
                    } else {
                        botton_mac.setImageResource(R.drawable.voiceroom_bottom_mac_close);
                    }
                }
                isvoiceword();
                break;
            case 11:
                // Case 11: a kicked current user leaves the screen; if the kicked user sits in
                // seat 0, the header is blanked.
                if (String.valueOf(seatState.getUid()).equals(myuid)) {
                    finish();
                }
                if (Long.valueOf(voicbean.getSeatUserTable().get(0)).longValue() == seatState.getUid()) {
                    voice_top_name.setVisibility(View.GONE);
                    voice_top_hing.setImageResource(R.drawable.voiceroom_null_image);
                    voice_top_mac.setVisibility(View.GONE);
                    voice_top_image.setVisibility(View.GONE);
                }
                break;
        }
    }

    InputMethodManager manager;

    /**
     * Sets up the chat list: the same mInfoList instance goes to GameVoicePeronInfoChat, which
     * BaseRecyclerAdapter wraps, and the event handlers later append to that list and notify the
     * inner adapter.
     */
    private void initData() {


        // The strip that closes the keyboard and the chat panel, handled in onClick.
        close_key = (LinearLayout) findViewById(R.id.close_key);
        close_key.setOnClickListener(this);

        mInfoList = new ArrayList<>();
        voice_room_chat_recyc = (RecyclerView) findViewById(R.id.voice_room_chat_recyc);
        voice_room_chat_recyc.setHasFixedSize(true);
        voice_room_chat_recyc.setItemAnimator(new DefaultItemAnimator());
        mchatLinearLayoutManager = new MyLinearLayoutManager(this);
        voice_room_chat_recyc.setLayoutManager(mchatLinearLayoutManager);
        gameVoicePeronInfoChat = new GameVoicePeronInfoChat(this, mInfoList);
        gameVoicePeronInfoChat.setData(mInfoList);//给适配器的 gameInfos 填充数据
        mAdapter = new BaseRecyclerAdapter(gameVoicePeronInfoChat);
        voice_room_chat_recyc.setAdapter(mAdapter);
        gameVoicePeronInfoChat.notifyDataSetChanged();
        if (!mInfoList.isEmpty()) {
            mchatLinearLayoutManager.scrollToPosition(gameVoicePeronInfoChat.getItemCount() - 1);
        }


        // Adds a fixed room-rules notice as the first chat row.
        RoomInfoChat roomInfo = new RoomInfoChat();
        roomInfo.setHeadImage("");
        roomInfo.setNameText("");
        roomInfo.setFmt("txt");
        roomInfo.setMsg("本语音房间不允许涉黄。否则会受到系统惩罚");
        mInfoList.add(roomInfo);
    }

    @Override
    protected void onDestroy() {
        // Quits the team room with the name it joined; the static engine stays initialised for the
        // next room.
        super.onDestroy();
        if (engine != null) {
            engine.QuitRoom(_roomName, 10000);
        }
        if (!newType) {
            //如果修改房间类型不需要发
            if (mSocketClient != null) {
                // Reports gameType as the room type when leaving, unless a type switch already
                // happened.
                JSONObject buildpacket = PacketBuilder.buildRoomTypePacket(Long.valueOf(roomId), gameType);
                PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, buildpacket);
            }
        }

        // Unregistered last, so no event handler runs against a destroyed screen after this.
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
    }

    //聊天界面发送文字信息的具体方法
    public void sendMessage(String s) {
        // Sends a "txt" chat packet and adds no row itself; the line appears when the server's
        // SeatState case 4 comes back.
        if (mSocketClient != null) {
            Log.e("", "");
            //buildChatPacket 是将你所填写的东西打包传给服务器
            JSONObject buildpacket = PacketBuilder.buildChatPacket("txt", s, Long.valueOf(roomId));
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, buildpacket);
        }
    }

    /**
     * Buy users and owners always get the open chat icon and keep the mic icon as it is; other
     * users follow the words flag for chat, and the mic icon closes when voice is off with their
     * own mic off, or opens when voice is on with their own mic on.
     */
    public void isvoiceword() {
        if (isowner == true || isbuyuser == true) {
            botton_chat.setImageResource(R.drawable.voiceroom_bottom_chat);
        } else {
            if (words == false) {
                botton_chat.setImageResource(R.drawable.voiceroom_bottom_chat_close);
            } else {
                botton_chat.setImageResource(R.drawable.voiceroom_bottom_chat);
            }
            if (voice == false) {
                if (ismemacopen == false) {
                    botton_mac.setImageResource(R.drawable.voiceroom_bottom_mac_close);
                }
            } else {
                if (ismemacopen == true) {
                    botton_mac.setImageResource(R.drawable.voiceroom_bottom_mac);
                }
            }
        }
    }

    /**
     * Room id from the intent, kept as a string and also used as the voice room name.
     */
    String roomId;

    // 房间被切换成其他游戏类型时，提示并跳转到对应的游戏房间
    private String promptGameSwitch(final int roomType) {
        // Reacts to a room type change. Buy users leave at once; others see a dialog whose confirm
        // opens the matching game screen (130 and 131 the private ready room, 132 a checked entry
        // through intoCattleRoom, 136 to 138 GameWolfKillStart) and whose cancel just leaves.
        // Types 130, 131 and 136 to 138 also store game_typeid on confirm. newType is set for
        // every type, known or not, so onDestroy sends no room type packet afterwards.
        String types = null;
        String saysno = "";
        switch (roomType) {
            case 130:
            case 131:
                if (isbuyuser == true) {
                    finish();
                } else {
                    if (roomType == 131) {
                        types = "";
                    } else if (roomType == 130) {
                        types = "";
                    }
                    voice_qiehuan_dialog = new Voice_qiehuan_Dialog(this);
                    voice_qiehuan_dialog.setContent(saysno + types);
                    voice_qiehuan_dialog.setCheckButtonOnclick(new Voice_qiehuan_Dialog.CheckButtonOnclick() {
                        @Override
                        public void onClickqueren() {
                            voice_qiehuan_dialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putString("roomId", roomId);
                            ActivityNavigator.startActivity(VoiceRoomActivity.this, GameReadyPrivateRoom.class, bundle);
                            // commit writes the type synchronously before this screen finishes.
                            SpUtil.getPreferences().edit().putInt("game_typeid", roomType).commit();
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
                    types = "";
                    voice_qiehuan_dialog = new Voice_qiehuan_Dialog(this);
                    voice_qiehuan_dialog.setContent(saysno + types);
                    voice_qiehuan_dialog.setCheckButtonOnclick(new Voice_qiehuan_Dialog.CheckButtonOnclick() {
                        @Override
                        public void onClickqueren() {
                            voice_qiehuan_dialog.dismiss();
                            // Starts the asynchronous room check and finishes right away; the
                            // check's callback opens the next screen.
                            intoCattleRoom(Integer.valueOf(roomId));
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
            case 136:
            case 137:
            case 138:
                if (isbuyuser == true) {
                    finish();
                } else {
                    if (roomType == 136) {
                        types = "";
                    } else if (roomType == 137) {
                        types = "";
                    } else if (roomType == 138) {
                        types = "";
                    }
                    voice_qiehuan_dialog = new Voice_qiehuan_Dialog(this);
                    voice_qiehuan_dialog.setContent(saysno + types);
                    voice_qiehuan_dialog.setCheckButtonOnclick(new Voice_qiehuan_Dialog.CheckButtonOnclick() {
                        @Override
                        public void onClickqueren() {
                            voice_qiehuan_dialog.dismiss();
                            Intent intent = new Intent(VoiceRoomActivity.this, GameWolfKillStart.class);
                            intent.putExtra("roomId", roomId);
                            intent.putExtra("room", true);
                            startActivity(intent);
                            SpUtil.getPreferences().edit().putInt("game_typeid", roomType).commit();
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
                // Type 144 shows no dialog and only marks the type as changed.
                types = "";
                break;
        }
        newType = true;
        return types;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned data is taken as the member picker's result, whatever the request and
        // result codes; the "action" extra is the picked uid, which is seated at actionposition on
        // the server and in the local table with the usual clear-then-set steps.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String s = data.getStringExtra("action");
            JSONObject buildpacket = PacketBuilder.buildUidSeatPacket(Long.valueOf(roomId), Long.valueOf(s), actionposition);
            PacketSender.send(mSocketClient, gameType, VoiceRoomActivity.this, buildpacket);
            for (int j = 0; j < voicbean.getSeatUserTable().size(); j++) {
                if (String.valueOf(voicbean.getSeatUserTable().get(j)).equals(s)) {
                    voicbean.getSeatUserTable().set(j, 0l);
                }
            }
            voicbean.getSeatUserTable().set(actionposition, Long.valueOf(s));
        }
    }

    /**
     * Fetches the user's own profile; only a result with code 0 opens the flower dialog with their
     * flower count, and failures are ignored.
     */
    private void requestMyInfo(String mToken, final String meShAvatar, final String nickName) {
        ApiRequests.getMyInfo(mToken).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult baseResult) {
                handleUserInfoFailure((UserInfoResult) baseResult);
            }

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                handleUserInfo((UserInfoResult) baseResult);
            }

            private void handleUserInfoFailure(UserInfoResult baseResult) {
            }

            private void handleUserInfo(UserInfoResult userInfoResult) {

                if (String.valueOf(userInfoResult.getCode()).equals(String.valueOf(0))) {
                    mFlowerCount = userInfoResult.getData().getMyFlower();
                    showSendFlowerDialog(mFlowerCount, meShAvatar, nickName);
                }
            }
        });
    }

    /**
     * Builds the flower dialog by hand: show() comes before setContentView on its window, so the
     * custom layout replaces the default content, and outside taps do not close it.
     */
    private void showSendFlowerDialog(int flowerCount, String meShAvatar, String nickName) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout loginLayout1 = (LinearLayout) inflater.inflate(
                R.layout.dialog_send_flower, null);
        mSendFloDialog = new AlertDialog.Builder(this).create();
        mSendFloDialog.show();
        mSendFloDialog.getWindow().setContentView(loginLayout1);
        mSendFloDialog.setCanceledOnTouchOutside(false);
        //让对话框中的输入框可以弹出软键盘
        mSendFloDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        mDialogCancle = (RelativeLayout) loginLayout1.findViewById(R.id.dialog_cancle);
        mDialogicon = (ImageView) loginLayout1.findViewById(R.id.dialog_icon);
        mDialogName = (TextView) loginLayout1.findViewById(R.id.dialog_name);
        mDialogTv1 = (TextView) loginLayout1.findViewById(R.id.dialog_tv1);
        mDialogTv2 = (TextView) loginLayout1.findViewById(R.id.dialog_tv2);
        mDialogTv3 = (TextView) loginLayout1.findViewById(R.id.dialog_tv3);
        mDialogTv4 = (TextView) loginLayout1.findViewById(R.id.dialog_tv4);
        mDialogTv5 = (TextView) loginLayout1.findViewById(R.id.dialog_tv5);
        mDialogTv6 = (TextView) loginLayout1.findViewById(R.id.dialog_tv6);
        mDialogJinBCount = (TextView) loginLayout1.findViewById(R.id.dialog_jinbi_count);
        mDialogFlowerCount = (TextView) loginLayout1.findViewById(R.id.dialog_flower_count);
        mDialogFasong = (RelativeLayout) loginLayout1.findViewById(R.id.dialog_fasong);
        // Shows the user's flower balance as plain text.
        mDialogFlowerCount.setText(flowerCount + "");
        mDialog_et = (EditText) loginLayout1.findViewById(R.id.dialog_et);
        mDialog_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Typed counts cost ten coins per flower; typing "12" sets mCount to 12 and shows
                // 120, and clearing the box resets both to 0.
                if (mDialogJinBCount != null && !TextUtils.isEmpty(editable.toString())) {
                    mCount = Integer.parseInt(editable.toString());
                    String dialogJinB = String.valueOf(mCount * 10);
                    mDialogJinBCount.setText(dialogJinB);
                } else if (mDialogJinBCount != null) {
                    mDialogJinBCount.setText("0");
                    mCount = 0;
                }
            }
        });
        // Keeps the first option's text in dialogText.
        dialogText = (String) mDialogTv1.getText();
        mDialogName.setText(nickName);
        GlideImageLoader.loadHeadImage(mDialogicon, meShAvatar);

        // The six options are appended to mTextViews each time a dialog is built.
        mTextViews.add(mDialogTv1);
        mTextViews.add(mDialogTv2);
        mTextViews.add(mDialogTv3);
        mTextViews.add(mDialogTv4);
        mTextViews.add(mDialogTv5);
        mTextViews.add(mDialogTv6);
        mDialogCancle.setOnClickListener(this);
        mDialogTv1.setOnClickListener(this);
        mDialogTv2.setOnClickListener(this);
        mDialogTv3.setOnClickListener(this);
        mDialogTv4.setOnClickListener(this);
        mDialogTv5.setOnClickListener(this);
        mDialogTv6.setOnClickListener(this);
        mDialogFasong.setOnClickListener(this);

        // Opens with the first preset selected, so mCount and the coin text start from that
        // preset.
        setDialogTextView(mDialogTv1, false);

    }

    /**
     * Marks the given option selected and every other one unselected; a preset sets mCount from
     * its own text and shows mCount times 10 coins, while the custom option shows the edit box and
     * takes its current number, or 0 when empty.
     */
    public void setDialogTextView(TextView textView, boolean isCustom) {
        this.isCustom = isCustom;
        for (TextView tv : mTextViews) {
            if (tv.equals(textView)) {
                tv.setSelected(true);
                if (!isCustom) {
                    String[] split = ((String) tv.getText()).split("");
                    mCount = Integer.parseInt(split[0]);
                    Log.e("dialogText=====", split[0]);
                    String dialogJinB = String.valueOf(mCount * 10);
                    mDialogJinBCount.setText(dialogJinB);
                }
            } else {
                tv.setSelected(false);
            }

        }
        if (isCustom) {
            //自定义
            mDialog_et.setVisibility(View.VISIBLE);
            String s = mDialog_et.getText().toString();
            if (!TextUtils.isEmpty(s)) {
                mCount = Integer.parseInt(s.toString());
                String dialogJinB = String.valueOf(mCount * 10);
                mDialogJinBCount.setText(dialogJinB);
            } else {
                mDialogJinBCount.setText("0");
                mCount = 0;
            }
        } else {
            mDialog_et.setVisibility(View.GONE);

        }

    }

    /**
     * Sends mCount flowers from mMyID to songhuauid with gift type 2; the dialog closes only when
     * the server answers code 0, and a failure shows the server's message while the dialog stays
     * open.
     */
    private void sendFlower() {
        Log.e("TAG==", "sendFlower: count == " + mCount);
        if (mCount == 0) {
            PromptUtils.showToast("赠送数量不能为0", Toast.LENGTH_LONG);
        } else {
            ApiRequests.sendGift(mToken, mCount, mMyID, String.valueOf(songhuauid), 2, "").execute(new RequestCallback<BaseResult>() {
                @Override
                public void onRequestSuccess(BaseResult baseResult) {
                    if (baseResult.getCode() == 0) {
                        PromptUtils.showToast("", Toast.LENGTH_LONG);
                        mSendFloDialog.dismiss();
                    }
                }

                @Override
                public void onRequestFailure(BaseResult baseResult) {
                    Log.e("===000===", baseResult.getMessage() + "===4444");
                    PromptUtils.showToast(baseResult.getMessage(), Toast.LENGTH_LONG);
                }
            });
        }
    }

    /**
     * Mic control goes to the shared static engine; the callers keep ismemacopen and the icon in
     * step.
     */
    public void openmac() {
        engine.OpenMic();
    }

    public void closemac() {
        engine.CloseMic();
    }

    /**
     * Asks the server about the room before switching: only game type 132 in state 1 opens the
     * private ready room and stores game_typeid; any other answer with code 0 shows a toast saying
     * the game has already started and cannot be joined midway; request failures go to
     * AppUtil.handleErrorCode.
     */
    public void intoCattleRoom(final int rId) {
        ApiRequests.searchRoom(SpUtil.getPreferences().getString("access_token_key", null), (Long.valueOf(rId).longValue())).execute(new RequestCallback() {

            @Override
            public void onRequestFailure(BaseResult baseResult) {
                handleRoomFailure((GameFragmentGoRoom) baseResult);
            }

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                handleRoom((GameFragmentGoRoom) baseResult);
            }

            private void handleRoomFailure(GameFragmentGoRoom baseResult) {
                AppUtil.handleErrorCode(VoiceRoomActivity.this, baseResult.getCode(), baseResult.getMessage());
            }

            private void handleRoom(GameFragmentGoRoom gameFragmentGoRoom) {
                if (gameFragmentGoRoom.getCode() == 0) {

                    GameFragmentGoRoom.GameRoomData gameRoomData = gameFragmentGoRoom.getGameInRoomData();

                    if (gameRoomData.getGameType() == 132 && gameRoomData.getState() == 1) {
                        Intent intent = new Intent(VoiceRoomActivity.this, GameReadyPrivateRoom.class);
                        intent.putExtra("roomId", String.valueOf(rId));
                        startActivity(intent);
                        SpUtil.getPreferences().edit().putInt("game_typeid", gameFragmentGoRoom.getGameInRoomData().getGameType()).commit();
                        finish();
                    } else {
                        PromptUtils.showToast("吹牛游戏已开局,中途不能进入哦！", Toast.LENGTH_SHORT);
                    }
                }
            }

        });
    }
}
