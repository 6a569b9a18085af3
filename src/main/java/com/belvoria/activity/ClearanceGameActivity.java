/*
 * Runs a two-player grid game screen. It joins a game room over the app's socket, joins a GCloud
 * voice room named after the same room id, and draws an 8-column board whose data arrives as
 * EventBus messages. Type 320 rebuilds the board and player info, 322 merges per-player state and
 * restarts the round countdown, and 321 shows a result dialog, then opens MoregameActivity three
 * seconds later. Cell taps go back to the server as coordinate packets. The mic button toggles the
 * voice engine and sends a mic-state packet that comes back as BattleBean events.
 */
package com.belvoria.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.tencent.gcloud.voice.IGCloudVoiceNotify;
import com.belvoria.R;
import com.belvoria.adapter.ClearanceAdapter;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.ClearanceBean;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.utils.VoicePollTask;
import com.belvoria.lib.widget.ClearanceTextView;

import java.io.File;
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

/**
 * Acts as its own click listener for the quit and mic buttons; onClick picks the action by view
 * id.
 */
public class ClearanceGameActivity extends AppCompatActivity implements View.OnClickListener

{

    private BaseApplication mBaseApplication;
    private SocketClient mSocketClient;
    private String mRoomId;
    private RelativeLayout mAnimal_red, mAnimal_blue;
    private ImageView mAnimal_iv_mac, mAnimal_iv_red_sp, mAnimal_iv_blue_sp, five_iv_red_icon, five_iv_blue_icon;
    private TextView animal_tv_red_name, animal_tv_blue_name;
    private SoundPool mSoundPool;  //音频池
    /**
     * Keys 1 and 2 hold the tap and mine sounds, and keys 3 and 4 the loss and win sounds loaded
     * in loadMusic; values are SoundPool sound ids.
     */
    private HashMap<Integer, Integer> mSoundMap = new HashMap<Integer, Integer>();//存放音频容器
    private GridLayoutManager mLinearLayoutManager;
    Boolean islei = false;
    /**
     * Uids of actor 0 (red, left) and actor 1 (blue, right). Both stay 0 until a 320 message with
     * at least two actors arrives, so any earlier mic event lands on the blue side.
     */
    long leftuid = 0, rightuid = 0;

    ClearanceAdapter clearanceAdapter;
    RecyclerView clearanceRecyclerview;
    /**
     * Cleared and refilled in place on each 320 message; this same list object was handed to the
     * adapter in initData.
     */
    List<ClearanceBean.ClearanceActor> Allactors = new ArrayList<>();

    /**
     * Read by the countdown on every tick, so a new value shows within a second.
     */
    int MineCnt = 0;
    /**
     * True while mic and speaker are on. It starts true and setRoomInfo sets it true again when it
     * opens both.
     */
    boolean kaiguan = true;
    private ImageView five_iv_quit_room;
    private TextView title_tishi_text;
    private ResultCountTimer resultCountTimer;
    private Timer pollTimer;
    private Timer resultTimer;
    /**
     * Guards userQuitRoom so the quit packet, voice-room quit and sound pool release happen once
     * per instance.
     */
    private boolean hasQuitRoom = false;
    private ClearanceTextView clearnce_tv_left, clearnce_tv_right;
    private String mUserID;
    private final static String TAG = "[API]";
    private static TextView _logTVSvrInfo = null;
    private static TextView _logTV_OffLine = null;

    private final static String appID = "YOUR_GCLOUD_APP_ID";
    private final static String appKey = "YOUR_GCLOUD_APP_KEY";
    /**
     * Computed once when the class loads, so every instance in the process shares the same id.
     */
    private final static String openID = Long.toString(System.currentTimeMillis());

    private static boolean _bEngineInit = false;
    /**
     * Static so the static notify listener can reach it, and so later instances reuse the engine
     * set up by the first.
     */
    private static GCloudVoiceEngine engine = null;
    /**
     * Overwritten with the room id in onCreate; the join and quit calls both use it.
     */
    private static String _roomName = "cz-test";

    private static String _recordingPath;
    private static String _downloadPath;
    private static String _fileID;

    private int RED = 1;
    private int BLUE = 2;
    /**
     * Stays -1 unless the user's id matches actor 0 (RED) or actor 1 (BLUE) in setUserInfo.
     */
    private int myIden = -1;
    ClearanceBean.ClearanceActor actorsBeanleft, actorsBeanright;
    /**
     * Per-player state keyed by uid. 322 messages merge into it, so a uid missing from a message
     * keeps its previous list.
     */
    private Map<Long, List<Integer>> tempmap = new HashMap<Long, List<Integer>>();

