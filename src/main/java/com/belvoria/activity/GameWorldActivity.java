/*
 * Shows a world chat screen. It restores cached chat and headline lists, and receives world
 * messages and prompts through EventBus. Those are posted to a main-thread Handler, which appends
 * them, writes the lists back to the cache, and refreshes a RecyclerView scrolled to the newest
 * entry. Headline messages (hornType 4) also fill a top banner, which a three-minute countdown
 * hides again. Outgoing text goes through sendMessage as world-chat packets on the application's
 * socket client. mHandler must exist before anything calls sendToHandler, which is why onCreate
 * runs initview before restoring the cache.
 */
package com.belvoria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.adapter.GameWorldPeronInfoChat;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.GameWorldResult;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.RoomWorldInfoChat;
import com.belvoria.lib.model.WorldChatHistroyResult;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.VipMap;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.widget.emoji.EmoticonLoader;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.recyclerview.base.MyLinearLayoutManager;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.chat.buttom.expression.GameWorldChatButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * All list changes and view updates happen inside mHandler's handleMessage. EventBus subscribers
 * and the history callback only post messages to it and never touch views themselves.
 */
public class GameWorldActivity extends BaseSlideClosableActivityV2 {

    private Context context;
    private GameWorldChatButton chatButtom;
    private RecyclerView masegeRecycler;
    private GameWorldPeronInfoChat mGameWorldPeronInfoChatadapter;
    /**
     * Scratch entry shared by the history callback and the handler. Each new message replaces it
     * with a fresh object before adding it to a list, so entries already in a list are not
     * overwritten.
     */
    private RoomWorldInfoChat info;
    /**
     * Full chat list shown by the adapter and saved under game_world_chat_list. onCreate may
     * replace this reference with the cached list, which is why the handler calls setData again
     * before every refresh.
     */
    private List<RoomWorldInfoChat> mInfoList;
    /**
     * Headline entries only, saved under top_list_server_eroth. Every headline is added both here
     * and to mInfoList.
     */
    private List<RoomWorldInfoChat> mInfoListTop;
    /**
     * Buffers used in onCreate to collect the newest 200 entries when a cached list is longer;
     * each one then becomes the live list.
     */
    private List<RoomWorldInfoChat> mInfoListHuanCun;
    private List<RoomWorldInfoChat> mInfoListHuanCunTou;
    private Handler mHandler;
    private BaseRecyclerAdapter mAdapter;
    private MyLinearLayoutManager mchatLinearLayoutManager;
    private String mToken;
    private int type = 3;
    String atId;



    private SocketClient client;
    private BaseApplication application;
    /**
     * Hides the headline banner when it runs out. A new instance replaces it on each headline.
     */
    private WorldMsgTopTimer mMyCountWorldMsgTopTimer;

    //top
    private ImageView head_top_image;
    private TextView head_top_name;
    private ImageView head_top_sex;
    private ImageView head_top_point;
    private ImageView head_top_vip;
    private TextView head_top_chat_message;
    private ImageView head_top_img_left;
    private RelativeLayout act_world_chat_top_server;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the chat input row
        // stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mActionTitle.setText("世界聊天");
        setContentView(R.layout.activity_world_chat);
        chatButtom = (GameWorldChatButton) findViewById(R.id.gameready_chat_buttom);
        EventBus.getDefault().register(this);
        // Paired with setWorldBooleanTrue, which the back button, the back key and onDestroy each
        // call.
        MainActivity.setWorldBoolean();
        // Read once here; it is null when the preference key is absent.
        mToken = SpUtil.getPreferences().getString("access_token_key",null);
        act_world_chat_top_server = ((RelativeLayout) findViewById(R.id.act_world_chat_top_server));
        application = (BaseApplication)getApplication();
        client = application.getClient();
        mInfoList = new ArrayList<>();
        mInfoListTop = new ArrayList<>();
        mInfoListHuanCun = new ArrayList<>();
        mInfoListHuanCunTou = new ArrayList<>();
        // Binds the adapter to the still-empty mInfoList. The handler later re-points it to
        // whatever list is current.
        findviewById();
        // initview creates mHandler, and the cache branch below posts to it through sendToHandler,
        // so this call has to stay ahead of that branch.
        initview();

