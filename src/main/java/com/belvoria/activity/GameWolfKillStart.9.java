package com.belvoria.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.tencent.gcloud.voice.IGCloudVoiceNotify;
import com.belvoria.R;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.GameFragmentGoRoom;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.widget.dialog.Voice_qiehuan_Dialog;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GameWolfKillStart extends AppCompatActivity implements View.OnClickListener {
    private SocketClient mSocketClient;
    Voice_qiehuan_Dialog voice_qiehuan_dialog;
    private String mToken;
    private String roomId;
    private RelativeLayout mGift_rl;
    boolean isbuyuser = false;
    private TextView mTv_kill_daojishi;

    private HashMap<Integer, Integer> soundMap;
    private SoundPool mSoundPool;

    private Boolean room = false;
    long gameactid = 0;
    private boolean gameIsBegin = false;
    private int gameType;
    private Boolean isstate = false;
    /**
     * Music plays only when the activity is in the foreground, isOpenBG is true and openMusic is
     * true; every other path stops the player and keeps its position in mCurrentPosition.
     */
    public void setGameBg(boolean openMusic) {
        if(isHouTai){
            if(bgmPlayerBG!=null){
                // Going to the background saves the playback offset and stops the player, so a
                // later start can resume from the same point.
                mCurrentPosition = bgmPlayerBG.getCurrentPosition(); //获取音乐播放的当前位置
                bgmPlayerBG.stop(); //停止播放音乐
            }
        }else{
            //后台音乐播放
            if(isOpenBG){

                if(openMusic) {
                    if (bgmPlayerBG != null) {
                        bgmPlayerBG.release();
                        // The old player is released and a fresh one created because a stopped
                        // MediaPlayer cannot be started again without a prepare; seekTo restores
                        // the offset saved when it was stopped.
                        bgmPlayerBG = MediaPlayer.create(this, R.raw.bibi_night_bgm);
                        bgmPlayerBG.seekTo(mCurrentPosition);
                        bgmPlayerBG.start();
                        bgmPlayerBG.setVolume(0.5f, 0.5f);
                        bgmPlayerBG.setLooping(true);
                    } else {
                        bgmPlayerBG = MediaPlayer.create(this, R.raw.bibi_night_bgm);
                        bgmPlayerBG.seekTo(mCurrentPosition);
                        bgmPlayerBG.start();
                        bgmPlayerBG.setVolume(0.5f, 0.5f);
                        bgmPlayerBG.setLooping(true);
                    }
                }else{
                    if(bgmPlayerBG!=null){
                        mCurrentPosition = bgmPlayerBG.getCurrentPosition(); //获取音乐播放的当前位置
                        bgmPlayerBG.stop(); //停止播放音乐
                    }
                }
            }else{
                if(bgmPlayerBG!=null){
                    mCurrentPosition = bgmPlayerBG.getCurrentPosition(); //获取音乐播放的当前位置
                    bgmPlayerBG.stop(); //停止播放音乐
                }
            }
        }
    }




    @Override
    protected void onPause() {
        super.onPause();
        // The engine is static and may not be created yet, so the null check guards the mic and
        // speaker calls.
        if(engine!=null){
            engine.CloseMic();
            engine.CloseSpeaker();
        }
        // isHouTai must be set before setGameBg so that the background branch stops the music
        // instead of restarting it.
        isHouTai = true;
        setGameBg(musicBgOpen);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before setGameBg so the foreground branch can restart the music.
        isHouTai = false;
        if(engine!=null) {
            engine.OpenSpeaker();
        }
        setGameBg(musicBgOpen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlike onPause and onResume, this call has no null check on engine.
        engine.QuitRoom(_roomName, 10000);

        if (mSocketClient != null) {
            // roomId is parsed as a long here, so it must hold a numeric string when a socket
            // client exists.
            JSONObject obj = PacketBuilder.buildRoomTypePacket(Long.valueOf(roomId).longValue(), gameType );
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, obj);
        }

        // The saved room id is reset only if the game never began or meIsGZ is true; otherwise it
        // stays so the room can be found again. act_id is reset only when gameactid was set.
        if(!gameIsBegin || meIsGZ){
            SpUtil.getPreferences().edit().putLong("game_rooid", 0).commit();
            if(gameactid!=0)
                SpUtil.getPreferences().edit().putInt("act_id", 0).commit();
        }

        // Setting exit makes SoundLoadThread stop loading at its next iteration.
        exit = true;

        // removeCallbacks runs before the null check below, so mHandlerTimer must still be
        // non-null at this point.
        mHandlerTimer.removeCallbacks(mRunnable);
        if (mHandlerTimer != null) {
            mHandlerTimer = null;
        }

        if (mRunnable != null) {
            mRunnable = null;
        }

        if (mSoundPool != null) {
            mSoundPool.release();
        }

        EventBus.a().b(this);
        ActivityStack.getInstance().removeActivity(this);
    }
    private boolean meIsGZ = false;

    /**
     * 播放互动提示语音
     */
    public void WarningMusic(int resid) {
        if (!isHouTai){
            if (musicEffectOpen){
                mSoundPool.play(soundMap.get(resid), 1, 1, 1, 0, 1f);
            }
        }
    }

    /**
     * b is true to follow the room and false to unfollow it; isstate changes only after the
     * request succeeds. A failure leaves it unchanged.
     */
    private void roomguanzhu(final boolean b){
        ApiRequests.attendRoom(
                mToken, String.valueOf(roomId), b)
                .execute(new RequestCallback<BaseResult>() {
                    @Override
                    public void onRequestSuccess(BaseResult result) {
                        if (b) {
                            PromptUtils.showToast("关注成功~", Toast.LENGTH_LONG);
                            isstate = true;
                        } else {
                            PromptUtils.showToast("取消关注~", Toast.LENGTH_LONG);
                            isstate = false;
                        }


                    }

                    @Override
                    public void onRequestFailure(BaseResult result) {
                    }
                });
    }

    /**
     * Returns the display name for type and, as a side effect, either opens a confirm dialog or
     * starts the target screen. When isbuyuser is true this activity finishes and null is
     * returned. An unlisted type returns null, yet newType is still set.
     */
    private String getGameName(final int type){
        String f = null;
        switch (type){
            case 132:
                if (isbuyuser){
                    finish();
                }else {
                    f = "吹牛";
                    voice_qiehuan_dialog = new Voice_qiehuan_Dialog(this);
                    voice_qiehuan_dialog.setContent("是否跳转" + f);
                    voice_qiehuan_dialog.setCheckButtonOnclick(new Voice_qiehuan_Dialog.CheckButtonOnclick() {
                        @Override
                        public void onClickqueren() {
                            voice_qiehuan_dialog.dismiss();
                            // roomId is parsed as an int here, so a numeric id larger than
                            // Integer.MAX_VALUE throws.
                            intoCattleRoom(Integer.valueOf(""+roomId));
                        }

                        @Override
                        public void onClickquxiao() {
                            voice_qiehuan_dialog.dismiss();
                            finish();
                        }
                    });
                }
                break;
            case 144:
                if (isbuyuser){
                    finish();
                }else {
                    f = "语音聊天室";
                    Intent intent = new Intent(this, VoiceRoomActivity.class);
                    intent.putExtra("roomId", String.valueOf(roomId));
                    startActivity(intent);
                    SpUtil.getPreferences().edit().putInt("game_typeid",type).commit();
                    finish();
                }
                break;
            case 137:
            case 136:
            case 138:
                if (isbuyuser){
                    finish();
                }else {
                    // The three wolf-kill types differ only in their label; confirming reopens
                    // this same activity with room=true.
                    if (type==137){
                        f = "狼人杀(6人场)";
                    }else if (type==136){
                        f = "狼人杀(12人场)";
                    }else if (type==138){
                        f = "狼人杀(9人场)";
                    }
                    voice_qiehuan_dialog = new Voice_qiehuan_Dialog(this);
                    voice_qiehuan_dialog.setContent("是否跳转" + f);
                    voice_qiehuan_dialog.setCheckButtonOnclick(new Voice_qiehuan_Dialog.CheckButtonOnclick() {
                        @Override
                        public void onClickqueren() {
                            voice_qiehuan_dialog.dismiss();
                            Intent intent;
                            intent = new Intent(GameWolfKillStart.this, GameWolfKillStart.class);
                            intent.putExtra("roomId", roomId);
                            intent.putExtra("room", true);
                            startActivity(intent);
                            // game_typeid is stored before finish so the newly started screen can
                            // read which game was chosen.
                            SpUtil.getPreferences().edit().putInt("game_typeid",type
                            ).commit();
                            finish();
                        }

                        @Override
                        public void onClickquxiao() {
                            voice_qiehuan_dialog.dismiss();
                            finish();
                        }
                    });
                }
                break;
            case 130:
            case 131:
                if (isbuyuser){
                    finish();
                }else {
                    if (type==131){
                        f = "你画我猜";
                    }else if (type==130){
                        f = "谁是卧底";
                    }
                    voice_qiehuan_dialog = new Voice_qiehuan_Dialog(this);
                    voice_qiehuan_dialog.setContent("是否跳转" + f);
                    voice_qiehuan_dialog.setCheckButtonOnclick(new Voice_qiehuan_Dialog.CheckButtonOnclick() {
                        @Override
                        public void onClickqueren() {
                            voice_qiehuan_dialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putString("roomId", String.valueOf(roomId));
                            ActivityNavigator.startActivity(GameWolfKillStart.this,
                                    GameReadyPrivateRoom.class,
                                    bundle);
                            SpUtil.getPreferences().edit().putInt("game_typeid",type).commit();
                            finish();
                        }

                        @Override
                        public void onClickquxiao() {
                            voice_qiehuan_dialog.dismiss();
                            finish();
                        }
                    });
                }
        }
        newType = true;
        return f;
    }

    public void intoCattleRoom(final int cattleRoomId) {
        // The access token is read straight from preferences, not from mToken.
        ApiRequests.enterGameRoom(SpUtil.getPreferences().getString("access_token_key", null), Long.valueOf(cattleRoomId).longValue())
                .execute(new RequestCallback() {
                    @Override
                    public void onRequestFailure(BaseResult result) {
                        handleFailure((GameFragmentGoRoom) result);
                    }

                    @Override
                    public void onRequestSuccess(BaseResult result) {
                        handleSuccess((GameFragmentGoRoom) result);
                    }

                    public void handleSuccess(GameFragmentGoRoom room) {
                        if (room.getCode() == 0) {
                            GameFragmentGoRoom.GameInRoomData gameInRoomData = room.getGameInRoomData();
                            // 只能进入尚未开局的吹牛房间
                            if (gameInRoomData.getGameType() == 132 && gameInRoomData.getState() == 1) {
                                Intent intent = new Intent(GameWolfKillStart.this, GameReadyPrivateRoom.class);
                                intent.putExtra("roomId", String.valueOf(cattleRoomId));
                                startActivity(intent);
                                SpUtil.getPreferences().edit().putInt("game_typeid", room.getGameInRoomData().getGameType()).commit();
                                finish();
                            } else {
                                PromptUtils.showToast("吹牛游戏已开局,中途不能进入哦！", Toast.LENGTH_SHORT);
                            }
                        }
                    }

                    public void handleFailure(GameFragmentGoRoom room) {
                    }
                });
    }

    /**
     * Once a gift animation ends, this plays the sound for giftId (8 and 9 also swap in their
     * "down" image), then removes the view from mGift_rl one second later.
     */
    public class GiftAnimEndListener extends AnimatorListenerAdapter {
        private long giftId;
        private ImageView giftView;

        public GiftAnimEndListener(long id, ImageView v) {
            super();
            giftId = id;
            giftView = v;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            if (giftId == 8) {
                WarningMusic(16);
                giftView.setImageResource(R.drawable.gift_wen_down);
            } else if (giftId == 9) {
                WarningMusic(15);
                giftView.setImageResource(R.drawable.gift_tuoxie_down);
            } else if (giftId == 6 || giftId == 7) {
                WarningMusic(14);
            }
            handler_gift.postDelayed(new Runnable() {
                public void run() {
                    mGift_rl.removeView(giftView);
                }
            }, 1000);
        }
    }

    private MediaPlayer bgmPlayerBG;
    Handler handler_gift = new Handler();
    boolean isOpenBG = false;
    private boolean isHouTai = false;
    private int mCurrentPosition = 0;
    Boolean musicEffectOpen = true;
    Boolean musicBgOpen = true;
    boolean newType = false;
    private boolean exit = false;
    private Handler mHandlerTimer = new Handler();

    public static class PlaceholderFragment extends Fragment {

        /**
         * A static nested class cannot see instance fields, so it reaches engine and
         * _logTV_OffLine through the static fields of the outer class.
         */
        static class GCloudNotifyListener implements IGCloudVoiceNotify {
            public final String tag ;
            GCloudNotifyListener(){
                tag = "GCloudVoiceNotify";
            }
            @Override
            public void OnJoinRoom(int i, String s, int i1) {
                Log.i(tag, "OnJoinRoom CallBack code=" + i + " roomname:" + s + " memberID:" + i1);
                engine.OpenSpeaker();
            }

            @Override
            public void OnStatusUpdate(int i, String s, int i1) {
                Log.i(tag, "OnStatusUpdate CallBack code=" + i + " roomname:" + s + " memberID:" + i1);
            }

            @Override
            public void OnQuitRoom(int i, String s) {
                Log.i(tag, "OnQuitRoom CallBack code=" + i + " roomname:" + s);
                engine.CloseSpeaker();
            }

            @Override
            public void OnMemberVoice(int[] ints, int count) {
                Log.i(tag, "OnMemberVoice CallBack count:" + count);
                String temp = "OnMemberVoice Callback ";
                for (int i = 0; i < count; i++) {
                    // ints holds count pairs laid out as memberid, state. With count 2 the array
                    // is {id0, st0, id1, st1}, so it needs at least 2*count entries.
                    temp = temp + " memberid:" + ints[i * 2];
                    temp = temp + " state:" + ints[i * 2 + 1];
                }
            }

            @Override
            public void OnUploadFile(int i, String s, String s1) {

                Log.i(tag, "OnUploadFile CallBack code=" + i + " filePath:" + s + " fileID:" + s1);
                _fileID = s1;
                // _logTV_OffLine starts as null, so these callbacks throw unless it has been
                // assigned first.
                _logTV_OffLine.setText("OnUploadFile CallBack code=" + i + " filePath:" + s + " fileID:" + s1);
            }

            @Override
            public void OnDownloadFile(int i, String s, String s1) {
                Log.i(tag, "OnDownloadFile CallBack code=" + i + " filePath:" + s + " fileID:" + s1);
                _logTV_OffLine.setText("OnDownloadFile CallBack code=" + i + " filePath:" + s + " fileID:" + s1);
            }

            @Override
            public void OnPlayRecordedFile(int i, String s) {
                Log.i(tag, "OnPlayRecordedFile CallBack code=" + i + " filePath:" + s);
                _logTV_OffLine.setText("OnPlayRecordedFile CallBack code=" + i + " filePath:" + s);
            }

            @Override
            public void OnApplyMessageKey(int i) {
                Log.i(tag, "OnApplyMessageKey CallBack code=" + i);
                _logTV_OffLine.setText("OnApplyMessageKey CallBack code=" + i);
            }

            @Override
            public void OnSpeechToText(int i, String s, String s1) {
                Log.i(tag, "OnSpeechToText CallBack code=" + i + " fileID:" + s + " result:" + s1);
                _logTV_OffLine.setText("OnSpeechToText CallBack code=" + i + " fileID:" + s + " result:" + s1);
            }

            @Override
            public void OnRecording(char[] chars, int i) {
                Log.i(tag, "OnRecording CallBack  nDataLength:" + i);
            }

            @Override
            public void OnStreamSpeechToText(int i, int i1, String s) {
                Log.i(tag, "OnStreamSpeechToText CallBack  result:" + s);
            }
        }

    }

    private static String _fileID;
    private static TextView _logTV_OffLine = null;
    private static GCloudVoiceEngine engine = null;
    private static String _roomName = "cz-test";

    class KillCountDownTimer extends CountDownTimer {
        public KillCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);   //第一个参数表示总时间，第二个参数表示间隔时间。
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds padded to two digits: 15500 ms shows "15" and 7200 ms shows
            // "07". Integer division rounds down, so the final second shows "00".
            if ((millisUntilFinished/1000) > 9){
                mTv_kill_daojishi.setText((millisUntilFinished/1000)+"");
            }else{
                mTv_kill_daojishi.setText("0"+(millisUntilFinished/1000));
            }
        }
        @Override
        public void onFinish() {
            mTv_kill_daojishi.setText("00");
            // Calling cancel after the last tick does nothing harmful, since the timer has already
            // finished.
            cancel();
        }
    }

    public class SoundLoadThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Sounds are loaded off the UI thread and keyed from 1 upward, so musicStr[0] maps to
            // key 1. Keys are filled in order, and WarningMusic can run before a key is present.
            for (int i = 0; i < musicStr.length; i++) {
                if(exit)
                    break;
                String path = GameResourceUtils.getLrsSoundPath(musicStr[i],150);
                Log.e("==GameWolfKillStart==","run: path == musicPath");
                // SoundPool.load returns a sample id before decoding is complete, so a play right
                // after can be silent.
                soundMap.put(i+1, mSoundPool.load(path, 1));
            }
        }
    }


}