    /**
     * Board cells flattened row by row from the 320 map. A cell's index here is the position the
     * tap listener turns into coordinates.
     */
    List<List<Integer>> lists = new ArrayList();
    /**
     * Sent in the quit packet built by userQuitRoom.
     */
    int gameType = 145;
    ClearanceBean.ClearanceActor actorsBean;
    List<ClearanceBean.ClearanceActor> actors;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order below matters: views must be bound before initData uses the RecyclerView and
        // before setRoomInfo sets the mic icon, and the sound pool only exists after loadMusic, so
        // sounds cannot play before that.
        super.onCreate(savedInstanceState);
        //初始化语音
        GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);
//        全屏显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Window flags are set before setContentView so the layout is inflated into a
            // full-screen window.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_clearnce);
        getSupportActionBar().hide();
        // The room id must be numeric: it is parsed with Integer.parseInt here and Long.valueOf
        // later, and either throws NumberFormatException on other text.
        mRoomId = getIntent().getStringExtra("roomId");
        _roomName = String.valueOf(mRoomId);
        mUserID = String.valueOf(UserUtils.getUserId());
        mBaseApplication = BaseApplication.getApplication();
        mSocketClient = mBaseApplication.getClient();
        if (mSocketClient != null) {
            JSONObject jsonObject = PacketBuilder.buildRoomEnterPacket(Integer.parseInt(mRoomId));
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, jsonObject);
        }

        bindViews();
        initData();
        setRoomInfo();
        loadMusic();
    }

    //加载声音
    private void loadMusic() {

        //声明SoundPool
        mSoundPool = new SoundPool(4, AudioManager.STREAM_SYSTEM, 5);

        String[] sounds = {"battle_loser", "battle_win",};
        // Index i maps to key i + 3, so "battle_loser" gets key 3 and "battle_win" gets key 4, the
        // keys gameOver plays for a loss and for a win or draw.
        for (int i = 0; i < sounds.length; i++) {
            String path2 = GameResourceUtils.getLrsSoundPath(sounds[i], 151);
            int sound = mSoundPool.load(path2, 1);
            mSoundMap.put(i + 3, sound);
        }
        mSoundMap.put(1, mSoundPool.load(this, R.raw.clearance_longclick, 1));
        mSoundMap.put(2, mSoundPool.load(this, R.raw.clearance_clicklei, 1));
    }

    private void setRoomInfo() {
        // engine and the flag are static, so only the first instance in the process initializes
        // the engine. Every instance polls it while it lives and joins the room.
        if (!_bEngineInit) {
            {
                // The flag is set before setup, so a later instance skips this block even if a
                // call inside it throws.
                _bEngineInit = true;
                engine = GCloudVoiceEngine.getInstance();

                engine.SetAppInfo(appID, appKey, openID);

                engine.Init();
                engine.SetMode(0);
                PlaceholderFragment.GCloudNotifyListener notifyListener = new PlaceholderFragment.GCloudNotifyListener();
                engine.SetNotify(notifyListener);

                // Recording and download files sit in the app's private files directory.
                File f1 = new File(getFilesDir(), "recording.dat");
                File f2 = new File(getFilesDir(), "download.dat");
                _recordingPath = f1.getAbsolutePath();
                _downloadPath = f2.getAbsolutePath();

            }

        }
        // Poll runs on the main thread. The timer fires every 500 ms after a 500 ms delay.
        TimerTask task = VoicePollTask.of(engine);
        pollTimer = new Timer(true);
        pollTimer.schedule(task, 500, 500);
        // Joins the team voice room named after the game room; OnJoinRoom later opens speaker and
        // mic again.
        engine.JoinTeamRoom(_roomName, 10000);
        kaiguan = true;
        mAnimal_iv_mac.setImageResource(R.drawable.check_battle_mai_yes);
        // Sends the same 219 packet as the unmute branch of onClick, so the server learns this
        // user's mic is on, matching kaiguan above.
        if (mSocketClient != null) {
            JSONObject json2 = PacketBuilder.buildUidRoomPacket219(Long.valueOf(mUserID), Long.valueOf(mRoomId));
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, json2);
        }

        engine.OpenMic();
        engine.OpenSpeaker();
    }

    private void initData() {
        // Registers both @Subscribe methods; onDestroy unregisters before anything else.
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().addActivity(this);
        clearanceAdapter = new ClearanceAdapter(this, lists, tempmap, Allactors);
        clearanceRecyclerview.setHasFixedSize(true);
        // Eight columns, matching the position % 8 and position / 8 split in the tap listener.
        mLinearLayoutManager = new GridLayoutManager(this, 8);
        mLinearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        clearanceRecyclerview.setLayoutManager(mLinearLayoutManager);
        clearanceRecyclerview.setAdapter(clearanceAdapter);
    }


    /**
     * Main-thread handler keyed by msg.what. Case 1 polls the engine; cases 2 to 4 log server info
     * and write it to the static log views only when they are not null.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    engine.Poll();
                    break;
                case 2:
                    String roomInfo = (String) msg.obj;
                    Log.i(TAG, "Get roominfo from svr , roominfo=" + roomInfo);
                    if (_logTVSvrInfo != null) {
                        _logTVSvrInfo.setText("Get roominfo from svr success , roominfo=" + roomInfo);
                    }
                    break;
                case 3:
                    String roomErrInfo = (String) msg.obj;
                    Log.i(TAG, "Get roominfo from svr, roominfo=  " + roomErrInfo);
                    if (_logTVSvrInfo != null) {
                        _logTVSvrInfo.setText("Get roominfo from svr Error with  " + roomErrInfo);
                    }
                    break;
                case 4:
                    String authKey = (String) msg.obj;
                    Log.i(TAG, "Get AuthKey from svr");
                    if (_logTV_OffLine != null) {
                        _logTV_OffLine.setText("Get authkey from svr, authkey:" + authKey);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void bindViews() {
        mAnimal_iv_mac = (ImageView) findViewById(R.id.animal_iv_mac);
        mAnimal_iv_red_sp = (ImageView) findViewById(R.id.animal_iv_red_sp);
        mAnimal_iv_blue_sp = (ImageView) findViewById(R.id.animal_iv_blue_sp);
        mAnimal_red = (RelativeLayout) findViewById(R.id.animal_rl_red);
        mAnimal_blue = (RelativeLayout) findViewById(R.id.animal_rl_blue);
        five_iv_quit_room = (ImageView) findViewById(R.id.five_iv_quit_room);
        five_iv_red_icon = (ImageView) findViewById(R.id.five_iv_red_icon);
        five_iv_blue_icon = (ImageView) findViewById(R.id.five_iv_blue_icon);
        animal_tv_red_name = (TextView) findViewById(R.id.animal_tv_red_name);
        animal_tv_blue_name = (TextView) findViewById(R.id.animal_tv_blue_name);
        clearanceRecyclerview = (RecyclerView) findViewById(R.id.clearanceRecyclerview);
        title_tishi_text = (TextView) findViewById(R.id.title_tishi_text);
        clearnce_tv_left = (ClearanceTextView) findViewById(R.id.clearnce_tv_left);
        clearnce_tv_right = (ClearanceTextView) findViewById(R.id.clearnce_tv_right);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.fivegame_bg);

        // Both backgrounds come from the game resources by name, with the same 151 argument as the
        // sound paths.
        GameResourceUtils.setLrsImageBackground(relativeLayout, "littlegame_clearance_bg", 151);

        LinearLayout qipanLayout = (LinearLayout) findViewById(R.id.fivegame_qipan);

        GameResourceUtils.setLrsImageBackground(qipanLayout, "littlegame_qipan_bg", 151);
        five_iv_quit_room.setOnClickListener(this);
        mAnimal_iv_mac.setOnClickListener(this);
        setNetImageResource();

    }

    private void setNetImageResource() {
    }

    @Override
    protected void onDestroy() {
        //取消EventBus注册
        EventBus.getDefault().unregister(this);
        //销毁时移除Activity
        ActivityStack.getInstance().removeActivity(this);
        //退出房间
        userQuitRoom();
        // Stops the 500 ms poll task from calling the engine after the room has been quit.
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        if (resultTimer != null) {
            // Cancels a pending result navigation so it cannot start MoregameActivity after this
            // activity is destroyed.
            resultTimer.cancel();
        }
        super.onDestroy();


    }

    public void userQuitRoom() {
        // The quit confirm runs this and then finish(), so the call from onDestroy returns here
        // without sending a second quit packet.
        if (hasQuitRoom) {
            return;
        }
        hasQuitRoom = true;
        if (mSocketClient != null) {
            JSONObject jsonObject = PacketBuilder.buildRoomTypePacket(Long.valueOf(mRoomId), gameType);
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, jsonObject);
            //存

            SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();


        }
        if (engine != null) {
            engine.QuitRoom(_roomName, 10000);
        }
        if (mSoundPool != null) {
            // After release, the sounds in mSoundMap can no longer be played.
            mSoundPool.release();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.five_iv_quit_room://退出房间
                quit_giveUp();
                break;

            case R.id.animal_iv_mac://语音开关
                // Muting sends the 241 packet, closes speaker and mic, and greys this user's own
                // side icon; unmuting does the reverse with the 219 packet.
                if (kaiguan) {
                    if (mSocketClient != null) {
                        JSONObject jsonObject = PacketBuilder.buildUidRoomPacket241(Long.valueOf(mUserID), Long.valueOf(mRoomId));
                        PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, jsonObject);
                    }
                    mAnimal_iv_mac.setImageResource(R.drawable.check_battle_mai_no);
                    kaiguan = false;
                    engine.CloseSpeaker();
                    engine.CloseMic();
                    // The user's own side is red only if their id equals leftuid; any other id,
                    // including before leftuid is known, updates the blue icon.
                    if (mUserID.equals(String.valueOf(leftuid)))
                        mAnimal_iv_red_sp.setImageResource(R.drawable.battle_mai_no);
                    else
                        mAnimal_iv_blue_sp.setImageResource(R.drawable.battle_mai_no);
                } else {
                    if (mSocketClient != null) {
                        JSONObject json3 = PacketBuilder.buildUidRoomPacket219(Long.valueOf(mUserID), Long.valueOf(mRoomId));
                        PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, json3);
                    }
                    kaiguan = true;
                    mAnimal_iv_mac.setImageResource(R.drawable.check_battle_mai_yes);
                    engine.OpenMic();
                    engine.OpenSpeaker();
                    if (mUserID.equals(String.valueOf(leftuid)))
                        mAnimal_iv_red_sp.setImageResource(R.drawable.battle_mai_yes);
                    else
                        mAnimal_iv_blue_sp.setImageResource(R.drawable.battle_mai_yes);
                }
                break;
        }
    }

    private void quit_giveUp() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The layout is set on the dialog's window after show(), and its views are looked up only
        // after that.
        dialog.getWindow().setContentView(R.layout.animal_quit_giveup);
        TextView animal_msg = (TextView) dialog.findViewById(R.id.animal_msg);
        TextView animal_cancle = (TextView) dialog.findViewById(R.id.animal_cancle);
        TextView animal_confirm = (TextView) dialog.findViewById(R.id.animal_confirm);
        animal_msg.setText("中途退出会受到相应积分／金币惩罚\n确定退出？");

        animal_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        animal_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Quits the room before finish() so the quit packet goes out while the socket and
                // engine are still in use by this screen.
                userQuitRoom();
                finish();
            }
        });
    }

    @Subscribe
    public void ServicetoGameReadyEventBus(MessageResult.BattleBean message) {

        // 241 and 219 are the packet types this activity sends when muting and unmuting, so each
        // event marks one player's mic icon off or on.
        if (message.getShId() == 241) {
            if (String.valueOf(message.getUid()).equals(String.valueOf(leftuid)))
                mAnimal_iv_red_sp.setImageResource(R.drawable.battle_mai_no);
            else
                mAnimal_iv_blue_sp.setImageResource(R.drawable.battle_mai_no);
        }
        if (message.getShId() == 219) {
            if (String.valueOf(message.getUid()).equals(String.valueOf(leftuid)))
                mAnimal_iv_red_sp.setImageResource(R.drawable.battle_mai_yes);
            else
                mAnimal_iv_blue_sp.setImageResource(R.drawable.battle_mai_yes);
        }
    }

    @Subscribe
    public void Serviceto_gameClearance(ClearanceBean message) throws IOException {
        switch (message.getShId()) {
            case 320://开始游戏
                // The three collections are cleared and refilled rather than replaced, because the
                // adapter was built with these same objects.
                lists.clear();
                tempmap.clear();
                Allactors.clear();
                // Rows are appended in order. For example, a map of [[a,b],[c,d]] becomes lists
                // [a,b,c,d], so cell c is at position 2.
                for (List list : message.getMap()) {
                    for (int i = 0, size = list.size(); i < size; i++) {
                        ((List) lists).add(list.get(i));
                    }
                }
                actors = message.getActors();
                setUserInfo(actors);
                // leftuid is known only from here on, so the user's own mic icon is lit now.
                if (kaiguan) {
                    if (mUserID.equals(String.valueOf(leftuid)))
                        mAnimal_iv_red_sp.setImageResource(R.drawable.battle_mai_yes);
                    else
                        mAnimal_iv_blue_sp.setImageResource(R.drawable.battle_mai_yes);
                }
                Allactors.addAll(actors);

                // Needs at least two actors and a score for each of their uids; a missing score
                // unboxes null and throws NullPointerException.
                int left = message.getScores().get(actors.get(0).getUid());
                int right = message.getScores().get(actors.get(1).getUid());

                clearnce_tv_left.setText(left + "分");
                clearnce_tv_right.setText(right + "分");
                MineCnt = message.getMineCnt();
                // The limit is in seconds: a limit of 30 starts a 30000 ms countdown.
                setRoomTime(message.getLimit() * 1000, title_tishi_text);
                clearanceAdapter.notifyDataSetChanged();
                break;
            case 321:
                gameOver(message);
                break;
            case 322://数据变化
                // Entries for uids already in tempmap are replaced whole, not merged element by
                // element.
                tempmap.putAll(message.getTemp());

                // Needs lists for both leftuid and rightuid with at least five entries each, or
                // this throws.
                int mycnt = tempmap.get(leftuid).get(4);
                int enmycnt = tempmap.get(rightuid).get(4);
                // A negative value at index 4 for either player sets islei and plays the mine
                // sound.
                if (mycnt < 0 || enmycnt < 0) {
                    //lei
                    islei = true;
                    mSoundPool.play(mSoundMap.get(2), 1.0f, 1.0f, 0, 0, 1.0f);
                } else {
                    islei = false;
                }
                clearanceAdapter.notifyDataSetChanged();
                MineCnt = message.getMineCnt();

                setRoomTime(message.getLimit() * 1000, title_tishi_text);

                break;
        }

        // A new listener replaces the old one after every message, including 321 and unknown
        // types.
        clearanceAdapter.RenameLintener(new ClearanceAdapter.RenameClick() {
            @Override
            public void onDataChange(int position) {
                if (mSocketClient != null) {
                    // A tap sends x = position % 8 and y = 9 - position / 8, with action 1. For
                    // example, position 19 gives "3,7" and position 0 gives "0,9".
                    JSONObject jsonObject = PacketBuilder.buildXYTypePacket(Integer.parseInt(mRoomId), (position % 8) + "," + (9 - position / 8), 1);
                    PacketSender.send(mSocketClient, Enums.MessageType.CLEARANCE.getMessageType(), ClearanceGameActivity.this, jsonObject);
                    mSoundPool.play(mSoundMap.get(1), 1.0f, 1.0f, 0, 0, 1.0f);
                }
            }

            @Override
            public void onDataLongChange(int position) {
                if (mSocketClient != null) {
                    // Uses the same coordinates as a tap, but with action 2 for a long press; both
                    // play the sound at key 1.
                    JSONObject jsonObject = PacketBuilder.buildXYTypePacket(Integer.parseInt(mRoomId), (position % 8) + "," + (9 - position / 8), 2);
                    PacketSender.send(mSocketClient, Enums.MessageType.CLEARANCE.getMessageType(), ClearanceGameActivity.this, jsonObject);
                    mSoundPool.play(mSoundMap.get(1), 1.0f, 1.0f, 0, 0, 1.0f);

                }
            }
        });
    }

    private void setUserInfo(List<ClearanceBean.ClearanceActor> actors) {
        // Actor 0 fills the red side and actor 1 the blue side; any further actors are not shown.
        if (actors != null && actors.size() > 0) {
            for (int i = 0; i < actors.size(); i++) {
                actorsBean = actors.get(i);
                // The uids and left/right beans are set only when there are at least two actors;
                // with one actor they keep their old values.
                if (actors.size() > 1) {
                    leftuid = actors.get(0).getUid();
                    rightuid = actors.get(1).getUid();
                    actorsBeanleft = actors.get(0);
                    actorsBeanright = actors.get(1);
                }

                if (i == 0) {
                    GlideImageLoader.loadHeadImage(five_iv_red_icon, actorsBean.getAvatar());
                    animal_tv_red_name.setText(actorsBean.getNickname());
                    if (String.valueOf(actorsBean.getUid()).equals(mUserID))
                        myIden = RED;
                } else if (i == 1) {
                    GlideImageLoader.loadHeadImage(five_iv_blue_icon, actorsBean.getAvatar());
                    animal_tv_blue_name.setText(actorsBean.getNickname());
                    if (String.valueOf(actorsBean.getUid()).equals(mUserID))
                        myIden = BLUE;
                }
            }
        }
    }


    /**
     * @param limited  倒计时毫秒数
     * @param textView 倒计时text
     */
    private void setRoomTime(long limited, TextView textView) {
        // Both branches start a new timer, but an existing one is cancelled first, so only one
        // countdown ever writes the title.
        if (resultCountTimer != null) {
            resultCountTimer.cancel();
            resultCountTimer = new ResultCountTimer(limited, 1000, textView);
            resultCountTimer.start();
        } else {
            resultCountTimer = new ResultCountTimer(limited, 1000, textView);
            resultCountTimer.start();
        }
    }

    /**
     * 游戏结束
     *
     * @param message
     */
    private void gameOver(final ClearanceBean message) {
        // The result dialog is stretched to fill the screen after show(), and its layout is set on
        // the window.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attr);
        window.setContentView(R.layout.animal_fight_end);
        ImageView end_iv = (ImageView) dialog.findViewById(R.id.end_iv);
        TextView end_tv_point = (TextView) dialog.findViewById(R.id.end_tv_point);
        TextView end_tv_giveup = (TextView) dialog.findViewById(R.id.end_tv_giveup);
        end_tv_giveup.setVisibility(View.GONE);

        // This text shows only if the winner branch below makes the view visible, which needs
        // endType other than 0.
        if (message.getEndType() == 1) end_tv_giveup.setText("对方退出");
        // Winner and loser both 0 counts as a draw and plays the same sound (key 4) as a win.
        if (message.getWinner() == 0 && message.getLoser() == 0) {
            mSoundPool.play(mSoundMap.get(4), 1.0f, 1.0f, 0, 0, 1.0f);
            end_iv.setImageResource(R.drawable.animal_iv_end_ping);
        } else {
            // Ids are compared as strings against mUserID, so a user who is neither winner nor
            // loser gets the dialog with no sound or score text.
            if (String.valueOf(message.getWinner()).equals(mUserID)) {
                mSoundPool.play(mSoundMap.get(4), 1.0f, 1.0f, 0, 0, 1.0f);
                end_iv.setImageResource(R.drawable.animal_iv_end_win);
                end_tv_point.setText("经 验 + " + message.getWinPoint());
                if (message.getEndType() == 0)
                    end_tv_giveup.setVisibility(View.GONE);
                else
                    end_tv_giveup.setVisibility(View.VISIBLE);
            } else if (String.valueOf(message.getLoser()).equals(mUserID)) {
                mSoundPool.play(mSoundMap.get(3), 1.0f, 1.0f, 0, 0, 1.0f);
                end_iv.setImageResource(R.drawable.animal_iv_end_lose);
                end_tv_point.setText("经 验 + " + message.getLostPoint());
                end_tv_giveup.setVisibility(View.GONE);
            }
        }
        // Kept in resultTimer so onDestroy can cancel it. The task runs on the Timer's own thread,
        // not the main thread.
        Timer timer = resultTimer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                dialog.dismiss();
                Intent intent = new Intent();
                // actorsBeanleft and actorsBeanright are set only if an earlier 320 message had at
                // least two actors.
                intent.putExtra("leftuid", "" + actorsBeanleft.getUid() + "");
                intent.putExtra("leftname", actorsBeanleft.getNickname() + "");
                intent.putExtra("leftimage", actorsBeanleft.getAvatar() + "");


                intent.putExtra("rightuid", "" + actorsBeanright.getUid() + "");
                intent.putExtra("rightname", actorsBeanright.getNickname() + "");
                intent.putExtra("rightimage", actorsBeanright.getAvatar() + "");


                // A winner matching neither leftuid nor rightuid, such as 0 in a draw, is passed
                // as it came.
                intent.putExtra("winuid", "" + (message.getWinner() == leftuid ? leftuid : message.getWinner() == rightuid ? rightuid : message.getWinner()) + "");

                intent.putExtra("winsocre", message.getWinPoint() + "");
                intent.putExtra("losetsocre", message.getLostPoint() + "");
                intent.putExtra("gameid", "145");
                intent.setClass(ClearanceGameActivity.this, MoregameActivity.class);
                startActivity(intent);
                finish();
            }
        }, 3000);
    }

    /************************************** 计时器 ********************************************************************/
    class ResultCountTimer extends CountDownTimer {
        private TextView titleTextView;

        public ResultCountTimer(long millisInFuture, long countDownInterval, TextView titleTextView) {
            super(millisInFuture, countDownInterval);
            this.titleTextView = titleTextView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Writes to title_tishi_text; both callers of setRoomTime pass that same view. At
            // 12500 ms left it shows 12 seconds, because the division truncates.
            title_tishi_text.setText("回合倒计时：" + (int) (millisUntilFinished / 1000) + "  剩余雷数：" + MineCnt);
        }

        @Override
        public void onFinish() {
            title_tishi_text.setText("回合倒计时：" + 0 + "  剩余雷数：" + MineCnt);
        }
    }

    /**
     * Static so it holds no reference to an activity; its listener reaches the voice engine and
     * log views only through static fields.
     */
    public static class PlaceholderFragment extends Fragment {

        static class GCloudNotifyListener implements IGCloudVoiceNotify {
            public final String logTag = "GCloudVoiceNotify";

            @Override
            public void OnJoinRoom(int code, String roomname, int memberID) {
                String log = "OnJoinRoom CallBack code=" + code + " roomname:" + roomname + " memberID:" + memberID;
                Log.i(logTag, log);

                engine.OpenSpeaker();
                engine.OpenMic();
            }

            @Override
            public void OnStatusUpdate(int status, String roomname, int memberID) {
                String log = "OnStatusUpdate CallBack code=" + status + " roomname:" + roomname + " memberID:" + memberID;
                Log.i(logTag, log);
            }

            @Override
            public void OnQuitRoom(int code, String roomname) {
                String log = "OnQuitRoom CallBack code=" + code + " roomname:" + roomname;
                Log.i(logTag, log);
                engine.CloseSpeaker();
                engine.CloseMic();

            }

            @Override
            public void OnMemberVoice(int[] members, int count) {
                String log = "OnMemberVoice CallBack count:" + count;
                Log.i(logTag, log);
                int i = 0;
                String temp = "OnMemberVoice Callback ";
                // members holds pairs of member id and state, so count 2 reads members[0] to
                // members[3]; the array must hold at least 2 * count entries.
                while (i < count) {
                    temp += " memberid:" + members[i * 2];
                    temp += " state:" + members[i * 2 + 1];
                    ++i;
                }

            }

            @Override
            public void OnUploadFile(int code, String filePath, String fileID) {
                String log = "OnUploadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileID;
                Log.i(logTag, log);
                // Keeps the last uploaded file id in a static field shared across instances.
                _fileID = fileID;
                _logTV_OffLine.setText(log);
            }

            @Override
            public void OnDownloadFile(int code, String filePath, String fileID) {
                String log = "OnDownloadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileID;
                Log.i(logTag, log);
                _logTV_OffLine.setText(log);
            }

            @Override
            public void OnPlayRecordedFile(int code, String filePath) {
                String log = "OnPlayRecordedFile CallBack code=" + code + " filePath:" + filePath;
                Log.i(logTag, log);
                _logTV_OffLine.setText(log);
            }

            @Override
            public void OnApplyMessageKey(int code) {
                String log = "OnApplyMessageKey CallBack code=" + code;
                Log.i(logTag, log);
                _logTV_OffLine.setText(log);
            }

            @Override
            public void OnSpeechToText(int code, String fileID, String text) {
                String log = "OnSpeechToText CallBack code=" + code + " fileID:" + fileID + " result:" + text;
                Log.i(logTag, log);
                _logTV_OffLine.setText(log);
            }

            @Override
            public void OnRecording(char[] data, int nDataLength) {
                String log = "OnRecording CallBack  nDataLength:" + nDataLength;
                Log.i(logTag, log);
            }

            @Override
            public void OnStreamSpeechToText(int code, int serial, String result) {
                String log = "OnStreamSpeechToText CallBack  result:" + result;
                Log.i(logTag, log);
            }
        }
    }

}
