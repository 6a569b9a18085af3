/*
 * Runs the results screen shown after a round, built from intent extras: the player list, the
 * loser uids, penalty words, the countdown length and the room id. It filters the losers into a
 * horizontal avatar row and posts a system chat line with the seconds count. For game type 130 it
 * also posts a line announcing the winner. Chat, dice and room events arrive through EventBus and
 * are forwarded to a main-thread Handler, which appends chat rows or leaves the room. A
 * CountDownTimer drives the title. Leaving the room clears the "game_rooid" preference, and also
 * "act_id" where the code resets it.
 */
package com.belvoria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.belvoria.R;
import com.belvoria.adapter.GameOverFailWord;
import com.belvoria.adapter.GameOverPersonAdapeter;
import com.belvoria.adapter.GameReadyPeronInfoChat;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.EventBusData;
import com.belvoria.lib.model.GameCanInRoom;
import com.belvoria.lib.model.GameInfoArtors;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.RoomInfoChat;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.AppForegroundUtils;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SoundEffectPlayer;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.widget.TitleBar;
import com.belvoria.widget.SpaceItemDecoration;
import com.belvoria.lib.widget.dialog.Settingdialog;
import com.belvoria.recyclerview.base.MyLinearLayoutManager;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.TouchHitHelper;
import com.belvoria.widget.chat.buttom.expression.GameOverChatButtom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class GameOver extends AppCompatActivity {
    private RecyclerView personRecyclerView;
    /**
     * Uids of the players who lost the round; each one is matched against gameInfoArtorsList to
     * build failInfoArtors.
     */
    private long[] mLoserUids;
    private RecyclerView chatRecyclerView;
    private RecyclerView nextRecyclerView;
    private GameReadyPeronInfoChat mGameReadyPeronInfoChatadapter;
    private TitleCountDownTimer mMyCountDownTimer;
    private MyLinearLayoutManager mLinearLayoutManager;
    private GameOverChatButtom chatButtom;
    private GameOverFailWord mGameOverFailWord;
    private List<GameInfoArtors> gameInfoArtorsList;
    private SocketClient client;
    private UserInfoResult mUserInfoResul;
    /**
     * Uid whose nickname is used in the winner message for game type 130; it stays 0 when its
     * extra is absent.
     */
    private long undcoverdId;
    private String address;
    private GameOverPersonAdapeter mGameOverPersonAdapeter;
    private List<GameInfoArtors> failInfoArtors;
    private RoomInfoChat info;
    private MyLinearLayoutManager mchatLinearLayoutManager;
    private List<RoomInfoChat> mInfoList;
    private Handler mHandler;
    private MyLinearLayoutManager mPersonLayoutmanager;
    private ImageView throwdiceImageView;
    private TitleBar titlebar;
    private int mSecend;
    private Settingdialog mSettingdialog;
    private SharedPreferences mSharedPreferences;
    private boolean mSoundOn;
    private BaseApplication mBaseApplication;
    private int gameType;
    private int actId;
    private long roomId;
    private String mToken;
    /**
     * True when the current user is not among the players; it stays true when user info is not yet
     * cached.
     */
    private boolean Audience;
    private long winner;
    /**
     * Time of the last accepted dice throw in milliseconds; 0 means no throw is pending, so the
     * next tap is accepted.
     */
    private long diceTime;
    private String[] words;
    private String word;
    /**
     * Only ever set to 2, in checkCanInRoom.
     */
    private int mCanInRoomData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering first lets room events reach the subscribers below while the activity is
        // alive; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_gameover);
        ActivityStack.getInstance().addActivity(this);
        mSharedPreferences = getSharedPreferences("game_mediaplayer", Context.MODE_PRIVATE);
        // Sound defaults to on when the "game" key was never written; the settings dialog toggles
        // this same key.
        mSoundOn = mSharedPreferences.getBoolean("game", true);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getSupportActionBar().hide();
        diceTime = 0L;
        actId = SpUtil.getPreferences().getInt("act_id", 0);
        gameType = SpUtil.getPreferences().getInt("game_typeid", 0);
        mBaseApplication = (BaseApplication) getApplication();
        client = mBaseApplication.getClient();
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        gameInfoArtorsList = new ArrayList<>();
        failInfoArtors = new ArrayList<>();
        mInfoList = new ArrayList<>();
        Intent intent = getIntent();
        // The countdown length arrives as a string extra and is parsed to whole seconds.
        mSecend = Integer.valueOf(intent.getStringExtra("limit"));
        gameInfoArtorsList.addAll((List<GameInfoArtors>) intent.getSerializableExtra("uselist"));
        if (intent.getStringExtra("word") == null) {
            word = "";
        }
        word = intent.getStringExtra("word");
        words = intent.getStringArrayExtra("strings");
        if (gameType == 130) {
            // The winner extra is only read for game type 130, the only type whose winner message
            // loadData builds.
            winner = Long.valueOf(intent.getStringExtra("winner"));
        }
        roomId = Integer.valueOf(intent.getStringExtra("roomid"));
        mLoserUids = intent.getLongArrayExtra("uids");
        if (intent.getStringExtra("") != null) {
            undcoverdId = Long.valueOf(intent.getStringExtra(""));
        }
        // If user info is not cached, a refresh is requested but mUserInfoResul stays null here,
        // so the loop below leaves Audience true.
        if (CacheUtils.getObjectCache().contains("UserInfo")) {
            mUserInfoResul = CacheUtils.getObjectCache().get("UserInfo", null);
        } else {
            RemoteApi.refreshUserInfo(getApplicationContext(), mToken);
        }
        /**
         *
         *标记观众
         */

        Audience = true;
        // A user counts as a player when their cached id equals any player's uid; the loop does
        // not stop at the first match.
        for (int i = 0; i < gameInfoArtorsList.size(); i++) {
            if (mUserInfoResul != null && gameInfoArtorsList.get(i).getUid() == mUserInfoResul.getData().getId()) {
                Audience = false;
            }
        }


        // Order matters: findViews creates the title bar and adapters that initEvent uses, and
        // initEvent creates mHandler, which loadData's sendToHandler needs.
        findViews();
        initEvent();
        loadData();
        /**
         *
         * 定义一个定时器
         */
        if (mSecend > 0) {
            // The timer counts down mSecend seconds with one tick per second; for example, a limit
            // of 15 gives 15000 ms.
            if (mMyCountDownTimer != null) {
                mMyCountDownTimer.cancel();
                mMyCountDownTimer = new TitleCountDownTimer(mSecend * 1000, 1000);
                mMyCountDownTimer.start();
            } else {
                mMyCountDownTimer = new TitleCountDownTimer(mSecend * 1000, 1000);
                mMyCountDownTimer.start();
            }
        }
        // The room id is saved so it can be read elsewhere; every path out of the room below
        // resets it to 0.
        SpUtil.getPreferences().edit().putLong("game_rooid", roomId).commit();
    }


    /**
     *
     * 绑定
     */
    private void findViews() {
        titlebar = (TitleBar) this.findViewById(R.id.gameovertitle);
        personRecyclerView = (RecyclerView) this.findViewById(R.id.gameoverimagehead);
        chatRecyclerView = (RecyclerView) this.findViewById(R.id.chatrecyclerView);
        chatButtom = (GameOverChatButtom) this.findViewById(R.id.gameover_chat_buttom);
        nextRecyclerView = (RecyclerView) findViewById(R.id.gamepenalty);
        throwdiceImageView = (ImageView) this.findViewById(R.id.throwdice);
        chatRecyclerView.setHasFixedSize(true);
        mchatLinearLayoutManager = new MyLinearLayoutManager(this);
        mchatLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chatRecyclerView.setLayoutManager(mchatLinearLayoutManager);
        // The chat adapter is handed mInfoList, which the Handler later appends to.
        mGameReadyPeronInfoChatadapter = new GameReadyPeronInfoChat(this, mInfoList);
        chatRecyclerView.setAdapter(mGameReadyPeronInfoChatadapter);
        if (!mInfoList.isEmpty()) {
            chatRecyclerView.smoothScrollToPosition(mGameReadyPeronInfoChatadapter.getItemCount() - 1);

        }
        mGameReadyPeronInfoChatadapter.notifyDataSetChanged();
        /**
         *
         * 头像列
         */
        mPersonLayoutmanager = new MyLinearLayoutManager(this);
        mPersonLayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        personRecyclerView.setLayoutManager(mPersonLayoutmanager);
        // The avatar row is built over failInfoArtors, which is still empty here and is filled by
        // loadData.
        mGameOverPersonAdapeter = new GameOverPersonAdapeter(this, failInfoArtors);
        personRecyclerView.setAdapter(mGameOverPersonAdapeter);
        /**
         *
         *失败提示词
         */

        mLinearLayoutManager = new MyLinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        nextRecyclerView.setLayoutManager(mLinearLayoutManager);
        mGameOverFailWord = new GameOverFailWord(this, words);
        nextRecyclerView.setAdapter(mGameOverFailWord);
        // The penalty words list has a spacing decoration of 30 between items.
        nextRecyclerView.addItemDecoration(new SpaceItemDecoration(30));

    }

    private void initEvent() {
        titlebar.setRightImageView(R.drawable.readyleft);
        if (Audience != true) {
            titlebar.setLeftText("");
        } else {
            titlebar.setLeftText("");
        }
        titlebar.setLfetTextcolor(Color.WHITE);
        titlebar.setLeftImageView(R.drawable.titlebarlefet);
        titlebar.setLeftTextSize(16);
        titlebar.setTitleTextSize(25);
        titlebar.setTitleColor(Color.WHITE);
        /**
         *
         * 右边的按钮设置
         */

        titlebar.setRightListener(new TitleBar.RightImageViewClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, taking the current sound state so its switch
                // starts checked or unchecked to match.
                mSettingdialog = new Settingdialog(GameOver.this, mSoundOn);
                mSettingdialog.setSingListener(new Settingdialog.CheckSingButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        // Each tap flips mSoundOn and persists the new value, so the countdown
                        // sound check in onTick sees it at once.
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
                        // Leaving from the dialog sends a ROOM packet of this game's type for the
                        // room, then clears the stored room id, and the activity id if set, before
                        // closing.
                        JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                        PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameOver.this, object);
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
        /**
         *
         *
         * 左边的按钮设置
         */
        titlebar.setGoBackListerner(new TitleBar.GoBackClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The Handler is created on the main thread, so UI changes from EventBus subscribers,
        // which run on the posting thread by default, happen on the main thread. Message 1 shows
        // seconds or "--" once none are left, 2 appends a chat row, 3 leaves the room and 22
        // re-enters it.
        mHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                switch (msg.what) {
                    case 1:
                        mSecend = (int) msg.obj;
                        if (mSecend > 0) {
                            titlebar.setTitle(mSecend + "");

                        } else {
                            titlebar.setTitle("--");
                        }

                        break;
                    case 2:
                        // A non-RoomInfoChat object, such as the "maseegechange" string, adds no
                        // row but still notifies the adapter and scrolls.
                        if (msg.obj instanceof RoomInfoChat) {
                            mInfoList.add((RoomInfoChat) msg.obj);
                        }
                        mGameReadyPeronInfoChatadapter.setData(mInfoList);
                        mGameReadyPeronInfoChatadapter.notifyItemInserted(mInfoList.size() - 1);
                        if (!mInfoList.isEmpty()) {
                            mchatLinearLayoutManager.scrollToPosition(mGameReadyPeronInfoChatadapter.getItemCount() - 1);
                        }
                        break;
                    case 3:
                        // With an activity id the server is asked whether the room can be
                        // rejoined; otherwise the room is left right away.
                        if (actId != 0) {
                            checkCanInRoom();//检查是否加入房间
                        } else {
                            JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameOver.this, object);
                            SpUtil.getPreferences().edit().putLong("game_rooid", 0L).commit();
                            if (actId != 0) {
                                SpUtil.getPreferences().edit().putInt("act_id", 0).commit();

                            }
                            finish();
                        }
                        break;
                    case 22:
                        needRoom();
                        break;
                }
            }

        };


        throwdiceImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long curTime = System.currentTimeMillis();
                // Throws are limited to one per 30 seconds: a tap at t is sent, a tap at t+20 s
                // shows the toast, and a tap at t+31 s is sent.
                if (diceTime == 0) {
                    shakePlug(1, 0, mToken, roomId);//摇骰子
                    diceTime = curTime;
                } else {
                    if (curTime - diceTime > 30 * 1000) {
                        shakePlug(1, 0, mToken, roomId);//摇骰子
                        diceTime = curTime;
                    } else {
                        PromptUtils.showToast("不能重复摇骰子", Toast.LENGTH_SHORT);
                    }
                }
            }
        });
        // A system chat line with the avatar key "police" carries the seconds count; it is posted
        // through the Handler's message 2.
        info = new RoomInfoChat();
        info.setHeadImage("police");
        info.setNameText("");
        info.setFmt("txt");
        info.setMsg("" + mSecend + "");
        mInfoList.add(info);
        sendToHandler(2, "maseegechange");
    }

    /**
     * Requests a prop item of the given type and variety for the room; the dice result itself
     * arrives later as a shId 5 event.
     */
    private void shakePlug(int type, int variety, String mToken, long roomId) {
        ApiRequests.usePropItem(type, mToken, variety, roomId).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult baseResult) {
            }

            @Override
            public void onRequestFailure(BaseResult baseResult) {
                // A failed request resets the throttle, so the user can throw again at once.
                diceTime = 0;
                AppUtil.handleErrorCode(GameOver.this, baseResult.getCode(), baseResult.getMessage());
            }
        });
    }

    private void loadData() {
        String uname = "";
        /**
         *
         *过滤失败者
         */
        for (int i = 0; i < mLoserUids.length; i++) {

            for (int j = 0; j < gameInfoArtorsList.size(); j++) {
                // This records the nickname of the player whose uid equals undcoverdId. It runs
                // inside the loser loop, so the name is only found when there is at least one
                // loser uid.
                if (undcoverdId == gameInfoArtorsList.get(j).getUid()) {
                    uname = gameInfoArtorsList.get(j).getNickname();
                }
                if (mLoserUids[i] == gameInfoArtorsList.get(j).getUid()) {

                    failInfoArtors.add(gameInfoArtorsList.get(j));
                    gameInfoArtorsList.get(j).setMtxt("");
                    if (gameInfoArtorsList.get(j).getList() != null) {
                        gameInfoArtorsList.get(j).getList().clear();
                    }
                    if (gameInfoArtorsList.get(j).getCheck()) {
                        gameInfoArtorsList.get(j).setCheck(false);
                    }
                    if (gameInfoArtorsList.get(j).getDied() != null) {
                        gameInfoArtorsList.get(j).setDied(null);
                    }

                }
            }
        }
        /**
         *
         * 重复消除
         */
        if (failInfoArtors != null) {
            // Removes duplicate players by uid and keeps the first occurrence. The inner loop runs
            // backwards so a removal does not shift entries still to be checked. For example,
            // loser uids [5, 5] give two copies of player 5, and one is removed.
            for (int i = 0; i < failInfoArtors.size(); i++) {
                for (int j = failInfoArtors.size() - 1; j > i; j--) {
                    if (failInfoArtors.get(i).getUid() == failInfoArtors.get(j).getUid()) {
                        failInfoArtors.remove(j);
                    }
                }
            }
        }
        /**
         * 是否有胜利者
         */
        if (gameType == 130) {
            info = new RoomInfoChat();
            info.setHeadImage("police");
            info.setNameText("");
            info.setFmt("txt");
            // winner equal to 1 posts the message that the undercover player won; any other value
            // posts the civilians-win message.
            if (winner == 1) {
                info.setMsg(uname + "隐藏的好深呀！卧底胜利！！");
            } else {
                info.setMsg(uname + "就是卧底，平民胜利！");
            }
            mInfoList.add(info);
            sendToHandler(2, "maseegechange");
        }
    }

    /**
     * Sends the text as a "txt" chat packet to the room; it does nothing when there is no socket
     * client.
     */
    public void sendMessage(String text) {
        if (client != null) {
            JSONObject object = PacketBuilder.buildChatPacket("txt", text, roomId);
            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), this, object);
        }
    }


    public EditText getChatEdit() {
        return chatButtom.getEditText();
    }

    public List<String> getCollect() {
        return chatButtom.getCollect();
    }

    /**
     * Same as sendMessage but sends the expression as an "img" chat packet.
     */
    public void setOnItemExpression(String text) {
        if (client != null) {
            JSONObject object = PacketBuilder.buildChatPacket("img", text, roomId);
            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), this, object);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
        // Cancelling stops the timer from writing to the title bar after the activity is gone.
        if (mMyCountDownTimer != null)
            mMyCountDownTimer.cancel();
    }

    /**
     * Requires mHandler, which exists only after initEvent has run.
     */
    public void sendToHandler(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from showing.
        return false;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch-down above the chat input hides the emoji panel, and the event is still
            // dispatched normally.
            if (TouchHitHelper.isTouchAboveInput(motionEvent, getCurrentFocus(), chatButtom)) {
                chatButtom.isShowEmoji(View.GONE);
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        ActivityStack.getInstance().setCurrentActivity(this);
    }

    @Subscribe
    public void ServicetoGameReadyEventBus(MessageResult.getRoomData eventbus) {


    }

    @Subscribe
    public void ServicetoGameReadyEventBus(final EventBusData eventBusData) {
        // Code 4 is routed to Handler message 3, which leaves the room or first checks whether it
        // can be rejoined.
        if (eventBusData.getCode() == 4) {
            sendToHandler(3, "");
        }
    }

    @Subscribe
    public void ServicetoGameOverEventBus(final GameInfoArtors eventbus) {
        // shId 4 is a chat message. The sender's avatar and nickname are taken from the player
        // list, so both stay null for a sender who is not in it.
        if (eventbus.getShId() == 4) {
            String avatar = null;
            String name = null;
            for (int j = 0; j < gameInfoArtorsList.size(); j++) {
                if (eventbus.getUid() == gameInfoArtorsList.get(j).getUid()) {
                    avatar = gameInfoArtorsList.get(j).getAvatar();
                    name = gameInfoArtorsList.get(j).getNickname();
                }
            }
            RoomInfoChat info = new RoomInfoChat();
            info.setHeadImage(avatar);
            info.setNameText(name);
            info.setFmt(eventbus.getFmt());
            info.setMsg(eventbus.getMsg());
            sendToHandler(2, info);
            return;
        }
        // shId 5 is a dice result, shown as a "shakePlug" chat row with the dice value; an unknown
        // uid posts an empty row.
        if (eventbus.getShId() == 5) {
            RoomInfoChat info = new RoomInfoChat();
            for (int j = 0; j < gameInfoArtorsList.size(); j++) {
                if (gameInfoArtorsList.get(j).getUid() == eventbus.getUid()) {
                    info.setHeadImage(gameInfoArtorsList.get(j).getAvatar());
                    info.setNameText(gameInfoArtorsList.get(j).getNickname());
                    info.setFmt("shakePlug");
                    info.setMsg(String.valueOf(eventbus.getData().getDice()));
                }
            }
            sendToHandler(2, info);
            return;
        }
        // shId 7 returns to a ready screen. If any player is marked owner it is GameReadyPrivate,
        // otherwise GameReady. The room id and current player list are passed along.
        if (eventbus.getShId() == 7) {
            Intent intent = null;
            for (int i = 0; i < gameInfoArtorsList.size(); i++) {
                Log.e("--------------", gameInfoArtorsList.get(i).isOwner() + "");
                if (gameInfoArtorsList.get(i).isOwner()) {
                    intent = new Intent(this, GameReadyPrivate.class);
                    break;
                } else {
                    intent = new Intent(this, GameReady.class);
                }
            }

            intent.putExtra("roomId", String.valueOf(roomId));
            intent.putExtra("gameinfolist", (Serializable) gameInfoArtorsList);
            startActivity(intent);
            finish();
            return;
        }
        // shId 1 adds the event's player to the list, so later chat and dice events can find their
        // name and avatar.
        if (eventbus.getShId() == 1) {
            gameInfoArtorsList.add(eventbus);
            return;
        }
    }

    class TitleCountDownTimer extends CountDownTimer {
        public TitleCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The sound plays once, on the tick with between 3 and 4 seconds left. It only plays
            // when sound is on and this screen is in the foreground.
            if (millisUntilFinished > 2999 && millisUntilFinished < 3999) {
                if (mSoundOn) {
                    if (AppForegroundUtils.isAppInForeground(GameOver.this, "GameOver")) {
                        SoundEffectPlayer.playSoundEffect(GameOver.this, 5);
                    }
                }
            }
            // The title shows whole seconds rounded down; for example, 3500 ms shows "3".
            titlebar.setTitle(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            titlebar.setTitle("--");
        }
    }

    /**
     * Asks the server whether the user can rejoin this room for the stored activity id; the answer
     * arrives asynchronously. The method returns the value 2 set here before the request
     * completes.
     */
    public int checkCanInRoom() {
        mCanInRoomData = 2;
        ApiRequests.canInRoom(mToken, 131, actId, roomId).execute(new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                handleCanInRoom((GameCanInRoom) baseResult);
            }

            @Override
            public void onRequestFailure(BaseResult baseResult) {
                onCanInRoomFailure((GameCanInRoom) baseResult);
            }

            public void handleCanInRoom(GameCanInRoom gameCanInRoom) {
                // A data value of 1 allows re-entry through Handler message 22; any other value is
                // handled like a failed request.
                if (gameCanInRoom.getData() == 1) {
                    sendToHandler(22, "");
                } else {
                    onCanInRoomFailure(gameCanInRoom);
                }
            }

            public void onCanInRoomFailure(GameCanInRoom gameCanInRoom) {
                // On refusal or failure this sends a ROOM packet with type 100, clears both stored
                // ids and closes the screen.
                JSONObject packet = PacketBuilder.buildRoomTypePacket(roomId, 100);
                PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameOver.this, packet);
                SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                SpUtil.getPreferences().edit().putLong("game_rooid", 0L).commit();
                finish();
            }
        });
        return mCanInRoomData;
    }
    public void needRoom() {
        // The enter packet is only sent when the application reports its client started and a
        // client exists; otherwise nothing happens.
        if (mBaseApplication.isClientStart() && client != null) {
            JSONObject packet = PacketBuilder.buildRoomEnterPacket(roomId);
            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), this, packet);
        }
    }
}
