/*
 * Runs the in-round screen of a draw-and-guess room game, where one player draws on a MyPaintView
 * while the others guess, chat and throw eggs or flowers. Server events arrive as EventBus posts
 * and are forwarded through sendToHandler to the main-thread mHandler. There they are dispatched
 * by shId to update the player lists, the chat list, the countdown, the dialogs and the canvas.
 * Outgoing actions are JSON packets built by PacketBuilder and sent with PacketSender over the
 * application's SocketClient. onCreate must run findViews, initEvent and loadData in that order,
 * because mHandler only exists once initEvent has run and loadData already posts to it.
 */
package com.belvoria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.belvoria.R;
import com.belvoria.adapter.GameDrawPersonInfoRecycler;
import com.belvoria.adapter.GameReadyPeronInfoChat;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.EventBusData;
import com.belvoria.lib.model.GameCanInRoom;
import com.belvoria.lib.model.GameDrawViewLocation;
import com.belvoria.lib.model.GameDraw_Egg_flow;
import com.belvoria.lib.model.GameInfoArtors;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.Paints;
import com.belvoria.lib.model.RoomInfoChat;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.VipMap;
import com.belvoria.lib.utils.AppForegroundUtils;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.widget.CustomLinearlayout;
import com.belvoria.lib.widget.DrawTitleBar;
import com.belvoria.lib.widget.animation.SpaceItemDecorationGameReady;
import com.belvoria.lib.widget.dialog.CheckBaseDialog;
import com.belvoria.lib.widget.dialog.CleanCanvasDialog;
import com.belvoria.lib.widget.dialog.GameDrawFinishShow;
import com.belvoria.lib.widget.dialog.GameStartInputDialog;
import com.belvoria.lib.widget.dialog.Settingdialog;
import com.belvoria.lib.widget.dialog.YouChoiceWord;
import com.belvoria.lib.widget.dialog.GameEndDialog;
import com.belvoria.lib.widget.dialog.OtherChoiceWordDialog;
import com.belvoria.lib.widget.toast.GameDrawWordToast;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.recyclerview.base.MyLinearLayoutManager;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.CustomWorldRecyclerView;
import com.belvoria.widget.chat.buttom.expression.GameDrawChatButtom;
import com.belvoria.widget.custmview.CustomEggView;
import com.belvoria.widget.custmview.FlakeView;
import com.belvoria.widget.custmview.MyPaintView;
import com.belvoria.widget.popwindow.GameDrawSharePopupWindow;
import com.belvoria.widget.popwindow.RightSlidePopup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
 * The activity is its own click listener, and every palette, egg, flower and keyboard-hiding view
 * routes into onClick below. The DrawTitleBar settings callback it implements is left empty;
 * initEvent installs a separate anonymous listener for the settings button.
 */
public class GameDrawStart extends AppCompatActivity implements View.OnClickListener, DrawTitleBar.OnSettingClickListener {


    /**
     * Server event sub-ids, compared against GameInfoArtors.getShId() in the message-1 branch of
     * mHandler next to the small ids 1, 3, 4, 6 and 7. Each constant has its own case there, and
     * any other value falls through to the default branch and is ignored.
     */
    public static final int DRAWSOMETHING_WORD_PUB = 150;//进入选词阶段
    public static final int DRAWSOMETHING_WORD_REPUB = 152;//重新选词
    public static final int DRAWSOMETHING_DRAW_START = 153;//开始画画
    public static final int DRAWSOMETHING_DRAWING = 154; // 绘画者当前绘画数据
    public static final int DRAWSOMETHING_GUESS_END = 156; // 猜词结果及分数
    public static final int DRAWSOMETHING_INNING_END = 157; // 本局结束，公布答案
    public static final int DRAWSOMETHING_END = 158; // 游戏结束
    public static final int DRAWSOMETHING_DELETALL = 159; // 清空画板
    private GameDrawChatButtom chatButtom;
    private SharedPreferences mSharedPreferences;
    /**
     * Maps keys 1 to 5 to SoundPool sample ids loaded in onCreate. Key 1 plays on a wrong guess
     * (point 0), 2 on a scoring guess, 3 when a countdown passes three seconds, and 4 and 5 at
     * game end for status 3 and status 1.
     */
    HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
    private CustomWorldRecyclerView mWorldChatRecycler;
    private PopupWindow popupWindow;
    private SoundPool soundPool;
    private String TAG = "==GameDrawStart==";
    private ImageView mDrawImageView;
    private RelativeLayout mDrawImageViewRl;
    /**
     * Seconds for the current phase. It comes from the "second" extra at start and from getLimit()
     * on later events, and message 3 overwrites it. Only positive values start a
     * GameCountDownTimer.
     */
    private int mSecend;
    private ImageView mBrushPain;
    private LinearLayout mHideLL;
    private LinearLayout mHuabanDismiss;

    /**
     * Player uid to the on-screen position and view of that player's avatar in the top strip.
     * getViewCoordinate fills it, and showGuessResult reads it to anchor score and wrong-word
     * bubbles. A uid with no entry gets no bubble.
     */
    private Map<Long, GameDrawViewLocation> locationMap;
    private YouChoiceWord mYouChoiceWord;
    String atId;
    /**
     * Created during construction on the main thread, so its runnables run there.
     * setFlowerAnimator clears it before each burst so that only the newest two-second cleanup is
     * pending.
     */
    Handler afHandler = new Handler();
    private BaseRecyclerAdapter mAdapter;
    private View mView;
    /**
     * Holds the compressed window screenshot made in chuliBitmap; bitmap1 below is that screenshot
     * with the code image strip merged onto its lower part.
     */
    private Bitmap bitmap;
    private Bitmap bitmap1;
    private Bitmap mBitmapAvar;
    /**
     * Snapshot of the canvas taken when an inning ends and shown in the finish dialog.
     */
    private Bitmap mTemBitmap;
    /**
     * Written by chuliBitmap with the display height each time a share image is built.
     */
    private int height;
    CustomLinearlayout.OnImageLoadListener onImageLoadListener = new CustomLinearlayout.OnImageLoadListener() {
        @Override
        public void onImageLoad() {

        }
    };

    /**
     * UI相关
     */
    private List<PopupWindow> mPopupWindowList;
    private FlakeView flakeView;//鲜花飘落动画
    /**
     * Set by the finish dialog's save or share button before getLinearLayoutBitmap runs. Its
     * image-loaded callback reads the flag to choose between saving to the album and opening the
     * share popup, or only saving to the gallery.
     */
    private boolean isShareFinishBitmap = false;
    private GameDrawFinishShow mGameDrawFinishShow;
    private GameDrawSharePopupWindow mGameDrawSharePopupWindow;
    private GameEndDialog mGameEndDialog;

