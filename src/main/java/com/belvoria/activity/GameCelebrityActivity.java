/*
 * Runs one room of a coin-staking arena game: it joins the room over the shared socket, shows
 * eight stake seats and nine fighter views, and reacts to server packets that arrive through the
 * EventBus handlers. A BetRecord snapshot or a 175 packet opens betting. Seat taps deduct the
 * local balance and send stake packets. A 177 packet then replays a scripted fight, one step every
 * four seconds, and the settle timer shows confetti and a result dialog. Countdown timers, a
 * per-second clock runnable and the step runnable all share the activity's fields. The roster from
 * a 179 packet is applied only at the next 175, and the settle timer shows nothing until a 177 has
 * stored its round.
 */
package com.belvoria.activity;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anbetter.danmuku.DanMuParentView;
import com.anbetter.danmuku.DanMuView;
import com.belvoria.R;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.BetRecord;
import com.belvoria.lib.model.BetRecord.StakePlayer;
import com.belvoria.lib.model.BetRoundInfo;
import com.belvoria.lib.model.BetRoundInfo.ActionGroup.ActionUser;
import com.belvoria.lib.model.BetRoundInfo.SlistPlayer;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.StatusBarUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.widget.animation.CelebrityNumberView;
import com.belvoria.lib.widget.dialog.CelebritySettingDialog;
import com.belvoria.lib.widget.dialog.CelebrityWinDialog;
import com.belvoria.lib.widget.dialog.GameReadyGoldLack;
import com.belvoria.modle.DanmakuBuilder;
import com.belvoria.modle.DanmakuEntity;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.CelebrityUserView;
import com.belvoria.widget.CelebrityView;
import com.belvoria.widget.custmview.FlakeView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Each stake seat N (1..8) is tracked in three places that must stay in step: the yaiconN counter,
 * entry N-1 of listusercelebrity and entry N-1 of list_user_money. Fighter views are indexed 0..8,
 * and index 8 is the extra view that packet 176 shows only when getHasJudge is true.
 */
