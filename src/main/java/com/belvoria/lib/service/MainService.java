/*
 * Keeps the app's socket session alive in the background. On creation it fetches the socket server
 * list, connects to one entry chosen at random through SocketConnector and stores the client on
 * the application. A Handler loop, started by onStartCommand, polls every two seconds: once the
 * connection is up it attaches this service as packet listener and sends a login until the server
 * confirms it. Message then routes each inbound packet by code into local DAOs, acknowledgements
 * or heartbeats, and EventBus posts. The flags isStart, login and start are shared by the socket
 * delegate, Message and the poll loop.
 */
package com.belvoria.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.storage.ChatDao;
import com.belvoria.lib.storage.FriendDao;
import com.belvoria.lib.storage.SystemMsgDao;
import com.belvoria.lib.storage.UserDao;
import com.belvoria.lib.config.AppConfig;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.AnimalFight;
import com.belvoria.lib.model.AnimalFightData;
import com.belvoria.lib.model.BattleReadyBean;
import com.belvoria.lib.model.BetRecord;
import com.belvoria.lib.model.BetRoundInfo;
import com.belvoria.lib.model.ChatInfo;
import com.belvoria.lib.model.ChatUserInfo;
import com.belvoria.lib.model.ClearanceBean;
import com.belvoria.lib.model.EventBusData;
import com.belvoria.lib.model.FiveBean;
import com.belvoria.lib.model.GameDraw_Egg_flow;
import com.belvoria.lib.model.GameInfoArtors;
import com.belvoria.lib.model.GameInfoCattleArtors;
import com.belvoria.lib.model.GameInfoNooneArtors;
import com.belvoria.lib.model.GameWolf_user_quit;
import com.belvoria.lib.model.GameWorldResult;
import com.belvoria.lib.model.Invitefriends;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.PokerBean;
import com.belvoria.lib.model.PublicListStringResult;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.model.VoiceRoomSocketBean;
import com.belvoria.lib.model.ZailaiBean;
import com.belvoria.lib.model.RabbitRound;
import com.belvoria.lib.model.RoomActors;
import com.belvoria.lib.model.SeatState;
import com.belvoria.lib.javabean.SystemMessage;
import com.belvoria.lib.monitor.CallMonitor;
import com.belvoria.lib.socket.InboundPacket;
import com.belvoria.lib.socket.OutboundPacket;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socket.SocketConnector;
import com.belvoria.lib.socket.listener.MessageListener;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.socketclient.helper.ClientResponse;
import com.belvoria.lib.socketclient.helper.SocketClientDelegate;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.lib.widget.dialog.LevelUpDialog;
import com.belvoria.sdk.core.HashUtils;
import com.belvoria.sdk.util.StringUtils;
import com.belvoria.sdk.core.env.AppState;
import com.belvoria.sdk.core.device.DeviceInfo;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements OnDataChangeObserver so a SOCKETRESTART signal can tear the service down, and
 * MessageListener so SocketConnector can deliver packets to Message once poll attaches it.
 */
public class MainService extends Service implements OnDataChangeObserver, MessageListener {
    private String TAG = "MainService";
    private BaseApplication application;
    /**
     * Set true by the socket delegate's onConnected; poll leaves the connection alone until this
     * is true.
     */
    private boolean isStart = false;
    /**
     * True once the server answers a login with code 0 and st 10, and cleared by onDisconnected;
     * while false, each poll tick resends the login packet.
     */
    private boolean login = false;
    private LocalBinder mBinder = new LocalBinder();
    /**
     * mClient is the SocketConnector that owns the connection and mSocketClient is the client
     * taken from it; packets are sent through mSocketClient, while the send helpers test mClient
     * for null.
     */
    private SocketClient mSocketClient;
    private ChatDao msgDB;
    private FriendDao friendsqDB;
    private SystemMsgDao systemDB;
    private OutboundPacket heabSendmasege;
    private SocketConnector mClient;
    private UserDao userDB;
    private Handler mHandler;
    private LevelUpDialog levelUpDialog;
    private boolean contentagin;
    private long time;
    private Invitefriends mMInvitefriends;
    /**
     * Counts listener attachments so poll calls setMessageListener only on the first connected
     * tick, moving this from 0 to 1.
     */
    private int start = 0;

