/*
 * Runs the screen shown after a round of a room game ends, while players stay in the room.
 * onCreate reads the time limit, player list, penalty words, winner, room id, loser uids and
 * revealed player id from the Intent. It lists the losers, shows room chat and a penalty word
 * list, and counts down in the title bar. Server events arrive on EventBus and are forwarded as
 * numbered Messages to mHandler, which changes the views and the room state. initEvent must create
 * mHandler before loadData or any event calls sendToHandler. Leaving the room always sends a room
 * packet, clears the saved room id and act_id, and finishes the activity.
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
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.belvoria.R;
import com.belvoria.adapter.GameCattleOverPersonAdapeter;
import com.belvoria.adapter.GameOverFailWord;
import com.belvoria.adapter.GameStartOverPeronInfoChat;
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
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.AppForegroundUtils;
import com.belvoria.lib.utils.SoundEffectPlayer;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.widget.TitleBar;
import com.belvoria.widget.SpaceItemDecoration;
import com.belvoria.lib.widget.dialog.Settingdialog;
import com.belvoria.recyclerview.base.MyLinearLayoutManager;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.TouchHitHelper;
import com.belvoria.widget.chat.buttom.expression.GameCattleOverChatButtom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Activity that owns all state for one post-game screen; it is driven by Intent extras at creation
 * and by EventBus events afterwards.
 */
