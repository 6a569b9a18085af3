/*
 * Runs a full-screen, non-cancelable dice-cup screen: it shows a cup, shakes it, then rolls five
 * dice to given results and offers re-roll and confirm buttons. The constructor inflates the
 * layout and shows the dialog at once. The three CheckButtonOnclick listeners must therefore be
 * registered through the setters before the user can tap, since the click handlers call them
 * directly. shakeCup and showDiceNums move the screen from the cup state to the dice state, and
 * the re-roll button moves it back. A title-bar button opens a settings dialog that toggles a
 * stored flag.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.lib.R;
import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.widget.TitleBar;
import com.belvoria.lib.widget.animation.DiceAnimator;

public class CattleCupDialog {
    private AlertDialog dialog;
    private RelativeLayout rootView;
    private ImageView cupImage;
    private long gameId;
    private Context context;
    private ImageView cupNullImage;
    private LinearLayout cupNullLayout;
    private LinearLayout cupLayout;
    private LinearLayout diceNumsLayout;
    /**
     * Bound to the looper of the thread that constructs the dialog; shakeCup posts its animation
     * through it, so that view work runs on that thread.
     */
    private Handler handler = new Handler();
    private CheckButtonOnclick nullCupListener;
    private CheckButtonOnclick nextYaoListener;
    private CheckButtonOnclick sureListener;
    private SocketClient socketClient;
    private int seat;

    private TextView nextMoneyText;
    private final ImageView diceOne;
    private final ImageView diceTwo;
    private final ImageView diceThree;
    private final ImageView diceFour;
    private final ImageView diceFive;

    private ImageView nextYaoButton;
    private ImageView sureCattleButton;
    private TitleBar titleBar;
    private Settingdialog settingDialog;

    private SharedPreferences preferences;
    /**
     * Mirrors the "game" preference and is flipped by the settings dialog toggle.
     */
    private boolean gameEnabled;

    public CattleCupDialog(final Context context, long gameId, SocketClient socketClient,
                           final int seat) {
        this.gameId = gameId;
        this.context = context;
        this.socketClient = socketClient;
        this.seat = seat;
        dialog = new AlertDialog.Builder(context).create();
        rootView = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.activity_cattle_runcup, null);
        // Clearing this flag lets views inside the AlertDialog take soft keyboard input.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Together with the next line, this means neither an outside touch nor the back key closes
        // the dialog; only dismiss() does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        cupImage = (ImageView) rootView.findViewById(R.id.act_cattle_cup);
        cupNullImage = (ImageView) rootView.findViewById(R.id.act_cattle_cup_null);
        cupNullLayout = (LinearLayout) rootView.findViewById(R.id.act_cattle_cup_null_ll);
        cupLayout = (LinearLayout) rootView.findViewById(R.id.act_cattle_cup_ll);
        diceNumsLayout = (LinearLayout) rootView.findViewById(R.id.act_cattle_touzi_nums);
        nextMoneyText = (TextView) rootView.findViewById(R.id.act_cattle_touzi_next_money);
        diceOne = (ImageView) rootView.findViewById(R.id.act_cattle_cup_touzi_one);
        diceTwo = (ImageView) rootView.findViewById(R.id.act_cattle_cup_touzi_two);
        diceThree = (ImageView) rootView.findViewById(R.id.act_cattle_cup_touzi_three);
        diceFour = (ImageView) rootView.findViewById(R.id.act_cattle_cup_touzi_four);
        diceFive = (ImageView) rootView.findViewById(R.id.act_cattle_cup_touzi_five);

        nextYaoButton = (ImageView) rootView.findViewById(R.id.act_cattle_cup_next_yao);
        nextYaoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the cup state by showing both cup layouts and hiding the dice row
                // before the owner's listener runs.
                cupLayout.setVisibility(View.VISIBLE);
                cupNullLayout.setVisibility(View.VISIBLE);
                diceNumsLayout.setVisibility(View.GONE);
                nextYaoListener.onClick(v);
            }
        });
        sureCattleButton = (ImageView) rootView.findViewById(R.id.act_cattle_cup_sure_cattle);
        sureCattleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureListener.onClick(v);
            }
        });

        titleBar = (TitleBar) rootView.findViewById(R.id.gamereadytitle);
        titleBar.setCenterImageView(R.drawable.act_cattle_title_center_bg);
        titleBar.setTitleTextSize(25);
        titleBar.setCattleTitleColor("#f7b350");
        titleBar.setTitle("18");
        // The flag defaults to true when nothing has been stored yet.
        preferences = context.getSharedPreferences("game_mediaplayer", Context.MODE_PRIVATE);
        gameEnabled = preferences.getBoolean("game", true);
        // A color of 0 is fully transparent, so whatever is behind the layout shows through.
        rootView.setBackgroundColor(0);
        // The window is changed after show so that the full-screen size and zero padding stick.
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 1.0F;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        // Replaces the AlertDialog's own content with the inflated layout, which takes the
        // full-screen window size set just above.
        dialog.getWindow().setContentView(rootView);

        cupNullImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nullCupListener.onClick(v);
                // From the first tap on, this listener claims every touch, so later taps no longer
                // reach the click listener and nullCupListener is not called again from a tap.
                cupNullImage.setOnTouchListener(new ConsumeTouchListener());
            }
        });

        titleBar.setRightListener(new TitleBar.RightImageViewClickListener() {
            @Override
            public void onClick(View view) {
                // A new settings dialog is built on each tap and starts from the current flag
                // value.
                settingDialog = new Settingdialog(context, gameEnabled);
                settingDialog.setSingListener(new Settingdialog.CheckSingButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        // Flips the stored "game" flag and keeps the setting dialog checkbox in
                        // step.
                        if (gameEnabled) {
                            preferences.edit().putBoolean("game",false).commit();
                            gameEnabled = false;
                            settingDialog.setSoundChecked(false);
                        }else{
                            preferences.edit().putBoolean("game",true).commit();
                            gameEnabled = true;
                            settingDialog.setSoundChecked(true);
                        }
                    }
                });
            }
        });
    }

    /**
     * 点击空摇盅监听器
     */
    public void setNullCupListener(CheckButtonOnclick nullCupListener) {
        this.nullCupListener = nullCupListener;
    }

    /**
     * 点击再摇按钮监听器
     */
    public void setNextYaoListener(CheckButtonOnclick nextYaoListener) {
        this.nextYaoListener = nextYaoListener;
    }

    /**
     * 点击确定按钮监听器
     */
    public void setSureListener(CheckButtonOnclick sureListener) {
        this.sureListener = sureListener;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * The helper thread only posts the shake to the handler and then ends; the animation itself
     * runs on the handler's thread.
     */
    public void shakeCup() {
        cupImage.measure(50, 50);
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Slides the cup from 15 percent of the parent's width to the left of its
                        // place to 15 percent to the right, with no vertical move.
                        TranslateAnimation mAnimation = new TranslateAnimation(
                                Animation.RELATIVE_TO_PARENT, -0.15f, Animation.RELATIVE_TO_PARENT,
                                0.15f, Animation.RELATIVE_TO_PARENT, 0.00f, Animation.RELATIVE_TO_PARENT,
                                0.00f);
                        mAnimation.setDuration(200);
                        mAnimation.setStartTime(0L);
                        // At 200 ms per pass, 30 repeats in reverse give 31 passes, about 6.2
                        // seconds of back-and-forth.
                        mAnimation.setRepeatCount(30);
                        mAnimation.setRepeatMode(Animation.REVERSE);
                        cupImage.startAnimation(mAnimation);
                        // The cup and the empty-cup layout are hidden in the same step in which
                        // the animation starts.
                        cupImage.setVisibility(View.GONE);
                        cupNullLayout.setVisibility(View.GONE);
                    }
                });
            }
        }).start();
    }

    /**
     * 摇骰子完毕显示所有结果
     */
    public void showDiceNums(int money, int[] diceNums) {
        // diceNums must hold at least five values, one per die in order. Each die gets its own
        // DiceAnimator, so all five roll at once and settle about a second later.
        cupLayout.setVisibility(View.GONE);
        cupNullLayout.setVisibility(View.GONE);
        // The money amount is written into the prompt shown with the dice.
        nextMoneyText.setText("重摇需要" + money + "金币哦");
        diceNumsLayout.setVisibility(View.VISIBLE);
        new DiceAnimator().startRolling(diceNums[0], diceOne);
        new DiceAnimator().startRolling(diceNums[1], diceTwo);
        new DiceAnimator().startRolling(diceNums[2], diceThree);
        new DiceAnimator().startRolling(diceNums[3], diceFour);
        new DiceAnimator().startRolling(diceNums[4], diceFive);
    }

    /**
     * Callback type shared by all three button listeners; the view passed is the one that was
     * tapped.
     */
    public interface CheckButtonOnclick {
        void onClick(View view);
    }

    /**
     * Returning true marks every touch as handled, which keeps the view from turning it into a
     * click.
     */
    private class ConsumeTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }
}