    /**
     * Each packet is first dispatched under SOCKET_MESSAGE, so codes not listed in the switch
     * still reach those observers and nothing else.
     */
    @Override
    public void Message(InboundPacket inboundPacket) {

        EventDispatcher.getInstance().dispatch(IssueKey.SOCKET_MESSAGE, inboundPacket);
        switch (inboundPacket.getCode()) {
            // Posts event 110 to EventBus subscribers; the service changes no state of its own for
            // this code.
            case 3:
                EventBus.getDefault().post(new EventBusData(110, "qiangzhi tuichu"));
                break;
            // Login reply: only code 0 with st 10 marks the session logged in, tells subscribers
            // through event 4 and asks the server to sync messages. Any other reply leaves login
            // false, so the next poll tries again.
            case 8:
                MessageResult.BackMsg backMsg = inboundPacket.parseBodyAs(MessageResult.BackMsg.class);
                if (backMsg.getCode() == 0) {
                    if (backMsg.getSt() == 10) {
                        login = true;
                        EventBus.getDefault().post(new EventBusData(4, "sokeatreastartt"));
                    }
                    if (backMsg.getSt() == 10) {
                        synMessage();
                    }
                }
                break;

            case 11:
                //处理信息
                int userid = inboundPacket.getLength();
                ChatUserInfo friends = userDB.findByUid(userid);  //查询好友列表
                // A stored record with a matching id counts as known, and its message count is
                // rewritten as the stored count plus one. Otherwise the profile is fetched in the
                // background and inserted into the user table, so that insert lands after this
                // message is saved.
                if (friends.getUserId() == userid) {
                    userDB.updateMsgCount(friends.getUserId(), friends.getMsgCount() + 1);
                } else {
                    saveUserList(userid, 11);
                }
                MessageResult.ChatMsg chatMsg = inboundPacket.parseBodyAs(MessageResult.ChatMsg.class);//解析聊天信息
                ChatInfo chatInfo = new ChatInfo(inboundPacket.getMsgId(), inboundPacket.getTimestamp(), userid,
                        inboundPacket.getFlag(), chatMsg.getFmt(), chatMsg.getMsg(), 0);
                // Saved under the sender id as a string, then handed to CHAT_MESSAGE observers.
                msgDB.saveMessage(String.valueOf(userid), chatInfo);
                EventDispatcher.getInstance().dispatch(IssueKey.CHAT_MESSAGE, chatInfo);
                break;

            case 12:
                MessageResult.SynMsg synMsg = inboundPacket.parseBodyAs(MessageResult.SynMsg.class);//解析
                // Any finish value above zero, such as 1, sets the application's flag true; 0 or a
                // negative value sets it false.
                boolean finish = synMsg.getFinish() > 0;
                application.setAlsoMessage(finish);
                break;

            // Server heartbeat: answered right away with a heartbeat packet of our own.
            case 9:
                reTurnHb();
                break;

            case 14:
                MessageResult.AddFriendsMsg addFriendsMsg = inboundPacket.parseBodyAs(MessageResult.AddFriendsMsg.class);
                String requesterId = addFriendsMsg.getId();
                ChatUserInfo requester = friendsqDB.findByUid(Integer.valueOf(requesterId));  //查询好友列表
                // A userId of 0 is treated as no stored entry for this requester. A stored one
                // gets updateMsgCount with 1 rather than an increment, while a new one is fetched
                // and inserted into the friend table. Integer.valueOf throws NumberFormatException
                // if the id is not numeric.
                if (requester.getUserId() != 0) {
                    friendsqDB.updateMsgCount(requester.getUserId(), 1);
                } else {
                    saveUserList(Integer.valueOf(requesterId), 14);
                }
                backMessage(inboundPacket.getMsgId(), Enums.MessageType.ADD_FRIENDS.getMessageType());
                break;

            // The body is parsed, but for this code only the acknowledgement is sent.
            case 15:
                MessageResult.AddFriendsMsg msg = inboundPacket.parseBodyAs(MessageResult.AddFriendsMsg.class);

                backMessage(inboundPacket.getMsgId(), Enums.MessageType.ADD_FRIENDS_BACK.getMessageType());
                break;

            case 16:
                MessageResult.Notice notice = inboundPacket.parseBodyAs(MessageResult.Notice.class);//解析通知信息
                // Built from the notice's op, opId and content plus the packet timestamp, stored,
                // then acknowledged.
                SystemMessage systemMessage = new SystemMessage(0, notice.getOp(), notice.getOpId(),
                        notice.getContent(), inboundPacket.getTimestamp(), 0);
                systemDB.insert(systemMessage);
                backMessage(inboundPacket.getMsgId(), Enums.MessageType.NOTICE.getMessageType());
                break;

            case 18:
                MessageResult.getPrompt getPrompt = inboundPacket.parseBodyAs(MessageResult.getPrompt.class);
                EventBus.getDefault().post(getPrompt);
                break;
            case 19:
                Log.e("55555555555555555", "55555555555");
                // Kept in a field as the latest invitation, posted, then acknowledged.
                mMInvitefriends = inboundPacket.parseBodyAs(Invitefriends.class);
                EventBus.getDefault().post(mMInvitefriends);
                backMessage(inboundPacket.getMsgId(), Enums.MessageType.INVITEFRIENDS.getMessageType());
                break;
            case 21:
                ZailaiBean zailaiBean = inboundPacket.parseBodyAs(ZailaiBean.class);
                EventBus.getDefault().post(zailaiBean);
                break;
            case 30:
                MessageResult.ChatLevel chatLevel = inboundPacket.parseBodyAs(MessageResult.ChatLevel.class);
                EventBus.getDefault().post(chatLevel);
                // Only a positive level creates a dialog and sends an acknowledgement. The
                // previous dialog, if any, is dismissed first so only one exists at a time, and
                // the new dialog's button dismisses it.
                if (chatLevel.getLevel() > 0) {
                    if (levelUpDialog != null)
                        levelUpDialog.dismissDialog();
                    levelUpDialog = new LevelUpDialog(application.getApplicationContext(), chatLevel.getLevel());
                    levelUpDialog.setRechargeListener(new LevelUpDialog.RechargeOnClickListener() {

                        @Override
                        public void onClick(View v) {
                            levelUpDialog.dismissDialog();
                        }
                    });

                    backMessage(inboundPacket.getMsgId(), Enums.MessageType.LEVEL.getMessageType());
                }
                break;

            // Code 100 carries several kinds of game state, so the same body is parsed into each
            // bean type and every result is posted; EventBus subscribers pick the one they handle
            // by its class.
            case 100:
                PokerBean pokerBean_SfightStateCard = inboundPacket.parseBodyAs(PokerBean.class);
                EventBus.getDefault().post(pokerBean_SfightStateCard);
                SeatState mSSeatState = inboundPacket.parseBodyAs(SeatState.class);
                EventBus.getDefault().post(mSSeatState);
                VoiceRoomSocketBean mVoiceRoomSocketBean = inboundPacket.parseBodyAs(VoiceRoomSocketBean.class);
                EventBus.getDefault().post(mVoiceRoomSocketBean);

                BetRoundInfo mBetRoundInfo = inboundPacket.parseBodyAs(BetRoundInfo.class);
                EventBus.getDefault().post(mBetRoundInfo);

                FiveBean mSmsgFiveBean = inboundPacket.parseBodyAs(FiveBean.class);
                EventBus.getDefault().post(mSmsgFiveBean);

                ClearanceBean clearanceBean = inboundPacket.parseBodyAs(ClearanceBean.class);
                EventBus.getDefault().post(clearanceBean);

                AnimalFight msgAnimalFight = inboundPacket.parseBodyAs(AnimalFight.class);
                EventBus.getDefault().post(msgAnimalFight);

                MessageResult.BattleBean battleBean = inboundPacket.parseBodyAs(MessageResult.BattleBean.class);
                EventBus.getDefault().post(battleBean);

                RoomActors roomActors = inboundPacket.parseBodyAs(RoomActors.class);
                EventBus.getDefault().post(roomActors);

                MessageResult.GameInfo mGroom = inboundPacket.parseBodyAs(MessageResult.GameInfo.class);
                EventBus.getDefault().post(mGroom);

                GameWolf_user_quit mGameWolf_user_quit = inboundPacket.parseBodyAs(GameWolf_user_quit.class);
                EventBus.getDefault().post(mGameWolf_user_quit);

                MessageResult.GameInfo.ActorInfo aroomActors = inboundPacket.parseBodyAs(MessageResult.GameInfo.ActorInfo.class);
                EventBus.getDefault().post(aroomActors);

                GameInfoArtors gameInfoArtors = inboundPacket.parseBodyAs(GameInfoArtors.class);
                EventBus.getDefault().post(gameInfoArtors);

                GameInfoCattleArtors gameInfoCattleArtors = inboundPacket.parseBodyAs(GameInfoCattleArtors.class);
                EventBus.getDefault().post(gameInfoCattleArtors);

                GameInfoNooneArtors gameInfoNooneArtors = inboundPacket.parseBodyAs(GameInfoNooneArtors.class);
                EventBus.getDefault().post(gameInfoNooneArtors);

                GameDraw_Egg_flow eggFlow = inboundPacket.parseBodyAs(GameDraw_Egg_flow.class);
                EventBus.getDefault().post(eggFlow);
                break;

            // Same fan-out as code 100 with a different set of bean types, including room data for
            // several game kinds.
            case 101:
                PokerBean pokerBean = inboundPacket.parseBodyAs(PokerBean.class);
                EventBus.getDefault().post(pokerBean);

                VoiceRoomSocketBean mVoiceRoomSocketBea = inboundPacket.parseBodyAs(VoiceRoomSocketBean.class);
                EventBus.getDefault().post(mVoiceRoomSocketBea);

                BetRecord betRecord = inboundPacket.parseBodyAs(BetRecord.class);
                EventBus.getDefault().post(betRecord);

                BetRoundInfo mBetRoundIn = inboundPacket.parseBodyAs(BetRoundInfo.class);
                EventBus.getDefault().post(mBetRoundIn);

                FiveBean mFiveBeantrans = inboundPacket.parseBodyAs(FiveBean.class);
                EventBus.getDefault().post(mFiveBeantrans);

                ClearanceBean clearanceBean2 = inboundPacket.parseBodyAs(ClearanceBean.class);
                EventBus.getDefault().post(clearanceBean2);

                AnimalFight msgAnimalFightH = inboundPacket.parseBodyAs(AnimalFight.class);
                EventBus.getDefault().post(msgAnimalFightH);

                RoomActors roomActorsH = inboundPacket.parseBodyAs(RoomActors.class);
                EventBus.getDefault().post(roomActorsH);

                MessageResult.GameInfo mGroomH = inboundPacket.parseBodyAs(MessageResult.GameInfo.class);
                EventBus.getDefault().post(mGroomH);

                GameInfoArtors GameInfoArtorsH = inboundPacket.parseBodyAs(GameInfoArtors.class);
                EventBus.getDefault().post(GameInfoArtorsH);

                MessageResult.getRoomData mgetRoomData = inboundPacket.parseBodyAs(MessageResult.getRoomData.class);
                EventBus.getDefault().post(mgetRoomData);

                MessageResult.getCattleRoomData getCattleRoomData = inboundPacket.parseBodyAs(MessageResult.getCattleRoomData.class);
                EventBus.getDefault().post(getCattleRoomData);

                MessageResult.getHeroFightRoomData getHeroFightRoomData = inboundPacket.parseBodyAs(MessageResult.getHeroFightRoomData.class);
                EventBus.getDefault().post(getHeroFightRoomData);

                break;
            // From here on, each code maps to one bean type, except 132 and 140, which post two.
            case 102:
                BattleReadyBean battleReadyBean = inboundPacket.parseBodyAs(BattleReadyBean.class);
                EventBus.getDefault().post(battleReadyBean);
                break;
            case 130:
                GameInfoArtors mArtors = inboundPacket.parseBodyAs(GameInfoArtors.class);
                EventBus.getDefault().post(mArtors);
                break;
            case 131:
                GameInfoArtors mArtor = inboundPacket.parseBodyAs(GameInfoArtors.class);
                EventBus.getDefault().post(mArtor);
                break;
            case 132:
                GameInfoArtors mArto = inboundPacket.parseBodyAs(GameInfoArtors.class);
                EventBus.getDefault().post(mArto);
                GameInfoCattleArtors mCato = inboundPacket.parseBodyAs(GameInfoCattleArtors.class);
                EventBus.getDefault().post(mCato);
                Log.e("--------------1", mArto.toString());
                Log.e("--------------2", mCato.toString());
                break;
            case 133:
                GameInfoNooneArtors mNato = inboundPacket.parseBodyAs(GameInfoNooneArtors.class);
                EventBus.getDefault().post(mNato);
                break;
            case 134:
                GameWorldResult mGameWorldResul = inboundPacket.parseBodyAs(GameWorldResult.class);
                EventBus.getDefault().post(mGameWorldResul);
                break;
            case 136:
                MessageResult.getWolfRoomData mwolfRoomData = inboundPacket.parseBodyAs(MessageResult.getWolfRoomData.class);
                EventBus.getDefault().post(mwolfRoomData);
                break;
            case 137:
                MessageResult.getWolfRoomData SsharkRoomData = inboundPacket.parseBodyAs(MessageResult.getWolfRoomData.class);
                EventBus.getDefault().post(SsharkRoomData);
                break;
            case 138:
                MessageResult.getWolfRoomData rwethRoomData = inboundPacket.parseBodyAs(MessageResult.getWolfRoomData.class);
                EventBus.getDefault().post(rwethRoomData);
                break;
            case 140:

                MessageResult.getWolfRoomData GuesssharkRoomData = inboundPacket.parseBodyAs(MessageResult.getWolfRoomData.class);
                EventBus.getDefault().post(GuesssharkRoomData);
                MessageResult.getBattleMessage mget = inboundPacket.parseBodyAs(MessageResult.getBattleMessage.class);
                EventBus.getDefault().post(mget);
                break;
            case 141:
                AnimalFightData animalFightData = inboundPacket.parseBodyAs(AnimalFightData.class);
                EventBus.getDefault().post(animalFightData);
                break;
            case 142:
                FiveBean mFiveBea = inboundPacket.parseBodyAs(FiveBean.class);
                EventBus.getDefault().post(mFiveBea);
                break;
            case 143:
                BetRoundInfo mBetRoundInf = inboundPacket.parseBodyAs(BetRoundInfo.class);
                EventBus.getDefault().post(mBetRoundInf);
                break;
            case 144:
                SeatState mSeatState = inboundPacket.parseBodyAs(SeatState.class);
                EventBus.getDefault().post(mSeatState);
                break;
            case 145:
                ClearanceBean mClearanceBea = inboundPacket.parseBodyAs(ClearanceBean.class);
                EventBus.getDefault().post(mClearanceBea);
                break;
            case 146:
                RabbitRound mRabbitRound = inboundPacket.parseBodyAs(RabbitRound.class);
                EventBus.getDefault().post(mRabbitRound);
                break;
            case 148:
                MessageResult.getWolfRoomData wlf = inboundPacket.parseBodyAs(MessageResult.getWolfRoomData.class);
                EventBus.getDefault().post(wlf);
                break;
            case 149:
                MessageResult.getWolfRoomData SkRoomData = inboundPacket.parseBodyAs(MessageResult.getWolfRoomData.class);
                EventBus.getDefault().post(SkRoomData);
                break;
        }
    }

