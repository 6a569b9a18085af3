/*
 * Shows a weekly sign-in dialog with a three-column grid of seven day cells, a sign button, two
 * make-up buttons and a text with the remaining make-up count. The constructor decides which
 * controls are visible from the SignInSearchResult passed in. The sign and make-up buttons each
 * enqueue a request whose success handler rebuilds the grid from the returned day count, opens a
 * SignOpenDialog with the returned reward and reapplies the same visibility rules to the new data.
 * Each success then posts message 10 to the handler, which starts or restarts a six-second
 * DismissCountdown that closes the newest reward dialog when it ends.
 */
package com.belvoria.widget.helper.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.utils.SharedPreferencesUtils;
import com.belvoria.R;
import com.belvoria.adapter.GameFragmentSignDialogRecycler;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.SignInSearchResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.widget.dialog.SignOpenDialog;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class SignInDialog {
    /**
     * Grid of day cells; its adapter is replaced by a new one after each successful request rather
     * than updated in place.
     */
    private final RecyclerView rewardRecycler;
    /**
     * Reward dialog from the latest successful request; null until the first success, and
     * DismissCountdown closes whichever one it holds when the timer ends.
     */
    private SignOpenDialog rewardDialog;
    private Context context;
    private AlertDialog dialog;
    /**
     * Single countdown shared by all successes; the handler cancels the old one before starting a
     * new one, so only one runs at a time.
     */
    private DismissCountdown countdownTimer;
    private final List dayList;
    /**
     * Read once in the constructor from preferences and sent with both requests; null when no
     * token is stored.
     */
    private String accessToken;
    private long reSignTotal;
    private long days;
    private final Button button;
    private SignInSearchResult signInInfo;
    private final Button resignButton;
    private final Button resignCancelButton;
    private final TextView resignCountText;

    /**
     * Needs signInInfo and its getData() to be non-null, since the visibility rules read them at
     * once; it must also run on a thread with a Looper, because the handler field is built with
     * new Handler() as part of creating this object.
     */
    public SignInDialog(Context context, long days, long reSignTotal,final SignInSearchResult signInInfo) {
        this.context = context;
        this.days = days;
        this.reSignTotal = reSignTotal;
        this.signInInfo = signInInfo;
        dialog = new AlertDialog.Builder(context).create();
        // Records in shared preferences, under the key opensign, that this dialog has been opened.
        SharedPreferencesUtils.put(context,"opensign","opensign");
        LinearLayout root = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.gamefragment_sign_dialog, null);
        dayList=new ArrayList();
        // i runs from 1 to 7, so dayList becomes [1, 2, 3, 4, 5, 6, 7], one entry per day cell.
        for(int i=1; i<8;i++){
            dayList.add(i);
        }
        accessToken = SpUtil.getPreferences().getString("access_token_key", null);
        button = (Button) root.findViewById(R.id.dialog_sign_button);
        resignButton=(Button) root.findViewById(R.id.dialog_resign_button);
        resignCancelButton=(Button) root.findViewById(R.id.dialog_resign_button_no);
        resignCountText=(TextView) root.findViewById(R.id.dialog_resign_ka_num);

        rewardRecycler=(RecyclerView) root.findViewById(R.id.game_frag_sign_dialog_recycler);

        // Three columns over seven items gives rows of 3, 3 and 1 cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,3);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                rewardRecycler.setLayoutManager(gridLayoutManager);
        rewardRecycler.setAdapter(new GameFragmentSignDialogRecycler(context,dayList,days));
        dialog = new AlertDialog.Builder(context).create();
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown.
        dialog.show();
        dialog.getWindow().setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Default text from the reSignTotal argument; the branches below overwrite it with
        // reSignCnt minus retroactive whenever the count stays visible.
        resignCountText.setText("本月还有"+reSignTotal+"次补签机会");
        // Visibility rules, repeated in both success handlers: todaySign 1 shows the sign button
        // and the count; todaySign 0 with haveReSign 1, or with no make-up left, shows only
        // resignCancelButton; todaySign 0 with haveReSign 0 and make-up left shows resignButton
        // and the count. Any other combination, such as a negative remainder, keeps the layout's
        // own visibility.
        if(signInInfo.getData().getTodaySign()==1){
            button.setVisibility(View.VISIBLE);
            resignCancelButton.setVisibility(View.GONE);
            resignButton.setVisibility(View.GONE);
            resignCountText.setVisibility(View.VISIBLE);
            // Example: reSignCnt 3 and retroactive 1 leave 2, which goes into the count text.
            long remainingResigns=signInInfo.getData().getReSignCnt()-signInInfo.getData().getRetroactive();
            resignCountText.setText("本月还有"+remainingResigns+"次补签机会");
        }

        if(signInInfo.getData().getTodaySign()==0){
            if(signInInfo.getData().getHaveReSign()==1) {
                resignCancelButton.setVisibility(View.VISIBLE);
                button.setVisibility(View.GONE);
                resignButton.setVisibility(View.GONE);
                resignCountText.setVisibility(View.GONE);
            }
            if(signInInfo.getData().getHaveReSign()==0) {
                if(signInInfo.getData().getReSignCnt()-signInInfo.getData().getRetroactive()==0){
                    resignCancelButton.setVisibility(View.VISIBLE);
                    resignButton.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                    resignCountText.setVisibility(View.GONE);
                }
                if(signInInfo.getData().getReSignCnt()-signInInfo.getData().getRetroactive()>0) {
                    resignButton.setVisibility(View.VISIBLE);
                    resignCancelButton.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                    resignCountText.setVisibility(View.VISIBLE);
                    long remainingResigns = signInInfo.getData().getReSignCnt() - signInInfo.getData().getRetroactive();
                    resignCountText.setText("本月还有" + remainingResigns + "次补签机会");
                }
            }
        }

        // Only the sign and make-up buttons get listeners here; resignCancelButton gets none in
        // this class.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        resignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resign();
            }
        });

    }

    /**
     * Enqueues the make-up sign request; both callbacks cast the BaseResult to SignInSearchResult,
     * so any other result type would throw ClassCastException.
     */
    private void resign() {
        ApiRequests.getReSignWeek(accessToken).enqueue(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult result) {
                handleFailure((SignInSearchResult) result);
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                handleSuccess((SignInSearchResult) result);
            }

            public void handleSuccess(SignInSearchResult result) {
                // Other listeners get the new result through EventDispatcher; this dialog then
                // refreshes its own views from the same object.
                EventDispatcher.getInstance().post(IssueKey.UP_DATE_USER_GAME_INFO,result);
                // A fresh adapter built with the returned days replaces the old one so the grid
                // shows the new progress.
                GameFragmentSignDialogRecycler adapter=new GameFragmentSignDialogRecycler(context,dayList,result.getData().getDays());
                rewardRecycler.setAdapter(adapter);
                String reward=result.getData().getReward();
                // Each success creates a new SignOpenDialog; the field keeps only the newest,
                // which is the one the countdown later closes.
                rewardDialog=new SignOpenDialog(context,result.getData().getDays(),reward);
                if(result.getData().getTodaySign()==1){
                    button.setVisibility(View.VISIBLE);
                    resignCancelButton.setVisibility(View.GONE);
                    resignButton.setVisibility(View.GONE);
                    resignCountText.setVisibility(View.VISIBLE);
                    long remainingResigns=result.getData().getReSignCnt()-result.getData().getRetroactive();
                    resignCountText.setText("本月还有"+remainingResigns+"次补签机会");
                }
                if(result.getData().getTodaySign()==0) {
                    if (result.getData().getHaveReSign() == 1) {
                        resignCancelButton.setVisibility(View.VISIBLE);
                        button.setVisibility(View.GONE);
                        resignButton.setVisibility(View.GONE);
                        resignCountText.setVisibility(View.GONE);
                    }
                    if (result.getData().getHaveReSign() == 0) {
                        if (result.getData().getReSignCnt() - result.getData().getRetroactive() == 0) {
                            resignCancelButton.setVisibility(View.VISIBLE);
                            resignButton.setVisibility(View.GONE);
                            button.setVisibility(View.GONE);
                            resignCountText.setVisibility(View.GONE);
                        }
                        if (result.getData().getReSignCnt() - result.getData().getRetroactive() > 0) {
                            resignButton.setVisibility(View.VISIBLE);
                            resignCancelButton.setVisibility(View.GONE);
                            button.setVisibility(View.GONE);
                            resignCountText.setVisibility(View.VISIBLE);
                            long remainingResigns = result.getData().getReSignCnt() - result.getData().getRetroactive();
                            resignCountText.setText("本月还有" + remainingResigns + "次补签机会");
                        }
                    }
                }
                // Starts or restarts the six-second countdown that dismisses rewardDialog.
                postMessage(10,"消失");
            }
            public void handleFailure(SignInSearchResult result) {
                AppUtil.handleErrorCode(context, result.getCode(), result.getMessage());
               // Error display is left to AppUtil.handleErrorCode above; this exact-text match on
               // the message then switches to the state showing only resignCancelButton, the same
               // state used when no make-up signs remain.
               if(result.getMessage().equals("补签卡已经用完了")){
                   resignCancelButton.setVisibility(View.VISIBLE);
                   resignButton.setVisibility(View.GONE);
                   button.setVisibility(View.GONE);
                   resignCountText.setVisibility(View.GONE);
               }

            }

        });
    }

    /**
     * Enqueues the sign request; success does the same refresh as resign(), while failure only
     * logs and leaves the dialog as it was.
     */
    private void signIn() {
        ApiRequests.getSignWeek(accessToken).enqueue(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult result) {
                handleFailure((SignInSearchResult) result);
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                handleSuccess((SignInSearchResult) result);
            }

            public void handleSuccess(SignInSearchResult result) {
                EventDispatcher.getInstance().post(IssueKey.UP_DATE_USER_GAME_INFO,result);
               Log.e("==========","======sucess==");
                GameFragmentSignDialogRecycler adapter=new GameFragmentSignDialogRecycler(context,dayList,result.getData().getDays());
                rewardRecycler.setAdapter(adapter);
                String reward=result.getData().getReward();
                rewardDialog=new SignOpenDialog(context,result.getData().getDays(),reward);
                if(result.getData().getTodaySign()==1){
                    button.setVisibility(View.VISIBLE);
                    resignCancelButton.setVisibility(View.GONE);
                    resignButton.setVisibility(View.GONE);
                    resignCountText.setVisibility(View.VISIBLE);
                    long remainingResigns=result.getData().getReSignCnt()-result.getData().getRetroactive();
                    resignCountText.setText("本月还有"+remainingResigns+"次补签机会");
                }
                if(result.getData().getTodaySign()==0) {
                    if (result.getData().getHaveReSign() == 1) {
                        resignCancelButton.setVisibility(View.VISIBLE);
                        button.setVisibility(View.GONE);
                        resignButton.setVisibility(View.GONE);
                        resignCountText.setVisibility(View.GONE);
                    }
                    if (result.getData().getHaveReSign() == 0) {
                        if (result.getData().getReSignCnt() - result.getData().getRetroactive() == 0) {
                            resignCancelButton.setVisibility(View.VISIBLE);
                            resignButton.setVisibility(View.GONE);
                            button.setVisibility(View.GONE);
                            resignCountText.setVisibility(View.GONE);
                        }
                        if (result.getData().getReSignCnt() - result.getData().getRetroactive() > 0) {
                            resignButton.setVisibility(View.VISIBLE);
                            resignCancelButton.setVisibility(View.GONE);
                            button.setVisibility(View.GONE);
                            resignCountText.setVisibility(View.VISIBLE);
                            long remainingResigns = result.getData().getReSignCnt() - result.getData().getRetroactive();
                            resignCountText.setText("本月还有" + remainingResigns + "次补签机会");
                        }
                    }
                }
                postMessage(10,"消失");
            }
            public void handleFailure(SignInSearchResult result) {
                Log.e("==========","======error==");
            }

        });

    }

    /**
     * Wraps what and obj in a Message and queues it on handler, so the countdown is always created
     * on the handler's thread whatever thread calls this.
     */
    public void postMessage(int what, Object messag) {
        Message mess = new Message();
        mess.what = what;
        mess.obj = messag;
        handler.sendMessage(mess);
    }

    /**
     * Bound to the Looper of the thread that constructs SignInDialog; only what 10 is handled and
     * other codes are ignored.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    // Cancelling before replacing means a second success within six seconds
                    // restarts the window instead of running two timers; successes at 0 s and 4 s
                    // close the reward dialog at 10 s.
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = new DismissCountdown(6000, 1000);
                        countdownTimer.start();
                    } else {
                        countdownTimer = new DismissCountdown(6000, 1000);
                        countdownTimer.start();
                    }
                    break;
            }
        }
    };

    /**
     * A timer whose ticks do nothing; only onFinish matters, closing the current reward dialog
     * through dismissAndStop.
     */
    class DismissCountdown extends CountDownTimer {
        public DismissCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // rewardDialog is null until a request has succeeded.
            if (rewardDialog != null) {
                rewardDialog.dismissAndStop();
            }
        }
    }
}
