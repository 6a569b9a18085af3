/*
 * Runs the two-player battle mini game screen. It joins a game room over the shared socket client
 * and a GCloud voice team room, then redraws both fighters, the teacher figures, the scores and
 * the round timer from server events delivered through EventBus. getBattleMessage events drive
 * play through codes 260 to 266, BattleBean events switch the microphone icons, and a RoomActors
 * event seats the two players. Seating fixes operationleft and operationright, the uids used as
 * keys into the score maps and into the state map read by fazhan. Local taps on the hit buttons
 * send packets and animate at once, while leftaction and rightaction switch which pose view of
 * each side is visible, tracked by indexleft and inderight. Short CountDownTimers return the
 * fighters to a resting pose, and at game end a result dialog either leads to MoregameActivity
 * after three seconds or captures the screen, appends a code image and saves or shares it.
 */
package com.belvoria.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.tencent.gcloud.voice.IGCloudVoiceNotify;
import com.belvoria.R;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.api.PacketBuilder;
import com.belvoria.lib.config.Enums;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.RoomActors;
import com.belvoria.lib.socket.PacketSender;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.utils.VoicePollTask;
import com.belvoria.lib.widget.animation.BattleBeautyNumberView;
import com.belvoria.lib.widget.dialog.WaitDialog;
import com.belvoria.widget.helper.dialog.BattleEndDialog;
import com.belvoria.widget.popwindow.GameBattleSharePopupWindow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class BigBattleGameActivity extends AppCompatActivity implements
        View.OnClickListener, Animation.AnimationListener{
    private LinearLayout mBattle_ll_bg;
    private ImageView mBattle_chair;
    private ImageView left_mai_image, left_jiao_huo, left_quan_huo;
    private LinearLayout lin_leftdongzuo, lin_rightdongzuo;
    private TextView left_anim;
    private TextView right_anim;
    private ImageView right_jiao_huo, right_quan_huo;
    private ImageView right_mai_image , mai_kaiguan;
    private ImageView one_hing, two_hing;
    private RelativeLayout rel_one_bg, rel_two_bg;
    private ImageView hit_left_button, hit_right_button;
    private ImageView left_jiantou;
    private ImageView right_jiantou;
    private ImageView battle_back_image;
    private ImageView action_right, action_left;
    private ImageView action_left_men_quan, action_left_men_jiao;
    private ImageView action_left_women_quan, action_left_women_jiao, action_left_men_ai_quan, action_left_men_ai_jiao;
    private ImageView action_left_women_ai_quan, action_left_women_ai_jiao, action_left_men_zhan, action_left_women_zhan;
    private ImageView action_left_men_zuo, action_left_women_zuo, action_left_men_chaofeng_up, action_left_men_chaofeng_down;
    private ImageView action_left_women_chaofeng_up , action_left_women_chaofeng_down,action_right_men_quan,action_right_men_jiao;
    private ImageView action_right_women_quan,action_right_women_jiao,action_right_men_ai_quan,action_right_men_ai_jiao;
    private ImageView action_right_women_ai_quan, action_right_women_ai_jiao,action_right_men_zhan,action_right_women_zhan;
    private ImageView action_right_men_zuo,action_right_women_zuo ,action_right_men_chaofeng_up,action_right_men_chaofeng_down;
    private ImageView action_right_women_chaofeng_up, action_right_women_chaofeng_down;
    private LinearLayout lin_leftclassbegin, lin_rightclassbegin;
    private ImageView left_ling, right_ling;
    private ImageView battle_wait_teacher;
    private TextView left_count, right_count;
    private BattleBeautyNumberView numberView;
    private ImageView battle_teacher, left_jiaodao, right_jiaodao, buttom_bg;
    /**
     * Becomes true when the share button of the end dialog is tapped; onPause then finishes the
     * activity as soon as the screen loses focus to the share target.
     */
    boolean isshared = false;

    /**
     * Returning false here tells Android not to display the options menu, so this screen never
     * shows one.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    private SocketClient mSocketClient;
    private String roomId;
    String myuid;
    private SoundPool mSoundPool;
    Long uid;
    private GameBattleSharePopupWindow mGameDrawSharePopupWindow;
    /**
     * Winner and loser uids and scores are copied from the code 263 event; the uid and score pair
     * are later forwarded as string extras to MoregameActivity.
     */
    long winUid = 0;
    long loserUid = 0;
    int winsocre = 0;
    int losetsocre = 0;
    /**
     * Attack kind for this player's next own tap: 1 and 2 alternate on every accepted tap, and the
     * value sent in the way packet is the one read before the toggle.
     */
    int way = 1;
    /**
     * Indices into listleft and listright of the pose view each side currently shows, so
     * leftaction and rightaction can hide it before showing the next one; both start at 0, the
     * first list entry.
     */
    int indexleft = 0;
    int inderight = 0;
    /**
     * Scores copied from the most recent code 264 event and handed to BattleEndDialog; code 265
     * updates only the text views, not these fields.
     */
    int leftcount = 0;
    int rightcount = 0;
    /**
     * Set to true by the share button; while true, gameoverTimerteacher does not dismiss the
     * dialog or move on to MoregameActivity.
     */
    Boolean caozuo = false;
    Bitmap leftbitmap;
    Bitmap rightbitmap;


    private RoundCountDownTimer resultCountTimer;

    TranslateAnimation animation1, animation2, animation3,animation4,animationjiantou;
    RotateAnimation animationling;

    private BaseApplication mBaseApplication;
    WaitDialog gameWaitDialog;
    /**
     * Hit button mode: 1 sends a way packet and plays an attack, while 2, set by fazhan, makes
     * either button send the code 265 packet instead and picks the dese button images in the touch
     * listeners.
     */
    int clickType = 1;

    /**
     * Round clock for the number view: setRoomTime creates one per round, with a one second tick.
     */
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
            // Whole seconds are shown by integer division, so a remaining 59 999 ms displays 59
            // and 999 ms displays 0.
            numberView.setNumber((int) (millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Also called directly when the game ends, so the view reads 0 even though the timer
            // was cancelled early.
            numberView.setNumber(0);
        }
    }

    int[] pic1 = {R.drawable.battle_add1, R.drawable.battle_add2,
            R.drawable.battle_add3, R.drawable.battle_add4, R.drawable.battle_add5};
    int[] pic2 = {R.drawable.battle_jian1, R.drawable.battle_jian2,
            R.drawable.battle_jian3, R.drawable.battle_jian4, R.drawable.battle_jian5};
    /**
     * Server state of each seated actor, filled by fazhan; state 3 suppresses that side's attack
     * poses in leftaction and rightaction and blocks its own hit taps, while 4 enables the taunt
     * poses in code 265.
     */
    int actorsleft = 0;
    int actorsright = 0;
    int limitteacher = 0;
    RoomActors.RoomActor left = null;
    RoomActors.RoomActor right = null;
    /**
     * 1 for a male seat and 2 otherwise, set in setInfomessage; every pose choice picks the odd
     * men type or the following women type from this value.
     */
    int leftsex = 1;
    int rightsex = 1;
    /**
     * Microphone toggle state for this player: true while the mic and speaker are open.
     */
    boolean kaiguan = true;
    /**
     * Message type used for in-game packets such as hits; the same value is sent as the gameid
     * extra to MoregameActivity.
     */
    int gameType = 140;
    /**
     * Maps 1 to 7 onto SoundPool load ids in the order of the soundName array in onCreate, so key
     * 1 is battle_quan and key 7 is battle_loser.
     */
    private HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
    /**
     * Which side this player sits on, "left" or "right", as decided in setInfomessage; it selects
     * whose button is shown and which side the opponent's hits animate on.
     */
    String myseat = "left";

    List<RoomActors.RoomActor> schoolWarActorsList = new ArrayList<>();
    int sex = 1;
    int hersex  = 1;
    /**
     * Pose views of each side in a fixed order that leftaction and rightaction address by type
     * minus one; the last entry is the default action view, which those methods hide but never
     * show.
     */
    List<ImageView> listleft,listright;
    private Handler mHandlerTimer = new Handler();
    /**
     * Posted from onCreate with a 3000 ms delay.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            battle_back_image.setVisibility(View.VISIBLE);
        }
    };

    static {
        // The native voice library must be loaded when the class is initialised, before onCreate
        // calls into GCloudVoiceEngine.
        System.loadLibrary("GCloudVoice");
    }

    /**
     * Main game event handler, keyed by the shId code of each server message; each case updates
     * views and state in place, and several cases break out early when throttled.
     */
    @Subscribe
    public void ServicetoGameReadyEventBus(MessageResult.getBattleMessage gameReadyBean) {
        switch (gameReadyBean.getShId()) {
            case 260:
                // The wait dialog shown in onCreate stays up until the first code 260 event
                // arrives.
                if (gameWaitDialog != null){
                    gameWaitDialog.dismissDialog();
                }
                // A new round clears both actor states and returns the hit buttons to attack mode
                // before any pose is drawn.
                actorsleft = 0;
                actorsright = 0;
                clickType = 1;
                animationjiantou.cancel();
                animationling.cancel();
                battle_wait_teacher.setVisibility(View.GONE);
                lin_leftclassbegin.setVisibility(View.GONE);
                lin_rightclassbegin.setVisibility(View.GONE);
                battle_teacher.setVisibility(View.VISIBLE);
                GameResourceUtils.setLrsImage(battle_teacher, "littlegame_teacher_def_xie", 151);
                // The extra time arrives in seconds; for example 60 becomes a 60 000 ms round
                // clock ticking once per second.
                setRoomTime(gameReadyBean.getExtraTime() * 1000);
                // The actors map must hold this player's uid, since the cast unboxes its value;
                // only state 2 seats both fighters in the resting pose and shows this player's hit
                // button.
                if ((int) gameReadyBean.getActors().get(Long.valueOf(myuid)) == 2) {
                    if (leftsex == 1) {
                        leftaction(5);
                    }else{
                        leftaction(6);
                    }
                    if (rightsex == 1) {
                        rightaction(5);
                    }else{
                        rightaction(6);
                    }
                    // Each player sees only their own side's button: red on the left seat, blue on
                    // the right.
                    if (String.valueOf(left.getUid()).equals(myuid)) {
                        hit_left_button.setVisibility(View.VISIBLE);
                        GameResourceUtils.setLrsImage(hit_left_button, "littlegame_red_button", 151);
                    } else {
                        hit_right_button.setVisibility(View.VISIBLE);
                        GameResourceUtils.setLrsImage(hit_right_button, "littlegame_battle_blue_button", 151);
                    }
                }
                break;
            case 261:
                // turnBackMan picks the figure that turns: 1 the teacher, 2 and 3 the left or
                // right jiaodao turning, 4 and 5 the left or right jiaodao default image; other
                // values change no image.
                if (gameReadyBean.getTurnBackMan() == 1) {
                    GameResourceUtils.setLrsImage(battle_teacher, "littlegame_teacher_def_huitou", 151);
                } else if (gameReadyBean.getTurnBackMan() == 2) {
                    GameResourceUtils.setLrsImage(left_jiaodao, "littlegame_jiaodao_huitou_left", 151);
                    left_jiaodao.setVisibility(View.VISIBLE);
                } else if (gameReadyBean.getTurnBackMan() == 3) {
                    GameResourceUtils.setLrsImage(right_jiaodao, "littlegame_jiaodao_huitou_right", 151);
                    right_jiaodao.setVisibility(View.VISIBLE);
                } else if (gameReadyBean.getTurnBackMan() == 4) {
                    GameResourceUtils.setLrsImage(left_jiaodao, "littlegame_jiaodao_def_left", 151);
                    left_jiaodao.setVisibility(View.VISIBLE);
                } else if (gameReadyBean.getTurnBackMan() == 5) {
                    GameResourceUtils.setLrsImage(right_jiaodao, "littlegame_jiaodao_def_right", 151);
                    right_jiaodao.setVisibility(View.VISIBLE);
                }
                // countDownTimerteacher hides both jiaodao figures and resets the teacher and
                // poses 2000 ms later.
                limitteacher = gameReadyBean.getLimit();
                countDownTimerteacher.start();
                break;
            case 262:
                fazhan(gameReadyBean);
                break;
            case 263:
                // End type 1 and 4 show a toast; type 2 and any other value end the game silently.
                if (gameReadyBean.getEndType() == 1) {
                    PromptUtils.showToast("对方退出", Toast.LENGTH_LONG);
                } else if (gameReadyBean.getEndType() == 2) {
                } else if (gameReadyBean.getEndType() == 4) {
                    PromptUtils.showToast("游戏未开始退出", Toast.LENGTH_LONG);
                }
                if (resultCountTimer != null) {
                    // The countdown is stopped and the displayed number is forced to 0 here.
                    resultCountTimer.cancel();
                    resultCountTimer.onFinish();
                }
                winsocre = gameReadyBean.getWinScore();
                losetsocre = gameReadyBean.getLostScore();
                winUid = gameReadyBean.getWinner();
                loserUid = gameReadyBean.getLoser();
                String effect;
                // Sound key 7 (battle_loser) plays only for the loser; any other player, including
                // one who is neither uid, hears key 6 (battle_win).
                if (String.valueOf(gameReadyBean.getLoser()).equals(myuid)) {
                    effect = "loser";
                    mSoundPool.play(soundMap.get(7), 1, 1, 0, 0, 1);
                } else {
                    mSoundPool.play(soundMap.get(6), 1, 1, 0, 0, 1);
                    effect = "win";
                }
                String wintPoint = String.valueOf(gameReadyBean.getWinPoint());
                String loserPoint = String.valueOf(gameReadyBean.getLostPoint());
                String winScore = String.valueOf(gameReadyBean.getWinScore());
                String lostScore = String.valueOf(gameReadyBean.getLostScore());
                String winCoin = String.valueOf(gameReadyBean.getWinCoin());
                String lostCoin = String.valueOf(gameReadyBean.getLostCoin());
                String bgeffectwin;
                String bgeffectlose;
                String winer;
                String loser;
                // Effect names depend on the winner's side and each seat's sex; for example a male
                // left winner against a female right seat gives leftwintmen and rightloserwomen.
                if (String.valueOf(left.getUid()).equals(String.valueOf(gameReadyBean.getWinner()))) {
                    winer = left.getNickname();
                    loser = right.getNickname();
                    if (left.getSex() == 1) {
                        bgeffectwin = "leftwintmen";
                    } else {
                        bgeffectwin = "leftwinwomen";
                    }
                    if (right.getSex() == 1) {
                        bgeffectlose = "rightlosermen";
                    } else {
                        bgeffectlose = "rightloserwomen";
                    }
                } else {
                    winer = right.getNickname();
                    loser = left.getNickname();
                    if (left.getSex() == 1) {
                        bgeffectwin = "leflosertmen";
                    } else {
                        bgeffectwin = "leftloserwomen";
                    }
                    if (right.getSex() == 1)

                    {
                        bgeffectlose = "rightwinmen";
                    } else {
                        bgeffectlose = "rightwinwomen";
                    }
                }

                // The dialog receives both nicknames, points, scores, coins and the last displayed
                // counts; its save and share callbacks are wired just after gameoverTimerteacher
                // starts.
                BattleEndDialog battleEndDialog = new BattleEndDialog(this, effect, winer,
                        loser, wintPoint, loserPoint, bgeffectwin,
                        bgeffectlose, leftcount, rightcount, winScore, lostScore, winCoin, lostCoin,winUid,loserUid);
                // Three seconds later the game moves on to MoregameActivity unless the share
                // button has set caozuo first.
                gameoverTimerteacher.start();
                battleEndDialog
                        .setSaveFileListener(new BattleEndDialog.saveFileOnClick() {
                            @Override
                            public void onClick(View view) {
                                // Saving clears isShareFinishBitmap, so getLinearLayoutBitmap
                                // writes the capture to the gallery without opening the share
                                // popup.
                                isShareFinishBitmap = false;
                                getLinearLayoutBitmap(view);
                            }
                        });
                battleEndDialog
                        .setShareFriendsListener(new BattleEndDialog.sharFriendsOnClick() {
                            @Override
                            public void onClick(View view) {
                                // Sharing sets caozuo before capturing so the pending game-over
                                // timer no longer leaves the screen.
                                isshared = true;
                                caozuo = true;
                                isShareFinishBitmap = true;
                                getLinearLayoutBitmap(view);
                            }
                        });
                break;
            case 264:
                Random random = new Random();
                int a = random.nextInt(5);
                // The rising image appears on the side of the uid that scored, using animation1 on
                // the left and animation2 on the right; onAnimationEnd then clears both
                // containers.
                if (String.valueOf(left.getUid()).equals(String.valueOf(gameReadyBean.getUid()))) {
                    ImageView iamge = new ImageView(BigBattleGameActivity.this);
                    iamge.setImageResource(pic1[0]);
                    lin_leftdongzuo.addView(iamge);
                    iamge.setAnimation(animation1);
                    animation1.start();
                } else {
                    ImageView iamge = new ImageView(BigBattleGameActivity.this);
                    iamge.setImageResource(pic1[0]);
                    lin_rightdongzuo.addView(iamge);
                    iamge.setAnimation(animation2);
                    animation2.start();
                }
                // Scores are keyed by the seat uids as longs, so rightcount1 holds the left seat's
                // score and leftcount1 the right seat's, and both maps must contain those keys.
                int rightcount1 = (int) gameReadyBean.getScore().get((long)operationleft);
                int leftcount1 = (int) gameReadyBean.getScore().get((long)operationright);
                leftcount = rightcount1;
                rightcount = leftcount1;
                Log.e("count1",""+rightcount1);
                Log.e("count2",""+leftcount1);
                String leftText;
                // Scores are padded to three digits: 7 shows as 007, 42 as 042, and 123 or more is
                // shown as is.
                if (rightcount1 < 10) {
                    leftText = "00" + rightcount1;
                } else if (rightcount1 < 100) {
                    leftText = "0" + rightcount1;
                } else {
                    leftText = String.valueOf(rightcount1);
                }
                String righ;
                if (leftcount1 < 10) {
                    righ = "00" + leftcount1;
                } else if (leftcount1 < 100) {
                    righ = "0" + leftcount1;
                } else {
                    righ = String.valueOf(leftcount1);
                }

                left_count.setText(leftText);
                right_count.setText(righ);

                Log.e("roomData",""+gameReadyBean.getActors().toString());
                // Own hits are animated immediately in onClick, so only the opponent's hits are
                // replayed here, on the opponent's side.
                if (!String.valueOf(gameReadyBean.getUid()).equals(myuid)) {
                    if (myseat.equals("left")) {
                        long time = System.currentTimeMillis();
                        if (time - lastPauseTime3 >= 200) {//此处拦截多次点击，200毫秒内多次无效
                            lastPauseTime3 = time;
                        } else {
                            break;
                        /*点击太频繁*/
                        }
                        // Restarting countDownTimer returns both fighters to the resting pose
                        // about 16 ms later.
                        countDownTimer.start();

                        // Way 1 shows the right side's quan fire and attack pose 1 or 3 with the
                        // left side's reaction 7 or 9; any other way shows the jiao fire with 2 or
                        // 4 and reaction 8 or 10.
                        if (gameReadyBean.getWay() == 1) {
                            mSoundPool.play(soundMap.get(1), 1, 1, 0, 0, 1);
                            right_jiao_huo.setVisibility(View.GONE);
                            right_quan_huo.setVisibility(View.VISIBLE);
                            if (rightsex == 1) {
                                rightaction(1);
                            }else{
                                rightaction(3);
                            }
                            if (leftsex == 1) {
                                leftaction(7);
                            }else{
                                leftaction(9);
                            }
                        } else {
                            mSoundPool.play(soundMap.get(2), 1, 1, 0, 0, 1);
                            right_jiao_huo.setVisibility(View.VISIBLE);
                            right_quan_huo.setVisibility(View.GONE);
                            if (rightsex == 1) {
                                rightaction(2);
                            }else{
                                rightaction(4);
                            }
                            if  (leftsex == 1) {
                                leftaction(8);
                            }else{
                                leftaction(10);
                            }
                        }
                    } else {
                        long time = System.currentTimeMillis();
                        if (time - lastPauseTime4 >= 200) {//此处拦截多次点击，200毫秒内多次无效
                            lastPauseTime4 = time;
                        } else {
                            break;
                        /*点击太频繁*/
                        }
                        countDownTimer.start();
                        if (gameReadyBean.getWay() == 1) {
                            mSoundPool.play(soundMap.get(1), 1, 1, 0, 0, 1);
                            left_jiao_huo.setVisibility(View.GONE);
                            left_quan_huo.setVisibility(View.VISIBLE);
                            if (leftsex == 1) {
                                leftaction(1);
                            }else{
                                leftaction(3);
                            }
                            if (rightsex == 1) {
                                rightaction(7);
                            }else{
                                rightaction(9);
                            }
                        } else {
                            mSoundPool.play(soundMap.get(2), 1, 1, 0, 0, 1);
                            left_jiao_huo.setVisibility(View.VISIBLE);
                            left_quan_huo.setVisibility(View.GONE);
                            if (leftsex == 1) {
                                leftaction(2);
                            }else{
                                leftaction(4);
                            }
                            if (rightsex == 1) {
                                rightaction(8);
                            }else{
                                rightaction(10);
                            }
                        }
                    }
                }
                break;
            case 265:
                long time2 = System.currentTimeMillis();
                // lastPauseTime5 is refreshed on every event, so the taunt sound needs an 800 ms
                // gap: events at 0, 500 and 1000 ms play it only at 0, since each later gap is 500
                // ms.
                if (time2 - lastPauseTime5 > 800) {
                    mSoundPool.play(soundMap.get(5), 1, 1, 0, 0, 1);
                }
                lastPauseTime5 = time2;
                Random random2 = new Random();
                int a2 = random2.nextInt(5);
                // Score text is updated the same way as in code 264, but leftcount and rightcount
                // keep their earlier values.
                int rightcount2 = (int) gameReadyBean.getScore().get((long)operationleft);
                int leftcount2 = (int) gameReadyBean.getScore().get((long)operationright);
                Log.e("count1",""+rightcount2);
                Log.e("count2",""+leftcount2);
                String left2;
                if (rightcount2 < 10) {
                    left2 = "00" + rightcount2;
                } else if (rightcount2 < 100) {
                    left2 = "0" + rightcount2;
                } else {
                    left2 = String.valueOf(rightcount2);
                }
                String righ2;
                if (leftcount2 < 10) {
                    righ2 = "00" + leftcount2;
                } else if (leftcount2 < 100) {
                    righ2 = "0" + leftcount2;
                } else {
                    righ2 = String.valueOf(leftcount2);
                }

                left_count.setText(left2);
                right_count.setText(righ2);


                // Random 0 or 1 choosing between the two taunt poses; 1 picks the up pose and 0
                // the down pose.
                int a3 = new Random().nextInt(2);

                // A taunt from the left seat floats its image on the right container with
                // animation3, and a taunt from any other uid floats on the left container with
                // animation4.
                if (String.valueOf(left.getUid()).equals(String.valueOf(gameReadyBean.getUid()))) {
                    ImageView iamge = new ImageView(BigBattleGameActivity.this);
                    iamge.setImageResource(pic2[0]);
                    lin_rightdongzuo.addView(iamge);
                    iamge.setAnimation(animation3);
                    animation3.start();
                    // The taunt pose is drawn only when the taunting side's state is 4; the state
                    // map must contain that uid.
                    if ((int) gameReadyBean.getActors().get(Long.valueOf(left.getUid())) == 4) {
                        Log.e("111","自己在左侧嘲讽"+leftsex);
                        if (leftsex == 1) {
                            if (a3 == 1){
                                leftaction(13);
                            }else{
                                leftaction(14);
                            }
                        }else{
                            if (a3 == 1){
                                leftaction(15);
                            }else{
                                leftaction(16);
                            }
                        }
                    }
                } else {

                    ImageView iamge = new ImageView(BigBattleGameActivity.this);
                    iamge.setImageResource(pic2[0]);
                    lin_leftdongzuo.addView(iamge);
                    iamge.setAnimation(animation4);
                    animation4.start();
                    if ((int) gameReadyBean.getActors().get(Long.valueOf(right.getUid())) == 4) {
                        Log.e("111","自己在又侧嘲讽" +rightsex);
                        if (rightsex == 1) {
                            if (a3 == 1){
                                rightaction(13);
                            }else{
                                rightaction(14);
                            }
                        }else{
                            if (a3 == 1){
                                rightaction(15);
                            }else{
                                rightaction(16);
                            }
                        }
                    }
                }
                break;
            case 266:
                // fazhan runs first so actor states and buttons are updated before the stand sound
                // and teacher image; the same 800 ms rule as code 265 applies to the stand sound
                // through lastPauseTime6.
                fazhan(gameReadyBean);
                long time3 = System.currentTimeMillis();
                if (time3-lastPauseTime6>800) {
                    mSoundPool.play(soundMap.get(4), 1, 1, 0, 0, 1);
                }
                lastPauseTime6 = time3;
                // Teacher 1 is the main teacher, while 2 and 3 show the left or right jiaodao
                // standing; other values leave the figures unchanged.
                if (gameReadyBean.getTeacher() == 1L) {
                    GameResourceUtils.setLrsImage(battle_teacher, "littlegame_teacher_def_zhan", 151);
                } else if (gameReadyBean.getTeacher() == 2L) {
                    GameResourceUtils.setLrsImage(left_jiaodao, "littlegame_jiaodao_zhanqi_left", 151);
                    left_jiaodao.setVisibility(View.VISIBLE);
                } else if (gameReadyBean.getTeacher() == 3L) {
                    GameResourceUtils.setLrsImage(right_jiaodao, "littlegame_jiaodao_zhanqi_right", 151);
                    right_jiaodao.setVisibility(View.VISIBLE);
                }
                // Both hit buttons are hidden at this point, undoing the buttons fazhan may have
                // just shown.
                hit_left_button.setVisibility(View.GONE);
                hit_right_button.setVisibility(View.GONE);
                limitteacher = gameReadyBean.getLimit();
                break;

        }


    }

    /**
     * One-shot 16 ms timer restarted after every hit; when it finishes it clears all four fire
     * images and puts each side not in state 3 back in resting pose 5 or 6.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(16, 16) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            left_quan_huo.setVisibility(View.GONE);
            left_jiao_huo.setVisibility(View.GONE);
            right_quan_huo.setVisibility(View.GONE);
            right_jiao_huo.setVisibility(View.GONE);
            if (leftsex == 1) {
                if (actorsleft != 3) {
                    leftaction(5);
                }
            } else {
                if (actorsleft != 3) {
                    leftaction(6);
                }
            }
            if (rightsex == 1) {
                if (actorsright != 3){
                    rightaction(5);
                }
            }else{
                if (actorsright != 3){
                    rightaction(6);
                }
            }
        }
    };

    /**
     * Two-second timer started by codes 261, 262 and 266 through fazhan; when it finishes it hides
     * both jiaodao figures, restores the teacher image and rests each side not in state 3.
     */
    public CountDownTimer countDownTimerteacher = new CountDownTimer(2000, 2000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            left_jiaodao.setVisibility(View.GONE);
            right_jiaodao.setVisibility(View.GONE);
            GameResourceUtils.setLrsImage(battle_teacher, "littlegame_teacher_def_xie", 151);
            if (leftsex == 1) {
                if (actorsleft != 3) {
                    leftaction(5);
                }
            } else {
                if (actorsleft != 3) {
                    leftaction(6);
                }
            }
            if (rightsex == 1) {
                if (actorsright != 3){
                    rightaction(5);
                }
            }else{
                if (actorsright != 3){
                    rightaction(6);
                }
            }
        }
    };

    private boolean isShareFinishBitmap = false;
    /**
     * Three-second timer started at game end; cancelled in onDestroy.
     */
    public CountDownTimer gameoverTimerteacher = new CountDownTimer(3000, 3000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Only when no share was requested does it close the end dialog and open
            // MoregameActivity with both players and the result as string extras, then finish this
            // screen.
            if (caozuo == false) {
                BattleEndDialog.dismissDialog();
                Intent intent = new Intent();
                intent.putExtra("leftuid", "" + left.getUid());
                intent.putExtra("leftname", "" + left.getNickname());
                intent.putExtra("leftimage", "" + left.getAvatar());
                intent.putExtra("rightuid", "" + right.getUid());
                intent.putExtra("rightname", "" + right.getNickname());
                intent.putExtra("rightimage", "" + right.getAvatar());
                intent.putExtra("winuid", "" + winUid);
                intent.putExtra("winsocre", "" + winsocre);
                intent.putExtra("losetsocre", "" + losetsocre);
                intent.putExtra("gameid", "140");
                intent.setClass(BigBattleGameActivity.this, MoregameActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };

    /**
     * Sets up the screen in order: voice engine, full screen layout, wait dialog, EventBus, the
     * room request, views, sounds and animations.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine is given the application context and this activity before setRoomInfo
        // configures it.
        GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);

        // Full screen is requested only on KitKat (API 19) and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_big_battle);
        getSupportActionBar().hide();

        gameWaitDialog = new WaitDialog(this);
        gameWaitDialog.show();
        EventBus.getDefault().register(this);

        ActivityStack.getInstance().addActivity(this);

        // This player's uid as a string; the code compares it with seat uids by string equality
        // throughout.
        myuid = String.valueOf(UserUtils.getUserId());

        mBaseApplication = BaseApplication.getApplication();
        mSocketClient = mBaseApplication.getClient();
        // 3秒后显示返回按钮
        mHandlerTimer.postDelayed(mRunnable, 3000);
        roomId = getIntent().getStringExtra("roomId");

        // _roomName is static and must be set from roomId before setRoomInfo joins the voice room
        // with it.
        _roomName = String.valueOf(roomId);

        // Sends the room enter request; the seating arrives later as a RoomActors event handled by
        // ServicetoGameBegin_new.
        needRoom();
        setRoomInfo();
        initData();
        initView();
        // Up to 10 sounds may play at once on the system stream.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        String[] soundName = new String[]{"battle_quan", "battle_jiao", "battle_start", "battle_stand", "battle_taunt", "battle_win", "battle_loser"};
        // Keys are the array index plus one, so battle_quan becomes key 1 and battle_loser key 7.
        for (int i = 0; i < soundName.length; i++) {
            String path = GameResourceUtils.getLrsSoundPath(soundName[i], 151);
            soundMap.put(i + 1, mSoundPool.load(path, 1));
        }
        // Rocks the ling image 10 degrees about its centre; 500 ms with 7 repeats gives 8 runs,
        // about 4 seconds.
        animationling = new RotateAnimation(0f, 10f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationling.setDuration(500);//设置动画持续时间
        animationling.setRepeatCount(7);

        // Each float animation moves a view 300 px upward over one second and holds the end
        // position until the container is cleared.
        animation1 = new TranslateAnimation(0, 0, 0, -300);
        animation1.setFillAfter(true);
        animation1.setDuration(1000);
        animation2 = new TranslateAnimation(0, 0, 0, -300);
        animation2.setFillAfter(true);
        animation2.setDuration(1000);
        animation3 = new TranslateAnimation(0, 0, 0, -300);
        animation3.setFillAfter(true);
        animation3.setDuration(1000);
        animation4 = new TranslateAnimation(0, 0, 0, -300);
        animation4.setFillAfter(true);
        animation4.setDuration(1000);
        // Moves the arrow 30 px down in 500 ms runs, repeated 7 times, for 8 runs in total.
        animationjiantou =  new TranslateAnimation(0, 0, 0, 30);
        animationjiantou.setRepeatCount(7);
        animationjiantou.setDuration(500);

        // The activity listens only to the four float animations, so each of their ends clears
        // both action containers.
        animation1.setAnimationListener(this);
        animation2.setAnimationListener(this);
        animation3.setAnimationListener(this);
        animation4.setAnimationListener(this);

    }

    private static String appID = "YOUR_GCLOUD_APP_ID";
    private static String appKey = "YOUR_GCLOUD_APP_KEY";
    /**
     * Computed once when the class loads, so every instance in the same process uses the same
     * openID.
     */
    private static String openID = Long.toString(System.currentTimeMillis());
    private static TextView _logTVSvrInfo = null;
    private static TextView _logTV_OffLine = null;
    /**
     * Static, so the engine is configured and the poll timer created only once per process; later
     * instances only join the voice room.
     */
    private static boolean _bEngineInit = false;

    private static GCloudVoiceEngine engine = null;
    private static String _roomName = "cz-test";


    /**
     * Main thread handler for voice engine work: 0x01 runs engine.Poll, while 0x02 to 0x04 log
     * server replies and show them in the log views when those are set.
     */
    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The poll timer calls engine.Poll directly; engine must be non-null whenever this
                // message arrives.
                case 0x01:
                    engine.Poll();
                    break;
                case 0x02:
                    String strSuccMsg = (String)msg.obj;
                    Log.i("[API]","Get roominfo from svr , roominfo=" + strSuccMsg);

                    if (_logTVSvrInfo != null) {
                        _logTVSvrInfo.setText("Get roominfo from svr success , roominfo=" + strSuccMsg);
                    }
                    break;
                case 0x03:
                    String strErrorMsg = (String)msg.obj;
                    Log.i("[API]","Get roominfo from svr, roominfo=  " + strErrorMsg);

                    if (_logTVSvrInfo != null) {
                        _logTVSvrInfo.setText("Get roominfo from svr Error with  " + strErrorMsg);
                    }
                    break;
                case  0x04:
                    String strAuthKey = (String)msg.obj;
                    Log.i("[API]","Get AuthKey from svr, authkey=  " + strAuthKey);

                    if (_logTV_OffLine != null) {
                        _logTV_OffLine.setText("Get authkey from svr, authkey:" + strAuthKey);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Configures the shared voice engine on first use (app info, mode 0, notify listener, poll
     * task, file paths), then joins the team room named by _roomName with a timeout argument of
     * 10000.
     */
    private void setRoomInfo() {
        if (_bEngineInit == false) {
            _bEngineInit = true;
            engine = GCloudVoiceEngine.getInstance();
            engine.SetAppInfo(appID, appKey, openID);
            // The poll timer is a daemon Timer that posts a poll to the main looper every 500 ms
            // after a 500 ms delay, so engine.Poll always runs on the main thread.
            engine.Init();
            engine.SetMode(0);
            // Join and quit callbacks from this listener open and close the speaker and mic.
            PlaceholderFragment.VoiceNotifyListener engineListener = new PlaceholderFragment.VoiceNotifyListener();
            engine.SetNotify(engineListener);

            // The poll task runs on a daemon Timer, first after 500 ms and then every 500 ms, so
            // it does not keep the process alive.
            TimerTask task = VoicePollTask.of(engine);
            File f1 = new File(getFilesDir(), "recording.dat");
            File f2 = new File(getFilesDir(), "download.dat");
            _recordingPath = f1.getAbsolutePath();
            _downloadPath = f2.getAbsolutePath();

            Timer timer = new Timer(true);
            timer.schedule(task, 500, 500);
        }

        // Runs on every call, so a second instance joins the room again with the shared engine.
        engine.JoinTeamRoom(_roomName, 10000);
    }
    private void initData() {

    }

    /**
     * Binds every view, builds the ordered pose lists used by leftaction and rightaction, and
     * attaches the listeners; it must run before any pose change.
     */
    private void initView() {
        listleft = new ArrayList<>();
        listright = new ArrayList<>();
        mBattle_chair = (ImageView) findViewById(R.id.battle_chair);
        mBattle_ll_bg = (LinearLayout) findViewById(R.id.battle_ll);
        lin_leftdongzuo = (LinearLayout) findViewById(R.id.lin_leftdongzuo);
        lin_rightdongzuo = (LinearLayout) findViewById(R.id.lin_rightdongzuo);
        left_anim = (TextView) findViewById(R.id.left_anim);
        right_anim = (TextView) findViewById(R.id.right_anim);

        right_jiao_huo = (ImageView) findViewById(R.id.right_jiao_huo);
        right_quan_huo = (ImageView) findViewById(R.id.right_quan_huo);

        left_jiao_huo = (ImageView) findViewById(R.id.left_jiao_huo);
        left_quan_huo = (ImageView) findViewById(R.id.left_quan_huo);
        mai_kaiguan = (ImageView) findViewById(R.id.mai_kaiguan);
        left_mai_image = (ImageView) findViewById(R.id.left_mai_image);
        right_mai_image = (ImageView) findViewById(R.id.right_mai_image);

        left_jiantou = (ImageView) findViewById(R.id.left_jiantou);
        right_jiantou = (ImageView) findViewById(R.id.right_jiantou);

        left_ling = (ImageView) findViewById(R.id.left_ling);
        right_ling = (ImageView) findViewById(R.id.right_ling);

        battle_wait_teacher = (ImageView) findViewById(R.id.battle_wait_teacher);
        lin_leftclassbegin = (LinearLayout) findViewById(R.id.lin_leftclassbegin);
        lin_rightclassbegin = (LinearLayout) findViewById(R.id.lin_rightclassbegin);

        left_count = (TextView) findViewById(R.id.left_count);
        right_count = (TextView) findViewById(R.id.right_count);

        numberView = (BattleBeautyNumberView) findViewById(R.id.number_view_battle);

        battle_teacher = (ImageView) findViewById(R.id.battle_teacher);

        left_jiaodao = (ImageView) findViewById(R.id.left_jiaodao);
        right_jiaodao = (ImageView) findViewById(R.id.right_jiaodao);
        buttom_bg = (ImageView) findViewById(R.id.buttom_bg);

        one_hing = (ImageView) findViewById(R.id.one_hing);
        two_hing = (ImageView) findViewById(R.id.two_hing);
        rel_one_bg = (RelativeLayout) findViewById(R.id.rel_one_bg);
        rel_two_bg = (RelativeLayout) findViewById(R.id.rel_two_bg);

        hit_left_button = (ImageView) findViewById(R.id.hit_left_button);
        hit_right_button = (ImageView) findViewById(R.id.hit_right_button);
        battle_back_image = (ImageView) findViewById(R.id.battle_back_image);

        action_right = (ImageView) findViewById(R.id.action_right);
        action_left = (ImageView) findViewById(R.id.action_left);
        action_left_men_quan = (ImageView) findViewById(R.id.action_left_men_quan);
        action_left_men_jiao = (ImageView) findViewById(R.id.action_left_men_jiao);
        action_left_women_quan = (ImageView) findViewById(R.id.action_left_women_quan);
        action_left_women_jiao = (ImageView) findViewById(R.id.action_left_women_jiao);
        action_left_men_ai_quan = (ImageView) findViewById(R.id.action_left_men_ai_quan);
        action_left_men_ai_jiao = (ImageView) findViewById(R.id.action_left_men_ai_jiao);
        action_left_women_ai_quan = (ImageView) findViewById(R.id.action_left_women_ai_quan);
        action_left_women_ai_jiao = (ImageView) findViewById(R.id.action_left_women_ai_jiao);
        action_left_men_zhan = (ImageView) findViewById(R.id.action_left_men_zhan);
        action_left_women_zhan = (ImageView) findViewById(R.id.action_left_women_zhan);
        action_left_men_zuo = (ImageView) findViewById(R.id.action_left_men_zuo);
        action_left_women_zuo = (ImageView) findViewById(R.id.action_left_women_zuo);
        action_left_men_chaofeng_up = (ImageView) findViewById(R.id.action_left_men_chaofeng_up);
        action_left_men_chaofeng_down = (ImageView) findViewById(R.id.action_left_men_chaofeng_down);
        action_left_women_chaofeng_up = (ImageView) findViewById(R.id.action_left_women_chaofeng_up);
        action_left_women_chaofeng_down = (ImageView) findViewById(R.id.action_left_women_chaofeng_down);

        action_right_men_quan = (ImageView) findViewById(R.id.action_right_men_quan);
        action_right_men_jiao = (ImageView) findViewById(R.id.action_right_men_jiao);
        action_right_women_quan = (ImageView) findViewById(R.id.action_right_women_quan);
        action_right_women_jiao = (ImageView) findViewById(R.id.action_right_women_jiao);
        action_right_men_ai_quan = (ImageView) findViewById(R.id.action_right_men_ai_quan);
        action_right_men_ai_jiao = (ImageView) findViewById(R.id.action_right_men_ai_jiao);
        action_right_women_ai_quan = (ImageView) findViewById(R.id.action_right_women_ai_quan);
        action_right_women_ai_jiao = (ImageView) findViewById(R.id.action_right_women_ai_jiao);
        action_right_men_zhan = (ImageView) findViewById(R.id.action_right_men_zhan);
        action_right_women_zhan = (ImageView) findViewById(R.id.action_right_women_zhan);
        action_right_men_zuo = (ImageView) findViewById(R.id.action_right_men_zuo);
        action_right_women_zuo = (ImageView) findViewById(R.id.action_right_women_zuo);
        action_right_men_chaofeng_up = (ImageView) findViewById(R.id.action_right_men_chaofeng_up);
        action_right_men_chaofeng_down = (ImageView) findViewById(R.id.action_right_men_chaofeng_down);
        action_right_women_chaofeng_up = (ImageView) findViewById(R.id.action_right_women_chaofeng_up);
        action_right_women_chaofeng_down = (ImageView) findViewById(R.id.action_right_women_chaofeng_down);

        // Order matters: list position is the pose type minus one, so men_quan is type 1, men_zuo
        // type 5, men_zhan type 11 and the four chaofeng views types 13 to 16.
        listleft.add(action_left_men_quan);
        listleft.add(action_left_men_jiao);
        listleft.add(action_left_women_quan);
        listleft.add(action_left_women_jiao);
        listleft.add(action_left_men_zuo);
        listleft.add(action_left_women_zuo);
        listleft.add(action_left_men_ai_quan);
        listleft.add(action_left_men_ai_jiao);
        listleft.add(action_left_women_ai_quan);
        listleft.add(action_left_women_ai_jiao);
        listleft.add(action_left_men_zhan);
        listleft.add(action_left_women_zhan);
        listleft.add(action_left_men_chaofeng_up);
        listleft.add(action_left_men_chaofeng_down);
        listleft.add(action_left_women_chaofeng_up);
        listleft.add(action_left_women_chaofeng_down);
        listleft.add(action_left);

        listright.add(action_right_men_quan);
        listright.add(action_right_men_jiao);
        listright.add(action_right_women_quan);
        listright.add(action_right_women_jiao);
        listright.add(action_right_men_zuo);
        listright.add(action_right_women_zuo);
        listright.add(action_right_men_ai_quan);
        listright.add(action_right_men_ai_jiao);
        listright.add(action_right_women_ai_quan);
        listright.add(action_right_women_ai_jiao);
        listright.add(action_right_men_zhan);
        listright.add(action_right_women_zhan);
        listright.add(action_right_men_chaofeng_up);
        listright.add(action_right_men_chaofeng_down);
        listright.add(action_right_women_chaofeng_up);
        listright.add(action_right_women_chaofeng_down);
        listright.add(action_right);

        // Each hit button gets both a touch listener for its pressed image and a click listener
        // for the game action, which works because the touch listeners do not consume the event.
        battle_back_image.setOnClickListener(this);
        LeftHitTouchListener hitTouchListener = new LeftHitTouchListener();
        RightHitTouchListener hitRightTouchListener = new RightHitTouchListener();
        hit_left_button.setOnTouchListener(hitTouchListener);
        hit_left_button.setOnClickListener(this);
        hit_right_button.setOnTouchListener(hitRightTouchListener);
        hit_right_button.setOnClickListener(this);
        mai_kaiguan.setOnClickListener(this);

        /** 网络图片请求资源*/
        setNetImageResouce();
    }
    /**
     * Loads the background, bell, arrows, chair, bottom bar, buttons and seat backgrounds by
     * resource name through GameResourceUtils.
     */
    private void setNetImageResouce() {

        GameResourceUtils.setLrsImageBackground(mBattle_ll_bg, "littlegame_battle_bg", 151);
        GameResourceUtils.setLrsImage(left_ling, "littlegame_classbegin", 151);
        GameResourceUtils.setLrsImage(right_jiantou, "littlegame_jiantou", 151);
        GameResourceUtils.setLrsImage(left_jiantou, "littlegame_jiantou", 151);
        GameResourceUtils.setLrsImage(mBattle_chair, "littlegame_dengzi", 151);

        GameResourceUtils.setLrsImage(buttom_bg, "littlegame_daleft_bg", 151);
        GameResourceUtils.setLrsImage(hit_left_button, "littlegame_red_button", 151);
        GameResourceUtils.setLrsImage(battle_wait_teacher, "littlegame_wait_teacher", 151);
        GameResourceUtils.setLrsImageBackground(rel_one_bg,"littlegame_left_women",151);
        GameResourceUtils.setLrsImageBackground(rel_two_bg,"little_game_right_men",151);

    }

    /**
     * Shows left pose type 1 to 16 from listleft, hiding the default view and the previous pose
     * first; a type outside 1 to 16 shows nothing and leaves indexleft pointing outside the list
     * for the next call.
     */
    public void leftaction(int type) {
        // 显示 listleft 中下标为 type-1 的动作，隐藏上一个动作
        action_left.setVisibility(View.GONE);
        // indexleft is stored before the check below, so when an attack pose is suppressed the
        // side stays blank until another pose is drawn.
        listleft.get(indexleft).setVisibility(View.GONE);
        indexleft = type - 1;
        // Attack poses 1 to 4 are drawn only while neither side is in state 3; types 5 to 16 are
        // drawn unconditionally.
        if (type == 1) {
            if (actorsleft != 3 && actorsright != 3) {
                listleft.get(0).setVisibility(View.VISIBLE);
            }
        } else if (type == 2) {
            if (actorsleft != 3 && actorsright != 3) {
                listleft.get(1).setVisibility(View.VISIBLE);
            }
        } else if (type == 3) {
            if (actorsleft != 3 && actorsright != 3) {
                listleft.get(2).setVisibility(View.VISIBLE);
            }
        } else if (type == 4) {
            if (actorsleft != 3 && actorsright != 3) {
                listleft.get(3).setVisibility(View.VISIBLE);
            }
        } else if (type == 5) {
            listleft.get(4).setVisibility(View.VISIBLE);
        } else if (type == 6) {
            listleft.get(5).setVisibility(View.VISIBLE);
        } else if (type == 7) {
            listleft.get(6).setVisibility(View.VISIBLE);
        } else if (type == 8) {
            listleft.get(7).setVisibility(View.VISIBLE);
        } else if (type == 9) {
            listleft.get(8).setVisibility(View.VISIBLE);
        } else if (type == 10) {
            listleft.get(9).setVisibility(View.VISIBLE);
        } else if (type == 11) {
            listleft.get(10).setVisibility(View.VISIBLE);
        } else if (type == 12) {
            listleft.get(11).setVisibility(View.VISIBLE);
        } else if (type == 13) {
            listleft.get(12).setVisibility(View.VISIBLE);
        } else if (type == 14) {
            listleft.get(13).setVisibility(View.VISIBLE);
        } else if (type == 15) {
            listleft.get(14).setVisibility(View.VISIBLE);
        } else if (type == 16) {
            listleft.get(15).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same scheme as leftaction for the right side, using listright and inderight; types 1 to 4
     * are likewise suppressed while either side is in state 3.
     */
    public void rightaction(int type) {

        // 显示 listright 中下标为 type-1 的动作，隐藏上一个动作
        action_right.setVisibility(View.GONE);
        listright.get(inderight).setVisibility(View.GONE);
        inderight = type - 1;
        if (type == 1) {
            if (actorsleft != 3 && actorsright != 3) {
                listright.get(0).setVisibility(View.VISIBLE);
            }
        } else if (type == 2) {
            if (actorsleft != 3 && actorsright != 3) {
                listright.get(1).setVisibility(View.VISIBLE);
            }
        } else if (type == 3) {
            if (actorsleft != 3 && actorsright != 3) {
                listright.get(2).setVisibility(View.VISIBLE);
            }
        } else if (type == 4) {
            if (actorsleft != 3 && actorsright != 3) {
                listright.get(3).setVisibility(View.VISIBLE);
            }
        } else if (type == 5) {
            listright.get(4).setVisibility(View.VISIBLE);
        } else if (type == 6) {
            listright.get(5).setVisibility(View.VISIBLE);
        } else if (type == 7) {
            listright.get(6).setVisibility(View.VISIBLE);
        } else if (type == 8) {
            listright.get(7).setVisibility(View.VISIBLE);
        } else if (type == 9) {
            listright.get(8).setVisibility(View.VISIBLE);
        } else if (type == 10) {
            listright.get(9).setVisibility(View.VISIBLE);
        } else if (type == 11) {
            listright.get(10).setVisibility(View.VISIBLE);
        } else if (type == 12) {
            listright.get(11).setVisibility(View.VISIBLE);
        } else if (type == 13) {
            listright.get(12).setVisibility(View.VISIBLE);
        } else if (type == 14) {
            listright.get(13).setVisibility(View.VISIBLE);
        } else if (type == 15) {
            listright.get(14).setVisibility(View.VISIBLE);
        } else if (type == 16) {
            listright.get(15).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Seat uids from setInfomessage, widened to long when used as map keys in the score and state
     * lookups.
     */
    int operationleft;
    int operationright;

    /**
     * Seats the players from the room actor list, sets their sexes and resting poses, loads both
     * avatars and sets up this player's side; lists with fewer than two actors are ignored.
     */
    public void setInfomessage(List<RoomActors.RoomActor> roomActorList) {

        if (roomActorList != null && roomActorList.size() > 1) {
            // Seat 1 goes left and any other seat right; the list needs one actor of each kind,
            // otherwise one side stays null and the avatar loading below fails.
            if (roomActorList.get(0).getSeat() == 1) {
                left = roomActorList.get(0);
                operationleft = roomActorList.get(0).getUid();
            } else {
                right = roomActorList.get(0);
                operationright = roomActorList.get(0).getUid();
            }
            if (roomActorList.get(1).getSeat() == 1) {
                left = roomActorList.get(1);
                operationleft = roomActorList.get(1).getUid();
            } else {
                right = roomActorList.get(1);
                operationright = roomActorList.get(1).getUid();
            }
            // leftsex and rightsex are set here, before any game event chooses a pose from them.
            if (left != null) {
                if (left.getSex() == 1) {
                    leftsex = 1;
                    leftaction(5);
                } else {
                    leftsex = 2;
                    leftaction(6);
                }
            }
            if (right != null) {
                if (right.getSex() == 1) {
                    rightsex = 1;
                    rightaction(5);
                } else {
                    rightsex = 2;
                    rightaction(6);
                }
            }
            GlideImageLoader.loadHeadImage(one_hing, left.getAvatar());
            GlideImageLoader.loadHeadImage(two_hing, right.getAvatar());
            // This player's side gets the arrow and bell animations, the start sound, the matching
            // bottom bar and the only visible hit button.
            if (String.valueOf(left.getUid()).equals(myuid)) {
                lin_leftclassbegin.setVisibility(View.VISIBLE);
                left_jiantou.setAnimation(animationjiantou);
                animationjiantou.start();
                left_ling.setAnimation(animationling);
                animationling.start();
                mSoundPool.play(soundMap.get(3), 1, 1, 0, 0, 1);
                myseat = "left";
                GameResourceUtils.setLrsImage(buttom_bg,"littlegame_daleft_bg",151);
                hit_right_button.setVisibility(View.GONE);
                GameResourceUtils.setLrsImage(hit_left_button, "littlegame_red_button", 151);
            } else {
                lin_rightclassbegin.setVisibility(View.VISIBLE);
                right_jiantou.setAnimation(animationjiantou);
                animationjiantou.start();
                right_ling.setAnimation(animationling);
                mSoundPool.play(soundMap.get(3), 1, 1, 0, 0, 1);
                animationling.start();
                myseat = "right";
                GameResourceUtils.setLrsImage(buttom_bg,"littlegame_battle_daright_bg",151);
                hit_left_button.setVisibility(View.GONE);
                GameResourceUtils.setLrsImage(hit_right_button, "littlegame_battle_blue_button", 151);
            }
        }

    }



    private long lastPauseTime1;//左键防连点
    private long lastPauseTime2;//右键防连点
    private long lastPauseTime3;//对方攻击（我在左侧）
    private long lastPauseTime4;//对方攻击（我在右侧）
    private long lastPauseTime5;//嘲讽音效
    private long lastPauseTime6;//站起音效


    /**
     * Swaps the left button between its normal and pressed images on touch, choosing the red or
     * dese set by clickType.
     */
    class LeftHitTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int id = view.getId();

            if (id == R.id.hit_left_button) {
                Log.e("1111", "1");
                // Any action other than ACTION_UP, including down, move and cancel, shows the
                // pressed image.
                if (event.getAction() == MotionEvent.ACTION_UP) {


                    if (clickType == 1) {
                        hit_left_button.setVisibility(View.VISIBLE);
                        GameResourceUtils.setLrsImage(hit_left_button, "littlegame_red_button", 151);
                    } else {
                        hit_left_button.setVisibility(View.VISIBLE);
                        GameResourceUtils.setLrsImage(hit_left_button, "littlegame_dese_red_button", 151);
                    }
                } else {
                    if (clickType == 1) {
                        hit_left_button.setVisibility(View.VISIBLE);
                        GameResourceUtils.setLrsImage(hit_left_button, "littlegame_red_button_down", 151);
                    } else {
                        hit_left_button.setVisibility(View.VISIBLE);
                        GameResourceUtils.setLrsImage(hit_left_button, "littlegame_dese_red_button_down", 151);
                    }

                }
            }
            // Returning false leaves the event unconsumed, so the button's OnClickListener still
            // receives the click.
            return false;
        }
    }

    /**
     * Mirror of LeftHitTouchListener for the right button, with the blue and dese blue image sets.
     */
    class RightHitTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {


            int id = view.getId();
            if (id == R.id.hit_right_button) {
                if (event.getAction() == MotionEvent.ACTION_UP) {


                    if (clickType == 1) {
                        hit_right_button.setVisibility(View.VISIBLE);
                        GameResourceUtils.setLrsImage(hit_right_button, "littlegame_battle_blue_button", 151);
                    } else {
                        hit_right_button.setVisibility(View.VISIBLE);
                        GameResourceUtils.setLrsImage(hit_right_button, "littlegame_dese_blue_button", 151);
                    }

                } else {
                    if (clickType == 1) {
                        hit_right_button.setVisibility(View.VISIBLE);
                        GameResourceUtils.setLrsImage(hit_right_button, "littlegame_battle_blue_button_down", 151);
                    } else {
                        hit_right_button.setVisibility(View.VISIBLE);
                        GameResourceUtils.setLrsImage(hit_right_button, "littlegame_dese_blue_button_down", 151);
                    }

                }

            }

            return false;
        }
    }

    /**
     * Handles the mic toggle, the back image and both hit buttons; each hit button only acts for
     * its own seat's player, since the other one is hidden.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            case R.id.mai_kaiguan:

                // Turning off sends the 241 packet and closes the speaker and mic before updating
                // icons; turning on sends 219 and reopens them, and the engine must already be set
                // by setRoomInfo.
                if (kaiguan) {
                    if (mSocketClient != null) {
                        JSONObject data = PacketBuilder.buildUidRoomPacket241(Long.valueOf(myuid),
                                Long.valueOf(roomId));
                        PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, data);
                    }
                    mai_kaiguan.setImageResource(R.drawable.check_battle_mai_no);
                    kaiguan = false;
                    engine.CloseSpeaker();
                    engine.CloseMic();
                    if (myuid.equals(String.valueOf(left.getUid()))) {
                        left_mai_image.setImageResource(R.drawable.battle_mai_no);
                    } else {
                        right_mai_image.setImageResource(R.drawable.battle_mai_no);
                    }
                } else {
                    if (mSocketClient != null) {
                        JSONObject data = PacketBuilder.buildUidRoomPacket219(Long.valueOf(myuid),
                                Long.valueOf(roomId));
                        PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, data);
                    }
                    kaiguan = true;
                    mai_kaiguan.setImageResource(R.drawable.check_battle_mai_yes);
                    engine.OpenMic();
                    engine.OpenSpeaker();
                    if (myuid.equals(String.valueOf(left.getUid()))) {
                        left_mai_image.setImageResource(R.drawable.battle_mai_yes);
                    } else {
                        right_mai_image.setImageResource(R.drawable.battle_mai_yes);
                    }
                }
                break;

            case R.id.battle_back_image:
                userQuitRoom();
                break;

            case R.id.hit_left_button:
                // In attack mode a tap is ignored once the left side is in state 3; in mode 2
                // every tap sends the code 265 packet.
                if (clickType == 1) {
                    if (actorsleft != 3) {
                        // The packet is sent before the 200 ms check, so a throttled tap still
                        // reaches the server but skips the local sound, pose and way toggle.
                        JSONObject data = PacketBuilder.buildWayPacket(Long.valueOf(roomId), way);
                        PacketSender.send(mSocketClient, gameType, this, data);

                        long time = System.currentTimeMillis();
                        if (time - lastPauseTime1 >= 200) {//此处拦截多次点击，200毫秒内多次无效
                            lastPauseTime1 = time;
                        } else {
                            break;
                        /*点击太频繁*/
                        }
                        // With way 1 the tap plays sound 1 and the quan fire, poses 1 or 3 on the
                        // left and 7 or 9 on the right, and sets way to 2; otherwise it plays
                        // sound 2, the jiao fire, poses 2 or 4 against 8 or 10, and resets way to
                        // 1.
                        if (way == 1) {
                            mSoundPool.play(soundMap.get(1), 1, 1, 0, 0, 1);
                            left_jiao_huo.setVisibility(View.GONE);
                            left_quan_huo.setVisibility(View.VISIBLE);
                            way = 2;
                            if (leftsex == 1) {
                                leftaction(1);
                            }else{
                                leftaction(3);
                            }
                            if (rightsex == 1) {
                                rightaction(7);
                            }else{
                                rightaction(9);
                            }
                        } else {
                            mSoundPool.play(soundMap.get(2), 1, 1, 0, 0, 1);
                            way = 1;
                            left_quan_huo.setVisibility(View.GONE);
                            left_jiao_huo.setVisibility(View.VISIBLE);
                            if (leftsex == 1) {
                                leftaction(2);
                            }else{
                                leftaction(4);
                            }
                            if (rightsex == 1) {
                                rightaction(8);
                            }else{
                                rightaction(10);
                            }
                        }
                        // The 16 ms timer then returns both sides to the resting pose.
                        countDownTimer.start();
                    }

                } else {
                    JSONObject data = PacketBuilder.buildRoomPacket265(Long.valueOf(roomId));
                    PacketSender.send(mSocketClient, gameType, this, data);
                }
                break;

            case R.id.hit_right_button:
                // Same flow as the left button, with the right side attacking and the left side
                // reacting.
                if (clickType == 1) {
                    if (actorsright != 3) {
                        JSONObject data = PacketBuilder.buildWayPacket(Long.valueOf(roomId), way);
                        PacketSender.send(mSocketClient, gameType, this, data);

                        long time = System.currentTimeMillis();
                        if (time - lastPauseTime2 >= 200) {//此处拦截多次点击，200毫秒内多次无效
                            lastPauseTime2 = time;
                        } else {
                            break;
                        /*点击太频繁*/
                        }
                        if (way == 1) {
                            mSoundPool.play(soundMap.get(1), 1, 1, 0, 0, 1);
                            way = 2;
                            right_jiao_huo.setVisibility(View.GONE);
                            right_quan_huo.setVisibility(View.VISIBLE);
                            if (leftsex == 1) {
                                leftaction(7);
                            }else{
                                leftaction(9);
                            }
                            if (rightsex == 1) {
                                rightaction(1);
                            }else{
                                rightaction(3);
                            }
                        } else {
                            mSoundPool.play(soundMap.get(2), 1, 1, 0, 0, 1);
                            way = 1;
                            right_quan_huo.setVisibility(View.GONE);
                            right_jiao_huo.setVisibility(View.VISIBLE);
                            if (leftsex == 1) {
                                leftaction(8);
                            }else{
                                leftaction(10);
                            }
                            if (rightsex == 1) {
                                rightaction(2);
                            }else{
                                rightaction(4);
                            }
                        }
                        countDownTimer.start();
                    }

                } else {
                    JSONObject data = PacketBuilder.buildRoomPacket265(Long.valueOf(roomId));
                    PacketSender.send(mSocketClient, gameType, this, data);
                }
                break;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Runs when any float animation ends and empties both containers, so an image still rising on
     * the other side is removed too.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

        lin_leftdongzuo.removeAllViews();
        lin_rightdongzuo.removeAllViews();

    }
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * 获取房间信息
     */
    private void needRoom() {
        // roomId must parse as an int here, while other packets read it as a long; the request is
        // skipped when no socket client exists.
        if (mSocketClient != null) {
            JSONObject data = PacketBuilder.buildRoomEnterPacket(Integer.parseInt(roomId));
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(),
                    this, data);
        }
    }

    /**
     * Updates the mic icon of whichever seat the uid belongs to; any uid other than the left
     * seat's is drawn on the right.
     */
    @Subscribe
    public void ServicetoGameReadyEventBus(MessageResult.BattleBean gameReadyBean) {
        switch (gameReadyBean.getShId()) {
            case 241:
                //241 关麦，219 开麦
                if (String.valueOf(gameReadyBean.getUid()).equals(String.valueOf(left.getUid()))) {
                    left_mai_image.setImageResource(R.drawable.battle_mai_no);
                } else {
                    right_mai_image.setImageResource(R.drawable.battle_mai_no);
                }
                break;
            case 219:
                if (String.valueOf(gameReadyBean.getUid()).equals(String.valueOf(left.getUid()))) {
                    left_mai_image.setImageResource(R.drawable.battle_mai_yes);
                } else {
                    right_mai_image.setImageResource(R.drawable.battle_mai_yes);
                }
                break;
        }

    }

    /**
     * Stores the actor list and seats the players from it.
     */
    @Subscribe
    public void ServicetoGameBegin_new(RoomActors messageEvent) throws IOException {
        schoolWarActorsList = messageEvent.getActors();
        setInfomessage(schoolWarActorsList);
    }

    /**
     * Releases the sound pool, quits the voice room, stops the round and game-over timers and
     * unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        /*关闭SoundPool*/
        if (null != mSoundPool) {
            mSoundPool.release();
        }
        // The engine is static and shared, so this quits the room on the same engine a later
        // instance will reuse.
        if (engine != null) {
            engine.QuitRoom(_roomName, 10000);
        }

        if (resultCountTimer != null) {
            resultCountTimer.cancel();
        }
        gameoverTimerteacher.cancel();
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * Sends the room packet with the game type, resets the stored game_rooid to 0 and closes the
     * screen.
     */
    public void userQuitRoom() {
        if (mSocketClient != null) {

            JSONObject data = PacketBuilder.buildRoomTypePacket(Long.valueOf(roomId), gameType);
            PacketSender.send(mSocketClient, Enums.MessageType.ROOM.getMessageType(), this, data);
            SpUtil.getPreferences().edit().putLong("game_rooid",0L).commit();
        }
        // The screen closes even when there is no socket client and nothing was sent.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows a toast, and the room is left only if back is pressed again
        // within 1.5 s.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            long now = System.currentTimeMillis();
            if (lastBackTime != 0 && now - lastBackTime <= 1500) {
                userQuitRoom();
            } else {
                lastBackTime = now;
                PromptUtils.showToast("再按一次退出", Toast.LENGTH_SHORT);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the back press that showed the toast; 0 until the first press, which the
     * lastBackTime != 0 check treats as having no earlier press.
     */
    private long lastBackTime;

    /**
     * Any running round clock is cancelled before a new one starts, so only one timer writes to
     * numberView.
     */
    private void setRoomTime(long roomTime) {
        if (resultCountTimer != null) {
            resultCountTimer.cancel();
            resultCountTimer = new RoundCountDownTimer(roomTime, 1000);
            resultCountTimer.start();
        } else {
            resultCountTimer = new RoundCountDownTimer(roomTime, 1000);
            resultCountTimer.start();
        }
    }

    private Bitmap bitmap, bitmap1;

    /***
     * 功能描述:点击分享或者保存到本地
     *
     * @param view
     */
    public void getLinearLayoutBitmap(View view) {
        // Captures the whole window, then shares or saves it depending on isShareFinishBitmap,
        // which the dialog callbacks set right before calling.
        Bitmap result = chuliBitmap(view.getRootView());
        // The share path stores the image in the album and passes its uri to the share popup along
        // with the bitmap.
        if (isShareFinishBitmap) {
            String imgUri = ImageUtils.saveToAlbum(BigBattleGameActivity.this, result);
            mGameDrawSharePopupWindow = new GameBattleSharePopupWindow(BigBattleGameActivity.this, result, imgUri);
            mGameDrawSharePopupWindow.show();
            // Choosing a friend in the popup closes it and finishes the activity.
            mGameDrawSharePopupWindow.setSharafriendOnClick(new GameBattleSharePopupWindow.sharFriendsOnClick() {
                @Override
                public void onClick(View view) {
                    mGameDrawSharePopupWindow.dismiss();
                    finish();
                }
            });
        } else {
            ImageUtils.saveToGallery(BigBattleGameActivity.this, result);
        }
    }


    /**
     * Builds the shareable image: the compressed window capture with the code image scaled over
     * its lower part, redrawn on white.
     */
    private Bitmap chuliBitmap(View view) {
        View parentView = view.getRootView();//父view
        // The drawing cache is turned on only long enough to copy it through comp, then switched
        // off again.
        parentView.setDrawingCacheEnabled(true);
        parentView.buildDrawingCache();
        bitmap = comp(parentView.getDrawingCache());
        parentView.setDrawingCacheEnabled(false);
        Bitmap bt = BitmapFactory.decodeResource(
                this.getResources(), R.drawable.battle_erweima);
        int width = this.getWindow().getWindowManager().getDefaultDisplay()
                .getWidth();
        height = this.getWindow().getWindowManager().getDefaultDisplay()
                .getHeight();
        // The code image is stretched to the capture's width and to 80/407 of its height; a 720 by
        // 1280 capture gives 720 by 251 (1280 times 80 is 102 400, divided by 407 is 251).
        Bitmap bt1 = zoomImg(bt, bitmap.getWidth(), bitmap.getHeight() * 80 / 407);
        // mergeBitmap draws the code image from 327/407 of the height, so together with its 80/407
        // height it reaches the bottom edge: for height 814 it covers 654 to 814.
        bitmap1 = mergeBitmap(bitmap, bt1);
        return getBitmap(bitmap1);

    }

    private int height;

    /**
     * Returns a decoded copy of the bitmap compressed until its size in whole kilobytes is at most
     * KB or the quality floor is reached; PNG is tried first, then JPEG.
     */
    public static Bitmap bitmap2Bytes(Bitmap bitmap, int KB)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // The limit is compared with the length in whole kilobytes. The first pass is PNG, then
        // JPEG qualities 100, 95 and so on down to 15 are tried; options reaching 10 ends the
        // loop, so 15 is the lowest quality used.
        while (baos.toByteArray().length / 1024 > KB && options != 10) { // 循环判断压缩后图片的字节数是否超过KB
            Log.e("TAG", "bitmap2Bytes: length===" + baos.toByteArray().length);
            baos.reset();// 重置baos即让下一次的写入覆盖之前的内容
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 5;// 每次都减5
        }
        // Whatever the last pass produced is decoded, even if it is still larger than KB.
        ByteArrayInputStream bais = new ByteArrayInputStream(
                baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap resultBitmap = BitmapFactory.decodeStream(bais, null, null);// 把ByteArrayInputStream数据生成图片
        return resultBitmap;
    }

    /**
     * 画布处理
     *
     * @param mBitmap
     * @return
     */
    private Bitmap getBitmap(Bitmap mBitmap) {
        // Drawing onto an opaque white ARGB_8888 canvas turns any transparent pixels of the input
        // white.
        Bitmap overlay = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        return overlay;
    }

    /**
     * Shrinks the window capture: JPEG at quality 100, or at 50 when that exceeds 1024 KB, then
     * decoded and passed through bitmap2Bytes with a 32 KB target.
     */
    private Bitmap comp(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 1024) {//判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);//这里压缩50%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The first decode with inJustDecodeBounds only reads the size; the second decode needs a
        // fresh stream because the first one has been consumed.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        //压缩好比例大小后再进行质量压缩
         Bitmap btp = bitmap2Bytes(bitmap, 32);
        // The result comes from bitmap2Bytes, which starts from the 32 KB target and lowers JPEG
        // quality step by step.
        return btp;
    }

    private Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * 合并两张位图
     *
     * @param bm
     * @param newBmp
     * @return
     */
    private Bitmap mergeBitmap(Bitmap bm, Bitmap newBmp) {
        // The result has the base bitmap's size and config, and the overlay is clipped to it.
        Bitmap newb = Bitmap.createBitmap(bm.getWidth(),
                bm.getHeight(), bm.getConfig());// 创建一个新的和SRC长度宽度一样的位图
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(bm, new Matrix(), null);// 在 0，0坐标开始画入src
        // Integer arithmetic places the overlay top at height times 327 divided by 407, rounded
        // down.
        cv.drawBitmap(newBmp, 0f,
                bm.getHeight() * 327 / 407, null);// 在src的下方画入水印
        return newb;
    }

    /**
     * 对图片进行缩放
     *
     * @param bgimage
     * @param newWidth
     * @param newHeight
     * @return
     */
    public static Bitmap zoomImg(Bitmap bgimage, int newWidth,
                                 int newHeight) {
        // 获取这个图片的宽和高
        int width = bgimage.getWidth();
        // Separate x and y factors let the image be stretched without keeping its aspect ratio;
        // for a 200 by 100 image scaled to 720 by 251 they are 3.6 and 2.51.
        int height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // Bitmap.createBitmap applies the matrix with filtering on, producing the scaled copy.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, width, height,
                matrix, true);
        return bitmap;
    }


    /**
     * 合并两张位图
     *
     * @param bm
     * @param newBmp
     * @return
     */
    private Bitmap mergeLinearLayoutBitmap(Bitmap bm, Bitmap newBmp) {
        Bitmap newb = Bitmap.createBitmap(bm.getWidth(),
                bm.getHeight(), bm.getConfig());// 创建一个新的和SRC长度宽度一样的位图
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(bm, new Matrix(), null);// 在 0，0坐标开始画入src
        cv.drawBitmap(newBmp, ScreenUtils.dp2px(50),
                bm.getHeight() * 330 / 407, null);// 在src的下方画入水印
        return newb;
    }

    /**
     * After a share the screen is closed as soon as another screen covers it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isshared) {
            finish();
        }
    }

    /**
     * Applies a state update: restarts the 2 s teacher timer, reads both seat states, and sets up
     * each side's pose and this player's button.
     */
    public void fazhan(MessageResult.getBattleMessage messageResult) {
        countDownTimerteacher.start();
        // Both seat uids must be present in the actors map, since the casts unbox the values.
        actorsleft = (int) messageResult.getActors().get((long) operationleft);
        actorsright = (int) messageResult.getActors().get((long) operationright);
        // On the left seat, state 3 shows the standing pose and hides the button; any other state
        // switches the button to mode 2 with the dese image, and a right side in state 3 also
        // stands.
        if (myseat.equals("left")) {
            if (actorsleft == 3) {
                if (leftsex == 1) {
                    leftaction(11);
                } else {
                    leftaction(12);
                }
                hit_left_button.setVisibility(View.GONE);

            } else {
                clickType = 2;
                hit_left_button.setVisibility(View.VISIBLE);
                GameResourceUtils.setLrsImage(hit_left_button, "littlegame_dese_red_button", 151);
            }
            // Right side state 2 changes nothing here on the left player's screen.
            if (actorsright == 2) {

            } else if (actorsright == 3) {
                if (rightsex == 1) {
                    rightaction(11);
                } else {
                    rightaction(12);
                }
            }
        } else {

            // On the right seat, state 2 shows the button without changing its mode, state 3
            // stands and hides it, and any other state switches to mode 2; a left side in state 3
            // also stands.
            if (actorsright == 2) {
                hit_right_button.setVisibility(View.VISIBLE);
            } else if (actorsright == 3) {
                if (rightsex == 1) {
                    rightaction(11);
                } else {
                    rightaction(12);
                }
                hit_right_button.setVisibility(View.GONE);
            } else {
                clickType = 2;
                hit_right_button.setVisibility(View.VISIBLE);
                GameResourceUtils.setLrsImage(hit_right_button, "littlegame_dese_blue_button", 151);
            }
            if (actorsleft == 3) {
                if (leftsex == 1) {
                    leftaction(11);
                } else {
                    leftaction(12);
                }
            }
        }

    }

    /**
     * 以最省内存的方式读取本地资源的图片
     */

    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    public Bitmap getImage(Bitmap bitmap, int resId) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return readBitmap(this, resId);
    }


    /**
     * Static fragment with an empty body whose only other member is the voice callback class.
     */
    public static class PlaceholderFragment extends Fragment
    {
        /**
         * Voice engine callbacks that log each event; they use the static engine, which
         * setRoomInfo assigns before SetNotify registers this listener.
         */
        static class VoiceNotifyListener implements IGCloudVoiceNotify
        {
            public final String logTag = "GCloudVoiceNotify";

            @Override
            public void OnJoinRoom(int nCode, String strRoomName, int nMemberID)
            {
                // Joining the room turns on the speaker and mic for this device.
                Log.i(logTag,"OnJoinRoom CallBack code=" + nCode + " roomname:" + strRoomName + " memberID:" + nMemberID);
                engine.OpenSpeaker();
                engine.OpenMic();
            }

            @Override
            public void OnStatusUpdate(int nStatus, String strRoomName, int nMemberID)
            {
                Log.i(logTag,"OnStatusUpdate CallBack code=" + nStatus + " roomname:" + strRoomName + " memberID:" + nMemberID);
            }

            @Override
            public void OnQuitRoom(int nCode, String strRoomName)
            {
                Log.i(logTag,"OnQuitRoom CallBack code=" + nCode + " roomname:" + strRoomName);
                // Leaving the room turns the speaker and mic off again.
                engine.CloseSpeaker();
                engine.CloseMic();
            }

            @Override
            public void OnMemberVoice(int[] members, int count)
            {
                Log.i(logTag,"OnMemberVoice CallBack count:" + count);

                String strMemberVoice = "OnMemberVoice Callback ";

                // members holds id and state pairs, so count 2 reads members[0] to members[3].
                for(int i = 0; i < count; i++)
                {
                    strMemberVoice += (" memberid:" + members[2*i]);
                    strMemberVoice += (" state:" + members[2*i + 1]);
                }
            }

            @Override
            public void OnUploadFile(int nCode, String strFilePath, String strFileID)
            {
                Log.i(logTag,"OnUploadFile CallBack code=" + nCode + " filePath:" + strFilePath + " fileID:" + strFileID);
                // The uploaded file id is kept in the static _fileID.
                _fileID = strFileID;

                _logTV_OffLine.setText("OnUploadFile CallBack code=" + nCode + " filePath:" + strFilePath + " fileID:" + strFileID);
            }

            @Override
            public void OnDownloadFile(int nCode, String strFilePath, String strFileID)
            {
                Log.i(logTag,"OnDownloadFile CallBack code=" + nCode + " filePath:" + strFilePath + " fileID:" + strFileID);
                _logTV_OffLine.setText("OnDownloadFile CallBack code=" + nCode + " filePath:" + strFilePath + " fileID:" + strFileID);
            }

            @Override
            public void OnPlayRecordedFile(int code, String filePath)
            {
                Log.i(logTag,"OnPlayRecordedFile CallBack code=" + code + " filePath:" + filePath);
                _logTV_OffLine.setText("OnPlayRecordedFile CallBack code=" + code + " filePath:" + filePath);

            }

            @Override
            public void OnApplyMessageKey(int code) {
                Log.i(logTag,"OnApplyMessageKey CallBack code="+code);
                _logTV_OffLine.setText("OnApplyMessageKey CallBack code="+code);
            }

            @Override
            public void OnSpeechToText(int code,String fileID,String result)
            {
                Log.i(logTag,"OnSpeechToText CallBack code=" + code + " fileID:" + fileID + " result:" + result);
                _logTV_OffLine.setText("OnSpeechToText CallBack code=" + code +" fileID:" + fileID + " result:" + result);
            }

            @Override
            public void OnRecording(char[] pAudioData,int nDataLength)
            {
                Log.i(logTag,"OnRecording CallBack  nDataLength:" + nDataLength);
            }

            @Override
            public void OnStreamSpeechToText(int code,int reqID,String result)
            {
                Log.i(logTag,"OnStreamSpeechToText CallBack  result:" + result);
            }
        }
        /**
         * Android re-creates fragments through a public no-argument constructor, so this one must
         * stay.
         */
        public PlaceholderFragment() {
        }
    }

    /**
     * Static voice file data: _fileID from upload callbacks and the recording and download paths
     * under the app files directory set in setRoomInfo.
     */
    private static String _fileID;
    private static String _recordingPath;
    private static String _downloadPath;

}
