/*
 * Runs one client of a round-based betting room with eight hero slots; socket events reach the
 * screen through EventBus and are re-posted to a main-thread Handler that drives each round. Phase
 * 170 resets the slots, reloads the heroes and starts the countdown, phase 171 locks betting and
 * shows an overlay, and phase 172 runs a paced icon spin on a second Handler while a 6 s Timer
 * later reveals either the winning hero or a grand-slam panel, with chat notices. Tapping a hero
 * sends the selected chip, subtracts it from a local balance that each server coin fetch
 * overwrites, and caps the round total at 20000. A third Handler ticks every second and leaves the
 * room after long idle or background time. Slots are tied together by index: entry i of every
 * per-hero list, and key i+1 of heroMap, refer to hero position i+1.
 */
package com.belvoria.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.belvoria.R;
import com.belvoria.adapter.MvpRecordRecyAdapter;
import com.belvoria.callback.ResponseCallback;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.GameHeroMvpRecordRequest;
import com.belvoria.lib.model.GameInfoNooneArtors;
import com.belvoria.lib.model.GameNoonePicUrlRequest;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.RoomInfoChat;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.AppForegroundUtils;
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.widget.animation.BeautyNumberView;
import com.belvoria.lib.ActivityStack;
import com.belvoria.recyclerview.base.MyLinearLayoutManager;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.share.dialog.GameHeroShare;
import com.belvoria.widget.chat.buttom.expression.GameHeroFightChatButtom;
import com.belvoria.widget.popwindow.HeroQqSharePopup;
import com.belvoria.widget.popwindow.HeroSharePopupWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class GameHeroFightStart extends AppCompatActivity implements View.OnClickListener {

	private static final int BOTTOM_CHAT_CHANGE = 23;
	/**
	 * Message codes for mHandler: whole room snapshots from ServicetoHeroFightEventBus arrive as
	 * HERO_FIGHT_ROOM_INFO, and single events from SingleServicetoHeroFightEventBus arrive as
	 * HERO_FIGHT_CHAT.
	 */
	private static final int HERO_FIGHT_ROOM_INFO = 55;
	private static final int HERO_FIGHT_CHAT = 22;
	// 中奖信息
	private List<String[]> winUserList;
	// 老虎机老摇柄远动
	public final static int STATUS_ROTATE = 11;
	// 下注倒计时
	private ResultCountdownTimer resultCountTimer;
	public static final int ACTIVITY_START = 102;
	public static final int ACTIVITY_READY = 101;
	/**
	 * Values of GameInfoNooneArtors.getShId() that the HERO_FIGHT_CHAT branch treats as round
	 * phases, alongside 1 for a player joining and 4 for a chat line.
	 */
	public static final int SLOT_MACHINES_BET = 170;
	public static final int SLOT_MACHINES_ROTATE = 171;
	public static final int SLOT_MACHINES_SETTLEMENT = 172;
	/**
	 * Screen width in pixels, read in findViews; the two view-moving helpers use it to centre or
	 * size the view they lay out.
	 */
	private int screnWith;
	private int height;
	private Intent mIntent;
	private GameHeroFightChatButtom chatButtom;
	/**
	 * 底部聊天消息列表
	 */
	RecyclerView bottomInfoRecyclerview;
	/**
	 * 拖动图片控件
	 */
	private ImageView dragImage;
	private View dragll;

	/**
	 * Screen-y bounds of the chat area, measured once by measureChatBounds on first window focus;
	 * bottonhight is the bottom edge moveViewWithFinger lays out to.
	 */
	private int tophight;
	private int bottonhight;
	/**
	 * Parsed from the "roomId" string extra with Integer.valueOf, so a missing or non-numeric
	 * extra throws in onCreate; every packet this screen sends names this room.
	 */
	private long mRoomId;

	// 转动时的蒙版以及蒙版上的头像
	private RelativeLayout mMengbanRl;
	private CircleImageView mUserIcon1;
	private CircleImageView mUserIcon2;
	private CircleImageView mUserIcon3;
	private CircleImageView mUserIcon4;
	private CircleImageView mUserIcon5;
	private CircleImageView mUserIcon6;
	private CircleImageView mUserIcon7;
	private CircleImageView mUserIcon8;
	/**
	 * Overlay icons in hero order 1 to 8; the spin shows exactly one of them at a time, the one at
	 * index num % 8.
	 */
	private List<CircleImageView> mengUserIconLists;
	private Bitmap bitmap;
	private String mToken;

	/**
	 * Running total of the player's own bet on each hero, keyed by that hero's amount label; reset
	 * to 0 at the start of each round and raised by the chip on every accepted bet.
	 */
	private Map<TextView,Integer> heroMoneyMap;
	private List<TextView> heroMoneyLists;

	
	/**
	 * Online players of the room: replaced by each room snapshot and appended to on each join
	 * event, then searched by uid to put nicknames on chat lines.
	 */
	private ArrayList<GameInfoNooneArtors> allUserInfoDatasBefore;
	private ArrayList<GameInfoNooneArtors> allUserInfoDatasNow;
	private ImageView emojiOpen;
	private ImageView mCenterImage;

	private GameHeroFightPeronInfoAdapter mGameHeroFightPersonInfoAdapter;

	private RelativeLayout mUserRL1;
	private RelativeLayout mUserRL2;
	private RelativeLayout mUserRL3;
	private RelativeLayout mUserRL4;
	private RelativeLayout mUserRL5;
	private RelativeLayout mUserRL6;
	private RelativeLayout mUserRL7;
	private RelativeLayout mUserRL8;

	/**
	 * Centre crop of 270 x 390 pixels shared next to the merged image; recycled before the next
	 * share builds a new one.
	 */
	private Bitmap newBitAll;
	private Button mAceShare;
	/**
	 * Chip buttons; setBtSelected keeps exactly one selected, and the selected one's text is
	 * parsed as the bet amount.
	 */
	private Button mBtMoney10;
	private Button mBtMoney100;
	private Button mBtMoney1000;
	private Button mBtMoney5000;
	private long mUserId;
	private CircleImageView userIcon1;
	private CircleImageView userIcon2;
	private CircleImageView userIcon3;
	private CircleImageView userIcon4;
	private CircleImageView userIcon5;
	private CircleImageView userIcon6;
	private CircleImageView userIcon7;
	private CircleImageView userIcon8;
	private TextView userName1;
	private TextView userName2;
	private TextView userName3;
	private TextView userName4;
	private TextView userName5;
	private TextView userName6;
	private TextView userName7;
	private TextView userName8;
	/**
	 * Frames of the hero slots on the spin overlay, lifted by 10 px for heroes the player bet on
	 * and dropped back at the reveal.
	 */
	private RelativeLayout mMUserRl_1;
	private RelativeLayout mMUserRl_2;
	private RelativeLayout mMUserRl_3;
	private RelativeLayout mMUserRl_4;
	private RelativeLayout mMUserRl_5;
	private RelativeLayout mMUserRl_6;
	private RelativeLayout mMUserRl_7;
	private RelativeLayout mMUserRl_8;
	/**
	 * Clickable backgrounds of the eight hero slots; onClick maps each id to its position, and the
	 * image switches between the in and out drawables to show whether the player bet on that hero.
	 */
	private ImageView mUserBg1;
	private ImageView mUserBg2;
	private ImageView mUserBg3;
	private ImageView mUserBg4;
	private ImageView mUserBg5;
	private ImageView mUserBg6;
	private ImageView mUserBg7;
	private ImageView mUserBg8;
	
	private RelativeLayout mMvpAceRl;
	private ImageView mMvpAceIv;
	private RelativeLayout mMvpShareRl;
	private RelativeLayout mMvpRlIv;
	private LinearLayout selfMvpRl;
	private CircleImageView mMvpIcon;
	private TextView mMvpName;

	private TextView mMvpMoney;
	private TextView mTvDayData;
	/**
	 * Amount labels of the hero slots, hidden until the player's first bet on that hero in a
	 * round.
	 */
	private TextView heroMoney1;
	private TextView heroMoney2;
	private TextView heroMoney3;
	private TextView heroMoney4;
	private TextView heroMoney5;
	private TextView heroMoney6;
	private TextView heroMoney7;
	private TextView heroMoney8;
	/**
	 * Loaded from the "game_mediaplayer" preferences and written back by the settings toggles; the
	 * effect flag is also reread at the start of each round.
	 */
	private boolean musicBgOpen;
	private boolean musicEffectOpen;
	/**
	 * Read from preferences key "game_typeid"; used as the message type for bet packets and inside
	 * the leave packet, and set back to 0 in preferences by quitRoom.
	 */
	private int gameType;
	private TextView mUserCoin;
	/**
	 * Local coin balance. Each accepted bet subtracts its chip at once, and each setUserCoin
	 * success replaces the value with the server's.
	 */
	private int mMUserCoin;
	/**
	 * Total the player has bet in the current round, including stakes restored from a snapshot;
	 * reset to 0 in phase 170 and held at or below 20000 by setHeroMoneyChange.
	 */
	private int sum = 0;
	private int beforePosition = 0;
	private RoomInfoChat info;
	private Button bt_share;
	private HeroSharePopupWindow mGameDrawSharePopupWindow;
	private GameHeroShare gameHeroShare;
	private LinearLayout settingIv;
	private ImageView mCoinAdd;
	private MyLinearLayoutManager mChatRecyclerLayoutM;
	private List<ImageView> mHeroBgImagelists;
	/**
	 * Hero position 1 to 8 mapped to whether the player has bet on it this round. initEvent puts
	 * all eight keys first, because several readers unbox heroMap.get(...) directly and the
	 * overlay loops only run when the size is 8.
	 */
	private Map<Integer, Boolean> heroMap;
	private List<RelativeLayout> mUserRLlists;
	private ArrayList<RelativeLayout> mengUserRlLists;
	private AlertDialog mMDialog;
	private ImageView mGameMvpRecord;
	private ImageView mGameRole;
	private ImageView mGameMusicEffect;
	private ImageView mGameMusicBg;
	private ImageView mDialogConfirm;
	private RelativeLayout mGameQuit;
	/**
	 * Heroes of the current round from the latest initPic success; index k describes hero position
	 * k+1 for names, icons, the MVP voice and the MVP picture.
	 */
	private List<GameNoonePicUrlRequest.Data.MyArray> mHeroInforLists;
	private SocketClient mSocketClient;
	private BaseApplication mBaseApplication;
	/**
	 * Winning hero position from the settlement event, 1 to 8, or 0 for the grand-slam outcome.
	 */
	private int mLottery;
	private String mMvpName1;
	private RecyclerView mMvpRecordRecyV;
	private AlertDialog mMvpRecordDialog;
	private AlertDialog mMGameRoleDialog;
	private SharedPreferences mSharedPreferences;
	/**
	 * Background loop player; closeBg only stops it, and openBg builds a new one.
	 */
	private MediaPlayer bgmPlayer;
	// 记录背景音乐停止时的播放位置
	private int mCurrentPosition;

	/**
	 * Always creates a new player from the raw resource because closeBg leaves the old one
	 * stopped, and a stopped MediaPlayer must be prepared again before it can start. Any previous
	 * player is released first so only one instance holds the audio, and seeking to
	 * mCurrentPosition resumes where closeBg paused.
	 */
	public void openBg() {
		if (bgmPlayer != null) {
            bgmPlayer.release();
            bgmPlayer = MediaPlayer.create(GameHeroFightStart.this,
                    R.raw.backmusic);
            bgmPlayer.seekTo(mCurrentPosition);
            bgmPlayer.start();
            bgmPlayer.setLooping(true);
        } else {
            bgmPlayer = MediaPlayer.create(GameHeroFightStart.this,
                    R.raw.backmusic);
            bgmPlayer.seekTo(mCurrentPosition);
            bgmPlayer.start();
            bgmPlayer.setLooping(true);
        }
	}
	 // 停止音乐
    public void closeBg() {
        if (bgmPlayer != null) {
            // Position saved before stopping so the next openBg resumes the loop here instead of
            // from the start.
            mCurrentPosition = bgmPlayer.getCurrentPosition();
            bgmPlayer.stop();
        }
    }

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so the no-title and fullscreen
		// setup comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ActivityStack.getInstance().addActivity(this);
		setContentView(R.layout.activity_game_hero_fight);
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}
		EventBus.getDefault().register(this);
		// Starts the idle clock that the once-per-second check measures against.
		initTime = System.currentTimeMillis();
		// 初始化房间时间检查
		checkInRoomTime();
		mSharedPreferences = getSharedPreferences("game_mediaplayer", Context.MODE_PRIVATE);
		musicBgOpen = mSharedPreferences.getBoolean("GameHeroFightMusicBg", true);
		musicEffectOpen  = mSharedPreferences.getBoolean("GameHeroFightMusicEffect", true);
		// Reveal audio plays only while musicPrepare is true; onResume sets it true and onPause
		// false.
		musicPrepare  = musicEffectOpen;
		// First idle tick after 500 ms; the Handler was created by checkInRoomTime just above, and
		// each tick schedules the next.
		mMmHandler.sendEmptyMessageDelayed(1, 500);
		// 声音池加载声音
		mSoundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 5);
		// Sounds are stored under fixed keys: 2 bet, 3 reveal reward, 4 grand slam, 5 countdown.
		// onResume builds the pool again because onPause releases it.
		mSoundMap.put(1, mSoundPool.load(this, R.raw.backmusic, 1));
		mSoundMap.put(2, mSoundPool.load(this, R.raw.bet, 1));
		mSoundMap.put(3, mSoundPool.load(this, R.raw.gameopenreward, 1));
		mSoundMap.put(4, mSoundPool.load(this, R.raw.gameopenace, 1));
		mSoundMap.put(5, mSoundPool.load(this, R.raw.timecoundown, 1));
				
		allUserInfoDatasNow = new ArrayList<GameInfoNooneArtors>();
		allUserInfoDatasBefore = new ArrayList<GameInfoNooneArtors>();
		heroMap = new HashMap<Integer, Boolean>();
		mHeroBgImagelists = new ArrayList<ImageView>();
		heroMoneyMap = new HashMap<TextView, Integer>();
		mUserRLlists = new ArrayList<RelativeLayout>();
		heroMoneyLists = new ArrayList<TextView>();
		mengUserRlLists = new ArrayList<RelativeLayout>();
		mengUserIconLists = new ArrayList<CircleImageView>();

		isfirst = true;
		mToken = SpUtil.getPreferences().getString("access_token_key", null);
		mUserId = UserUtils.getUserId();
		mIntent = getIntent();
		mRoomId = Integer.valueOf(mIntent.getStringExtra("roomId"));
		gameType = SpUtil.getPreferences().getInt("game_typeid", 0);
		mBaseApplication = BaseApplication.getApplication();
		mSocketClient  = mBaseApplication.getClient();
		mHeroInforLists = new ArrayList<>();
		// findViews fills the per-hero lists and maps that initPic's callback, initEvent and later
		// room events all read, so it runs before them.
		findViews();
		needRoom();
		
		// 网络请求查询英雄列表
		initPic();

		initEvent();
		// Creates mHandler, the Handler that sendToHandler posts every EventBus event to.
		handMessage();
		// Starts the loop when the saved flag is on; otherwise closeBg only has work if a player
		// already exists.
		if(musicBgOpen){
			openBg();
		}else{
			closeBg();
		}

	}

	/**
	 * Stops every pending timer, countdown and delayed message so none fires against released
	 * players or pools after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(this);
		if (resultCountTimer != null) {
			resultCountTimer.cancel();
		}
		if (mMmHandler != null) {
			mMmHandler.removeMessages(1);
		}
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (newHandler != null) {
			newHandler.removeMessages(STATUS_ROTATE);
		}
		if (bgmPlayer != null) {
			bgmPlayer.release();
			bgmPlayer = null;
		}
		 if (mMp != null) {
				mMp.release();
				mMp = null;
	     }
		
		if (mSoundPool != null) {
			mSoundPool.release();
		}
		ActivityStack.getInstance().removeActivity(this);
	}
	
	private long initTime;
	private Handler mMmHandler;
	private boolean mBackStage;
	
	/**
	 * The Handler created here is driven by message 1 and re-posts itself every second until
	 * quitRoom or onDestroy removes its messages.
	 */
	public void checkInRoomTime(){
		mBackStage = false;
		// 每秒检查一次，后台超过120秒或者超过300秒没有下注就退出房间
		mMmHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Elapsed time is taken before the switch check below resets initTime, so the tick
				// that first notices the background still measures from the previous reset; for
				// example, 150 s after the last bet, leaving the app makes this tick quit at once
				// because 150 >= 120.
				long mDifferTime = System.currentTimeMillis() - initTime;
				
				// mBackStage is true while the last tick saw the app in front. Each switch between
				// foreground and background resets initTime, so the 120 s limit counts from
				// entering the background and the 300 s limit from the last switch or bet.
				if (mBackStage == false) {
					if(AppForegroundUtils.isAppInForeground(GameHeroFightStart.this, "GameHeroFightStart")){
						initTime = System.currentTimeMillis();
						mBackStage = true;
					}
				}else {
					if(AppForegroundUtils.isAppInForeground(GameHeroFightStart.this, "GameHeroFightStart") == false){
						initTime = System.currentTimeMillis();
						mBackStage = false;
					}
				}
				
				// Compares whole seconds with >=, so the quit also happens on a late tick whose
				// elapsed time is already past 120. Ticks are about 1000 ms apart, so each
				// whole second is normally hit once.
				if ((mDifferTime/1000) >= 120 && AppForegroundUtils.isAppInForeground(GameHeroFightStart.this, "GameHeroFightStart") == false) {
					if (mSocketClient != null) {
						quitRoom();
						return;
					}
				}
				// Applies in the foreground too: 300 s without a bet or a switch ends the session.
				// Without a socket client neither check quits and the ticks go on.
				if ((mDifferTime/1000) >= 300 ) {
					if (mSocketClient != null) {
						quitRoom();
						return;
					}
				}
				// Removing pending ticks before posting keeps at most one tick queued.
				mMmHandler.removeMessages(1);
				mMmHandler.sendEmptyMessageDelayed(1, 1000);
			}
		};
		
	}

	
	/**
	 * 系统消息的种类标记
	 */
	private static int  SYSTEM_CODE_MVP = 990;
	private static int  SYSTEM_CODE_ELSE_USER = 991;
	private static int  SYSTEM_CODE_ACE= 992;

	/**
	 * 通知服务器下注
	 */
	private void sendHeroBetInfo(int position, int money) {
		// position is the hero number 1 to 8 and money the chip value; unlike room and chat
		// packets this one is sent with gameType as its message type.
		JSONObject buildChoicePacket174 = PacketBuilder.buildChoicePacket174(mRoomId, position, money);
		if (mSocketClient != null) {
			PacketSender.send(mSocketClient, gameType, this, buildChoicePacket174);
		}
	}

	private void needRoom() {
		// Asks the server to enter mRoomId under the ROOM message type; nothing is sent without a
		// socket client.
		if (mSocketClient != null) {
			JSONObject buildRoomEnterPacket = PacketBuilder.buildRoomEnterPacket(mRoomId);
			PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, buildRoomEnterPacket);
		}
	}

	// 数字显示控件
	private BeautyNumberView numberView;
	/**
	 *  网络请求英雄列表
	 */
	private void initPic() {
		// Failures do nothing, so the slots keep the previous round's heroes and names.
		ApiRequests.getSlotHero(mToken).execute(new RequestCallback<GameNoonePicUrlRequest>() {

			@Override
			public void onRequestFailure(GameNoonePicUrlRequest pInfo) {
				
			}

			@Override
			public void onRequestSuccess(GameNoonePicUrlRequest pInfo) {
				getData(pInfo);

			}

			private void getData(GameNoonePicUrlRequest pInfo) {
				// Only code 0 is treated as success.
				if (pInfo.getCode() == 0) {
					// 每回合英雄的图片地址
					List<GameNoonePicUrlRequest.Data.MyArray> gameNoonePicUrlRequestMyArray = pInfo.getData().getgameNoonePicUrlRequestMyArray();
					// The new list's order defines hero positions: index k is position k+1 for
					// bets, the lottery number and the overlay. The eight slots are filled from
					// indexes 0 to 7, so the response must hold at least eight heroes.
					mHeroInforLists.clear();
					mHeroInforLists = gameNoonePicUrlRequestMyArray;
					// 为每个英雄设置头像以及名字
					Glide.with(BaseApplication.applicationContext).load(gameNoonePicUrlRequestMyArray.get(0).getPicUrl()).into(userIcon1);
					Glide.with(BaseApplication.applicationContext).load(gameNoonePicUrlRequestMyArray.get(1).getPicUrl()).into(userIcon2);
					Glide.with(BaseApplication.applicationContext).load(gameNoonePicUrlRequestMyArray.get(2).getPicUrl()).into(userIcon3);
					Glide.with(BaseApplication.applicationContext).load(gameNoonePicUrlRequestMyArray.get(3).getPicUrl()).into(userIcon4);
					Glide.with(BaseApplication.applicationContext).load(gameNoonePicUrlRequestMyArray.get(4).getPicUrl()).into(userIcon5);
					Glide.with(BaseApplication.applicationContext).load(gameNoonePicUrlRequestMyArray.get(5).getPicUrl()).into(userIcon6);
					Glide.with(BaseApplication.applicationContext).load(gameNoonePicUrlRequestMyArray.get(6).getPicUrl()).into(userIcon7);
					Glide.with(BaseApplication.applicationContext).load(gameNoonePicUrlRequestMyArray.get(7).getPicUrl()).into(userIcon8);
					userName1.setText(gameNoonePicUrlRequestMyArray.get(0).getName());
					userName2.setText(gameNoonePicUrlRequestMyArray.get(1).getName());
					userName3.setText(gameNoonePicUrlRequestMyArray.get(2).getName());
					userName4.setText(gameNoonePicUrlRequestMyArray.get(3).getName());
					userName5.setText(gameNoonePicUrlRequestMyArray.get(4).getName());
					userName6.setText(gameNoonePicUrlRequestMyArray.get(5).getName());
					userName7.setText(gameNoonePicUrlRequestMyArray.get(6).getName());
					userName8.setText(gameNoonePicUrlRequestMyArray.get(7).getName());
				}
			}
		});
	}

	private void handMessage() {
		// Created with no Looper argument while onCreate runs, so it handles messages on the main
		// thread, where events posted from other threads can touch views.
		mHandler = new Handler() {
			@Override
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case HERO_FIGHT_ROOM_INFO:
					updateMessage(msg);

					break;
				case HERO_FIGHT_CHAT:
					GameInfoNooneArtors event = (GameInfoNooneArtors) msg.obj;
					int shId = event.getShId();
					switch (shId) {
					case 1:
							// 系统消息进入直播间
							String mNickname = event.getNickname();
							chatBootomRecyclerView(mNickname,0,SYSTEM_CODE_ELSE_USER);
							// Adding the newcomer lets later chat lines from that uid show the
							// nickname.
							allUserInfoDatasNow.add(event);
						break;
					case 4:
						// 聊天消息
						RoomInfoChat _roomInfos = new RoomInfoChat();
						_roomInfos.setNameText(event.getName());
						// The sender name defaults to event.getName() and is replaced by the
						// nickname of the online player with the same uid, when one is listed.
						for (GameInfoNooneArtors gameInfoNooneArtors : allUserInfoDatasNow) {
							if (gameInfoNooneArtors.getUid() == event.getUid()) {
								_roomInfos.setNameText(gameInfoNooneArtors.getNickname());
								break;
							}
						}
						_roomInfos.setFmt(event.getFmt());
						_roomInfos.setMsg(event.getMsg());
						mGameHeroFightPersonInfoAdapter.addData(_roomInfos);
						// 新加的消息在底部弹起
						if(mGameHeroFightPersonInfoAdapter.getItemCount() != 0){ 
							// Index of the last item, e.g. 12 items give position 11, so the
							// newest line is scrolled into view.
							int position = mGameHeroFightPersonInfoAdapter.getItemCount()-1; 
							bottomInfoRecyclerview.scrollToPosition(position);
						}
						
						break;
					// 170 下注  171 转动（显示灰色全屏蒙版）  172 结算
					case SLOT_MACHINES_BET:
						// Reread so a toggle changed in settings during the last round applies to
						// this round's sounds.
						musicEffectOpen = mSharedPreferences.getBoolean("GameHeroFightMusicEffect", true);
						// Resets the counter that limits the reveal sound to one play per
						// settlement.
						time = 0;
						// 去除动画
						if (mAnim != null) {
							// Stops the grand-slam frame animation left running from the previous
							// reveal.
							mAnim.stop();
							mAnim= null;
						}
						
						// Re-enables settings and top-up, which phase 171 disabled.
						settingIv.setClickable(true);
						mCoinAdd.setClickable(true);
						mMvpAceRl.setVisibility(View.GONE);
						mMvpShareRl.setVisibility(View.GONE);
						selfMvpRl.setVisibility(View.GONE);
					    mAceShare.setVisibility(View.GONE);
					    // Clears the previous round's win, so the share controls are not shown for
					    // an old result.
					    myFlag= false;
						// 网络请求 拿到最新的英雄数组,每回合换图
						initPic();
						// sum is cleared before initHeroBgAndPosition reopens betting, so the
						// 20000 cap applies per round.
						sum = 0;
						initHeroBgAndPosition();
						mTvDayData.setText("第" + event.getBetNo() + "场");
						// 设置金币数量
						setUserCoin(mUserCoin);
						/**
						 * 生成倒计时 
						 */
						int limit = event.getLimit();
						// getLimit() is in seconds and setRoomTime takes milliseconds, e.g. 20
						// becomes 20000.
						setRoomTime(limit * 1000);
						break;
					case SLOT_MACHINES_ROTATE:
						
						if (resultCountTimer != null) {
							// Calling onFinish directly sets the displayed number to 0 when the
							// server moves on.
							resultCountTimer.onFinish();
						}
						// From here until the next phase 170, hero taps and chip buttons are
						// disabled.
						setHeroBgImageClickAble(false);
						settingIv.setClickable(false);
						mCoinAdd.setClickable(false);
						
						mMengbanRl.setVisibility(View.VISIBLE);
						// 为每个头像设置人物图片
						setMengBanIcon();
						// 让已下注英雄的选框上移
						checkHeroRlIsMove();
						break;
					case SLOT_MACHINES_SETTLEMENT:
						if (resultCountTimer != null) {
							resultCountTimer.onFinish();
						}
						// One STATUS_ROTATE message starts the spin; startRotate then re-posts it
						// with its own delays.
						Message message  = Message.obtain();
						message.what = STATUS_ROTATE;
						newHandler.sendMessage(message);
						// 中奖的MVP
						mLottery = event.getLottery();
						/**
						 * 中奖了 且中奖集合不为空
						 */
						winUserList = event.getWinUserList();
						// Each winner row is read as name at index 0 and amount at index 1; the
						// row whose name equals mNickName, learned from the last room snapshot, is
						// kept in mStrings to show the player's own win.
						if (winUserList.size() != 0) {
							for (String[] winUser : winUserList) {
								//自己中奖了
								if (winUser[0].equals(mNickName)) {
									mStrings = winUser;
									myFlag = true;
									break;
								}
							}
						} else {
							// 自己没有中奖
							myFlag = false;
						}
						// 爆大满贯
						if (mLottery == 0) {
							// A grand slam needs no hero name, voice or winner row. On the other
							// path setMvpInfo must run before deleteMengban, which captures
							// mMvpName1 and mMp as values; on the first settlement mMp does not
							// exist until setMvpInfo creates it.
							deleteMengban(null,mLottery,null,null);
						} else {
							// MVP中奖人信息 
							setMvpInfo(mLottery);
							// 延时隐藏蒙版并显示MVP
							deleteMengban(mMvpName1, mLottery, mStrings, mMp);
						}
						
						break;
					}

				}
			}

			/**
			 * 房间信息刷新，status 2 为下注当中
			 * @param msg
			 */
			private void updateMessage(Message msg) {
				// The snapshot carries stakes, online players, the round number, status and next
				// time; the same handling applies however often the server sends it.
				MessageResult.getHeroFightRoomData  mheroFightRoomData = (MessageResult.getHeroFightRoomData) msg.obj;
				// 押注数
				List<?> stakes = mheroFightRoomData.getStakes();
				if(stakes.size() != 0){
					// Rebuilds highlighted slots, amounts and sum from stakes the server already
					// holds.
					restoreStakes(stakes);
				}
				// 在线人物
				allUserInfoDatasNow = mheroFightRoomData.getGameInfoNooneArtors();
				// The player's own nickname is learned only here; phase 172 compares winner rows
				// against it.
				for (GameInfoNooneArtors mGameInfoNooneArtors : allUserInfoDatasNow) {
					// 拿到自己的昵称
					if (mGameInfoNooneArtors.getUid()== mUserId) {
						mNickName = mGameInfoNooneArtors.getNickname();
					}
				}
				
				// 设置期数
				mTvDayData.setText("第" + mheroFightRoomData.getBetNo() + "场");
				// 设置金币数量
				setUserCoin(mUserCoin);
				/**
				 * 当前服务器状态 status 2处于下注状态
				 * 适用于刷新
				 */
				int status = mheroFightRoomData.getStatus();
				// Status 2 is the betting state; getNextTime() is passed unchanged to setRoomTime,
				// which treats it as milliseconds.
				if (status == 2) {
					setRoomTime(mheroFightRoomData.getNextTime());
				}
				
			}

			/**
			 * 按已有的押注恢复英雄的选框和下注金额
			 * @param stakes
			 */
			private void restoreStakes(List<?> stakes) {
				// Each stake is a Gson LinkedTreeMap whose numbers parse as Double, hence the
				// casts; choice and coin live outside the loop, so a stake missing a key keeps the
				// previous stake's value. Example: {choice: 3.0, coin: 100.0} gives position 3, so
				// slot index 2 is highlighted and lifted, its label reads 100, heroMap gets 3 ->
				// true and sum grows by 100.
				double choice = 0.0;
				double coin = 0.0;
				for (int i = 0; i < stakes.size(); i++) {
					for (Map.Entry<?, ?> entry : ((LinkedTreeMap<?, ?>) stakes.get(i)).entrySet()) {
						String key = (String) entry.getKey();
						if (key.equals("choice")) {
							choice = (Double) entry.getValue();
							continue;
						}
						if (key.equals("coin")) {
							coin = (Double) entry.getValue();
						}
					}
					int position = (int) choice;
					int money = (int) coin;
					for (int j = 0; j < mUserRLlists.size(); j++) {
						// Positions are 1-based and list indexes 0-based, hence position - 1.
						if (position - 1 == j) {
							mHeroBgImagelists.get(j).setImageResource(R.drawable.in);
							ObjectAnimator animator = ObjectAnimator.ofFloat(mUserRLlists.get(j), "translationY",
									0f, -10f);
							animator.setDuration(200);
							animator.start();
							heroMoneyLists.get(j).setVisibility(View.VISIBLE);
							heroMoneyLists.get(j).setText(String.valueOf(money));
							heroMoneyMap.put(heroMoneyLists.get(j), money);
						}
					}
					heroMap.put(position, true);
					sum = sum + money;
				}
			}
		};
	}

	
	/**
	 * 设置MVP英雄的语音、名字和头像
	 * @param lottery
	 */
	private void setMvpInfo(int lottery) {
		// 设置mp播放地址
		if (mHeroInforLists.size() != 0) {
			// lottery is 1-based, so the voice comes from index lottery - 1; with an empty list
			// mMvpVoiceUrl keeps its earlier value.
			mMvpVoiceUrl = mHeroInforLists.get(lottery -1).getVoiceUrl();
		}
		try {
			// One player is reused across rounds: created once with a listener that starts
			// playback when preparation ends, and reset on later rounds to return it to the Idle
			// state where setDataSource is allowed again. Preparation itself starts later from
			// deleteMengban's timer.
			if (mMp == null) {
				mMp = new MediaPlayer();
				// 设置准备完成之后的监听函数
				mMp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						// 准备完成后开始播放
						mp.start();
					}
				});
			} else {
				mMp.reset();
			}
			
			// With no URL no source is set; prepareAsync then throws IllegalStateException, which
			// deleteMengban catches.
			if (mMvpVoiceUrl != null) {
				mMp.setDataSource(mMvpVoiceUrl);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (mHeroInforLists.size() != 0) {
			// mMvpName1 and the MVP picture feed the reveal panel and the chat notice.
			mMvpName1 = mHeroInforLists.get(lottery -1).getName();
			Glide.with(BaseApplication.applicationContext).load(mHeroInforLists.get(lottery - 1).getPicUrl()).into(mMvpIcon);
		}

	}

	/**
	 * Created when the activity object is constructed, on the main thread, so every spin step runs
	 * there.
	 */
	Handler newHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// On each spin step the reward sound is considered only while this screen is the top
			// activity of the most recent task and effects are on.
			case STATUS_ROTATE:
				// 添加判断，在屏幕前台再去执行音乐
				if(isActivityOnTop(GameHeroFightStart.this, GameHeroFightStart.class.getName()) && musicEffectOpen){
					// 每次结算只播放一次开奖音效
					if (time < 1) {
						// startRotate re-posts STATUS_ROTATE many times per settlement, so time
						// (reset in phase 170) limits the sound to one play.
						new Thread(){

							@Override
							public void run() {
								super.run();
								time++;
								mSoundPool.play(mSoundMap.get(3), 1, 1, 0, 0, 1);
							}
							
						}.start();
					}
				}
				// Runs on every step, whether or not the sound played.
				startRotate();
				break;

			}
		}
	};
    private String mMvpVoiceUrl;
    private String mNickName;
    private String[] mStrings;
    /**
     * True once the settlement found the player among the winners; controls the share button and
     * the own-win row at the reveal.
     */
    boolean myFlag = false;
	
	/**
	 * startTime counts the spin's scheduled milliseconds and returns to 0 when the spin ends; num
	 * counts steps and is not reset, so each spin continues the icon cycle from where the last one
	 * stopped.
	 */
	int startTime = 0;
	int num = 0;
	
	// MVP语音播放器
	private MediaPlayer mMp;

	/**
	 * 设置转动
	 */
	private void startRotate() {
		// Steps are 200 ms up to startTime 2200, 50 ms while it is above 2200 and below 5000, then
		// 100 ms. Traced from 0: twelve 200 ms steps reach 2400, fifty-two 50 ms steps reach 5000
		// and fifteen 100 ms steps reach 6500, giving 79 icon changes over about 6.4 s, ending
		// shortly after the 6 s reveal timer.
		if (startTime>2200 && startTime<5000) {
			// 设置图片
			xuanZhuan(num);
			startTime += 50;
			num++;
			newHandler.sendEmptyMessageDelayed(STATUS_ROTATE, 50);
		} else if (startTime >= 5000){
			// 设置图片
			xuanZhuan(num);
			startTime += 100;
			num++;
			newHandler.sendEmptyMessageDelayed(STATUS_ROTATE, 100);
		} else {
			// 设置图片
			xuanZhuan(num);
			startTime += 200;
			num++;
			newHandler.sendEmptyMessageDelayed(STATUS_ROTATE, 200);
		}
		
		// The delayed message posted just above is removed, so the spin stops after the step that
		// reaches 6500 and startTime is ready for the next settlement.
		if (startTime >= 6500) {
			newHandler.removeMessages(STATUS_ROTATE);
			startTime = 0;
		}
		
	}
	/**
	 * 只显示 position % 8 对应的头像
	 * @param position
	 */
 private void xuanZhuan(int position) {
	// Shows a single icon, e.g. position 10 gives index 2 (hero 3), and hides the other seven.
	for (int i = 0; i < mengUserIconLists.size(); i++) {
		if (i == (position  % 8)) {
			   mengUserIconLists.get(i).setVisibility(View.VISIBLE);
		   } else {
			   mengUserIconLists.get(i).setVisibility(View.GONE);
		   }
	}
}
 	/**
 	 * 为蒙版上的头像加载英雄图片
 	 */
	private void setMengBanIcon() {
		// Reads indexes 0 to 7 whenever any heroes are loaded, so a non-empty list needs eight
		// entries.
		if(mHeroInforLists.size() !=0 ){
			Glide.with(BaseApplication.applicationContext).load(mHeroInforLists.get(0).getPicUrl()).into(mUserIcon1);
			Glide.with(BaseApplication.applicationContext).load(mHeroInforLists.get(1).getPicUrl()).into(mUserIcon2);
			Glide.with(BaseApplication.applicationContext).load(mHeroInforLists.get(2).getPicUrl()).into(mUserIcon3);
			Glide.with(BaseApplication.applicationContext).load(mHeroInforLists.get(3).getPicUrl()).into(mUserIcon4);
			Glide.with(BaseApplication.applicationContext).load(mHeroInforLists.get(4).getPicUrl()).into(mUserIcon5);
			Glide.with(BaseApplication.applicationContext).load(mHeroInforLists.get(5).getPicUrl()).into(mUserIcon6);
			Glide.with(BaseApplication.applicationContext).load(mHeroInforLists.get(6).getPicUrl()).into(mUserIcon7);
			Glide.with(BaseApplication.applicationContext).load(mHeroInforLists.get(7).getPicUrl()).into(mUserIcon8);
		}
	}
	
	/**
	 * Number of reveal-sound plays in this settlement; compared with 1 in newHandler and reset in
	 * phase 170.
	 */
	int time = 0;
	/**
	 * 转动结束之后隐藏蒙版，显示爆大满贯或者MVP
	 */
	private void deleteMengban(final String mvpName , final int lottery,final String[] mvpInfo,final MediaPlayer mp) {
		// Schedules the reveal 6 s after settlement. An earlier Timer is cancelled so only one
		// reveal is pending, and a new Timer is made because a cancelled Timer cannot schedule
		// again; exceptions while setting it up are caught and dropped.
		try {
			
			if (mTimer != null) {
				mTimer.cancel();
			}
			mTimer = new Timer();
			timerTask = new TimerTask() {
				
				// Runs on the Timer's own thread: audio is started here, and all view changes go
				// to the main thread through runOnUiThread. Audio needs this screen on top,
				// musicPrepare (false while paused) and effects on, while the panels are shown
				// either way.
				@Override
				public void run() {
					// 添加判断，在屏幕前台再去执行音乐
					if(isActivityOnTop(GameHeroFightStart.this, GameHeroFightStart.class.getName()) && musicPrepare && musicEffectOpen){
						// 播放MVP语音或者大满贯音效
						if (lottery != 0 ) {
							if (mp != null) {
								try {
									// Starts the asynchronous prepare; the listener set in
									// setMvpInfo starts the voice when it completes.
									mp.prepareAsync();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								}
							}
						} else {
							mSoundPool.play(mSoundMap.get(4), 1, 1, 0, 0, 1);
						}
					}
					
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							
							// 设置金币数量
							setUserCoin(mUserCoin);
							mMengbanRl.setVisibility(View.GONE);
							if (lottery == 0) {
								// 设置爆榜信息
								mMvpAceRl.setVisibility(View.VISIBLE);
								// Only a winner gets the share button on the grand-slam panel.
								if (myFlag) {
									mAceShare.setVisibility(View.VISIBLE);
								} else {
									mAceShare.setVisibility(View.GONE);
								}
								chatBootomRecyclerView(null,0,SYSTEM_CODE_ACE);
								// 设置放大动画
								  AnimatorSet animatorSet = new AnimatorSet();//组合动画  
								  ObjectAnimator animator = ObjectAnimator.ofFloat(mMvpAceRl, "scaleX", 0.5f,1f);
								  ObjectAnimator animator2 = ObjectAnimator.ofFloat(mMvpAceRl, "scaleY", 0.5f,1f);
								  animatorSet.setDuration(200);
								  animatorSet.setInterpolator(new DecelerateInterpolator());                 
								  animatorSet.play(animator).with(animator2);  
								  animatorSet.start();               //启动动画  
								  
								  // The frame animation is kept in mAnim so phase 170 can stop it.
								  mMvpAceRl.setBackgroundResource(R.drawable.ace_bg_animal);  
								  mAnim = (AnimationDrawable) mMvpAceRl.getBackground();  
								  mAnim.start();
							
							} else {
								mMvpShareRl.setVisibility(View.VISIBLE);
								if (myFlag) {
									selfMvpRl.setVisibility(View.VISIBLE);
									// mvpInfo is the player's own winner row: element 0 is shown
									// as the name and element 1 as the amount.
									mMvpName.setText(String.valueOf(mvpInfo[0]));
									mMvpMoney.setText(String.valueOf(mvpInfo[1]));
								} else {
									selfMvpRl.setVisibility(View.GONE);
								}
								// 插入系统消息
								chatBootomRecyclerView(mvpName,lottery,SYSTEM_CODE_MVP);
								
								// 设置放大动画
								  AnimatorSet animatorSet = new AnimatorSet();//组合动画  
								  ObjectAnimator animator = ObjectAnimator.ofFloat(mMvpRlIv, "scaleX", 0.5f,1f);
								  ObjectAnimator animator2 = ObjectAnimator.ofFloat(mMvpRlIv, "scaleY", 0.5f,1f);
								  animatorSet.setDuration(200);
								  animatorSet.setInterpolator(new DecelerateInterpolator());                 
								  animatorSet.play(animator).with(animator2);  
								  animatorSet.start();               //启动动画  
							}
								// 已下注英雄的选框落回原位
								if (heroMap.size() == 8) {
									// Lowers the overlay frames that checkHeroRlIsMove lifted;
									// frame i belongs to hero i+1, and the size check holds once
									// initEvent has put all eight keys.
									for (int i = 0; i < heroMap.size(); i++) {
										if (heroMap.get(i+1)) {
											ObjectAnimator animator = ObjectAnimator.ofFloat(mengUserRlLists.get(i),"translationY",
								    		        0f);
								    		animator.setDuration(200);
								    		animator.start();
										}
									}
								}
							// 分享点击事件
							bt_share.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											buttonShare(v);
										}
									});
							// Both share buttons get new listeners at every reveal, each passing
							// the clicked view to buttonShare.
							mAceShare.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									buttonShare(v);
								}
							});
						}
					});
				}	
			};
			// 6000 ms after the settlement event.
			mTimer.schedule(timerTask, 6000);
		} catch (Exception e) {
		}
	}
	/**
	 * The single reveal timer; deleteMengban, quitRoom and onDestroy cancel it.
	 */
	private Timer mTimer;
	/**
	 * Chip buttons in the order 10, 100, 1000, 5000.
	 */
	private ArrayList<Button> mBtLists;
	/**
	 * Main-thread Handler that receives every EventBus event; created in handMessage.
	 */
	private Handler mHandler;
	private TimerTask timerTask;
	
	private AnimationDrawable mAnim;
	
	// 蒙版上已下注英雄的选框上移
	private void checkHeroRlIsMove() {
		// Mirrors the bet highlight of the main slots onto the overlay: frame i is lifted 10 px
		// when hero i+1 has a bet.
		if (heroMap.size() == 8) {
			for (int i = 0; i < heroMap.size(); i++) {
				if (heroMap.get(i+1)) {
					ObjectAnimator animator = ObjectAnimator.ofFloat(mengUserRlLists.get(i),"translationY",
			    		        0f, -10f);
			    		animator.setDuration(200);
			    		animator.start();
				}
			}
		}
		
	}
	/**
	 * 初始化英雄的背景和金币，变为默认
	 */
	private void initHeroBgAndPosition() {
		// Returns each slot to the unbet state for a new round: not lifted, out image, hidden
		// amount, 0 in heroMoneyMap and false in heroMap.
		for (int i = 0; i < mUserRLlists.size(); i++) {
			ObjectAnimator animator = ObjectAnimator.ofFloat(mUserRLlists.get(i),"translationY",
	    		        0f);
	    		animator.setDuration(200);
	    		animator.start();
			mHeroBgImagelists.get(i).setImageResource(R.drawable.out);
			heroMoneyLists.get(i).setVisibility(View.GONE);
			heroMoneyMap.put(heroMoneyLists.get(i),0);
			heroMap.put(i+1, false);
		}
		// 恢复下注点击
			setHeroBgImageClickAble(true);
		
	}


	/**
	 * Any running countdown is cancelled first, so only one timer updates numberView. The value is
	 * in milliseconds.
	 */
	private void setRoomTime(long roomTimeMillis) {
		if (resultCountTimer != null) {
			resultCountTimer.cancel();
			resultCountTimer =new ResultCountdownTimer(roomTimeMillis, 1000);
			resultCountTimer.start();
		} else {
			resultCountTimer =new ResultCountdownTimer(roomTimeMillis, 1000);
			resultCountTimer.start();
		}
	}
	/**
	 * 对数字滚动动画的控制 以及UI界面的一些状态控制、
	 *
	 */
	class ResultCountdownTimer extends CountDownTimer {

		public ResultCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left, truncated: 2999 ms shows 2.
			numberView.setNumber((int) (millisUntilFinished / 1000));
			// 只在倒计时3秒并且音效打开的时候才能响起声音
			if ((millisUntilFinished > 2500) && (millisUntilFinished < 3500) && musicEffectOpen) {
				// Only a tick whose remaining time lies between 2.5 s and 3.5 s plays the
				// countdown sound, so with one-second ticks it sounds about once.
				mSoundPool.play(mSoundMap.get(5), 1, 1, 0, 0, 1);
			}
			

				// Each tick below 3999 ms pulses the number to double size and back over 1000 ms,
				// the tick interval, so the last few seconds beat.
				if (millisUntilFinished<3999) {
		    		   ObjectAnimator animator = ObjectAnimator.ofFloat(numberView, "scaleX", 1f,2f,1f);
		    		   ObjectAnimator animator1 = ObjectAnimator.ofFloat(numberView, "scaleY", 1f,2f,1f);
		    		   AnimatorSet animatorSet = new AnimatorSet();
		    		   animatorSet.setDuration(1000);
		    		   animatorSet.setInterpolator(new DecelerateInterpolator());
		    		   animatorSet.play(animator).with(animator1);
		    		   animatorSet.start();
				}
		}
		/**
		 * Also called directly by phases 171 and 172; it only resets the display.
		 */
		@Override
		  public void onFinish() {
			// 倒计时归零
			numberView.setNumber(0);
		  }
	}
	/**
	 * Asynchronous: on success both the local balance and the given view take the server's coin
	 * value, replacing any local deductions since the last fetch; on failure both stay as they
	 * were. Every call in this class passes mUserCoin.
	 */
	public void setUserCoin(final TextView coinView) {
		RemoteApi.fetchUserInfo(this, mToken, new ResponseCallback() {
			@Override
			public void onSuccess(Object data) {
				UserInfoResult mUserInfoResult = (UserInfoResult) data;
				mMUserCoin = mUserInfoResult.getData().getmCoin();
				coinView.setText(String.valueOf(mMUserCoin));
			}

			@Override
			public void onFailure(int status, Object data) {
			}
		});
	}
    private SoundPool mSoundPool;
    /**
     * Key 1 to 5 mapped to the sound id returned by SoundPool.load; refilled whenever the pool is
     * rebuilt.
     */
    HashMap<Integer, Integer> mSoundMap = new HashMap<Integer, Integer>();
	@Override
	protected void onResume() {
		super.onResume();
		// Allows reveal audio again after onPause blocked it.
		musicPrepare = true;
		setUserCoin(mUserCoin);
		// onPause released the pool, and a released SoundPool cannot play, so a new one is built
		// and reloaded; on first start this replaces the pool onCreate just built.
		if (mSoundPool != null) {
			mSoundPool.release();
		}
		mSoundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 5);
		mSoundMap.put(1, mSoundPool.load(this, R.raw.backmusic, 1));
		mSoundMap.put(2, mSoundPool.load(this, R.raw.bet, 1));
		mSoundMap.put(3, mSoundPool.load(this, R.raw.gameopenreward, 1));
		mSoundMap.put(4, mSoundPool.load(this, R.raw.gameopenace, 1));
		mSoundMap.put(5, mSoundPool.load(this, R.raw.timecoundown, 1));
	if (musicBgOpen) {
        openBg();
    }
	}
	
	
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Keeps the reveal timer from starting audio while the screen is not in front.
		musicPrepare = false;
		if (mSoundPool!=null) {
			// 防止内存泄漏
			mSoundPool.release();
		}
		// closeBg saves the music position so onResume's openBg continues from it.
		closeBg();
	}
	  /**
	   * True between onResume and onPause.
	   */
	  boolean musicPrepare;

	/**
	 * 插入中奖玩家的系统消息
	 * @param winners 中奖信息的集合
	 */
	private void setZhongJiang(List<String[]> winners) {
		// 插入系统消息
		 	List<RoomInfoChat> datas = new ArrayList<RoomInfoChat>();
			// Each winner row becomes its own chat item with fmt "zhongjiang"; the batch goes to
			// the adapter together with the player's nickname.
			for (String[] mizhongjiang : winners) {
				RoomInfoChat _roomInfos = new RoomInfoChat();
				_roomInfos.setZhongjiang(mizhongjiang);
				_roomInfos.setFmt("zhongjiang");
				datas.add(_roomInfos);
			}
			if (!datas.isEmpty()) {
				mGameHeroFightPersonInfoAdapter.addDatas(datas,mNickName);
			}
	    	// 新加的消息在底部弹起
			if(mGameHeroFightPersonInfoAdapter.getItemCount() != 0){ 
				int position = mGameHeroFightPersonInfoAdapter.getItemCount()-1; 
				bottomInfoRecyclerview.scrollToPosition(position);
			}
	}


	/**
	 * 插入系统消息：进入房间、MVP或者大满贯
	 */
	private void chatBootomRecyclerView(String mNickName1,int lottery ,int type) {
		
			// Every system line uses sender name "主宰" and fmt "txt", and type selects the text.
			// For an MVP with winners, lottery 3 gives "本回合MVP：3号-英雄" plus the hero name plus
			// "。恭喜以下玩家获得奖励：", followed by one row per winner from setZhongJiang.
			RoomInfoChat _roomInfos = new RoomInfoChat();
			_roomInfos.setNameText("主宰");
			_roomInfos.setFmt("txt");
			
		if(type == SYSTEM_CODE_ELSE_USER){
			_roomInfos.setMsg("欢迎 " + mNickName1+" 进入房间");
			mGameHeroFightPersonInfoAdapter.addData(_roomInfos);
			// 新加的消息在底部弹起
			if(mGameHeroFightPersonInfoAdapter.getItemCount() != 0){ 
				int position = mGameHeroFightPersonInfoAdapter.getItemCount()-1; 
				bottomInfoRecyclerview.scrollToPosition(position);
			}
		}else if (type == SYSTEM_CODE_MVP) {
			// 刷新消息
			if (winUserList != null && winUserList.size()>0) {
				_roomInfos.setMsg("本回合MVP："+lottery +"号-英雄"+ mNickName1+"。恭喜以下玩家获得奖励：");
			} else if(winUserList != null && winUserList.size() == 0){
				_roomInfos.setMsg("本回合MVP："+lottery +"号-英雄"+ mNickName1+"。");
			}
			mGameHeroFightPersonInfoAdapter.addData(_roomInfos);
			// 新加的消息在底部弹起
			if (winUserList != null) {
				setZhongJiang(winUserList);
			}
		}else if (type == SYSTEM_CODE_ACE) {
			
			_roomInfos.setMsg("本回合为" + "大满贯" );
			mGameHeroFightPersonInfoAdapter.addData(_roomInfos);
			// Winners are listed after the notice in both outcomes.
			if (winUserList != null) {
				setZhongJiang(winUserList);
			}
		}
		
	}
	
	/**
	 * 获取界面的控件
	 */
	private void findViews() {
		mCoinAdd = (ImageView) findViewById(R.id.coin_add);
		mMvpAceRl = (RelativeLayout)findViewById(R.id.mvp_ace_rl);
		mMvpAceIv = (ImageView)findViewById(R.id.mvp_ace_iv);
		mAceShare = (Button)findViewById(R.id.ace_share);
		mCenterImage = (ImageView)findViewById(R.id.center_image);
		numberView = (BeautyNumberView)findViewById(R.id.number_view);
		
		// 结算MVP的时候要盖住的头像
		mUserIcon1 = (CircleImageView)findViewById(R.id.muser1_icon);
		mUserIcon2 = (CircleImageView)findViewById(R.id.muser2_icon);
		mUserIcon3 = (CircleImageView)findViewById(R.id.muser3_icon);
		mUserIcon4 = (CircleImageView)findViewById(R.id.muser4_icon);
		mUserIcon5 = (CircleImageView)findViewById(R.id.muser5_icon);
		mUserIcon6 = (CircleImageView)findViewById(R.id.muser6_icon);
		mUserIcon7 = (CircleImageView)findViewById(R.id.muser7_icon);
		mUserIcon8 = (CircleImageView)findViewById(R.id.muser8_icon);
		// Each per-hero list is filled in hero order 1 to 8, which every index-based method relies
		// on: index i is hero i+1.
		mengUserIconLists.add(mUserIcon1);
		mengUserIconLists.add(mUserIcon2);
		mengUserIconLists.add(mUserIcon3);
		mengUserIconLists.add(mUserIcon4);
		mengUserIconLists.add(mUserIcon5);
		mengUserIconLists.add(mUserIcon6);
		mengUserIconLists.add(mUserIcon7);
		mengUserIconLists.add(mUserIcon8);
		mMUserRl_1 = (RelativeLayout)findViewById(R.id.muser1_rl);
		mMUserRl_2 = (RelativeLayout)findViewById(R.id.muser2_rl);
		mMUserRl_3 = (RelativeLayout)findViewById(R.id.muser3_rl);
		mMUserRl_4 = (RelativeLayout)findViewById(R.id.muser4_rl);
		mMUserRl_5 = (RelativeLayout)findViewById(R.id.muser5_rl);
		mMUserRl_6 = (RelativeLayout)findViewById(R.id.muser6_rl);
		mMUserRl_7 = (RelativeLayout)findViewById(R.id.muser7_rl);
		mMUserRl_8 = (RelativeLayout)findViewById(R.id.muser8_rl);
		mengUserRlLists.add(mMUserRl_1);
		mengUserRlLists.add(mMUserRl_2);
		mengUserRlLists.add(mMUserRl_3);
		mengUserRlLists.add(mMUserRl_4);
		mengUserRlLists.add(mMUserRl_5);
		mengUserRlLists.add(mMUserRl_6);
		mengUserRlLists.add(mMUserRl_7);
		mengUserRlLists.add(mMUserRl_8);

		mMengbanRl = (RelativeLayout)findViewById(R.id.mengban_rl);
		// Mvp系统消息要显示的界面
		mMvpShareRl = (RelativeLayout)findViewById(R.id.mvp_share_rl);
		mMvpRlIv = (RelativeLayout)findViewById(R.id.mvp_rl_iv);
		mMvpIcon = (CircleImageView)findViewById(R.id.mvp_icon_iv);
		mMvpName = (TextView)findViewById(R.id.mvp_name_tv);
		mMvpMoney = (TextView)findViewById(R.id.money_count_tv);
		selfMvpRl = (LinearLayout)findViewById(R.id.self_mvp_ll);
		// ----------------------------------------------英雄的头像--------------------------------------------------------
		userIcon1 = (CircleImageView) findViewById(R.id.user1_icon);
		userIcon2 = (CircleImageView) findViewById(R.id.user2_icon);
		userIcon3 = (CircleImageView) findViewById(R.id.user3_icon);
		userIcon4 = (CircleImageView) findViewById(R.id.user4_icon);
		userIcon5 = (CircleImageView) findViewById(R.id.user5_icon);
		userIcon6 = (CircleImageView) findViewById(R.id.user6_icon);
		userIcon7 = (CircleImageView) findViewById(R.id.user7_icon);
		userIcon8 = (CircleImageView) findViewById(R.id.user8_icon);
		
		userName1 = (TextView) findViewById(R.id.user1_name);
		userName2 = (TextView) findViewById(R.id.user2_name);
		userName3 = (TextView) findViewById(R.id.user3_name);
		userName4 = (TextView) findViewById(R.id.user4_name);
		userName5 = (TextView) findViewById(R.id.user5_name);
		userName6 = (TextView) findViewById(R.id.user6_name);
		userName7 = (TextView) findViewById(R.id.user7_name);
		userName8 = (TextView) findViewById(R.id.user8_name);
		// ----------------------------------------------英雄的头像--------------------------------------------------------
	       
				//  英雄的布局
				mUserRL1 = (RelativeLayout) findViewById(R.id.user1_rl);
			    mUserRL2 = (RelativeLayout) findViewById(R.id.user2_rl);
				mUserRL3 = (RelativeLayout) findViewById(R.id.user3_rl);
				mUserRL4 = (RelativeLayout) findViewById(R.id.user4_rl);
				mUserRL5 = (RelativeLayout) findViewById(R.id.user5_rl);
				mUserRL6 = (RelativeLayout) findViewById(R.id.user6_rl);
				mUserRL7 = (RelativeLayout) findViewById(R.id.user7_rl);
				mUserRL8 = (RelativeLayout) findViewById(R.id.user8_rl);
				mUserRLlists.add(mUserRL1);
				mUserRLlists.add(mUserRL2);
				mUserRLlists.add(mUserRL3);
				mUserRLlists.add(mUserRL4);
				mUserRLlists.add(mUserRL5);
				mUserRLlists.add(mUserRL6);
				mUserRLlists.add(mUserRL7);
				mUserRLlists.add(mUserRL8);
			mUserBg1 = (ImageView)findViewById(R.id.user1_bg);
			mUserBg2 = (ImageView)findViewById(R.id.user2_bg);
			mUserBg3 = (ImageView)findViewById(R.id.user3_bg);
			mUserBg4 = (ImageView)findViewById(R.id.user4_bg);
			mUserBg5 = (ImageView)findViewById(R.id.user5_bg);
			mUserBg6 = (ImageView)findViewById(R.id.user6_bg);
			mUserBg7 = (ImageView)findViewById(R.id.user7_bg);
			mUserBg8 = (ImageView)findViewById(R.id.user8_bg);
			mHeroBgImagelists.add(mUserBg1);
			mHeroBgImagelists.add(mUserBg2);
			mHeroBgImagelists.add(mUserBg3);
			mHeroBgImagelists.add(mUserBg4);
			mHeroBgImagelists.add(mUserBg5);
			mHeroBgImagelists.add(mUserBg6);
			mHeroBgImagelists.add(mUserBg7);
			mHeroBgImagelists.add(mUserBg8);
			heroMoney1 = (TextView) findViewById(R.id.user_xiazhu1);
			heroMoney2 = (TextView) findViewById(R.id.user_xiazhu2);
			heroMoney3 = (TextView) findViewById(R.id.user_xiazhu3);
			heroMoney4 = (TextView) findViewById(R.id.user_xiazhu4);
			heroMoney5 = (TextView) findViewById(R.id.user_xiazhu5);
			heroMoney6 = (TextView) findViewById(R.id.user_xiazhu6);
			heroMoney7 = (TextView) findViewById(R.id.user_xiazhu7);
			heroMoney8 = (TextView) findViewById(R.id.user_xiazhu8);
			heroMoneyLists.add(heroMoney1);
			heroMoneyLists.add(heroMoney2);
			heroMoneyLists.add(heroMoney3);
			heroMoneyLists.add(heroMoney4);
			heroMoneyLists.add(heroMoney5);
			heroMoneyLists.add(heroMoney6);
			heroMoneyLists.add(heroMoney7);
			heroMoneyLists.add(heroMoney8);
			
			// Totals start at 0 so the first bet on a hero can add to the stored value.
			heroMoneyMap.put(heroMoney1,0);
			heroMoneyMap.put(heroMoney2,0);
			heroMoneyMap.put(heroMoney3,0);
			heroMoneyMap.put(heroMoney4,0);
			heroMoneyMap.put(heroMoney5,0);
			heroMoneyMap.put(heroMoney6,0);
			heroMoneyMap.put(heroMoney7,0);
			heroMoneyMap.put(heroMoney8,0);
			
			mBtMoney10 = (Button)findViewById(R.id.money_10);
			mBtMoney100 = (Button)findViewById(R.id.money_100);
			mBtMoney1000 = (Button)findViewById(R.id.money_1000);
			mBtMoney5000 = (Button)findViewById(R.id.money_5000);
			mBtLists = new ArrayList<Button>();
			mBtLists.add(mBtMoney10);
			mBtLists.add(mBtMoney100);
			mBtLists.add(mBtMoney1000);
			mBtLists.add(mBtMoney5000);
			// The 100 chip is selected at start, so a bet always finds a selected chip.
			mBtMoney100.setSelected(true);
			mTvDayData = (TextView) findViewById(R.id.tv_day_data);
			mUserCoin = (TextView) findViewById(R.id.tv_usercoin);
			// Fetches the balance as soon as its label exists.
			setUserCoin(mUserCoin);
			
			bt_share = (Button) findViewById(R.id.bt_share);
			settingIv = (LinearLayout) findViewById(R.id.iv_setting);
			
			chatButtom = (GameHeroFightChatButtom)findViewById(R.id.gameherofight_chat_buttom);
			dragll = findViewById(R.id.drag_ll);
			dragImage = (ImageView) findViewById(R.id.drag_image);
			
			/**
			 * 得到屏幕宽度
			 */
			 screnWith = getResources().getDisplayMetrics().widthPixels;
			//下方消息
			bottomInfoRecyclerview = (RecyclerView)findViewById(R.id.gameherofight_chatinfo_recyclerview);
			//不改变内容大小
			bottomInfoRecyclerview.setHasFixedSize(true);
			//设置layoutmanager
			mChatRecyclerLayoutM = new MyLinearLayoutManager(this);
			//竖直布局
			mChatRecyclerLayoutM.setOrientation(LinearLayoutManager.VERTICAL);
			bottomInfoRecyclerview.setLayoutManager(mChatRecyclerLayoutM);
	
			// One adapter holds both chat lines and system notices.
			mGameHeroFightPersonInfoAdapter = new GameHeroFightPeronInfoAdapter(this);
			bottomInfoRecyclerview.setAdapter(mGameHeroFightPersonInfoAdapter);
			mGameHeroFightPersonInfoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Hero slots map to positions 1 to 8. Dialog buttons also route here because setting,
		// showGameRole and showMvpRecord register this activity as their listener; each such click
		// comes from the dialog it dismisses, so that dialog's field is already set.
		switch (v.getId()) {
		case R.id.coin_add:
			startActivity(new Intent(this, RechargeActivity.class));
			break;
		case R.id.iv_setting:
			setting();
			break;
		case R.id.user1_bg:
			setHeroMoneyChange(mUserRL1, mUserBg1 ,heroMoney1,1);
			break;
		case R.id.user2_bg:
			setHeroMoneyChange(mUserRL2, mUserBg2,heroMoney2,2);
			break;
		case R.id.user8_bg:
			setHeroMoneyChange(mUserRL8, mUserBg8 ,heroMoney8,8);
			break;
		case R.id.user3_bg:
			setHeroMoneyChange(mUserRL3, mUserBg3 ,heroMoney3,3);
			break;
		case R.id.user7_bg:
			setHeroMoneyChange(mUserRL7, mUserBg7 ,heroMoney7,7);
			break;
		case R.id.user4_bg:
			setHeroMoneyChange(mUserRL4, mUserBg4 ,heroMoney4,4);
			break;
		case R.id.user6_bg:
			setHeroMoneyChange(mUserRL6, mUserBg6 ,heroMoney6,6);
			break;
		case R.id.user5_bg:
			setHeroMoneyChange(mUserRL5, mUserBg5 ,heroMoney5,5);
			break;
		case R.id.money_10:
			setBtSelected(mBtMoney10);
			break;
		case R.id.money_100:
			setBtSelected(mBtMoney100);
			break;
		case R.id.money_1000:
			setBtSelected(mBtMoney1000);
			break;
		case R.id.money_5000:
			setBtSelected(mBtMoney5000);
			break;
		case R.id.game_role_confirm:
			// 游戏规则确定
			mMGameRoleDialog.dismiss();
			break;
		case R.id.mvp_record:
			// 显示MVP记录弹框
			showMvpRecord();
			break;
		case R.id.game_role:
			// 规则介绍
			showGameRole();
			break;
		case R.id.music_effect_toggle:
		   // 切换音效
			setMusicEffect(musicEffectOpen);
			break;
			
		case R.id.music_bg:
			// 切换背景音乐
			setMusicBg(musicBgOpen);
			break;
			
		case R.id.quit_room_rl:
			quitRoom();
			break;
			
		case R.id.dialog_setting_confirm:
			// 设置确定
			mMDialog.dismiss();
			break;
			
		case R.id.mvp_record_confirm:
			// mvp 记录确认
			mMvpRecordDialog.dismiss();
			break;

		}
	}
	
	/**
	 * 设置音效
	 * musicEffectOpen
	 */
	private void setMusicEffect(boolean open) {
		// Receives the current state and stores its inverse, saved with commit so phase 170's
		// reread sees it; the switch image lives in the settings dialog this click comes from.
		musicEffectOpen = !open;
		mSharedPreferences.edit().putBoolean("GameHeroFightMusicEffect",musicEffectOpen).commit();
			mGameMusicEffect.setImageResource(musicEffectOpen ? R.drawable.switch_in : R.drawable.switch_out);
	}
	
	private void setMusicBg(boolean open) {
		// Stopping keeps the position, so turning music back on resumes from there.
		musicBgOpen = !open;
		if (!musicBgOpen) {
			closeBg();
		} else {
			openBg();
		}
		mSharedPreferences.edit().putBoolean("GameHeroFightMusicBg" ,musicBgOpen).commit();
			mGameMusicBg.setImageResource(musicBgOpen ? R.drawable.switch_in: R.drawable.switch_out);
	}

	/**
	 * 弹出规则弹框,以及实例化控件
	 */
	private void showGameRole() {
		// 加载规则弹框的布局
		LinearLayout mContentShop = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.dialog_game_role, null);
		// 创建弹框
		mMGameRoleDialog = new AlertDialog.Builder(this).create();
		// 启动弹框
		mMGameRoleDialog.show();
		// 将使用自定义的mContentShop来代替mDialog
		mMGameRoleDialog.getWindow().setContentView(mContentShop);
		// The window content is replaced after show(), once the dialog has built its own layout;
		// the confirm image dismisses it through onClick.
		ImageView mDialogGameRole = (ImageView) mContentShop.findViewById(R.id.game_role_confirm);
		mDialogGameRole.setOnClickListener(this);
	}

	/**
	 *  点击mvp记录按钮后的方法
	 */
	private void showMvpRecord() {
		// Each click fetches the history again and opens a new dialog; failures show nothing.
		ApiRequests.getSlotGameHistory(mToken).execute(new RequestCallback<GameHeroMvpRecordRequest>() {
			@Override
			public void onRequestFailure(GameHeroMvpRecordRequest pInfo) {
				
			}
			
			@Override
			public void onRequestSuccess(GameHeroMvpRecordRequest pInfo) {
				dialogShow(pInfo);
			}

			private void dialogShow(GameHeroMvpRecordRequest pInfo) {
				// 加载MVP记录弹框的布局
				LinearLayout mContentShop = (LinearLayout)LayoutInflater.from(GameHeroFightStart.this).inflate(R.layout.dialog_mvprecord, null);
				// 创建弹框
				mMvpRecordDialog = new AlertDialog.Builder(GameHeroFightStart.this).create();
				// 启动弹框
				mMvpRecordDialog.show();
				// 将使用自定义的mContentShop来代替mDialog
				mMvpRecordDialog.getWindow().setContentView(mContentShop);
				// mvp 记录列表
				mMvpRecordRecyV = (RecyclerView)mContentShop.findViewById(R.id.mvp_record_recyView);
				ImageView mGameMvpRecordConfirm = (ImageView)mContentShop.findViewById(R.id.mvp_record_confirm);
				mGameMvpRecordConfirm.setOnClickListener(GameHeroFightStart.this);
				//不改变内容大小
				mMvpRecordRecyV.setHasFixedSize(true);
				//设置layoutmanager
				LinearLayoutManager mMvpRecordRecyVMS = new MyLinearLayoutManager(GameHeroFightStart.this);
				//竖直布局
				mMvpRecordRecyVMS.setOrientation(LinearLayoutManager.VERTICAL);
				mMvpRecordRecyV.setLayoutManager(mMvpRecordRecyVMS);
				MvpRecordRecyAdapter mMvpRecordRecyVAdapter = new MvpRecordRecyAdapter(pInfo.getData().getgameNoonePicUrlRequestMyArray(), GameHeroFightStart.this);
				mMvpRecordRecyV.setAdapter(mMvpRecordRecyVAdapter);
				mMvpRecordRecyVAdapter.notifyDataSetChanged();
			}
			
			
		});
		
	}

	/**
	 * Leaves the room and tears the screen down; reached from the settings quit button and from
	 * the idle check.
	 */
	private void quitRoom() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (mSocketClient != null) {
			// The leave packet carries room and game type; both saved values are then set to 0 in
			// preferences.
			JSONObject mLogoutPacket = PacketBuilder.buildRoomTypePacket(mRoomId , gameType);
			PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, mLogoutPacket);
		}
		
		SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
		SpUtil.getPreferences().edit().putInt("game_typeid", 0).commit();
		if (resultCountTimer != null) {
			resultCountTimer.cancel();
		}
		if (mMDialog != null) {
			mMDialog.dismiss();
		}
		
		if (newHandler != null) {
			newHandler.removeMessages(STATUS_ROTATE);
		}
		
		// 退出时清空所有消息
		if (mHandler != null) {
			// Drops queued socket events so none is handled while the screen finishes.
			mHandler.removeCallbacksAndMessages(null);
		}
		
		if (mMmHandler != null) {
			mMmHandler.removeMessages(1);
			mMmHandler.removeCallbacksAndMessages(null);
		}
		if (bgmPlayer != null) {
			bgmPlayer.release();
			bgmPlayer = null;
		}
		 if (mMp != null) {
				mMp.release();
				mMp = null;
	     }
		if (mSoundPool != null) {
			mSoundPool.release();
		}
		EventBus.getDefault().unregister(this);
		// onDestroy follows finish and repeats much of this cleanup.
		finish();
	}

	/**
	 * 弹出设置弹框,以及实例化控件
	 */
	private void setting() {
		// 加载设置弹框的布局
		LinearLayout mContentShop = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.dialog_hero_setting, null);
		// 创建弹框
		mMDialog = new AlertDialog.Builder(this).create();
		// 启动弹框
		mMDialog.show();
		// 将使用自定义的mContentShop来代替mDialog
		mMDialog.getWindow().setContentView(mContentShop);
		// 记录
		mGameMvpRecord = (ImageView) mContentShop.findViewById(R.id.mvp_record);
		// 规则介绍
		mGameRole = (ImageView) mContentShop.findViewById(R.id.game_role);
		// 设置开关音效
		mGameMusicEffect = (ImageView) mContentShop.findViewById(R.id.music_effect_toggle);
		// 背景音乐开关
		mGameMusicBg = (ImageView) mContentShop.findViewById(R.id.music_bg);
		
		// Switch images start from the current flags.
		mGameMusicEffect.setImageResource(musicEffectOpen ? R.drawable.switch_in : R.drawable.switch_out);
		mGameMusicBg.setImageResource(musicBgOpen ? R.drawable.switch_in: R.drawable.switch_out);
		// 设置确定
		mDialogConfirm = (ImageView) mContentShop.findViewById(R.id.dialog_setting_confirm);
		// 退出房间
		mGameQuit = (RelativeLayout) mContentShop.findViewById(R.id.quit_room_rl);
		
		// Every dialog control forwards to onClick.
		mGameMvpRecord.setOnClickListener(this);
		mGameRole.setOnClickListener(this);
		mGameMusicEffect.setOnClickListener(this);
		mGameMusicBg.setOnClickListener(this);
		mDialogConfirm.setOnClickListener(this);
		mGameQuit.setOnClickListener(this);
	   }
	
	private Bitmap bitmap1;
	/**
	 * 截屏并分享
	 * @param v
	 */
	private void buttonShare(View v) {
		// The root view captures the whole screen, including the result panel.
		View view = v.getRootView();
		view.setDrawingCacheEnabled(true); 
        view.buildDrawingCache();   
        // Previous share bitmaps are recycled first; both are this class's own copies, not the
        // drawing cache.
        if(bitmap != null){
        	bitmap.recycle();
        }
        if(newBitAll != null){
        	newBitAll.recycle();
        }
        // comp copies the cached screen into a new bitmap before the cache is disabled, because
        // disabling it destroys the cache.
        bitmap = view.getDrawingCache();
		bitmap = comp(bitmap);
        view.setDrawingCacheEnabled(false);
        
        
		// 获取二维码图片
		Bitmap QbitmapOrg  = BitmapFactory.decodeResource( getResources(),R.drawable.erweima);
		
		// Display size is used only in the fallback crop below. Before that, the QR image is
		// scaled to the screenshot's width and a third of its height, and mergeBitmap draws it
		// over the bottom third to form the merged share image.
		int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		 height = getWindow().getWindowManager().getDefaultDisplay().getHeight();			
		
		// 拿到二维码的bitmap
		Bitmap newBitQR = zoomImg(QbitmapOrg, bitmap.getWidth(),bitmap.getHeight()/3);
		// 组合二维码bitmap和游戏图像
		bitmap1 = mergeBitmap(bitmap,newBitQR);
		// 这里对bitmap进行缩小
		Bitmap bitmapZoom = zoomImg(bitmap,bitmap.getWidth()*3/5,bitmap.getHeight()*3/5);
		// 如果单张图片尺寸很大,就不用认为的拉伸
	    if(bitmapZoom.getWidth() - 270 > 0){
	    	// Crops 270 x 390 from the centre of a 3/5 copy: a 480 x 800 shot gives 288 x 480 and
	    	// a crop at x 9, y 45. When that copy is 270 px wide or less, the shot is scaled to
	    	// 3/5 of the display instead: a 720 x 1280 display gives 432 x 768 and a crop at x 81,
	    	// y 189.
	    	newBitAll = Bitmap.createBitmap(bitmapZoom, (bitmapZoom.getWidth() - 270) / 2, (bitmapZoom.getHeight() - 390) / 2, 270, 390);
	    }else{
	    	bitmapZoom = zoomImg(bitmap,width*3/5,height*3/5);
	    	newBitAll = Bitmap.createBitmap(bitmapZoom, (bitmapZoom.getWidth() - 270) / 2, (bitmapZoom.getHeight() - 390) / 2, 270, 390);
	    }
	    // 分享图片和自己bitmap
	    gameHeroShare = new GameHeroShare(this,bitmap1,newBitAll);
	    // 设置弹窗显示分享的平台
	    gameHeroShare.show();
	    // 分享朋友圈
	    gameHeroShare.setWeixinListener(new GameHeroShare.sharFriendsOnClick() {
			
			@Override
			public void onClick(View view) {
				// 分享弹窗  分享系统消息bitmap1,分享个人图片和文字
				mGameDrawSharePopupWindow = new HeroSharePopupWindow(GameHeroFightStart.this, bitmap1,"",newBitAll);
				mGameDrawSharePopupWindow.show(mMvpShareRl, getResources().getDisplayMetrics().widthPixels);
				gameHeroShare.dismiss();  // 这里还要手动调用消失方法
			}
		});
	    // 分享qq
	    gameHeroShare.setQqListener(new GameHeroShare.sharFriendsQQOnClick() {
			
			@Override
			public void onClick(View view) {

				// 打开图像到指定的文件夹，保证单一图片有地址
				String saveToAlbum = ImageUtils.saveToAlbum(GameHeroFightStart.this, bitmap1);
				// 分享弹窗 分享bitmap1,地址url和自己的图片和文字描述
				HeroQqSharePopup gameHeroQqSharePopup = new HeroQqSharePopup(GameHeroFightStart.this, bitmap1, saveToAlbum,newBitAll);
				// The album copy saved just before gives this popup a file path for the merged
				// image.
				gameHeroQqSharePopup.show(mMvpShareRl, getResources().getDisplayMetrics().widthPixels);
				gameHeroShare.dismiss();  // 这里还要手动调用消失方法
			}
		});
	}

	
	/***
	  * 比例压缩方法
	  *
	  * @param image
	  * @return
	  */
	 private Bitmap comp(Bitmap image) {

	  // Encodes at quality 100 and, above 1024 KB, again at 50; the bytes are then decoded at a
	  // reduced sample size and passed on for quality compression.
	  ByteArrayOutputStream baos = new ByteArrayOutputStream();
	  image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	  if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
		  baos.reset();// 重置baos即清空baos
		  image.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
	  }
	  ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
	  BitmapFactory.Options newOpts = new BitmapFactory.Options();
	  // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
	  newOpts.inJustDecodeBounds = true;
	  // With inJustDecodeBounds the decode returns no bitmap and only fills outWidth and
	  // outHeight.
	  Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
	  newOpts.inJustDecodeBounds = false;
	  int w = newOpts.outWidth;
	  int h = newOpts.outHeight;
	  // 高和宽的缩放基准
	  float hh = 800f;// 这里设置高度为800f
	  float ww = 480f;// 这里设置宽度为480f
	  // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
	  int be = 1;// be=1表示不缩放
	  // Only the longer side picks the sample size against 480 x 800: a 1080 x 1920 shot gives be
	  // = 2 and decodes at 540 x 960, a 1920 x 1080 shot gives be = 4, and a square image matches
	  // neither branch and keeps 1.
	  if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
		  be = (int) (newOpts.outWidth / ww);
	  } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
		  be = (int) (newOpts.outHeight / hh);
	  }
	  if (be <= 0)
		  be = 1;
	  newOpts.inSampleSize = be;// 设置缩放比例
	  // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
	  isBm = new ByteArrayInputStream(baos.toByteArray());
	  // A fresh stream is needed because the bounds decode consumed the previous one.
	  bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
	  return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
	 }
	 /***
	  * 图片的大小 质量压缩方法
	  *
	  * @param image
	  * @return
	  */
	 private Bitmap compressImage(Bitmap image){
	  ByteArrayOutputStream baos = new ByteArrayOutputStream();
	  image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
	  int options = 100;
	  // Re-encodes at quality 100, 90, 80 and so on until the JPEG is at most 100 whole KB; e.g.
	  // 102,000 bytes count as 99 and stop the loop.
	  while(baos.toByteArray().length / 1024 > 100){
	   baos.reset();     //重置baos即清空baos
	   image.compress(Bitmap.CompressFormat.JPEG, options, baos);
	   options -= 10;// 每次都减少10
	  }
	  ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
	  Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
	  return bitmap;

	 }
	 /*
	  *          
	  * 合并两个Bitmap为一个Bitmap
	  * @param firstBitmap
	  * @param secondBitmap 画在截屏高度三分之二处
	  * @return Bitmap
	  */
	 private Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
		 
	  Bitmap bitmap = Bitmap.createBitmap(firstBitmap.getWidth(), firstBitmap.getHeight(),
	    firstBitmap.getConfig());
	  Canvas canvas = new Canvas(bitmap);
	  canvas.drawBitmap(firstBitmap, new Matrix(), null);
	  // The offset uses the field bitmap, which buttonShare passes as firstBitmap; for a 540 x 960
	  // shot the 540 x 320 QR is drawn at y 640, covering the bottom third.
	  canvas.drawBitmap(secondBitmap, 0, this.bitmap.getHeight()*2/3 , null);
	  return bitmap;

	 }
	 /*
	  *  重新设置图片的大小
	  *  @param bm
	  *  @param newWidth
	  *  @param newHeight
	  *  @return Bitmap
	  */

	 public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {

	  int width = bm.getWidth();
	  int height = bm.getHeight();
	  Matrix matrix = new Matrix();
	  // Separate x and y factors, so the aspect ratio is not kept; 540 x 960 to 324 x 576 scales
	  // both by 0.6, and the filter flag smooths the result.
	  matrix.postScale((float) newWidth / width, (float) newHeight / height);
	  
	  return  Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

	 }
	// 改变英雄背景和坐标轴
	private void changeHeroBgAndMoveAndTv(RelativeLayout userRl, ImageView mUserBg, TextView heroMoney, int i) {
		// Only the first bet on a hero in a round highlights and lifts its slot; later bets only
		// change the amount.
		if (!heroMap.get(i)) {
			mUserBg.setImageResource(R.drawable.in);
	        heroMap.put(i, true);
	        heroMoney.setVisibility(View.VISIBLE);
			ObjectAnimator animator = ObjectAnimator.ofFloat(userRl,"translationY",
	    		        0f, -10f);
	    		animator.setDuration(200);
	    		animator.start();
		}
	}
	
	public void setHeroMoneyChange( RelativeLayout userRl,  ImageView mUserBg, TextView heroMoney, int i) {
		// A bet restarts the 300 s idle clock.
		initTime = System.currentTimeMillis();
		// 下注时隐藏爆大满贯或者MVP的界面
		if (mMvpAceRl.getVisibility() == View.VISIBLE) {
			mMvpAceRl.setVisibility(View.GONE);
		}
		if (mMvpShareRl.getVisibility() == View.VISIBLE) {
			 mMvpShareRl.setVisibility(View.GONE);
		}
		
		// 点击了下注之后，还要看看自己的金币是否够
		if (mMUserCoin <= 0) {
			// A balance of zero or less refuses any bet before a chip is read.
			PromptUtils.showToast("金币不足,请先充值后再开始游戏！", Toast.LENGTH_SHORT);
		} else {
			// 以下方法为点击块，左上角增加下注金额以及背景返调
			for (int j = 0; j < mBtLists.size(); j++) {
				Button mBt = mBtLists.get(j);
				// setBtSelected leaves one chip selected, so at most one iteration bets; its label
				// must parse as an integer.
				if (mBt.isSelected()) {
					// 此处要将选中的button值传给服务器，本用户下注字样
					int chip = Integer.valueOf((String) mBt.getText());
					// 如果MMUserCoin 《 0 也不允许点击赋值金币 更新金币显示
					if ((mMUserCoin - chip) < 0) {
						PromptUtils.showToast("金币不足,请先充值后再开始游戏！", Toast.LENGTH_SHORT);
						return;
					} else {
						sum = sum + chip;
						// Cap on the round total: with sum 19500 a 1000 chip gives 20500, so sum
						// goes back to 19500 and the bet is refused.
						if (sum > 20000) {
							sum = sum - chip;
							PromptUtils.showToast("您的下注金额将超过20000，不能下注", Toast.LENGTH_SHORT);
							return;
						} else {
							// 下注音效
							if (musicEffectOpen) {
								mSoundPool.play(mSoundMap.get(2), 1, 1, 0, 0, 1);
							}
							// 更新该英雄的下注金额
							int xiazhu = heroMoneyMap.get(heroMoney) + chip;
					        heroMoney.setText(String.valueOf(xiazhu));
							heroMoneyMap.put(heroMoney, xiazhu);
					     // 服务器通知其他用户此处被选中并增加相应的money  这样其他用户才能够看到数据的变化
							sendHeroBetInfo(i,chip);
					     // 设置被选中为金色的背景 并且变换坐标
							changeHeroBgAndMoveAndTv(userRl,mUserBg,heroMoney,i);
							mMUserCoin = mMUserCoin-chip;
							mUserCoin.setText(String.valueOf(mMUserCoin));
						}
					}
				}
			}
		}
	}

	
	public void setBtSelected(Button mBt) {
		// Selects only the given chip, compared by reference.
		for (int i = 0; i < mBtLists.size(); i++) {
			if (mBtLists.get(i)== mBt) {
				mBtLists.get(i).setSelected(true);
			} else {
			mBtLists.get(i).setSelected(false);
			}
		}
	}
	
	private void setHeroBgImageClickAble(Boolean isClickable) {
		// Disabled views receive no clicks, which blocks hero taps and chip changes from phase 171
		// until the next phase 170.
		for (int i = 0; i < mHeroBgImagelists.size(); i++) {
			mHeroBgImagelists.get(i).setEnabled(isClickable);
		}
		for (int i = 0; i < mBtLists.size(); i++) {
			mBtLists.get(i).setEnabled(isClickable);
		}
	}
	// 监听事件
	private void initEvent() {
		mCoinAdd.setOnClickListener(this);
		mUserBg1.setOnClickListener(this);
	    mUserBg2.setOnClickListener(this);
	    mUserBg3.setOnClickListener(this);
	    mUserBg4.setOnClickListener(this);
		mUserBg5.setOnClickListener(this);
		mUserBg6.setOnClickListener(this);
		mUserBg7.setOnClickListener(this);
		mUserBg8.setOnClickListener(this);
		
		mBtMoney10.setOnClickListener(this);
		mBtMoney100.setOnClickListener(this);
		mBtMoney1000.setOnClickListener(this);
		mBtMoney5000.setOnClickListener(this);
	

		settingIv.setOnClickListener(this);
		
		// All eight keys must exist before any heroMap.get unboxing, and a size of 8 lets the
		// overlay loops run.
		for (int i = 1; i <9; i++
				) {
			heroMap.put(i, false);
		}
		

		dragImage.setOnTouchListener(new View.OnTouchListener() {
			private int lastY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Raw Y is screen-relative, so the panel's own movement does not distort
						// the delta.
						lastY = (int) event.getRawY();
						break;
					case MotionEvent.ACTION_MOVE:
						final int y = (int) event.getRawY();
						// dy is positive when the finger moves up, which makes the chat taller.
						int dy = lastY - y;
						lastY = y;
						chatViewMoveWithFinger( dy);
						break;
					default:
						break;
				}
				// Returning true keeps MOVE events coming after DOWN.
				return true;
			}
		});
	}

	/**
	 * 拖动改变聊天框的高度
	 * @param dy
	 */
	private void chatViewMoveWithFinger(int dy) {
			// Grows the height and raises the top margin by the same dy, so the bottom edge stays
			// put. A move that would leave the 70 to 300 dp range is dropped rather than clamped;
			// e.g. at 295 dp a drag adding 10 dp is ignored.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dragll.getLayoutParams();
			int height = layoutParams.height + dy;
			if (height >= ScreenUtils.dp2px(70) && height <= ScreenUtils.dp2px(300)) {
				layoutParams.height += dy;
				layoutParams.topMargin -= dy;
				dragll.setLayoutParams(layoutParams);
			}
	}

	/**
	 * 广播消息接收
	 * 
	 * @param heroFightRoomData
	 */
	@Subscribe
	public void ServicetoHeroFightEventBus(MessageResult.getHeroFightRoomData heroFightRoomData) {
		// EventBus delivers on the posting thread by default, so events go through mHandler to be
		// handled on the main thread.
		sendToHandler(HERO_FIGHT_ROOM_INFO,heroFightRoomData);
	}
	
	
	/**
	 * 广播消息接收
	 * 
	 * @param event
	 */
	@Subscribe
	public void SingleServicetoHeroFightEventBus(GameInfoNooneArtors event) {
		sendToHandler(HERO_FIGHT_CHAT, event);
	}
	
	private void sendToHandler(int what, Object object) {
		// Message.obtain reuses pooled messages.
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = object;
		mHandler.sendMessage(msg);
	}
	public void sendMessage(String content) {
		if (mSocketClient != null) {
			// Text chat uses fmt "txt"; setOnItemExpression sends images as "img" through the same
			// ROOM packet.
			JSONObject mChatPacket = PacketBuilder.buildChatPacket("txt",content, mRoomId);
			PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, mChatPacket);
		}
	}

	// 首次获得焦点时记录控件位置
	private boolean isfirst;
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// By the first focus the layout is done, so screen positions are valid; isfirst keeps the
		// measuring to once.
		if (hasFocus && isfirst) {
			measureChatBounds();
			isfirst = false;
		}
	}

	//移动组件
	private void  imagemoveViewWithFinger(View v, float x, float y) {
		// Centres v horizontally and puts its top three view heights above y; e.g. width 1080, a
		// 100 x 50 view and y 600 give left 490, top 450, right 590, bottom 500.
		int l =  screnWith / 2 -v.getWidth()/ 2;
		int t =(int) (y -v.getHeight()*3);
		int r = l + v.getWidth();
		int b = t + v.getHeight();
		v.layout(l, t, r, b);
		
	}
	
	private void moveViewWithFinger(View v, float x, float y) {
	 	// 改变组件位置
		int t =(int) (y - dragImage.getHeight() * 2); 
		// The top sits two handle heights above y and the bottom at bottonhight; the list height
		// is that span minus two handle heights.
		int r = screnWith;
		int b = bottonhight;
		v.layout(0, t, r, b);
		//改变组件高度
		ViewGroup.LayoutParams layoutParams = bottomInfoRecyclerview.getLayoutParams();
		layoutParams.height = b - t - dragImage.getHeight() * 2;
		bottomInfoRecyclerview.setLayoutParams(layoutParams);
		
	}
	
	private void measureChatBounds() {
		int[] outLocation = new int[2];
		int[] outLocation2 = new int[2];
		bottomInfoRecyclerview.getLocationOnScreen(outLocation);
		chatButtom.getLocationOnScreen(outLocation2);
		// Top of the recycler minus its height; bottonhight is the top of the chat input minus 10
		// dp.
		tophight = outLocation[1] - bottomInfoRecyclerview.getHeight();
		bottonhight = outLocation2[1] - ScreenUtils.dp2px(10);
	}

	public EditText getChatEdit() {return chatButtom.getEditText(); }

	public List<String> getCollect() { return chatButtom.getCollect();	}

	public void setOnItemExpression(String imagePath){
		if (mSocketClient != null) {
			JSONObject mChatPacket = PacketBuilder.buildChatPacket("img",imagePath, mRoomId);
			PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, mChatPacket);
		}
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}
	/**
	 * Back does nothing; leaving goes through the settings quit button or the idle check.
	 */
	@Override
	public void onBackPressed() {
	}
	/**
	 * 判断指定的Activity是否在任务栈顶
	 */
	public static boolean isActivityOnTop(final Context context, final String className) {
		// Compares the class name of the top activity of the most recent task, and returns false
		// when no task is listed.
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
		return !list.isEmpty() && className.equals(list.get(0).topActivity.getClassName());
	}

}
