/*
 * Runs one two-player round on a 9×9 board. Server pushes arrive through EventBus as RabbitRound
 * objects and are dispatched by shId into screen positions, lever lists and move candidates that
 * feed RabbitCustomView. Taps on that view go back out as "row,col" packets over the shared socket
 * client. Red and blue see the board turned in opposite directions, so every position passing
 * between view and data goes through the four conversion methods chosen by meIsRed. A full round
 * (shId 330) must arrive before move and lever pushes make sense, since it fixes meIsRed, myIndex,
 * userPositions and leverLists, which later pushes only overwrite or append to.
 */
package com.belvoria.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.tencent.gcloud.voice.IGCloudVoiceNotify;
import com.belvoria.R;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.RabbitRound;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.utils.VoicePollTask;
import com.belvoria.timeutil.CellNeighbors;
import com.belvoria.widget.custmview.RabbitCustomView;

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

public class RabbitGameActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "RabbitGameActivity==";
    private ImageView rbQuit,rbConMac,rbRedIcon,rbBlueIcon,rbRedSpk,rbBlueSpk;
    private TextView rbTime,rbRedName,rbBlueName;
    private RabbitCustomView rabbitCustomView;
    /**
     * True while this client's mic and speaker are open. The mic button flips it, and setRoomInfo
     * resets it to true after joining the voice room.
     */
    boolean kaiguan = true;
    private AlertDialog mDialog;
    private BaseApplication mBaseApplication;
    private SocketClient mSocketClient;
    private SoundPool mSoundPool;
    private String mToken;
    private String mUserID;  //用户ID
    /**
     * Read from the round's levers map under this user's id and handed to the board view with each
     * full round.
     */
    private int leaveNumber;    //剩余杆数
    /**
     * Seconds left in the current turn. Each full round sets it and mHandler counts it down, never
     * below 0.
     */
    private int limit;  //发时间时使用
    /**
     * Turn label prefix chosen in setRabbitData. It stays null until the first full round arrives.
     */
    private String text = null;
    /**
     * Keys 1 to 4 follow the loadMusic order: key 1 is played on a loss, 2 on a win or a draw, 3
     * after a lever push and 4 after a rabbit move.
     */
    private HashMap<Integer, Integer> mSoundMap = new HashMap<>();  //游戏音效
    private int mGameType;
    private String mRoomId;
    private Timer mEndTimer;
    /**
     * One-second countdown. Each message decrements limit, clamps it at 0, redraws the label and
     * posts the next message, so the loop runs until removeCallbacksAndMessages. setRabbitData
     * restarts it and quitRoom stops it for good.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            limit--;
            if (limit <= 0) {
                limit = 0;
            }
            rbTime.setText(text + limit + "s");
            sendEmptyMessageDelayed(0, 1000);
        }
    };
    /**
     * Counts one-second steps. initData posts what 0 after 1 s and each message reposts what+1;
     * what 4, about 5 s after initData, calls setTiShi and ends the chain.
     */
    private Handler mTishiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4) {
             rabbitCustomView.setTiShi();
            } else {
                //没过一秒發一次信息
                sendEmptyMessageDelayed(msg.what + 1, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine singleton gets the application context and this activity before the layout
        // exists; setRoomInfo configures the same instance later.
        GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);
        setContentView(R.layout.activity_rabbit_game);
        getSupportActionBar().hide();
        // Order matters: initView binds the views the later steps write to, and initData sets
        // mRoomId, mUserID and _roomName, which setRoomInfo needs to join the voice room and send
        // packet 219.
        initView();
        initData();
        setRoomInfo();
        loadMusic();
    }

    private void loadMusic() {
        // Allows at most 5 streams at once on the system stream. Each load returns a sound id,
        // stored under keys 1 to 4.
        mSoundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 5);
        String[] sounds = new String[]{"battle_loser", "battle_win", "five_luozi", "animal_move"};
        for (int i = 0; i < sounds.length; i++) {
            String sound = GameResourceUtils.getLrsSoundPath(sounds[i], 151);
            mSoundMap.put(i + 1, mSoundPool.load(sound, 1));
        }
    }

    /**
     * 设置房间信息
     */
    private void setRoomInfo() {
        // The guard is static, so engine setup, the notify listener and the poll timer happen once
        // per process. Later instances of this activity reuse the static engine and only join the
        // room.
        if (_bEngineInit == false) {
            _bEngineInit = true;
            engine = GCloudVoiceEngine.getInstance();
            engine.SetAppInfo(appID, appKey, openID);
            engine.Init();
            engine.SetMode(0);
            PlaceholderFragment.GCloudNotifyListener _notify = new PlaceholderFragment.GCloudNotifyListener();
            engine.SetNotify(_notify);
            TimerTask task = VoicePollTask.of(engine);

            File flRecording = new File(getFilesDir(), "recording.dat");
            File flDownload = new File(getFilesDir(), "download.dat");

            _recordingPath = flRecording.getAbsolutePath();
            _downloadPath = flDownload.getAbsolutePath();
            // Daemon timer thread, so it does not keep the process alive.
            Timer timer = new Timer(true);
            // Every 500 ms a poll is posted to the main looper, which calls engine.Poll on the main
            // thread. This keeps voice callbacks flowing.
            timer.schedule(task, 500, 500);
        }

        // Joins the voice room named after the room id, with a 10000 ms timeout. This runs on
        // every call, even when the engine was already set up.
        engine.JoinTeamRoom(_roomName, 10000);
        // The mic starts as on: the button shows the on image, and packet 219 (the same one
        // onClick sends to turn the mic back on) tells the server.
        kaiguan=true;
        rbConMac.setImageResource(R.drawable.check_battle_mai_yes);
        if (mSocketClient != null) {
            JSONObject userIdBuilder =  PacketBuilder.buildUidRoomPacket219(Long.valueOf(mUserID), Long.valueOf(mRoomId));
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, userIdBuilder);
        }
        engine.OpenMic();
        engine.OpenSpeaker();
    }

    private void initData() {
        // Registering before the room-enter packet is sent lets replies pushed through EventBus
        // reach this instance.
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().addActivity(this);
        // roomId must be a numeric string, because Integer.parseInt below and Long.valueOf in
        // later packets throw NumberFormatException otherwise.
        mRoomId = getIntent().getStringExtra("roomId");
        _roomName = String.valueOf(mRoomId);
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        mGameType = SpUtil.getPreferences().getInt("game_typeid", 0);
        mUserID = String.valueOf(UserUtils.getUserId());
        mBaseApplication = BaseApplication.getApplication();
        mSocketClient = mBaseApplication.getClient();
        Log.e(TAG, "initData: roomID=="+mRoomId+"...gameType=="+mGameType );
        if (mSocketClient != null) {
            JSONObject jsonObject = PacketBuilder.buildRoomEnterPacket(Integer.parseInt(mRoomId));
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, jsonObject);
        }
        // Starts the five-step mTishiHandler chain that ends in rabbitCustomView.setTiShi.
        mTishiHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void initView() {
        rbQuit = (ImageView) findViewById(R.id.rb_iv_quit_room);
        rbConMac = (ImageView) findViewById(R.id.rb_iv_mac);
        rbRedIcon = (ImageView) findViewById(R.id.rb_iv_red_icon);
        rbBlueIcon = (ImageView) findViewById(R.id.rb_iv_blue_icon);
        rbRedSpk = (ImageView) findViewById(R.id.rb_iv_red_sp);
        rbBlueSpk = (ImageView) findViewById(R.id.rb_iv_blue_sp);
        rbRedName = (TextView) findViewById(R.id.rb_tv_red_name);
        rbBlueName = (TextView) findViewById(R.id.rb_tv_blue_name);
        rabbitCustomView = (RabbitCustomView) findViewById(R.id.rb_custom_rabbit);
        rbTime = (TextView) findViewById(R.id.rb_tv_time);
        LinearLayout linearLayout=(LinearLayout) findViewById(R.id.ll_container);
        GameResourceUtils.setLrsImageBackground(linearLayout, "littlegame_rabbit_bg", 151);
        rbConMac.setOnClickListener(this);
        rbQuit.setOnClickListener(this);
        // Taps inside the board come back through RabbitViewClickListener, which converts screen
        // positions into data coordinates before sending.
        rabbitCustomView.setRabbitViewClickListener(new RabbitViewClickListener());
    }

    /**
     * Bridges board-view callbacks to the server. Each screen position is converted with this
     * player's own mapping first, because the server works in data indices.
     */
    class RabbitViewClickListener implements RabbitCustomView.OnRabbitViewClickListener {
        @Override
        public void onRule() {
            showRuleDialog();
        }

        @Override
        public void onGiveUp() {
            quit_giveUp(1);
        }

        @Override
        public void onRabbitMove(int position) {
            int index;
            if (meIsRed) {
                index = me_red_poToIndex(position);
            } else {
                index = me_blue_poToIndex(position);
            }
            String old = myIndex / 9 + "," + myIndex % 9;
            String news = index / 9 + "," + index % 9;
            Log.e(TAG, "onRabbitMove: old == "+old+"...new =="+news );
            if (mSocketClient != null) {
                JSONObject builder = PacketBuilder.buildXYChangePacket(Long.valueOf(mRoomId), old, news);
                PacketSender.send(mSocketClient, Enums.MessageType.RABBITGAME.getMessageType(), RabbitGameActivity.this, builder);
            }
        }

        @Override
        public void onLeverMove(int position, int type) {
            int index = -1;
            if (mSocketClient != null) {
                if (type == 2) {
                    if (meIsRed) {
                        index = me_red_poToIndex(position - 9);
                    } else {
                        index = me_blue_poToIndex(position + 1);
                    }
                } else if (type == 1) {
                    if (meIsRed) {
                        index = me_red_poToIndex(position + 1);
                    } else {
                        index = me_blue_poToIndex(position + 9);
                    }

                }
                // Example for red, type 1 at position 10: me_red_poToIndex(11) = 25, giving "2,7".
                // For a type other than 1 or 2, index stays -1, so x is 0, y is -1 and XY becomes
                // "0,-1".
                int x = index / 9;
                int y = index % 9;
                // Kept in a field so upLeverMoveData can tell whether a pushed lever is this
                // client's own.
                XY = x + "," + y;
                Log.e(TAG, "upLeverMoveData: position ==" + me_red_poToIndex(position)+"...index=="+index + "...XY坐标==" + XY);
                JSONObject builder = PacketBuilder.buildLeverPacket(Long.valueOf(mRoomId), XY, type);
                PacketSender.send(mSocketClient, Enums.MessageType.RABBITGAME.getMessageType(), RabbitGameActivity.this, builder);
            }
        }
    }

    /**
     * 游戏规则
     */
    private void showRuleDialog() {
        // The dialog is built once and reused; later calls toggle it between shown and dismissed.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this).create();
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setImageResource(R.drawable.rb_rule_bg);
            // show() comes before getWindow().setContentView because AlertDialog installs its own
            // content when first shown and would replace a view set earlier.
            mDialog.show();
            mDialog.getWindow().setContentView(imageView);
            mDialog.setCanceledOnTouchOutside(true);
        } else {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            } else {
                mDialog.show();
            }
        }
    }

    /**
     * 解析推送消息并给UI绑定数据
     * @param rabbitRound
     */
    private int count = 0 ;
    /**
     * Index 0 holds the cat-2 (red) rabbit and index 1 the cat-3 (blue) rabbit, both as this
     * player's screen positions.
     */
    private int[] userPositions = new int[2];//包含红蓝的位置
    /**
     * True when the color-2 actor has this user's id. It picks which rotation every conversion in
     * this class uses.
     */
    private boolean meIsRed;
    /**
     * First and second actor of the latest round, set only when exactly two actors arrive. The mic
     * icons and the end-of-game intent read them.
     */
    RabbitRound.RabbitActor  actorsBeanleft = null;
    RabbitRound.RabbitActor  actorsBeanright = null;
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setRabbitData(RabbitRound rabbitRound) {
        // Each full round rebuilds the board state from scratch, so the lists are cleared before
        // they are refilled.
        count = 0;
        temCellLists.clear();
        leverLists.clear();
        moveLists.clear();
        List<RabbitRound.RabbitActor> actors = rabbitRound.getActors();
        if (actors != null && actors.size() == 2) {
            actorsBeanleft = actors.get(0);
            actorsBeanright = actors.get(1);
        }

        // Color 2 is shown as red and color 3 as blue. meIsRed is decided only by the uid of the
        // color-2 actor.
        for (RabbitRound.RabbitActor actorsBean : actors) {
            if (actorsBean.getColor() == 2) {
                if (String.valueOf(actorsBean.getUid()).equals(mUserID)) {
                    meIsRed = true;
                } else {
                    meIsRed = false;
                }
                GlideImageLoader.loadHeadImage(rbRedIcon, actorsBean.getAvatar());
                rbRedName.setText(actorsBean.getNickname());
            } else if (actorsBean.getColor() == 3) {
                GlideImageLoader.loadHeadImage(rbBlueIcon, actorsBean.getAvatar());
                rbBlueName.setText(actorsBean.getNickname());
            }
        }
        // getPlayer is the uid whose turn it is. The timer background takes the mover's color:
        // this player's own color on their turn, the other color otherwise.
        if (String.valueOf(rabbitRound.getPlayer()).equals(mUserID)) {
            if (meIsRed) {
                rbTime.setBackground(getResources().getDrawable(R.drawable.rb_tv_red_bg));
            } else {
                rbTime.setBackground(getResources().getDrawable(R.drawable.rb_tv_blue_bg));
            }
            text = "我的回合 :";
            rbTime.setText("我的回合：" + rabbitRound.getLimit() + "s");
        } else {
            if (meIsRed) {
                rbTime.setBackground(getResources().getDrawable(R.drawable.rb_tv_blue_bg));
            } else {
                rbTime.setBackground(getResources().getDrawable(R.drawable.rb_tv_red_bg));
            }
            text = "对方回合 :";
        }
        limit = rabbitRound.getLimit();
        Message message = Message.obtain();
        // The old countdown is removed before a new one starts, so two loops never run at once.
        // The queued message is handled on a later loop pass and already decrements once: limit 30
        // shows 30s here, then 29s almost at once.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(0);
        rbTime.setText(text + limit + "s");
        Map<String, Integer> levers = rabbitRound.getLevers();
        // The levers map must contain this user's id, because a missing key unboxes null and
        // throws NullPointerException.
        leaveNumber = levers.get(mUserID);
        List<List<RabbitRound.MapCell>> map = rabbitRound.getMap();
        // Rows are flattened in order, so the cell at row r, column c ends up at index r*9+c as
        // long as every row has 9 cells.
        for (List<RabbitRound.MapCell> mapCells : map) {
            for (int i = 0; i < mapCells.size(); i++) {
                RabbitRound.MapCell item = mapCells.get(i);
                Log.e(TAG, "setRabbitData: item==..."+"top=="+item.getTop()+"...right=="+item.getRight() );
                temCellLists.add(item);
            }
        }
        // Red branch: i walks screen positions and target is the matching data index. A top value
        // of -1 records a lever at [i, 0] and a right value of -1 one at [i, 1]; only this branch
        // counts them in count.
        if (meIsRed) {
            for (int i = 0; i < temCellLists.size(); i++) {
                int target = me_red_poToIndex(i);
                RabbitRound.MapCell item = temCellLists.get(target);
                if (item.getTop() == -1) {
                    Integer[] integers = new Integer[2];
                    count++;
                    integers[0] = i;
                    integers[1] = 0;
                    leverLists.add(integers);
                }
                if (item.getRight() == -1) {
                    Integer[] integers2 = new Integer[2];
                    count++;
                    integers2[0] = i;
                    integers2[1] = 1;
                    leverLists.add(integers2);
                }
                //userPositions[0]表示自己的位置    userPositions[1]表示对方位置
                if (item.getCat() == 2 || item.getCat() == 3) {
                    // myPosition and myIndex come from the cat-2 cell, red's own rabbit, in screen
                    // and data terms.
                    if (item.getCat() == 2) {
                        myPosition = i;
                        myIndex = target;
                        userPositions[0] = i;
                    } else if (item.getCat() == 3) {
                        userPositions[1] = i;
                    }
                }
            }
            // Move candidates are computed only on this player's turn; otherwise moveLists stays
            // the empty list cleared above.
            boolean meCango = false;
            if (String.valueOf(rabbitRound.getPlayer()).equals(mUserID)) {
                meCango = true;
            } else {
                meCango = false;
            }
            Log.e(TAG, "setRabbitData: count00000=="+leverLists.size() );
            if (meCango) {
                moveLists = computeRedNextStep(userPositions, temCellLists);
            }
            rabbitCustomView.setMoveData(leverLists, userPositions, myPosition, meCango, meIsRed, leaveNumber, moveLists);
        } else {
            // Blue branch reads other sides and values: a left value of 1 gives a lever at [i, 1]
            // and a below value of 1 one at [i, 0]. myPosition and myIndex come from the cat-3
            // cell.
            for (int i = 0; i < temCellLists.size(); i++) {
                int target = me_blue_poToIndex(i);
                RabbitRound.MapCell item = temCellLists.get(target);
                // 格子左边有杆
                if (item.getLeft() == 1) {
                    Integer[] integers = new Integer[2];
                    integers[0] = i;
                    integers[1] = 1;
                    leverLists.add(integers);
                }

                // 格子下边有杆
                if (item.getBelow() == 1) {
                    Integer[] integers = new Integer[2];
                    integers[0] = i;
                    integers[1] = 0;
                    leverLists.add(integers);
                }

                if (item.getCat() == 2 || item.getCat() == 3) {
                    if (item.getCat() == 2) {
                        userPositions[0] = i;
                    } else if (item.getCat() == 3) {
                        myPosition = i;
                        myIndex = target;
                        userPositions[1] = i;
                    }
                }

            }
            Log.e(TAG, "setRabbitData: count00000=="+leverLists.size() );
            boolean meCango = String.valueOf(rabbitRound.getPlayer()).equals(mUserID);
            if (meCango) {
                moveLists = computeBlueNextStep(userPositions, temCellLists);
            }
            rabbitCustomView.setMoveData(leverLists, userPositions, myPosition, meCango, meIsRed, leaveNumber, moveLists);
        }
    }

    /**
     * x is red's screen position and y is blue's, so y is this player's own. Edge checks run in
     * order, columns before rows, and each edge drops one direction: column 0 drops 3, column 8
     * drops 4, the top row drops 1 and the bottom row (72–80) drops 2. A corner matches its column
     * first, so position 0 gets {1, 2, 4} and 80 gets {1, 2, 3}.
     */
    private List<Integer> computeBlueNextStep(int[] userPositions, List<RabbitRound.MapCell> temCellLists) {
        int x = userPositions[0], y = userPositions[1];
        RabbitRound.MapCell mapCell = temCellLists.get(myIndex);
        List<Integer> mList = new ArrayList<>();
        if (y % 9 == 0) {
            mList.add(1);
            mList.add(2);
            mList.add(4);
        } else if (y % 9 == 8) {
            mList.add(1);
            mList.add(2);
            mList.add(3);
        } else if (y >= 0 && y <= 8) {
            mList.add(4);
            mList.add(2);
            mList.add(3);
        } else if (y >= 72 && y <= 80) {
            mList.add(4);
            mList.add(1);
            mList.add(3);
        } else {
            mList.add(1);
            mList.add(2);
            mList.add(3);
            mList.add(4);
        }
        // Blue passes the positions swapped, with itself first. Its screen is the board turned the
        // way rotateIndex turns it, so it uses the plain neighbour search.
        return CellNeighbors.collectAdjacent(mList, y, x, mapCell, temCellLists);
    }

    /**
     * Same edge rules as computeBlueNextStep, but keyed on x, red's own position, which is passed
     * first. Example: x = 40 (row 4, column 4) touches no edge and gets all four directions.
     */
    private List<Integer> computeRedNextStep(int[] userPositions, List<RabbitRound.MapCell> temCellLists) {
        int x = userPositions[0], y = userPositions[1];
        RabbitRound.MapCell mapCell = temCellLists.get(myIndex);
        List<Integer> mList = new ArrayList<>();
        //按所在边缘决定可走的方向
        if (x % 9 == 0) {
            mList.add(1);
            mList.add(2);
            mList.add(4);
        } else if (x % 9 == 8) {
            mList.add(1);
            mList.add(2);
            mList.add(3);
        } else if (x >= 0 && x <= 8) {
            mList.add(4);
            mList.add(2);
            mList.add(3);
        } else if (x >= 72 && x <= 80) {
            mList.add(4);
            mList.add(1);
            mList.add(3);
        } else {
            mList.add(1);
            mList.add(2);
            mList.add(3);
            mList.add(4);
        }
        // Red's screen is turned the way rotateIndexInverse turns it (me_red_poToIndex), the mirrored search.
        return CellNeighbors.collectAdjacentMirrored(mList, x, y, mapCell, temCellLists);
    }

    /**
     * Only direction 1 is handled; any other code in ints adds nothing to the result.
     */
    public List<Integer> judgeRedNextMove(List<Integer> ints, int x, int y, RabbitRound.MapCell mapCell, List<RabbitRound.MapCell> temCellLists) {
        ArrayList<Integer> mList = new ArrayList<>();
        //1 表示上方
        for (int i : ints) {
            switch (i) {
                case 1:
                    judge_Red_top(x, y, mapCell, temCellLists, mList);
                    break;
            }
        }
        return mList;
    }

    /**
     * x is this player's screen position, y the opponent's, and mapCell this player's own cell.
     * Example with x = 40 and y = 31: the opponent is one row up. If both tops are open, 22 is
     * added; if cell 31's top is blocked, 30 and 32 are tried through its left and right sides. A
     * lever above x adds nothing.
     */
    private void judge_Red_top(int x, int y, RabbitRound.MapCell mapCell, List<RabbitRound.MapCell> temCellLists, List<Integer> mList) {
        /**
         * 上: 上方无杆且对方不在上方一格时可向上走；对方在上方一格时，看对方上方或两侧能否走
         */
        boolean boo_top = y == x - 9;// true 对方就在上方一格
        // Both 1 and -1 count as a lever, so only values other than ±1 leave the top side open.
        boolean top_Lever = Math.abs(mapCell.getTop()) != 1;//true 没换过 false 已拿
        if (top_Lever && !boo_top) {
            mList.add(x - 9);
            //判断对方所在位置的上方有没有木桩
        } else if (top_Lever && boo_top) {
            // An opponent in the top row has no cell above it, so nothing is added in that case.
            if (y > 8) {
                // The opponent's screen position is converted to its data index so that cell's
                // sides can be read.
                int index = me_red_poToIndex(y);
                RabbitRound.MapCell tem = temCellLists.get(index);
                if (Math.abs(tem.getTop()) != 1) {//true 没拿过
                    mList.add(y - 9);//是true 可以走，可以走那就在mLsit集合里面加一个y-9
                } else if (Math.abs(tem.getTop()) == 1) {//true 不能拿了，不让拿，走旁边
                    if (y % 9 != 0 && (Math.abs(tem.getLeft()) != 1)) {//不是这一条线的顶点，（没换过）可以换
                        mList.add(y - 1);
                    }
                    if (y % 9 != 8 && (Math.abs(tem.getRight()) != 1)) {//已经不是这一条线的尾部，
                        mList.add(y + 1);
                    }
                }
            }

        }
    }


    private String XY = null;
    /**
     * Board cells in data order, row after row, filled by setRabbitData.
     */
    private List<RabbitRound.MapCell> temCellLists = new ArrayList<>();
    /**
     * Each entry is [screen position, direction]. setRabbitData rebuilds the list and
     * upLeverMoveData appends to it.
     */
    private List<Integer[]> leverLists = new ArrayList<>();// （6，0）|(7,1)
    private List<Integer> moveLists = new ArrayList<>();  //存放移动的位置
    private int myPosition = -1;//自己在界面上的位置
    private int myIndex = -1;   //自己在数据中的下标

    /**
     * Linear search for an exact [position, direction] pair; an empty list gives false.
     */
    public boolean findLever(int mPosition, int direction) {
        for (Integer[] list : leverLists) {
            if (list[0] == mPosition && list[1] == direction) {
                return true;
            }
        }
        return false;
    }

    /**
     * 蓝方视角下，界面位置转为数据下标
     */
    public int me_blue_poToIndex(int position) {
        // Screen row r = position/9 and column c = position%9 map to data index (8-c)*9 + r.
        // Example: position 0 gives 72 and position 8 gives 0. me_blue_indexToPo undoes it.
        int y = (8 - position % 9) * 9 + position / 9;
        return y;
    }

    public int me_blue_indexToPo(int index) {
        // Inverse of me_blue_poToIndex: index 72 gives 0*9 + 8 - 8 = 0.
        int y = index % 9 * 9 + 8 - index / 9;
        return y;
    }

    public int me_red_indexToPo(int index) {
        // Same formula as me_blue_poToIndex and the inverse of me_red_poToIndex: index 16 gives
        // (8-7)*9 + 1 = 10.
        int y = (8 - index % 9) * 9 + index / 9;
        return y;
    }


    public int me_red_poToIndex(int position) {
        // Red's screen-to-data mapping: column c and row r give c*9 + 8 - r. Example: position 0
        // gives 8 and position 10 gives 16. All four mappings stay within 0..80 only for inputs in
        // 0..80.
        int y = position % 9 * 9 + 8 - position / 9;
        return y;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_iv_quit_room:
                quit_giveUp(2);
                break;
            case R.id.rb_iv_mac:
                // This branch turns the mic off: packet 241 goes to the server, the engine's
                // speaker and mic close and this user's speaker icon switches. The else branch
                // sends 219 and reverses each step.
                if (kaiguan) {
                    if (mSocketClient != null) {
                        JSONObject userIdBuilder =  PacketBuilder.buildUidRoomPacket241(Long.valueOf(mUserID), Long.valueOf(mRoomId));
                        PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, userIdBuilder);
                    }
                    rbConMac.setImageResource(R.drawable.check_battle_mai_no);
                    kaiguan = false;

                    engine.CloseSpeaker();
                    engine.CloseMic();
                    // The red-side icon is used when this user is the first actor and the
                    // blue-side one otherwise. Before any round arrives, no icon changes.
                    if(actorsBeanleft != null && mUserID.equals(String.valueOf(actorsBeanleft.getUid()))){
                        rbRedSpk.setImageResource(R.drawable.battle_mai_no);
                    }else if (actorsBeanleft != null) {
                        rbBlueSpk.setImageResource(R.drawable.battle_mai_no);
                    }
                } else {
                    if (mSocketClient != null) {
                        JSONObject userIdBuilder =  PacketBuilder.buildUidRoomPacket219(Long.valueOf(mUserID), Long.valueOf(mRoomId));
                        PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, userIdBuilder);
                    }
                    kaiguan = true;
                    rbConMac.setImageResource(R.drawable.check_battle_mai_yes);
                    engine.OpenMic();
                    engine.OpenSpeaker();
                    if(actorsBeanleft != null && mUserID.equals(String.valueOf(actorsBeanleft.getUid()))){
                        rbRedSpk.setImageResource(R.drawable.battle_mai_yes);
                    }else if (actorsBeanleft != null) {
                        rbBlueSpk.setImageResource(R.drawable.battle_mai_yes);
                    }

                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A back press asks for confirmation as a mid-game quit (type 2) instead of closing at
        // once.
        quit_giveUp(2);
    }

    /**
     * Type 1 is give-up: confirming sends the leave packet on the game channel and keeps the
     * screen open. Type 2 is quit: confirming runs quitRoom and finishes the activity. Cancel or a
     * tap outside only closes the dialog.
     */
    private void quit_giveUp(final int type) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.animal_quit_giveup);
        TextView msg = (TextView) dialog.findViewById(R.id.animal_msg);
        TextView cancle = (TextView) dialog.findViewById(R.id.animal_cancle);
        TextView confirm = (TextView) dialog.findViewById(R.id.animal_confirm);
        if (type == 1) {
            msg.setText("认输会扣除相应积分／金币，确定退出？");
        } else if (type == 2) {
            msg.setText("中途退出会受到相应积分／金币惩罚\n确定退出？");
        }
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (type == 1) {
                    if (mSocketClient != null) {
                        JSONObject jsonObject = PacketBuilder.buildLeaveRoomPacket(Long.valueOf(mRoomId));
                        PacketSender.send(mSocketClient, Enums.MessageType.RABBITGAME.getMessageType(), RabbitGameActivity.this, jsonObject);
                    }
                } else if (type == 2) {
                    quitRoom();
                    finish();
                }
            }
        });
    }

    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    //监听服务器推送过来的消息
    public void Serviceto_gameRabbitEventBus(final RabbitRound rabbitRound) throws IOException {

        /**
         * 游戏的整体数据都要初始化
         */
        if (rabbitRound.getShId() == 330) {
            setRabbitData(rabbitRound);

            /**
             * 中途有玩家开始移动点击移动，然后发的是有玩家移动了，更接自己或对方在棋盘的位置
             */
        } else if (rabbitRound.getShId() == 332) {
            upRabbitMoveData(rabbitRound);


            /**
             * 杠的移动
             */
        } else if (rabbitRound.getShId() == 333) {
            upLeverMoveData(rabbitRound);


        } else if (rabbitRound.getShId() == 331) {
            gameOver(rabbitRound);


            /**
             * 放杠出现错误
             */
        } else if (rabbitRound.getShId() == 334) {
            if (rabbitRound.getCode() == 54038) {
                PromptUtils.showToast("此处不能放置杆", Toast.LENGTH_LONG);
            } else if (rabbitRound.getCode() == 54040) {
                PromptUtils.showToast("不能把路堵死哦", Toast.LENGTH_LONG);
            }
            rabbitCustomView.postInvalidate();
        }
    }

    private void gameOver(final RabbitRound rabbitRound) {
        AlertDialog alertDialog = new AlertDialog.Builder(RabbitGameActivity.this).create();
        // The dialog is shown before its window is resized and given content, because AlertDialog
        // installs its own content on first show.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setContentView(R.layout.animal_fight_end);
        final AlertDialog dialog = alertDialog;
        ImageView imageView = (ImageView) dialog.findViewById(R.id.end_iv);
        TextView point = (TextView) dialog.findViewById(R.id.end_tv_point);
        TextView tvGiveUp = (TextView) dialog.findViewById(R.id.end_tv_giveup);

        if (rabbitRound.getEndType() == 1) {
            tvGiveUp.setText("对方退出");
        } else if (rabbitRound.getEndType() == 2) {
            tvGiveUp.setText("对方已认输");
        } else if (rabbitRound.getEndType() == 4) {
            tvGiveUp.setText("游戏未开始退出");
        }

        Log.e(TAG, "gameOver: winner===" + rabbitRound.getWinner() + "...point==" + rabbitRound.getWinPoint());
        // Winner and loser both 0 marks a draw: the win sound and the draw image, with no points
        // text.
        if (rabbitRound.getWinner() == 0 && rabbitRound.getLoser() == 0) {
            mSoundPool.play(mSoundMap.get(2), 1f, 1f, 0, 0, 1f);
            imageView.setImageResource(R.drawable.animal_iv_end_ping);
        } else if (String.valueOf(rabbitRound.getWinner()).equals(mUserID)) {
            mSoundPool.play(mSoundMap.get(2), 1f, 1f, 0, 0, 1f);
            imageView.setImageResource(R.drawable.animal_iv_end_win);
            point.setText("经 验 + " + rabbitRound.getWinPoint());
            // On a win, the end-reason text stays visible only when endType is not 0.
            if (rabbitRound.getEndType() == 0) {
                tvGiveUp.setVisibility(View.GONE);
            } else {
                tvGiveUp.setVisibility(View.VISIBLE);
            }
        } else if (String.valueOf(rabbitRound.getLoser()).equals(mUserID)) {
            mSoundPool.play(mSoundMap.get(1), 1f, 1f, 0, 0, 1f);
            imageView.setImageResource(R.drawable.animal_iv_end_lose);
            point.setText("经 验 + " + rabbitRound.getLostPoint());
            tvGiveUp.setVisibility(View.GONE);

        }
        //3秒后跳转到对战的陈述页面
        Timer timer = new Timer();
        // Kept in mEndTimer so quitRoom can cancel a pending jump.
        mEndTimer = timer;
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Runs on the timer's own thread, 3000 ms after the dialog opens.
                dialog.dismiss();
                // Without both actors the screen only closes, because the result screen takes both
                // players' details.
                if (actorsBeanleft == null || actorsBeanright == null) {
                    finish();
                    return;
                }

                Intent ingtent = new Intent();
                ingtent.putExtra("leftuid",""+actorsBeanleft.getUid());
                ingtent.putExtra("leftname",""+actorsBeanleft.getNickname());
                ingtent.putExtra("leftimage",""+actorsBeanleft.getAvatar());
                ingtent.putExtra("rightuid",""+actorsBeanright.getUid());
                ingtent.putExtra("rightname",""+actorsBeanright.getNickname());
                ingtent.putExtra("rightimage",""+actorsBeanright.getAvatar());
                // A draw reports the zero winner. Otherwise whoever is not the left winner is
                // reported as the winner.
                ingtent.putExtra("winuid",""+(rabbitRound.getWinner() == 0 && rabbitRound.getLoser() == 0 ? rabbitRound.getWinner() : (rabbitRound.getWinner() == actorsBeanleft.getUid()?actorsBeanleft.getUid():actorsBeanright.getUid())));
                ingtent.putExtra("winsocre",""+rabbitRound.getWinScore());
                ingtent.putExtra("losetsocre",""+rabbitRound.getLostScore());

                ingtent.putExtra("gameid","146");
                ingtent.setClass(RabbitGameActivity.this, MoregameActivity.class);
                startActivity(ingtent);
                finish();
            }
        }, 3000);
    }

    private void upLeverMoveData(RabbitRound rabbitRound) {
        leverCountDown = false;
        int type = rabbitRound.getLeverType();
        String xy = rabbitRound.getXy();//y x
        Integer[] lever= new Integer[2];
        // A push whose xy equals the XY this client last sent is its own lever, and leverCountDown
        // tells the view so.
        if(xy.equals(this.XY)){
            leverCountDown = true;
        }else{
            leverCountDown = false;
        }
        if (meIsRed) {
            // xy is "row,col" in data terms: row*9+col gives the index, which is turned into this
            // player's screen position and shifted back by the offset onLeverMove added. Example
            // for red, type 1: "2,7" is index 25, screen position 11, stored as [10, 1].
            String[] split = xy.split(",");
            //我左边 是原点
            int y = Integer.parseInt(split[0]) * 9;
            int z = Integer.parseInt(split[1]) + y;
            int poIndex = me_red_indexToPo(z);
            if (type == 2) {
                lever[0] = poIndex + 9;
                lever[1] = 0;
            } else if (type == 1) {
                lever[0] = poIndex - 1;
                lever[1] = 1;
            }

        } else if (!meIsRed) {
            //我右边 原点是右下角
            String[] split = xy.split(",");
            int y = Integer.parseInt(split[0]) * 9;
            int index = Integer.parseInt(split[1]) + y;
            int poIndex = me_blue_indexToPo(index);
            Log.e(TAG, "upLeverMoveData: xy==="+xy+"...index=="+index+"...position=="+poIndex );
            // Blue treats every type other than 2 as type 1.
            if (type == 2) {
                lever[0] = poIndex - 1;
                lever[1] = 0;
            } else {
                lever[0] = poIndex - 9;
                lever[1] = 1;
            }
        }
        // Appended, not replaced; the next full round rebuilds the list.
        leverLists.add(lever);
        rabbitCustomView.setLeverCount_Move(leverLists,leverCountDown);
        mSoundPool.play(mSoundMap.get(3), 1f, 1f, 0, 0, 1f);
    }


    /**
     * Parses "row,col" the same way upLeverMoveData does and stores the screen position by rabbit:
     * cat 2 into userPositions[0], cat 3 into userPositions[1]. Only userPositions changes;
     * myPosition and myIndex keep their values until setRabbitData runs again.
     */
    private void upRabbitMoveData(RabbitRound rabbitRound) {
        String xy = rabbitRound.getXy();
        String[] split = xy.split(",");
        int y = Integer.parseInt(split[0]) * 9;
        int z = Integer.parseInt(split[1]) + y;
        if (meIsRed) {
            if (rabbitRound.getCat() == 2) { //2 红方 3 蓝方
                userPositions[0] = me_red_indexToPo(z);
            } else if (rabbitRound.getCat() == 3) {
                userPositions[1] = me_red_indexToPo(z);
            }
        } else {
            if (rabbitRound.getCat() == 2) {
                userPositions[0] = me_blue_indexToPo(z);
            } else if (rabbitRound.getCat() == 3) {
                userPositions[1] = me_blue_indexToPo(z);
            }
        }
        rabbitCustomView.setRabbitMove(userPositions);
        mSoundPool.play(mSoundMap.get(4), 1f, 1f, 0, 0, 1f);
    }

    /**
     * Called from the quit confirmation and again from onDestroy. Nulling the handlers lets a
     * repeated call skip them, while the sound pool, voice room and server steps run on each call.
     */
    public void quitRoom() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mTishiHandler != null) {
            mTishiHandler.removeCallbacksAndMessages(null);
            mTishiHandler = null;
        }
        if (mEndTimer != null) {
            mEndTimer.cancel();
        }
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        if (engine != null) {
            engine.QuitRoom(_roomName, 10000);
        }
        if (mSocketClient != null) {
            JSONObject jsonObject = PacketBuilder.buildRoomTypePacket(Long.valueOf(mRoomId), mGameType);
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, jsonObject);
            // Clears the stored room id and game type, written synchronously with commit, and only
            // when a socket client exists.
            SpUtil.getPreferences().edit().putLong("game_rooid", 0L).commit();
            SpUtil.getPreferences().edit().putInt("game_typeid", 0).commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops new pushes from reaching the handlers and sound pool that
        // quitRoom then releases.
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
        quitRoom();
        super.onDestroy();
    }

    @Subscribe
    public void ServicetoGameReadyEventBus(MessageResult.BattleBean bean) {
        if (bean.getShId() == 241 && actorsBeanleft != null) {
            if (String.valueOf(bean.getUid()).equals(String.valueOf(actorsBeanleft.getUid()))) {
                rbRedSpk.setImageResource(R.drawable.battle_mai_no);
            } else {
                rbBlueSpk.setImageResource(R.drawable.battle_mai_no);
            }
        }
        if (bean.getShId() == 219 && actorsBeanleft != null) {
            if (String.valueOf(bean.getUid()).equals(String.valueOf(actorsBeanleft.getUid()))) {
                rbRedSpk.setImageResource(R.drawable.battle_mai_yes);
            } else {
                rbBlueSpk.setImageResource(R.drawable.battle_mai_yes);
            }
        }
    }

    /**
     * Static holder. Its nested listener has no activity reference and reaches only static state,
     * such as engine and the log views.
     */
    public static class PlaceholderFragment extends Fragment {
        static class GCloudNotifyListener implements IGCloudVoiceNotify {
            public final String notifyTag = "GCloudVoiceNotify";

            @Override
            public void OnJoinRoom(int code, String room_name, int member_id) {
                Log.i(notifyTag, "OnJoinRoom CallBack code=" + code + " roomname:" + room_name + " memberID:" + member_id);
                engine.OpenSpeaker();
                engine.OpenMic();
            }

            @Override
            public void OnStatusUpdate(int status, String room_name, int member_id) {
                Log.i(notifyTag, "OnStatusUpdate CallBack code=" + status + " roomname:" + room_name + " memberID:" + member_id);

            }

            @Override
            public void OnQuitRoom(int code, String room_name) {
                Log.i(notifyTag, "OnQuitRoom CallBack code=" + code + " roomname:" + room_name);
                engine.CloseSpeaker();
                engine.CloseMic();
            }

            @Override
            public void OnMemberVoice(int[] members, int count) {
                Log.i(notifyTag, "OnMemberVoice CallBack count:" + count);
                String memberstr = "OnMemberVoice Callback ";
                // members holds count pairs laid out as id then state, so pair i uses members[2i]
                // and members[2i+1].
                for (int i = 0; i < count; i++) {
                    memberstr = memberstr + " memberid:" + members[i * 2];
                    memberstr = memberstr + " state:" + members[i * 2 + 1];
                }

            }

            @Override
            public void OnUploadFile(int code, String filePath, String fileID) {
                Log.i(notifyTag, "OnUploadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileID);
                // Keeps the returned file id in the static _fileID and writes the callback details
                // to _logTV_OffLine.
                _fileID = fileID;
                _logTV_OffLine.setText("OnUploadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileID);
            }

            @Override
            public void OnDownloadFile(int code, String filePath, String fileID) {
                Log.i(notifyTag, "OnDownloadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileID);
                _logTV_OffLine.setText("OnDownloadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileID);
            }

            @Override
            public void OnPlayRecordedFile(int code, String filePath) {
                Log.i(notifyTag, "OnPlayRecordedFile CallBack code=" + code + " filePath:" + filePath);
                _logTV_OffLine.setText("OnPlayRecordedFile CallBack code=" + code + " filePath:" + filePath);
            }

            @Override
            public void OnApplyMessageKey(int code) {
                Log.i(notifyTag, "OnApplyMessageKey CallBack code=" + code);
                _logTV_OffLine.setText("OnApplyMessageKey CallBack code=" + code);
            }

            @Override
            public void OnSpeechToText(int code, String fileID, String result) {
                Log.i(notifyTag, "OnSpeechToText CallBack code=" + code + " fileID:" + fileID + " result:" + result);
                _logTV_OffLine.setText("OnSpeechToText CallBack code=" + code + " fileID:" + fileID + " result:" + result);
            }

            @Override
            public void OnRecording(char[] pAudioData, int nDataLength) {
                Log.i(notifyTag, "OnRecording CallBack  nDataLength:" + nDataLength);
            }

            @Override
            public void OnStreamSpeechToText(int code, int error, String result) {
                Log.i(notifyTag, "OnStreamSpeechToText CallBack  result:" + result);
            }
        }
    }


    /**
     * ===============================语音操作
     */


    private static GCloudVoiceEngine engine = null;

    private static String appID = "YOUR_GCLOUD_APP_ID";
    private static String appKey = "YOUR_GCLOUD_APP_KEY";
    /**
     * Computed once when the class loads, from the current time in milliseconds, and passed as the
     * open id in setRoomInfo.
     */
    private static String openID = Long.toString(System.currentTimeMillis());
    /**
     * Default room name. initData replaces it with the room id before setRoomInfo joins.
     */
    private static String _roomName = "cz-test";

    private static TextView _logTVSvrInfo = null;
    private static TextView _logTV_OffLine = null;
    private static String _recordingPath = null;
    private static String _downloadPath = null;
    private static String _fileID;
    /**
     * Static, so it outlives this activity and limits engine setup to once per process.
     */
    private static boolean _bEngineInit = false;


    /**
     * what 1 polls the engine. 2 and 3 log room-info success or failure from msg.obj, and 4 logs
     * an auth key. Each text view is written only when it is non-null.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    engine.Poll();
                    break;
                case 2: {
                    String roominfoSucc = (String) msg.obj;
                    Log.i("[API]", "Get roominfo from svr , roominfo=" + roominfoSucc);
                    if (_logTVSvrInfo != null)
                        _logTVSvrInfo.setText("Get roominfo from svr success , roominfo=" + roominfoSucc);
                }
                break;
                case 3: {
                    String roominfoFail = (String) msg.obj;
                    Log.i("[API]", "Get roominfo from svr, roominfo=  " + roominfoFail);
                    if (_logTVSvrInfo != null)
                        _logTVSvrInfo.setText("Get roominfo from svr Error with  " + roominfoFail);
                }
                break;
                case 4: {
                    String authkey = (String) msg.obj;
                    Log.i("[API]", "Get AuthKey from svr, authkey=  " + authkey);
                    if (_logTV_OffLine != null)
                        _logTV_OffLine.setText("Get authkey from svr, authkey:" + authkey);
                }
                break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Set by upLeverMoveData to whether the latest pushed lever matches this client's XY, and
     * passed to the view with the lever list.
     */
    boolean leverCountDown = false;

}
