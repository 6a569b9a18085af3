package com.belvoria.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.RoomStateBean;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.widget.dialog.KillSettingDialog;
import com.belvoria.modle.GameInviteShareDialog;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.CustomRelView;
import com.belvoria.widget.chat.buttom.expression.GameWolfChatButtom;
import com.belvoria.widget.helper.dialog.KillUserInfoDialog;
import com.belvoria.widget.helper.dialog.KillUserInfoGuanzhongDialog;
import com.belvoria.widget.helper.dialog.KillUserInfoIdenDialog;
import com.belvoria.widget.helper.dialog.UserInfoRuleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

public class GameWolfKillStart extends AppCompatActivity implements View.OnClickListener {

    private static String _downloadPath;
    private static String _recordingPath;
    private static String appID = "YOUR_GCLOUD_APP_ID";
    private static String appKey = "YOUR_GCLOUD_APP_KEY";
    private static String openID = Long.toString(System.currentTimeMillis());
    private static boolean _bEngineInit = false;
    private static GCloudVoiceEngine engine = null;
    private static String _roomName = "cz-test";
    private GameWolfChatButtom chatButtom;
    private List<CustomRelView> customSeatViews;
    private List<CustomRelView> customSeatViewsUnLock;
    private int gameType;
    private KillUserInfoGuanzhongDialog guanzhongdialog;
    private boolean isRoomFZ;
    KillUserInfoDialog killUserInfoDialog;
    KillSettingDialog killsettingdialog;
    private LinearLayout mLin_guanzhongxi;
    private LinearLayout mLin_zhankai;
    private LinearLayout mLin_zhankai_bg;
    private String mMyID;
    private UserInfoResult mMyInfo;
    private SoundLoadThread mMyThread;
    private SocketClient mSocketClient;
    private String mToken;
    private TextView mTv_kill_people_count;
    private TextView mTv_kill_roomid;
    private List<MessageResult.GameInfo.ActorInfo> mUserActorsGameStart;
    private List<MessageResult.GameInfo.ActorInfo> mUserActorsWJ;
    private String roomId;
    private boolean gameIsBegin = false;
    private boolean USER_TOUPIAO = false;
    private boolean meIsGZ = false;

    boolean isbuyuser = false;


    public class SoundLoadThread extends Thread{

        @Override
        public void run(){
            super.run();

            // Sound ids are stored under keys starting at 1, so musicStr[0] is key 1. This matches
            // the numbers passed to WarningMusic elsewhere. The loop checks exit before each file,
            // so setting it stops loading after the current file.
            for( int i = 0; i < musicStr.length && !exit ; i++ ){
                String musicPath = GameResourceUtils.getLrsSoundPath(musicStr[i],150);
                Log.e("==GameWolfKillStart==", "run: path == musicPath" );
                soundMap.put(i+1, mSoundPool.load(musicPath,1));
            }
        }

    }

