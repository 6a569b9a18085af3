/*
 * Runs one two-player animal board match inside a socket game room, with voice chat alongside it.
 * Taps on the grid become flip and move packets sent through PacketSender. Server replies arrive
 * as EventBus events and are applied to mAnimalLists, one AnimalModel per cell at index row * 4 +
 * column, which MyDragAdapter redraws from. The board model, the turn and the clock change only
 * through these events; a capture is shown by sliding a floating ImageView between cells. The
 * voice engine is static and set up once per process, then polled by pollTimer. quitRoom and
 * onDestroy stop timers and send the leave packet, and quitRoom's leave work runs only once.
 */
package com.belvoria.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.tencent.gcloud.voice.IGCloudVoiceNotify;
import com.belvoria.R;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.AnimalFight;
import com.belvoria.lib.model.AnimalFightData;
import com.belvoria.lib.model.AnimalModel;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.utils.VoicePollTask;
import com.belvoria.lib.widget.dialog.WaitDialog;
import com.belvoria.lib.widget.wheelview.DragGridView;
import com.belvoria.lib.widget.wheelview.adapters.MyDragAdapter;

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
 * Handles the mic, give-up and quit buttons through onClick; grid taps go to the inner
 * GridViewItemClickListener instead.
 */
public class GameAnimalFight extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "GameAnimalFight==";
    private RelativeLayout mAnimal_bg;
    private RelativeLayout mAnimal_top_rl;
    private ImageView mAnimal_iv_quit_room;
    private ImageView mAnimal_iv_mac;
    private ImageView mAnimal_iv_red_icon;
    private ImageView mAnimal_iv_red_sp;
    private ImageView mAnimal_iv_blue_sp;
    private TextView mAnimal_tv_red_name;
    private ImageView mAnimal_iv_blue_icon;
    private TextView mAnimal_tv_blue_name;
    private ImageView mAnimal_iv_record;
    private RelativeLayout mAnimal_bottom_rl;
    private TextView mAnimal_tv_clock;
    private ImageView mAnimal_iv_you;
    private ImageView mAnimal_iv_giveup;
    private TextView mAnimal_tv_huihe;
    private DragGridView mDragGridView;
    private MyDragAdapter mMyDragAdapter;
    private BaseApplication mBaseApplication;
    private String mRoomId;
    private SocketClient mSocketClient;
    private String mUserID;
    private String mToken;
    private int mGameType;
    private Handler mHandler;
    /**
     * actorsBean ends up holding the last actor looped over in setUserInfo. actorsBeanleft and
     * actorsBeanright are the first two actors, and gameOver's delayed task reads them to fill the
     * result intent.
     */
    AnimalFight.AnimalFightActor actorsBean;
    AnimalFight.AnimalFightActor actorsBeanleft;
    AnimalFight.AnimalFightActor actorsBeanright;
    private RelativeLayout mAnimal_blue;
    private RelativeLayout mAnimal_red;
    /**
     * Entry i in both arrays is the image for a piece whose identify value is (i + 1) * 10;
     * drawableToBitmap picks it with identify / 10 - 1. For example, identify 30 selects index 2.
     * The red and blue arrays must keep the same length and order.
     */
    String[] colorReds_arr = {"animal_shu_r", "animal_mao_r", "animal_gou_r", "animal_lang_r", "animal_bao_r", "animal_hu_r", "animal_shi_r", "animal_xiang_r"};
    String[] colorBlues_arr = {"animal_shu_b", "animal_mao_b", "animal_gou_b", "animal_lang_b", "animal_bao_b", "animal_hu_b", "animal_shi_b", "animal_xiang_b"};
    /**
     * True while the local mic and speaker are open; each press of the mic button flips it.
     */
    boolean kaiguan = true;
    /**
     * Uids of the first and second actor, or 0 until setUserInfo gets at least two actors. The mic
     * icons treat the left uid as the red side and every other uid as the blue side.
     */
    long leftuid = 0;
    long rightuid = 0;
    /**
     * Set only by animalUserMove; while it is false, grid taps are ignored.
     */
    private boolean isMeMove = false;
    /**
     * RED and BLUE match both an actor's color and the ones digit of a packed cell value.
     */
    private int RED = 1;
    private int BLUE = 2;
    /**
     * Stays -1 until setUserInfo finds the local uid among the actors. The adapter and the tap
     * logic compare cell colors to it to tell the player's own pieces from the opponent's.
     */
    private int myIden = -1;
    WaitDialog gameWaitDialog;
    private RelativeLayout mAnimal_center_bg;
    private LinearLayout mAnimal_center_ll_bg;
    /**
     * Filled by initNetImageResource in array order, so index i matches colorReds_arr[i] and
     * colorBlues_arr[i].
     */
    private ArrayList<Drawable> colorRedsLists = new ArrayList<>();
    private ArrayList<Drawable> colorBluesLists = new ArrayList<>();
    /**
     * Cleared and refilled by parseBoard; packets 272 and 273 then change entries in place by
     * board index.
     */
    private ArrayList<AnimalModel> mAnimalLists;
    /**
     * Used only to post mRunnable, which makes the quit button visible 3 seconds after onCreate.
     */
    private Handler mHandlerTimer = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mAnimal_iv_quit_room.setVisibility(View.VISIBLE);
        }
    };
    private SoundPool mSoundPool;
    /**
     * Maps keys 1 to 5 to SoundPool ids in soundArrays order: 1 battle_loser, 2 battle_win, 3
     * animal_show, 4 animal_move, 5 animal_eat.
     */
    private HashMap<Integer, Integer> mSoundMap = new HashMap<>();
    /**
     * Board indices of the selected own piece and of the target cell; -1 means nothing chosen.
     * animalUserMove resets both.
     */
    private int moveStart = -1;
    private int moveEnd = -1;
    /**
     * Copied from the start packet; it gates both the give-up button and giveUp itself.
     */
    private boolean canGiveUp = false;
    /**
     * Makes the one-time part of quitRoom run once, even though quitRoom can be reached from a
     * confirm or a back press and again from onDestroy.
     */
    private boolean mRoomQuit = false;
    /**
     * pollTimer drives the voice engine and resultTimer delays the result screen; onDestroy
     * cancels whichever exists.
     */
    private Timer pollTimer;
    private Timer resultTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the voice engine the application context and this activity before setRoomInfo
        // configures it.
        GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);
        // Full screen is requested only on versions above KitKat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {//19
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_game_animal_fight);
        getSupportActionBar().hide();
        gameWaitDialog = new WaitDialog(this);
        // The quit button is made visible 3000 ms after creation, while the wait dialog is
        // showing.
        mHandlerTimer.postDelayed(mRunnable, 3000);
        gameWaitDialog.show();
        // windowManager must be set before any capture animation, because CreateImageView and the
        // update listener add and move the overlay through it.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Drawables load before the views are bound, so drawableToBitmap can index them once play
        // starts.
        initNetImageResource();
        initData();
        bindViews();
        loadMusic();
        setRoomInfo();
        // The cell list starts empty here and gets its content from parseBoard when the start
        // packet 270 arrives.
        mAnimalLists = new ArrayList<>();
    }

    /**
     * Walks both colour arrays with one index, so each red drawable and its blue twin land at the
     * same position.
     */
    private void initNetImageResource() {
        for (int i = 0; i < colorReds_arr.length; i++) {
            colorRedsLists.add(GameResourceUtils.getLrsDrawable(colorReds_arr[i], 151));
            colorBluesLists.add(GameResourceUtils.getLrsDrawable(colorBlues_arr[i], 151));
        }
    }

    private void loadMusic() {
        // At most 5 streams play at once on the system stream. The last argument is the SoundPool
        // source quality value.
        mSoundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 5);
        String[] soundArrays = {"battle_loser", "battle_win", "animal_show", "animal_move", "animal_eat"};
        for (int i = 0; i < soundArrays.length; i++) {
            String lrsSoundPath = GameResourceUtils.getLrsSoundPath(soundArrays[i], 151);
            // load returns a SoundPool sound id; it is stored under i + 1 so play calls can use
            // keys 1 to 5.
            mSoundMap.put(i + 1, mSoundPool.load(lrsSoundPath, 1));
        }
    }

    private void initData() {
        // Registering here lets the @Subscribe methods receive actor, board and mic events for
        // this room.
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().addActivity(this);
        mHandler = new Handler();
        Intent intent = getIntent();
        mRoomId = intent.getStringExtra("roomId");
        // The voice room name is set to the game room id, so setRoomInfo joins a voice room per
        // game room. _roomName is static, so a later activity overwrites it.
        _roomName = String.valueOf(mRoomId);
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        mGameType = SpUtil.getPreferences().getInt("game_typeid", 0);
        mUserID = String.valueOf(UserUtils.getUserId());
        mBaseApplication = BaseApplication.getApplication();
        mSocketClient = mBaseApplication.getClient();
        Log.e(TAG, "initData: roomID==" + mRoomId + "...gameType==" + mGameType);
        if (mSocketClient != null) {
            // roomId must be a numeric string; otherwise Integer.parseInt throws
            // NumberFormatException. The enter packet is sent only when the application already
            // holds a socket client.
            JSONObject jsonObject = PacketBuilder.buildRoomEnterPacket(Integer.parseInt(mRoomId));
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, jsonObject);
        }
    }

    private void bindViews() {
        mAnimal_bg = (RelativeLayout) findViewById(R.id.animal_rl_bg);
        mAnimal_top_rl = (RelativeLayout) findViewById(R.id.animal_top_rl);
        mAnimal_iv_quit_room = (ImageView) findViewById(R.id.animal_iv_quit_room);
        mAnimal_iv_mac = (ImageView) findViewById(R.id.animal_iv_mac);
        mAnimal_iv_red_icon = (ImageView) findViewById(R.id.animal_iv_red_icon);
        mAnimal_iv_red_sp = (ImageView) findViewById(R.id.animal_iv_red_sp);
        mAnimal_iv_blue_sp = (ImageView) findViewById(R.id.animal_iv_blue_sp);
        mAnimal_tv_red_name = (TextView) findViewById(R.id.animal_tv_red_name);
        mAnimal_iv_blue_icon = (ImageView) findViewById(R.id.animal_iv_blue_icon);
        mAnimal_tv_blue_name = (TextView) findViewById(R.id.animal_tv_blue_name);
        mAnimal_iv_record = (ImageView) findViewById(R.id.animal_iv_record);
        mAnimal_bottom_rl = (RelativeLayout) findViewById(R.id.animal_bottom_rl);
        mAnimal_tv_clock = (TextView) findViewById(R.id.animal_tv_clock);
        mAnimal_iv_you = (ImageView) findViewById(R.id.animal_iv_you);
        mAnimal_iv_giveup = (ImageView) findViewById(R.id.animal_iv_giveup);
        mAnimal_tv_huihe = (TextView) findViewById(R.id.animal_huihe);
        mDragGridView = (DragGridView) findViewById(R.id.animal_drag_gridview);

        // The adapter draws the cells from the list passed to setDataLists. It also keeps the
        // enlarge, last-card, recover and boom markers that this activity sets.
        mMyDragAdapter = new MyDragAdapter(this);
        mDragGridView.setAdapter(mMyDragAdapter);

        mDragGridView.setOnItemClickListener(new GridViewItemClickListener());
        // A transparent selector hides the grid's default press highlight, so only the adapter's
        // own markers show a selection.
        mDragGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAnimal_iv_mac.setOnClickListener(this);
        mAnimal_iv_giveup.setOnClickListener(this);
        mAnimal_iv_quit_room.setOnClickListener(this);
        mAnimal_red = (RelativeLayout) findViewById(R.id.animal_rl_red);
        mAnimal_blue = (RelativeLayout) findViewById(R.id.animal_rl_blue);
        mAnimal_center_bg = (RelativeLayout) findViewById(R.id.animal_center_rl_bg);
        mAnimal_center_ll_bg = (LinearLayout) findViewById(R.id.animal_center_ll_bg);

        // Loads the board and bar backgrounds once all the target views have been found.
        setNetImageResource();

    }

    private void setNetImageResource() {
        GameResourceUtils.setLrsImageBackground(mAnimal_bg, "littlegame_animal_bg", 151);
        GameResourceUtils.setLrsImageBackground(mAnimal_center_bg, "littlegame_animal_center_bg", 151);
        GameResourceUtils.setLrsImageBackground(mAnimal_center_ll_bg, "littlegame_animal_center_ll_bg", 151);
        GameResourceUtils.setLrsImageBackground(mAnimal_bottom_rl, "littlegame_animal_bootom_bg", 151);
        GameResourceUtils.setLrsImage(mAnimal_iv_record, "littlegame_animal_iv_record", 151);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.animal_iv_mac:// 麦克风
                // When on, the press sends packet 241 and closes the speaker and mic; when off, it
                // sends packet 219 and opens them. The ServicetoGameReadyEventBus handler maps
                // those same two ids to the other player's mic icon.
                if (kaiguan) {
                    if (mSocketClient != null) {
                        JSONObject jsonObject = PacketBuilder.buildUidRoomPacket241(Long.valueOf(mUserID), Long.valueOf(mRoomId));
                        PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, jsonObject);
                    }
                    mAnimal_iv_mac.setImageResource(R.drawable.check_battle_mai_no);
                    kaiguan = false;
                    engine.CloseSpeaker();
                    engine.CloseMic();
                    // The local user's side is found by comparing to leftuid: the left player uses
                    // the red mic icon and anyone else uses the blue one.
                    if (mUserID.equals(String.valueOf(leftuid))) {
                        mAnimal_iv_red_sp.setImageResource(R.drawable.battle_mai_no);
                    } else {
                        mAnimal_iv_blue_sp.setImageResource(R.drawable.battle_mai_no);
                    }
                } else {
                    if (mSocketClient != null) {
                        JSONObject jsonObject = PacketBuilder.buildUidRoomPacket219(Long.valueOf(mUserID), Long.valueOf(mRoomId));
                        PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, jsonObject);
                    }
                    kaiguan = true;
                    mAnimal_iv_mac.setImageResource(R.drawable.check_battle_mai_yes);
                    engine.OpenMic();
                    engine.OpenSpeaker();
                    if (mUserID.equals(String.valueOf(leftuid))) {
                        mAnimal_iv_red_sp.setImageResource(R.drawable.battle_mai_yes);
                    } else {
                        mAnimal_iv_blue_sp.setImageResource(R.drawable.battle_mai_yes);
                    }
                }
                break;
            case R.id.animal_iv_quit_room:   //退出房间
                // Quitting always asks for confirmation first; the actual leave happens in
                // quit_giveUp.
                quit_giveUp(2);
                break;
            case R.id.animal_iv_giveup:
                // The button shows a toast until the start packet reports that giving up is
                // allowed; the toast says this becomes possible after ten rounds.
                if (canGiveUp) {
                    quit_giveUp(1);
                } else {
                    PromptUtils.showToast("十回合之后可以认输", Toast.LENGTH_LONG);
                }
                break;
        }
    }

    /**
     * 认输,退出
     */
    private void quit_giveUp(final int what) {

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its window content is replaced, so the custom layout is what
        // appears and findViewById can find the three text views.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.animal_quit_giveup);
        TextView textView = (TextView) alertDialog.findViewById(R.id.animal_msg);
        TextView cancle = (TextView) alertDialog.findViewById(R.id.animal_cancle);
        TextView confirm = (TextView) alertDialog.findViewById(R.id.animal_confirm);
        if (what == 1) {
            textView.setText("认输会扣除相应积分／金币，确定退出？");
        } else if (what == 2) {
            textView.setText("中途退出会受到相应积分／金币惩罚\n确定退出？");
        }
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Give up only sends a packet and leaves the activity open to wait for the result.
                // Leaving runs quitRoom and then closes the activity.
                if (what == 1) {
                    giveUp();
                } else if (what == 2) {
                    quitRoom();
                    finish();
                }
            }
        });
    }

    /**
     * 认输
     */
    private void giveUp() {
        // canGiveUp is checked again here, because quit_giveUp may be reached without passing
        // through the button check.
        if (canGiveUp) {
            if (mSocketClient != null) {
                JSONObject jsonObject = PacketBuilder.buildLeaveRoomPacket(Integer.parseInt(mRoomId));
                // The leave packet goes out with mGameType as its message type, while room enter
                // and room exit use the ROOM type.
                PacketSender.send(mSocketClient, mGameType, this, jsonObject);
            }
        } else
            PromptUtils.showToast("十回合内不可以认输", Toast.LENGTH_LONG);
    }

    /**
     * 点击放大
     */
    private void enlarge(int positon) {

        // The adapter records cell coordinates by position; only a position that has recorded
        // coordinates is enlarged.
        Map<Integer, Map<Integer, Integer>> pointLists = mMyDragAdapter.getPointLists();
        if (pointLists.containsKey(positon)) {
            Log.e(TAG, "orientation: ....图片放大==" + positon);
            Map<Integer, Integer> xyAxis = pointLists.get(positon);
            // The coordinates are stored on the model as well, so the enlarged cell's data travels
            // with the board list.
            mAnimalLists.get(positon).setProperties(xyAxis);
            mMyDragAdapter.setScaleBigPos(positon, xyAxis);
        }
    }

    /**
     * 移动卡片
     */
    private void sendMoveCardToS() {
        // Both ends must be chosen. The packet carries the target first and the origin second,
        // both as "row,col" strings from parseXY2String.
        if (moveStart != -1 && moveEnd != -1) {
            String xy = parseXY2String(moveEnd);
            String oldXy = parseXY2String(moveStart);
            if (mSocketClient != null) {
                JSONObject jsonObject = PacketBuilder.buildXYMovePacket(Integer.parseInt(mRoomId), xy, oldXy);
                PacketSender.send(mSocketClient, mGameType, this, jsonObject);
            }
        }
    }

    /**
     * 请求翻牌
     */
    private void sendFanCardToS(int position) {
        // Only the request is sent here; the cell is marked flipped when the server answers with
        // packet 272.
        String xy = parseXY2String(position);
        Log.e(TAG, "sendFanCardToS: xy==" + xy);
        if (mSocketClient != null) {
            JSONObject jsonObject = PacketBuilder.buildXYPacket(Integer.parseInt(mRoomId), xy);
            PacketSender.send(mSocketClient, mGameType, this, jsonObject);
        }
    }

    /**
     * Turns taps into server requests, and only during the local player's turn.
     */
    private class GridViewItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isMeMove) {
                Log.e(TAG, "onItemClick: position==" + position);
                AnimalModel animalModel = mAnimalLists.get(position);
                // State 1 is an unflipped card: any enlarged piece is reset and a flip is
                // requested for the tapped cell.
                if (animalModel.getState() == 1) {//未翻状态 请求翻牌
                    mMyDragAdapter.initScaleBigPos();
                    sendFanCardToS(position);

                } else if (animalModel.getState() == 2 && animalModel.getColor() == myIden) {//我的牌
                    enlarge(position);
                    moveStart = position;

                } else if (animalModel.getState() == 0 || animalModel.getState() == 2 && animalModel.getColor() != myIden) {//空格子或非我的牌
                    Log.e(TAG, "onItemClick: start==" + moveStart + "...end==" + moveEnd);
                    if (moveStart != -1) {
                        moveEnd = position;
                        sendMoveCardToS();
                    }
                }
            }
        }
    }

    /**
     * Turns a board index into the server's "row,col" form for a four-column grid; for example, 9
     * becomes "2,1".
     */
    private String parseXY2String(int position) {
        StringBuilder xy = new StringBuilder();
        xy.append(position / 4).append(",").append(position % 4);
        return String.valueOf(xy);
    }

    /**
     * The inverse of parseXY2String: "2,1" gives 2 * 4 + 1 = 9. The text must be two
     * comma-separated integers, or split and parse throw.
     */
    private int parseString2XY(String xy) {
        String[] xys = xy.split(",");
        int x = Integer.valueOf(xys[0]) * 4;
        int y = Integer.valueOf(xys[1]);
        return x + y;
    }

    @Subscribe
    public void Serviceto_gameAnimalfight(AnimalFight event) throws IOException {

        int shId = event.getShId();
        // For every shId other than 6, the actor list is applied to the header views and to
        // myIden.
        if (shId != 6) {
            Log.e(TAG, "Serviceto_gameAnimalfight: 游戏结束");
            setUserInfo(event.getActors());
        }
    }

    /**
     * Routes the board packets: 270 starts a turn, 272 flips a card, 273 moves a piece and 271
     * ends the game.
     */
    @Subscribe
    public void Serviceto_gameAnimalfight_data(final AnimalFightData event) {


        int shId = event.getShId();
        // animalUserMove and setClockLimit are called only from this branch, so the turn owner,
        // the selection and the clock change only when a 270 packet arrives.
        if (shId == 270) {     //准备完成开始游戏
            if (gameWaitDialog != null)
                gameWaitDialog.dismissDialog();
            mMyDragAdapter.initScaleBigPos();
            Log.e(TAG, "Serviceto_gameAnimalfight: startData===" + event.toString());
            //初始化数据
            List<List<List<Integer>>> board = event.getBoard();
            // The whole board is rebuilt from the server's grid each time, which replaces whatever
            // local state the earlier 272 and 273 packets left.
            parseBoard(board);
            //剩余时间
            int limit = event.getLimit();
            //是否可以认输
            canGiveUp = event.isGiveup();
            // The give-up image is changed only when giving up becomes allowed; a later false
            // value does not set it back.
            if (canGiveUp) {
                mAnimal_iv_giveup.setImageResource(R.drawable.animal_iv_lose);
            }
            //玩家回合
            long player = event.getPlayer();
            animalUserMove(player);
            //计时
            setClockLimit(limit);
        } else if (shId == 272) {  //翻牌
            // A flip changes only the state to 2. Color and identify were already filled in by
            // parseBoard, so the adapter can now draw the piece face up.
            int position = parseString2XY(event.getXY());
            mAnimalLists.get(position).setState(2);
            mMyDragAdapter.setLastCard(position);
            mMyDragAdapter.setRecoverCard(position);
            // Key 3 is animal_show.
            mSoundPool.play(mSoundMap.get(3), 1, 1, 0, 0, 1);
            mMyDragAdapter.setDataLists(mAnimalLists, myIden, false);

        } else if (shId == 273) {//移动吃子

            // newNode packs the piece that ends up on the target cell: the ones digit is its color
            // and the rest is its identify value.
            String oldXy = event.getOldXY();
            String newXy = event.getXY();
            int newNode = event.getNewNode();
            int oldPosition = parseString2XY(oldXy);
            int newPosition = parseString2XY(newXy);
            Log.e(TAG, "Serviceto_gameAnimalfight_data: old==" + oldPosition + "....new==" + newPosition);
            AnimalModel oldAnimal = mAnimalLists.get(oldPosition);
            AnimalModel newAnimal = mAnimalLists.get(newPosition);
            final int state = newAnimal.getState();
            // An empty target is a plain move. The board is redrawn at once with the move sound
            // (key 4) and without the sliding animation.
            if (state == 0) {            //0为空
                mMyDragAdapter.setLastCard(newPosition);
                Log.e(TAG, "Serviceto_gameAnimalfight_data: 111111111");
                // For example, newNode 42 gives remain 2, identify 40 and color 2, which is BLUE.
                int remain = newNode % 10;
                newAnimal.setIdentify(newNode - remain);
                newAnimal.setColor(newNode % 10);
                newAnimal.setState(2);

                oldAnimal.setState(0);
                mAnimalLists.set(oldPosition, oldAnimal);
                mAnimalLists.set(newPosition, newAnimal);
                mMyDragAdapter.initScaleBigPos();
                mMyDragAdapter.initRecoverCard();
                mSoundPool.play(mSoundMap.get(4), 1, 1, 0, 0, 1);
                mMyDragAdapter.setDataLists(mAnimalLists, myIden, false);
            } else {
                // A newNode of 0 means neither piece survives: both cells become empty and the
                // last-card marker is cleared with -1.
                if (newNode == 0) {        //两格都清空
                    mMyDragAdapter.setLastCard(-1);
                    Log.e(TAG, "Serviceto_gameAnimalfight_data: 2222222222222");
                    oldAnimal.setState(0);
                    newAnimal.setState(0);
                    mAnimalLists.set(newPosition, newAnimal);
                    mAnimalLists.set(oldPosition, oldAnimal);
                } else {                 //吃掉目标格的棋子
                    mMyDragAdapter.setLastCard(newPosition);
                    Log.e(TAG, "Serviceto_gameAnimalfight_data: 333333333333");
                    oldAnimal.setState(0);
                    int remain = newNode % 10;
                    newAnimal.setIdentify(newNode - remain);
                    newAnimal.setColor(newNode % 10);
                    newAnimal.setState(2);
                    mAnimalLists.set(oldPosition, oldAnimal);
                    mAnimalLists.set(newPosition, newAnimal);
                }
                // The capture cases redraw only when the animation finishes, so the old piece
                // stays visible until it reaches the target.
                mMyDragAdapter.initScaleBigPos();
                mMyDragAdapter.initRecoverCard();
                startAnimation(oldPosition, newPosition);
            }
        } else if (shId == 271) {
            gameOver(event);
        }
    }

    /**
     * One ImageView is reused for every capture; CreateImageView adds it to the window with fresh
     * windowParams each time.
     */
    private ImageView mImageView;  //移动动画用的浮动图片
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private ValueAnimator valueAnimator;

    /**
     * Hides the origin cell, places a floating bitmap of the moving piece over it and slides that
     * bitmap to the target cell's window position. Only the X or the Y coordinate changes.
     */
    private void startAnimation(final int old, final int newPos) {
        Log.e(TAG, "onAnimationEnd: 动画开始....");
        final View oldView = mDragGridView.getChildAt(old);
        CreateImageView(oldView, old);
        int[] oldlocation = new int[2];
        oldView.getLocationInWindow(oldlocation);
        final int oldX = oldlocation[0];
        final int oldY = oldlocation[1];
        oldView.clearAnimation();
        oldView.setVisibility(View.INVISIBLE);

        final View newView = mDragGridView.getChildAt(newPos);
        int[] newlocation = new int[2];
        newView.getLocationInWindow(newlocation);
        final int newX = newlocation[0];
        final int newY = newlocation[1];
        Log.e(TAG, "startAnimation: oldX,==" + oldX + "...oldY==" + oldY);
        Log.e(TAG, "startAnimation: newX==" + newX + "...newY==" + newY);

        // Cells four apart are one row apart and move vertically; cells one apart move
        // horizontally. For example, from 5 to 9 the difference is 4, so only Y animates.
        if (Math.abs(newPos - old) == 4) {
            valueAnimator = ValueAnimator.ofFloat(oldY, newY);
        } else if (Math.abs(newPos - old) == 1) {
            valueAnimator = ValueAnimator.ofFloat(oldX, newX);
        }
        // 100 ms with acceleration, so the piece speeds up as it goes. The animator only produces
        // numbers, and the listener copies them into the overlay window's layout.
        valueAnimator.setDuration(100);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.setTarget(mImageView);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // The value is a Y coordinate for a vertical move and an X coordinate for a
                // horizontal one.
                float curTranslation = (float) valueAnimator.getAnimatedValue();
                // The same distance test as above decides whether the value goes into y or x.
                if (Math.abs(newPos - old) == 4) {
                    windowParams.y = (int) curTranslation;

                    windowManager.updateViewLayout(mImageView, windowParams); //窗口位置
                    // The value equals newY on the last frame only. That frame removes the
                    // overlay, sets the boom marker on the target and redraws from the list that
                    // packet 273 already updated.
                    if (curTranslation == newY) {
                        windowManager.removeView(mImageView);     //removeDragImage
                        mMyDragAdapter.setBoomPos(newPos);
                        mMyDragAdapter.setDataLists(mAnimalLists, myIden, false);
                        Log.e(TAG, "onAnimationUpdate: 动画结束....YYYY");
                    }
                } else if (Math.abs(newPos - old) == 1) {
                    // Horizontal counterpart of the vertical branch: the value moves the overlay
                    // along x and the last frame ends the animation the same way.
                    windowParams.x = (int) curTranslation;
                    windowManager.updateViewLayout(mImageView, windowParams); //窗口位置
                    if (curTranslation == newX) {
                        windowManager.removeView(mImageView);     //removeDragImage
                        mMyDragAdapter.setBoomPos(newPos);
                        mMyDragAdapter.setDataLists(mAnimalLists, myIden, false);
                        Log.e(TAG, "onAnimationUpdate: 动画结束....XXXX");
                    }
                }
            }
        });
        // Key 5 is animal_eat, played as the slide starts.
        mSoundPool.play(mSoundMap.get(5), 1, 1, 0, 0, 1);
        valueAnimator.start();

    }

    /**
     * Builds the floating window for the moving piece: it sits at the origin cell's window
     * coordinates and takes its size from the piece bitmap.
     */
    private ImageView CreateImageView(View oldView, int old) {

        int[] oldLocation = new int[2];
        oldView.getLocationInWindow(oldLocation);
        int oldX = oldLocation[0];
        int oldY = oldLocation[1];
        Bitmap bitmap = drawableToBitmap(old);

        windowParams = new WindowManager.LayoutParams();  //一个浮动窗口
        windowParams.gravity = Gravity.TOP | Gravity.START;
        windowParams.x = oldX;
        windowParams.y = oldY;
        windowParams.width = bitmap.getWidth();
        windowParams.height = bitmap.getHeight();

        // The overlay neither takes focus nor receives touches, so input still reaches the
        // activity during the slide. Positions are measured from the screen's top left because of
        // the gravity and the layout-in-screen flag.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        windowParams.format = PixelFormat.TRANSLUCENT;
        // With no window animation, the overlay appears and disappears instantly rather than
        // fading out of step with the slide.
        windowParams.windowAnimations = 0;

        if (mImageView == null) {
            mImageView = new ImageView(GameAnimalFight.this);
        }
        mImageView.setImageBitmap(bitmap);
        windowManager.addView(mImageView, windowParams);

        return mImageView;

    }

    private Bitmap getBitmap(int position) {
        // Turns the adapter position into a child index by subtracting the first visible position,
        // then snapshots that child through its drawing cache.
        ViewGroup view = (ViewGroup) mDragGridView.getChildAt(position - mDragGridView.getFirstVisiblePosition());
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        return Bitmap.createBitmap(view.getDrawingCache());
    }

    /**
     * Draws the piece image straight from the preloaded drawables rather than from the grid view.
     * For example, identify 30 with color 1 uses colorRedsLists index 2, the animal_gou_r image.
     */
    public Bitmap drawableToBitmap(int position) {
        AnimalModel animalModel = mAnimalLists.get(position);
        int ide = animalModel.getIdentify();
        int color = animalModel.getColor();
        Drawable drawable = null;
        Log.e(TAG, "drawableToBitmap: ide==" + ide + "...color==" + color);
        if (color == RED) {
            drawable = colorRedsLists.get(ide / 10 - 1);
        } else if (color == BLUE) {
            drawable = colorBluesLists.get(ide / 10 - 1);
        }
        int width = drawable.getIntrinsicWidth();   // 取drawable的长宽
        int height = drawable.getIntrinsicHeight();
        // A drawable that is not opaque needs an alpha channel, so it gets ARGB_8888; an opaque
        // one gets RGB_565.
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;     // 取drawable的颜色格式
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);    // 建立对应bitmap
        Canvas canvas = new Canvas(bitmap);         // 建立对应bitmap的画布
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把drawable内容画到画布中
        return bitmap;
    }

    private ClockCountTimer clockCountTimer;

    /**
     * 游戏剩余时间
     */
    private void setClockLimit(int limit) {
        // Any running countdown is cancelled first, so only one timer writes to the clock text.
        if (clockCountTimer != null) {
            clockCountTimer.cancel();
            clockCountTimer = null;
        }
        // limit is in seconds; CountDownTimer takes milliseconds and ticks once a second.
        int mill = limit * 1000;
        clockCountTimer = new ClockCountTimer(mill, 1000);
        clockCountTimer.start();
    }

    /**
     * Shows the remaining time on the clock label.
     */
    public class ClockCountTimer extends CountDownTimer {

        public ClockCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.e(TAG, "onTick: mill====" + millisUntilFinished / 1000);
            // Integer division shows whole seconds, so 2500 ms remaining is shown as 2.
            mAnimal_tv_clock.setText("" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            // Only the reference is dropped; the label keeps the last value shown by onTick.
            clockCountTimer = null;
        }
    }

    /**
     * Shows a full-screen result dialog. After 3 seconds it opens MoregameActivity with both
     * players and the scores, then closes this activity.
     */
    private void gameOver(final AnimalFightData event) {            //游戏结束
        final AlertDialog overDialog = new AlertDialog.Builder(this).create();
        overDialog.show();
        Window dialog_window = overDialog.getWindow();
        WindowManager.LayoutParams params = dialog_window.getAttributes();
        // Width and height are set after show, so the result layout fills the screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog_window.setAttributes(params);
        dialog_window.setContentView(R.layout.animal_fight_end);

        ImageView endImage = (ImageView) overDialog.findViewById(R.id.end_iv);
        TextView pointText = (TextView) overDialog.findViewById(R.id.end_tv_point);
        TextView giveUpText = (TextView) overDialog.findViewById(R.id.end_tv_giveup);
        // endType 1, 2 and 4 each set their own text. Any other value leaves the layout's default
        // text.
        if (event.getEndType() == 1)//end_tv_giveup
            giveUpText.setText("对方退出");
        else if (event.getEndType() == 2)
            giveUpText.setText("对方已认输");
        else if (event.getEndType() == 4) {
            giveUpText.setText("游戏未开始退出");
        }

        Log.e(TAG, "gameOver: winner===" + event.getWinner() + "...point==" + event.getWinPoint());
        // A winner and a loser of 0 both mean a draw; it uses the win sound (key 2) and sets no
        // points text.
        if (event.getWinner() == 0 && event.getLoser() == 0) { //平
            mSoundPool.play(mSoundMap.get(2), 1, 1, 0, 0, 1);
            endImage.setImageResource(R.drawable.animal_iv_end_ping);
        } else if (String.valueOf(event.getWinner()).equals(mUserID)) {//赢
            mSoundPool.play(mSoundMap.get(2), 1, 1, 0, 0, 1);
            endImage.setImageResource(R.drawable.animal_iv_end_win);
            pointText.setText("经 验 + " + event.getWinPoint());
            // On a win, the reason text shows only when endType is not 0. A loss always hides it,
            // and the lose branch uses key 1, battle_loser.
            if (event.getEndType() == 0)
                giveUpText.setVisibility(View.GONE);
            else
                giveUpText.setVisibility(View.VISIBLE);
        } else if (String.valueOf(event.getLoser()).equals(mUserID)) {//输
            mSoundPool.play(mSoundMap.get(1), 1, 1, 0, 0, 1);
            endImage.setImageResource(R.drawable.animal_iv_end_lose);
            pointText.setText("经 验 + " + event.getLostPoint());
            giveUpText.setVisibility(View.GONE);
        }

        // The timer is kept in resultTimer so onDestroy can cancel it if the activity goes away
        // during the 3 seconds.
        final Timer timer = resultTimer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                overDialog.dismiss();
                Intent intent = new Intent();
                // These lines need actorsBeanleft and actorsBeanright, which are set only when
                // setUserInfo got at least two actors.
                intent.putExtra("leftuid", "" + actorsBeanleft.getUid());
                intent.putExtra("leftname", "" + actorsBeanleft.getNickname());
                intent.putExtra("leftimage", "" + actorsBeanleft.getAvatar());
                intent.putExtra("rightuid", "" + actorsBeanright.getUid());
                intent.putExtra("rightname", "" + actorsBeanright.getNickname());
                intent.putExtra("rightimage", "" + actorsBeanright.getAvatar());
                // A winner that matches neither uid, such as 0 for a draw, is reported as 0.
                intent.putExtra("winuid", "" + (event.getWinner() == leftuid ? leftuid : event.getWinner() == rightuid ? rightuid : 0));
                intent.putExtra("winsocre", "" + event.getWinScore());
                intent.putExtra("losetsocre", "" + event.getLostScore());
                intent.putExtra("gameid", "141");
                intent.setClass(GameAnimalFight.this, MoregameActivity.class);
                startActivity(intent);
                finish();
            }
        }, 3000);
    }

    /**
     * Starts a turn: any leftover selection is cleared. The prompt and the adapter's move mode are
     * set by whether the uid matches the local user.
     */
    private void animalUserMove(long uid) {
        moveEnd = -1;
        moveStart = -1;
        if (String.valueOf(uid).equals(mUserID)) {
            Log.e(TAG, "animalUserMove: 该我走");
            tishi(1);
            isMeMove = true;
            // The adapter gets myIden so it can mark which face-up pieces this player may move.
            mMyDragAdapter.setMoveRefresh(true, myIden);
        } else {
            isMeMove = false;
            tishi(2);
        }
    }

    /**
     * Shows the turn text for one second: 1 means your turn and 2 means the opponent's turn. The
     * hide is posted on mHandler, so quitRoom's removeCallbacksAndMessages also cancels it.
     */
    private void tishi(int what) {
        if (what == 1) {
            mAnimal_tv_huihe.setText("你的回合");
        } else if (what == 2) {
            mAnimal_tv_huihe.setText("对方回合");
        }
        mAnimal_tv_huihe.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAnimal_tv_huihe.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Rebuilds mAnimalLists from rows of cells, where each cell is a list of [packed, state]. For
     * example, [21, 1] gives color 1 (RED), identify 20 and state 1, which is unflipped. Any value
     * missing from a cell stays -1, and extra entries are ignored.
     */
    private void parseBoard(List<List<List<Integer>>> board) {
        mAnimalLists.clear();
        for (int i = 0; i < board.size(); i++) {
            List<List<Integer>> rowList = board.get(i);
            for (int j = 0; j < rowList.size(); j++) {
                AnimalModel animalModel = new AnimalModel();
                // The index assumes four columns per row, matching parseXY2String and
                // parseString2XY.
                int position = i * 4 + j;
                List<Integer> rowValue = rowList.get(j);
                int color = -1;
                int identify = -1;
                int state = -1;
                for (int k = 0; k < rowValue.size(); k++) {
                    if (k == 0) {
                        Integer packed = rowValue.get(k);
                        color = packed % 10;
                        identify = packed - color;
                    } else if (k == 1) {
                        state = rowValue.get(k);
                    }
                }
                animalModel.setPosition(position);
                animalModel.setColor(color);
                animalModel.setIdentify(identify);
                animalModel.setState(state);
                Log.e(TAG, "parseBoard: animalModel====" + animalModel.toString());
                mAnimalLists.add(animalModel);
            }
        }
        // The adapter is redrawn only if bindViews has already created it.
        if (mMyDragAdapter != null) {
            mMyDragAdapter.setDataLists(mAnimalLists, myIden, false);
            Log.e(TAG, "parseBoard: animalList==" + mAnimalLists.size());
        }
    }

    /**
     * Fills the red and blue headers from the actors' colors and finds which color the local user
     * plays.
     */
    private void setUserInfo(List<AnimalFight.AnimalFightActor> datas) {

        // Left and right are just the first two entries in the list. With fewer than two actors,
        // leftuid, rightuid and both beans keep their earlier values.
        if (datas.size() > 1) {
            leftuid = datas.get(0).getUid();
            rightuid = datas.get(1).getUid();
            actorsBeanleft = datas.get(0);
            actorsBeanright = datas.get(1);
        }
        for (int i = 0; i < datas.size(); i++) {
            actorsBean = datas.get(i);

            Log.e(TAG, "Serviceto_gameAnimalfight: ====color==" + actorsBean.getColor());

            if (actorsBean.getColor() == RED) {
                GlideImageLoader.loadHeadImage(mAnimal_iv_red_icon, actorsBean.getAvatar());
                mAnimal_tv_red_name.setText(actorsBean.getNickname());
                // Only the actor whose uid matches the local user sets myIden and the "you"
                // marker; for example, a matching actor with color 2 makes myIden BLUE.
                if (String.valueOf(actorsBean.getUid()).equals(mUserID)) {
                    GameResourceUtils.setLrsImage(mAnimal_iv_you, "little_animal_you_red", 151);
                    myIden = RED;
                }
            } else if (actorsBean.getColor() == BLUE) {
                GlideImageLoader.loadHeadImage(mAnimal_iv_blue_icon, actorsBean.getAvatar());
                mAnimal_tv_blue_name.setText(actorsBean.getNickname());
                if (String.valueOf(actorsBean.getUid()).equals(mUserID)) {
                    GameResourceUtils.setLrsImage(mAnimal_iv_you, "little_animal_you_blue", 151);
                    myIden = BLUE;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops any more server events from touching the views while teardown
        // runs.
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
        // quitRoom may already have run from a back press or a confirm; its mRoomQuit flag keeps
        // the leave packet and the releases from repeating.
        quitRoom();
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        if (resultTimer != null) {
            resultTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Leaving by back goes through quitRoom too, so the server gets the same exit packet as
        // from the quit dialog.
        super.onBackPressed();
        quitRoom();
        finish();
    }

    /**
     * Stops this activity's game-side work. The clock and posted callbacks are cleared on every
     * call, and the rest runs only on the first call.
     */
    public void quitRoom() {

        // The countdown is cancelled before its reference is dropped.
        if (clockCountTimer != null) {
            clockCountTimer.cancel();
            clockCountTimer = null;
        }
        if (mHandler != null) {
            // A null token removes every pending callback and message on mHandler, including the
            // delayed turn-text hide.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mRoomQuit) {
            return;
        }
        mRoomQuit = true;
        // quitRoom can be called twice, from back press or confirm and then from onDestroy, but
        // only the first call does this work.
        if (mSoundPool != null)
            mSoundPool.release();

        // engine is static and null only if setRoomInfo has never run in this process. The voice
        // room left is the one named in initData.
        if (engine != null)
            engine.QuitRoom(_roomName, 10000);

        if (mSocketClient != null) {
            // The room exit goes out with the ROOM message type. The saved room and game type are
            // then reset to 0 so they no longer point at this room.
            JSONObject jsonObject = PacketBuilder.buildRoomTypePacket(Long.valueOf(mRoomId), mGameType);
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this,
                    jsonObject);
            SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
            SpUtil.getPreferences().edit().putInt("game_typeid", 0).commit();
        }
    }

    @Subscribe
    public void ServicetoGameReadyEventBus(MessageResult.BattleBean battle) {
        // Applies another player's mic change: 241 shows the mic as off and 219 as on. The side is
        // chosen by comparing the event uid to leftuid, just like in onClick.
        if (battle.getShId() == 241) {
            if (String.valueOf(battle.getUid()).equals(String.valueOf(leftuid))) {
                mAnimal_iv_red_sp.setImageResource(R.drawable.battle_mai_no);
            } else {
                mAnimal_iv_blue_sp.setImageResource(R.drawable.battle_mai_no);
            }
        }
        if (battle.getShId() == 219) {
            //麦克风
            if (String.valueOf(battle.getUid()).equals(String.valueOf(leftuid))) {
                mAnimal_iv_red_sp.setImageResource(R.drawable.battle_mai_yes);
            } else {
                mAnimal_iv_blue_sp.setImageResource(R.drawable.battle_mai_yes);
            }
        }

    }

    /**
     * Voice settings are static: openID is the time in milliseconds when the class loaded, so
     * every activity in one process shares the same id.
     */
    private static String appID = "YOUR_GCLOUD_APP_ID";
    private static String appKey = "YOUR_GCLOUD_APP_KEY";
    private static String openID = Long.toString(System.currentTimeMillis());
    private static String _recordingPath;
    private static String _downloadPath;
    private static String _fileID;
    private static TextView _logTVSvrInfo = null;
    private static TextView _logTV_OffLine = null;
    /**
     * Stays true for the life of the process once setRoomInfo has set up the engine.
     */
    private static boolean _bEngineInit = false;
    private static GCloudVoiceEngine engine = null;

    static {
        // Loads the native GCloudVoice library when the class initialises, before any engine call
        // can run.
        System.loadLibrary("GCloudVoice");
    }

    /**
     * Default voice room name, replaced with the game room id in initData before setRoomInfo runs.
     */
    private static String _roomName = "cz-test";

    private void setRoomInfo() {
        // Engine setup runs once per process through the static flag. Polling and joining the
        // room happen on every setRoomInfo call.
        if (!_bEngineInit) {
            _bEngineInit = true;
            engine = GCloudVoiceEngine.getInstance();
            engine.SetAppInfo(appID, appKey, openID);
            engine.Init();
            engine.SetMode(0);

            // The listener is a static nested class, so it keeps no reference to this activity and
            // works only through the static engine and fields.
            IGCloudVoiceNotify notifyListener = new PlaceholderFragment.VoiceNotifyListener();
            engine.SetNotify(notifyListener);

            // The recording and download paths are stored in static fields and set only during the
            // one-time setup.
            File RecordingFile = new File(getFilesDir(), "recording.dat");
            File DownloadFile = new File(getFilesDir(), "download.dat");
            _recordingPath = RecordingFile.getAbsolutePath();
            _downloadPath = DownloadFile.getAbsolutePath();
        }
        // 定时让语音引擎处理回调
        TimerTask task = VoicePollTask.of(engine);
        // The timer is a daemon and is cancelled in onDestroy.
        pollTimer = new Timer(true);
        // Polls every 500 ms after a 500 ms delay. Each setRoomInfo call replaces pollTimer with a
        // new timer.
        pollTimer.schedule(task, 500, 500);
        // The OnJoinRoom callback opens the speaker and mic once the join completes.
        engine.JoinTeamRoom(_roomName, 10000);
    }


    /**
     * Handles what 1 by polling the engine. Codes 2 and 3 log room info success or error, and code
     * 4 logs an auth key; each writes to the static log views only when they are not null.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message message) {
            String roominfo;
            switch (message.what) {
                case 1:
                    engine.Poll();
                    break;
                case 2:
                    roominfo = (String) message.obj;
                    Log.i("[API]", "Get roominfo from svr , roominfo=" + roominfo);
                    if (_logTVSvrInfo != null) {
                        _logTVSvrInfo.setText("Get roominfo from svr success , roominfo="
                                + roominfo);
                    }
                    break;
                case 3:
                    roominfo = (String) message.obj;
                    Log.i("[API]", "Get roominfo from svr, roominfo=  " + roominfo);
                    if (_logTVSvrInfo != null) {
                        _logTVSvrInfo.setText("Get roominfo from svr Error with  "
                                + roominfo);
                    }
                    break;
                case 4:
                    String authkey = (String) message.obj;
                    Log.i("[API]", "Get AuthKey from svr");
                    if (_logTV_OffLine != null) {
                        _logTV_OffLine.setText("Get authkey from svr, authkey:" + authkey);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(message);
        }
    };

    /**
     * Exists only to hold VoiceNotifyListener, the callback object given to the engine in
     * setRoomInfo.
     */
    public static class PlaceholderFragment extends Fragment {

        static class VoiceNotifyListener implements IGCloudVoiceNotify {
            final public String tag = "GCloudVoiceNotify";

            /**
             * Joining turns the speaker and mic on, which matches kaiguan starting as true.
             */
            public void OnJoinRoom(int code, String roomname, int ntotalMemberNumber) {
                String log = "OnJoinRoom CallBack code=" + code + " roomname:" + roomname + " memberID:" + ntotalMemberNumber;
                Log.i(tag, log);
                engine.OpenSpeaker();
                engine.OpenMic();
            }

            public void OnStatusUpdate(int status, String roomname, int ntotalMemberNumber) {

                String log = "OnStatusUpdate CallBack code=" + status + " roomname:" + roomname + " memberID:" + ntotalMemberNumber;
                Log.i(tag, log);
            }

            /**
             * Leaving the voice room turns the speaker and mic off.
             */
            public void OnQuitRoom(int code, String roomname) {
                String log = "OnQuitRoom CallBack code=" + code + " roomname:" + roomname;
                Log.i(tag, log);
                engine.CloseSpeaker();
                engine.CloseMic();
            }

            /**
             * members holds pairs: members[2 * i] is a member id and members[2 * i + 1] is that
             * member's state, for count pairs.
             */
            public void OnMemberVoice(int[] members, int count) {

                String log = "OnMemberVoice CallBack count:" + count;
                Log.i(tag, log);
                log = "OnMemberVoice Callback ";
                for (int i = 0; i < count; i++) {
                    int member = members[2 * i];
                    int status = members[2 * i + 1];
                    String oldlog = log;
                    log = oldlog + " memberid:" + member;
                    oldlog = log;
                    log = oldlog + " state:" + status;

                }

            }

            public void OnUploadFile(int code, String filePath, String fileID) {
                String log = "OnUploadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileID;
                Log.i(tag, log);
                // The uploaded file id is stored in a static field.
                _fileID = fileID;
                _logTV_OffLine.setText(log);
            }

            public void OnDownloadFile(int code, String filePath, String fileID) {
                String log = "OnDownloadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileID;
                Log.i(tag, log);
                _logTV_OffLine.setText(log);
            }

            public void OnPlayRecordedFile(int code, String filePath) {
                String log = "OnPlayRecordedFile CallBack code=" + code + " filePath:" + filePath;
                Log.i(tag, log);
                _logTV_OffLine.setText(log);
            }

            public void OnApplyMessageKey(int code) {
                String log = "OnApplyMessageKey CallBack code=" + code;
                Log.i(tag, log);
                _logTV_OffLine.setText(log);
            }

            public void OnSpeechToText(int code, String fileID, String result) {
                String log = "OnSpeechToText CallBack code=" + code + " fileID:" + fileID + " result:" + result;
                Log.i(tag, log);
                _logTV_OffLine.setText(log);
            }

            public void OnRecording(char[] pAudioData, int nDataLength) {
                String log = "OnRecording CallBack  nDataLength:" + nDataLength;
                Log.i(tag, log);
            }

            public void OnStreamSpeechToText(int code, int serial, String result) {
                String log = "OnStreamSpeechToText CallBack  result:" + result;
                Log.i(tag, log);
            }
        }

    }
}
