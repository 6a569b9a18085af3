package com.belvoria.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.belvoria.R;
import com.belvoria.adapter.GalleryAdapter;
import com.belvoria.adapter.GameWolfPeronInfoChat;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.GameWolf_user_quit;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.WolfMessageBean;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.widget.dialog.KillQuitDialog;
import com.belvoria.lib.widget.dialog.ReportDialog;
import com.belvoria.modle.DanmakuBuilder;
import com.belvoria.modle.DanmakuEntity;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.CustomRelView;
import com.belvoria.widget.chat.buttom.expression.GameWolfChatButtom;
import com.belvoria.widget.helper.dialog.KillUserInfoDialog;
import com.belvoria.widget.helper.dialog.KillUserInfoGuanzhongDialog;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GameWolfKillStart extends AppCompatActivity implements View.OnClickListener {
    private SocketClient mSocketClient;
    private RelativeLayout mGift_rl;
    private RelativeLayout.LayoutParams mLayoutParams;
    private ImageView mIv_left_bottom_speak, mIv_left_bottom_begin, mIv_left_bottom_invite, mShangzuostate_me;
    private boolean gameIsBegin = false;
    private boolean isCancle;//控制准备和取消准备中间键图标切换
    private GameWolfPeronInfoChat mGameReadyPeronInfoChatadapter;
    private String mMyID;
    private GalleryAdapter mGzAdapter;
    private TextView mTv_kill_guanzhong_count, mTv_kill_tishi;//观众人数；提示文本框信息
    private KillCountDownTimer mTishiCountTimer;//计时器
    private RecyclerView mKill_recyclerview;
    long gameactid = 0;
    private int gameType;
    KillUserInfoDialog killUserInfoDialog;
    ReportDialog killUserInfoJubaoDialog;

    private List<MessageResult.GameInfo.ActorInfo> mUserActorsWJ;
    private List<MessageResult.GameInfo.ActorInfo> mUserActorsGZ;
    private KillUserInfoGuanzhongDialog guanzhongdialog;
    private List<MessageResult.GameInfo.ActorInfo> mUserActorsGameStart;
    private List<WolfMessageBean> mInfoList = new ArrayList<>();
    private int peopleCount = 0;
    private String mToken;
    private List<CustomRelView> customSeatViewsUnLock;
    private boolean meIsGZ = false;
    private static GCloudVoiceEngine engine = null;
    private static String _roomName = "cz-test";
    private String roomId;
    private DanmakuBuilder mDanMuHelper;
    InputMethodManager manager;
    private boolean isRoomFZ;
    private GameWolfChatButtom chatButtom;

    //子线程中循环加载音乐
    public class SoundLoadThread extends Thread {
        //此方法所有的代码都在子线程中执行
        @Override
        public void run() {
            super.run();
            //保证退出后不再加载數據
            for (int i = 0; i < musicStr.length && !exit; i++) {
                //去本地查询音乐目录
                String musicPath = GameResourceUtils.getLrsSoundPath(musicStr[i], 150);
                Log.e("==GameWolfKillStart==", "run: path == musicPath");
                //把资源装入音频池
                soundMap.put(i + 1, mSoundPool.load(musicPath, 1));
            }
        }
    }

    /**
     * 更新网传头像数组,开始游戏时更新头像
     */
    private void refreshCustomView_WJ(List<MessageResult.GameInfo.ActorInfo> userActorsWJ,
                                      boolean ifFreshWhenStart) {
        // When the game is running, seats only redraw if the caller asks for it explicitly. Before
        // the game starts, every call redraws.
        if (ifFreshWhenStart || !gameIsBegin) {
            Log.e("==GameWolfKillStart==", "set_WJ_GZ_Seat: userActorsWJ===" + userActorsWJ.size());
            //刷新自定义view座位
            for (CustomRelView customRelView : customSeatViewsUnLock) {
                customRelView.setHave(false);
            }

            int seatSize = customSeatViewsUnLock.size();
            for (MessageResult.GameInfo.ActorInfo actorInfo : userActorsWJ) {
                setReady_Cancle_kaiju_Button(actorInfo);
                int seat = actorInfo.getSeat();
                // Seat numbers at or beyond the number of unlocked seat views are ignored, so they
                // never cause an index error here.
                if (seat < seatSize) {
                    customSeatViewsUnLock.get(seat).setSeatWJ(GameWolfKillStart.this, actorInfo, meIsGZ, gameType, seat);
                    customSeatViewsUnLock.get(seat).setHave(true);
                }
            }
            //没座的都去掉人物
            for (int i = 0; i < seatSize; i++) {
                if (!customSeatViewsUnLock.get(i).isHave()) {
                    customSeatViewsUnLock.get(i).setSeatWJ(GameWolfKillStart.this, null, meIsGZ, gameType, i);
                }
            }
            //判断开局按钮设置。是否是不能开局的图标
            if (isRoomFZ) {
                if (userActorsWJ.size() < 6) {
                    mIv_left_bottom_begin.setImageResource(R.drawable.kill_icon_begin_darker);
                    mIv_left_bottom_begin.setClickable(false);
                } else if (userActorsWJ.size() >= 6) {
                    mIv_left_bottom_begin.setImageResource(R.drawable.kill_icon_begin);
                    mIv_left_bottom_begin.setClickable(true);
                }
            } else {
                // Players who are not the owner see either the ready icon or the cancel icon,
                // depending on isCancle.
                if (isCancle) {
                    mIv_left_bottom_begin.setImageResource((R.drawable.kill_left_bottom_ready));
                } else {
                    GameResourceUtils.setLrsImage(mIv_left_bottom_begin, "LRS_zhunbei_cancle", 150);
                }
            }
            // After the game starts, ready marks are cleared and the pre-game buttons are hidden
            // rather than removed, so the layout keeps its place.
            if (gameIsBegin) {
                for (MessageResult.GameInfo.ActorInfo actorInfo : userActorsWJ) {
                    customSeatViewsUnLock.get(actorInfo.getSeat()).setReadyIcon(false);
                }
                mIv_left_bottom_begin.setVisibility(View.INVISIBLE);
                mIv_left_bottom_speak.setVisibility(View.INVISIBLE);
                mIv_left_bottom_invite.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void refreshCustomView_GZ(List<MessageResult.GameInfo.ActorInfo> userActorsGZ) {
        /**
         * 观众人数列表
         */
        mTv_kill_guanzhong_count.setText( userActorsGZ.size()+ "");
        if (userActorsGZ != null) {
            if (userActorsGZ.size() > 0) {
                if (mGzAdapter != null) {
                    mGzAdapter.setGZ_Adapter_data(userActorsGZ, gameactid);
                }
            } else {
                // An empty spectator list clears the adapter data by passing null.
                mGzAdapter.setGZ_Adapter_data(null, gameactid);
            }
        }
        meIsGZ_Method(userActorsGZ);//判断我是不是观众，改变依赖状态自己显示自定义观众view
    }

    private void meIsGZ_Method(List<MessageResult.GameInfo.ActorInfo> userActorsGZ) {
        /**
         * 判断自己是不是观众,但显示自定义听众的view
         */
        meIsGZ = false;
        for (MessageResult.GameInfo.ActorInfo actorInfo1 : userActorsGZ) {
            // User ids are compared as strings, because mMyID is stored as text.
            if (String.valueOf(actorInfo1.getUid3()).equals(mMyID)) {
                meIsGZ = true;
            }
        }
        if (meIsGZ) {
            mShangzuostate_me.setVisibility(View.GONE);
            mIv_left_bottom_begin.setVisibility(View.INVISIBLE);
            mIv_left_bottom_speak.setVisibility(View.INVISIBLE);
        } else {
            mShangzuostate_me.setVisibility(View.VISIBLE);
            // A player who is not spectating only gets the start and speak buttons back while the
            // game has not started.
            if (!gameIsBegin) {
                mIv_left_bottom_begin.setVisibility(View.VISIBLE);
                mIv_left_bottom_speak.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        userQuitRoom();
    }

    public void userQuitRoom() {
        /**
         * 判断退出方法
         */
        if (gameIsBegin && !meIsGZ) {
            KillQuitDialog quitDialog = new KillQuitDialog(this);
            quitDialog.setListener(new KillQuitDialog.CheckButtonOnclick() {
                @Override
                public void onClick(View view) {
                    // Leaves the voice room before sending the room-leave packet. It then
                    // unregisters from EventBus and removes this activity from the stack, so it is
                    // not reached again.
                    engine.QuitRoom(_roomName, 10000);
                    if (mSocketClient != null) {
                        JSONObject packet = PacketBuilder.buildRoomTypePacket(Long.valueOf(roomId), gameType);
                        PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), GameWolfKillStart.this, packet);
                    }
                    quitDialog.dismissDialog();
                    EventBus.a().b(GameWolfKillStart.this);
                    ActivityStack.getInstance().removeActivity(GameWolfKillStart.this);
                    finish();
                }
            });
        } else {
            engine.QuitRoom(_roomName, 10000);
            if (mSocketClient != null) {
                JSONObject packet = PacketBuilder.buildRoomTypePacket(Long.valueOf(roomId), gameType);
                PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), GameWolfKillStart.this, packet);
                // Resets the stored room id to 0. The stored act id is only reset when this room
                // had an activity id.
                SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
                if (gameactid != 0) {
                    SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
                }
            }
            EventBus.a().b(this);
            ActivityStack.getInstance().removeActivity(this);
            finish();
        }
    }

    /**
     * 用户发送准备
     */
    private void userReady() {
        if (mSocketClient != null) {
            JSONObject packet = PacketBuilder.buildRoomStatePacket(Long.valueOf(roomId));
            PacketSender.send(mSocketClient, gameType, this, packet);
        }
    }

    /**
     * 用户取消准备
     */
    private void userCancle() {
        if (mSocketClient != null) {
            JSONObject packet = PacketBuilder.buildTypeRoomPacket(Long.valueOf(roomId), gameType);
            PacketSender.send(mSocketClient, gameType, this, packet);
        }
    }

    /**
     * 座位换算，按游戏类型把从0开始的座位号换算为显示座位号
     */
    public int tranlateSeat(int seatBase0) {
        // Converts a zero-based seat index into the seat number shown for the current game type.
        // Types 136 and 138 just add one. Type 137 adds one for seats 0 to 2 and four from seat 3
        // up, so 0→1, 2→3, 3→7 and 4→8, which leaves display numbers 4 to 6 unused. Any other game
        // type gives 0.
        int correctSeat = 0;
        if (gameType == 136) {
            correctSeat = seatBase0 + 1;
        } else if (gameType == 137) {
            correctSeat = seatBase0 > 2 ? (seatBase0 + 4) : (seatBase0 + 1);
        } else if (gameType == 138) {
            correctSeat = seatBase0 + 1;
        } else {
            correctSeat = 0;
        }
        return correctSeat;
    }

    public void setMsgTiShi(String mMsgTiShi) {
        /**
         * 设置提示文本框文字
         */
        mTv_kill_tishi.setText(mMsgTiShi);
    }

    public void setDialogUserInfo(final long uid) {
        /**
         *  点击头像后弹出框的数据
         */
        killUserInfoDialog.setListener(new KillUserInfoDialog.setkillkicking() {
            // Kicking from the player dialog shows nothing on success and only the server message
            // on failure. The spectator dialog also shows a success toast.
            @Override
            public void onClick(long uid) {
                /**
                 * 玩家点击踢人
                 */
                ApiRequests.kickUserFromRoom(mToken, uid, Long.valueOf(roomId))
                        .a(new RequestCallback<BaseResult>() {
                            @Override
                            public void onRequestSuccess(BaseResult result) {
                            }

                            @Override
                            public void onRequestFailure(BaseResult result) {
                                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                            }
                        });
            }

            @Override
            public void onClick1() {
                /**
                 * 玩家点击举报，跳转到举报界面
                 */
                killUserInfoJubaoDialog = new ReportDialog(GameWolfKillStart.this, uid, Long.valueOf(roomId), gameactid, peopleCount);
            }

            @Override
            public void onClick2(long uid) {
                Intent intent = new Intent(GameWolfKillStart.this, UserZoneActivity.class);
                // NEW_TASK is added because the profile page is started from a dialog callback.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("class_id", uid + "");
                GameWolfKillStart.this.startActivity(intent);
            }
        });
    }

    public void setDialogUserInfo1(final long uid) {
        /**
         *  点击观众头像后弹出框的数据
         */
        guanzhongdialog.setActionListener(new KillUserInfoGuanzhongDialog.setkillkicking() {
            @Override
            public void onClick(long uid) {
                /**
                 * 玩家点击踢人
                 */
                ApiRequests.kickUserFromRoom(mToken, uid, Long.valueOf(roomId))
                        .a(new RequestCallback<BaseResult>() {
                            @Override
                            public void onRequestSuccess(BaseResult result) {
                                PromptUtils.showToast("踢人成功", Toast.LENGTH_LONG);
                            }

                            @Override
                            public void onRequestFailure(BaseResult result) {
                                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                            }
                        });
            }

            @Override
            public void onClick1() {
                /**
                 * 玩家点击举报，跳转到举报界面
                 */
                killUserInfoJubaoDialog = new ReportDialog(GameWolfKillStart.this, uid, Long.valueOf(roomId), gameactid, peopleCount);
            }

            @Override
            public void onClick2(long uid) {
                Intent intent = new Intent(GameWolfKillStart.this, UserZoneActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("class_id", uid + "");
                GameWolfKillStart.this.startActivity(intent);
            }
        });
    }

    public void setMessageKill(long uid, String name, String msg_content) {
        WolfMessageBean wolfMessageBean = new WolfMessageBean(uid, name, msg_content);
        // Messages are only ever added to the list. The whole list is passed to the adapter again,
        // and the view scrolls to the newest entry.
        mInfoList.add(wolfMessageBean);
        mGameReadyPeronInfoChatadapter.setData(GameWolfKillStart.this, mInfoList, mUserActorsWJ,Long.valueOf(mMyID), gameType, mUserActorsGZ);
        mKill_recyclerview.scrollToPosition(mInfoList.size() - 1);
    }

    //隐藏键盘
    private void hideKeyboard() {
        // The chat bar is hidden before the keyboard. The keyboard is only dismissed while some
        // view has focus and a window token.
        chatButtom.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public EditText getChatEdit(){
        return chatButtom.getEditText();
    }
    public  List<String> getCollect(){
        return chatButtom.getCollect();
    }
    public  void sendMessage( String msg_content,boolean ifDanmakuOpen){
        Log.e("狼人杀","聊天~");
        if (mSocketClient != null) {
            JSONObject pack = PacketBuilder.buildTxtPacket229("txt", msg_content,Long.valueOf(roomId));
            PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, pack);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touching an area that does not consume the touch closes the soft keyboard and the chat
        // bar. The event is still passed on to the superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                chatButtom.setVisibility(View.GONE);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 下面是弹幕数据
     **/
    private void addRoomDanmaku(DanmakuEntity danmakuEntity) {
        // Danmaku entries are dropped while no builder exists.
        if (null != mDanMuHelper) {
            mDanMuHelper.loadAndAddDanmaku(danmakuEntity, false);
        }
    }

    private void AF_GZ_Send_Gift(GameWolf_user_quit gameWolf_user_quit){
        List<MessageResult.GameInfo.ActorInfo> userActors1 = new ArrayList<>();
        gameWolf_user_quit.getUid();
        long toUid = gameWolf_user_quit.getToUid();
        if (gameIsBegin) {
            userActors1.addAll(mUserActorsGameStart);
        } else {
            userActors1.addAll(mUserActorsWJ);
        }
        int toUserSeat = -1;
        for (MessageResult.GameInfo.ActorInfo user : userActors1) {
          if (user.getUid3() == toUid) toUserSeat = user.getSeat();
        }
        if (toUserSeat != -1) {
            //动画特效（礼物趴体）
            RelativeLayout rv_gifts = customSeatViewsUnLock.get(toUserSeat).getMyCusTomRelView();
            final int width = rv_gifts.getWidth();
            final int high = rv_gifts.getHeight();
            final int[] location_user = new int[2];
            rv_gifts.getLocationOnScreen(location_user);
            //位置
            int x_user=location_user[0]+width/4;
            int y_user=location_user[1]+high/4;
            //创建要飞行的礼物
            final ImageView imageView = new ImageView(GameWolfKillStart.this);
            if(mLayoutParams==null){
                mLayoutParams = new RelativeLayout.LayoutParams
                        (ScreenUtils.dp2px(30), ScreenUtils.dp2px(30));
            }
            imageView.setLayoutParams(mLayoutParams);
            mGift_rl.addView(imageView);
        }
    }
    private void AF_User_Send_Gift(GameWolf_user_quit gameWolf_user_quit) {
        List<MessageResult.GameInfo.ActorInfo> userActors1 = new ArrayList<>();
        long uid = gameWolf_user_quit.getUid();
        long toUid = gameWolf_user_quit.getToUid();
        long prop = gameWolf_user_quit.getProp();
        Log.e("==GameWolfKillStart==", "gift===: uid="+uid+"...toUid="+toUid+"...prop="+prop);
        // Once the game has started, seats are looked up in the game-start list instead of the
        // pre-game player list.
        if (gameIsBegin) {
            userActors1.addAll(mUserActorsGameStart);
        } else {
            userActors1.addAll(mUserActorsWJ);
        }
        // A seat of -1 means the user was not found in the seat list. In that case no animation is
        // played.
        int userSeat = -1;
        int toUserSeat = -1;
        for (MessageResult.GameInfo.ActorInfo user : userActors1) {
            if (user.getUid3() == uid) userSeat = user.getSeat();
            if (user.getUid3() == toUid) toUserSeat = user.getSeat();
        }
        Log.e("==GameWolfKillStart==", "gift===: seat==: userSeat=="+userSeat+"...toUserSeat=="+toUserSeat);
        if (userSeat != -1 && toUserSeat != -1) {
            //动画特效（礼物趴体）
            RelativeLayout rv_gifts = customSeatViewsUnLock.get(userSeat).getMyCusTomRelView();
            //接收者
            RelativeLayout rv_toGifts = customSeatViewsUnLock.get(toUserSeat).getMyCusTomRelView();
            final int width = rv_gifts.getWidth();
            final int high = rv_gifts.getHeight();
            final int[] location_user = new int[2];
            final int[] location_toUser = new int[2];
            rv_gifts.getLocationOnScreen(location_user);
            rv_toGifts.getLocationOnScreen(location_toUser);
            //创建要飞行的礼物
            final ImageView imageView = new ImageView(GameWolfKillStart.this);
            if(mLayoutParams==null){
                mLayoutParams = new RelativeLayout.LayoutParams
                        (ScreenUtils.dp2px(30), ScreenUtils.dp2px(30));
            }
            imageView.setLayoutParams(mLayoutParams);
            mGift_rl.addView(imageView);
            //根据type显示礼物类型
            if (prop == 6) {
                imageView.setImageResource(R.drawable.gift_good_s);
            }else if (prop == 7) {
                imageView.setImageResource(R.drawable.gift_wolf_s);
            }else if(prop==8){
                imageView.setImageResource(R.drawable.gift_wen_s);
            }else if(prop==9){
                imageView.setImageResource(R.drawable.gift_tuoxie_s);
            }
            imageView.setVisibility(View.VISIBLE);

            //位置
            int x_user=location_user[0]+width/4;
            int y_user=location_user[1]+high/4;
            int x_touser=location_toUser[0]+width/4;
            int y_touser=location_toUser[1]+high/4;
            float turnAngle=0.0F;
            //计算角度
            int sqrt_a=Math.abs(x_user-x_touser);
            int sqrt_b=Math.abs(y_user-y_touser);
            // When both seats share the same screen row, the vertical distance is 0, so the angle
            // calculation is skipped and the gift flies without turning.
            if(sqrt_b!=0){
                try {
                    turnAngle = (float) (Math.toDegrees(Math.atan(sqrt_a/ sqrt_b))+90);

                }catch (Exception e){

                }

            }
            //创建动画
            final AnimatorSet animatorSet=new AnimatorSet();
            Log.e("==GameWolfKillStart==", "gift===: location_user==: 000=="+x_user+"...111=="+y_user);
            Log.e("==GameWolfKillStart==", "gift===: location_ToUser==: 000=="+x_touser+"...111=="+y_touser);
            ObjectAnimator translationX = ObjectAnimator.ofFloat(imageView, "translationX", x_user, x_touser);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(imageView, "translationY", y_user, y_touser);
            // Only props 6 and 7 rotate toward the receiver. The other props move in a straight
            // line.
            if (prop == 6 || prop == 7) {
                ObjectAnimator rotation = ObjectAnimator.ofFloat(imageView, "rotation", 0, turnAngle);
                animatorSet.play(translationX).with(translationY).with(rotation);
            }else {
                animatorSet.play(translationX).with(translationY);
            }
            // Every gift flight lasts 2 seconds. GiftAnimEndListener plays the landing sound and
            // removes the view afterwards.
            animatorSet.setDuration(2000);
            animatorSet.addListener(new GiftAnimEndListener(prop,imageView));
            animatorSet.start();
        }
    }
    //监听动画结束
    public class GiftAnimEndListener  extends AnimatorListenerAdapter {
        private long giftId;
        private ImageView giftView;
        public GiftAnimEndListener(long giftId,ImageView imageView){
            this.giftId=giftId;
            this.giftView=imageView;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            //礼物动画结束
            if (this.giftId == 8) {
                WarningMusic(16);
                giftView.setImageResource(R.drawable.gift_wen_down);
            } else if (this.giftId == 9) {
                WarningMusic(15);
                giftView.setImageResource(R.drawable.gift_tuoxie_down);
            } else if (this.giftId == 6 || this.giftId == 7) {
                WarningMusic(14);
            }
            // The gift view stays visible for one more second after landing, then is removed from
            // the gift layer, so views do not pile up.
            handler_gift.postDelayed(new Runnable(){
                @Override
                public void run() {
                    mGift_rl.removeView(giftView);
                }
            }, 1000);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled, so holding the key down does not run the leave
        // flow repeatedly. Returning true consumes the key event.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            userQuitRoom();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 倒计时(每秒回调一次)
     *
     * millis总时间
     * countDownInterval时间间隔
     **/
    class KillCountDownTimer extends CountDownTimer {
        public KillCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long l) {//毫秒
            // Pads the remaining whole seconds to two digits. For example, 9500 ms is shown as
            // "09" and 12000 ms as "12".
            if((l/1000)>9) {
                mTv_kill_daojishi.setText("" + l / 1000);
            }else {
                mTv_kill_daojishi.setText("0" + l / 1000);
            }
        }
        @Override
        public void onFinish() {
            // Shows "00" at the end, because the last tick may report a value above zero.
            mTv_kill_daojishi.setText("00");
            cancel();
        }
    }
    /**
     * Starts the hint countdown for countTime milliseconds, replacing any countdown that is
     * already running.
     */
    private void setTiShiCountDownTimer(long countTime) {
        // Any running timer is cancelled first, so that only one countdown ever writes to the
        // countdown text.
        if (mTishiCountTimer != null) {
            mTishiCountTimer.cancel();
            mTishiCountTimer = null;
        }
        // 行程开始计时
        mTishiCountTimer = new KillCountDownTimer(countTime, 1000);
        mTishiCountTimer.start();
    }

}