    public class GiftAnimEndListener extends AnimatorListenerAdapter {
        private long giftId;
        private ImageView giftView;
        public GiftAnimEndListener(long id, ImageView v){
            giftId = id;
            giftView = v;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Ids 8 and 9 play sounds 16 and 15 and switch the image. Ids 6 and 7 play sound 14
            // only. Other ids are removed silently.
            if (giftId == 8){//文
                WarningMusic(16);
                giftView.setImageResource(R.drawable.gift_wen_down);
            }else if (giftId == 9){//拖
                WarningMusic(15);
                giftView.setImageResource(R.drawable.gift_tuoxie_down);
            }else if (giftId == 6 || giftId == 7){
                WarningMusic(14);
            }
            // The gift image stays on screen one second after its animation ends, showing the
            // "down" image for ids 8 and 9, then it is removed from mGift_rl.
            handler_gift.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGift_rl.removeView(giftView);
                }
            },1000);
        }
    }

    private void setWolfKillMusic() {
        // The loader thread is created once per activity; repeated calls do not reload sounds
        // while mMyThread is set.
        if( mMyThread == null ){
            mMyThread = new SoundLoadThread();
            mMyThread.start();
        }
    }

    private Boolean room = false;

    private Boolean isstate = false;
    Boolean musicEffectOpen = true;
    Boolean musicBgOpen = true;

    private void setRoomInfo() {
        if (mMyInfo != null) {
            // Coins are only read when user info has already loaded; otherwise myCoin stays 0 and
            // the settings dialog shows 0.
            myCoin = mMyInfo.getData().getmCoin();
        }
        mTv_kill_roomid.setText(roomId);
        // The voice engine and its polling timer live in static fields and are set up once per
        // process. Later calls only rejoin the team room, so appID, appKey and openID are fixed by
        // the first call.
        if (!_bEngineInit) {
            _bEngineInit = true;
            engine = GCloudVoiceEngine.getInstance();
            engine.SetAppInfo(appID, appKey, openID);
            engine.Init();
            engine.SetMode(0);

            PlaceholderFragment.GCloudNotifyListener notify = new PlaceholderFragment.GCloudNotifyListener();
            engine.SetNotify(notify);
            TimerTask timerTask = new TimerTask() {

                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };

            File recordingFile = new File(this.getFilesDir(), "recording.dat");
            File downloadFile = new File(this.getFilesDir(), "download.dat");
            _recordingPath = recordingFile.getAbsolutePath();
            _downloadPath = downloadFile.getAbsolutePath();
            // The daemon timer posts message 1 to handler every 500 ms, starting after 500 ms, and
            // is never cancelled here. Whatever handles message 1 runs twice a second for the life
            // of the process.
            new Timer(true).schedule(timerTask, 500, 500);
        }
        // The room name is the static _roomName, not roomId, so every room joins the same voice
        // room.
        engine.JoinTeamRoom(_roomName, 10000);
        final Handler handlerSpeak = new Handler();

        final Runnable speak = new Runnable() {
            @Override
            public void run() {
                engine.OpenMic();
                mIv_left_bottom_speak.setImageResource(R.drawable.kill_left_bottom_speak_down);
                if(mSocketClient!=null){
                    JSONObject jsonObject = PacketBuilder.buildUidRoomPacket219(Long.valueOf(mMyID),Long.valueOf(roomId));
                    PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, jsonObject);
                }
            }
        };

        View view = findViewById(R.id.iv_left_bottom_speak);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On press the mic opens and packet 219 is posted at once; on release the pending
                // open is cancelled, the mic closes and packet 241 is sent. Returning true
                // consumes the touch so no click fires on this view.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handlerSpeak.postDelayed(speak, 0);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // removeCallbacks only stops an open that has not yet run. If the press
                    // already opened the mic, CloseMic below is what ends it.
                    handlerSpeak.removeCallbacks(speak);
                    engine.CloseMic();
                    GameResourceUtils.setLrsImage(mIv_left_bottom_speak,"LRS_speak",150);
                    if(mSocketClient!=null){
                        JSONObject jsonObject = PacketBuilder.buildUidRoomPacket241(Long.valueOf(mMyID),Long.valueOf(roomId));
                        PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, jsonObject);
                    }
                }
                return true;
            }
        });
    }

    private ImageView mIv_left_bottom_begin;
    private ImageView mIv_left_bottom_speak;
    private ImageView mIv_kill_guanzhong;
    private ImageView mIv_kill_book;
    private int peopleCount = 0;

    private int UP_SEAT = 0;
    private int DOWN_SEAT = 1;


    private void suoDing_Seat(int type) {
        List<CustomRelView> listSuoding = new ArrayList<>();
        listSuoding.addAll(customSeatViews);
        Log.e("==GameWolfKillStart==", "==gameType==" + type);
        // Type 136 keeps all twelve seats; 137 and 138 drop seats 9 to 11, and 137 also drops
        // seats 3 to 5, leaving seats 0 to 2 and 6 to 8 for a six-player room. Any other type
        // leaves every seat in the list.
        if (type == 136) {
            mTv_kill_people_count.setText("12人场");
            peopleCount = 12;
        } else if (type == 137 || type == 138) {
            // Seats are removed from the highest index down so that earlier removals never shift
            // the positions still to be removed; counting upward would remove the wrong views from
            // listSuoding.
            for (int i = 11; i >= 9; i--) {
                customSeatViews.get(i).setSeatLock(false,i);
                listSuoding.remove(i);
            }

            if (type == 137) {
                mTv_kill_people_count.setText("6人场");
                peopleCount = 6;
                // For the six-player room seats 3 to 5 get setSeatLock(true) while seats 9 to 11
                // above get false; both groups are left out of the clickable list.
                for (int i = 5; i >= 3; i--) {
                    customSeatViews.get(i).setSeatLock(true,i);
                    listSuoding.remove(i);
                }
            } else {
                peopleCount = 9;
                mTv_kill_people_count.setText("9人场");
            }
        }
        // customSeatViewsUnLock is only appended to here, so a second call adds the same seats
        // again and attaches listeners twice.
        customSeatViewsUnLock.addAll(listSuoding);
        setOnclickLis();
    }
    public void setOnclickLis() {
        for (int i = 0; i < customSeatViewsUnLock.size(); i++) {
            customSeatViewsUnLock.get(i).setKillPeoPleCallBack(killPeoPleCallBack);
            // finalI is the position in customSeatViewsUnLock, not in customSeatViews. It is
            // compared with getSeatIndex(), so after seats are removed for smaller rooms, seat
            // indexes 6 to 8 are reached through list positions 3 to 5.
            final int finalI = i;
            customSeatViewsUnLock.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Seated players always open the info dialog of whoever sits there. An
                    // audience member only does so once the game has begun; before that the click
                    // is a request to take the seat.
                    if (!meIsGZ) {
                        Log.e("==GameWolfKillStart==", "onClick: mUserActorsWJ==" + mUserActorsWJ.size());
                        // Before the game starts the seated players are read from mUserActorsWJ;
                        // after it starts they are read from mUserActorsGameStart. Both lists must
                        // be filled before a seat is tapped, or the loops throw.
                        if (!gameIsBegin) {
                            for (MessageResult.GameInfo.ActorInfo actorUsers : mUserActorsWJ) {
                                if (actorUsers.getSeatIndex() == finalI) {
                                    String peopleCounts = String.valueOf(peopleCount);
                                    long uid = actorUsers.getUid();
                                    String nikename = actorUsers.getNickname();

                                    killUserInfoDialog = new KillUserInfoDialog(GameWolfKillStart.this, isRoomFZ, uid, nikename, peopleCounts, gameIsBegin, actorUsers,roomId);
                                    setDialogUserInfo(uid);
                                    break;
                                }
                            }
                        }else{
                            for (MessageResult.GameInfo.ActorInfo actorUsers : mUserActorsGameStart) {
                                if (actorUsers.getSeatIndex() == finalI) {
                                    String peopleCounts = String.valueOf(peopleCount);
                                    long uid = actorUsers.getUid();
                                    String nikename = actorUsers.getNickname();

                                    killUserInfoDialog = new KillUserInfoDialog(GameWolfKillStart.this, isRoomFZ, uid, nikename, peopleCounts, gameIsBegin, actorUsers,roomId);
                                    setDialogUserInfo(uid);
                                    break;
                                }
                            }
                        }
                    } else {//观众
                        if (gameIsBegin) {
                            for (MessageResult.GameInfo.ActorInfo actorUsers : mUserActorsGameStart) {
                                if (actorUsers.getSeatIndex() == finalI) {
                                    String peopleCounts = String.valueOf(peopleCount);
                                    long uid = actorUsers.getUid();
                                    String nikename = actorUsers.getNickname();

                                    killUserInfoDialog = new KillUserInfoDialog(GameWolfKillStart.this, isRoomFZ, uid, nikename, peopleCounts, gameIsBegin, actorUsers,roomId);
                                    setDialogUserInfo(uid);
                                    break;
                                }
                            }
                        } else {
                            userUp_And_Down_Seat(DOWN_SEAT, finalI);
                        }
                    }

                }
            });
        }
    }

    /**
     * UP_SEAT ignores pos and sends the room command 230 packet. DOWN_SEAT sends a seat request
     * for pos only when nobody listed sits at pos; an occupied seat opens the audience-view info
     * dialog instead. Nothing is sent when there is no socket client.
     */
    private void userUp_And_Down_Seat(int upOrDown, int pos) {
        if (mSocketClient != null) {
            if (upOrDown == UP_SEAT) {
                JSONObject jsonObject = PacketBuilder.buildRoomCommand230Packet(Long.valueOf(roomId));
                PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, jsonObject);
            } else if (upOrDown == DOWN_SEAT) {
                //在戏询问dialog
                if (gameIsBegin) {
                    for (int i = 0; i < mUserActorsGameStart.size(); i++) {
                        if (mUserActorsGameStart.get(i).getSeatIndex() == pos) {
                            guanzhongdialog= new KillUserInfoGuanzhongDialog(GameWolfKillStart.this, false
                                    , mUserActorsGameStart.get(i).getUid(), mUserActorsGameStart.get(i).getNickname()
                                    , String.valueOf(peopleCount), true, mUserActorsGameStart.get(i));
                            setDialogUserInfo1(mUserActorsGameStart.get(i).getUid());
                            // Returning here keeps the seat request below from being sent for a
                            // seat that is already taken.
                            return;
                        }
                    }
                } else {
                    for (int i = 0; i < mUserActorsWJ.size(); i++) {
                        if (mUserActorsWJ.get(i).getSeatIndex() == pos) {
                            guanzhongdialog= new KillUserInfoGuanzhongDialog(GameWolfKillStart.this, false
                                    , mUserActorsWJ.get(i).getUid(), mUserActorsWJ.get(i).getNickname()
                                    , String.valueOf(peopleCount), true, mUserActorsWJ.get(i));
                            setDialogUserInfo1(mUserActorsWJ.get(i).getUid());
                            return;
                        }
                    }
                }
                JSONObject jsonObject = PacketBuilder.buildSeatUidPacket(Long.valueOf(roomId).longValue(), Long.valueOf(mMyID).longValue(), pos);
                PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, jsonObject);


            }
        }
    }

    private boolean isOpenGZ;
    private boolean isCancle;
    private boolean isClose;


    InputMethodManager manager;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_kill_back://退出房间
                userQuitRoom();
                break;
            case R.id.iv_kill_setting://点击设置
                killsettingdialog = new KillSettingDialog(GameWolfKillStart.this, "y", room);
                // The follow state arrives asynchronously, so the dialog may show and be clicked
                // before isstate is updated from the server.
                ApiRequests.isAttendedRoom(mToken, String.valueOf(roomId)).enqueue(new RequestCallback() {
                    @Override
                    public void onRequestFailure(BaseResult baseResult) {
                        handleRoomStateError((RoomStateBean) baseResult);
                    }

                    @Override
                    public void onRequestSuccess(BaseResult baseResult) {
                        handleRoomState((RoomStateBean) baseResult);
                    }

                    public void handleRoomState(RoomStateBean bean) {
                        //1,关注了，2，没关注
                        if (bean.getData() == 1) {//关注了
                            isstate = true;
                        } else {//没关注
                            isstate = false;
                        }
                        killsettingdialog.updateFollowSwitch(bean.getData());
                    }

                    public void handleRoomStateError(RoomStateBean bean) {
                        //获取关注状态失败
                    }
                });

                killsettingdialog.setIcon(String.valueOf(myCoin));
                killsettingdialog.setRoomId(roomId);
                killsettingdialog.setListener(new KillSettingDialog.CheckButtonOnclick() {
                    @Override
                    public void onRoleClick() {
                        killsettingdialog.dismissDialog();
                        new UserInfoRuleDialog(GameWolfKillStart.this);
                    }

                    @Override
                    public void onRoleXinxi() {//房间信息
                        Bundle bundle = new Bundle();
                        bundle.putLong("room_number", Long.valueOf(roomId));
                        ActivityNavigator.startActivity(GameWolfKillStart.this, RoomInfoActivity.class, bundle);
                        killsettingdialog.dismissDialog();
                    }

                    @Override
                    public void onCilckGuanzhu() {
                        // The switch is flipped before roomguanzhu is called, and isstate is not
                        // changed here.
                        if(!isbuyuser){
                            if (isstate) {
                                killsettingdialog.updateFollowSwitch(2);
                                roomguanzhu(false);
                            } else {
                                killsettingdialog.updateFollowSwitch(1);
                                roomguanzhu(true);
                            }
                        }
                    }

                    @Override
                    public void onClickBg(Boolean checked) {
                        musicBgOpen = checked;
                        setGameBg(musicBgOpen);
                    }

                    @Override
                    public void onClick1Ts(Boolean checked) {
                        musicEffectOpen = checked;
                    }
                });
                break;
            case R.id.iv_kill_book:
                // isClose tracks the book panel; starting from false, the first tap closes it.
                // isOpenGZ works the same way for the audience area, and the first tap opens it.
                if (isClose) {
                    mIv_kill_book.setImageResource(R.drawable.kill_icon_book_open);
                    mLin_zhankai_bg.setBackgroundResource(R.drawable.kill_type_top_bg);
                    mLin_zhankai.setVisibility(View.VISIBLE);
                } else {
                    GameResourceUtils.setLrsImage(mIv_kill_book,"LRS_book_close",150);
                    mLin_zhankai_bg.setBackgroundResource(R.drawable.kill_type_top_bg_null);
                    mLin_zhankai.setVisibility(View.INVISIBLE);
                }
                isClose = !isClose;
                break;
            case R.id.iv_kill_guanzhong://观众席
                if (isOpenGZ) {
                    GameResourceUtils.setLrsImage(mIv_kill_guanzhong,"LRS_gz",150);
                    mLin_guanzhongxi.setVisibility(View.GONE);
                } else {
                    mIv_kill_guanzhong.setImageResource(R.drawable.kill_audience_open);
                    mLin_guanzhongxi.setVisibility(View.VISIBLE);
                }
                isOpenGZ = !isOpenGZ;
                break;

            case R.id.iv_left_bottom_message://点击消息
                //弹出聊天输入栏
                chatButtom.setVisibility(View.VISIBLE);
                chatButtom.getViewPage().setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                chatButtom.getEditText().requestFocus();
                break;
            case R.id.iv_left_bottom_invite://游戏邀请
                // The invite dialog needs a known game type, a room id and the user's info. Until
                // all three are loaded the tap does nothing.
                if (gameType != 0 && roomId != null && mMyInfo != null) {
                    new GameInviteShareDialog(GameWolfKillStart.this, gameType, roomId, mMyInfo);
                }

                break;
            case R.id.iv_left_bottom_begin:
                // Before the game starts the owner sends start command 103; other players toggle
                // ready and cancel by isCancle. After it starts the button sends command 232 and
                // hides both the begin and speak buttons.
                if (!gameIsBegin) {
                    if (isRoomFZ) {//开始模式
                        JSONObject jsonObject = PacketBuilder.buildRoomCommand103Packet(Long.valueOf(roomId));
                        // This branch does not check for a null mSocketClient, unlike the branch
                        // after the game has started.
                        PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, jsonObject);

                        WarningMusic(10);
                    } else {//取消、准备模式
                        if (isCancle) {
                            userReady();
                        } else {
                            userCancle();
                        }
                    }
                } else {//游戏已经开始时候
                    if(mSocketClient!=null){
                        JSONObject jsonObject = PacketBuilder.buildRoomCommand232Packet(Long.valueOf(roomId));
                        PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, jsonObject);
                    }
                    mIv_left_bottom_begin.setVisibility(View.GONE);
                    mIv_left_bottom_speak.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.kill_recyclerview:
                View focus = this.getCurrentFocus();
                if (focus != null) {
                    manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                chatButtom.setVisibility(View.GONE);
                break;
            case R.id.iv_left_bottom_id://查看自己的身份
                KillUserInfoIdenDialog dialog = new KillUserInfoIdenDialog(GameWolfKillStart.this, myIdentify);
                break;
            case R.id.iv_left_bottom_giveup://放弃
                identify_GiveUp();
                break;
            case R.id.shangzuostate_me:
                // The 0 is unused for UP_SEAT and the server picks the seat.
                userUp_And_Down_Seat(UP_SEAT, 0);
                break;
        }
    }


    private void identify_GiveUp() {
        Log.e("==GameWolfKillStart==", "identify_GiveUp: myIdentify==" + myIdentify);

        mKill_giveup.setVisibility(View.GONE);
        // While voting, giving up only clears the vote icon and prints a local message. Outside
        // voting only identity 1 tells the server, through packet 218. Identities 3, 4, 5 and 7
        // only update local icons and messages, and any other identity just hides the button.
        if (USER_TOUPIAO) {
            AF_public_setIcon(7, false);
            setMessageKill(10000, "你放弃了投票", "txt");
        } else {
            if (myIdentify == 1) {
                JSONObject jsonObject = PacketBuilder.buildRoomPacket218(Long.valueOf(roomId));
                PacketSender.send(mSocketClient, gameType, GameWolfKillStart.this, jsonObject);
            } else if (myIdentify == 3) {
                setMessageKill(10000, "你今晚放弃了查验", "txt");
                AF_public_setIcon(3, false);
            } else if (myIdentify == 4) {
                setMessageKill(10000, "你今晚放弃了行动", "txt");
                AF_public_setIcon(2, false);
                // Identity 4 clears two action icons, 2 and 6, unlike the other identities, which
                // clear one.
                AF_public_setIcon(6, false);
            } else if (myIdentify == 5) {
                setMessageKill(10000, "你放弃了行动", "txt");
                AF_public_setIcon(5, false);
            } else if (myIdentify == 7) {
                setMessageKill(10000, "你放弃了行动", "txt");
                AF_public_setIcon(4, false);
            }
        }

    }

    private ImageView mKill_giveup;


    private int myIdentify;//我的身份
    private int myCoin;


}