public class GameCelebrityActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Playback offset of the background track in milliseconds. setGameBg(false) saves it, and the
     * next setGameBg(true) seeks to it so the track resumes from the same point.
     */
    private int mCurrentPosition;
    private LinearLayout lin_back;
    private LinearLayout lin_yajinbi, lin_yajinbi_user, all_lin_zhegai, lin_yajinbi_big;
    private LinearLayout celebrity_bg;
    private DanMuParentView danmulayout;
    private RelativeLayout dadou_rel;
    private ImageView celebrity_help, send_danmu, user_image1, user_image2, user_image3, user_image4, user_image5, user_image6, user_image7, user_image8, myself_hing,
            celebrity_paihang, celebrity_zoushi;
    private RadioButton rb_yazhu10, rb_yazhu100, rb_yazhu1000, rb_yazhu5000;
    private EditText edittext_celebrity;
    /**
     * True between onPause and onResume. WarningMusic plays nothing while it is set, so effects
     * stay silent while the activity is in the background.
     */
    private boolean isHouTai = false;
    /**
     * Copied from each 177 packet. When true, the settle dialog text shows income plus lucky coins
     * with a breakdown instead of income alone.
     */
    private Boolean JudgeDead = false;
    /**
     * Prepared in initView and handed to mDanMuHelper, which renders the chat danmaku passed to
     * addRoomDanmaku.
     */
    private DanMuView mDanMuContainerRoom;
    private TextView celebtiry_dabaozang, celebrity_xingyunzhi, user_money1, user_money2, user_money3, user_money4, user_money5, user_money6, user_money7, user_money8,
            celebrity_left_time, celebrity_right_time, myself_icon;
    private CelebrityUserView celebrityuser1, celebrityuser2, celebrityuser3, celebrityuser4, celebrityuser5, celebrityuser6, celebrityuser7, celebrityuser8;
    private CelebrityView celebrity_view0, celebrity_view1, celebrity_view2, celebrity_view3, celebrity_view4, celebrity_view5, celebrity_view6, celebrity_view7, celebrity_view8;
    // 创建soundPool
    @SuppressWarnings("deprecation")
    private SoundPool mSoundPool;
    // 存放音效资源
    HashMap<Integer, Integer> mSoundMap = new HashMap<>();
    /**
     * Fight script from the latest 177 packet. The step runnable and the settle timer both read
     * it, so the settle timer builds no dialog while it is still null.
     */
    BetRoundInfo data177 = null;
    /**
     * Roster from the latest 179 packet. It is held until the next 175 packet rebuilds the seats
     * and fighter views from it.
     */
    BetRoundInfo data179 = null;
    /**
     * Whole seconds elapsed since the snapshot's last Se and Ju times. The BetRecord handler seeds
     * them, mRunnable adds one per second, and packet 176 can reset either one to zero.
     */
    long SeTime = 0, HasJudgeTime = 0;
    Boolean isfirst = true;
    /**
     * Backdrop code taken from packet 175. It is passed to beginGame when the fight starts and to
     * dieLin when a fighter dies. beginGame maps 1 and 2 to fixed backgrounds and any other value
     * to a third.
     */
    int bg = 0;
    /**
     * Own user id as a string. Stake packets are compared against it to tell own stakes, which
     * update luck and play the stake sound, from other players' stakes.
     */
    String myuid;
    /**
     * Running pool total, shown with thousands separators. The snapshot sets it, each 178 stake
     * packet adds to it, and the settle timer replaces it with the round's getAllCoin value.
     */
    long dabaozang = 0;
    RelativeLayout donghua;
    private FlakeView flakeView;
    /**
     * Confetti views added by the settle timer. Packet 175 pauses each one, detaches it from the
     * container and clears the list.
     */
    private List<FlakeView> flakeViews = new ArrayList<FlakeView>();
    /**
     * Non-null from the moment the settle timer builds the result until packet 175 dismisses and
     * clears it. Its presence also stops the settle timer from building a second result.
     */
    CelebrityWinDialog celebrity_win_dialog;
    /**
     * Cap on the sum of own stakes in one round, taken from the snapshot and checked by
     * setCelebrityinfo before each tap is accepted.
     */
    private int limitCoin = 0;
    private int sum = 0;
    /**
     * Whether danmaku are shown and typing is allowed. Tapping send with an empty box toggles it,
     * and the text watcher empties the box while it is false.
     */
    boolean celebritydanmu = true;
    String mRoomId, mToken;
    /**
     * yaicon is the chip size chosen by the radio buttons (10, 100, 1000 or 5000).
     * yaicon1..yaicon8 hold own stake totals per seat: packet 177 resets them to zero, and
     * UserBetTimer restores them from a snapshot.
     */
    int yaicon = 10, yaicon1 = 0, yaicon2 = 0, yaicon3 = 0, yaicon4 = 0, yaicon5 = 0, yaicon6 = 0, yaicon7 = 0, yaicon8 = 0;
    List<TextView> list_user_money = new ArrayList<TextView>();
    int count = 100;
    /**
     * Betting window flag. The snapshot and packet 175 set it, and the bet countdown clears it
     * once fewer than four seconds remain. Seat taps only show a toast while it is false.
     */
    boolean isxiazhu = false;
    List<ImageView> listhing = new ArrayList<ImageView>();
    /**
     * Sound-effect switch, loaded from preferences in onCreate and changed by the settings dialog.
     * Every effect call site checks it, and WarningMusic checks it again.
     */
    Boolean musicEffectOpen = true;
    /**
     * Background-music switch, loaded from preferences and passed to setGameBg on create, on
     * resume and when the settings dialog changes it.
     */
    Boolean musicBgOpen = true;
    boolean isbegin = false;
    List<ImageView> celebrity_iamge = new ArrayList<ImageView>();
    List<TextView> celebrity_name = new ArrayList<TextView>();
    private List<CelebrityUserView> listusercelebrity = new ArrayList<CelebrityUserView>();
    CelebritySettingDialog celebritySettingDialog;
    /**
     * Index of the next fight step for the step runnable. Rebuilding a roster resets it to 0, and
     * the runnable stops rescheduling once it reaches 15.
     */
    int countci = 0;
    /**
     * Fighter uid to its view, rebuilt from every roster. The fight script addresses fighters only
     * by uid through this map, and most actions skip a uid that has no entry.
     */
    private Map<Long, CelebrityView> celebrityViewMap = new HashMap<Long, CelebrityView>();
    /**
     * Fighter uid to the sex value from the roster. A value of 1 selects one pair of hit and death
     * sounds, and any other value selects the other pair.
     */
    private Map<Long, Integer> celebrityViewMapsex = new HashMap<Long, Integer>();
    /**
     * Fighter uid to its 1-based seat number (roster index + 1). The settle dialog uses it to name
     * the winning seat from getLotteryId.
     */
    private Map<Long, Integer> celebrityViewMapnum = new HashMap<Long, Integer>();
    /**
     * The nine fighter views in layout order, view0 to view8. Home positioning and the heal timer
     * address them by index.
     */
    private List<CelebrityView> celebirtylist = new ArrayList<CelebrityView>();
    /**
     * Pixels per grid step for fighter movement, set in initView. Grid coordinates run from 0 to 4
     * on both axes.
     */
    float coefficientx = 0, coefficienty = 0;
    /**
     * Nine drawables each, filled by initDrawable. They are indexed by a fighter's roster position
     * or by its position in a fight step.
     */
    private ArrayList<Drawable> dunpai = new ArrayList<Drawable>();
    private ArrayList<Drawable> wuqi = new ArrayList<Drawable>();
    // 人物移动相对位置
    private float startX, startY;
    int i = 0;
    Animator animator_1 = null;
    /**
     * Entry i is loaded into mSoundMap under key i + 1, so WarningMusic(1) to WarningMusic(6) play
     * these entries in order.
     */
    private String musicStr[] = {"celebrity_bg", "celebrity_mankan", "celebrity_womenkan",
            "celebrity_putongkan", "celebrity_mandie", "celebrity_womendie"};

    /**
     * Each timer is kept in a field so that its start method can cancel the previous one before
     * starting a new one.
     */
    private BetCountdownTimer betCountdownTimer;
    private SettleTimer settleTimer;
    private HealTimer healTimer;
    private UserBetTimer userBetTimer;

    /**
     * Shared socket client from the application. When it is null, the enter, stake and chat
     * packets are simply not sent.
     */
    private SocketClient mSocketClient;
    private BaseApplication mBaseApplication;

    /**
     * SharedPreferences
     */
    private SharedPreferences mSharedPreferences;
    /**
     * 背景音
     */
    private MediaPlayer bgmPlayerBG;
    boolean musicPrepare;
    private DanmakuBuilder mDanMuHelper;
    /**
     * Local coin balance. It is loaded from the profile request, reduced by each accepted seat
     * tap, and reloaded by initData after settlement.
     */
    private int mMUserCoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. Views must be bound by initView before setCotent and the
        // profile callback touch them, and mRoomId must be read before the enter packet is built.
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Paired with unregister in onDestroy. The two @Subscribe methods below receive the
        // snapshot and round packets for this screen.
        EventBus.getDefault().register(this);

        ActivityStack.getInstance().addActivity(this);

        StatusBarUtil.setStatusBarMode(this);
        setContentView(R.layout.activity_game_celebrity);
        getSupportActionBar().hide();
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        ActivityStack.getInstance().addActivity(this);
        ActivityStack.getInstance().addActivity(this);
        initView();
        initData();
        setCotent();

        mBaseApplication = BaseApplication.getApplication();
        mSocketClient = mBaseApplication.getClient();
        mRoomId = getIntent().getStringExtra("roomId");
        // The sound switches persist in a private preferences file, and both default to on when no
        // value is stored.
        mSharedPreferences = getSharedPreferences("game_mediaplayer_cb", MODE_PRIVATE);
        musicEffectOpen = mSharedPreferences.getBoolean("CbTsMusicEffect", true);
        musicBgOpen = mSharedPreferences.getBoolean("CbBgMusicEffect", true);
        setGameBg(musicBgOpen);

        // The enter packet needs the room id as an int, so Integer.parseInt throws if the roomId
        // extra is missing or not numeric. Later packets parse the same id with Long.valueOf.
        if (mSocketClient != null) {
            JSONObject object = PacketBuilder.buildRoomEnterPacket(Integer.parseInt(mRoomId));
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, object);
        }
        initDrawable();
    }

    /**
     * Loads eight pairs of drawables for indices 1..8 and then a ninth pair with the eighth images
     * crossed over: dunpai gets the wuqi8 resource and wuqi gets dun8. This gives nine entries
     * each, one per fighter view.
     */
    private void initDrawable() {
        for (int i = 1; i < 9; i++) {
            dunpai.add(GameResourceUtils.getLrsDrawable("celebrity_dun" + i, 143));
            wuqi.add(GameResourceUtils.getLrsDrawable("celebrity_wuqi" + i, 143));
        }

        dunpai.add(GameResourceUtils.getLrsDrawable("celebrity_wuqi8", 143));
        wuqi.add(GameResourceUtils.getLrsDrawable("celebrity_dun8", 143));


    }

    /**
     * Requests the own profile asynchronously. On success it loads the avatar, stores the coin
     * count in mMUserCoin and shows it, and on failure it leaves the previous balance. The settle
     * timer calls it again so the balance reflects the round's payout.
     */
    private void initData() {

        myuid = String.valueOf(UserUtils.getUserId());


        ApiRequests.getSimpleUserInfo(myuid).enqueue(new RequestCallback() {

            @Override
            public void onRequestFailure(BaseResult result) {
                onUserInfoFailure((UserInfoResult) result);
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                showUserInfo((UserInfoResult) result);
            }

            public void showUserInfo(UserInfoResult result) {
                GlideImageLoader.loadHeadImage(myself_hing, result.getData().getHeadImg());
                mMUserCoin = result.getData().getmCoin();
                myself_icon.setText(mMUserCoin + "");
            }

            public void onUserInfoFailure(UserInfoResult result) {
            }
        });

    }

    private void initView() {
        // Up to eight streams can play at once. The map keys mean 1..6 for the musicStr sounds, 7
        // for the stake sound and 8 for the countdown tick, and these are the ids WarningMusic
        // accepts.
        mSoundPool = new SoundPool(8, AudioManager.STREAM_SYSTEM, 8);

        for (int i = 0; i < musicStr.length; i++) {
            String musicPath = GameResourceUtils.getLrsSoundPath(musicStr[i], 143);
            Log.e("TAG==", "run: path == musicPath");
            // SoundPool.load returns a sound id, stored under key index + 1. For example,
            // musicStr[4] is loaded under key 5, which is a death sound in the fight runner.
            mSoundMap.put(i + 1, mSoundPool.load(musicPath, 1));
        }

        // Fixed keys 7 and 8 come after the six loop keys, so they must not collide with musicStr
        // growing beyond six entries.
        mSoundMap.put(7, mSoundPool.load(this, R.raw.bet, 1));
        mSoundMap.put(8, mSoundPool.load(this, R.raw.timecoundown, 1));
        mDanMuHelper = new DanmakuBuilder(this);
        mDanMuContainerRoom = (DanMuView) findViewById(R.id.danmaku_container_room);
        mDanMuContainerRoom.prepare();
        mDanMuHelper.addParent(mDanMuContainerRoom);
        donghua = (RelativeLayout) findViewById(R.id.container);
        numberView = (CelebrityNumberView) findViewById(R.id.celebrity_num_time);
        daojishi_image = (ImageView) findViewById(R.id.daojishi_image);
        celebrity_paihang = (ImageView) findViewById(R.id.celebrity_paihang);
        celebrity_zoushi = (ImageView) findViewById(R.id.celebrity_zoushi);
        lin_back = (LinearLayout) findViewById(R.id.lin_back);
        celebtiry_dabaozang = (TextView) findViewById(R.id.celebtiry_dabaozang);
        celebrity_help = (ImageView) findViewById(R.id.celebrity_help);
        celebrity_left_time = (TextView) findViewById(R.id.celebrity_left_time);
        celebrity_right_time = (TextView) findViewById(R.id.celebrity_right_time);
        celebrity_xingyunzhi = (TextView) findViewById(R.id.celebrity_xingyunzhi);
        danmulayout = (DanMuParentView) findViewById(R.id.danmulayout);

        dadou_rel = (RelativeLayout) findViewById(R.id.dadou_rel);
        dadou_rel.measure(0, 0);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Worked example: a 1080x1920 display gives width 1000 and h 960, so coefficientx is 200
        // and coefficienty is 192 pixels per grid step.
        int width = wm.getDefaultDisplay().getWidth() - 80;
        int h = wm.getDefaultDisplay().getHeight() / 2;
        coefficientx = width / 5f;
        coefficienty = h / 5f;

        Log.e("jisuan", coefficientx + "coefficientx" + coefficienty);
        lin_yajinbi_user = (LinearLayout) findViewById(R.id.lin_yajinbi_user);
        lin_yajinbi = (LinearLayout) findViewById(R.id.lin_yajinbi);
        lin_yajinbi_big = (LinearLayout) findViewById(R.id.lin_yajinbi_big);
        celebrity_bg = (LinearLayout) findViewById(R.id.celebrity_bg);

        rb_yazhu10 = (RadioButton) findViewById(R.id.rb_yazhu10);
        rb_yazhu100 = (RadioButton) findViewById(R.id.rb_yazhu100);
        rb_yazhu1000 = (RadioButton) findViewById(R.id.rb_yazhu1000);
        rb_yazhu5000 = (RadioButton) findViewById(R.id.rb_yazhu5000);
        user_money1 = (TextView) findViewById(R.id.user_money1);
        user_money2 = (TextView) findViewById(R.id.user_money2);
        user_money3 = (TextView) findViewById(R.id.user_money3);
        user_money4 = (TextView) findViewById(R.id.user_money4);
        user_money5 = (TextView) findViewById(R.id.user_money5);
        user_money6 = (TextView) findViewById(R.id.user_money6);
        user_money7 = (TextView) findViewById(R.id.user_money7);
        user_money8 = (TextView) findViewById(R.id.user_money8);
        list_user_money.add(user_money1);
        list_user_money.add(user_money2);
        list_user_money.add(user_money3);
        list_user_money.add(user_money4);
        list_user_money.add(user_money5);
        list_user_money.add(user_money6);
        list_user_money.add(user_money7);
        list_user_money.add(user_money8);
        celebrityuser1 = (CelebrityUserView) findViewById(R.id.celebrityuser1);
        celebrityuser2 = (CelebrityUserView) findViewById(R.id.celebrityuser2);
        celebrityuser3 = (CelebrityUserView) findViewById(R.id.celebrityuser3);
        celebrityuser4 = (CelebrityUserView) findViewById(R.id.celebrityuser4);
        celebrityuser5 = (CelebrityUserView) findViewById(R.id.celebrityuser5);
        celebrityuser6 = (CelebrityUserView) findViewById(R.id.celebrityuser6);
        celebrityuser7 = (CelebrityUserView) findViewById(R.id.celebrityuser7);
        celebrityuser8 = (CelebrityUserView) findViewById(R.id.celebrityuser8);
        listusercelebrity.add(celebrityuser1);
        listusercelebrity.add(celebrityuser2);
        listusercelebrity.add(celebrityuser3);
        listusercelebrity.add(celebrityuser4);
        listusercelebrity.add(celebrityuser5);
        listusercelebrity.add(celebrityuser6);
        listusercelebrity.add(celebrityuser7);
        listusercelebrity.add(celebrityuser8);
        user_image1 = (ImageView) findViewById(R.id.user_image1);
        user_image2 = (ImageView) findViewById(R.id.user_image2);
        user_image3 = (ImageView) findViewById(R.id.user_image3);
        user_image4 = (ImageView) findViewById(R.id.user_image4);
        user_image5 = (ImageView) findViewById(R.id.user_image5);
        user_image6 = (ImageView) findViewById(R.id.user_image6);
        user_image7 = (ImageView) findViewById(R.id.user_image7);
        user_image8 = (ImageView) findViewById(R.id.user_image8);
        listhing.add(user_image1);
        listhing.add(user_image2);
        listhing.add(user_image3);
        listhing.add(user_image4);
        listhing.add(user_image5);
        listhing.add(user_image6);
        listhing.add(user_image7);
        listhing.add(user_image8);

        celebrity_view0 = (CelebrityView) findViewById(R.id.celebrity_view0);
        celebrity_view1 = (CelebrityView) findViewById(R.id.celebrity_view1);
        celebrity_view2 = (CelebrityView) findViewById(R.id.celebrity_view2);
        celebrity_view3 = (CelebrityView) findViewById(R.id.celebrity_view3);
        celebrity_view4 = (CelebrityView) findViewById(R.id.celebrity_view4);
        celebrity_view5 = (CelebrityView) findViewById(R.id.celebrity_view5);
        celebrity_view6 = (CelebrityView) findViewById(R.id.celebrity_view6);
        celebrity_view7 = (CelebrityView) findViewById(R.id.celebrity_view7);
        celebrity_view8 = (CelebrityView) findViewById(R.id.celebrity_view8);
        celebirtylist.add(celebrity_view0);
        celebirtylist.add(celebrity_view1);
        celebirtylist.add(celebrity_view2);
        celebirtylist.add(celebrity_view3);
        celebirtylist.add(celebrity_view4);
        celebirtylist.add(celebrity_view5);
        celebirtylist.add(celebrity_view6);
        celebirtylist.add(celebrity_view7);
        celebirtylist.add(celebrity_view8);
        // Seats 1..8 show their number, and the ninth fighter view shows a text label instead of a
        // number.
        celebrity_view0.setNum("1");
        celebrity_view1.setNum("2");
        celebrity_view2.setNum("3");
        celebrity_view3.setNum("4");
        celebrity_view4.setNum("5");
        celebrity_view5.setNum("6");
        celebrity_view6.setNum("7");
        celebrity_view7.setNum("8");
        celebrity_view8.setNum("法");

        edittext_celebrity = (EditText) findViewById(R.id.edittext_celebrity);
        rel_chongzhi = (RelativeLayout) findViewById(R.id.rel_chongzhi);
        myself_hing = (ImageView) findViewById(R.id.myself_hing);
        myself_icon = (TextView) findViewById(R.id.myself_icon);

        send_danmu = (ImageView) findViewById(R.id.send_danmu);
        celebrity_daojishi_lin = (LinearLayout) findViewById(R.id.celebrity_daojishi_lin);
        all_lin_zhegai = (LinearLayout) findViewById(R.id.all_lin_zhegai);
        celebrity_go_lin = (LinearLayout) findViewById(R.id.celebrity_go_lin);
        // Every clickable view routes to onClick, which dispatches on the view id.
        lin_back.setOnClickListener(this);
        celebrity_help.setOnClickListener(this);
        celebrityuser1.setOnClickListener(this);
        celebrityuser2.setOnClickListener(this);
        celebrityuser3.setOnClickListener(this);
        celebrityuser4.setOnClickListener(this);
        celebrityuser5.setOnClickListener(this);
        celebrityuser6.setOnClickListener(this);
        celebrityuser7.setOnClickListener(this);
        celebrityuser8.setOnClickListener(this);
        rb_yazhu10.setOnClickListener(this);
        rb_yazhu100.setOnClickListener(this);
        rb_yazhu1000.setOnClickListener(this);
        rb_yazhu5000.setOnClickListener(this);
        celebrity_paihang.setOnClickListener(this);
        celebrity_zoushi.setOnClickListener(this);
        rel_chongzhi.setOnClickListener(this);
        send_danmu.setOnClickListener(this);
        // The screen starts in the betting layout with the default backdrop, and switches only
        // when a 177 packet calls beginGame(true, bg).
        beginGame(false, 1);

    }

    private RelativeLayout rel_chongzhi;
    private LinearLayout celebrity_daojishi_lin, celebrity_go_lin;
    private CelebrityNumberView numberView;
    private ImageView daojishi_image;

    /**
     * Builds a view translation from (startX, startY) to (x, y) over 500 ms. startX and startY are
     * read when the method is called.
     */
    private Animation createAnimation(int x, int y) {
        TranslateAnimation animation1 = new TranslateAnimation(startX, x, startY, y);
        animation1.setDuration(500);
        return animation1;
    }

    /**
     * While danmaku are off, the watcher clears anything typed, so the box stays empty.
     * afterTextChanged swaps the send icon by whether text is present, which matches onClick using
     * an empty box as the danmaku toggle. Both clocks show zero until a snapshot starts mRunnable.
     */
    private void setCotent() {
        edittext_celebrity.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!celebritydanmu) {
                    PromptUtils.showToast("开启但幕后才可以发言~", Toast.LENGTH_LONG);
                    edittext_celebrity.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() > 0) {
                    send_danmu.setImageResource(R.drawable.celebrity_send_image);

                } else {
                    send_danmu.setImageResource(R.drawable.celebrity_danmu_kai);
                }

            }
        });
        celebrity_left_time.setText("00:00:00");
        celebrity_right_time.setText("00:00:00");
    }

    /**
     * Clears the background flag so effects can play again, then restarts the background track or
     * leaves it stopped according to musicBgOpen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isHouTai = false;
        setGameBg(musicBgOpen);
    }

    /**
     * time is in milliseconds and ticks arrive once per second. Any running bet countdown is
     * cancelled first so only one drives the overlay, and the other three start methods follow the
     * same cancel-then-replace pattern.
     */
    private void startBetCountdown(long time) {
        if (betCountdownTimer != null) {
            betCountdownTimer.cancel();
            betCountdownTimer = new BetCountdownTimer(time, 1000);
            betCountdownTimer.start();
        } else {

            betCountdownTimer = new BetCountdownTimer(time, 1000);
            betCountdownTimer.start();
        }
    }

    /**
     * After time milliseconds, the new timer replays the stakes recorded in roomInfo. Replacing it
     * drops any replay still pending from an earlier snapshot.
     */
    private void startUserBetTimer(long time, BetRecord roomInfo) {
        if (userBetTimer != null) {
            userBetTimer.cancel();
            userBetTimer = new UserBetTimer(time, 1000, roomInfo);
            userBetTimer.start();
        } else {

            userBetTimer = new UserBetTimer(time, 1000, roomInfo);
            userBetTimer.start();
        }
    }

    /**
     * When this timer finishes, it shows the round result built from data177. time comes from the
     * limit of packet 176.
     */
    private void startSettleTimer(long time) {
        if (settleTimer != null) {
            settleTimer.cancel();
            settleTimer = new SettleTimer(time, 1000);
            settleTimer.start();
        } else {

            settleTimer = new SettleTimer(time, 1000);
            settleTimer.start();
        }
    }

    /**
     * Replacing the timer drops the earlier target. Its onFinish clears the heal state on all nine
     * fighter views, whichever view was passed in.
     */
    private void startHealTimer(CelebrityView celebrityView, long time) {
        if (healTimer != null) {
            healTimer.cancel();
            healTimer = new HealTimer(time, 1000, celebrityView);
            healTimer.start();
        } else {

            healTimer = new HealTimer(time, 1000, celebrityView);
            healTimer.start();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: navigation, settings, chat and danmaku toggle, recharge, chip
        // selection and the eight seat taps.
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.celebrity_paihang:
                ActivityNavigator.startActivity(this, CelebrityRankActivity.class);
                break;
            case R.id.celebrity_zoushi:
                ActivityNavigator.startActivity(this, CelebrityTendencyActivity.class);
                break;

            case R.id.celebrity_help:
                // These callbacks change only the in-memory music flags and the background player.
                // The help option closes the dialog before opening the help screen.
                celebritySettingDialog = new CelebritySettingDialog(GameCelebrityActivity.this, "y");
                celebritySettingDialog.setCallback(new CelebritySettingDialog.CheckButtonOnclick() {

                    @Override
                    public void onRoleClick() {
                        celebritySettingDialog.dismiss();
                        ActivityNavigator.startActivity(GameCelebrityActivity.this, GameCelebrityHelpActivity.class);

                    }

                    @Override
                    public void onClickBg(Boolean bgb) {
                        musicBgOpen = bgb;
                        setGameBg(musicBgOpen);
                    }

                    @Override
                    public void onClickTs(Boolean tsb) {
                        musicEffectOpen = tsb;
                    }

                    @Override
                    public void onClickBack() {
                        finish();
                    }
                });

                break;
            case R.id.send_danmu:// 发送按钮
                // Non-empty text is sent as a chat packet and then cleared. No danmaku is added
                // locally here; shown chat comes from the shId 4 branch of the round handler.
                if (!TextUtils.isEmpty(edittext_celebrity.getText().toString())) {
                    sendMessage(edittext_celebrity.getText().toString());
                    PromptUtils.showToast("发送!", Toast.LENGTH_LONG);
                    edittext_celebrity.setText("");
                    hideKeyboard();
                } else {
                    // With an empty box, the send button toggles danmaku. Turning them off makes
                    // the box unfocusable, swaps its background and hides the danmaku layer, and
                    // turning them on restores all three.
                    if (celebritydanmu) {
                        celebritydanmu = false;
                        edittext_celebrity.setFocusable(false);// 编写框不可编辑
                        edittext_celebrity.setFocusableInTouchMode(false);
                        send_danmu.setImageResource(R.drawable.celebrity_danmu_guan);
                        edittext_celebrity.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.xml_xml_jinzhi_chat_message_edit));
                        danmulayout.setVisibility(View.GONE);
                    } else {
                        edittext_celebrity.setFocusable(true);// 编写框可编辑
                        edittext_celebrity.setFocusableInTouchMode(true);
                        PromptUtils.showToast("弹幕开启", Toast.LENGTH_LONG);
                        celebritydanmu = true;
                        edittext_celebrity.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.xml_xml_gamefight_chat_message_edit));
                        send_danmu.setImageResource(R.drawable.celebrity_danmu_kai);
                        danmulayout.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case R.id.rel_chongzhi:
                startActivity(new Intent(GameCelebrityActivity.this, RechargeActivity.class));
                break;
            // Each chip case sets yaicon and checks only its own button, which keeps the four
            // buttons mutually exclusive by hand.
            case R.id.rb_yazhu10:
                yaicon = 10;
                rb_yazhu10.setChecked(true);
                rb_yazhu100.setChecked(false);
                rb_yazhu1000.setChecked(false);
                rb_yazhu5000.setChecked(false);
                break;
            case R.id.rb_yazhu100:
                yaicon = 100;
                rb_yazhu10.setChecked(false);
                rb_yazhu100.setChecked(true);
                rb_yazhu1000.setChecked(false);
                rb_yazhu5000.setChecked(false);
                break;
            case R.id.rb_yazhu1000:
                yaicon = 1000;
                rb_yazhu10.setChecked(false);
                rb_yazhu100.setChecked(false);
                rb_yazhu1000.setChecked(true);
                rb_yazhu5000.setChecked(false);
                break;
            case R.id.rb_yazhu5000:
                yaicon = 5000;
                rb_yazhu10.setChecked(false);
                rb_yazhu100.setChecked(false);
                rb_yazhu1000.setChecked(false);
                rb_yazhu5000.setChecked(true);
                break;
            // A seat tap works only inside the betting window. setCelebrityinfo must approve the
            // tap and deduct the chip first; then the seat total grows by one chip, both labels
            // update and one stake packet carries only the chip amount. Example: three taps with
            // chip 100 give yaicon8 = 300 and send three packets of 100.
            case R.id.celebrityuser8:
                if (isxiazhu) {
                    if (setCelebrityinfo()) {
                        yaicon8 = yaicon8 + yaicon;
                        listusercelebrity.get(7).setuserCount(yaicon8 + "金");
                        user_money8.setText(yaicon8 + "");
                        user_money8.setVisibility(View.VISIBLE);
                        Gambling(8, yaicon);
                    }

                } else {
                    PromptUtils.showToast("上局游戏未结束，非下注时间", Toast.LENGTH_LONG);
                }

                break;
            // Same flow as seat 8, applied to seat 7 through list index 6.
            case R.id.celebrityuser7:
                if (isxiazhu) {
                    if (setCelebrityinfo()) {

                        yaicon7 = yaicon7 + yaicon;
                        listusercelebrity.get(6).setuserCount(yaicon7 + "金");

                        user_money7.setText(yaicon7 + "");
                        user_money7.setVisibility(View.VISIBLE);
                        Gambling(7, yaicon);
                    }
                } else {
                    PromptUtils.showToast("上局游戏未结束，非下注时间", Toast.LENGTH_LONG);
                }
                break;
            case R.id.celebrityuser6:
                if (isxiazhu) {
                    if (setCelebrityinfo()) {
                        yaicon6 = yaicon6 + yaicon;
                        listusercelebrity.get(5).setuserCount(yaicon6 + "金");
                        user_money6.setText(yaicon6 + "");
                        user_money6.setVisibility(View.VISIBLE);
                        Gambling(6, yaicon);
                    }
                } else {
                    PromptUtils.showToast("上局游戏未结束，非下注时间", Toast.LENGTH_LONG);
                }
                break;
            // Same flow for seat 1. Seat choices sent to Gambling are 1-based, while the list
            // indexes are 0-based.
            case R.id.celebrityuser1:
                if (isxiazhu) {
                    if (setCelebrityinfo()) {
                        yaicon1 = yaicon1 + yaicon;
                        listusercelebrity.get(0).setuserCount(yaicon1 + "金");
                        user_money1.setText(yaicon1 + "");
                        user_money1.setVisibility(View.VISIBLE);
                        Gambling(1, yaicon);
                    }
                } else {
                    PromptUtils.showToast("上局游戏未结束，非下注时间", Toast.LENGTH_LONG);
                }
                break;
            case R.id.celebrityuser5:
                if (isxiazhu) {
                    if (setCelebrityinfo()) {
                        yaicon5 = yaicon5 + yaicon;
                        listusercelebrity.get(4).setuserCount(yaicon5 + "金");

                        user_money5.setText(yaicon5 + "");
                        user_money5.setVisibility(View.VISIBLE);
                        Gambling(5, yaicon);
                    }
                } else {
                    PromptUtils.showToast("上局游戏未结束，非下注时间", Toast.LENGTH_LONG);
                }
                break;
            case R.id.celebrityuser2:
                if (isxiazhu) {
                    if (setCelebrityinfo()) {
                        yaicon2 = yaicon2 + yaicon;
                        listusercelebrity.get(1).setuserCount(yaicon2 + "金");
                        user_money2.setText(yaicon2 + "");
                        user_money2.setVisibility(View.VISIBLE);
                        Gambling(2, yaicon);
                    }
                } else {
                    PromptUtils.showToast("上局游戏未结束，非下注时间", Toast.LENGTH_LONG);
                }
                break;
            case R.id.celebrityuser3:
                if (isxiazhu) {
                    if (setCelebrityinfo()) {
                        yaicon3 = yaicon3 + yaicon;
                        listusercelebrity.get(2).setuserCount(yaicon3 + "金");
                        user_money3.setText(yaicon3 + "");
                        user_money3.setVisibility(View.VISIBLE);
                        Gambling(3, yaicon);
                    }
                } else {
                    PromptUtils.showToast("上局游戏未结束，非下注时间", Toast.LENGTH_LONG);
                }
                break;
            case R.id.celebrityuser4:
                if (isxiazhu) {
                    if (setCelebrityinfo()) {
                        yaicon4 = yaicon4 + yaicon;
                        listusercelebrity.get(3).setuserCount(yaicon4 + "金");
                        user_money4.setText(yaicon4 + "");
                        user_money4.setVisibility(View.VISIBLE);
                        Gambling(4, yaicon);
                    }
                } else {
                    PromptUtils.showToast("上局游戏未结束，非下注时间", Toast.LENGTH_LONG);
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the sounds and the player, cancels the bet and settle timers, and removes
        // pending posts of the clock and step runnables so they stop touching views after
        // destruction.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
        if (null != mSoundPool) {
            mSoundPool.release();
        }
        if (bgmPlayerBG != null) {
            bgmPlayerBG.release();
            bgmPlayerBG = null;
        }
        if (betCountdownTimer != null) {
            betCountdownTimer.cancel();
        }
        if (settleTimer != null) {
            settleTimer.cancel();
        }
        if (mHandlerTimer != null) {
            mHandlerTimer.removeCallbacks(mRunnable);
        }
        if (handler177 != null) {
            handler177.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onPause() {
        // Saves the background track position and stops it. It also marks the activity as
        // backgrounded, so WarningMusic stays silent until onResume.
        super.onPause();
        musicPrepare = false;
        isHouTai = true;
        setGameBg(false);
    }

    /**
     * Handles the room snapshot when joining. Elapsed times are converted from millisecond
     * timestamps to whole seconds; for example, a Ju time 90,500 ms ago gives 90, shown as
     * 00:01:30. The roster is built before the stake replay so seat indexes exist, the bet
     * countdown uses nextTime in seconds, and the replay fires one second later.
     */
    @Subscribe
    public void Serviceto_gamecelebrity(final BetRecord roomInfo) throws IOException {
        limitCoin = roomInfo.getLimitCoin();
        dabaozang = roomInfo.getPool();
        celebtiry_dabaozang.setText(addComma(dabaozang + ""));
        HasJudgeTime = (System.currentTimeMillis() - roomInfo.getLastJuTime()) / 1000;
        SeTime = (System.currentTimeMillis() - roomInfo.getLastSeTime()) / 1000;
        // Starts the per-second clock chain. Each snapshot posts its own chain, and onDestroy
        // removes the pending post.
        mHandlerTimer.postDelayed(mRunnable, 1000);
        setiofoCelebrity2(roomInfo);
        startBetCountdown(roomInfo.getNextTime() * 1000L);
        startUserBetTimer(1000, roomInfo);

        isxiazhu = true;
    }

    private Handler mHandlerTimer = new Handler();

    /**
     * Adds one second to both elapsed counters, shows them as hh:mm:ss and reposts itself every
     * second until onDestroy removes it.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            HasJudgeTime = HasJudgeTime + 1;
            celebrity_left_time.setText(formatSeconds((int) HasJudgeTime));
            SeTime = SeTime + 1;
            celebrity_right_time.setText(formatSeconds((int) SeTime));
            mHandlerTimer.postDelayed(mRunnable, 1000);
        }
    };

    /**
     * Splits seconds into hours, minutes and seconds and pads each part to two digits. Example:
     * 3725 gives h=1 and remainder 125, so m=2 and s=5, returned as 01:02:05; 59 gives 00:00:59.
     */
    public String formatSeconds(int seconds) {
        int m = 0;
        int s = 0;
        int h = 0;
        if (seconds >= 3600) {
            h = seconds / 3600;
            int hourRest = seconds % 3600;

            if (hourRest != 0) {
                if (hourRest >= 60) {
                    m = hourRest / 60;
                    int minuteRest = hourRest % 60;
                    if (minuteRest != 0) {
                        s = minuteRest;
                    }
                } else {
                    s = hourRest;

                }
            }

        } else {
            m = seconds / 60;
            int rest = seconds % 60;
            if (rest != 0) {
                s = rest;
            }
        }
        String H, M, S;
        // Padding adds a zero only below 10, so 100 hours or more print with three digits, such as
        // 360000 giving 100:00:00.
        if (h < 10) {
            H = "0" + h;
        } else {
            H = "" + h;
        }
        if (m < 10) {
            M = "0" + m;
        } else {
            M = "" + m;
        }
        if (s < 10) {
            S = "0" + s;
        } else {
            S = "" + s;
        }
        return H + ":" + M + ":" + S;
    }

    Handler handler177 = new Handler();

    /**
     * Plays data177 one step per run, four seconds apart. Step 0 only applies starting blood;
     * steps 1..14 update positions and animate each user's action. data177 must hold an action
     * entry for every index countci reaches, because get is called without a bounds check.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (countci != 15) {
                for (final ActionUser actionUser : data177.getActions().get(countci).getUsers()) {
                    Log.e("usersize", data177.getActions().get(countci).getUsers().size() + "");
                    if (countci != 0) {
                        // Before animating, the blood and target grid position of every user in
                        // this step are stored on their views. This lets a later action-1 user in
                        // the same step read its target's new position.
                        if (celebrityViewMap.get(actionUser.getUid()) != null) {
                            for (int i = 0; i < data177.getActions().get(countci).getUsers().size(); i++) {
                                if ((data177.getActions().get(countci).getUsers().get(i).getBlood() + "") != null) {
                                    celebrityViewMap.get(data177.getActions().get(countci).getUsers().get(i).getUid())
                                            .setXuetiao(data177.getActions().get(countci).getUsers().get(i).getBlood());
                                    celebrityViewMap.get(data177.getActions().get(countci).getUsers().get(i).getUid())
                                            .setActionX(data177.getActions().get(countci).getUsers().get(i).getPosX());
                                    celebrityViewMap.get(data177.getActions().get(countci).getUsers().get(i).getUid())
                                            .setActionY(data177.getActions().get(countci).getUsers().get(i).getPosY());
                                }
                            }
                        }

                        // The y axis is flipped so that posy 0 maps to grid row 4. Example with
                        // 200/192 pixels per step: posx 2, posy 1 gives translation (400, 576).
                        int posx = actionUser.getPosX();
                        int posy = actionUser.getPosY();
                        switch (actionUser.getAction()) {
                            // Action 0 moves the fighter to its new cell over four seconds with no
                            // other effect.
                            case 0:// 走路
                                if (celebrityViewMap.get(actionUser.getUid()) != null) {
                                    AnimatorSet animatorSetlu = new AnimatorSet();
                                    Animator liananiamtr = setAnimate1(celebrityViewMap.get(actionUser.getUid()),
                                            (int) (posx * coefficientx), (int) ((4 - posy) * coefficienty), 4000);
                                    animatorSetlu.play(liananiamtr);
                                    animatorSetlu.start();
                                }

                                break;
                            // Action 1 needs a non-zero target uid. The target slides to its
                            // stored position and the actor to its own, both over three seconds.
                            // The target's end listener checks for death, and the actor's end
                            // listener plays the hit.
                            case 1:
                                // 走路同时抵扣血量
                                if (actionUser.getActionTo() != 0) {
                                    if (celebrityViewMap.get(actionUser.getUid()) != null) {
                                        AnimatorSet animatorSetlu = new AnimatorSet();
                                        Animator liananiamtr = setAnimate1(
                                                celebrityViewMap.get(actionUser.getActionTo()), (int) ((celebrityViewMap
                                                .get(actionUser.getActionTo())).getActionX() * coefficientx),
                                                (int) ((4 - (celebrityViewMap.get(actionUser.getActionTo())).getActionY())
                                                        * coefficienty),
                                                3000);
                                        animatorSetlu.play(liananiamtr);
                                        animatorSetlu.start();
                                        animatorSetlu.addListener(new AnimatorListener() {

                                            @Override
                                            public void onAnimationStart(Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                // After the target's move, blood 0 triggers dieLin
                                                // with the current backdrop code and death sound 5
                                                // or 6, chosen by the target's sex value.
                                                if (celebrityViewMap.get(actionUser.getActionTo()) != null) {
                                                    if (celebrityViewMap.get(actionUser.getActionTo()).getXuetiao() == 0) {
                                                        celebrityViewMap.get(actionUser.getActionTo())
                                                                .dieLin(bg);
                                                        if (musicEffectOpen) {
                                                            if (celebrityViewMapsex
                                                                    .get(actionUser.getActionTo()) == 1) {
                                                                WarningMusic(5);
                                                            } else {
                                                                WarningMusic(6);
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animation) {

                                            }
                                        });

                                        AnimatorSet animatorset2 = new AnimatorSet();
                                        Animator liananiamtr2 = setAnimate1(celebrityViewMap.get(actionUser.getUid()),
                                                (int) (posx * coefficientx), (int) ((4 - posy) * coefficienty), 3000);
                                        animatorset2.play(liananiamtr2);
                                        animatorset2.start();
                                        animatorset2.addListener(new AnimatorListener() {

                                            @Override
                                            public void onAnimationStart(Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                if (celebrityViewMap.get(actionUser.getActionTo()) != null) {
                                                    // countci has already been advanced when this
                                                    // listener fires three seconds later, so countci - 1
                                                    // is the step that started the animation. The
                                                    // actor's index in that step picks its pair of
                                                    // drawables, from 0 to 8.
                                                    int i = data177.getActions().get(countci - 1).getUsers()
                                                            .indexOf(actionUser);
                                                    CelebrityView celebrityView0 = celebrityViewMap
                                                            .get(actionUser.getUid());
                                                    // The images are arranged so the actor faces the
                                                    // target. If the actor ends to the right of the
                                                    // target, images swap sides and leftdao plays;
                                                    // otherwise rightdao plays.
                                                    if (actionUser.getPosX() > (celebrityViewMap
                                                            .get(actionUser.getActionTo()))
                                                            .getActionX()) {
                                                        celebrityView0.rightsetImage(dunpai.get(i));
                                                        celebrityView0.leftsetImage(wuqi.get(i));
                                                        celebrityView0
                                                                .leftdao(GameCelebrityActivity.this);
                                                    } else {
                                                        celebrityView0.leftsetImage(dunpai.get(i));
                                                        celebrityView0.rightsetImage(wuqi.get(i));
                                                        celebrityView0
                                                                .rightdao(GameCelebrityActivity.this);
                                                    }
                                                    Random random = new Random();
                                                    // roll is 0..99. Values above 60 (39 of the 100)
                                                    // play sound 4; otherwise sound 2 or 3 plays,
                                                    // depending on the target's sex value.
                                                    int roll = random.nextInt(100);
                                                    if (musicEffectOpen) {
                                                        if (celebrityViewMapsex.get(
                                                                actionUser.getActionTo()) == 1) {
                                                            if (roll > 60) {
                                                                WarningMusic(4);
                                                            } else {
                                                                WarningMusic(2);
                                                            }
                                                        } else {
                                                            if (roll > 60) {
                                                                WarningMusic(4);
                                                            } else {
                                                                WarningMusic(3);
                                                            }
                                                        }
                                                    }
                                                    // Syncs the target's bar to the blood stored earlier
                                                    // in this step, then plays diaoxue on it.
                                                    celebrityViewMap.get(actionUser.getActionTo())
                                                            .setxuetiaoPro(
                                                                    (celebrityViewMap.get(actionUser.getActionTo()))
                                                                            .getXuetiao());
                                                    celebrityViewMap.get(actionUser.getActionTo())
                                                            .diaoxue();
                                                    Log.e("shengyu", celebrityViewMap.get(actionUser.getActionTo())
                                                            .getXuetiao() + "");
                                                }


                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animation) {

                                            }
                                        });
                                    }
                                }

                                break;
                            // Action 2 moves the actor over three seconds and then arranges its
                            // drawables by which side of the target it stands on, playing
                            // leftdunpai or rightdunpai.
                            case 2:
                                if (actionUser.getActionTo() != 0) {
                                    if (celebrityViewMap.get(actionUser.getUid()) != null) {
                                        AnimatorSet animatorSetlu = new AnimatorSet();
                                        Animator liananiamtr = setAnimate1(celebrityViewMap.get(actionUser.getUid()),
                                                (int) (posx * coefficientx), (int) ((4 - posy) * coefficienty), 3000);
                                        animatorSetlu.play(liananiamtr);
                                        animatorSetlu.start();
                                        animatorSetlu.addListener(new AnimatorListener() {

                                            @Override
                                            public void onAnimationStart(Animator animation) {
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animation) {
                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                if (celebrityViewMap.get(actionUser.getActionTo()) != null) {
                                                    CelebrityView celebrityView0 = celebrityViewMap
                                                            .get(actionUser.getUid());
                                                    int i = data177.getActions().get(countci - 1).getUsers()
                                                            .indexOf(actionUser);
                                                    if (actionUser.getPosX() > (celebrityViewMap
                                                            .get(actionUser.getActionTo()))
                                                            .getActionX()) {

                                                        celebrityView0.leftsetImage(dunpai.get(i));
                                                        celebrityView0.rightsetImage(wuqi.get(i));
                                                        celebrityView0.leftdunpai();
                                                    } else {
                                                        celebrityView0.leftsetImage(wuqi.get(i));
                                                        celebrityView0.rightsetImage(dunpai.get(i));
                                                        celebrityView0.rightdunpai();
                                                    }
                                                }

                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animation) {
                                            }
                                        });

                                    }
                                }

                                break;
                            // Action 3 moves the actor and then puts it in the heal state for one
                            // second via HealTimer, setting its bar to the blood sent in this
                            // step.
                            case 3:
                                AnimatorSet animatorSetlu1 = new AnimatorSet();
                                Animator liananiamtr1 = setAnimate1(celebrityViewMap.get(actionUser.getUid()),
                                        (int) (posx * coefficientx), (int) ((4 - posy) * coefficienty), 3000);
                                animatorSetlu1.play(liananiamtr1);
                                animatorSetlu1.start();
                                animatorSetlu1.addListener(new AnimatorListener() {

                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (celebrityViewMap.get(actionUser.getUid()) != null) {
                                            celebrityViewMap.get(actionUser.getUid()).celebrityJiaxue(true);
                                            startHealTimer(celebrityViewMap.get(actionUser.getUid()), 1000);
                                            celebrityViewMap.get(actionUser.getUid()).setxuetiaoPro(actionUser.getBlood());
                                        }

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                    }
                                });
                                break;
                            default:
                                break;

                        }
                    } else {
                        // Step 0 sets each known fighter's starting blood bar without moving
                        // anyone.
                        if (celebrityViewMap.get(actionUser.getUid()) != null) {
                            celebrityViewMap.get(actionUser.getUid()).setxuetiaoPro(actionUser.getBlood());
                        }
                    }

                }// for Actionuser

                // Advances to the next step and reschedules after four seconds, matching the
                // longest move animation so that steps do not overlap.
                countci++;
                handler177.postDelayed(this, 4000);
            }
        }
    };

    @Subscribe
    public void Serviceto_gamecelebrity(BetRoundInfo roundInfo) throws IOException {
        // Dispatches on the packet's shId. 4 carries chat, 175 to 177 advance the round, 178
        // reports one stake and 179 delivers the next roster.
        switch (roundInfo.getShId()) {
            case 4:
                // Wraps the chat text with sender name and avatar as a type-1 danmaku.
                DanmakuEntity danmakuEntity = new DanmakuEntity();
                danmakuEntity.setType(1);
                danmakuEntity.setNickname(roundInfo.getNickname());
                danmakuEntity.setAvatar(roundInfo.getAvatar());
                danmakuEntity.setContent(roundInfo.getMsg());

                addRoomDanmaku(danmakuEntity);
                break;
            case 175:
                // Packet 175 starts a new betting round. It closes the last result, removes all
                // confetti, restores the betting layout and reopens betting.
                if (celebrity_win_dialog != null) {
                    celebrity_win_dialog.dismiss();
                }
                donghua.setVisibility(View.GONE);
                for (FlakeView view : flakeViews) {
                    view.pause();
                    donghua.removeView(view);
                }
                flakeViews.clear();
                beginGame(false, 1);
                isxiazhu = true;
                // The roster cached from the last 179 is applied here. This resets countci and
                // moves the fighter views back to their home cells.
                if (data179 != null) {
                    setiofoCelebrity(data179);
                }

                celebrity_win_dialog = null;
                bg = roundInfo.getBg();
                PromptUtils.showToast("开始下注", Toast.LENGTH_LONG);
                // getLimit is in seconds and is converted to milliseconds for the countdown.
                startBetCountdown(roundInfo.getLimit() * 1000L);
                break;
            case 176:
                PromptUtils.showToast("开盘", Toast.LENGTH_LONG);
                // The settle timer for this round runs for limit seconds, after which the result
                // dialog is built from data177.
                startSettleTimer(roundInfo.getLimit() * 1000L);
                // The ninth fighter view is shown only for rounds that have one. Its elapsed
                // counter restarts from zero when it appears.
                if (roundInfo.getHasJudge()) {
                    celebirtylist.get(8).setVisibility(View.VISIBLE);
                    HasJudgeTime = 0;
                } else {
                    celebirtylist.get(8).setVisibility(View.GONE);
                }
                if (roundInfo.getHasSe()) {
                    PromptUtils.showToast("小秘书参战，本局英雄战斗力将提升、获胜奖励翻倍。", Toast.LENGTH_LONG);
                    SeTime = 0;
                }
                break;

            case 177:
                // The fight script is stored before the step runnable is posted, since the
                // runnable reads it 100 ms later. The fight layout and backdrop are switched on in
                // the same pass.
                this.data177 = roundInfo;
                handler177.postDelayed(runnable, 100);
                beginGame(true, bg);
                JudgeDead = roundInfo.getJudgeDead();
                // countci is reset only by a roster rebuild, so this removes the new post when the
                // counter already equals the number of actions.
                if (countci == this.data177.getActions().size()) {
                    handler177.removeCallbacks(runnable);
                }
                Log.e("size", this.data177.getActions().size() + "!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                // All seat stake labels, coin pools and own per-seat totals are cleared here, so
                // the next round starts from zero.
                for (int i = 0; i < listusercelebrity.size(); i++) {
                    listusercelebrity.get(i).setuserCount("0金");
                    listusercelebrity.get(i).resetCoinPool();
                }
                yaicon1 = 0;
                yaicon2 = 0;
                yaicon3 = 0;
                yaicon4 = 0;
                yaicon5 = 0;
                yaicon6 = 0;
                yaicon7 = 0;
                yaicon8 = 0;
                sum = 0;
                celebrity_go_lin.setVisibility(View.GONE);
                celebrity_daojishi_lin.setVisibility(View.VISIBLE);
                break;
            case 178:
                // falg marks the stake as the user's own, which updates the luck text, plays the
                // stake sound and tells the seat animation whose coins they are.
                boolean falg = false;
                if (myuid.equals(String.valueOf(roundInfo.getUid()))) {
                    celebrity_xingyunzhi.setText("幸运值：" + roundInfo.getLucky());
                    if (musicEffectOpen) {
                        WarningMusic(7);
                    }
                    falg = true;
                }
                // Every stake, own or not, adds to the pool. Choice values 1..8 animate that seat,
                // and any other choice value animates nothing.
                dabaozang = dabaozang + roundInfo.getStakeCoin();
                celebtiry_dabaozang.setText(addComma(dabaozang + ""));
                if (roundInfo.getChoice() == 1) {

                    celebrityuser1.userYaZhuAnimation((int) roundInfo.getStakeCoin(), falg);
                } else if (roundInfo.getChoice() == 2) {
                    celebrityuser2.userYaZhuAnimation((int) roundInfo.getStakeCoin(), falg);
                } else if (roundInfo.getChoice() == 3) {
                    celebrityuser3.userYaZhuAnimation((int) roundInfo.getStakeCoin(), falg);
                } else if (roundInfo.getChoice() == 4) {
                    celebrityuser4.userYaZhuAnimation((int) roundInfo.getStakeCoin(), falg);
                } else if (roundInfo.getChoice() == 5) {
                    celebrityuser5.userYaZhuAnimation((int) roundInfo.getStakeCoin(), falg);
                } else if (roundInfo.getChoice() == 6) {
                    celebrityuser6.userYaZhuAnimation((int) roundInfo.getStakeCoin(), falg);
                } else if (roundInfo.getChoice() == 7) {
                    celebrityuser7.userYaZhuAnimation((int) roundInfo.getStakeCoin(), falg);

                } else if (roundInfo.getChoice() == 8) {
                    celebrityuser8.userYaZhuAnimation((int) roundInfo.getStakeCoin(), falg);
                }

                break;

            case 179:

                // The roster is only cached here; it takes effect at the next 175 packet.
                data179 = roundInfo;

                break;

            default:
                break;
        }

    }

    /**
     * Returns true and deducts the chip from the local balance only when the balance is positive,
     * strictly greater than the chip, and the own stake total plus the chip stays within
     * limitCoin. Example: limit 10000 with 9950 already staked and chip 100 gives 10050, so only
     * the over-limit toast shows. A balance of 5000 with chip 5000 fails the balance test.
     */
    public boolean setCelebrityinfo() {
        boolean falg = false;
        if ((mMUserCoin > 0) && (mMUserCoin > yaicon)) {
            sum = 0;
            // Sums the eight seat totals, including any restored from a snapshot by UserBetTimer,
            // before adding the new chip.
            sum = yaicon1 + yaicon2 + yaicon3 + yaicon4 + yaicon5 + yaicon6 + yaicon7 + yaicon8;
            sum = sum + yaicon;
            if (sum > limitCoin) {
                // 金币充足，但是超过上限
                PromptUtils.showToast("已超出上限~", Toast.LENGTH_LONG);
            } else {
                mMUserCoin = mMUserCoin - yaicon;
                myself_icon.setText(mMUserCoin + "");
                falg = true;
            }
        } else {
            // 金币不足
            final GameReadyGoldLack goldLack = new GameReadyGoldLack(this);
            goldLack.setTitleText("金币不足");
            goldLack.setBodyText("是否前往充值页面");
            goldLack.setCancelListener(new GameReadyGoldLack.CancleOnClickListener() {
                @Override
                public void onClick(View v) {
                    goldLack.dismissDialog();
                }
            });
            goldLack.setRechargeListener(new GameReadyGoldLack.RechargeOnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(GameCelebrityActivity.this, RechargeActivity.class));
                    goldLack.dismissDialog();
                }
            });

        }
        return falg;
    }

    /**
     * Sends one stake for a 1-based seat choice and a chip amount, with the room id parsed as a
     * long. Nothing is sent without a socket client.
     */
    public void Gambling(int choice, int coinPool) {
        if (mSocketClient != null) {
            JSONObject object = PacketBuilder.buildChoicePacket178(Long.valueOf(mRoomId), choice, coinPool);
            PacketSender.send(mSocketClient, Enums.MessageType.CELEBRITY.getMessageType(), this, object);
        }
    }

    /**
     * bo true switches to the fight layout and picks a backdrop from bg: 1 and 2 select two fixed
     * resources, and any other value a third. bo false restores the betting panels with the
     * default backdrop and ignores bg.
     */
    public void beginGame(boolean bo, int bg) {

        if (bo) {
            dadou_rel.setVisibility(View.VISIBLE);
            lin_yajinbi_user.setVisibility(View.VISIBLE);
            lin_yajinbi.setVisibility(View.GONE);
            lin_yajinbi_big.setVisibility(View.GONE);
            if (bg == 1) {
                GameResourceUtils.setLrsImageBackground(celebrity_bg, "celebrity_bg_yellow", 143);
            } else if (bg == 2) {
                GameResourceUtils.setLrsImageBackground(celebrity_bg, "celebrity_bg_red", 143);
            } else {
                GameResourceUtils.setLrsImageBackground(celebrity_bg, "celebrity_bg_blue", 143);
            }


        } else {
            dadou_rel.setVisibility(View.GONE);
            lin_yajinbi_user.setVisibility(View.GONE);
            lin_yajinbi.setVisibility(View.VISIBLE);
            lin_yajinbi_big.setVisibility(View.VISIBLE);
            GameResourceUtils.setLrsImageBackground(celebrity_bg, "celebrity_bg", 143);
        }
    }

    /**
     * Chat danmaku are queued on the helper built in initView; a null helper drops the entity.
     */
    private void addRoomDanmaku(DanmakuEntity mEntity) {
        if (mDanMuHelper != null) {
            mDanMuHelper.loadAndAddDanmaku(mEntity, false);
        }
    }

    /**
     * The keyboard is hidden only when the input method is active and a focused view with a window
     * token exists, so the calls below never see a null focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Sends a text chat packet to the room. Without a socket client the message is silently
     * skipped.
     */
    public void sendMessage(String message) {
        if (mSocketClient != null) {
            JSONObject object = PacketBuilder.buildChatPacket("txt", message, Long.valueOf(mRoomId));
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, object);
        }
    }

    /**
     * Builds, but does not start, a set moving the view's translationX and translationY together
     * from their current values to (x, y) pixels over time milliseconds. Translation is relative
     * to the view's layout position, so (0, 0) returns a view to where the layout put it.
     */
    public Animator setAnimate1(CelebrityView btcourView, int x, int y, int time) {
        AnimatorSet animatorSet1 = new AnimatorSet();
        ObjectAnimator x1 = ObjectAnimator.ofFloat(btcourView, "translationX", x);

        ObjectAnimator y1 = ObjectAnimator.ofFloat(btcourView, "translationY", y);

        animatorSet1.play(x1).with(y1);
        animatorSet1.setDuration(time);
        return animatorSet1;
    }

    /**
     * Same as setAnimate1 with a fixed four-second duration; the roster methods use it to move the
     * nine views back to their home cells.
     */
    public Animator setAnimate1fuwei(CelebrityView btcourView, int x, int y) {
        AnimatorSet animatorSet1 = new AnimatorSet();

        ObjectAnimator x1 = ObjectAnimator.ofFloat(btcourView, "translationX", x);

        ObjectAnimator y1 = ObjectAnimator.ofFloat(btcourView, "translationY", y);

        animatorSet1.play(x1).with(y1);
        animatorSet1.setDuration(4000);
        return animatorSet1;
    }

    /**
     * Rebuilds the fight roster from a 179 packet. It resets every mapped view with init, clears
     * the uid map and binds each player to view celebrity_viewK by resource name, where K is the
     * player's index. The roster must have at most nine entries, one per fighter view. Sex values,
     * seat numbers and full blood are recorded by uid, and the first eight players also fill the
     * stake seats.
     */
    public void setiofoCelebrity(BetRoundInfo data179) {
        if (data179.getSlist() != null) {
            countci = 0;

            if (celebrityViewMap != null) {

                for (long i : celebrityViewMap.keySet()) {
                    celebrityViewMap.get(i).init();
                }
                celebrityViewMap.clear();
            }

            for (SlistPlayer slistPlayer : data179.getSlist()) {
                CelebrityView celebrityView = (CelebrityView) findViewById((getResources()
                        .getIdentifier("celebrity_view" + data179.getSlist().indexOf(slistPlayer), "id", getPackageName())));
                // Fills the view from the player and then arms its drawables, with wuqi on the
                // left and dunpai on the right at the same index.
                celebrityView.stratLin(slistPlayer);
                celebrityView.hingAnim();
                celebrityView
                        .leftsetImage(wuqi.get(data179.getSlist().indexOf(slistPlayer)));

                celebrityView.rightsetImage(dunpai.get(data179.getSlist().indexOf(slistPlayer)));

                celebrityViewMap.put(slistPlayer.getUid(), celebrityView);
                celebrityViewMapsex.put(slistPlayer.getUid(), data179.getSlist().get(data179.getSlist().indexOf(slistPlayer)).getSex());
                celebrityViewMapnum.put(slistPlayer.getUid(), (data179.getSlist().indexOf(slistPlayer) + 1));
                if (celebrityViewMap.get(slistPlayer.getUid()) != null) {
                    celebrityViewMap.get(slistPlayer.getUid()).setxuetiaoPro(100);
                }

                // Home cells in grid steps: view0 (0,0), view1 (2,0), view2 (4,0), view3 (4,2),
                // view4 (4,4), view5 (2,4), view6 (0,4), view7 (0,2) and view8 at the centre
                // (2,2). These moves are started again for every player in the loop.
                AnimatorSet animatorSetlu = new AnimatorSet();
                Animator liananiamtr = setAnimate1fuwei(celebirtylist.get(0), 0, 0);
                animatorSetlu.play(liananiamtr);
                animatorSetlu.start();
                Animator liananiamtr1 = setAnimate1fuwei(celebirtylist.get(1), (int) (coefficientx * 2),
                        (int) (coefficienty * 0));
                animatorSetlu.play(liananiamtr1);
                animatorSetlu.start();
                Animator liananiamtr2 = setAnimate1fuwei(celebirtylist.get(2), (int) (coefficientx * 4),
                        (int) (coefficienty * 0));
                animatorSetlu.play(liananiamtr2);
                animatorSetlu.start();
                Animator liananiamtr3 = setAnimate1fuwei(celebirtylist.get(3), (int) (coefficientx * 4),
                        (int) (coefficienty * 2));
                animatorSetlu.play(liananiamtr3);
                animatorSetlu.start();
                Animator liananiamtr4 = setAnimate1fuwei(celebirtylist.get(4), (int) (coefficientx * 4),
                        (int) (coefficienty * 4));
                animatorSetlu.play(liananiamtr4);
                animatorSetlu.start();
                Animator liananiamtr5 = setAnimate1fuwei(celebirtylist.get(5), (int) (coefficientx * 2),
                        (int) (coefficienty * 4));
                animatorSetlu.play(liananiamtr5);
                animatorSetlu.start();
                Animator liananiamtr6 = setAnimate1fuwei(celebirtylist.get(6), (int) (coefficientx * 0),
                        (int) (coefficienty * 4));
                animatorSetlu.play(liananiamtr6);
                animatorSetlu.start();
                Animator liananiamtr7 = setAnimate1fuwei(celebirtylist.get(7), (int) (coefficientx * 0),
                        (int) (coefficienty * 2));
                animatorSetlu.play(liananiamtr7);
                animatorSetlu.start();
                Animator liananiamtr8 = setAnimate1fuwei(celebirtylist.get(8), (int) (coefficientx * 2),
                        (int) (coefficienty * 2));
                animatorSetlu.play(liananiamtr8);
                animatorSetlu.start();
                // Only the first eight players get stake seats; a ninth entry gets only a fighter
                // view.
                if (data179.getSlist().indexOf(slistPlayer) < 8) {
                    Log.e("aaaaaaaaaaaaaaaaaaa", slistPlayer.getUid() + "");
                    listusercelebrity.get(data179.getSlist().indexOf(slistPlayer)).setuserPeilv("赔率:" + slistPlayer.getRate());
                    listusercelebrity.get(data179.getSlist().indexOf(slistPlayer)).setAuid(slistPlayer.getUid());
                    listusercelebrity.get(data179.getSlist().indexOf(slistPlayer)).setusernum((data179.getSlist().indexOf(slistPlayer) + 1) + "");
                    listusercelebrity.get(data179.getSlist().indexOf(slistPlayer)).setuserName(data179.getSlist().get(data179.getSlist().indexOf(slistPlayer)).getName());
                    listusercelebrity.get(data179.getSlist().indexOf(slistPlayer)).setuserHing(data179.getSlist().get(data179.getSlist().indexOf(slistPlayer)).getAvatar());
                    GlideImageLoader.loadHeadImage(listhing.get(data179.getSlist().indexOf(slistPlayer)), slistPlayer.getAvatar());
                }
            }
        }
    }

    /**
     * Snapshot version of setiofoCelebrity for BetRecord players. It binds views through
     * stratLin2, fills the same maps and seats, and also shows the user's luck value. The luck
     * text is updated even when the snapshot has no player list.
     */
    public void setiofoCelebrity2(BetRecord roomInfo) {
        if (roomInfo.getSlist() != null) {
            countci = 0;
            if (celebrityViewMap != null) {

                for (long i : celebrityViewMap.keySet()) {
                    celebrityViewMap.get(i).init();
                }
                celebrityViewMap.clear();
            }

            for (StakePlayer slistPlayer : roomInfo.getSlist()) {
                Log.e("bbbbbbbbbbbbbbb", slistPlayer.getUid() + "");
                // The map was just cleared, so this lookup finds a view only for a uid bound
                // earlier in this same loop.
                if (celebrityViewMap.get(slistPlayer.getUid()) != null) {
                    celebrityViewMap.get(slistPlayer.getUid()).setxuetiaoPro(100);
                }

                AnimatorSet animatorSetlu = new AnimatorSet();
                Animator liananiamtr = setAnimate1fuwei(celebirtylist.get(0), 0, 0);
                animatorSetlu.play(liananiamtr);
                animatorSetlu.start();
                Animator liananiamtr1 = setAnimate1fuwei(celebirtylist.get(1), (int) (coefficientx * 2),
                        (int) (coefficienty * 0));
                animatorSetlu.play(liananiamtr1);
                animatorSetlu.start();
                Animator liananiamtr2 = setAnimate1fuwei(celebirtylist.get(2), (int) (coefficientx * 4),
                        (int) (coefficienty * 0));
                animatorSetlu.play(liananiamtr2);
                animatorSetlu.start();
                Animator liananiamtr3 = setAnimate1fuwei(celebirtylist.get(3), (int) (coefficientx * 4),
                        (int) (coefficienty * 2));
                animatorSetlu.play(liananiamtr3);
                animatorSetlu.start();
                Animator liananiamtr4 = setAnimate1fuwei(celebirtylist.get(4), (int) (coefficientx * 4),
                        (int) (coefficienty * 4));
                animatorSetlu.play(liananiamtr4);
                animatorSetlu.start();
                Animator liananiamtr5 = setAnimate1fuwei(celebirtylist.get(5), (int) (coefficientx * 2),
                        (int) (coefficienty * 4));
                animatorSetlu.play(liananiamtr5);
                animatorSetlu.start();
                Animator liananiamtr6 = setAnimate1fuwei(celebirtylist.get(6), (int) (coefficientx * 0),
                        (int) (coefficienty * 4));
                animatorSetlu.play(liananiamtr6);
                animatorSetlu.start();
                Animator liananiamtr7 = setAnimate1fuwei(celebirtylist.get(7), (int) (coefficientx * 0),
                        (int) (coefficienty * 2));
                animatorSetlu.play(liananiamtr7);
                animatorSetlu.start();
                Animator liananiamtr8 = setAnimate1fuwei(celebirtylist.get(8), (int) (coefficientx * 2),
                        (int) (coefficienty * 2));
                animatorSetlu.play(liananiamtr8);
                animatorSetlu.start();

                CelebrityView celebrityView = (CelebrityView) findViewById((getResources().getIdentifier(
                        "celebrity_view" + roomInfo.getSlist().indexOf(slistPlayer), "id", getPackageName())));
                celebrityView.stratLin2(slistPlayer);
                celebrityView.hingAnim();
                celebrityView.leftsetImage(wuqi.get(roomInfo.getSlist().indexOf(slistPlayer)));

                celebrityView.rightsetImage(dunpai.get(roomInfo.getSlist().indexOf(slistPlayer)));

                celebrityViewMap.put(slistPlayer.getUid(), celebrityView);
                celebrityViewMapsex.put(slistPlayer.getUid(), roomInfo.getSlist().get(roomInfo.getSlist().indexOf(slistPlayer)).getSex());
                celebrityViewMapnum.put(slistPlayer.getUid(), (roomInfo.getSlist().indexOf(slistPlayer) + 1));
                if (roomInfo.getSlist().indexOf(slistPlayer) < 8) {
                    listusercelebrity.get(roomInfo.getSlist().indexOf(slistPlayer)).setAuid(slistPlayer.getUid());
                    listusercelebrity.get(roomInfo.getSlist().indexOf(slistPlayer)).setuserPeilv("赔率:" + slistPlayer.getRate());
                    listusercelebrity.get(roomInfo.getSlist().indexOf(slistPlayer)).setusernum((roomInfo.getSlist().indexOf(slistPlayer) + 1) + "");
                    listusercelebrity.get(roomInfo.getSlist().indexOf(slistPlayer)).setuserName(roomInfo.getSlist().get(roomInfo.getSlist().indexOf(slistPlayer)).getName());
                    listusercelebrity.get(roomInfo.getSlist().indexOf(slistPlayer)).setuserHing(roomInfo.getSlist().get(roomInfo.getSlist().indexOf(slistPlayer)).getAvatar());
                    GlideImageLoader.loadHeadImage(listhing.get(roomInfo.getSlist().indexOf(slistPlayer)), slistPlayer.getAvatar());

                }
            }
        }
        celebrity_xingyunzhi.setText("幸运值：" + roomInfo.getLucky());

    }

    /**
     * Parses the digits as a double and groups them by thousands. Example: "1234567" becomes
     * "1,234,567". Non-numeric input makes Double.parseDouble throw NumberFormatException.
     */
    public static String addComma(String number) {
        return new DecimalFormat(",###").format(Double.parseDouble(number));
    }

    /**
     * true releases any existing player, creates a fresh looping one from the raw track, seeks to
     * the saved offset and starts it at full volume. false saves the current offset and stops the
     * player without releasing it.
     */
    public void setGameBg(boolean isActive) {
        if (isActive) {
            if (bgmPlayerBG != null) {
                // 由于背景音比较特殊，所以要从新设定begin 之前暂停的位置
                bgmPlayerBG.release();
                bgmPlayerBG = MediaPlayer.create(this, R.raw.celebrity_bg);
                bgmPlayerBG.seekTo(mCurrentPosition);
                bgmPlayerBG.start();
                bgmPlayerBG.setVolume(1, 1);
                bgmPlayerBG.setLooping(true);
            } else {
                bgmPlayerBG = MediaPlayer.create(this, R.raw.celebrity_bg);
                bgmPlayerBG.seekTo(mCurrentPosition);
                bgmPlayerBG.start();
                bgmPlayerBG.setVolume(1, 1);
                bgmPlayerBG.setLooping(true);
            }

        } else {
            if (bgmPlayerBG != null) {
                mCurrentPosition = bgmPlayerBG.getCurrentPosition();
                bgmPlayerBG.stop();
            }
        }
    }

    /**
     * Plays the sound stored under key redId (1..8, see initView) at full volume on both channels,
     * priority 1, no loop and normal rate. It is skipped while backgrounded or when effects are
     * off.
     */
    public void WarningMusic(final int redId) {
        if (!isHouTai) {
            if (musicEffectOpen) {
                mSoundPool.play(mSoundMap.get(redId), 1, 1, 1, 0, 1);
            }

        }

    }


    /**
     * One-shot timer for the BetRecord snapshot. When it finishes, it replays the room's stakes on
     * the seats and restores the user's own per-seat totals.
     */
    class UserBetTimer extends CountDownTimer {
        BetRecord roomInfo;

        public UserBetTimer(long millisInFuture, long countDownInterval, BetRecord roomInfo) {
            super(millisInFuture, countDownInterval);
            this.roomInfo = roomInfo;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Each seat's grand total becomes one chip animation of the highest tier it reaches.
            // Example: 250 plays a 100 chip and 7200 plays a 5000 chip; values below 10 play
            // nothing.
            for (int i = 0; i < roomInfo.getGrandTotal().size(); i++) {
                Integer value = roomInfo.getGrandTotal().get(i);
                if ((value >= 10) && (value < 100)) {
                    listusercelebrity.get(i).userYaZhuAnimation(10, false);
                } else if ((value >= 100) && (value < 1000)) {
                    listusercelebrity.get(i).userYaZhuAnimation(100, false);
                } else if ((value >= 1000) && (value < 5000)) {
                    listusercelebrity.get(i).userYaZhuAnimation(1000, false);
                } else if (value >= 5000) {
                    listusercelebrity.get(i).userYaZhuAnimation(5000, false);
                }

            }

            for (int i = 0; i < roomInfo.getStakes().size(); i++) {
                int coinPool = roomInfo.getStakes().get(i).getCoin();
                // Stake choices are 1-based, so choice - 1 indexes both the seat view list and the
                // money label list.
                listusercelebrity.get(roomInfo.getStakes().get(i).getChoice() - 1).setuserCount(coinPool + "金");
                list_user_money.get(roomInfo.getStakes().get(i).getChoice() - 1).setText(coinPool + "");
                list_user_money.get(roomInfo.getStakes().get(i).getChoice() - 1).setVisibility(View.VISIBLE);
                if ((coinPool >= 10) && (coinPool < 100)) {
                    listusercelebrity.get(roomInfo.getStakes().get(i).getChoice() - 1).userYaZhuAnimation(10, true);
                } else if ((coinPool >= 100) && (coinPool < 1000)) {
                    listusercelebrity.get(roomInfo.getStakes().get(i).getChoice() - 1).userYaZhuAnimation(100, true);
                } else if ((coinPool >= 1000) && (coinPool < 5000)) {
                    listusercelebrity.get(roomInfo.getStakes().get(i).getChoice() - 1).userYaZhuAnimation(1000, true);
                } else if (coinPool >= 5000) {
                    listusercelebrity.get(roomInfo.getStakes().get(i).getChoice() - 1).userYaZhuAnimation(5000, true);
                }
                // Restoring yaicon1..yaicon8 from the server lets setCelebrityinfo count stakes
                // placed before the snapshot against limitCoin.
                if (roomInfo.getStakes().get(i).getChoice() == 1) {
                    yaicon1 = roomInfo.getStakes().get(i).getCoin();
                } else if (roomInfo.getStakes().get(i).getChoice() == 2) {
                    yaicon2 = roomInfo.getStakes().get(i).getCoin();
                } else if (roomInfo.getStakes().get(i).getChoice() == 3) {
                    yaicon3 = roomInfo.getStakes().get(i).getCoin();
                } else if (roomInfo.getStakes().get(i).getChoice() == 4) {
                    yaicon4 = roomInfo.getStakes().get(i).getCoin();
                } else if (roomInfo.getStakes().get(i).getChoice() == 5) {
                    yaicon5 = roomInfo.getStakes().get(i).getCoin();
                } else if (roomInfo.getStakes().get(i).getChoice() == 6) {
                    yaicon6 = roomInfo.getStakes().get(i).getCoin();
                } else if (roomInfo.getStakes().get(i).getChoice() == 7) {
                    yaicon7 = roomInfo.getStakes().get(i).getCoin();
                } else if (roomInfo.getStakes().get(i).getChoice() == 8) {
                    yaicon8 = roomInfo.getStakes().get(i).getCoin();
                }

            }

        }
    }


    /**
     * One-shot timer started by heal actions. When it finishes, it clears celebrityJiaxue on all
     * nine fighter views, not only the one it was created with.
     */
    class HealTimer extends CountDownTimer {
        CelebrityView view;

        public HealTimer(long millisInFuture, long countDownInterval, CelebrityView view) {
            super(millisInFuture, countDownInterval);
            this.view = view;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            for (int i = 0; i < celebirtylist.size(); i++) {
                celebirtylist.get(i).celebrityJiaxue(false);

            }

        }
    }

    /**
     * Runs for the settle limit of packet 176. When it finishes, it shows the round result once
     * per round, guarded by celebrity_win_dialog being null and data177 being set.
     */
    class SettleTimer extends CountDownTimer {

        public SettleTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {

        }

        public void onFinish() {
            if (celebrity_win_dialog == null) {

                if (data177 != null) {
                    // Makes the confetti container visible and adds ten views of five flakes each,
                    // all kept in flakeViews so packet 175 can remove them.
                    for (int i = 0; i < 10; i++) {
                        donghua.setVisibility(View.VISIBLE);
                        flakeView = new FlakeView(GameCelebrityActivity.this, "caidai");
                        donghua.addView(flakeView);
                        flakeViews.add(flakeView);
                        flakeView.addFlakes(5);
                        flakeView.setLayerType(View.LAYER_TYPE_NONE, null);

                    }
                    // The winner is named by the 1-based seat number recorded for the lottery uid
                    // in the roster.
                    String winner = celebrityViewMapnum.get(data177.getLotteryId()) + "";
                    String content;
                    // Zero income and zero lucky coins give the no-reward text. When JudgeDead is
                    // true, the sum is shown with a breakdown; for example, income 300 and lucky
                    // 50 show 350 (300+50). Otherwise only the income is shown.
                    if (data177.getIncome() == 0 && data177.getLuckyCoin() == 0) {
                        content = "本局你未获得任何奖励";
                    } else if (JudgeDead) {
                        content = "赢取" + (data177.getIncome() + data177.getLuckyCoin()) +
                                "(" + data177.getIncome() + "+" + data177.getLuckyCoin() + ")金币！";

                    } else {
                        content = "赢取" + data177.getIncome() + "金币！";
                    }
                    celebrity_win_dialog = new CelebrityWinDialog(content, JudgeDead, winner, GameCelebrityActivity.this, data177.getIncome(), data177.getLotteryId());

                    // The pool display takes the round's total coins. Own stake labels are emptied
                    // and initData reloads the balance after the payout.
                    dabaozang = data177.getAllCoin();
                    celebtiry_dabaozang.setText(addComma(dabaozang + ""));
                    for (int i = 0; i < list_user_money.size(); i++) {
                        list_user_money.get(i).setText("");
                    }
                    initData();
                }
            }
        }
    }

    /**
     * Drives the betting overlay. It shows the remaining whole seconds each tick and, in the last
     * three seconds, a red numeral with the countdown tick sound. Betting closes in the first of
     * those windows.
     */
    class BetCountdownTimer extends CountDownTimer {

        public BetCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            celebrity_daojishi_lin.setVisibility(View.VISIBLE);
            // Remaining milliseconds are truncated to whole seconds; for example, 14,600 shows 14.
            numberView.setNumber((int) (millisUntilFinished / 1000));
            // The bounds are exclusive on both ends. With one-second ticks, a tick at about 3,980
            // ms falls in this window, clears isxiazhu and shows numeral 3; the later windows show
            // 2 and 1 without touching the flag.
            if ((millisUntilFinished > 3000) && (millisUntilFinished < 4000)) {
                if (musicEffectOpen) {
                    WarningMusic(8);
                }
                isxiazhu = false;
                celebrity_daojishi_lin.setVisibility(View.GONE);
                all_lin_zhegai.setVisibility(View.VISIBLE);
                celebrity_go_lin.setVisibility(View.VISIBLE);
                daojishi_image.setImageResource(R.drawable.celebrity_rednum_3);
            } else if ((millisUntilFinished > 2000) && (millisUntilFinished < 3000)) {
                if (musicEffectOpen) {
                    WarningMusic(8);
                }
                celebrity_daojishi_lin.setVisibility(View.GONE);
                all_lin_zhegai.setVisibility(View.VISIBLE);
                celebrity_go_lin.setVisibility(View.VISIBLE);
                daojishi_image.setImageResource(R.drawable.celebrity_rednum_2);
            } else if ((millisUntilFinished > 1000) && (millisUntilFinished < 2000)) {
                if (musicEffectOpen) {
                    WarningMusic(8);
                }
                celebrity_daojishi_lin.setVisibility(View.GONE);
                celebrity_go_lin.setVisibility(View.VISIBLE);
                all_lin_zhegai.setVisibility(View.VISIBLE);
                daojishi_image.setImageResource(R.drawable.celebrity_rednum_1);
            }
        }

        /**
         * Shows the go image and 0. The overlay is made visible and then hidden again in the same
         * pass, so it ends hidden.
         */
        public void onFinish() {
            celebrity_daojishi_lin.setVisibility(View.VISIBLE);
            all_lin_zhegai.setVisibility(View.VISIBLE);
            celebrity_go_lin.setVisibility(View.GONE);
            daojishi_image.setImageResource(R.drawable.celebrity_go_image);
            numberView.setNumber(0);
            all_lin_zhegai.setVisibility(View.GONE);
        }
    }

}
