/*
 * A RecyclerView for world chat that sets up its list and adapter once inflation finishes. It
 * receives GameWorldResult and prompt events from EventBus and hands them to a Handler. For
 * message 8, the handler turns a GameWorldResult into a RoomWorldInfoChat row and appends it to
 * the shared list. It then queues message 9, which notifies the adapter of the new last item and
 * scrolls to it. The view registers with EventBus in each constructor and stays registered until
 * unRegister is called.
 */
package com.belvoria.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

import com.belvoria.R;
import com.belvoria.activity.MainActivity;
import com.belvoria.adapter.WorldInfoChatAdapter;
import com.belvoria.lib.model.GameWorldResult;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.RoomWorldInfoChat;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.recyclerview.base.MyLinearLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomWorldRecyclerView extends RecyclerView {
    private WorldInfoChatAdapter mWorldInfoChatadapter;
    private List<RoomWorldInfoChat> mInfoList;
    private RoomWorldInfoChat info;
    /**
     * Created only in onFinishInflate, so sendToHandler must not be called before inflation
     * completes.
     */
    private Handler mHandler;


    private RecyclerView mWorldRecycler;
    private BaseRecyclerAdapter mAdapter;
    private Context mContext = getContext();
    private MyLinearLayoutManager mchatLinearLayoutManager;
    public CustomWorldRecyclerView(Context context) {
        // Registration happens here in every constructor, and unregistration happens only in
        // unRegister.
        super(context);
        EventBus.getDefault().register(this);
        MainActivity.setWorldBoolean();
    }

    public CustomWorldRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        EventBus.getDefault().register(this);
        MainActivity.setWorldBoolean();
    }

    public CustomWorldRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
        MainActivity.setWorldBoolean();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The same list instance is passed to the adapter, so rows appended by the handler become
        // visible to it by reference.
        mInfoList = new ArrayList<>();
        mWorldRecycler = (RecyclerView) findViewById(R.id.world_chat_recycler);
        mWorldRecycler.setHasFixedSize(true);
        mchatLinearLayoutManager = new MyLinearLayoutManager(mContext);
        mWorldRecycler.setLayoutManager(mchatLinearLayoutManager);
        mWorldInfoChatadapter = new WorldInfoChatAdapter(mContext, mInfoList);
        mWorldInfoChatadapter.setData(mInfoList);

        // RecyclerView gets the wrapping adapter, while the data and notifications stay on
        // mWorldInfoChatadapter.
        mAdapter = new BaseRecyclerAdapter(mWorldInfoChatadapter);
        mWorldRecycler.setAdapter(mAdapter);
        mWorldInfoChatadapter.notifyDataSetChanged();
        initHandler();
    }

    /**
     * A new Message is built on each call and queued on the looper of the thread that created
     * mHandler.
     */
    public void sendToHandler(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    private void initHandler() {
        // The no-argument Handler binds to the looper of the thread running onFinishInflate, so
        // list changes and adapter notifications run there rather than on the thread that posted
        // the event.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 8://世界消息
                        final GameWorldResult worldResult = (GameWorldResult) msg.obj;
                        // Only horn type 1 checks getUser for null; types 3 and 4 dereference it
                        // directly, and any other type adds no row.
                        switch (worldResult.getHornType()) {
                            case 1://系统消息
                                info = new RoomWorldInfoChat();
                                info.setFmt(worldResult.getFmt());
                                info.setMsg(worldResult.getMsg());
                                info.setRoomId(worldResult.getRoomId());
                                info.setUpdateTime(worldResult.getChatTime());

                                if (worldResult.getUser() != null) {
                                    info.setHeadImage(worldResult.getUser().getHeadImage());
                                    info.setNameText(worldResult.getUser().getName());
                                    info.setSex(worldResult.getUser().getSex());
                                    info.setPoint(worldResult.getUser().getPoint());
                                    info.setVip(worldResult.getUser().getVip());
                                }

                                // The refresh is queued as message 9 instead of running inline, so
                                // it runs as a separate message after this one.
                                mInfoList.add(info);
                                sendToHandler(9,"maseegechange");
                                break;
                            case 3://用户世界聊天
                                Log.e("=====用户世界聊天=====", "4444444444444");
                                info = new RoomWorldInfoChat();
                                info.setHeadImage(worldResult.getUser().getHeadImage());
                                info.setNameText(worldResult.getUser().getName());
                                info.setFmt(worldResult.getFmt());
                                info.setMsg(worldResult.getMsg());
                                info.setUid(worldResult.getUid());
                                info.setSex(worldResult.getUser().getSex());
                                info.setPoint(worldResult.getUser().getPoint());
                                info.setVip(worldResult.getUser().getVip());
                                info.setUpdateTime(worldResult.getChatTime());
                                mInfoList.add(info);
                                sendToHandler(9,"maseegechange");
                                break;
                            case 4:
                                info = new RoomWorldInfoChat();

                                info.setHeadImage(worldResult.getUser().getHeadImage());
                                info.setNameText(worldResult.getUser().getName());
                                info.setFmt(worldResult.getFmt());
                                info.setMsg(worldResult.getMsg());
                                info.setSex(worldResult.getUser().getSex());
                                info.setPoint(worldResult.getUser().getPoint());
                                info.setVip(worldResult.getUser().getVip());
                                info.setUpdateTime(worldResult.getChatTime());
                                info.setUid(worldResult.getUid());
                                mInfoList.add(info);
                                sendToHandler(9,"maseegechange");
                                break;
                        }
                        break;
                    case 9://刷新
                        Log.e("=====用户世界聊天=====", mInfoList.size() +"");
                        mWorldInfoChatadapter.setData(mInfoList);
                        // With five rows after the append, this notifies an insert at index 4 and
                        // then scrolls to position 4.
                        mWorldInfoChatadapter.notifyItemInserted(mInfoList.size() - 1);
                        // The guard keeps scrollToPosition from being given -1 when the list is
                        // empty.
                        if (!mInfoList.isEmpty()){
                            mchatLinearLayoutManager.scrollToPosition(mWorldInfoChatadapter.getItemCount() - 1);
                        }
                        break;
                }
            }
        };
    }

    /**
     * With no threadMode given, EventBus calls this on the posting thread, so it only forwards the
     * result to the handler.
     */
    @Subscribe
    public void ServicetoGameWorldEventBus(GameWorldResult result) throws IOException {
        sendToHandler(8, result);
    }


    @Subscribe
    public void ServicetoGameWorldPromptEventBus(MessageResult.getPrompt result) throws IOException {
        Log.e("=====用户世界聊天=====", "11111111111");
        // The prompt is queued with code 13.
        sendToHandler(13, result);
    }

    /**
     * Must be called when the view is discarded, because registration happened in the constructor.
     */
    public void unRegister() {
        EventBus.getDefault().unregister(this);
        MainActivity.setWorldBooleanTrue();
    }
}