    /**
     * Binds and configures the views. It depends on state that onCreate sets first: roomId for the
     * title bar, mInfoList and gameInfoArtorsList for the two adapters, drawUid for the
     * highlighted drawer, mView for the paint view, and popView for the palette buttons.
     */
    private void findViews() {
        titlebar = (DrawTitleBar) findViewById(R.id.draw_titlebar);
        topRecyclerView = (RecyclerView) findViewById(R.id.personintorecyclerview);
        bottomRecyclerView = (RecyclerView) findViewById(R.id.drawmasegerecyclerview);
        mWorldChatRecycler = (CustomWorldRecyclerView) findViewById(R.id.recycler_world_chat);
        mWorldChatRecycler.setBackgroundColor(getResources().getColor(R.color.gamedraw_chat_bg));
        chatButtom = (GameDrawChatButtom) findViewById(R.id.drawgamestart_chat_buttom);
        mBrushPain = (ImageView) findViewById(R.id.brush_pain);
        titlebar.setRoomId("房间号：" + String.valueOf(roomId));
        mHideLL = (LinearLayout) findViewById(R.id.hide_input_ll);
        mHideLL.setOnClickListener(this);

        bottomRecyclerView.setHasFixedSize(true);
        mchatLinearLayoutManager = new MyLinearLayoutManager(this);
        mchatLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bottomRecyclerView.setLayoutManager(mchatLinearLayoutManager);
        mGameReadyPeronInfoChatadapter = new GameReadyPeronInfoChat(this, mInfoList);
        bottomRecyclerView.setAdapter(mGameReadyPeronInfoChatadapter);
        mGameReadyPeronInfoChatadapter.notifyDataSetChanged();
        // The scroll is guarded because an empty list would give a target position of -1.
        if (!mInfoList.isEmpty()) {
            bottomRecyclerView.smoothScrollToPosition(mGameReadyPeronInfoChatadapter.getItemCount() - 1);
        }

        topRecyclerView.setHasFixedSize(true);
        personLinearLayoutManager = new MyLinearLayoutManager(this);
        personLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topRecyclerView.setLayoutManager(personLinearLayoutManager);
        mGameStartPersonInfoRecyclerAdapter = new GameDrawPersonInfoRecycler(this, gameInfoArtorsList);
        // Marks the current drawer in the top player strip; the WORD_PUB event sets it again for
        // each new drawer.
        mGameStartPersonInfoRecyclerAdapter.setId(drawUid);
        mAdapter = new BaseRecyclerAdapter(mGameStartPersonInfoRecyclerAdapter);
        topRecyclerView.addItemDecoration(new SpaceItemDecorationGameReady(2, 10));
        topRecyclerView.setAdapter(mGameStartPersonInfoRecyclerAdapter);
        mGameStartPersonInfoRecyclerAdapter.notifyDataSetChanged();
        anserimage = (RelativeLayout) findViewById(R.id.gamedrawanser);
        mDrawImageViewRl = (RelativeLayout) findViewById(R.id.ready_RL);
        mDrawImageView = (ImageView) findViewById(R.id.ready);
        // Looked up through the decor view kept in mView, which covers the whole window tree.
        mMyPaintView = (MyPaintView) mView.findViewById(R.id.paintView);

        // Before the first layout the paint view's width and height are still 0. The listener
        // waits for layout and removes itself, so setWidthHight receives the real size exactly
        // once.
        mMyPaintView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mMyPaintView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mMyPaintView.setWidthHight(client, mMyPaintView.getWidth(), mMyPaintView.getHeight(), roomId, address);
            }
        });
        // The palette buttons live in popView, the panel inflated in onCreate and shown by
        // RightSlidePopup, not in the content layout, so they are found there.
        delet = (RadioButton) popView.findViewById(R.id.delete);
        deletAll = (RadioButton) popView.findViewById(R.id.deletall);
        black = (RadioButton) popView.findViewById(R.id.colrblack);
        blue = (RadioButton) popView.findViewById(R.id.colrblue);
        yellow = (RadioButton) popView.findViewById(R.id.colryellow);
        red = (RadioButton) popView.findViewById(R.id.colrred);
        lightblue = (RadioButton) popView.findViewById(R.id.lightblue);
        lightpink = (RadioButton) popView.findViewById(R.id.lightpink);
        lightred = (RadioButton) popView.findViewById(R.id.lightred);
        pink = (RadioButton) popView.findViewById(R.id.pink);
        green = (RadioButton) popView.findViewById(R.id.colrgreen);
        bigpen = (RadioButton) popView.findViewById(R.id.big);
        centpen = (RadioButton) popView.findViewById(R.id.cent);
        smollpen = (RadioButton) popView.findViewById(R.id.smoll);
        mHuabanDismiss = (LinearLayout) popView.findViewById(R.id.huaban_dismiss);
        mEgg_flow_ll = (LinearLayout) findViewById(R.id.gamedraw_egg_flow);
        mEgg_flow_xs = (RelativeLayout) findViewById(R.id.egg_flower_xs);
        mGame_egg = (ImageView) findViewById(R.id.gamedraw_egg);
        mGame_flower = (ImageView) findViewById(R.id.gamedraw_flower);
        mFlawSX = (RelativeLayout) findViewById(R.id.flakeView_xs);
        mCustomEggView = (CustomEggView) findViewById(R.id.custom_egg_view);
        // The answer button and the drawing-tool icon are raised above the canvas and start
        // hidden. The DRAW_START event later shows the one that fits the user's role.
        anserimage.bringToFront();
        anserimage.setVisibility(View.GONE);
        mEgg_flow_xs.setVisibility(View.GONE);
        mEgg_flow_ll.setVisibility(View.GONE);
        mDrawImageViewRl.bringToFront();
        mDrawImageViewRl.setVisibility(View.GONE);

        // Every tool and colour button is wired to this activity's onClick, which tells them apart
        // by view id.
        mDrawImageView.setOnClickListener(this);
        mHuabanDismiss.setOnClickListener(this);
        mGame_egg.setOnClickListener(this);
        mGame_flower.setOnClickListener(this);
        delet.setOnClickListener(this);
        deletAll.setOnClickListener(this);
        black.setOnClickListener(this);
        blue.setOnClickListener(this);
        yellow.setOnClickListener(this);
        red.setOnClickListener(this);
        pink.setOnClickListener(this);
        green.setOnClickListener(this);
        bigpen.setOnClickListener(this);
        centpen.setOnClickListener(this);
        smollpen.setOnClickListener(this);
        lightpink.setOnClickListener(this);
        lightblue.setOnClickListener(this);
        lightred.setOnClickListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes the GameReady screen through the shared ActivityStack, so that the ready screen
        // and the round screen are not both open.
        ActivityStack.getInstance().finishActivity(GameReady.class);
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gamedrawstart);
        mView = getWindow().getDecorView();
        // Registers the @Subscribe methods below; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().addActivity(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The palette layout is inflated with no parent and handed to RightSlidePopup, which shows
        // it sliding in from the right when the brush icon is tapped.
        popView = inflater.inflate(R.layout.popupview, null);
        mPopViewWidth = popView.getWidth();
        popupWindowHelper = new RightSlidePopup(popView);
        mPopupWindowList = new ArrayList<PopupWindow>();
        //玩家头像控件的位置
        locationMap = new HashMap<Long, GameDrawViewLocation>();
        // Only the drawer's device switches this to true, in setYouChoiceWord. The paint view
        // receives it in both setYouChoiceWord and the DRAW_START event.
        startDraw = false;
        // A non-zero act id changes how a socket reconnect (message 26) is handled and is cleared
        // whenever the room is left.
        actId = SpUtil.getPreferences().getInt("act_id", 0);
        mSharedPreferences = this.getSharedPreferences("game_mediaplayer",
                Context.MODE_PRIVATE);
        // Sound defaults to on when the "game" key has never been stored.
        mSoundOn = mSharedPreferences.getBoolean("game", true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The access token is used for the HTTP requests: coin lookup, gifts and the room check.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        mUser_id = String.valueOf(UserUtils.getUserId());
        mBaseApplication = (BaseApplication) this.getApplication();
        // The shared socket connection. The send helpers below check it for null and skip sending
        // when it is missing.
        client = mBaseApplication.getClient();
        Audience = false;
        gameInfoArtorsList = new ArrayList<>();
        audienceGameInfoArtorsList = new ArrayList<>();
        moregameInfoArtorsList = new ArrayList<>();
        mInfoList = new ArrayList<>();
        mIntent = getIntent();
        // roomId arrives as a string extra and is parsed here. A missing or non-numeric extra
        // makes Integer.valueOf throw NumberFormatException.
        roomId = Integer.valueOf(mIntent.getStringExtra("roomId"));
        // Gates the wrong-word bubbles, which stop once the player chooses to leave or the
        // activity is destroyed.
        toastBoolean = true;
        //初始化声音池
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundMap.put(1, soundPool.load(this, R.raw.gamedrawansererro, 1));
        soundMap.put(2, soundPool.load(this, R.raw.gamedrawanserright, 1));
        soundMap.put(3, soundPool.load(this, R.raw.timecoundown, 1));
        soundMap.put(4, soundPool.load(this, R.raw.gamelow, 1));
        soundMap.put(5, soundPool.load(this, R.raw.gamewinner, 1));
        // There are three ways in. With the "audience" extra the user is a spectator and rejoins
        // with needRoom. With "again" the user is a returning player, rejoins with needRoom, and
        // the lists are filled later by the room-data event. Otherwise the whole round state comes
        // from the intent extras.
        if (mIntent.getStringExtra("audience") == null) {//接收正常传过来的参数
            if (mIntent.getStringExtra("again") != null) {
                needRoom();
            } else {
                // Words, seconds, roster, drawer uid and chat history are handed over by the
                // starting screen. mInfoList is replaced with the passed list, so the earlier chat
                // continues here.
                gameType = SpUtil.getPreferences().getInt("game_typeid", 0);
                words = mIntent.getStringArrayExtra("words");
                mSecend = Integer.valueOf(mIntent.getStringExtra("second"));
                gameInfoArtorsList.addAll((List<GameInfoArtors>) mIntent.getSerializableExtra("uselist"));
                drawUid = Long.valueOf(mIntent.getStringExtra("uid"));
                moregameInfoArtorsList.addAll(gameInfoArtorsList);
                mInfoList = (List<RoomInfoChat>) mIntent.getSerializableExtra("mInfoList");
            }
            // Moves role-2 entries (audience) out of the player list. The i-- after each removal
            // rechecks the index the next element shifted into. For roles [1,2,2] the entry at
            // index 1 is removed, the loop steps back, and the new index-1 entry is checked and
            // removed too.
            for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                if (gameInfoArtorsList.get(i).getRole() == 2) {
                    audienceGameInfoArtorsList.add(gameInfoArtorsList.get(i));
                    gameInfoArtorsList.remove(i);
                    i--;
                }
            }
        } else {//观众走这里
            Audience = true;
            needRoom();
        }


        findViews();
        initEvent();
        loadData();
        // This uses mUserInfoResul from the "UserInfo" cache, or the stored user id when that
        // cache is empty. A user found among the role 2 entries is treated as audience even if
        // the intent did not say so.
        for (int i = 0; i < audienceGameInfoArtorsList.size(); i++) {
            if (isSelf(audienceGameInfoArtorsList.get(i).getUid())) {
                Audience = true;
            }
        }
        // A countdown starts only for a positive number of seconds, and any running one is
        // cancelled first so two timers never drive the title together. For 30 seconds this gives
        // 30000 ms with a tick every 1000 ms. The same pattern repeats for each timed event below.
        if (mSecend > 0) {
            if (mMyCountDownTimer != null) {
                mMyCountDownTimer.cancel();
                mMyCountDownTimer = new GameCountDownTimer(1000 * mSecend, 1000);
                mMyCountDownTimer.start();
            } else {
                mMyCountDownTimer = new GameCountDownTimer(1000 * mSecend, 1000);
                mMyCountDownTimer.start();
            }
        }
        // Spectators never get the answer button or the egg and flower bar.
        if (Audience) {
            anserimage.setVisibility(View.GONE);
            mEgg_flow_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Installs the answer, settings and message handling. mHandler is created here, so
     * sendToHandler cannot deliver anything until this method has run.
     */
    private void initEvent() {
        anserimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh input dialog is built on each tap, seeded with the current title, which
                // holds the letter-count hint or the tip for guessers.
                mGameStartInputDialog = new GameStartInputDialog(GameDrawStart.this, gameType);
                mGameStartInputDialog.setMessage(titlebar.getTitle());
                mGameStartInputDialog.setCheckButtonOnclick(new GameStartInputDialog.CheckButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        String ansnerword = mGameStartInputDialog.getInputText();
                        // Only a completely empty string is refused; text made only of spaces is
                        // sent as a guess.
                        if (ansnerword.equals("")) {
                            PromptUtils.showToast("不能输入为空哟", Toast.LENGTH_SHORT);
                        } else {
                            sendWords(ansnerword);
                            mGameStartInputDialog.dismiss();
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        }
                    }
                });
            }
        });
        // Spectators see a placeholder title and the audience badge in place of the word or hint.
        if (Audience) {
            titlebar.setTitle("--");
            titlebar.setAudience(R.drawable.audience_stype_nhwc_image, true);
        }

        titlebar.setOnSettingClickListener(new DrawTitleBar.OnSettingClickListener() {
            @Override
            public void onSettingClick() {
                // The settings dialog is rebuilt on every tap. It shows the coin count known at
                // that moment, which stays 0 until the user info or the coin request has filled
                // it.
                mSettingdialog = new Settingdialog(GameDrawStart.this, mSoundOn);
                Log.e("====我的金币数目====", myCoinCount + "====000000");
                mSettingdialog.setCoinText(myCoinCount + "");
                mSettingdialog.setRoomId(String.valueOf(roomId));
                mSettingdialog.setSingListener(new Settingdialog.CheckSingButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        // mSoundOn is read before every play, so a toggle applies at once. It is stored
                        // under "game" in "game_mediaplayer".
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
                        // Turned off first so that no wrong-word bubbles appear while the screen
                        // closes.
                        toastBoolean = false;
                        if (client != null) {
                            // This is the same leave packet that leaveRoom sends. The stored room
                            // id is reset to 0, and the act id too when it is set, before the
                            // activity finishes.
                            JSONObject jsonObject = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameDrawStart.this, jsonObject);
                            SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
                            if (actId != 0) {
                                SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                            }
                        }
                        mSettingdialog.dismiss();
                        GameDrawStart.this.finish();
                    }
                });
            }
        });
        // Created on the main thread from onCreate, so every branch runs on the UI thread. Socket
        // events reach the views only through this handler. The ids used are 1 game event, 3 time
        // text, 7 chat refresh, 10 entry failed, 11 close a popup, 18 too few coins, 20 close the
        // palette, 21 refresh the player strip, 22 rejoin, and 26 reconnect.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {//服务器推送的游戏消息
                        final GameInfoArtors artors = (GameInfoArtors) msg.obj;
                        switch (artors.getShId()) {
                            case 1://有人进入房间
                                // Arrivals are appended to the full roster even when the uid is
                                // already in it; the end-of-game task later removes the repeated
                                // uids.
                                moregameInfoArtorsList.add(artors);
                                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                                    if (gameInfoArtorsList.get(i).getUid() == artors.getUid()) {
                                        gameInfoArtorsList.get(i).setShId(artors.getShId());
                                        break;
                                    }
                                }
                                // The spectator notice is added to the chat list without a refresh
                                // message; it appears at the next message-7 refresh.
                                if (artors.getRole() == 2) {
                                    info = new RoomInfoChat();
                                    info.setHeadImage(artors.getAvatar());
                                    info.setNameText(artors.getNickname());
                                    info.setFmt("txt");
                                    info.setMsg("观众" + artors.getNickname() + "进入房间，再等一会，下局就能玩啦！");
                                    mInfoList.add(info);
                                }
                                break;
                            case 3:
                                // There is no break here, so every player entry with a matching
                                // uid gets the new shId.
                                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                                    if (gameInfoArtorsList.get(i).getUid() == artors.getUid()) {
                                        gameInfoArtorsList.get(i).setShId(artors.getShId());
                                    }
                                }
                                break;
                            case 4://聊天消息
                                Log.e("====head=======", "========head=======name=");
                                String avatar = null;
                                String nickname = null;
                                int vip = 0;
                                // The sender is looked up only among players, with the last match
                                // winning. A sender not in the list leaves avatar and name null
                                // and the VIP value 0.
                                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                                    if (artors.getUid() == gameInfoArtorsList.get(i).getUid()) {
                                        avatar = gameInfoArtorsList.get(i).getAvatar();
                                        nickname = gameInfoArtorsList.get(i).getNickname();
                                        vip = gameInfoArtorsList.get(i).getVip();
                                    }
                                }
                                info = new RoomInfoChat();
                                info.setHeadImage(avatar);
                                info.setNameText(nickname);
                                info.setVip(VipMap.getLevel(vip));
                                info.setFmt(artors.getFmt());
                                info.setMsg(artors.getMsg());
                                mInfoList.add(info);
                                // Each chat line is followed by a message-7 refresh, which redraws
                                // the list and scrolls to the newest entry.
                                sendToHandler(7, "maseegechange");
                                break;
                            case 6:
                                finish();
                                break;
                            case 7://回到准备界面
                                Log.e("===========", "========222222222========");
                                Intent intent = null;
                                // GameReadyPrivate is chosen as soon as any player is the owner,
                                // and GameReady otherwise. The full roster, audience included,
                                // goes along as the "gameinfolist" extra.
                                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                                    if (gameInfoArtorsList.get(i).isOwner()) {
                                        intent = new Intent(GameDrawStart.this, GameReadyPrivate.class);
                                        break;
                                    }
                                    intent = new Intent(GameDrawStart.this, GameReady.class);
                                }
                                intent.putExtra("roomId", String.valueOf(roomId));
                                intent.putExtra("gameinfolist", (Serializable) moregameInfoArtorsList);
                                startActivity(intent);
                                finish();
                                break;
                            case DRAWSOMETHING_WORD_PUB:  // 进入选词阶段
                                // A new drawing turn starts. The canvas and the paint view's
                                // stored strokes are reset, the drawn-upon uid becomes drawUid,
                                // and drawUse is recomputed before the title is set.
                                mMyPaintView.clearList();
                                drawUid = artors.getUid();//被抽到的人的id
                                mDrawuserId = String.valueOf(drawUid);
                                Log.e(TAG, drawUid + "");
                                isDraw();
                                if (drawUse) {
                                    titlebar.setTitle("正在选词");
                                } else {
                                    titlebar.setTitle("正在选词");
                                }

                                mSecend = artors.getLimit();
                                if (mSecend > 0) {
                                    if (mMyCountDownTimer != null) {
                                        mMyCountDownTimer.cancel();
                                        mMyCountDownTimer = new GameCountDownTimer(1000 * mSecend, 1000);
                                        mMyCountDownTimer.start();
                                    } else {
                                        mMyCountDownTimer = new GameCountDownTimer(1000 * mSecend, 1000);
                                        mMyCountDownTimer.start();
                                    }
                                }
                                // Word candidates are replaced only when the event carries them;
                                // otherwise the previous set is kept for setYouChoiceWord.
                                if (artors.getWords() != null) {
                                    words = artors.getWords();
                                }
                                // Leftover dialogs from the last inning are closed before the new
                                // choice dialog opens.
                                mMyPaintView.deletall();
                                if (mGameDrawFinishShow != null) {
                                    mGameDrawFinishShow.dismiss();
                                }
                                if (mMotherchoiceword != null) {
                                    mMotherchoiceword.dismissDialog();
                                }
                                if (mYouChoiceWord != null) {
                                    mYouChoiceWord.dismiss();
                                }
                                // Only players get a choice dialog. setYouChoiceWord shows the
                                // four-word picker to the drawer and a waiting dialog to everyone
                                // else.
                                if (!Audience) {
                                    isDraw();
                                    Log.e(TAG, TAG);
                                    setYouChoiceWord();
                                }
                                // Each turn resets the brush to size 1 in black, matching the
                                // smallest pen and the black colour on the palette.
                                mMyPaintView.setSize(1);
                                mMyPaintView.setColor(R.color.gamedraw_black);
                                mGameStartPersonInfoRecyclerAdapter.setId(drawUid);
                                mGameStartPersonInfoRecyclerAdapter.notifyDataSetChanged();
                                // Each score popup is dismissed through its own message 11, which
                                // holds its own reference to the popup. Clearing the list right
                                // after therefore does not affect those pending dismissals.
                                if (mPopupWindowList != null && !mPopupWindowList.isEmpty()) {
                                    for (int i = 0; i < mPopupWindowList.size(); i++) {
                                        sendToHandler(11, mPopupWindowList.get(i));
                                    }
                                    mPopupWindowList.clear();
                                }
                                sendToHandler(20, "sss");
                                if (mGameStartInputDialog != null) {
                                    mGameStartInputDialog.dismiss();
                                }
                                if (mGameDrawFinishShow != null) {
                                    mGameDrawFinishShow.dismiss();
                                }
                                break;
                            case DRAWSOMETHING_WORD_REPUB: // 重新选词
                                mSecend = artors.getLimit();
                                if (mSecend > 0) {
                                    if (mMyCountDownTimer != null) {
                                        mMyCountDownTimer.cancel();
                                        mMyCountDownTimer = new GameCountDownTimer(1000 * mSecend, 1000);
                                        mMyCountDownTimer.start();
                                    } else {
                                        mMyCountDownTimer = new GameCountDownTimer(1000 * mSecend, 1000);
                                        mMyCountDownTimer.start();
                                    }
                                }
                                Log.e("==重新选词===", "========");
                                if (artors != null && artors.getWords() != null) {
                                    // Only a set of exactly four words is applied, because the
                                    // picker has four fixed slots; the open dialog is updated in
                                    // place.
                                    if (artors.getWords().length == 4) {
                                        Log.e("==重新选词===", words[0]);
                                        words = artors.getWords();
                                        mYouChoiceWord.setFirstWord(words[0]);
                                        mYouChoiceWord.setTowWord(words[1]);
                                        mYouChoiceWord.setThreeWord(words[2]);
                                        mYouChoiceWord.setFourWord(words[3]);
                                    }
                                }
                                // A non-zero cost is shown on the dialog's change-words button.
                                if (artors.getRePubCoin() != 0) {
                                    mYouChoiceWord.setChangeCost(artors.getRePubCoin());
                                }
                                break;
                            case DRAWSOMETHING_DRAW_START: // 选词完成，开始画画
                                if (mGameDrawFinishShow != null) {
                                    mGameDrawFinishShow.dismiss();
                                }
                                if (mMotherchoiceword != null) {
                                    mMotherchoiceword.dismissDialog();
                                }
                                mSecend = artors.getLimit();
                                if (mSecend > 0) {
                                    if (mMyCountDownTimer != null) {
                                        mMyCountDownTimer.cancel();
                                        mMyCountDownTimer = new GameCountDownTimer(1000 * mSecend, 1000);
                                        mMyCountDownTimer.start();
                                    } else {
                                        mMyCountDownTimer = new GameCountDownTimer(1000 * mSecend, 1000);
                                        mMyCountDownTimer.start();
                                    }
                                }

                                // On the drawer's device this is true after setYouChoiceWord; on
                                // the others it is false.
                                mMyPaintView.setStartDraw(startDraw);
                                // The tip and the letter count are kept for the hint messages that
                                // GameCountDownTimer posts for guessers.
                                tip = artors.getTip();
                                mMCount = artors.getCount();
                                // Visibility by role: a guessing player gets the answer button and
                                // the egg bar, the drawer gets the brush tools, and a spectator
                                // gets neither.
                                if (!Audience) {
                                    if (!isSelf(artors.getUid())) {
                                        anserimage.setVisibility(View.VISIBLE);
                                        mEgg_flow_ll.setVisibility(View.VISIBLE);
                                        mEgg_flow_xs.setVisibility(View.VISIBLE);
                                        mDrawImageViewRl.setVisibility(View.GONE);
                                    } else {//绘画者显示画板工具
                                        anserimage.setVisibility(View.GONE);
                                        mEgg_flow_ll.setVisibility(View.GONE);
                                        mEgg_flow_xs.setVisibility(View.GONE);
                                        mDrawImageViewRl.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    anserimage.setVisibility(View.GONE);
                                    mEgg_flow_ll.setVisibility(View.GONE);
                                    mEgg_flow_xs.setVisibility(View.GONE);
                                }
                                // Guessers see only how many characters the word has.
                                if (!drawUse) {
                                    titlebar.setTitle("提示:" + mMCount + "个字");
                                }
                                break;
                            case DRAWSOMETHING_DRAWING: // 绘画者当前绘画数据
                                // Strokes are applied on every device except the drawer's, whose
                                // own canvas already holds them.
                                if (!isSelf(drawUid)) {
                                    mCoordinateData = artors.getCoordinateData();
                                    Log.e("==你画我猜==", "=======收到通知开始绘画");
                                    mMyPaintView.setCoordinateData(mCoordinateData);
                                }
                                break;
                            case DRAWSOMETHING_GUESS_END: // 猜词结果及分数
                                mSecend = artors.getLimit();
                                if (mSecend > 0) {
                                    if (mMyCountDownTimer != null) {
                                        mMyCountDownTimer.cancel();
                                        mMyCountDownTimer = new GameCountDownTimer(1000 * mSecend, 1000);
                                        mMyCountDownTimer.start();
                                    } else {
                                        mMyCountDownTimer = new GameCountDownTimer(1000 * mSecend, 1000);
                                        mMyCountDownTimer.start();
                                    }
                                }
                                // Only the guesser's own total is updated; the loop stops at the
                                // first uid match.
                                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                                    if (artors.getUid() == gameInfoArtorsList.get(i).getUid()) {
                                        gameInfoArtorsList.get(i).setTotalPoint(artors.getTotalPoint());
                                        break;
                                    }
                                }
                                mGameStartPersonInfoRecyclerAdapter.setData(gameInfoArtorsList);
                                mGameStartPersonInfoRecyclerAdapter.notifyDataSetChanged();
                                showGuessResult(artors.getUid(), artors.getWord(), artors.getPoint(), artors);
                                // A limit of exactly 10 posts the judge's notice that the
                                // remaining time was cut to ten seconds.
                                if (mSecend == 10) {
                                    info = new RoomInfoChat();
                                    info.setHeadImage("police");
                                    info.setNameText("法官");
                                    info.setFmt("txt");
                                    info.setMsg("加油！时间调整为10秒！");
                                    mInfoList.add(info);
                                    sendToHandler(7, "maseegechange");
                                }
                                break;
                            case DRAWSOMETHING_INNING_END: // 每局结束
                                word = artors.getWord();
                                // The canvas is copied into a new ARGB_8888 bitmap of the same
                                // size by drawing the paint view onto it. The finish dialog then
                                // shows the picture together with the word and the drawer's avatar
                                // and name.
                                mTemBitmap = Bitmap.createBitmap(mMyPaintView.getWidth(), mMyPaintView.getHeight(), Bitmap.Config.ARGB_8888);//创建一个空白的bitmap
                                Canvas canvas = new Canvas(mTemBitmap);// 以bitmap创建一个画布
                                canvas.drawColor(getResources().getColor(R.color.gamedraw_answer_bg), PorterDuff.Mode.CLEAR);
                                mMyPaintView.draw(canvas);//将原画板上的画图信息绘制到了TempBitmap上；
                                String name = null;
                                mGameDrawFinishShow = new GameDrawFinishShow(GameDrawStart.this, word, mTemBitmap, drawAvar, drawName);
                                //保存
                                mGameDrawFinishShow.setSaveFileListener(new GameDrawFinishShow.saveFileOnClick() {
                                    @Override
                                    public void onClick(View v) {
                                        isShareFinishBitmap = false;
                                        getLinearLayoutBitmap(drawAvar, drawName);
                                    }
                                });
                                //分享
                                mGameDrawFinishShow.setShareFriendsListener(new GameDrawFinishShow.sharFriendsOnClick() {
                                    @Override
                                    public void onClick(View v) {
                                        isShareFinishBitmap = true;
                                        getLinearLayoutBitmap(drawAvar, drawName);
                                    }
                                });
                                // The total and the name come from the entry whose uid the event
                                // names; the name goes into the announcement below.
                                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                                    if (artors.getUid() == gameInfoArtorsList.get(i).getUid()) {
                                        gameInfoArtorsList.get(i).setTotalPoint(artors.getTotalPoint());
                                        name = gameInfoArtorsList.get(i).getNickname();
                                    }
                                }
                                mGameStartPersonInfoRecyclerAdapter.setData(gameInfoArtorsList);
                                mGameStartPersonInfoRecyclerAdapter.notifyDataSetChanged();
                                // A right count equal to the number of players minus one means
                                // every guesser found the word. With 5 players that is 4, and the
                                // judge then says the drawer earns nothing. Otherwise the answer,
                                // the number of correct guessers and the named player's points are
                                // announced.
                                if (artors.getRight() == (gameInfoArtorsList.size() - 1)) {
                                    info = new RoomInfoChat();
                                    info.setHeadImage("police");
                                    info.setNameText("法官");
                                    info.setFmt("txt");
                                    info.setMsg("全部答对画者不加分");
                                    mInfoList.add(info);
                                } else {
                                    info = new RoomInfoChat();
                                    info.setHeadImage("police");
                                    info.setNameText("法官");
                                    info.setFmt("txt");
                                    info.setMsg("答案是:【" + word + "】。有" + artors.getRight() + "人猜中，" + name + "加" + artors.getPoint() + "分！");
                                    mInfoList.add(info);
                                }
                                sendToHandler(7, "maseegechange");
                                break;
                            case DRAWSOMETHING_END:
                                if (mGameDrawFinishShow != null) {
                                    mGameDrawFinishShow.dismiss();
                                }
                                String netaccar = null;
                                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                                    if (artors.getUid() == gameInfoArtorsList.get(i).getUid()) {
                                        netaccar = gameInfoArtorsList.get(i).getAvatar();
                                    }
                                }
                                // The status picks the sound: 1 plays the winner sample and 3 the
                                // low sample, and either only while the app is in the foreground.
                                if (mSoundOn) {
                                    if (artors.getStatus() == 1 && AppForegroundUtils.isAppInForeground(GameDrawStart.this, "GameDrawStart")) {
                                        soundPool.play(soundMap.get(5), 1, 1, 0, 0, 1);
                                    }
                                    if (artors.getStatus() == 3 && AppForegroundUtils.isAppInForeground(GameDrawStart.this, "GameDrawStart")) {
                                        soundPool.play(soundMap.get(4), 1, 1, 0, 0, 1);
                                    }
                                }
                                /**
                                 * 所有回合结束
                                 */
                                Log.e("=====用户信息集合===", String.valueOf(artors.getmListEnd().get(0)));
                                if (artors != null) {
                                    // Each entry of the end list is merged with avatar and
                                    // nickname from the player list for the results dialog.
                                    ArrayList<String[]> useGameInfo = getGameEndUserInfo(artors.getmListEnd(), gameInfoArtorsList);
                                    mGameEndDialog = new GameEndDialog(GameDrawStart.this, useGameInfo);
                                }
                                try {
                                    if (mEndTimer == null) {
                                        mEndTimer = new Timer();
                                    }
                                    // The teardown waits two seconds more than the event's limit;
                                    // a limit of 5 gives 7000 ms. It runs on the Timer's own
                                    // thread, and the list cleanup is handed to mHandler.
                                    mEndTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            if (mGameEndDialog != null) {
                                                mGameEndDialog.dismissDialog();
                                            }
                                            if (soundPool != null) {
                                                soundPool.release();
                                            }
                                            // Drops later entries whose uid equals an earlier one,
                                            // so each uid keeps its first occurrence in the list
                                            // later handed to the ready screen. This runs on the
                                            // main thread, where the list is otherwise changed.
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    for (int i = 0; i < moregameInfoArtorsList.size() - 1; i++) {
                                                        for (int j = i + 1; j < moregameInfoArtorsList.size(); j++) {
                                                            if (moregameInfoArtorsList.get(j).getUid() == moregameInfoArtorsList.get(i).getUid()) {
                                                                moregameInfoArtorsList.remove(j);
                                                                j--;
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }, (artors.getLimit() + 2) * 1000);

                                } catch (Exception e) {

                                }
                                break;
                            case DRAWSOMETHING_DELETALL:
                                mMyPaintView.deletall();
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 3:
                        // Shows the seconds left, or "--" once the value is zero or below.
                        mSecend = (Integer) msg.obj;
                        if (mSecend > 0) {
                            titlebar.setTime(mSecend + "s");
                        } else {
                            titlebar.setTime("--");
                        }
                        break;
                    case 7://刷新聊天列表
                        // The adapter gets the current mInfoList again before redrawing, because
                        // the list object can be replaced from the intent.
                        mGameReadyPeronInfoChatadapter.setData(mInfoList);
                        mGameReadyPeronInfoChatadapter.notifyDataSetChanged();
                        if (!mInfoList.isEmpty()) {
                            mchatLinearLayoutManager.scrollToPosition(mGameReadyPeronInfoChatadapter.getItemCount() - 1);
                        }
                        break;
                    case 10://进入房间失败，退出房间
                        // Leaves with type 100 rather than gameType, clears the act id and closes.
                        JSONObject jsonObject = PacketBuilder.buildRoomTypePacket(roomId, 100);
                        PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameDrawStart.this, jsonObject);
                        SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                        finish();
                        break;
                    case 11://关闭气泡
                        // The popup travels as the message payload, so it can be dismissed after
                        // its list entry is gone.
                        PopupWindow pw = (PopupWindow) msg.obj;
                        if (pw != null) {
                            pw.dismiss();
                        }
                        break;
                    case 18:
                        // Posted when a prompt event arrives from the server.
                        PromptUtils.showToast("金币不足", Toast.LENGTH_SHORT);
                        break;
                    case 20://关闭right pop
                        popupWindowHelper.dismissPopup();
                        break;
                    case 21:
                        mGameStartPersonInfoRecyclerAdapter.setData(gameInfoArtorsList);
                        mGameStartPersonInfoRecyclerAdapter.notifyDataSetChanged();
                        break;
                    case 22://需要进房间接口
                        needRoom();
                        break;
                    case 26://掉线重连
                        PromptUtils.showToast("掉线重连中....", Toast.LENGTH_SHORT);
                        // With an act id the room is checked over HTTP and rejoined if allowed;
                        // without one the user leaves at once.
                        if (actId != 0) {
                            checkCanInRoom();
                        } else {
                            leaveRoom();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Places the share card on a copy of the screenshot, 50 dp from the left and at 330/407 of the
     * height, computed in integers with the product taken first. For a height of 814 that is
     * 814*330/407 = 660 px.
     */
    private Bitmap mergeLinearLayoutBitmap(Bitmap bitmap, Bitmap bottombitmap) {
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bitmap2);
        canvas.drawBitmap(bitmap, new Matrix(), null);
        canvas.drawBitmap(bottombitmap, ScreenUtils.dp2px(50), bitmap.getHeight() * 330 / 407, null);
        return bitmap2;
    }

    /**
     * Captures the window that contains the given view, which for the dialog's save button is the
     * dialog window. comp re-encodes the cache through JPEG bytes before the drawing cache is
     * switched off.
     */
    private Bitmap chuliBitmap(View view) {
        View viewobj = view.getRootView();
        viewobj.setDrawingCacheEnabled(true);
        viewobj.buildDrawingCache();
        Bitmap bitmap = viewobj.getDrawingCache();

        this.bitmap = comp(bitmap);

        viewobj.setDrawingCacheEnabled(false);
        Bitmap qrbitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.gamedraw_erweima);
        int width = GameDrawStart.this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        height = GameDrawStart.this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
        // The code image is scaled to the full width and 80/407 of the height. mergeBitmap then
        // places it at 327/407, and since 327+80 = 407 the strip ends at the bottom edge. For a
        // height of 814 it is 160 px tall and starts at 654.
        Bitmap qrbitmap2 = zoomImg(qrbitmap, this.bitmap.getWidth(), this.bitmap.getHeight() * 80 / 407);
        bitmap1 = mergeBitmap(this.bitmap, qrbitmap2);
        return getBitmap(bitmap1);
    }

    /**
     * Redraws the bitmap over a white ARGB_8888 canvas so that transparent pixels come out white.
     */
    private Bitmap getBitmap(Bitmap bitmap) {
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap2);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return bitmap2;
    }


    /**
     * Each end entry is read as [0] kept as is, [1] a uid and [2] kept as is. It becomes five
     * slots: [0] entry[0], [1] avatar, [2] nickname, [3] entry[2] and [4] the uid. Uids are
     * compared as decimal strings, the last matching player wins, and a uid with no match leaves
     * slots 1 and 2 null.
     */
    private ArrayList<String[]> getGameEndUserInfo(ArrayList<String[]> mListEnd, List<GameInfoArtors> gameInfoArtorsList) {
        ArrayList<String[]> userInfoList = new ArrayList<String[]>();
        for (int i = 0; i < mListEnd.size(); i++) {
            String userInfo[] = new String[5];
            String[] str = mListEnd.get(i);
            String userId = str[1];
            userInfo[0] = str[0];
            userInfo[3] = str[2];
            userInfo[4] = userId;
            for (GameInfoArtors gameInfo : gameInfoArtorsList) {
                if (String.valueOf(gameInfo.getUid()).equals(userId)) {
                    userInfo[1] = gameInfo.getAvatar();
                    userInfo[2] = gameInfo.getNickname();
                }
            }
            userInfoList.add(userInfo);
        }
        return userInfoList;
    }

    private void loadData() {
        // Cached user info gives the coin count at once. Otherwise both requests run in the
        // background and myCoinCount stays 0 until getUserCoin's callback arrives.
        if (CacheUtils.getObjectCache().contains("UserInfo")) {
            mUserInfoResul = CacheUtils.getObjectCache().get("UserInfo", null);
            myCoinCount = mUserInfoResul.getData().getmCoin();
        } else {
            RemoteApi.refreshUserInfo(getApplicationContext(), mToken);
            getUserCoin(getApplicationContext(), mToken);
        }
        Log.e("====我的金币数目====", myCoinCount + "====");
        if (!Audience) {
            // A returning player rejoins and shows a syncing title until room data arrives. A
            // fresh round records the avatar positions one second later and opens the word choice.
            if (mIntent.getStringExtra("again") != null) {
                needRoom();
                titlebar.setTitle("数据同步中");
            } else {
                new Thread(new ViewCoordinateTask()).start();
                isDraw();
                Log.e(TAG, TAG + "000");
                setYouChoiceWord();
            }
        }
    }

    private void getUserCoin(Context context, String token) {
        ApiRequests.getMyInfo(token).enqueue(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestFailure(UserInfoResult data) {
                AppUtil.handleErrorCode(GameDrawStart.this, data.getCode(), data.getMessage());
            }

            @Override
            public void onRequestSuccess(UserInfoResult data) {
                // The count changes only on a success code of 0; a failure goes to the shared
                // error-code handler.
                if (data.getCode() == 0) {
                    myCoinCount = data.getData().getmCoin();
                    Log.e("====我的金币数目====", myCoinCount + "====");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ready: //画板状态图标
                // Opens the palette from the right using the width read in onCreate.
                popupWindowHelper.showFromRight(v, mPopViewWidth);

                break;
            case R.id.gamedraw_egg: //扔鸡蛋
                // An egg is sent as a count-1 gift and flowers as a count-3 gift. The event
                // handler below tells them apart by these same counts when the server echoes them.
                sendUserGift(1, "20002");
                break;
            case R.id.gamedraw_flower://扔鲜花
                sendUserGift(3, "20001");
                break;
            case R.id.hide_input_ll: //隐藏输入法
                // The clicked view's window token is used, so no focused view is needed.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.delete:  //橡皮擦
                // Every palette choice closes the panel first. The eraser paints in white and
                // swaps the brush icon.
                popupWindowHelper.dismissPopup();
                mMyPaintView.setColor(R.color.white);
                mBrushPain.setImageResource(R.drawable.huaban_xiangpi);
                break;
            case R.id.huaban_dismiss:
                popupWindowHelper.dismissPopup();
                break;
            case R.id.deletall://清除屏幕
                mCleanDialog = new CleanCanvasDialog(this);
                mCleanDialog.setCancelListener(new CleanCanvasDialog.CancleOnClicke() {
                    @Override
                    public void onClick(View v) {
                        popupWindowHelper.dismissPopup();
                        mCleanDialog.dismiss();
                    }
                });
                // Confirming sends the clear request to the room and also clears the local canvas
                // at once, without waiting for the DELETALL event.
                mCleanDialog.setConfirmListener(new CleanCanvasDialog.CheckOnClicke() {
                    @Override
                    public void onClick(View v) {
                        popupWindowHelper.dismissPopup();
                        deletDraw();
                        mCleanDialog.dismiss();
                        mMyPaintView.deletall();
                    }
                });
                break;
            case R.id.smoll://画笔大小  1
                popupWindowHelper.dismissPopup();
                mMyPaintView.setSize(1);
                break;
            case R.id.cent://画笔大小  2
                popupWindowHelper.dismissPopup();
                mMyPaintView.setSize(2);
                break;
            case R.id.big: //画笔大小 3
                popupWindowHelper.dismissPopup();
                mMyPaintView.setSize(3);
                break;

            case R.id.colrblack://画笔颜色 黑
                popupWindowHelper.dismissPopup();
                mMyPaintView.setColor(R.color.gamedraw_black);
                mBrushPain.setImageResource(R.drawable.brush_hei);
                break;
            case R.id.colrred://画笔颜色 红
                popupWindowHelper.dismissPopup();
                mMyPaintView.setColor(R.color.gamedraw_red);
                mBrushPain.setImageResource(R.drawable.brush_hong);
                break;
            case R.id.colrblue://画笔颜色 蓝
                popupWindowHelper.dismissPopup();
                mBrushPain.setImageResource(R.drawable.brush_lan);
                mMyPaintView.setColor(R.color.gamedraw_blue);
                break;
            case R.id.colrgreen://画笔颜色 绿
                popupWindowHelper.dismissPopup();
                mMyPaintView.setColor(R.color.gamedraw_green);
                mBrushPain.setImageResource(R.drawable.brush_lv);
                break;
            case R.id.colryellow://画笔颜色 黄
                popupWindowHelper.dismissPopup();
                mMyPaintView.setColor(R.color.gamedraw_yellow);
                mBrushPain.setImageResource(R.drawable.brush_huang);
                break;
            case R.id.lightblue://画笔颜色 浅蓝
                popupWindowHelper.dismissPopup();
                mMyPaintView.setColor(R.color.gamedraw_lightblue);
                mBrushPain.setImageResource(R.drawable.brush_qing);
                break;
            case R.id.lightpink://画笔颜色 浅粉
                popupWindowHelper.dismissPopup();
                mMyPaintView.setColor(R.color.gamedraw_lightpink);
                mBrushPain.setImageResource(R.drawable.brush_fen1);
                break;
            case R.id.pink:  //画笔颜色 粉色
                popupWindowHelper.dismissPopup();
                mMyPaintView.setColor(R.color.gamedraw_pink);
                mBrushPain.setImageResource(R.drawable.brush_fen2);
                break;
            case R.id.lightred:  //画笔颜色 橙色
                popupWindowHelper.dismissPopup();
                mMyPaintView.setColor(R.color.gamedraw_lightred);
                mBrushPain.setImageResource(R.drawable.brush_cheng);
                break;
        }
    }


    /**
     * Both names come from the player list, and nothing is posted unless both are found. Count 1
     * plays the egg animation and 3 the flower animation; any other count leaves the text null.
     */
    @Subscribe
    public void ServicetoGameEgg_flow_EventBus(GameDraw_Egg_flow gameDraw_egg_flow) {
        Log.e("=====成功=====", "=====成功=====");
        long user_Id = gameDraw_egg_flow.getUid();
        String name = getUserNickName(user_Id);
        String name1 = getUserNickName(gameDraw_egg_flow.getToUid());
        int count = gameDraw_egg_flow.getCount();
        String text = null;
        if (name != null && name1 != null) {
            info = new RoomInfoChat();
            info.setHeadImage("police");
            info.setNameText("");
            info.setFmt("txt");
            if (count == 1) {
                text = name + " 向 " + name1 + " 扔了1个鸡蛋";
                setEggAnimator(user_Id);
            } else if (count == 3) {
                text = name + " 送给了" + name1 + " 3朵鲜花";
                setFlowerAnimator();
            }
            Log.e("===msg====", text);
            info.setMsg(text);
            mInfoList.add(info);
            sendToHandler(7, "maseegechange");
        }
    }

    /**
     * 鲜花飘落动画
     */
    private void setFlowerAnimator() {
        // A new burst cancels the pending cleanup of the previous one. The later removeAllViews
        // then takes away every flake view added to the container, old ones included.
        afHandler.removeCallbacksAndMessages(null);
        flakeView = new FlakeView(this, "flower");
        mFlawSX.addView(flakeView);
        flakeView.addFlakes(5);
        flakeView.setLayerType(View.LAYER_TYPE_NONE, null);
        afHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                flakeView.pause();
                mFlawSX.removeAllViews();
            }
        }, 2000);
    }

    private void setEggAnimator(long user_id) {
        // The egg animation starts at the index of the thrower in the player list, falling back to
        // 0 when the uid is not found.
        int posiotion = 0;
        for (int i = 0; i < gameInfoArtorsList.size(); i++) {
            if (gameInfoArtorsList.get(i).getUid() == user_id) {
                posiotion = i;
                break;
            }
        }
        mCustomEggView.addFavorWithoutBiz(posiotion);
    }

    private String getUserNickName(long id) {
        String nickName = null;
        Log.e("===msg====", gameInfoArtorsList.size() + "===size");
        for (GameInfoArtors gameInfoArtors : gameInfoArtorsList) {
            // No break: the last matching entry supplies the name, and the result is null when no
            // player has the id.
            nickName = gameInfoArtors.getUid() == id ? gameInfoArtors.getNickname() : nickName;
        }
        return nickName;
    }

    /**
     * 发送礼物
     *
     * @param count
     */
    private void sendUserGift(int count, final String giftId) {
        // The gift always goes to the current drawer in this room. Success is only logged, and a
        // failure shows the server's message.
        String roomIdText = String.valueOf(roomId);
        String reuserId = String.valueOf(drawUid);
        ApiRequests.sendGift(mToken, count, roomIdText, reuserId, 1, giftId).enqueue(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult data) {
                if (data.getCode() == 0) {
                    Log.e("=====成功=====", "=====成功=====0000");
                }
            }


            @Override
            public void onRequestFailure(BaseResult data) {
                Log.e("=====成功=====", "=====成功=====1111");
                PromptUtils.showToast(data.getMessage() , Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 切换世界聊天与房间聊天列表
     */
    public void setRecyclerVisible(boolean visible) {
        // true shows the world chat list and hides the room chat, and false does the reverse.
        if (visible) {
            mWorldChatRecycler.setVisibility(View.VISIBLE);
            bottomRecyclerView.setVisibility(View.GONE);
        } else {
            mWorldChatRecycler.setVisibility(View.GONE);
            bottomRecyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Returning false keeps the options menu from being shown.
        return false;
    }

    /**
     * The back key does nothing, so leaving goes through the settings dialog's finish button or a
     * server event.
     */
    @Override
    public void onBackPressed() {

    }

    public void sendMessage(String msg, boolean isWorld) {
        // Any character of the message that occurs anywhere in the current word is masked before
        // sending, character by character rather than as a substring.
        if (msg != null && word != null) {
            msg = doFilter(msg, word);
        }
        // The drawer's own messages are blocked locally.
        if (isSelf(drawUid)) {
            PromptUtils.showToast("绘画者不可以聊天哦", Toast.LENGTH_SHORT);
        } else {
            if (client != null) {
                JSONObject jsonObject = null;
                // Room chat goes as a ROOM packet; world chat goes as a WORLD_CHAT packet built
                // with atId and the value 3.
                if (!isWorld) {
                    jsonObject = PacketBuilder.buildChatPacket("txt", msg, roomId);
                    PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), this, jsonObject);
                } else {
                    jsonObject = PacketBuilder.buildAtPacket("txt", msg, atId, 3);
                    PacketSender.send(client, Enums.MessageType.WORLD_CHAT.getMessageType(), this, jsonObject);
                }
            }
        }
    }

    @Subscribe
    public void ServicetoGameDrawEventBus(MessageResult.getPrompt getPrompt) {
        sendToHandler(18, getPrompt);
    }

    /**
     * Used by the chat bar to reach its text field.
     */
    public EditText getChatEdit() {
        return chatButtom.getEditText();
    }

    public List<String> getCollect() {
        return chatButtom.getCollect();
    }

    /**
     * Sends a chosen expression as an "img" chat message whose content is the URL.
     */
    public void setOnItemExpression(String url) {
        if (client != null) {
            JSONObject jsonObject = PacketBuilder.buildChatPacket("img", url, roomId);
            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), this, jsonObject);
        }
    }

    @Subscribe
    public void ServicetoGamestartEventBus(GameInfoArtors gameInfoArtors) {
        // A room id of 0 marks an event that is not tied to a room and is always accepted; any
        // other id must match this room. Forwarding through the handler moves the work onto the
        // main thread.
        if (gameInfoArtors.getRoomId() != 0) {
            if (gameInfoArtors.getRoomId() == roomId) {//只处理当前房间的消息
                sendToHandler(1, gameInfoArtors);
            }
        } else {
            sendToHandler(1, gameInfoArtors);
        }
    }

    /**
     * 生成分享用的结算图
     *
     * @param avatar
     * @param nickname
     */
    public void getLinearLayoutBitmap(String avatar, String nickname) {
        // The share card is never attached to a window, so it is measured without limits and laid
        // out at its natural size by hand. Its drawing cache is read only after the avatar has
        // loaded, inside the callback.
        final CustomLinearlayout v = (CustomLinearlayout) LayoutInflater.from(this)
                .inflate(R.layout.game_draw_end_share, null);
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        int height = v.getMeasuredHeight();
        int width = v.getMeasuredWidth();
        v.layout(0, 0, width, height);
        v.setHeadAndName(avatar, nickname);
        v.setOnImageLoadListener(new CustomLinearlayout.OnImageLoadListener() {
            @Override
            public void onImageLoad() {
                v.setDrawingCacheEnabled(true);
                Bitmap b = v.getDrawingCache();
                // The dialog background is turned white before the dialog window is captured, then
                // the card is merged onto the capture.
                mGameDrawFinishShow.setWhiteBackground();
                Bitmap wordoBitmap = chuliBitmap(mGameDrawFinishShow.getSaveFileButton());
                Bitmap bitmap = mergeLinearLayoutBitmap(wordoBitmap, b);
                // Sharing saves to the album and passes the returned path to the share popup.
                // Saving writes to the gallery only. The dialog closes in both cases.
                if (isShareFinishBitmap) {
                    String path = ImageUtils.saveToAlbum(GameDrawStart.this, bitmap);
                    mGameDrawSharePopupWindow = new GameDrawSharePopupWindow(GameDrawStart.this, bitmap, path);
                    mGameDrawSharePopupWindow.show();
                } else {
                    ImageUtils.saveToGallery(GameDrawStart.this, bitmap);
                }
                mGameDrawFinishShow.dismiss();
            }
        });
    }

    /**
     * Also records the drawer's name and avatar, which the inning-end dialog and the share card
     * use.
     */
    public void setYouChoiceWord() {
        if (drawUse) {
            titlebar.setTitle(word);
        } else {
            titlebar.setTitle("正在选词");
        }
        String nickname = null;
        for (int i = 0; i < gameInfoArtorsList.size(); i++) {
            if (gameInfoArtorsList.get(i).getUid() == drawUid) {
                nickname = gameInfoArtorsList.get(i).getNickname();
                drawName = nickname;
                drawAvar = gameInfoArtorsList.get(i).getAvatar();
            }
        }
        // The judge line is added even when the drawer is not found, in which case it has no
        // message text.
        info = new RoomInfoChat();
        info.setHeadImage("police");
        info.setNameText("法官");
        info.setFmt("txt");
        if (nickname != null) {
            info.setMsg(nickname + "开始画了");
        }
        mInfoList.add(info);
        sendToHandler(7, "maseegechange");
        // Only the drawer's device, and only with a word set, gets the picker and a drawable
        // canvas. words[0] to words[3] are read, so the set must hold at least four entries.
        if (words != null && isSelf(drawUid)) {
            startDraw = true;
            mMyPaintView.setStartDraw(startDraw);
            mYouChoiceWord = new YouChoiceWord(this);
            mYouChoiceWord.setFirstWord(words[0]);
            mYouChoiceWord.setTowWord(words[1]);
            mYouChoiceWord.setThreeWord(words[2]);
            mYouChoiceWord.setFourWord(words[3]);
            mYouChoiceWord.setChangeListener(new YouChoiceWord.ButtonOnClick() {
                @Override
                public void onClick(View v) {
                    chuangeWords();
                }
            });
            mYouChoiceWord.setFirstListener(new YouChoiceWord.FirstOnclick() {
                @Override
                public void onClick(View view) {
                    // Each pick stores the word, shows it to the drawer in the title, closes the
                    // picker and sends it to the room.
                    word = words[0];
                    titlebar.setTitle(word);
                    mYouChoiceWord.dismiss();
                    sendDrawWord(word);
                    mYouChoiceWord.dismiss();
                }
            });
            mYouChoiceWord.setTowListener(new YouChoiceWord.TowOnclic() {
                @Override
                public void onClick(View view) {
                    word = words[1];
                    titlebar.setTitle(word);
                    mYouChoiceWord.dismiss();
                    sendDrawWord(word);
                    mYouChoiceWord.dismiss();
                }
            });
            mYouChoiceWord.setThreeListener(new YouChoiceWord.ThreeOnClick() {
                @Override
                public void onClick(View view) {
                    word = words[2];
                    titlebar.setTitle(word);
                    mYouChoiceWord.dismiss();
                    sendDrawWord(word);
                    mYouChoiceWord.dismiss();
                }
            });
            mYouChoiceWord.setFourListener(new YouChoiceWord.FourOnClick() {
                @Override
                public void onClick(View view) {
                    word = words[3];
                    mYouChoiceWord.dismiss();
                    sendDrawWord(word);
                    titlebar.setTitle(word);
                    mYouChoiceWord.dismiss();
                }
            });


        } else {
            // Every other device gets a read-only canvas and a waiting dialog showing the drawer's
            // avatar and name.
            startDraw = false;
            mMyPaintView.setStartDraw(startDraw);
            mName = null;
            mAvatar = null;
            for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                if (gameInfoArtorsList.get(i).getUid() == drawUid) {
                    mName = gameInfoArtorsList.get(i).getNickname();
                    mAvatar = gameInfoArtorsList.get(i).getAvatar();
                    break;
                }
            }
            mMotherchoiceword = new OtherChoiceWordDialog(this, mAvatar, mName);
        }
    }

    /**
     * 服务器发送选择的词
     *
     * @param word
     */
    public void sendDrawWord(String word) {
        // Sends the chosen word for this room as a GAME_DRAWGUESS packet.
        if (client != null) {
            JSONObject jsonObject = PacketBuilder.buildWordPacket(roomId, word);
            PacketSender.send(client, Enums.MessageType.GAME_DRAWGUESS.getMessageType(), this, jsonObject);
        }
    }

    /**
     * 选词界面点击重新选词发送通知
     **/
    public void chuangeWords() {
        // Wired to the picker's change button; it sends the packet built by buildRoomPacket152 for
        // this room and changes nothing locally.
        if (client != null) {
            JSONObject jsonObject = PacketBuilder.buildRoomPacket152(roomId);
            PacketSender.send(client, Enums.MessageType.GAME_DRAWGUESS.getMessageType(), this, jsonObject);
        }
    }


    /**
     * 发送猜词结果
     *
     * @param ansnerword
     */
    public void sendWords(String ansnerword) {
        // A guess goes to the room as a talk packet; its result comes back as a GUESS_END event.
        if (client != null) {
            JSONObject jsonObject = PacketBuilder.buildTalkPacket(roomId, ansnerword);
            PacketSender.send(client, Enums.MessageType.GAME_DRAWGUESS.getMessageType(), this, jsonObject);
        }
    }

    /**
     * 发送删除全部
     */
    public void deletDraw() {
        // Sends the room-wide clear as a GAME_DRAWGUESS packet.
        if (client != null) {
            JSONObject jsonObject = PacketBuilder.buildRoomPacket159(roomId);
            PacketSender.send(client, Enums.MessageType.GAME_DRAWGUESS.getMessageType(), this, jsonObject);
        }
    }

    public void sendToHandler(int id, Object msg) {
        // The id goes into what and the payload into obj. Messages are handled in the order they
        // are posted, on the thread that owns mHandler.
        Message message = new Message();
        message.what = id;
        message.obj = msg;
        mHandler.sendMessage(message);
    }

    /**
     * 做过滤关键字
     *
     * @param msg
     * @return
     */
    public String doFilter(String msg, String json) {
        // Each character of msg is checked against every character of json. For msg "apple pie"
        // and word "pie", the letters p, i and e become '*', giving "a**l* ***".
        char[] temp = msg.toCharArray();
        char[] ping = json.toCharArray();
        for (int i = 0; i < temp.length; i++) {
            for (int j = 0; j < ping.length; j++)
                if (temp[i] == ping[j])
                    temp[i] = '*';
        }
        return new String(temp);
    }


    public void showGuessResult(long uid, String word, int point, GameInfoArtors info) {
        GameDrawViewLocation mGameDrawViewLocation = new GameDrawViewLocation();
        mGameDrawWordToast = new GameDrawWordToast(this);
        // The bubbles need the avatar position recorded by getViewCoordinate; a player with no
        // entry gets no sound and no bubble.
        mGameDrawViewLocation = locationMap.get(uid);
        if (mGameDrawViewLocation != null && mGameDrawViewLocation.getV() != null && mGameDrawViewLocation.getS() != null) {
            if (point != 0) {
                if (mSoundOn && AppForegroundUtils.isAppInForeground(this, "GameDrawStart")) {
                    soundPool.play(soundMap.get(2), 1, 1, 0, 0, 1);
                }
                // The score popup is kept in mPopupWindowList so that the next word phase can
                // close it. A player who scores loses the answer button on their own device.
                PopupWindow wordToast = mGameDrawWordToast.showPoin(this, mGameDrawViewLocation.getV(),
                        point, mGameDrawViewLocation.getS(), gameInfoArtorsList.size());
                mPopupWindowList.add(wordToast);
                if (isSelf(info.getUid())) {
                    anserimage.setVisibility(View.GONE);
                }
            } else {
                if (mSoundOn && AppForegroundUtils.isAppInForeground(this, "GameDrawStart")) {
                    soundPool.play(soundMap.get(1), 1, 1, 0, 0, 1);
                }
                // A wrong guess is shown above the guesser's avatar only while toastBoolean is
                // still true.
                if (toastBoolean) {
                    showEerorWord(mGameDrawViewLocation.getV(), mGameDrawViewLocation.getS(), this, word);
                }
            }

        }
    }

    private void showEerorWord(View anchorView, int[] location, final Context activity, String errorword) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.toast_gamedraw_eeror, null);
        // Built non-focusable and not touchable outside, so the bubble does not take input away
        // from the chat field.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        contentView.measure(0, 0);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        TextView errowword = (TextView) contentView.findViewById(R.id.errorword);
        errowword.setText(errorword);
        // Centred over the avatar and placed just above it. For an avatar at (100, 400), 80 px
        // wide, and a bubble 60 by 30, x is 100+40-30 = 110 and y is 400-30 = 370.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + anchorView.getWidth() / 2 - contentView.getMeasuredWidth() / 2, location[1] - contentView.getMeasuredHeight());
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After four seconds the bubble is dismissed unless the activity is already
                // finishing.
                if (!isFinishing()) {
                    popupWindow.dismiss();
                }
            }
        }, 4000);

    }

    /**
     * Waits one second on a background thread so the player strip has laid out its children, then
     * records their positions.
     */
    public class ViewCoordinateTask implements Runnable {
        @Override
        public void run() {
            try {
                Thread.sleep(1000);
                getViewCoordinate();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    public void getViewCoordinate() {
        // Child i is paired with player i. A child that is not attached yet is skipped, and that
        // uid keeps whatever entry it had before.
        for (int i = 0; i < gameInfoArtorsList.size(); i++) {
            View childView = topRecyclerView.getChildAt(i);
            if (childView == null) {
                continue;
            }
            int[] location = new int[2];
            childView.getLocationOnScreen(location);
            final GameDrawViewLocation mGameDrawViewLocation = new GameDrawViewLocation();
            mGameDrawViewLocation.setS(location);
            mGameDrawViewLocation.setV(childView);
            locationMap.put(gameInfoArtorsList.get(i).getUid(), mGameDrawViewLocation);
        }
    }

    /**
     * Uses mUserInfoResul, or the stored user id while it is not loaded.
     */
    private void isDraw() {
        // drawUse decides the titles here and whether GameCountDownTimer posts hints.
        if (isSelf(drawUid)) {
            drawUse = true;
        } else {
            drawUse = false;
        }
    }

    private boolean isSelf(long uid) {
        // The cached user info, when loaded, takes precedence over the stored "user_id", which
        // defaults to 0.
        if (mUserInfoResul != null) {
            return uid == mUserInfoResul.getData().getId();
        }
        return uid == SpUtil.getPreferences().getLong("user_id", 0);
    }

    /**
     * A reply of 1 rejoins through needRoom via message 22. Anything else leaves the room, clears
     * the saved room id and act id, and closes. A failed request does the same.
     */
    public void checkCanInRoom() {
        // The request passes the token, the value 131, the act id and the room id. Both outcomes
        // are spelled out in the comment above.
        ApiRequests.canInRoom(mToken, 131, actId, roomId).enqueue(new RequestCallback<GameCanInRoom>() {
            @Override
            public void onRequestFailure(GameCanInRoom data) {
                leaveRoom();
            }

            @Override
            public void onRequestSuccess(GameCanInRoom data) {
                if (data.getData() == 1) {
                    sendToHandler(22, "进去房间");
                } else {
                    leaveRoom();
                }
            }
        });
    }

    /** Sends the leave packet, clears the saved room id (and act id when set) and closes. */
    private void leaveRoom() {
        JSONObject jsonObject = PacketBuilder.buildRoomTypePacket(roomId, gameType);
        PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameDrawStart.this, jsonObject);
        SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
        if (actId != 0) {
            SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
        }
        GameDrawStart.this.finish();
    }

    public void needRoom() {
        // Asks to enter this room; the answer arrives as the getRoomData event handled below.
        if (client != null) {
            JSONObject jsonObject = PacketBuilder.buildRoomEnterPacket(roomId);
            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameDrawStart.this, jsonObject);
        }
    }

    @Subscribe
    public void ServicetoGameDrawEventBus(MessageResult.getRoomData getRoomData) {
        int code = getRoomData.getCode();
        int ownerFound = 0;
        if (code == 0) {
            // On status 2 all three lists are rebuilt from the server roster. The full list
            // becomes the server's list object, players and spectators are split by role 2, and
            // players flagged dead are marked with "die".
            if (getRoomData.getStatus() == 2) {//正常进入
                moregameInfoArtorsList.clear();
                gameInfoArtorsList.clear();
                audienceGameInfoArtorsList.clear();
                moregameInfoArtorsList = getRoomData.getGameInfoArtorses();
                for (int i = 0; i < moregameInfoArtorsList.size(); i++) {
                    if (moregameInfoArtorsList.get(i).getRole() == 2) {
                        audienceGameInfoArtorsList.add(moregameInfoArtorsList.get(i));
                    } else {
                        gameInfoArtorsList.add(moregameInfoArtorsList.get(i));
                    }
                }
                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                    if (gameInfoArtorsList.get(i).isDead()) {
                        gameInfoArtorsList.get(i).setDied("die");
                    }
                }
            } else if (getRoomData.getStatus() == 1) {
                // Status 1 sends the user back to a ready screen, the private one if any current
                // player is the owner, passing the player list.
                for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                    if (gameInfoArtorsList.get(i).isOwner()) {
                        ownerFound = 1;
                        break;
                    }
                }
                Intent intent;
                if (ownerFound != 0) {
                    intent = new Intent(this, GameReadyPrivate.class);
                } else {
                    intent = new Intent(this, GameReady.class);
                }
                intent.putExtra("roomId", String.valueOf(roomId));
                intent.putExtra("gameinfolist", (Serializable) gameInfoArtorsList);
                this.startActivity(intent);
                this.finish();

            } else if (getRoomData.getStatus() == 0) {
                // Status 0 returns at once, skipping the strip refresh and the position task
                // below.
                return;
            } else if (getRoomData.getStatus() == 2) {
                return;
            } else {
                // Any other status, like a non-zero code below, goes through message 10, which
                // leaves the room.
                sendToHandler(10, "进入房间失败了");
            }

        } else {
            sendToHandler(10, "进入房间失败");
        }
        // Spectators and returning players have no positions recorded yet, so the strip is
        // refreshed and the avatar positions are measured again after the new roster.
        if (Audience || mIntent.getStringExtra("again") != null) {
            sendToHandler(21, "跟新");
            new Thread(new ViewCoordinateTask()).start();
        }
    }

    @Subscribe
    public void ServicetoGameDrawEventBus(EventBusData eventBusData) {
        // Code 4 starts the reconnect path of message 26.
        if (eventBusData.getCode() == 4) {
            sendToHandler(26, "socketrestart");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared first so that nothing left over from the round shows a wrong-word bubble.
        toastBoolean = false;
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
        if (mEndTimer != null) {
            mEndTimer.cancel();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        if (mGameDrawWordToast != null) {
            mGameDrawWordToast.cancel();
        }
        if (mMotherchoiceword != null) {
            mMotherchoiceword.dismissDialog();
        }
        if (mHandler != null) {
            // Only pending popup-close messages are dropped here; timers, sounds, the word toast
            // and the waiting dialog are stopped above.
            mHandler.removeMessages(11);
        }
        if (mWorldChatRecycler != null) {
            mWorldChatRecycler.unRegister();
        }
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
        // setThread is called on the paint view last, after the EventBus and ActivityStack have
        // let go of this activity.
        mMyPaintView.setThread();
    }

    @Override
    public void onSettingClick() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page "entry"; onPause ends it, so the two calls stay paired.
        MobclickAgent.onPageStart("entry");
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("entry");
        MobclickAgent.onPause(this);
    }

    private DrawTitleBar titlebar;
    private RecyclerView topRecyclerView;
    private RecyclerView bottomRecyclerView;
    private MyLinearLayoutManager personLinearLayoutManager;
    private MyLinearLayoutManager mchatLinearLayoutManager;
    /**
     * True for the audience entry path, or when the user's own uid is among the role-2 entries.
     */
    private boolean Audience;
    private boolean startDraw;
    private GameStartInputDialog mGameStartInputDialog;
    private SocketClient client;
    private GameReadyPeronInfoChat mGameReadyPeronInfoChatadapter;
    private GameDrawPersonInfoRecycler mGameStartPersonInfoRecyclerAdapter;
    /**
     * anserimage is the answer button; mFlawSX hosts the flower animation and mEgg_flow_xs is part
     * of the egg and flower bar.
     */
    private RelativeLayout anserimage, mFlawSX, mEgg_flow_xs;
    private ImageView mGame_egg, mGame_flower;
    private BaseApplication mBaseApplication;
    /**
     * Players without spectators. Scores, names, drawer lookups and avatar positions all use this
     * list.
     */
    private List<GameInfoArtors> gameInfoArtorsList;
    /**
     * Everyone in the room, spectators included; it is the list handed back to the ready screens.
     */
    private List<GameInfoArtors> moregameInfoArtorsList;
    /**
     * Role-2 entries only. onCreate checks them to detect that the user is a spectator.
     */
    private List<GameInfoArtors> audienceGameInfoArtorsList;
    private List<RoomInfoChat> mInfoList;
    private RoomInfoChat info;
    private String mName;
    private String mAvatar;
    private int mPopViewWidth;
    private long drawUid;//抽到的玩家uid
    private CheckBaseDialog mMCheckBaseDialog;
    private long roomId;//房间号
    private int gameType;//游戏类型
    private Intent mIntent;
    private String address;
    private boolean drawUse;//现在玩家是否是抽到的玩家
    private Paints mCoordinateData;//绘画数据。
    private boolean mSoundOn;//游戏声音开关
    private String word; // 本局的词语
    private int mMCount; // 词语的字数。
    /**
     * Boxed Boolean, assigned in onCreate and onDestroy and in the settings finish button, and
     * read before wrong-word bubbles.
     */
    private Boolean toastBoolean;
    private String tip; // 词语提示语句。
    private String[] words;//四个词
    private String drawAvar;
    private String drawName;
    private Handler mHandler;
    private Timer mEndTimer;
    private CleanCanvasDialog mCleanDialog;
    private MyPaintView mMyPaintView;
    private String mToken;
    private int actId;
    private String mUser_id;
    /**
     * At most one countdown runs at a time; each timed event cancels the old one before starting a
     * new one.
     */
    private GameCountDownTimer mMyCountDownTimer;
    private Settingdialog mSettingdialog;
    private UserInfoResult mUserInfoResul;
    private RightSlidePopup popupWindowHelper;
    private View popView;
    private RadioButton delet;
    private RadioButton deletAll;
    private RadioButton black;
    private RadioButton blue;
    private RadioButton yellow;
    private RadioButton red;
    private RadioButton lightblue;
    private RadioButton lightpink;
    private RadioButton lightred;
    private RadioButton pink;
    private RadioButton green;
    private RadioButton bigpen;
    private RadioButton centpen;
    private RadioButton smollpen;
    private LinearLayout mEgg_flow_ll;
    private CustomEggView mCustomEggView;
    private int myCoinCount;
    private OtherChoiceWordDialog mMotherchoiceword;
    private GameDrawWordToast mGameDrawWordToast;
    private String mDrawuserId;


    /**
     * Drives the title-bar seconds and the timed hints. Each instance is started by the activity
     * with a tick of 1000 ms.
     */
    class GameCountDownTimer extends CountDownTimer {

        public GameCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The window is one second wide, so with one-second ticks the countdown sound plays
            // about once, when roughly three seconds are left.
            if (millisUntilFinished > 2999 && millisUntilFinished < 3999) {
                if (mSoundOn && AppForegroundUtils.isAppInForeground(GameDrawStart.this, "GameDrawStart")) {
                    soundPool.play(soundMap.get(3), 1, 1, 0, 0, 1);
                }
            }
            // Hints go only to non-drawers. A timer has to start with more than 60 seconds to
            // reach the first window and more than 50 seconds to reach the second.
            if (!drawUse) {
                if (millisUntilFinished > 59999 && millisUntilFinished < 60999) {
                    info = new RoomInfoChat();
                    info.setHeadImage("police");
                    info.setNameText("法官");
                    info.setFmt("txt");
                    // A zero letter count leaves the judge line without text, but it is still
                    // added.
                    if (mMCount != 0) {
                        info.setMsg("提示：" + mMCount + "字");
                    }
                    mInfoList.add(info);
                    sendToHandler(7, "maseegechange");
                }
                // At about 50 seconds left the title becomes the letter count followed by the tip,
                // and the tip is posted as a judge line.
                if (millisUntilFinished > 49999 && millisUntilFinished < 50999) {
                    if (drawUse) {
                        titlebar.setTitle(word);
                    } else {
                        titlebar.setTitle(mMCount + "个字：" + tip);
                    }
                    info = new RoomInfoChat();
                    info.setHeadImage("police");
                    info.setNameText("法官");
                    info.setFmt("txt");
                    if (mMCount != 0) {
                        info.setMsg("提示:" + tip);
                    }
                    mInfoList.add(info);
                    sendToHandler(7, "maseegechange");
                }

            }
            // Whole seconds left, truncated. For example, 45800 ms shows "45s".
            titlebar.setTime(millisUntilFinished / 1000 + "s");

        }

        @Override
        public void onFinish() {
            // When the time runs out, the title is replaced with a placeholder until the next
            // event sets it.
            titlebar.setTitle("--");

        }

    }


    /**
     * Re-encodes the screenshot as JPEG at quality 100 and drops to 50 when that is over 1024 KB.
     * The first decode reads only the size; the second decodes the full image at the same size
     * before compressImage.
     */
    private Bitmap comp(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        if (baos.toByteArray().length / 1024 > 1024) {//图片大于1M时重新压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);//这里压缩50%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //只读入图片尺寸
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        //重新读入图片，此时options.inJustDecodeBounds 已经设回false了
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        return compressImage(bitmap);//再进行质量压缩
    }

    /**
     * Shrinks the JPEG until it is at most 100 KB. The first loop pass repeats quality 100, then
     * 90, 80 and so on. A 250 KB image is re-encoded at 100 and then at lower qualities until the
     * bytes drop to 100 KB or below.
     */
    private Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * Draws the foreground strip over a copy of the background, starting at 327/407 of its height;
     * with a height of 814 the strip starts at y = 654.
     */
    private Bitmap mergeBitmap(Bitmap backBitmap, Bitmap forebitmap) {
        Bitmap bitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), backBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(backBitmap, new Matrix(), null);
        canvas.drawBitmap(forebitmap, 0, backBitmap.getHeight() * 327 / 407, null);
        return bitmap;
    }

    /**
     * The scale factors are target size over source size. Scaling a 200 by 100 image to 400 by 50
     * gives 2.0 across and 0.5 down, with filtering on for smoother results.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }
}
