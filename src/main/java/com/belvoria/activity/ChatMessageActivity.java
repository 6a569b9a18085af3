/*
 * Shows a one-to-one chat with the user whose id arrives in the "class_id" extra, backed by a
 * local message store (ChatDao) and a socket client. onCreate loads the first page of stored
 * messages into chatInfos, then builds the list adapter either at once from the peer's locally
 * saved profile or later from a server request. Until that happens adapter is null, and every
 * update path checks it. Outgoing text and "img" messages are appended to chatInfos, saved
 * locally, and sent over the socket when the client is started. Incoming messages arrive through
 * EventDispatcher and are passed to mHandler before they touch the list.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belvoria.R;
import com.belvoria.adapter.RecyclerChatMessage;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.storage.ChatDao;
import com.belvoria.lib.storage.UserDao;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.ChatInfo;
import com.belvoria.lib.model.ChatUserInfo;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.chat.buttom.ChatButtom;

import java.util.List;

import org.json.JSONObject;

public class ChatMessageActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener,
        OnRefreshListener, OnDataChangeObserver, BaseRecyclerAdapter.OnItemClickListener{

    /**
     * Page number passed to ChatDao.loadMessages. onRefresh increments it and replaces chatInfos
     * with the page it loads, rather than appending to the list.
     */
    private int pager = 1;
    /**
     * Last visible item position, recorded in onRefresh and used by RecyclerViewListener to bring
     * that item to the top of the list.
     */
    private int mIndex = 0;
    /**
     * When true, the next scroll callback clears this flag and aligns the item at mIndex with the
     * top of the RecyclerView.
     */
    private boolean move = false;

    private RecyclerView recyclerView;
    /**
     * Wraps adapter so that item clicks reach onItemClick; it is created together with adapter.
     */
    private BaseRecyclerAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private SwipeToLoadLayout swipeToLoadLayout;
    private ChatButtom chatButtom;
    private SocketClient client;
    /**
     * Message adapter; it stays null until the peer's head image is known, either from UserDao in
     * onCreate or from requestUserZone.
     */
    private RecyclerChatMessage adapter;
    private BaseApplication application;

    private ChatDao msgDB;
    private List<ChatInfo> chatInfos;
    /**
     * mId and mHead belong to the cached "UserInfo" profile, and uId and uHead belong to the chat
     * peer.
     */
    private String mId,mHead,uId,uHead;
    private UserDao userDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with ActivityStack here and removed again in onDestroy.
        ActivityStack.getInstance().addActivity(this);
        mActionSettingImage.setImageResource(R.mipmap.user_info);
        mActionSettingImage.setVisibility(View.VISIBLE);
        mActionSettingTxt.setVisibility(View.GONE);
        mActionSettingImage.setOnClickListener(this);
        uId = getIntent().getStringExtra("class_id");
        msgDB = new ChatDao(this);
        // chatInfos is the single list shared by sending, receiving, refreshing and the adapter.
        chatInfos = msgDB.loadMessages(uId, pager);
        setContentView(R.layout.activity_chat_message);
        application = (BaseApplication) getApplication();
        client = application.getClient();
        // While registered, CHAT_MESSAGE events reach onDataChanged; onDestroy unregisters this.
        EventDispatcher.getInstance().register(IssueKey.CHAT_MESSAGE, this);
        // mId and mHead stay unset when the object cache has no usable "UserInfo" entry.
        if (CacheUtils.getObjectCache().contains("UserInfo")) {
            UserInfoResult infoResult = CacheUtils.getObjectCache().get("UserInfo", null);
            if (infoResult != null) {
                mId = String.valueOf(infoResult.getData().getId());
                mHead = infoResult.getData().getHeadImg();
            }
        }
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.addOnScrollListener(new RecyclerViewListener());
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        userDB = new UserDao(this);
        // A locally stored peer with a name builds the list at once; otherwise the profile is
        // fetched and the list is built in the request callback.
        ChatUserInfo userInfo = userDB.findByUid(Integer.valueOf(""+uId));
        if (userInfo.getUserName() != null){
            uHead = userInfo.getHeadImg();
            mActionTitle.setText(userInfo.getUserName());
            adapter = new RecyclerChatMessage(this, mId, uId, mHead, uHead);
            adapter.setData(chatInfos);
            mAdapter = new BaseRecyclerAdapter(adapter);
            mAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(mAdapter);
            adapter.notifyDataSetChanged();
            // Scrolling to the list size moves the view to the bottom, so the newest message is
            // visible.
            recyclerView.smoothScrollToPosition(chatInfos.size());
        }else {
            requestUserZone(uId);
        }
        chatButtom = (ChatButtom) findViewById(R.id.chat_buttom);
    }

    /**
     * Exposes the input field of chatButtom, which is assigned only at the end of onCreate.
     */
    public EditText getChatEdit(){
        return chatButtom.getEditText();
    }

    public List<String> getCollect(){
        return chatButtom.getCollect();
    }

    /**
     * Sends an expression as an "img" message. A ChatInfo stamped twice with the current time and
     * the sender mId is appended to the list and saved under uId. It is sent over the socket only
     * when the client is started; otherwise it exists only in the local store.
     */
    public void setOnItemExpression(String value) {
        long l = System.currentTimeMillis();
        ChatInfo info = new ChatInfo(l, l, Integer.valueOf(mId), 0, "img", value, 1);
        chatInfos.add(info);
        if (adapter != null) {
            adapter.setData(chatInfos);
            // After the add, size - 1 is the new item's index. For example, 5 messages become 6,
            // and the insert is reported at 5.
            adapter.notifyItemInserted(chatInfos.size() - 1);
            recyclerView.smoothScrollToPosition(chatInfos.size());
        }
        msgDB.saveMessage(uId,info);
        if (application.isClientStart()) {
            JSONObject object = PacketBuilder.buildMessagePacket("img", value, uId);
            PacketSender.send(client,Enums.MessageType.CHAT.getMessageType(), this, object);
        }
    }

    /**
     * Works like setOnItemExpression but with type "txt", and then also updates the peer's record
     * in UserDao.
     */
    public void sendMessage(String value) {
        long l = System.currentTimeMillis();
        ChatInfo info = new ChatInfo(l, l, Integer.valueOf(mId), 0, "txt", value, 1);
        chatInfos.add(info);
        if (adapter != null) {
            adapter.setData(chatInfos);
            adapter.notifyItemInserted(chatInfos.size() - 1);
            recyclerView.smoothScrollToPosition(chatInfos.size());
        }
        msgDB.saveMessage(uId,info);
        if (application.isClientStart()) {
            JSONObject object = PacketBuilder.buildMessagePacket("txt",value, uId);
            PacketSender.send(client,Enums.MessageType.CHAT.getMessageType(), this, object);
        }
        ChatUserInfo userInfo = userDB.findByUid(Integer.valueOf(uId));
        // A non-zero userId means the peer is already stored, so its unread count is reset to 0.
        // Otherwise the profile is fetched and inserted with count 0.
        if (userInfo.getUserId() != 0){
            userDB.updateMsgCount(userInfo.getUserId(),0);
        }else {
            saveUserList(Integer.valueOf(uId));
        }
    }

    /**
     * Fetches the peer profile and, on result code 0, inserts a ChatUserInfo built from head
     * image, nickname, a level derived from points, and id. A failure leaves UserDao unchanged.
     */
    private void saveUserList(int uid){
        ApiRequests.getUserInfo(String.valueOf(uid)).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult baseResult) {
                handleUserInfoFailure((UserInfoResult) baseResult);
            }

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                handleUserInfo((UserInfoResult) baseResult);
            }

            void handleUserInfo(UserInfoResult chatInfoResult){
                if (chatInfoResult.getCode() == 0){
                    String userHead = chatInfoResult.getData().getHeadImg();
                    String userName = chatInfoResult.getData().getNickName();
                    // The stored level is the icon VipLevelConfig maps from the point total, not
                    // the raw points.
                    int userLevel = VipLevelConfig.getVipIcon(chatInfoResult.getData().getPoint());
                    int userId = chatInfoResult.getData().getId();
                    ChatUserInfo chatUserInfo = new ChatUserInfo(userHead,userName,userLevel,userId,0);
                    userDB.insert(chatUserInfo);
                }
            }

            void handleUserInfoFailure(UserInfoResult chatInfoResult){

            }
        });
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter baseRecyclerAdapter, RecyclerView.ViewHolder viewHolder, int i) {

    }

    /**
     * Called when the peer has no stored name. On code 0 it sets the title and builds the adapter
     * exactly as onCreate does, while other codes leave adapter null. A request failure is
     * reported through AppUtil.handleErrorCode.
     */
    private void requestUserZone(final String uid){
        ApiRequests.getUserInfo(uid).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult baseResult) {
                handleUserZoneFailure((UserInfoResult) baseResult);
            }

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                handleUserZone((UserInfoResult) baseResult);
            }

            void handleUserZone(UserInfoResult userZoneResult) {
                switch (userZoneResult.getCode()) {
                    case 0:
                        uHead = userZoneResult.getData().getHeadImg();
                        mActionTitle.setText(userZoneResult.getData().getNickName());
                        adapter = new RecyclerChatMessage(ChatMessageActivity.this, mId, uid, mHead, uHead);
                        adapter.setData(chatInfos);
                        mAdapter = new BaseRecyclerAdapter(adapter);
                        mAdapter.setOnItemClickListener(ChatMessageActivity.this);
                        recyclerView.setAdapter(mAdapter);
                        adapter.notifyDataSetChanged();
                        recyclerView.smoothScrollToPosition(chatInfos.size());
                        break;
                    default:
                        break;
                }
            }

            void handleUserZoneFailure(UserInfoResult userZoneResult){
                AppUtil.handleErrorCode(ChatMessageActivity.this, userZoneResult.getCode(), userZoneResult.getMessage());
            }
        });
    }

    @Override
    public void onDataChanged(IssueKey key, Object value) {
        if (IssueKey.CHAT_MESSAGE.equals(key)) {
            ChatInfo chatInfo = (ChatInfo) value;
            if (chatInfo != null) {
                EventDispatcher.getInstance().notifyDataChanged(IssueKey.REMOVE_PROMPT, chatInfo.getFrom());
                final Message message = new Message();
                message.obj = chatInfo;
                mHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void onRefresh() {
        pager++;
        chatInfos = msgDB.loadMessages(uId,pager);
        Handler handler = new Handler();
        // Must be read before the new list reaches the adapter, while positions still refer to the
        // list on screen.
        mIndex = mLinearLayoutManager.findLastVisibleItemPosition();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(false);
            }
        }, 600);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    recyclerView.stopScroll();
                    adapter.setData(chatInfos);
                    // The target is the fixed position 10, whatever number of messages the new
                    // page added.
                    recyclerView.smoothScrollToPosition(10);
                }
            }
        },1200);
    }

    // Once a move is pending, brings the item at mIndex to the top of the list.
    class RecyclerViewListener extends RecyclerView.OnScrollListener{

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(n).getTop();
                    recyclerView.smoothScrollBy(0,top);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (move) {
                move = false;
                int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(n).getTop();
                    recyclerView.scrollBy(0,top);
                }
            }
        }
    }

    /**
     * Created on the main thread along with the activity, so handleMessage runs there. If adapter
     * is still null, the received message is not added to the list.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (adapter != null){
                // With an empty list, the current page is reloaded from ChatDao instead, and
                // msg.obj is not appended.
                if (chatInfos.isEmpty()){
                    chatInfos = msgDB.loadMessages(uId, pager);
                    adapter.setData(chatInfos);
                    adapter.notifyDataSetChanged();
                    recyclerView.smoothScrollToPosition(chatInfos.size());
                }else {
                    ChatInfo info = (ChatInfo) msg.obj;
                    chatInfos.add(info);
                    adapter.setData(chatInfos);
                    adapter.notifyItemInserted(chatInfos.size() - 1);
                    recyclerView.smoothScrollToPosition(chatInfos.size());
                }
            }
            mHandler.removeMessages(1);
        }
    };

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this,UserZoneActivity.class);
        intent.putExtra("class_id", uId);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityStack.getInstance().setCurrentActivity(this);
        userDB.updateMsgCount(Integer.parseInt(uId),0);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventDispatcher from calling onDataChanged on a destroyed activity.
        EventDispatcher.getInstance().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
    }
}