    /**
     * Fetches the profile for uid asynchronously. On a result code of 0 it builds a ChatUserInfo
     * from head image, nickname, point converted by VipLevelConfig.getVipIcon, and id. mode picks
     * the table: 11 inserts into the user table, 14 into the friend table, and any other mode
     * stores nothing. A failed request stores nothing either.
     */
    private void saveUserList(int uid, int mode) {
        ApiRequests.getUserInfo(String.valueOf(uid))
                .execute(new RequestCallback() {

                    @Override
                    public void onRequestSuccess(BaseResult result) {
                        onUserInfoSuccess((UserInfoResult) result);
                    }

                    @Override
                    public void onRequestFailure(BaseResult result) {
                        onUserInfoFailure((UserInfoResult) result);
                    }

                    public void onUserInfoSuccess(UserInfoResult userInfoResult) {
                        if (userInfoResult.getCode() == 0) {
                            String headImg = userInfoResult.getData().getHeadImg();
                            String nickName = userInfoResult.getData().getNickName();
                            int point = userInfoResult.getData().getPoint();
                            point = VipLevelConfig.getVipIcon(point);
                            int userId = userInfoResult.getData().getId();
                            ChatUserInfo userInfo = new ChatUserInfo(headImg, nickName, point, userId, 1);
                            switch (mode) {
                                case 11:
                                    userDB.insert(userInfo);
                                    break;
                                case 14:
                                    friendsqDB.insert(userInfo);
                                    break;
                            }
                        }
                    }

                    public void onUserInfoFailure(UserInfoResult userInfoResult) {

                    }
                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Registers for SOCKETRESTART so onDataChanged can tear the service down.
        EventDispatcher.getInstance().register(IssueKey.SOCKETRESTART, this);
        Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
        CallMonitor.startCallListening(this);
        application = (BaseApplication) getApplication();

        requestClient();
        contentagin = false;
        msgDB = new ChatDao(this);
        userDB = new UserDao(this);
        systemDB = new SystemMsgDao(this);
        friendsqDB = new FriendDao(this);
        restarHandler();
    }

    /**
     * Asks the API for the socket server list and connects to one entry chosen at random. A
     * non-zero result code retries every 5 seconds until it succeeds, while a request failure only
     * shows its message and does not retry.
     */
    private void requestClient() {
        Log.e(TAG, "requestClient: ===========requestClient");
        ApiRequests.getSocketServer()
                .execute(new RequestCallback() {

                    @Override
                    public void onRequestSuccess(BaseResult result) {
                        onClientListResult((PublicListStringResult) result);
                    }

                    @Override
                    public void onRequestFailure(BaseResult result) {
                        onClientListFailure((PublicListStringResult) result);
                    }

                    public void onClientListResult(PublicListStringResult publicListStringResult) {
                        if (publicListStringResult.getCode() == 0) {
                            List<String> addresses = publicListStringResult.getData();
                            //随机选择一个服务器地址 host:port
                            Random random = new Random();
                            // nextInt(size) gives an index from 0 to size-1; an empty list yields
                            // -1, so nothing connects and no retry is scheduled.
                            int index = addresses.size() > 0 ? random.nextInt(addresses.size()) : -1;
                            if (index >= 0 && addresses.size() > 0) {
                                String hostAddr = addresses.get(index);
                                // Each entry is split at its first colon: for name:7001 the host
                                // is name and the port 7001. An entry without a colon makes
                                // indexOf return -1 and substring throw, and a non-numeric port
                                // throws NumberFormatException.
                                String hostc = hostAddr.substring(0, hostAddr.indexOf(":"));
                                String portc = hostAddr.substring(hostAddr.indexOf(":") + 1, hostAddr.length());
                                int port = Integer.valueOf(portc);
                                // The connector is started before its client is read. The client
                                // is then stored on the application for other components and given
                                // the delegate that drives isStart and login.
                                mClient = new SocketConnector(hostc, port);
                                mClient.start();
                                mSocketClient = mClient.getClient();
                                application.setClient(mSocketClient);
                                startScoke();
                            }
                        } else {

                            PromptUtils.showToast("服务连接失败,正在重新连接~", Toast.LENGTH_LONG);
                            // This thread waits 5 seconds and then sends the next request.
                            new Thread() {
                                public void run() {
                                    try {
                                        Thread.sleep(5 * 1000);   //休眠5秒
                                    } catch (InterruptedException e) {
                                        // If the sleep is interrupted, the error is only printed
                                        // and the request goes out at once.
                                        e.printStackTrace();
                                    }
                                    requestClient();
                                }
                            }.start();
                        }
                    }

                    public void onClientListFailure(PublicListStringResult publicListStringResult) {
                        PromptUtils.showToast(publicListStringResult.getMessage(), Toast.LENGTH_LONG);
                    }

                });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        //将旧的token迁移到新的key下
        if (SpUtil.getPreferences().contains("access_token_old_key")) {
            String encryptedToken = SpUtil.getPreferences().getString("access_token_old_key", "");
            // Written and committed before the old key is removed, so a stop between the two
            // commits leaves the old key in place to be migrated again.
            SpUtil.getPreferences().edit()
                    .putString("access_token_key", HashUtils.cipher.encrypt(encryptedToken))
                    .commit();
            SpUtil.getPreferences().edit().remove("access_token_old_key").commit();
        }

        String encryptedToken = SpUtil.getPreferences().getString("access_token_key", "");

        // An empty or missing token leaves the cache untouched.
        if (!StringUtils.isEmpty(encryptedToken)) {
            String token = HashUtils.cipher.decrypt(encryptedToken);
            CacheUtils.getObjectCache().put("AccessToken", token);
        }


        // Starts the poll loop after 500 ms. handleMessage removes any pending poll before
        // scheduling the next, so repeated start commands still leave a single loop.
        mHandler.sendEmptyMessageDelayed(1, 500);
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until something starts it again.
        return Service.START_NOT_STICKY;
    }

    /**
     * Sends a login only when a connector exists and a non-empty token is stored. The value sent
     * is the string saved under access_token_key as stored, along with the current time in
     * milliseconds and the device id. Called by every poll tick while login is false.
     */
    private void loginScoket() {
        if (mClient != null && SpUtil.getPreferences().getString("access_token_key", null) != null && !SpUtil.getPreferences().getString("access_token_key", null).equals("")) {

            JSONObject json = PacketBuilder.buildLoginPacket(SpUtil.getPreferences().getString("access_token_key", null), String.valueOf(System.currentTimeMillis()), DeviceInfo.getDeviceId());
            PacketSender.send(mSocketClient, Enums.MessageType.LOGIN.getMessageType(), MainService.this, json);
            Log.e("socket登录1", "socket");
        }
    }

    /**
     * Requests messages after the last id saved under socket_msg_id, or from 0 when none is saved;
     * called after a successful login.
     */
    private void synMessage() {
        if (mClient != null) {

            long msgId = SpUtil.getPreferences().getLong("socket_msg_id", 0);
            JSONObject json = PacketBuilder.buildTypedIdPacket(0, msgId);
            PacketSender.send(mSocketClient, Enums.MessageType.SYN.getMessageType(), MainService.this, json);
        }

    }

    /**
     * Does nothing before a connector exists.
     */
    private void reTurnHb() {
        Log.e(TAG, "requestClient: ===========reTurnHb");
        if (mClient != null) {
            JSONObject json = PacketBuilder.buildHbPacket();
            PacketSender.send(mSocketClient, Enums.MessageType.HEARTBEAT.getMessageType(), MainService.this, json);
        }
    }

    /**
     * Acknowledges a server packet by its id and message type with result 0 and empty text, sent
     * as a BACK packet; does nothing before a connector exists.
     */
    private void backMessage(long msgId, int messageType) {
        if (mClient != null) {
            JSONObject json = PacketBuilder.buildResultPacket(msgId, messageType, 0, "");
            PacketSender.send(mSocketClient, Enums.MessageType.BACK.getMessageType(), MainService.this, json);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dispatcher registration is removed and queued polls are cleared.
        EventDispatcher.getInstance().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        try {
            // Only the socket is closed; an IOException is printed and teardown continues.
            if (mSocketClient != null)
                mSocketClient.getSocket().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        CacheUtils.getObjectCache().clear();
        CacheUtils.getImageCache().clearCaches();

    }

    @Override
    public void onDataChanged(IssueKey key, final Object value) {
        if (IssueKey.DOWNLOAD_COMPLETED.equals(key)) {
            Object[] values = (Object[]) value;

            String bizId = (String) values[0];

            String filePath = (String) values[1];

            Object attachment = values[2];

            if (filePath.startsWith(AppConfig.getDownloadDir())) {
                String attachmentPath = (String) attachment;
            }
        } else if (IssueKey.SOCKETRESTART.equals(key)) {
            if (value.equals("ss")) {
                onDestroy();
            }
        }
    }


    public class LocalBinder extends Binder {
        public MainService getService() {
            return MainService.this;
        }
    }

    /**
     * Installs the delegate that ties the socket's state to the poll loop: connecting sets
     * isStart, and disconnecting clears login so the next poll logs in again. Packets reach
     * Message through the listener set in poll, not through onResponse.
     */
    private void startScoke() {
        mSocketClient.setDelegate(new SocketClientDelegate() {

            @Override
            public void onConnected(SocketClient client) {
                isStart = true;
            }

            @Override
            public void onDisconnected(SocketClient client) {
                login = false;
            }

            @Override
            public void onResponse(SocketClient client, @NonNull ClientResponse response) {


            }
        });
    }

    /**
     * Creates the handler with no Looper argument, so it runs on the looper of the calling thread,
     * the one running onCreate. Each message 1 runs poll, removes pending message 1 and schedules
     * another in 2000 ms. This gives one poll every two seconds until onDestroy clears the queue.
     */
    private void restarHandler() {
        mHandler = new Handler() {
            // Waits for both a connector and a connected socket. It then attaches this service as
            // listener once, guarded by start, and keeps sending login until the server confirms
            // it.
            public void poll() {
                if (mClient != null) {
                    if (isStart) {
                        if (start == 0) {
                            mClient.setMessageListener(MainService.this);
                            start++;
                        }
                        if (!login) {
                            loginScoket();
                        }
                    }
                }
            }

            @Override
            public void handleMessage(Message msg) {
                synchronized (this) {
                    poll();
                }
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 2000);
            }
        };
    }


}