        if (CacheUtils.getObjectCache().contains("game_world_chat_list")){

            //设置只加载最新的200条数据

            mInfoList = CacheUtils.getObjectCache().get("game_world_chat_list",null);
            // Keeps only the newest 200 entries. For 250 cached entries the loop walks i from 249
            // down to 50, copying 200 entries newest-first. The reverse restores oldest-first
            // order, and the trimmed list is written back to the cache.
            if (mInfoList.size() > 200){

                for (int i = mInfoList.size() - 1; i > (mInfoList.size()-201); i --){
                    mInfoListHuanCun.add(mInfoList.get(i));
                }
                Collections.reverse(mInfoListHuanCun);
                mInfoList.clear();
                mInfoList = mInfoListHuanCun;
                CacheUtils.getObjectCache().put("game_world_chat_list",mInfoList);
            }


            if (mInfoList != null){

                // Posting ShowInfoHandler makes the handler run its refresh step, which sets the
                // adapter data and scrolls to the newest entry.
                sendToHandler(ShowInfoHandler,"maseegechange");

            }

        }
        if (CacheUtils.getObjectCache().contains("top_list_server_eroth")){

            //设置只加载最新的200条数据

            mInfoListTop = CacheUtils.getObjectCache().get("top_list_server_eroth",null);
            // Same 200-entry trimming as for the chat list, applied to the headline list. Nothing
            // is posted here because the headline list feeds no view on this screen.
            if (mInfoListTop.size() > 200){

                for (int i = mInfoListTop.size() - 1; i > (mInfoListTop.size()-201); i --){
                    mInfoListHuanCunTou.add(mInfoListTop.get(i));
                }
                Collections.reverse(mInfoListHuanCunTou);
                mInfoListTop.clear();
                mInfoListTop = mInfoListHuanCunTou;
                CacheUtils.getObjectCache().put("top_list_server_eroth",mInfoListTop);
            }

        }