public class GameCattleOver extends AppCompatActivity {
    private RecyclerView personRecyclerView, chatRecyclerView, nextRecyclerView;
    private GameCattleOverChatButtom chatButtom;
    private TitleBar titlebar;
    private MyLinearLayoutManager mPersonLayoutmanager, mchatLinearLayoutManager, mLinearLayoutManager;
    private GameStartOverPeronInfoChat mGameReadyPeronInfoChatadapter;
    private List<RoomInfoChat> mInfoList;
    private GameCattleOverPersonAdapeter mGameOverPersonAdapeter;
    private GameOverFailWord mGameOverFailWord;
    /**
     * gameInfoArtorsList is passed on to the ready screen and grows when players join;
     * gameInfoCattleArtorsList is used for uid lookups and is reset in loadData; failInfoArtors
     * holds the losers and backs personRecyclerView.
     */
    private List<GameInfoArtors> gameInfoArtorsList, gameInfoCattleArtorsList, failInfoArtors;
    //自定义计时器
    private RoundCountDownTimer mMyCountDownTimer;
    //时间
    private int mSecend, actId;
    private Handler mHandler;
    private SocketClient client;
    private BaseApplication mBaseApplication;
    private String mToken, word, address;
    private Settingdialog mSettingdialog;
    /**
     * mSoundOn mirrors the "game" key of the game_mediaplayer preferences; Audience is true when
     * the current user is not in the player list.
     */
    private boolean mSoundOn, Audience;
    private String[] words;
    /**
     * diceTime is the time of the last accepted dice throw in epoch milliseconds, and 0 means the
     * next throw is allowed at once.
     */
    private long winner, roomId, undcoverdId, diceTime;
    private RoomInfoChat info;
    private String lowusename;
    /**
     * Uids of the losing players, matched against the player list in loadData.
     */
    private long[] mLoserUids;
    //拿到用户信息对象
    private UserInfoResult mUserInfoResul;
    /**
     * Set to 2 by checkCanInRoom before its request starts; the real answer arrives through the
     * request callbacks.
     */
    private int mCanInRoomData;
    private ImageView throwdiceImageView;
    private int gameType;
    private SharedPreferences mSharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering first means the @Subscribe methods below can receive events for the whole
        // life of the activity; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_gamecattleover);
        ActivityStack.getInstance().addActivity(this);
        mSharedPreferences = getSharedPreferences("game_mediaplayer", Context.MODE_PRIVATE);
        // Sound defaults to on when the key has never been written.
        mSoundOn = mSharedPreferences.getBoolean("game", true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getSupportActionBar().hide();
        diceTime = 0;
        // A missing act_id reads as 0, which the disconnect handling treats as a plain room exit.
        actId = SpUtil.getPreferences().getInt("act_id", 0);
        gameType = SpUtil.getPreferences().getInt("game_typeid", 0);
        mBaseApplication = (BaseApplication) getApplication();
        client = mBaseApplication.getClient();
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        gameInfoArtorsList = new ArrayList<>();
        gameInfoCattleArtorsList = new ArrayList<>();
        failInfoArtors = new ArrayList<>();
        mInfoList = new ArrayList<>();
        Intent intent = getIntent();
        // Integer.valueOf throws if the "limit" extra is missing or not a number, so the caller
        // must always supply it.
        mSecend = Integer.valueOf(intent.getStringExtra("limit"));
        gameInfoArtorsList.addAll((List<GameInfoArtors>) intent.getSerializableExtra("uselist"));
        //用于查询卧底
        gameInfoCattleArtorsList.addAll((List<GameInfoArtors>) intent.getSerializableExtra("uselist"));
        if (intent.getStringExtra("word") == null) {
            word = "游戏惩罚";
        }
        word = intent.getStringExtra("word");
        words = intent.getStringArrayExtra("strings");
        //查询胜利者是谁
        winner = Long.valueOf(intent.getStringExtra("winner"));
        //查询房间号
        roomId = Integer.valueOf(intent.getStringExtra("roomid"));
        //查询是不是死亡玩家对应的浮层
        mLoserUids = intent.getLongArrayExtra("uids");
        //拿到被翻开的卧底对象
        undcoverdId = Long.valueOf(intent.getStringExtra("id"));
        //本地未保存用户对象时根据token拿到用户对象
        if (CacheUtils.getObjectCache().contains("UserInfo")) {
            mUserInfoResul = CacheUtils.getObjectCache().getObject("UserInfo", null);
        } else {
            RemoteApi.refreshUserInfo(getApplicationContext(), mToken);
        }
        //判断是不是游戏参与者
        Audience = true;
        for (int i = 0; i < gameInfoArtorsList.size(); i++) {
            // mUserInfoResul stays null when the user object was not in the cache, because the
            // refresh call's result is not read here; in that case Audience stays true.
            if (mUserInfoResul != null && gameInfoArtorsList.get(i).getUid() == mUserInfoResul.getData().getId()) {
                Audience = false;
            }
        }
        // Order matters: findViews creates the adapters, initEvent creates mHandler, and loadData
        // then posts to mHandler and fills failInfoArtors.
        findViews();
        initEvent();
        loadData();
        // The countdown starts only for a positive limit; otherwise the title keeps its initial
        // text. For example, a limit of 15 gives 15000 ms with a tick every 1000 ms.
        if (mSecend > 0) {
            if (mMyCountDownTimer != null) {
                mMyCountDownTimer.cancel();
                mMyCountDownTimer = new RoundCountDownTimer(mSecend * 1000, 1000);
                mMyCountDownTimer.start();
            } else {
                mMyCountDownTimer = new RoundCountDownTimer(mSecend * 1000, 1000);
                mMyCountDownTimer.start();
            }
        }
        // 把房间ID保存本地
        SpUtil.getPreferences().edit().putLong("game_rooid", roomId).commit();
    }

