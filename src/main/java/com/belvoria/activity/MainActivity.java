/*
 * Hosts the app's four main tabs as fragments declared in the layout, and switches between them by
 * hiding and showing. It also collects events from the socket, EventBus, EventDispatcher and API
 * callbacks. On creation it restores the cached world chat lists, registers for events, fetches a
 * chat token and then logs in to the IM kit, and may resume a saved game room through loadDate.
 * Incoming events are passed to the handlers mHandler, mHandlerWorld and nnhan, which update
 * badges, cached chat lists, invitation dialogs and screen navigation. It also has a novice gift
 * bag purchase flow with two payment paths, and a two-press back exit that logs out of the IM kit
 * and ends the process.
 */
package com.belvoria.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.baidu.mobstat.StatService;
import com.hyphenate.easeui.utils.SharedPreferencesUtils;
import com.jauker.widget.BadgeView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belvoria.R;
import com.belvoria.callback.ResponseCallback;
import com.belvoria.fragment.FindFragment;
import com.belvoria.fragment.GameFragment;
import com.belvoria.fragment.MessageFragment;
import com.belvoria.fragment.MyFragment;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.PayMonney.AliPayHelper;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.AliPay;
import com.belvoria.lib.model.BattleReadyBean;
import com.belvoria.lib.model.EventBusData;
import com.belvoria.lib.model.FirstGiftBag;
import com.belvoria.lib.model.GameCanInRoom;
import com.belvoria.lib.model.GameWorldResult;
import com.belvoria.lib.model.Invitefriends;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.RoomWorldInfoChat;
import com.belvoria.lib.model.TokenResult;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.model.WchatPay;
import com.belvoria.lib.model.ZailaiBean;
import com.belvoria.lib.socket.InboundPacket;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.storage.FriendDao;
import com.belvoria.lib.storage.SystemMsgDao;
import com.belvoria.lib.storage.UserDao;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.AppVersionUtils;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.IMLoginInfoUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.StatusBarUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.widget.dialog.GameInvitation;
import com.belvoria.lib.widget.dialog.RewardDialog;
import com.belvoria.lib.widget.dialog.RewardPopupWindow;
import com.belvoria.order.AliPayOrderApi;
import com.belvoria.order.OrderApi;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.helper.FriendRequestHelper;
import com.belvoria.widget.zoomview.NoScrollViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements View.OnClickListener, OnDataChangeObserver {
    public static final int TAB_MAIN_GAME = 0; // 游戏主页
    public static final int TAB_MAIN_MSG = 1; //消息主页
    public static final int TAB_MAIN_QZ = 2; //圈子
    public static final int TAB_MAIN_MY = 3; //我的
    /**
     * App id passed to registerApp and written into req.appId of each PayReq. The API object
     * itself is created with UserUtils.wechatAppId.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String TAG = "==MainActivity==";
    /**
     * Static handle to the latest MainActivity. It is set in onCreate and cleared in onDestroy
     * only while it still points at that activity, so destroying an older instance does not clear
     * a newer one. nnhan case 3 calls finish on it.
     */
    public static Activity instance = null;
    private Button button;
    private BadgeView badgeView;
    private TextView unreadAddressLable, unreadAddressLableTwo;
    /**
     * msgHandler is supplied through setMessage(Handler). It receives socket codes 12, 14, 15 and
     * 16, each delayed by 100 ms. It stays null until that call, and setMessage(InboundPacket)
     * checks for null before sending.
     */
    private Handler btnHandler, msgHandler;
    private String cid, mLongitude, mLatitude, mLocations;
    String myuid;
    private LocationManager locationManager;
    private SocketClient mClient;
    private NoScrollViewPager mViewPager; // ViewPager对象
    private RadioButton mBtnMsg; // 消息
    private RadioButton mBtnQz; // 圈子
    private RadioButton mBtnMy; // 我的
    private RadioButton mBtnZb;
    private FriendDao mFriendsqDB;
    private SystemMsgDao mSystemDB;
    private UserDao mUserDB;
    private BaseApplication mApplication;
    private BroadcastReceiver broadcastReceiver;
    private FindFragment findFragment;
    private MyFragment mMyFragment;
    private Intent mIntent;
    private View mRootView;
    private GameFragment mGameFragment;
    private MessageFragment mMessageFragment;
    private LocalBroadcastManager broadcastManager;
    private SharedPreferences mSharedPreferences, mmSharedPreferences;
    /**
     * Both are read in onCreate with a default of true. Socket codes 14 and 16 write true back to
     * the same preference keys.
     */
    private Boolean addFriend, sysPrompt;
    /**
     * actId and gameType are loaded by loadDate from act_id and game_typeid, and they steer
     * checkCanInRoom and nnhan cases 22 and 23.
     */
    private int actId, gameType;
    /**
     * Saved room id from game_rooid; 0 means no room to resume. nnhan case 2 also compares invites
     * against the stored preference value.
     */
    private long roomId;
    private GameInvitation mMGameInvitation;
    private RadioButton mGame;
    private boolean isSuccess;
    /**
     * token is the access token read in onCreate and passed to every API and order request; it is
     * null when nothing was stored. CHAT_TOKEN is read once at start.
     */
    private String token, CHAT_TOKEN;
    private String chatId;
    private String chatToken;
    private Invitefriends mMInvitefriends;
    /**
     * World chat history, restored from the object cache key game_world_chat_list and put back
     * after every append.
     */
    private List<RoomWorldInfoChat> mInfoList;
    private RoomWorldInfoChat info;
    private BaseApplication application;
    /**
     * Holds only horn type 4 entries, cached under top_list_server_eroth.
     */
    private List<RoomWorldInfoChat> mInfoListTop;
    private int oPenCont;
    /**
     * Any message shows the red dot through setBadgeView. Socket codes can queue several delayed
     * what=1 messages in a burst; removing the pending ones after handling folds the burst into
     * one update.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            setBadgeView();
            mHandler.removeMessages(1);
        }
    };
    private String mUserId;
    /**
     * Gate for world chat. While it is false, ServicetoGameWorldEventBus drops each
     * GameWorldResult, so the event is neither listed nor cached. It is static so other screens
     * can toggle it through setWorldBoolean and setWorldBooleanTrue. onCreate and onResume reset
     * it to true.
     */
    private static boolean handerWorldChat;
    private WchatPay wchatPay;
    private String mChatId;
    private String mChatToken;
    /**
     * Turns a GameWorldResult sent as what 8 into a RoomWorldInfoChat and appends it to the
     * history. Horn types other than 1, 3 and 4 are ignored.
     */
    private Handler mHandlerWorld = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 8:
                    GameWorldResult worldResult = (GameWorldResult) msg.obj;
                    // Type 1 copies the room id and treats the user as optional. Types 3 and 4
                    // require getUser() to be non-null and copy the uid instead of a room id.
                    switch (worldResult.getHornType()) {
                        case 1:
                            info = new RoomWorldInfoChat();
                            info.setFmt(worldResult.getFmt());
                            info.setMsg(worldResult.getMsg());
                            info.setRoomId(worldResult.getRoomId());
                            info.setUpdateTime(worldResult.getChatTime());
                            if (worldResult.getUser() != null) {
                                info.setHeadImage(worldResult.getUser().getHeadImage());
                                info.setNameText(worldResult.getUser().getNameText());
                                info.setSex(worldResult.getUser().getSex());
                                info.setPoint(worldResult.getUser().getPoint());
                                info.setVip(worldResult.getUser().getVip());
                            }
                            // Putting the list back after each append keeps the cache entry in
                            // step with it, and onCreate reads that entry on the next start.
                            mInfoList.add(info);
                            CacheUtils.getObjectCache().put("game_world_chat_list", mInfoList);
                            break;
                        case 3:
                            info = new RoomWorldInfoChat();
                            info.setHeadImage(worldResult.getUser().getHeadImage());
                            info.setNameText(worldResult.getUser().getNameText());
                            info.setFmt(worldResult.getFmt());
                            info.setMsg(worldResult.getMsg());
                            info.setSex(worldResult.getUser().getSex());
                            info.setPoint(worldResult.getUser().getPoint());
                            info.setVip(worldResult.getUser().getVip());
                            info.setUpdateTime(worldResult.getChatTime());
                            info.setUid(worldResult.getUid());
                            mInfoList.add(info);

                            CacheUtils.getObjectCache().put("game_world_chat_list", mInfoList);
                            break;
                        case 4:
                            info = new RoomWorldInfoChat();
                            info.setHeadImage(worldResult.getUser().getHeadImage());
                            info.setNameText(worldResult.getUser().getNameText());
                            info.setFmt(worldResult.getFmt());
                            info.setMsg(worldResult.getMsg());
                            info.setSex(worldResult.getUser().getSex());
                            info.setPoint(worldResult.getUser().getPoint());
                            info.setVip(worldResult.getUser().getVip());
                            info.setUpdateTime(worldResult.getChatTime());
                            info.setUid(worldResult.getUid());
                            mInfoList.add(info);

                            // The same object goes into both lists, so a type 4 entry shows in the
                            // full history and in the top list.
                            mInfoListTop.add(info);

                            CacheUtils.getObjectCache().put("game_world_chat_list", mInfoList);
                            CacheUtils.getObjectCache().put("top_list_server_eroth", mInfoListTop);
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Created by showRewardDialog. Both payment methods dismiss it, so it must be set before
     * either one runs.
     */
    private RewardDialog mDialog;
    private int progress = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The version check and status bar mode run before the layout is inflated.
        AppVersionUtils.checkAndUpdateVersion(this);
        StatusBarUtil.setStatusBarMode(this);

        mRootView = View.inflate(this, R.layout.activity_main, null);

        setContentView(mRootView);

        // Both lists start empty so the world handler can always append. A cached list replaces
        // each one when its key is present.
        mInfoList = new ArrayList<>();
        mInfoListTop = new ArrayList<>();
        if (CacheUtils.getObjectCache().containsKey("game_world_chat_list")) {
            mInfoList = CacheUtils.getObjectCache().get("game_world_chat_list", null);
        }

        if (CacheUtils.getObjectCache().containsKey("top_list_server_eroth")) {
            mInfoListTop = CacheUtils.getObjectCache().get("top_list_server_eroth", null);
        }

        // World chat is collected from creation on, even before onResume.
        handerWorldChat = true;

        // Registers the @Subscribe methods below; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        instance = this;

        // These three keys reach onDataChanged; unregister(this) in onDestroy removes all of them.
        EventDispatcher.getInstance().registerObserver(IssueKey.SOCKETRESTART, this);
        EventDispatcher.getInstance().registerObserver(IssueKey.OP_CHANNEL, this);
        EventDispatcher.getInstance().registerObserver(IssueKey.SOCKET_MESSAGE, this);


        mViewPager = (NoScrollViewPager) findViewById(R.id.id_main_view_page);

        mBtnMsg = (RadioButton) findViewById(R.id.id_main_msg);
        mBtnQz = (RadioButton) findViewById(R.id.id_main_qz);
        mBtnMy = (RadioButton) findViewById(R.id.id_main_my);
        mGame = (RadioButton) findViewById(R.id.id_main_game);
        button = (Button) findViewById(R.id.button);
        unreadAddressLable = (TextView) findViewById(R.id.unread_address_number);
        unreadAddressLableTwo = (TextView) findViewById(R.id.unread_address_number_two);

        myuid = String.valueOf(UserUtils.getUserId());
        // The fragments come from the layout rather than being created here, so all four exist
        // before the transaction below hides three of them.
        mGameFragment = (GameFragment) getSupportFragmentManager().findFragmentById(R.id.game_fragment);
        mMessageFragment = (MessageFragment) getSupportFragmentManager().findFragmentById(R.id.message_fragment);
        findFragment = (FindFragment) getSupportFragmentManager().findFragmentById(R.id.quanzi_fragment);
        mMyFragment = (MyFragment) getSupportFragmentManager().findFragmentById(R.id.my_fragment);

        mBtnMsg.setOnClickListener(this);
        mBtnQz.setOnClickListener(this);
        mBtnMy.setOnClickListener(this);
        mGame.setOnClickListener(this);

        // The token and the saved chat values are read before requestEaseLogin. That way the IM
        // login can fall back on values from an earlier run if the token request gives nothing
        // new.
        token = SpUtil.getPreferences().getString("access_token_key", null);
        CHAT_TOKEN = SpUtil.getPreferences().getString("chat_token", "");
        mChatId = SpUtil.getPreferences().getString("chat_id", "");
        requestEaseLogin(token);
        //阿里云 login runs from the chat-token reply in requestEaseLogin

        //保存全局变量
        application = (BaseApplication)getApplication();
        // Makes the token available to other screens through the application object.
        application.setToken(token);
        //判断是否添加都拦截好友
        mSharedPreferences = getSharedPreferences("add_friend", MODE_PRIVATE);
        addFriend = mSharedPreferences.getBoolean("add", true);
        //判断是否添加都拦截系统消息
        mmSharedPreferences = getSharedPreferences("sys_prompt", MODE_PRIVATE);
        sysPrompt = mmSharedPreferences.getBoolean("sys", true);
        // These tables are cleared in nnhan case 3 during sign-out.
        mFriendsqDB = new FriendDao(MainActivity.this);
        mUserDB = new UserDao(MainActivity.this);
        mSystemDB = new SystemMsgDao(MainActivity.this);
        // The client may be null. loadDate and nnhan case 23 check it before sending any packet.
        mClient = application.getClient();
        // The game tab is the default. A stored mainbutton value may then switch to another tab.
        getSupportFragmentManager().beginTransaction().hide(mMessageFragment).hide(findFragment).hide(mMyFragment).show(mGameFragment).commitAllowingStateLoss();
        // mainmsg, mainqz and mainmy each show their tab, check its radio button and clear the
        // stored value, so the choice applies to one start only. Any other value keeps the game
        // tab.
        if (SharedPreferencesUtils.get(MainActivity.this, "mainbutton", "").toString().equals("mainmsg")) {
            getSupportFragmentManager().beginTransaction().hide(findFragment).hide(mGameFragment).hide(mMyFragment).show(mMessageFragment).commitAllowingStateLoss();
            mBtnMsg.setChecked(true);
            SharedPreferencesUtils.put(MainActivity.this, "mainbutton", "");
        } else if (SharedPreferencesUtils.get(MainActivity.this, "mainbutton", "").toString().equals("mainqz")) {
            getSupportFragmentManager().beginTransaction().hide(mMessageFragment).hide(mGameFragment).hide(mMyFragment).show(findFragment).commitAllowingStateLoss();
            mBtnQz.setChecked(true);
            SharedPreferencesUtils.put(MainActivity.this, "mainbutton", "");
        } else if (SharedPreferencesUtils.get(MainActivity.this, "mainbutton", "").toString().equals("mainmy")) {
            getSupportFragmentManager().beginTransaction().hide(mMessageFragment).hide(mGameFragment).hide(findFragment).show(mMyFragment).commitAllowingStateLoss();
            mBtnMy.setChecked(true);
            SharedPreferencesUtils.put(MainActivity.this, "mainbutton", "");
        }

        oPenCont = 0;

        // May resume a room the user was in, either through the server check or a direct room
        // packet.
        loadDate();

        Log.e("==========","=======进入11===");
        // A pending scheme stored under the scheme key goes to FriendRequestHelper and is then
        // cleared, so each value is handled once.
        if (!SharedPreferencesUtils.get(MainActivity.this, "scheme", "").toString().equals("")){
            Log.e("==========","=======进入22===");
            String scheme = SharedPreferencesUtils.get(MainActivity.this, "scheme", "").toString();
            Log.e("==========","=======进入33===");
            FriendRequestHelper.handleScheme(MainActivity.this,scheme);
            SharedPreferencesUtils.put(MainActivity.this, "scheme", "");
        }
    }

    /**
     * 用户注册之后进行新手礼包的接口请求
     */
    private void userRegisterReward() {
        // Only a reply with code 0 opens the gift dialog. Other codes and failures end silently.
        ApiRequests.getNoviceGiftBag(token).execute(new RequestCallback<FirstGiftBag>() {
            @Override
            public void onRequestSuccess(FirstGiftBag result) {
                if (result.getCode() == 0) {
                    showRewardDialog();
                }
            }

            @Override
            public void onRequestFailure(FirstGiftBag result) {
            }
        });
    }

    /**
     * 显示领取新手礼包的面板
     */
    private void showRewardDialog() {
        // The amount picked in the dialog is passed on as the product id string, so an amount of 6
        // is ordered as "6".
        mDialog = new RewardDialog(this, false);
        mDialog.setCallback(new RewardDialog.RewardCallBack() {
            @Override
            public void onReward(int amount) {
                showRewardPayPopupWindow(amount);
            }
        });
    }

    /**
     * 显示领取新手礼包支付方式面板
     */
    private void showRewardPayPopupWindow(final int number) {
        Log.e(TAG, "showRewardPayPopupWindow: ====");
        // The listener picks the payment path from the chosen type.
        RewardPopupWindow popupWindow = new RewardPopupWindow(this);
        popupWindow.setPayTypeListener(new RewardPopupWindow.PayTypeListener() {
            @Override
            public void payType(int payType) {
                // 0: 支付宝, 1: 微信
                if (payType == 0) {
                    // Pay type 0 goes to payByZFB and 1 to payByWeiXin. Any other value does
                    // nothing.
                    payByZFB(String.valueOf(number));
                } else if (payType == 1) {
                    payByWeiXin(String.valueOf(number));
                }
            }
        });
    }

    /**
     * 通过微信支付
     */
    private void payByWeiXin(String productId) {
        // Only the token goes into params; the product id is passed separately.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        Log.e("==productId==", productId + "==");
        // On success the server order is stored in wchatPay before pay() reads its fields. pay
        // must therefore run only from this callback.
        OrderApi.createOrder(productId, params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                wchatPay = (WchatPay) data;
                Log.e("11111111111111111111", data + "");
                Log.e(TAG, "failed: 微信支付成功");
                pay();
            }

            @Override
            public void onFailure(int errorCode, Object data) {
                Log.e(TAG, "failed: 微信支付失败");
            }
        });
        // The dialog is dismissed as soon as the request is issued, without waiting for its
        // result.
        mDialog.dismissDialog();
    }


    private void pay() {


        final IWXAPI msgApi = WXAPIFactory.createWXAPI(MainActivity.this, UserUtils.wechatAppId);

        // Registration has to happen before getWXAppSupportAPI and sendReq are used on this API
        // object.
        msgApi.registerApp(APP_ID);

        // 支持微信支付所需的最低微信版本
        boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 570425345;

        // Below the required client level the user only gets a toast and no request is sent.
        if (!isPaySupported) {
            Toast.makeText(MainActivity.this, "你的手机微信不支持支付，请更新微信后重试", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(MainActivity.this, "获取订单中...", Toast.LENGTH_SHORT).show();
            // Every PayReq field is copied from the order the server created.
            PayReq req = new PayReq();
            req.appId = APP_ID;
            req.partnerId = wchatPay.getPartnerid();
            req.prepayId = wchatPay.getPrepayid();
            req.nonceStr = wchatPay.getNoncestr();
            req.timeStamp = wchatPay.getTimestamp();
            req.packageValue = wchatPay.getPackagei();
            Log.e("===222==", "pay: sign====" + wchatPay.getSign());
            // The sign arrives with the other fields and is passed through unchanged, so those
            // fields must not be altered on the device.
            req.sign = wchatPay.getSign();
            msgApi.sendReq(req);
        }
    }

    /**
     * 支付宝支付
     */
    private void payByZFB(String productId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // On success the order string from AliPay.getData() goes to AliPayHelper.pay together with
        // this activity. Failures are only logged.
        AliPayOrderApi.createOrder(productId, params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                AliPayHelper.pay(((AliPay) data).getData(), MainActivity.this);
                Log.e(TAG, "failed: 支付宝支付成功");
            }

            @Override
            public void onFailure(int errorCode, Object data) {
                Log.e(TAG, "failed: data===" + data);
                Log.e(TAG, "failed: 支付宝支付失败");

            }
        });
        mDialog.dismissDialog();
    }

    /**
     * 请求阿里登录
     */
    private void requestAliLogin() {
        /*阿里云登录*/
        mChatId = SpUtil.getPreferences().getString("chat_id", "");
        // Reads chat_id and chat_token from preferences rather than from the chatId and chatToken
        // fields. This lets the login use values saved just now or on an earlier run; if nothing
        // was ever saved, both are empty strings.
        mChatToken = SpUtil.getPreferences().getString("chat_token", "");
        Log.e(TAG, "mChatId===" + mChatId);

        // The IM kit is set up for this chat id before the head click listener and the login use
        // it.
        IMLoginInfoUtils.getIMKit(mChatId);
        IMLoginInfoUtils.setContactHeadClickListener(new ContactHeadClickListener());
        IMLoginInfoUtils.login(mChatId, mChatToken, new IMLoginInfoUtils.AliLoginCallBack() {

            @Override
            public void onSuccess() {
                Log.e(TAG, "onSuccess");

                // isSuccess records the outcome of the latest login attempt.
                isSuccess = true;
            }

            @Override
            public void onError(int code, String info) {
                Log.e(TAG, "onError===" + info);
                isSuccess = false;
            }

            @Override
            public void onMessageArrive() {
                // Each arriving message shows the first unread marker, unless the second marker is
                // visible.
                updateUnreadAddressLable();
            }
        });
    }

    private void loadDate() {
        // All three values default to 0 when they were never stored.
        actId = SpUtil.getPreferences().getInt("act_id", 0);
        roomId = SpUtil.getPreferences().getLong("game_rooid", 0);
        gameType = SpUtil.getPreferences().getInt("game_typeid", 0);
        // A saved activity id takes priority and is checked with the server first. Without one, a
        // saved room id and a live client send a ROOM packet directly; for example, room 1234 with
        // type 131 sends a room packet for 1234 of type 131. With both ids at 0 nothing happens.
        if (actId != 0) {
            checkCanInRoom();
        } else if (roomId != 0 && mClient != null) {
            JSONObject body2 = PacketBuilder.buildRoomTypePacket(roomId, gameType);
            PacketSender.send(mClient, Enums.MessageType.ROOM.getMessageType(), MainActivity.this, body2);

        }
    }

    /**
     * 易聊登录
     *
     * @param token 用户token
     */
    private void requestEaseLogin(String token) {
        // On success the chat token and id are saved to preferences. requestAliLogin runs once
        // this asynchronous reply arrives and reads those preferences. If no new values were
        // saved, that login uses the values saved by an earlier run.
        ApiRequests.getEasemobToken(token).execute(new RequestCallback<TokenResult>() {
            @Override
            public void onRequestSuccess(TokenResult result) {
                // Only code 0 stores new chat credentials.
                if (result.getCode() == 0) {
                    chatToken = result.getData().getChatToken();
                    chatId = result.getData().getChatId();

                    // commit writes synchronously, so requestAliLogin below reads the values just
                    // stored.
                    SpUtil.getPreferences().edit().putString("chat_token", chatToken).commit();
                    SpUtil.getPreferences().edit().putString("chat_id", chatId).commit();

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                        }
                    }, 3000);

                }
                // Runs after any successful reply, so a non-zero code still logs in with
                // previously stored values.
                requestAliLogin();
            }

            @Override
            public void onRequestFailure(TokenResult result) {
                // A failed request also falls back to the stored values.
                requestAliLogin();
            }
        });
    }


    /**
     * Each label method posts its change through runOnUiThread, so it can be called from IM or
     * socket callbacks. This one shows the first marker only while the second is hidden.
     */
    public void updateUnreadAddressLable() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (unreadAddressLableTwo.getVisibility() == View.GONE) {
                    unreadAddressLable.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Shows the second marker and leaves the first one as it is.
     */
    public void updateUnreadAddressLableTwo() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (unreadAddressLableTwo.getVisibility() == View.GONE) {
                    unreadAddressLableTwo.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Hides the first marker; onResume calls it when the IM unread count is 0.
     */
    public void updateUnreadAddressLableGone() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (unreadAddressLable.getVisibility() == View.VISIBLE) {
                    unreadAddressLable.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hides the second marker; the first marker is not touched.
     */
    public void updateUnreadAddressLableGoneTwo() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (unreadAddressLableTwo.getVisibility() == View.VISIBLE) {
                    unreadAddressLableTwo.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab hides the other three and shows its own in one transaction.
        // commitAllowingStateLoss lets the switch go through even after the state has been saved,
        // but such a change may not be restored.
        switch (v.getId()) {
            case R.id.id_main_game:
                getSupportFragmentManager().beginTransaction().hide(mMessageFragment).hide(findFragment).hide(mMyFragment).show(mGameFragment).commitAllowingStateLoss();
                break;
            case R.id.id_main_msg:
                getSupportFragmentManager().beginTransaction().hide(findFragment).hide(mMyFragment).hide(mGameFragment).show(mMessageFragment).commitAllowingStateLoss();
                // Opening messages hides the red dot set by setBadgeView. badgeView stays null
                // until the first socket-triggered refresh.
                if (badgeView != null) {
                    badgeView.setVisibility(View.GONE);
                }
                break;
            case R.id.id_main_qz:
                getSupportFragmentManager().beginTransaction().hide(mMessageFragment).hide(mMyFragment).hide(mGameFragment).show(findFragment).commitAllowingStateLoss();
                break;
            case R.id.id_main_my:
                getSupportFragmentManager().beginTransaction().hide(mMessageFragment).hide(findFragment).hide(mGameFragment).show(mMyFragment).commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Builds the badge once, as an empty 10 dp dot attached to button, and afterwards only makes
     * it visible. Without a button nothing happens.
     */
    private void setBadgeView() {
        if (button != null) {
            if (badgeView == null) {
                badgeView = new BadgeView(this);
                badgeView.setTargetView(button);
                badgeView.setBadgeMargin(0, 2, 20, 0);
                ViewGroup.LayoutParams lp = badgeView.getLayoutParams();
                lp.width = ScreenUtils.dp2px(10);
                lp.height = ScreenUtils.dp2px(10);
                badgeView.setLayoutParams(lp);
                badgeView.setText("");
            }
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Page timing is paired with onPageEnd in onPause under the same page name.
        StatService.onPageStart(this, "装点逼HOME");
        handerWorldChat = true;
        // The count comes from the IM kit for mChatId, which onCreate sets and requestAliLogin
        // refreshes. A count of zero hides the first marker, and a positive count shows it unless
        // the second marker is visible.
        int unreadCount = IMLoginInfoUtils.getIMKit(mChatId).getConversationService().getAllUnreadCount();
        Log.e("==onResume==", "======unreadCount========" + unreadCount);
        if (unreadCount == 0) {
            updateUnreadAddressLableGone();
        } else if (unreadCount > 0) {
            updateUnreadAddressLable();
        }
        super.onResume();

    }

    @Override
    protected void onPause() {
        StatService.onPageEnd(this, "装点逼HOME");
        super.onPause();
    }

    /**
     * 实现观察者根据不同的key进行后续的不同处理
     */
    @Override
    public void onDataChanged(IssueKey key, Object value) {
        // OP_CHANNEL values arrive as numeric strings, and only "3" acts: it moves the pager to
        // page 2 without animation. A non-numeric string throws NumberFormatException from
        // Integer.valueOf.
        if (IssueKey.OP_CHANNEL.equals(key)) {
            switch (Integer.valueOf((String) value)) {
                case 3:
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(2, false);
                    }
                    break;
            }
        } else if (IssueKey.SOCKET_MESSAGE.equals(key)) {
            setMessage((InboundPacket) value);
        } else if (IssueKey.SOCKETRESTART.equals(key)) {
        }
    }

    /**
     * 处理socket _json 事件
     */
    private void setMessage(InboundPacket packet) {
        // Code 8 forwards only error replies, meaning a non-zero inner code, to nnhan case 1 for
        // display. Codes 12, 14, 15 and 16 pass the same code to msgHandler if one is set and
        // schedule a badge refresh after 100 ms. Code 14 also resets the add flag and shows the
        // second marker, and 16 does the same for the sys flag. Other codes are ignored.
        switch (packet.getCode()) {
            case 8:
                MessageResult.BackMsg bm = packet.parseBodyAs(MessageResult.BackMsg.class);
                if (bm.getCode() != 0) {
                    Message ms = new Message();
                    ms.what = 1;
                    ms.obj = bm;
                    nnhan.sendMessage(ms);
                }
                break;
            case 12:
                if (msgHandler != null) {
                    msgHandler.sendEmptyMessageDelayed(12, 100);
                }
                mHandler.sendEmptyMessageDelayed(1, 100);
                break;
            case 14:
                new Thread().start();
                if (msgHandler != null) {
                    msgHandler.sendEmptyMessageDelayed(14, 100);
                }
                mHandler.sendEmptyMessageDelayed(1, 100);
                mSharedPreferences.edit().putBoolean("add", true).commit();
                updateUnreadAddressLableTwo();
                break;
            case 15:
                if (msgHandler != null) {
                    msgHandler.sendEmptyMessageDelayed(15, 100);
                }
                mHandler.sendEmptyMessageDelayed(1, 100);
                break;
            case 16:
                if (msgHandler != null) {
                    msgHandler.sendEmptyMessageDelayed(16, 100);
                }
                mHandler.sendEmptyMessageDelayed(1, 100);
                mmSharedPreferences.edit().putBoolean("sys", true).commit();
                updateUnreadAddressLableTwo();
                break;
        }
    }

    public void setHandler(Handler selfHandler) {
        this.btnHandler = selfHandler;
    }


    /**
     * MessageFragment通过该方法将自己的handler传递给MainActivity，
     * 用于接收socket消息通知
     */
    public void setMessage(Handler msgHandler) {
        this.msgHandler = msgHandler;
    }

    @Subscribe
    public void helloEventBus(EventBusData message) {
        // Every EventBusData reaches both this and extitEventBus, and each one filters by its own
        // code. Only code 2 sets cid.
        if (message.getCode() == 2) {
            cid = message.getData();
        }
    }

    @Subscribe
    public void extitEventBus(EventBusData message) {
        // Code 110 starts the full sign-out in nnhan case 3.
        if (message.getCode() == 110) {
            Message ms = new Message();
            ms.what = 3;
            nnhan.sendMessage(ms);
        }
    }

    @Subscribe
    public void ServicetoGameWorldEventBus(GameWorldResult worldResult) throws IOException {
        // World chat is passed to mHandlerWorld as what 8, so list changes run on that handler.
        // Events that arrive while the flag is false are dropped, not queued.
        if (handerWorldChat) {
            sendToHandler(8, worldResult);
        }

    }

    @Subscribe
    public void ServicetoGameReadyEventBus(ZailaiBean zailai) {
        // A refuseInvite type is ignored. Otherwise game types 140, 141, 142, 145 and 146 open the
        // invitation dialog through startDialog1, and any other type does nothing.
        if (zailai.getType().equals("refuseInvite")) {

        } else {
            if (zailai.getGameType() == 140) {
                startDialog1(zailai);
            } else if (zailai.getGameType() == 141) {
                startDialog1(zailai);
            } else if (zailai.getGameType() == 142) {
                startDialog1(zailai);
            } else if (zailai.getGameType() == 145) {
                startDialog1(zailai);
            } else if (zailai.getGameType() == 146) {
                startDialog1(zailai);
            }

        }
    }

    /**
     * Wraps the value in a new Message so mHandlerWorld processes it in order with earlier events.
     */
    public void sendToHandler(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        mHandlerWorld.sendMessage(msg);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only replaces what getIntent() returns; no tab switch or scheme handling runs here.
        setIntent(intent);
    }

    public static void setWorldBoolean() {
        handerWorldChat = false;
    }

    public static void setWorldBooleanTrue() {
        handerWorldChat = true;
    }

    @Subscribe
    public void GameInvitationFriendEventBus(Invitefriends mInvite) {
        // The latest invite is kept because nnhan case 2 compares its room id with the saved room.
        // The event itself is moved to nnhan for display.
        mMInvitefriends = mInvite;
        Message msm = new Message();
        msm.what = 2;
        msm.obj = mInvite;
        nnhan.sendMessage(msm);
    }

    /**
     * Back presses counted within the current 3 s window.
     */
    private int keyBackClickCount = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Uses post-increment. The first press (0) shows a prompt and starts a 3 s reset, a
            // second press within that time (1) logs out and exits, and further presses before the
            // reset do nothing. Presses at 0 s and 2 s exit; presses at 0 s and 4 s only prompt
            // twice.
            switch (keyBackClickCount++) {
                case 0:
                    PromptUtils.showToast("再按一次退出", Toast.LENGTH_SHORT);
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            keyBackClickCount = 0;
                        }
                    }, 3000);
                    break;
                case 1:
                    // 退出阿里云
                    IMLoginInfoUtils.logout(new LogoutCallback());
                    break;
                default:
                    break;
            }
            // Back is always consumed, so the default finish never runs from this key.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both outcomes end in loginOut, so the app exits whether or not the IM logout succeeds. On
     * success it also closes LoginActivity and clears openlogin when that key holds a value.
     */
    class LogoutCallback implements IWxCallback {

        @Override
        public void onSuccess(Object... arg0) {
            // 执行登出成功的操作
            Log.e(TAG, "onSuccess: 退出阿里成功");
            if (!SharedPreferencesUtils.get(MainActivity.this, "openlogin", "").equals("")) {
                Log.e("TAG", "openlogin:====openlogin");
                ActivityStack.getInstance().finishActivity(LoginActivity.class);
                SharedPreferencesUtils.shareremvo(MainActivity.this, "openlogin");
            }
            loginOut();

        }

        @Override
        public void onError(int i, String s) {
            // 执行登出失败的操作
            Log.e(TAG, "onSuccess: 退出阿里失败==" + s);
            loginOut();
        }

        @Override
        public void onProgress(int arg0) {
        }

    }

    public void loginOut() {

        // Sends the user to the home screen first and notifies SOCKETRESTART observers. It then
        // ends the process with System.exit(0).
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        startActivity(intent);
        EventDispatcher.getInstance().notifyObservers(IssueKey.SOCKETRESTART, "ss");
        System.exit(0);
        Log.e("TAG", "loginOut: 完全杀死");
        finish();
    }

    /**
     * The event bus registration, the static instance and the EventDispatcher observers are
     * released here.
     */
    @Override
    protected void onDestroy() {
        // Matches the registrations made in onCreate.
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Sets up the dialog's buttons and a one-minute auto-dismiss. startDialog calls run() directly
     * on its own thread rather than posting it, and then sets both listeners again.
     */
    public class InvitationDialogTask implements Runnable {
        private Invitefriends invite;
        private GameInvitation dialog;

        public InvitationDialogTask(GameInvitation dialog, Invitefriends invite) {
            this.invite = invite;
            this.dialog = dialog;
        }

        public void run() {
            try {
                Timer timer = new Timer();
                dialog.setCancelListener(new GameInvitation.CancleOnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                    }
                });
                dialog.setRechargeListener(new GameInvitation.RechargeOnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accepting hands the invite's room id to FriendRequestHelper as a scheme
                        // string.
                        FriendRequestHelper.handleScheme(MainActivity.this, String.valueOf(invite.getRoomId()));
                        mMGameInvitation.dismissDialog();
                    }
                });
                // A Timer thread dismisses the dialog after 60000 ms.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        dialog.dismissDialog();
                    }
                }, 60000);

            } catch (Exception e) {
            }
        }

    }

    /**
     * Only one invitation dialog exists at a time: an earlier one is dismissed before
     * mMGameInvitation is replaced.
     */
    public void startDialog(final Invitefriends invite) {
        if (mMGameInvitation != null) {
            mMGameInvitation.dismissDialog();
        }
        mMGameInvitation = new GameInvitation(MainActivity.this);
        mMGameInvitation.setUserName(invite.getNickname());
        // The invite type picks the game label: 130, 131, 132, 136 to 138, or 144. Any other type
        // leaves the label unset.
        if (invite.getType() == 130) {
            mMGameInvitation.setGameType("谁是卧底");
        } else if (invite.getType() == 131) {
            mMGameInvitation.setGameType("你画我猜");
        } else if (invite.getType() == 132) {
            mMGameInvitation.setGameType("吹牛");
        } else if (invite.getType() == 137 || invite.getType() == 136 || invite.getType() == 138) {
            mMGameInvitation.setGameType("狼人杀");
        } else if (invite.getType() == 144) {
            mMGameInvitation.setGameType("语音聊天室");
        }
        new InvitationDialogTask(mMGameInvitation, invite).run();
        mMGameInvitation.setCancelListener(new GameInvitation.CancleOnClickListener() {
            @Override
            public void onClick(View v) {
                mMGameInvitation.dismissDialog();
            }
        });
        mMGameInvitation.setRechargeListener(new GameInvitation.RechargeOnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting routes by type: 136 to 138 open GameWolfKillStart, 144 opens
                // VoiceRoomActivity and every other type opens GameReady. The wolf and default
                // paths save the type as game_typeid, and the voice room path does not. For
                // example, type 131 opens GameReady with the room id as a string.
                if (invite.getType() == 137 || invite.getType() == 138 || invite.getType() == 136) {
                    mIntent = new Intent(MainActivity.this, GameWolfKillStart.class);
                    mIntent.putExtra("roomId", String.valueOf(invite.getRoomId()));
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mIntent);

                    SpUtil.getPreferences().edit().putInt("game_typeid", invite.getType()).commit();
                    mMGameInvitation.dismissDialog();
                } else if (invite.getType() == 144) {
                    mIntent = new Intent(MainActivity.this, VoiceRoomActivity.class);
                    mIntent.putExtra("roomId", String.valueOf(invite.getRoomId()));
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mIntent);
                    mMGameInvitation.dismissDialog();

                } else {
                    mIntent = new Intent(MainActivity.this, GameReady.class);
                    SpUtil.getPreferences().edit().putInt("game_typeid", invite.getType()).commit();
                    mIntent.putExtra("roomId", String.valueOf(invite.getRoomId()));
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mIntent);
                    mMGameInvitation.dismissDialog();
                }
            }
        });
    }

    /**
     * Dispatches results from socket, EventBus and API callbacks on the activity's looper. Case 1
     * shows an error, 2 an invitation, 3 signs out, 22 reopens the saved room screen and 23
     * rejoins through a socket packet.
     */
    private Handler nnhan = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    MessageResult.BackMsg backMsg = (MessageResult.BackMsg) msg.obj;
                    AppUtil.handleErrorCode(getApplicationContext(), backMsg.getCode(), backMsg.getMsg());
                    break;
                case 2:
                    // An invitation shows when no activity is tracked as current. It also shows
                    // when the current activity is GameReady or ChatMessageActivity and the invite
                    // is for a different room than the saved one. Any other current screen gets no
                    // dialog.
                    if (ActivityStack.getInstance().getCurrentActivity() == null) {
                        startDialog(((Invitefriends) msg.obj));
                    } else if (ActivityStack.getInstance().getCurrentActivity().getClass().getSimpleName().equals("GameReady") || ActivityStack.getInstance()
                            .getCurrentActivity().getClass().getSimpleName().equals("ChatMessageActivity")) {
                        if (mMInvitefriends.getRoomId() != SpUtil.getPreferences().getLong("game_rooid", 0)) {
                            startDialog(((Invitefriends) msg.obj));
                        }
                    }
                    break;
                case 3:
                    // Sign-out finishes this activity and the static instance, and clears the
                    // friend, user and system message tables and the user data. It then asks
                    // observers to restart the socket and starts EntryActivity in a cleared task,
                    // so no earlier screen remains.
                    mApplication = (BaseApplication) getApplication();
                    finish();
                    mFriendsqDB.deleteAll();
                    mUserDB.deleteAll();
                    mSystemDB.deleteAll();
                    instance.finish();
                    UserUtils.clearUserData();
                    EventDispatcher.getInstance().notifyObservers(IssueKey.SOCKETRESTART, "ss");
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setClass(MainActivity.this, EntryActivity.class);
                    startActivity(intent);
                    break;
                case 22:
                    // Reopens the screen for the saved room. Types 130 to 132 pass again="ssss"
                    // and NEW_TASK; 136 to 138 and 144 start without them. Any other type opens
                    // nothing.
                    if (gameType == 130) {
                        mIntent = new Intent(MainActivity.this, GameStart.class);
                        mIntent.putExtra("roomId", String.valueOf(roomId));
                        mIntent.putExtra("again", "ssss");
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(mIntent);
                    } else if (gameType == 131) {
                        mIntent = new Intent(MainActivity.this, GameDrawStart.class);
                        mIntent.putExtra("roomId", String.valueOf(roomId));
                        mIntent.putExtra("again", "ssss");
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(mIntent);
                    } else if (gameType == 132) {
                        mIntent = new Intent(MainActivity.this, GameCattleStart.class);
                        mIntent.putExtra("roomId", String.valueOf(roomId));
                        mIntent.putExtra("again", "ssss");
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(mIntent);
                    } else if (gameType == 136 || gameType == 137 || gameType == 138) {
                        mIntent = new Intent(MainActivity.this, GameWolfKillStart.class);
                        mIntent.putExtra("roomId", String.valueOf(roomId));
                        startActivity(mIntent);
                    } else if (gameType == 144) {
                        mIntent = new Intent(MainActivity.this, VoiceRoomActivity.class);
                        mIntent.putExtra("roomId", String.valueOf(roomId));
                        startActivity(mIntent);
                    }
                    break;
                case 23:
                    // Rejoining by packet needs a socket client; without one this case does
                    // nothing.
                    if (mClient != null) {
                        JSONObject body2 = PacketBuilder.buildRoomTypePacket(roomId, gameType);
                        PacketSender.send(mClient, Enums.MessageType.ROOM.getMessageType(), MainActivity.this, body2);
                    }
                    break;
            }
        }
    };

    /**
     * Works like startDialog, but for the board and party types sent by
     * ServicetoGameReadyEventBus.
     */
    public void startDialog1(final ZailaiBean zailai) {
        if (mMGameInvitation != null) {
            mMGameInvitation.dismissDialog();
        }
        mMGameInvitation = new GameInvitation(MainActivity.this);

        // The inviter's name is fetched by uid and set only when the reply has code 0, so the
        // dialog can first appear without a name.
        ApiRequests.getUserInfo(String.valueOf(zailai.getUid())).execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult result) {
                if (result.getCode() == 0) {
                    mMGameInvitation.setUserName(result.getData().getNickName());
                }
            }

            @Override
            public void onRequestFailure(UserInfoResult result) {
            }
        });

        if (zailai.getGameType() == 140) {
            mMGameInvitation.setGameType("教室大作战");
        } else if (zailai.getGameType() == 141) {
            mMGameInvitation.setGameType("斗兽棋");
        } else if (zailai.getGameType() == 142) {
            mMGameInvitation.setGameType("五子棋");
        } else if (zailai.getGameType() == 145) {
            mMGameInvitation.setGameType("扫雷");
        } else if (zailai.getGameType() == 146) {
            mMGameInvitation.setGameType("哈皮兔");
        }
        // Captured as final so the click listener can send it to agreeCp.
        final long activityId = zailai.getActivityId();
        mMGameInvitation.setCancelListener(new GameInvitation.CancleOnClickListener() {
            @Override
            public void onClick(View v) {
                mMGameInvitation.dismissDialog();
            }
        });
        mMGameInvitation.setRechargeListener(new GameInvitation.RechargeOnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches the types that ServicetoGameReadyEventBus sends here. For any other type
                // the accept button neither calls agreeCp nor dismisses the dialog.
                if (zailai.getGameType() == 140 || zailai.getGameType() == 141 || zailai.getGameType() == 142 || zailai.getGameType() == 145 || zailai.getGameType() == 146) {

                    Log.e("11111111", "start");

                    // The toast reports 0 as accepted and 53023 as expired. Other codes and
                    // failures give no feedback, and the dialog closes right away either way.
                    ApiRequests.agreeCp(token, activityId).execute(new RequestCallback<BaseResult>() {
                        @Override
                        public void onRequestSuccess(BaseResult result) {
                            if (result.getCode() == 0) {
                                PromptUtils.showToast("接收邀请", Toast.LENGTH_LONG);
                            }
                            if (result.getCode() == 53023) {
                                PromptUtils.showToast("邀请已失效", Toast.LENGTH_LONG);
                            }

                        }

                        @Override
                        public void onRequestFailure(BaseResult result) {
                        }
                    });
                    mMGameInvitation.dismissDialog();
                }
            }
        });
    }

    @Subscribe
    public void ServicetoGameBegin_new(BattleReadyBean battle) {
        // Only model 2 battle events open a game screen.
        if (battle.getModel() == 2) {
            setImage(battle);
        }
    }

    /**
     * Maps the battle type to its game activity and passes roomId as a string. Types outside 140,
     * 141, 142, 145 and 146 open nothing but are still saved as game_typeid.
     */
    public void setImage(BattleReadyBean zailai) {
        Bundle arguments = new Bundle();
        arguments.putString("roomId", String.valueOf(zailai.getRoomId()));
        if (zailai.getType() == 140) {
            ActivityNavigator.startActivity(MainActivity.this, BigBattleGameActivity.class, arguments);
        } else if (zailai.getType() == 141) {
            ActivityNavigator.startActivity(MainActivity.this, GameAnimalFight.class, arguments);
        } else if (zailai.getType() == 142) {
            ActivityNavigator.startActivity(MainActivity.this, FiveGameActivity.class, arguments);
        } else if (zailai.getType() == 145) {
            ActivityNavigator.startActivity(MainActivity.this, ClearanceGameActivity.class, arguments);
        } else if (zailai.getType() == 146) {
            ActivityNavigator.startActivity(MainActivity.this, RabbitGameActivity.class, arguments);
        }
        SpUtil.getPreferences().edit().putInt("game_typeid", zailai.getType()).commit();
    }

    /**
     * 检查是否还能进入游戏房间
     */
    public void checkCanInRoom() {
        // Asks the server whether the saved activity room can still be entered. Data 1 leads to
        // nnhan case 22, which reopens the screen. Any other value or a failure clears act_id, so
        // the next loadDate skips this check, and then case 23 rejoins with a room packet. For
        // example, with act_id 7 and data 0, act_id becomes 0 and a ROOM packet goes out if a
        // client exists.
        Log.e(TAG, "checkCanInRoom: gameType=" + gameType + "...actId=" + actId + "...roomId=" + roomId);
        ApiRequests.canInRoom(token, gameType, actId, roomId).execute(new RequestCallback<GameCanInRoom>() {
            @Override
            public void onRequestSuccess(GameCanInRoom result) {
                if (result.getData() == 1) {
                    Message msg = new Message();
                    msg.what = 22;
                    nnhan.sendMessage(msg);
                } else {
                    SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                    Message msgs = new Message();
                    msgs.what = 23;
                    nnhan.sendMessage(msgs);
                }
            }

            @Override
            public void onRequestFailure(GameCanInRoom result) {
                SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                Message msgs = new Message();
                msgs.what = 23;
                nnhan.sendMessage(msgs);
            }
        });
    }

    /**
     * Opens UserZoneActivity when a user avatar is tapped in an IM conversation, passing the user
     * id as class_id. Group and custom head clicks do nothing.
     */
    class ContactHeadClickListener implements IYWContactHeadClickListener {

        @Override
        public void onUserHeadClick(Fragment fragment, YWConversation conversation, String uerId, String appKey, boolean isRoomConversation) {
            // Uses the hosting fragment's activity as the context, so the screen opens from
            // whichever IM view showed the conversation.
            Intent intent = new Intent(fragment.getActivity(), UserZoneActivity.class);
            intent.putExtra("class_id", uerId);
            fragment.getActivity().startActivity(intent);
        }

        @Override
        public void onTribeHeadClick(Fragment fragment, YWConversation conversation, long groupId) {

        }

        @Override
        public void onCustomHeadClick(Fragment fragment, YWConversation conversation) {

        }

    }

}
