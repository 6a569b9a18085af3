package com.belvoria.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anbetter.danmuku.DanMuView;
import com.hyphenate.easeui.utils.SharedPreferencesUtils;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.belvoria.R;
import com.belvoria.adapter.GalleryAdapter;
import com.belvoria.adapter.GameWolfPeronInfoChat;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtil;
import com.belvoria.lib.widget.BarChartView;
import com.belvoria.modle.DanmakuBuilder;
import com.belvoria.recyclerview.base.MyLinearLayoutManager;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.CustomRelView;
import com.belvoria.widget.chat.buttom.expression.GameWolfChatButtom;
import com.belvoria.widget.helper.dialog.KillGuideDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GameWolfKillStart extends AppCompatActivity implements View.OnClickListener {

    private static String _roomName = "cz-test";
    private int gameType;
    private int myCoin;
    private String roomId;
    private Boolean room = false;
    private RelativeLayout mGift_rl;
    private ImageView mShangzuostate_me;
    private ImageView mIdentify_skill_iv;
    private LinearLayout mLin_zhankai_bg;
    private LinearLayout mLin_zhankai;
    private Handler mHandlerTimer = new Handler();
    private LinearLayout mLin_kill_small_lang;
    private LinearLayout mLin_kill_small_min;
    private LinearLayout mLin_kill_small_yu;
    private LinearLayout mLin_kill_small_wu;
    private LinearLayout mLin_kill_small_lie;
    private LinearLayout mLin_kill_small_chi;
    private LinearLayout mLin_kill_small_shou;
    private TextView mTv_kill_small_lang;
    private TextView mTv_kill_small_min;
    private TextView mTv_kill_small_wu;
    private TextView mTv_kill_small_lie;
    private TextView mTv_kill_small_chi;
    private TextView mTv_kill_small_shou;
    private TextView mTv_kill_daojishi;
    private LinearLayout mLin_guanzhongxi;
    private RecyclerView mId_recyclerview_horizontal;
    private RecyclerView mKill_recyclerview;
    private CustomRelView mCustomre1;
    private CustomRelView mCustomre2;
    private CustomRelView mCustomre3;
    private CustomRelView mCustomre4;
    private CustomRelView mCustomre5;
    private CustomRelView mCustomre6;
    private CustomRelView mCustomre7;
    private CustomRelView mCustomre8;
    private CustomRelView mCustomre9;
    private CustomRelView mCustomre10;
    private CustomRelView mCustomre11;
    private CustomRelView mCustomre12;
    private ImageView mIv_left_bottom_id;
    private ImageView mIv_left_bottom_begin;
    private ImageView mIv_left_bottom_speak;
    private ImageView mIv_left_bottom_invite;
    private ImageView mIv_left_bottom_message;
    private ImageView mKill_giveup;
    private ImageView mKill_speak;
    private GameWolfChatButtom chatButtom;

    private List<CustomRelView> customSeatViews;
    private List<CustomRelView> customSeatViewsUnLock;
    private List<TextView> identifiesTV;
    private List<LinearLayout> identifiesLIN;
    private ArrayList<Integer> identifyLists;

    private ImageView mKill_title;
    private String mToken;
    private TextView mTv_kill_roomid;
    private TextView mTv_kill_people_count;
    private ImageView mIv_kill_guanzhong;
    private TextView mTv_kill_guanzhong_count;
    private ImageView mIv_kill_setting;
    private ImageView mIv_kill_book;
    private ImageView mIv_kill_back;
    private SocketClient mSocketClient;
    private String mMyID;
    private UserInfoResult mMyInfo;
    private BaseApplication mBaseApplication;

    private GalleryAdapter mGzAdapter;
    private GameWolfPeronInfoChat mGameReadyPeronInfoChatadapter;
    private List<Long> deathLists_id;

    private DanMuView mDanMuContainerRoom;
    private DanmakuBuilder mDanMuHelper;
    private HashMap<Integer, Integer> soundMap;
    private SoundPool mSoundPool;

    private TextView mGameDay;

    View mRoot;
    private LinearLayout mGame_bg;
    private LinearLayout lin_speak;

    private SharedPreferences mSharedPreferences;
    Boolean musicEffectOpen = true;
    Boolean musicBgOpen = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GCloudVoiceEngine.getInstance().init(this.getApplicationContext(), this);
        // The voice engine is initialised before the layout is inflated, with both the application
        // context and this activity passed in.
        if(Build.VERSION.SDK_INT>=19){//4.4以上版本
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_game_wolf_kill_start);
        mRoot=this.getWindow().getDecorView();
        mDanMuHelper = new DanmakuBuilder(this);
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.hide();
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        gameType = SpUtil.getPreferences().getInt("game_typeid", 0);
        mMyID = UserUtil.getUserId() + "";

        EventBus.getDefault().register(this);
        ActivityStack.getInstance().addActivity(this);
        mBaseApplication = BaseApplication.getApplication();
        mSocketClient = mBaseApplication.getClient();
        mSharedPreferences = getSharedPreferences("game_mediaplayer_kill", Context.MODE_PRIVATE);
        musicEffectOpen = mSharedPreferences.getBoolean("GameKillTsMusicEffect", true);
        musicBgOpen = mSharedPreferences.getBoolean("GameKillBgMusicEffect", true);
        // The "roomId" extra must be a numeric string: needRoom parses it with Integer.parseInt,
        // the adapters and the saved preference use Long.valueOf, and a missing or non-numeric
        // value throws during onCreate.
        roomId = getIntent().getStringExtra("roomId");
        room = getIntent().getBooleanExtra("room", false);
        // The static room name is overwritten by every new instance, so it always reflects the
        // most recently created screen; a missing extra becomes the text "null".
        _roomName = String.valueOf(roomId);
        // needRoom runs before findViewS, so the room-enter packet goes out and the timer is
        // scheduled before any view or list field is assigned.
        needRoom();
        // findViewS must come before setRoomInfo and setWolfKillMusic, because it creates the
        // lists and views that later steps fill in.
        findViewS();//找控件，赋值，排布
        requestMyInfo(mToken);
        setRoomInfo();

        // The sound map must exist before setWolfKillMusic, since the loader stores its sound ids
        // in it.
        soundMap = new HashMap<Integer, Integer>();
        //最多同时播放10个音频，第二个参数为音频类型，第三个为音质
        mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        // Music setup needs the pool and map created just above.
        setWolfKillMusic();
        //弹出遮罩新手引导
        if(!SharedPreferencesUtils.get(GameWolfKillStart.this,"guidekill","").toString().equals("true")){
            // The guide dialog shows on every entry until the "guidekill" preference holds exactly
            // the text "true"; any other stored value, or none, shows it again.
            new KillGuideDialog(GameWolfKillStart.this);
        }
        //保存房间号
        SpUtil.getPreferences().edit().putLong("game_rooid", Long.valueOf(roomId)).commit();
    }

    public void setSwitcher(int j, boolean kongNumber) {

    }

    /**
     * Fetches the current user's profile asynchronously; until it succeeds, mMyInfo stays null and
     * myCoin stays 0.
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
                // Only a result code of 0 updates the profile and coin balance; any other code
                // leaves the previous values untouched.
                if (ret.getCode() == 0) {
                    mMyInfo = ret;
                    myCoin = mMyInfo.getData().getmCoin();
                }
            }

            // A failed request is ignored, so earlier profile data, if any, is kept.
            public void onMyInfoFailed(UserInfoResult ret) {
            }
        });
    }

    /**
     * Announces this client to the room over the shared socket, then starts the one-second timer.
     */
    private void needRoom() {
        // With no socket client the enter packet is skipped, but the timer below is still posted.
        if (mSocketClient != null){
            JSONObject roomEnterPacket = PacketBuilder.buildRoomEnterPacket(Integer.parseInt(roomId));
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, roomEnterPacket);
        }
        // The runnable first runs 1000 ms after this call.
        mHandlerTimer.postDelayed(mRunnable, 1000);
    }

    private void findViewS() {
        //礼物页面
        mGift_rl = (RelativeLayout) findViewById(R.id.game_gift_rl);
        //礼物弹幕
        mDanMuContainerRoom = (DanMuView) findViewById(R.id.danmaku_container_room);
        // The danmaku view must be prepared before the helper is attached to it as its parent.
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
        // Seats are looked up odd-first, but the list further down adds them in seat order, so
        // list index i is seat i + 1.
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
        // Raised above sibling views so the chat input is not covered by the seats or the game
        // area.
        chatButtom.bringToFront();
        //杀一杀题目
        mKill_title = (ImageView) findViewById(R.id.kill_title);
        // setImage runs after all lookups, since it writes into the views assigned above.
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
        mUserActorsGZ = new ArrayList<>();
        mUserActorsWJ = new ArrayList<>();
        mUserActorsGameStart = new ArrayList<>();
        customSeatViews = new ArrayList<>();
        customSeatViewsUnLock = new ArrayList<>();
        identifiesTV = new ArrayList<>();
        identifiesLIN = new ArrayList<>();
        deathLists_id = new ArrayList<>();
        identifyLists = new ArrayList<>();
        // identifiesTV and identifiesLIN are filled in the same role order, so one index addresses
        // both the text and the container of a role.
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

        // Seats are added in order 1 to 12, so customSeatViews.get(n - 1) is seat n.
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
        mCustomre2.setLeftGone();
        mCustomre3.setLeftGone();
        mCustomre4.setLeftGone();
        mCustomre5.setLeftGone();
        mCustomre6.setLeftGone();

        // Seat locking depends on the game type read from preferences and must run after
        // customSeatViews is filled.
        suoDing_Seat(gameType);
        // The book panel starts closed, matching the closed book image set in setImage.
        AF_public_BookOpen(false);

        //观众列表
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mId_recyclerview_horizontal.setLayoutManager(mLayoutManager);

        // The gallery adapter holds the same list object as mUserActorsGZ, so later changes to
        // that list show once the adapter is notified.
        mGzAdapter = new GalleryAdapter(this, mUserActorsGZ, peopleCount, Long.valueOf(roomId), gameactid);
        mId_recyclerview_horizontal.setAdapter(mGzAdapter);

        // 聊天条目
        mKill_recyclerview.setHasFixedSize(true);
        mKill_recyclerview.setItemAnimator(new DefaultItemAnimator());
        mchatLinearLayoutManager = new MyLinearLayoutManager(GameWolfKillStart.this);
        mKill_recyclerview.setLayoutManager(mchatLinearLayoutManager);
        // The chat adapter shares the player and audience lists with this activity; the current
        // user id is parsed as a long here as well.
        mGameReadyPeronInfoChatadapter = new GameWolfPeronInfoChat(this, mInfoList, mUserActorsWJ, Long.valueOf(mMyID), gameType, mUserActorsGZ);
        mKill_recyclerview.setAdapter(mGameReadyPeronInfoChatadapter);

        manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //键盘弹出时显示聊天输入区
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                                                              {

                                                                  @Override
                                                                  public void onGlobalLayout()
                                                                  {


                                                                      Rect r = new Rect();
                                                                      mRoot.getWindowVisibleDisplayFrame(r);

                                                                      int screenHeight = mRoot.getRootView()
                                                                              .getHeight();
                                                                      // The height covered below the visible frame is
                                                                      // treated as the keyboard. For example, a 1920 px
                                                                      // root with the visible frame ending at 1100 gives
                                                                      // 820, which is over 200, so the chat input is
                                                                      // shown.
                                                                      int heightDifference = screenHeight - r.bottom;
                                                                      // At 200 px or less the keyboard counts as closed,
                                                                      // which leaves room for navigation bars without a
                                                                      // false trigger.
                                                                      if (heightDifference <= 200)
                                                                      {
                                                                          // The input area hides only when its expression
                                                                          // pager is also hidden, so closing the keyboard
                                                                          // while choosing an expression keeps the area open.
                                                                          if(chatButtom.getViewPage().getVisibility()==View.GONE)
                                                                            chatButtom.setVisibility(View.GONE);
                                                                      } else
                                                                      {
                                                                          chatButtom.setVisibility(View.VISIBLE);
                                                                          // Focus goes to the text field whenever the keyboard
                                                                          // is judged open.
                                                                          chatButtom.getEditText().requestFocus();

                                                                      }
                                                                  }


                                                              }
        );

    }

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
        GameResourceUtils.setLrsImage(mLin_guanzhongxi, "LRS_gz_seat", 150);
        //背景
        GameResourceUtils.setLrsImage(mGame_bg, "LRS_game_bg_orange", 150);
    }

    /**
     * Ends a gift animation with a sound and a final image for some gifts, then removes the gift
     * view.
     */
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
            // Gifts 8 and 9 change to their "down" image and play their own sounds; gifts 6 and 7
            // only play a sound; other ids do neither.
            if (giftId == 8) {
                WarningMusic(16);
                giftView.setImageResource(R.drawable.gift_wen_down);
            } else if (giftId == 9) {
                WarningMusic(15);
                giftView.setImageResource(R.drawable.gift_tuoxie_down);
            } else if (giftId == 6 || giftId == 7) {
                WarningMusic(14);
            }
            // Every gift view, whatever its id, is removed from the gift layout one second after
            // its animation ends.
            handler_gift.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGift_rl.removeView(giftView);
                }
            }, 1000);
        }
    }

   /**
    * Loads every entry of musicStr into the sound pool off the main thread and stops early once
    * exit is set.
    */
   public class SoundLoadThread extends Thread {
        @Override
        public void run() {
            super.run();
            for (int i = 0; i < musicStr.length && !exit; i++) {
                // Keys in soundMap start at 1, so musicStr[i] is played through key i + 1.
                int index = i + 1;
                String musicPath = GameResourceUtils.getLrsSoundPath(musicStr[i], 150);
                Log.e("==GameWolfKillStart==", "run: path == musicPath");
                // The map holds the sound id returned by load, and the sound may still be decoding
                // when it is stored.
                soundMap.put(index, mSoundPool.load(musicPath, 1));
            }

        }
    }
}