    /**
     * Binds the views and attaches layout managers and adapters. The chat adapter and the loser
     * adapter are given the same list objects that loadData and the handler fill later.
     */
    private void findViews() {
        titlebar = (TitleBar) findViewById(R.id.gameovertitle);
        //显示失败玩家的RecyclerView
        personRecyclerView = (RecyclerView) findViewById(R.id.gameoverimagehead);
        //聊天记录的RecyclerView
        chatRecyclerView = (RecyclerView) findViewById(R.id.chatrecyclerView);
        //队伍聊天
        chatButtom = (GameCattleOverChatButtom) findViewById(R.id.gamecattleover_chat_buttom);
        //点完按钮出现的可选文字依次排开
        nextRecyclerView = (RecyclerView) findViewById(R.id.gamepenalty);
        throwdiceImageView = (ImageView) findViewById(R.id.throwdice);
        chatRecyclerView.setHasFixedSize(true);
        //为chatRecyclerView添加布局管理器
        mchatLinearLayoutManager = new MyLinearLayoutManager(this);
        //设置这个布局是竖直的
        mchatLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chatRecyclerView.setLayoutManager(mchatLinearLayoutManager);
        //设置适配器的数据
        mGameReadyPeronInfoChatadapter = new GameStartOverPeronInfoChat(this, mInfoList);
        chatRecyclerView.setAdapter(mGameReadyPeronInfoChatadapter);
        if (!mInfoList.isEmpty()) {
            // mInfoList is still empty on the first call from onCreate, so this scroll only runs
            // if findViews is called again with chat present.
            chatRecyclerView.smoothScrollToPosition(mGameReadyPeronInfoChatadapter.getItemCount() - 1);
        }
        mGameReadyPeronInfoChatadapter.notifyDataSetChanged();

        //为personRecyclerView添加管理器
        mPersonLayoutmanager = new MyLinearLayoutManager(this);
        //设置RecyclerViews管理器左右展开
        mPersonLayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //给RecyclerViews添加管理器
        personRecyclerView.setLayoutManager(mPersonLayoutmanager);
        //给RecyclerViews添加适配器
        mGameOverPersonAdapeter = new GameCattleOverPersonAdapeter(this, failInfoArtors);
        personRecyclerView.setAdapter(mGameOverPersonAdapeter);
        //点完按钮出现的可选文字依次排开
        //为nextRecyclerView添加管理器
        mLinearLayoutManager = new MyLinearLayoutManager(this);
        //设置RecyclerViews管理器上下展开
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //给RecyclerViews添加管理器
        nextRecyclerView.setLayoutManager(mLinearLayoutManager);
        //给RecyclerViews添加适配器
        mGameOverFailWord = new GameOverFailWord(this, words);
        nextRecyclerView.setAdapter(mGameOverFailWord);
        nextRecyclerView.addItemDecoration(new SpaceItemDecoration(30));
    }