        // Tapping the headline banner opens the headline history screen.
        act_world_chat_top_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //进入头条历史页面
                startActivity(new Intent(context, GameWorldTopHistroyActivity.class));
            }
        });
       ((ImageButton)findViewById(R.id.action_back)).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Finishing also leads to onDestroy, which unregisters from EventBus and cancels
               // the banner timer.
               GameWorldActivity.this.finish();
               MainActivity.setWorldBooleanTrue();
           }
       });
    }



    /**
     * Requests world chat history with the given token and lastUid. On success, each returned item
     * becomes a RoomWorldInfoChat appended to the end of mInfoList, then one ShowInfoHandler
     * message refreshes the list; failures are only logged. Because the refresh goes through
     * sendToHandler, the adapter is updated on the Handler's thread whichever thread runs the
     * callback.
     */
    private void getHistroyChat(String token , int lastUid) {
        ApiRequests.pullWorldChatHistory(token , lastUid).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult baseResult) {
                logHistoryError((WorldChatHistroyResult) baseResult);
            }
            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                appendHistory((WorldChatHistroyResult) baseResult);
            }
            public void appendHistory(WorldChatHistroyResult result){
                for (int i = 0;i < result.getDataList().size();i ++){
                    info = new RoomWorldInfoChat();
                    info.setFmt(result.getDataList().get(i).getFmt());
                    info.setMsg(result.getDataList().get(i).getTxt());
                    info.setUpdateTime(result.getDataList().get(i).getUpdateTime());
                    // User fields are copied only when the item carries a user; otherwise the
                    // entry keeps just format, text and time.
                    if(result.getDataList().get(i).getUser() != null){
                        info.setSex(result.getDataList().get(i).getUser().getSex());
                        info.setPoint(result.getDataList().get(i).getUser().getPoint());
                        info.setVip(result.getDataList().get(i).getUser().getVip());
                        info.setHeadImage(result.getDataList().get(i).getUser().getHeadImage());
                        info.setNameText(result.getDataList().get(i).getUser().getNickName());
                        info.setUid(result.getDataList().get(i).getUser().getUid());
                    }
                    mInfoList.add(info);
                }
                sendToHandler(ShowInfoHandler,"maseegechange");

            }
            public void logHistoryError(WorldChatHistroyResult baseResult){
                Log.e("=========","=======err===");
            }
        });
    }




    private void findviewById (){
        head_top_image  = ((ImageView) findViewById(R.id.game_world_chat_head_top_image));
        head_top_name  = ((TextView) findViewById(R.id.game_world_chat_head_top_name));
        head_top_sex  = ((ImageView) findViewById(R.id.game_world_chat_head_top_sex));
        head_top_point = ((ImageView) findViewById(R.id.game_world_chat_head_top_point));
        head_top_vip  = ((ImageView) findViewById(R.id.game_world_chat_head_top_vip));
        head_top_chat_message  = ((TextView) findViewById(R.id.game_world_chat_head_top_img_chat_message));
        head_top_img_left  = ((ImageView) findViewById(R.id.game_world_chat_head_top_img_left));



        masegeRecycler = (RecyclerView) findViewById(R.id.masegerecyclerview);
        // A fixed size lets the RecyclerView skip re-measuring itself when its items change.
        masegeRecycler.setHasFixedSize(true);
        masegeRecycler.setItemAnimator(new DefaultItemAnimator());
        mchatLinearLayoutManager = new MyLinearLayoutManager(this);
        masegeRecycler.setLayoutManager(mchatLinearLayoutManager);
        mGameWorldPeronInfoChatadapter = new GameWorldPeronInfoChat(this,mInfoList);
        mGameWorldPeronInfoChatadapter.setData(mInfoList);//先初始化一次，后面更新会刷新所有数据
        // BaseRecyclerAdapter wraps the chat adapter. Change notifications go to the inner
        // adapter, and the handler's scroll position uses the inner adapter's item count.
        mAdapter = new BaseRecyclerAdapter(mGameWorldPeronInfoChatadapter);
        masegeRecycler.setAdapter(mAdapter);
        mGameWorldPeronInfoChatadapter.notifyDataSetChanged();
    }
    private void initview(){

        // Created on the main thread during onCreate, so the no-argument constructor ties it to
        // the main looper and every message below is handled on the UI thread.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what){
                    // Does nothing itself; the break lets it fall through to the shared refresh
                    // step at the end of handleMessage.
                    case ShowInfoHandler:

                        break;
                    // Only code 1 shows a toast, and other codes are ignored. The return skips the
                    // refresh step, since the chat list is unchanged.
                    case PromptTypehandler:
                        MessageResult.getPrompt prompts = (MessageResult.getPrompt) msg.obj;
                        switch (prompts.getCode()){
                            case 1://弹吐丝
                                PromptUtils.showToast(prompts.getTitle(),Toast.LENGTH_SHORT);

                                break;
                        }
                        return;
                    // Builds an entry from the incoming result according to hornType, appends it,
                    // writes the whole list to the cache and posts ShowInfoHandler. The break then
                    // also reaches the refresh step; an unhandled hornType adds nothing but still
                    // refreshes.
                    case WorldMsghandler:
                        GameWorldResult roomResult = (GameWorldResult) msg.obj;
                        switch (roomResult.getHornType()) {
                            // Case 1 also copies the room id and checks for a missing user before
                            // reading user fields.
                            case 1:
                                info = new RoomWorldInfoChat();
                                info.setFmt(roomResult.getFmt());
                                info.setMsg(roomResult.getMsg());
                                info.setRoomId(roomResult.getRoomId());
                                info.setUpdateTime(roomResult.getChatTime());
                                if (roomResult.getUser() != null){
                                    info.setHeadImage(roomResult.getUser().getHeadImage());
                                    info.setNameText(roomResult.getUser().getNickName());
                                    info.setSex(roomResult.getUser().getSex());
                                    info.setPoint(roomResult.getUser().getPoint());
                                    info.setVip(roomResult.getUser().getVip());
                                }
                                mInfoList.add(info);
                                CacheUtils.getObjectCache().put("game_world_chat_list",mInfoList);
                                sendToHandler(ShowInfoHandler,"maseegechange");

                                break;
                            // Case 3 entries take their uid from the result itself rather than
                            // from the user object.
                            case 3:
                                info = new RoomWorldInfoChat();
                                info.setHeadImage(roomResult.getUser().getHeadImage());
                                info.setNameText(roomResult.getUser().getNickName());
                                info.setFmt(roomResult.getFmt());
                                info.setMsg(roomResult.getMsg());
                                info.setSex(roomResult.getUser().getSex());
                                info.setPoint(roomResult.getUser().getPoint());
                                info.setVip(roomResult.getUser().getVip());
                                info.setUpdateTime(roomResult.getChatTime());
                                info.setUid(roomResult.getUid());
                                mInfoList.add(info);
                                CacheUtils.getObjectCache().put("game_world_chat_list",mInfoList);
                                sendToHandler(ShowInfoHandler,"maseegechange");

                                break;
                            // Headline: shows the banner, fills it from the sender and message,
                            // then stores the entry in both the chat list and the headline list.
                            case 4://头条广播•服务器
                                act_world_chat_top_server.setVisibility(View.VISIBLE);
                                // Any running countdown is cancelled and a new one started, so the
                                // banner stays up 180000 ms (three minutes) after the latest
                                // headline. onTick fires every 1000 ms but does nothing.
                                if (mMyCountWorldMsgTopTimer != null){
                                    mMyCountWorldMsgTopTimer.cancel();
                                    mMyCountWorldMsgTopTimer = new WorldMsgTopTimer(180000, 1000);
                                    mMyCountWorldMsgTopTimer.start();
                                }
                                else {
                                    mMyCountWorldMsgTopTimer = new WorldMsgTopTimer(180000, 1000);
                                    mMyCountWorldMsgTopTimer.start();
                                }

                                GlideImageLoader.loadHeadImage(head_top_image,roomResult.getUser().getHeadImage());
                                head_top_name.setText(roomResult.getUser().getNickName());

                                   // A sex value of 1 shows the man icon; any other value shows
                                   // the woman icon.
                                   if (roomResult.getUser().getSex() ==1){//男1
                                       head_top_sex.setImageResource(R.mipmap.man);

                                   }else {
                                       head_top_sex.setImageResource(R.mipmap.woman);
                                   }
                                   //设置积分level
                                   Resources resources = context.getResources();
                                   // The drawable is looked up by a name built from
                                   // VipLevelConfig.getVipIcon of the user's points; for example,
                                   // a result of 3 gives the name level_3.
                                   int  imageId = resources.getIdentifier("level_" + VipLevelConfig.getVipIcon(roomResult.getUser().getPoint()), "drawable", context.getPackageName());
                                   Bitmap bmp = BitmapFactory.decodeResource(resources, imageId);
                                   head_top_point.setImageBitmap(bmp);
                                   //设置VIP等级
                                   if (roomResult.getUser().getVip() == 0){
                                       head_top_vip.setVisibility(View.GONE);
                                   }else {
                                       head_top_vip.setVisibility(View.VISIBLE);
                                       Resources resourcess = context.getResources();
                                       int  imageIds = resourcess.getIdentifier("vip" + VipMap.getLevel(roomResult.getUser().getVip()), "drawable", context.getPackageName());
                                       Bitmap bmps = BitmapFactory.decodeResource(resourcess, imageIds);
                                       head_top_vip.setImageBitmap(bmps);
                                   }
                                // txt shows the text view and hides the image; img does the
                                // reverse and loads the message through GlideImageLoader. Any
                                // other format leaves both views as they were.
                                if (roomResult.getFmt().equals("txt")){
                                    head_top_img_left.setVisibility(View.GONE);
                                    head_top_chat_message.setVisibility(View.VISIBLE);

                                    // A null message is replaced with placeholder text so that
                                    // indexOf and startsWith below do not throw.
                                    if (roomResult.getMsg() == null){
                                        roomResult.setMsg("服务器传过来是空的");
                                    }
                                    // When the text starts with @, atIndex is 0 and the mention
                                    // runs through the first comma. For "@Ann,hi", commaIndex is
                                    // 4, atName is "@Ann," and its length 5 is passed as the last
                                    // argument. With no comma, indexOf gives -1, atName is empty
                                    // and 0 is passed.
                                    int atIndex= roomResult.getMsg().indexOf("@");
                                    if (roomResult.getMsg().startsWith("@")) {

                                        int commaIndex = roomResult.getMsg().indexOf(",");
                                        String atName = roomResult.getMsg().substring(atIndex, commaIndex + 1);
                                        SpannableStringBuilder ssb = new SpannableStringBuilder(roomResult.getMsg());
                                        EmoticonLoader.loadEmoticonWithLink(context, head_top_chat_message, ssb, 0, roomResult.getMsg().length(),
                                                0, R.array.array_expression, false,atName.length());

                                    }
                                        else {
                                        // Text that does not start with @ passes 0 for the mention
                                        // length.
                                        SpannableStringBuilder ssb = new SpannableStringBuilder(roomResult.getMsg());
                                        EmoticonLoader.loadEmoticonWithLink(context, head_top_chat_message, ssb, 0, roomResult.getMsg().length(),
                                                0, R.array.array_expression, false,0);

                                    }

                                }else if (roomResult.getFmt().equals("img")){

                                    head_top_img_left.setVisibility(View.VISIBLE);
                                    head_top_chat_message.setVisibility(View.GONE);

                                    GlideImageLoader.loadDefaultImage(head_top_img_left,roomResult.getMsg());
                                }
                                // The headline is also kept as an ordinary chat entry. Both lists
                                // are then written to their cache keys.
                                info = new RoomWorldInfoChat();
                                info.setHeadImage(roomResult.getUser().getHeadImage());
                                info.setNameText(roomResult.getUser().getNickName());
                                info.setFmt(roomResult.getFmt());
                                info.setMsg(roomResult.getMsg());
                                info.setSex(roomResult.getUser().getSex());
                                info.setPoint(roomResult.getUser().getPoint());
                                info.setVip(roomResult.getUser().getVip());
                                info.setUpdateTime(roomResult.getChatTime());
                                info.setUid(roomResult.getUid());
                                mInfoList.add(info);
                                mInfoListTop.add(info);
                                CacheUtils.getObjectCache().put("game_world_chat_list",mInfoList);
                                CacheUtils.getObjectCache().put("top_list_server_eroth",mInfoListTop);
                                sendToHandler(ShowInfoHandler,"maseegechange");

                                break;
                        }

                        break;
                    default:
                        return;
                }

                //设置数据
                mGameWorldPeronInfoChatadapter.setData(mInfoList);
                mGameWorldPeronInfoChatadapter.notifyDataSetChanged();
                // Scrolls to the newest entry; the guard avoids position -1 when the list is
                // empty.
                if (!mInfoList.isEmpty()) {
                    mchatLinearLayoutManager.scrollToPosition(mGameWorldPeronInfoChatadapter.getItemCount() - 1);
                }
            }
        };
    }
    /**
     * Type 1 sends a headline, which is refused with a toast when the text is over 30 UTF-16
     * characters (a 31-character text is not sent). Any other type sends ordinary chat. The values
     * 4 and 3 match the hornType values the handler treats as headline and ordinary chat. Nothing
     * is sent without a socket client, and this method never adds the text to the list itself.
     */
    public void sendMessage(final String text,int type) {
        if (client != null) {
            if (type == 1){
                if(text.length() > 30){
                    Toast.makeText(context, "头条广播不能超过30字", Toast.LENGTH_SHORT).show();
                }else {
                    JSONObject jsonpacket = PacketBuilder.buildAtPacket("txt",text, atId,4);
                    PacketSender.send(client, Enums.MessageType.WORLD_CHAT.getMessageType(), GameWorldActivity.this,jsonpacket);
                }
            }else {
                JSONObject jsonpacket = PacketBuilder.buildAtPacket("txt",text, atId,3);
                PacketSender.send(client, Enums.MessageType.WORLD_CHAT.getMessageType(), GameWorldActivity.this,jsonpacket);
            }

        }
    }
    //表情点击
    public void setOnItemExpression(String name){

        if (client != null){

        }
    }
    /**
     * Both accessors delegate to the chat button view.
     */
    public EditText getChatEdit() {
        return chatButtom.getEditText();
    }

    public List<String> getCollect() {
        return chatButtom.getCollect();
    }
    /**
     * Inner class so that onFinish can reach act_world_chat_top_server; hiding the banner at the
     * end is its only effect.
     */
    class WorldMsgTopTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public WorldMsgTopTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
             act_world_chat_top_server.setVisibility(View.GONE);
        }
    }
    /**
     * EventBus delivers incoming world messages here. Posting to mHandler keeps list and view
     * changes on the UI thread, whatever thread EventBus uses.
     */
    @Subscribe
    public void ServicetoGameWorldEventBus(GameWorldResult response) throws IOException {

        sendToHandler(WorldMsghandler,response);


    }
    @Subscribe
    public void ServicetoGameWorldPromptEventBus(MessageResult.getPrompt response) throws IOException {

        sendToHandler(PromptTypehandler,response);

    }
    /**
     * Message codes that handleMessage routes on; they only need to differ from one another.
     */
    static final int WorldMsghandler = 8;
    static final int ShowInfoHandler = 9;
    static final int PromptTypehandler = 13;
    /**
     * Builds a new Message for each call. mHandler must already exist, so this cannot run before
     * initview.
     */
    public void sendToHandler(int what,Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessage(message);
    }


    /**
     * 销毁时候取消倒计时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from calling into a destroyed activity. Cancelling the
        // timer stops onFinish from touching this screen's views later.
        EventBus.getDefault().unregister(this);
        if (mMyCountWorldMsgTopTimer != null){
            mMyCountWorldMsgTopTimer.cancel();
        }
        MainActivity.setWorldBooleanTrue();

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key resets the world flag, as the back button does, before the key is passed on
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity.setWorldBooleanTrue();
        }
        return super.onKeyDown(keyCode, event);
    }
}