    /**
     * Sets up the title bar, the settings dialog, the message handler and the dice button. It must
     * run before anything calls sendToHandler.
     */
    private void initEvent() {
        titlebar.setRightImageView(R.drawable.readyleft);
        // Players see the penalty title and audience members see the audience-mode title.
        if (!Audience) {
            //游戏参与者
            titlebar.setLeftText("游戏惩罚");
        } else {
            //游戏观察者
            titlebar.setLeftText("观众模式");
        }
        titlebar.setLfetTextcolor(Color.WHITE);
        titlebar.setLeftImageView(R.drawable.titlebarlefet);
        titlebar.setLeftTextSize(16);
        titlebar.setTitleTextSize(25);
        titlebar.setTitleColor(Color.WHITE);
        titlebar.setRightListener(new TitleBar.RightImageViewClickListener() {

            @Override
            public void onClick(View view) {
                //new一个准备页面弹出的对话框
                mSettingdialog = new Settingdialog(GameCattleOver.this, mSoundOn);
                mSettingdialog.setSingListener(new Settingdialog.CheckSingButtonOnclick() {
                    @Override
                    public void onClick(View view) {
                        // Each click flips the stored flag, the field and the dialog's checkbox
                        // together, so all three stay in step for the next round.
                        if (mSoundOn) {
                            //按钮设置为false
                            mSharedPreferences.edit().putBoolean("game", false).commit();
                            mSoundOn = false;
                            //音效关闭
                            mSettingdialog.setSoundChecked(false);

                        } else {
                            //按钮设置为true
                            mSharedPreferences.edit().putBoolean("game", true).commit();
                            mSoundOn = true;
                            //音效开启
                            mSettingdialog.setSoundChecked(true);
                        }
                    }
                });
                mSettingdialog.setFinishListener(new Settingdialog.CheckFinshButtonOnclick() {
                    @Override
                    public void onClick(View view) {
                        //退出房间
                        JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                        PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameCattleOver.this, object);
                        // 清除本地保存的房间ID
                        SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
                        //清除本地保存的act_id
                        if (actId != 0) {
                            SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                        }
                        mSettingdialog.dismiss();
                        finish();
                    }
                });
            }
        });
        // The back arrow does nothing, which matches onBackPressed, so a player can leave only
        // through the settings dialog.
        titlebar.setGoBackListerner(new TitleBar.GoBackClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The Handler runs on the main thread that created it. Message 1 shows seconds, 2 appends
        // chat, 3 handles exit or lost connection, and 22 re-enters the room.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // msg.obj must be an Integer here; a value of 0 or less shows "--" instead
                        // of a number.
                        mSecend = (int) msg.obj;
                        if (mSecend > 0) {
                            titlebar.setTitle(mSecend + "");
                        } else {
                            titlebar.setTitle("--");
                        }
                        break;
                    case 2:
                        // loadData already adds the judge message to mInfoList and then posts a
                        // String, so in that case nothing is added and only the notify and scroll
                        // run.
                        if (msg.obj instanceof RoomInfoChat) {
                            mInfoList.add((RoomInfoChat) msg.obj);
                        }
                        mGameReadyPeronInfoChatadapter.setData(mInfoList);
                        // notifyItemInserted assumes exactly one new item at the end; if the
                        // object was not a RoomInfoChat it still marks the last existing row as
                        // inserted.
                        mGameReadyPeronInfoChatadapter.notifyItemInserted(mInfoList.size() - 1);
                        if (!mInfoList.isEmpty()) {
                            mchatLinearLayoutManager.scrollToPosition(mGameReadyPeronInfoChatadapter.getItemCount() - 1);
                        }
                        break;
                    //退出房间或断线重连
                    case 3:
                        // With an active act_id, the server decides whether the user may stay;
                        // checkCanInRoom either posts 22 or exits.
                        if (actId != 0) {
                            //判断本用户能否进入房间
                            checkCanInRoom();
                        } else {
                            //退出房间
                            JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameCattleOver.this, object);
                            // 清除本地保存的房间ID
                            SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
                            //清除本地保存的act_id
                            if (actId != 0) {
                                SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                            }
                            finish();
                        }
                        break;
                    case 22:
                        //重新进入房间
                        needRoom();
                        break;
                    default:
                        break;
                }
            }
        };
        throwdiceImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();
                // Allows one throw per 30 seconds. For example, with a throw at t, a click at
                // t+20000 shows the toast, and a click at t+31000 sends a new request and resets
                // diceTime.
                if (diceTime == 0) {
                    shakePlug(1, 0, mToken, roomId);
                    diceTime = currentTime;
                } else if (currentTime - diceTime > 30000) {
                    shakePlug(1, 0, mToken, roomId);
                    diceTime = currentTime;
                } else {
                    PromptUtils.showToast("不能重复摇骰子", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Success does nothing here; the dice result reaches the chat through the shId 5 event
     * instead. A failure tells the user and lets them throw again.
     */
    private void shakePlug(int currentId, int item_id, String token, long room_id) {
        // Sends item request 1 for room_id through ApiRequests.usePropItem; the item_id argument
        // is always 0 from the dice button.
        ApiRequests.usePropItem(currentId, token, item_id, room_id).enqueue(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                // Resetting to 0 skips the 30 second wait, so the user can retry at once after an
                // error.
                diceTime = 0;
                AppUtil.handleErrorCode(GameCattleOver.this, result.getCode(), result.getMessage());
            }
        });
    }

    /**
     * Finds the revealed player's nickname, collects the losers and clears their round state
     * (text, list, check and died flags), removes duplicate losers, and for game type 130 adds the
     * judge's result line.
     */
    private void loadData() {
        for (int i = 0; i < gameInfoCattleArtorsList.size(); i++) {
            if (undcoverdId == gameInfoCattleArtorsList.get(i).getUid()) {
                // If no player matches undcoverdId, lowusename stays null.
                lowusename = gameInfoCattleArtorsList.get(i).getNickname();
            }
        }
        //收集失败的玩家并清除其状态
        for (int i = 0; i < mLoserUids.length; i++) {
            for (int j = 0; j < gameInfoCattleArtorsList.size(); j++) {
                if (mLoserUids[i] == gameInfoCattleArtorsList.get(j).getUid()) {
                    // The added object is the same one held in gameInfoCattleArtorsList, so the
                    // resets below also change what the loser adapter shows.
                    failInfoArtors.add(gameInfoCattleArtorsList.get(j));
                    gameInfoCattleArtorsList.get(j).setMtxt("");
                    if (gameInfoCattleArtorsList.get(j).getList() != null) {
                        gameInfoCattleArtorsList.get(j).getList().clear();
                    }
                    if (gameInfoCattleArtorsList.get(j).getCheck()) {
                        gameInfoCattleArtorsList.get(j).setCheck(false);
                    }
                    if (gameInfoCattleArtorsList.get(j).getDied() != null) {
                        gameInfoCattleArtorsList.get(j).setDied(null);
                    }
                }
            }
        }
        //去除重复的用户
        if (failInfoArtors != null) {
            for (int i = 0; i < failInfoArtors.size(); i++) {
                // Walks j down from the end so that removing an element does not shift the indices
                // still to be checked. For example, uids [5,7,5]: at i=0, j=2 matches and is
                // removed, leaving [5,7].
                for (int j = failInfoArtors.size() - 1; j > i; j--) {
                    if (failInfoArtors.get(i).getUid() == failInfoArtors.get(j).getUid()) {
                        failInfoArtors.remove(j);
                    }
                }
            }
        }

        if (gameType == 130) {
            //法官公布卧底
            info = new RoomInfoChat();
            info.setHeadImage("police");
            info.setNameText("法官");
            info.setFmt("txt");
            // winner is 1 when the undercover side wins; any other value gives the civilians-win
            // line.
            if (winner == 1) {
                info.setMsg(lowusename + "隐藏的好深呀！卧底胜利！！");
            } else {
                info.setMsg(lowusename + "就是卧底，平民胜利！");
            }
            mInfoList.add(info);
            // The String payload only triggers the adapter refresh and scroll in handler case 2;
            // the message itself was added to the list on the line above.
            sendToHandler(2, "maseegewodi");
        }
    }

    /**
     * 游戏惩罚chat
     */
    public void sendMessage(String content) {
        // Sends a "txt" chat packet to the current room; it does nothing when the application has
        // no socket client.
        if (client != null) {
            JSONObject object = PacketBuilder.buildChatPacket("txt", content, roomId);
            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), this, object);
        }
    }

    /**
     * 游戏惩罚 获取输入框控件
     */
    public EditText getChatEdit() {
        // Delegates to the chat bottom bar; it must not be called before findViews has bound
        // chatButtom.
        return chatButtom.getEditText();
    }

    /**
     * 游戏惩罚 获取收藏
     */
    public List<String> getCollect() {
        return chatButtom.getCollect();
    }

    /**
     * 游戏惩罚发送表情
     */
    public void setOnItemExpression(String content) {
        // Same as sendMessage but with the "img" format, so the content is sent as an expression
        // image.
        if (client != null) {
            JSONObject object = PacketBuilder.buildChatPacket("img", content, roomId);
            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), this, object);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
        // Cancelling stops onTick from writing to the title bar after the activity is gone.
        if (mMyCountDownTimer != null) {
            //取消计时器
            mMyCountDownTimer.cancel();
        }
    }


    @Subscribe
    public void ServicetoGameReadyEventBus(MessageResult.getRoomData message) {

    }

    @Subscribe
    public void ServicetoGameReadyEventBus(EventBusData event) {
        // Code 4 starts the exit or reconnect path of handler case 3; other codes are ignored.
        if (event.getCode() == 4) {
            sendToHandler(3, "退出");
        }
    }

    @Subscribe
    public void ServicetoGameOverEventBus(GameInfoArtors gameInfoArtors) {
        // shId selects the server event: 4 is a chat line, 5 is a dice result, 7 is a new round, 1
        // is a player joining, and any other value is ignored.
        if (gameInfoArtors.getShId() == 4) {
            String avatar = null, nickname = null;
            for (int i = 0; i < gameInfoCattleArtorsList.size(); i++) {
                // Avatar and nickname stay null when the sender's uid is not in the player list,
                // and the chat row is still posted.
                if (gameInfoArtors.getUid() == gameInfoCattleArtorsList.get(i).getUid()) {
                    avatar = gameInfoCattleArtorsList.get(i).getAvatar();
                    nickname = gameInfoCattleArtorsList.get(i).getNickname();
                }
            }
            RoomInfoChat info = new RoomInfoChat();
            info.setHeadImage(avatar);
            info.setNameText(nickname);
            info.setFmt(gameInfoArtors.getFmt());
            info.setMsg(gameInfoArtors.getMsg());
            sendToHandler(2, info);
        } else if (gameInfoArtors.getShId() == 5) {
            long senderUid = gameInfoArtors.getUid();
            RoomInfoChat info = new RoomInfoChat();
            for (int i = 0; i < gameInfoCattleArtorsList.size(); i++) {
                if (gameInfoCattleArtorsList.get(i).getUid() == senderUid) {
                    info.setHeadImage(gameInfoCattleArtorsList.get(i).getAvatar());
                    info.setNameText(gameInfoCattleArtorsList.get(i).getNickname());
                    info.setFmt("dice");
                    // The dice value is sent as text with fmt "dice" so the chat adapter can
                    // render it. If the uid is not found, an empty RoomInfoChat is still posted.
                    info.setMsg((gameInfoArtors.getData().getDice()) + "");
                }
            }
            sendToHandler(2, info);
        } else if (gameInfoArtors.getShId() == 7) {
            // A new round moves everyone back to the ready screen with the room id as a String and
            // the current player list, including players who joined since.
            Intent intent = new Intent(GameCattleOver.this, GameReady.class);
            intent.putExtra("roomId", String.valueOf(roomId));
            intent.putExtra("gameinfolist", (Serializable) gameInfoArtorsList);
            startActivity(intent);
            finish();
        } else if (gameInfoArtors.getShId() == 1) {
            //表示有人加入房间
            gameInfoArtorsList.add(gameInfoArtors);
        }
    }

    /**
     * Wraps id and payload in a Message for mHandler; mHandler must already exist, which initEvent
     * guarantees after onCreate has run.
     */
    public void sendToHandler(int id, Object object) {
        Message mesage = new Message();
        mesage.what = id;
        mesage.obj = object;
        mHandler.sendMessage(mesage);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from showing.
        return false;
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On each touch-down, the emoji panel is hidden when TouchHitHelper reports the touch
            // as above the input bar; the event is always passed on so normal touch handling still
            // runs.
            if (TouchHitHelper.isTouchAboveInput(ev, getCurrentFocus(), chatButtom)) {
                chatButtom.isShowEmoji(View.GONE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause to mark the analytics session for this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Records this activity as the current one in ActivityStack each time it pauses.
        ActivityStack.getInstance().setCurrentActivity(this);
    }

    //自定义计时器
    class RoundCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public RoundCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Only a tick with between 3 and 4 seconds left passes this check. For example, with
            // 3500 ms left the sound plays and the title shows 3500/1000 = 3.
            if (millisUntilFinished > 2999 && millisUntilFinished < 3999) {
                //倒计时剩3秒时播放音效
                if (mSoundOn) {
                    // The sound plays only while the app is in the foreground, so a backgrounded
                    // game stays silent.
                    if (AppForegroundUtils.isAppInForeground(GameCattleOver.this, "GameOver")) {
                        SoundEffectPlayer.playSoundEffect(GameCattleOver.this, 5);
                    }
                }
            }
            titlebar.setTitle(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            // "--" matches what handler case 1 shows for a nonpositive time.
            titlebar.setTitle("--");
        }
    }

    /**
     * Asks the server whether this user may stay in room roomId for act_id actId. Success with
     * data 1 posts message 22 to re-enter; any other result or a failure leaves the room.
     */
    public int checkCanInRoom() {
        mCanInRoomData = 2;
        ApiRequests.canInRoom(mToken, 131, actId, roomId).enqueue(new RequestCallback<GameCanInRoom>() {
            @Override
            public void onRequestSuccess(GameCanInRoom result) {
                handleCanInRoom(result);
            }

            @Override
            public void onRequestFailure(GameCanInRoom result) {
                handleCanInRoomFailure(result);
            }

            public void handleCanInRoom(GameCanInRoom result) {
                if (result.getData() == 1) {
                    sendToHandler(22, "进去房间");
                } else {
                    handleCanInRoomFailure(result);
                }
            }

            public void handleCanInRoomFailure(GameCanInRoom result) {
                //退出房间
                JSONObject object = PacketBuilder.buildRoomTypePacket(roomId, 100);
                PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), GameCattleOver.this, object);
                SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
                finish();
            }
        });
        return mCanInRoomData;
    }

    /**
     * Sends the room enter packet only while the application's client is started and not null;
     * otherwise the call does nothing.
     */
    public void needRoom() {
        if (mBaseApplication.isClientStart() && client != null) {
            JSONObject object = PacketBuilder.buildRoomEnterPacket(roomId);
            PacketSender.send(client, Enums.MessageType.ROOM.getMessageType(), this, object);
        }
    }
}
