/*
 * Shows the result screen after a two-player mini game: both players' avatars and names, win and
 * lose badges, and the current user's score and rank fetched from the server. A 30-second
 * countdown drives the caption of the play-again button and closes the screen when it runs out.
 * The opponent id chosen in initView is the target of play-again invitations and of the
 * friend-relation check. Sending, cancelling, accepting and refusing an invitation all go through
 * activityid, which is set by a successful play-again request or by an incoming "invite" event. A
 * BattleReadyBean event opens the game screen that matches its type and finishes this one.
 */
package com.belvoria.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.NetWorkUtils;
import com.belvoria.R;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.BattleReadyBean;
import com.belvoria.lib.model.BlowFlshResult;
import com.belvoria.lib.model.LittleGameBean;
import com.belvoria.lib.model.OneMoreGmaeBean;
import com.belvoria.lib.model.PublicResult;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.model.ZailaiBean;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.widget.dialog.FlowersExchangeCoinsNewsDialogTwo;
import com.belvoria.lib.widget.dialog.SendFlowersNumsAddFriendDialog;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.helper.dialog.FlowersAddFriendsDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MoregameActivity extends AppCompatActivity implements View.OnClickListener {
    String mToken;
    /**
     * True while this user has no play-again invitation out. It picks the branch in onClick and
     * the caption in ResultCountTimer.onTick, and is reset by failures, refusals and jujue.
     */
    boolean zailai = true;
    /**
     * Stays 0 until playAgainCp succeeds or an "invite" event arrives. Cancel, agree and refuse
     * all send whatever value it holds.
     */
    long activityid = 0;
    String leftuid, leftname, leftimage, winuid, rightuid, rightname, rightimage, myuid;
    private LinearLayout mMare_lin_bg, lin_jiesuan,lin_dengdai,lin_jieshouzailaiyiju,lin_zailaiyiju;
    private ImageView more_back_image, more_left_hing, more_right_hing, more_left_zhanji, more_right_zhanji, more_left_addfriend, more_right_addfriend, yaoqingtouxiang, more_zailaiyiju,tongyi_image,jujue_image;
    private TextView more_left_name, more_right_name, more_paiming, more_jifen, more_miaoshu;
    /**
     * Opponent's id, set in initView from whichever side is not myuid. It is parsed with
     * Long.valueOf when an invitation is sent.
     */
    String uid = "";
    String gameid = "";
    String winsocre, losetsocre;
    /**
     * True when myuid equals winuid. It chooses between "+winsocre" and "-losetsocre" in the score
     * text; initView sets it before initData issues the request whose callback reads it.
     */
    boolean zhanji = true;
    /**
     * Only one timer exists at a time; setRoomTime replaces it and onDestroy cancels it.
     */
    private ResultCountTimer resultCountTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar on KitKat and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_more_game);
        getSupportActionBar().hide();
        // Runs 30 000 ms with 1 000 ms ticks, so the caption counts down from about 30. Ticks
        // arrive through the main-thread handler after onCreate returns, by which time initView
        // has found more_miaoshu.
        setRoomTime(30*1000);
        // Subscribes the two @Subscribe handlers below; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().addActivity(this);
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        myuid = String.valueOf(UserUtils.getUserId());
        // All ids arrive as strings. leftuid, winuid and gameid must be non-null: initView calls
        // equals on leftuid and winuid, and initData parses gameid.
        leftuid = getIntent().getStringExtra("leftuid");
        rightuid = getIntent().getStringExtra("rightuid");
        winuid = getIntent().getStringExtra("winuid");
        leftname = getIntent().getStringExtra("leftname");
        leftimage = getIntent().getStringExtra("leftimage");
        rightname = getIntent().getStringExtra("rightname");
        rightimage = getIntent().getStringExtra("rightimage");
        gameid = getIntent().getStringExtra("gameid");
        winsocre = getIntent().getStringExtra("winsocre");
        losetsocre = getIntent().getStringExtra("losetsocre");
        // initView must run first: it finds the views the callbacks write to and sets zhanji.
        initView();
        initData();

    }

    private void initData() {
        // Integer.valueOf throws NumberFormatException if gameid is not numeric.
        ApiRequests.getCpUserRank(mToken, Integer.valueOf(gameid), 7)
                .execute(new RequestCallback<LittleGameBean>() {
                    @Override
                    public void onRequestFailure(LittleGameBean response) {
                        AppUtil.handleErrorCode(MoregameActivity.this, response.getCode(), response.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(LittleGameBean response) {
                        if (response.getCode() == 0) {
                            if (zhanji) {
                                // Example: a score of 120 with winsocre "15" shows "120(+15)"; a
                                // loser with losetsocre "10" sees "120(-10)".
                                more_jifen.setText(response.getData().getScore() + "(" + "+" + winsocre + ")");
                            } else {
                                more_jifen.setText(response.getData().getScore() + "(" + "-" + losetsocre + ")");
                            }
                            // A rank of 0 means the user is unranked and shows "未上榜". Any other
                            // rank is shown as a plain number.
                            if (response.getData().getRank() == 0) {
                                more_paiming.setText("未上榜");
                            } else {
                                if (zhanji) {
                                    more_paiming.setText(response.getData().getRank() + "");
                                } else {
                                    more_paiming.setText(response.getData().getRank() + "");
                                }
                            }
                        }
                    }

                });
    }

    private void initView() {
        mMare_lin_bg = (LinearLayout) findViewById(R.id.mare_lin_bg);
        tongyi_image = (ImageView) findViewById(R.id.tongyi_image);
        jujue_image = (ImageView) findViewById(R.id.jujue_image);
        more_back_image = (ImageView) findViewById(R.id.more_back_image);
        more_left_hing = (ImageView) findViewById(R.id.more_left_hing);
        more_right_hing = (ImageView) findViewById(R.id.more_right_hing);
        more_left_zhanji = (ImageView) findViewById(R.id.more_left_zhanji);
        more_right_zhanji = (ImageView) findViewById(R.id.more_right_zhanji);
        more_left_addfriend = (ImageView) findViewById(R.id.more_left_addfriend);
        more_right_addfriend = (ImageView) findViewById(R.id.more_right_addfriend);
        yaoqingtouxiang = (ImageView) findViewById(R.id.yaoqingtouxiang);
        more_left_name = (TextView) findViewById(R.id.more_left_name);
        more_right_name = (TextView) findViewById(R.id.more_right_name);
        more_paiming = (TextView) findViewById(R.id.more_paiming);
        more_jifen = (TextView) findViewById(R.id.more_jifen);
        more_miaoshu = (TextView) findViewById(R.id.more_miaoshu);
        lin_jiesuan = (LinearLayout) findViewById(R.id.lin_jiesuan);
        lin_dengdai = (LinearLayout) findViewById(R.id.lin_dengdai);
        lin_jieshouzailaiyiju = (LinearLayout) findViewById(R.id.lin_jieshouzailaiyiju);
        lin_zailaiyiju = (LinearLayout) findViewById(R.id.lin_zailaiyiju);
        lin_zailaiyiju.setOnClickListener(this);
        more_back_image.setOnClickListener(this);
        more_left_addfriend.setOnClickListener(this);
        more_right_addfriend.setOnClickListener(this);
        tongyi_image.setOnClickListener(this);
        jujue_image.setOnClickListener(this);
        GlideImageLoader.loadHeadImage(more_left_hing, leftimage);
        GlideImageLoader.loadHeadImage(more_right_hing, rightimage);
        more_left_name.setText(leftname);
        more_right_name.setText(rightname);
        // Any leftuid that does not equal winuid puts the win badge on the right side, except a
        // draw (winuid "0"), which marks neither side. leftuid and winuid must both be non-null.
        if (leftuid.equals(winuid.toString())) {
            more_left_zhanji.setImageResource(R.drawable.more_win_image);
            more_right_zhanji.setImageResource(R.drawable.more_loser_image);
        } else if (!"0".equals(winuid)) {
            more_right_zhanji.setImageResource(R.drawable.more_win_image);
            more_left_zhanji.setImageResource(R.drawable.more_loser_image);
        }
        // When the current user is the left player, the right player is the opponent. The own
        // add-friend button is hidden, the relation is checked and the opponent's avatar goes into
        // the invitation panel. Any other myuid, including one that matches neither side, treats
        // the left player as the opponent.
        if (myuid.equals(leftuid)) {
            uid = rightuid;
            more_left_addfriend.setVisibility(View.GONE);
            requestUserRelation(mToken, "" + rightuid);
            GlideImageLoader.loadHeadImage(yaoqingtouxiang,rightimage);
        } else {
            uid = leftuid;
            more_right_addfriend.setVisibility(View.GONE);
            requestUserRelation(mToken, "" + leftuid);
            GlideImageLoader.loadHeadImage(yaoqingtouxiang,leftimage);
        }
        if(myuid.equals(winuid)){
            zhanji = true;
        }else{
            zhanji = false;
        }
        setNetImageResouce();
    }

    private void setNetImageResouce() {
        GameResourceUtils.setLrsImageBackground(mMare_lin_bg, "littlegame_ready_bg", 151);
    }

    private void requestUserRelation(String token, String userId) {
        ApiRequests.getRelationship(token, userId)
                .execute(new RequestCallback<PublicResult>() {
                    @Override
                    public void onRequestSuccess(PublicResult response) {
                        // Only code 0 with data "4" hides both add-friend buttons. Any other
                        // answer leaves the visibility that initView set.
                        if (response.getCode() == 0 && "4".equals(response.getData())) {
                            more_left_addfriend.setVisibility(View.GONE);
                            more_right_addfriend.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onRequestFailure(PublicResult response) {
                        Log.e("验证好友关系失败", response.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id; each case ends with break.
        switch (v.getId()) {
            case R.id.more_back_image:
                finish();
                break;
            case R.id.more_left_addfriend:
                // The string id is parsed to int and widened to long for addfriend. A non-numeric
                // id throws.
                addfriend(Integer.valueOf(leftuid), leftname);
                break;
            case R.id.more_right_addfriend:
                addfriend(Integer.valueOf(rightuid), rightname);
                break;
            case R.id.lin_zailaiyiju:
                // The button toggles. The first tap sends an invitation to uid and switches to the
                // cancel style; the next tap restores the play-again style and cancels using
                // activityid.
                if (zailai) {
                    lin_zailaiyiju.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_quxiaozhunbei));
                    lin_jiesuan.setVisibility(View.VISIBLE);
                    // The caption is rewritten unchanged here; the next timer tick replaces it
                    // with the caption that matches the new zailai.
                    more_miaoshu.setText(more_miaoshu.getText().toString());
                    more_miaoshu.setTextColor(getResources().getColor(R.color.quxiaocolor));
                    // zailai is flipped before the request so that a failed request in zailaiyiju
                    // can flip it back.
                    zailai = false;
                    zailaiyiju(Integer.valueOf(gameid), Long.valueOf(uid));
                } else {
                    lin_zailaiyiju.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_zailaiyiju));
                    lin_jiesuan.setVisibility(View.VISIBLE);
                    more_miaoshu.setText(more_miaoshu.getText().toString());
                    more_miaoshu.setTextColor(getResources().getColor(R.color.gamefragemt_coin));
                    zailai = true;
                    // Sends the activityid from the last successful invite or invite event, or 0
                    // if there has been none.
                    Cancelzailaiyiju(activityid);
                }
                break;
            case R.id.jujue_image:
                jujue();
                break;
            case R.id.tongyi_image:
                // Accepts the opponent's invitation identified by activityid. Code 53023 shows
                // "邀请已失效" and closes the screen, and a failed request shows the server message and
                // closes. Code 0 does nothing further in this callback.
                ApiRequests.agreeCp(mToken, activityid).execute(new RequestCallback<BaseResult>() {
                    @Override
                    public void onRequestSuccess(BaseResult response) {
                        if (response.getCode() == 0) {

                        }
                        if (response.getCode() == 53023) {
                            PromptUtils.showToast("邀请已失效", Toast.LENGTH_LONG);
                            finish();
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseResult response) {
                        PromptUtils.showToast(response.getMessage(), Toast.LENGTH_LONG);
                        finish();
                    }
                });
                break;
        }

    }

    /**
     * On failure, zailai is reset to true and the button returns to its play-again style.
     */
    public void zailaiyiju(int gameId, long userId) {
        ApiRequests.playAgainCp(mToken, gameId, userId).execute(new RequestCallback<OneMoreGmaeBean>() {
            @Override
            public void onRequestFailure(OneMoreGmaeBean response) {
                lin_zailaiyiju.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_zailaiyiju));
                more_miaoshu.setTextColor(getResources().getColor(R.color.gamefragemt_coin));
                zailai = true;
            }

            @Override
            public void onRequestSuccess(OneMoreGmaeBean response) {
                // Kept so that a later cancel, agree or refuse targets this invitation.
                activityid = response.getData().getActivityId();
            }
        });
    }
    public void Cancelzailaiyiju(long activityid) {
        // Both callbacks are empty. onClick has already reset zailai and the button style, so the
        // UI does not wait for the answer.
        ApiRequests.cancelCp(mToken, activityid).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult response) {

            }

            @Override
            public void onRequestFailure(BaseResult response) {

            }
        });
    }

    /**
     * The same userId is sent as both string arguments. On success both add-friend buttons are
     * hidden.
     */
    private void requestAddFriend(final Context context, String token, final int userId) {
        ApiRequests.addFriendWithLocal(token, "" + userId, "" + userId)
                .execute(new RequestCallback<BlowFlshResult>() {
                    @Override
                    public void onRequestSuccess(BlowFlshResult response) {
                        if (response.getCode() == 0) {
                            PromptUtils.showToast("添加成功", Toast.LENGTH_LONG);
                            more_left_addfriend.setVisibility(View.GONE);
                            more_right_addfriend.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onRequestFailure(BlowFlshResult response) {
                        // Failure codes 11110, 10015 and 11005 show the server message. 11111
                        // opens the exchange dialog, and 10014 opens FlowersAddFriendsDialog with
                        // the fixed value 100010L. Any other code is ignored.
                        if (response.getCode() == 11110) {
                            PromptUtils.showToast(response.getMessage(), Toast.LENGTH_LONG);
                        } else if (response.getCode() == 11111) {
                            // For code 11111 the data must be non-null and its string must be
                            // numeric, because Long.valueOf parses it.
                            String couponid = response.getData().toString();
                            new FlowersExchangeCoinsNewsDialogTwo(context, response.getMessage(), Long.valueOf(couponid));
                        } else if (response.getCode() == 10014) {
                            new FlowersAddFriendsDialog(context, 100010L);
                        } else if (response.getCode() == 10015) {
                            PromptUtils.showToast(response.getMessage(), Toast.LENGTH_LONG);
                        } else if (response.getCode() == 11005) {
                            PromptUtils.showToast(response.getMessage(), Toast.LENGTH_LONG);
                        }
                    }
                });

    }
    /**
     * Cancels any running timer before creating the new one, so two timers never write to the same
     * caption. Both branches start a fresh timer with 1 000 ms ticks.
     */
    private void setRoomTime(long l) {
        if (resultCountTimer != null) {
            resultCountTimer.cancel();
            resultCountTimer = new ResultCountTimer(l, 1000);
            resultCountTimer.start();
        } else {
            resultCountTimer = new ResultCountTimer(l, 1000);
            resultCountTimer.start();
        }
    }

    /**
     * Without a network the method shows a toast and returns. Otherwise it fetches the target's
     * profile so the dialog can show the flower amount before the friend request is sent.
     */
    public void addfriend(final long userId, final String nickname) {
        boolean isNetConnected = NetWorkUtils.isNetworkConnected(this);
        if (!isNetConnected) {
            Toast.makeText(this, R.string.toast_utils, Toast.LENGTH_SHORT).show();
            return;
        } else {
            String id = "" + userId;

            ApiRequests.getUserInfo(id)
                    .execute(new RequestCallback<UserInfoResult>() {

                        @Override
                        public void onRequestFailure(UserInfoResult response) {
                            AppUtil.handleErrorCode(MoregameActivity.this, response.getCode(), response.getMessage());
                        }

                        @Override
                        public void onRequestSuccess(UserInfoResult response) {
                            if (response.getCode() == 0) {
                                String amount = "";
                                // Only a non-zero friendWorth is used. Example: friendWorth 5
                                // gives "5", and friendWorth 0 falls back to "1".
                                if (String.valueOf(response.getData().getFriendWorth()) != null && response.getData().getFriendWorth() != 0 && !String.valueOf(response.getData().getFriendWorth()).equals("")) {
                                    amount = String.valueOf(response.getData().getFriendWorth());
                                } else {
                                    amount = "1";
                                }
                                final SendFlowersNumsAddFriendDialog dialog = new SendFlowersNumsAddFriendDialog(MoregameActivity.this, amount, nickname);
                                dialog.setListener(new SendFlowersNumsAddFriendDialog.CheckButtonOnclick() {

                                    @Override
                                    public void onClick(View view) {
                                        // Both buttons are hidden as soon as the user confirms,
                                        // before requestAddFriend returns.
                                        more_left_addfriend.setVisibility(View.GONE);
                                        more_right_addfriend.setVisibility(View.GONE);
                                        dialog.dismissDialog();
                                        // The long id is narrowed to int, so an id outside the int
                                        // range would wrap.
                                        requestAddFriend(MoregameActivity.this, mToken, new Long(userId).intValue());
                                    }
                                });

                            }

                        }

                    });
        }

    }

    /**
     * 结算计时器
     */
    class ResultCountTimer extends CountDownTimer {

        /**
         * 参数为总时长, 以及倒计时的间隔
         */
        public ResultCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Closing the screen leads to onDestroy, which cancels the timer and calls jujue.
            finish();

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division. Example: 12 400 ms left gives "再来一局(12)" while
            // zailai is true, or "取消准备(12)" once an invitation is out.
            if(zailai){
                more_miaoshu.setText("再来一局" + "(" + millisUntilFinished / 1000 + ")");
            }else {
                more_miaoshu.setText("取消准备" + "(" + millisUntilFinished / 1000 + ")");
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resultCountTimer != null) {
            resultCountTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
        jujue();
    }

    @Subscribe
    public void ServicetoGameReadyEventBus(ZailaiBean roomData) {
        Log.e("roomData",roomData.toString());
        // An "invite" event stores the opponent's activity id and swaps the play-again button for
        // the accept and refuse panel.
        if ("invite".equals(roomData.getType())) {
            activityid = roomData.getActivityId();
            lin_jiesuan.setVisibility(View.VISIBLE);
            lin_jieshouzailaiyiju.setVisibility(View.VISIBLE);
            lin_zailaiyiju.setVisibility(View.GONE);
        }else  if ("refuseInvite".equals(roomData.getType())){
            PromptUtils.showToast("对方已拒绝",Toast.LENGTH_LONG);
            lin_zailaiyiju.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_zailaiyiju));
            zailai = true;
            lin_jiesuan.setVisibility(View.VISIBLE);
            lin_dengdai.setVisibility(View.GONE);
            lin_jieshouzailaiyiju.setVisibility(View.GONE);
            lin_zailaiyiju.setVisibility(View.VISIBLE);
        }
    }
    @Subscribe
    public void ServicetoGameBegin_new(BattleReadyBean b1) {
        // Logs the event and hands it to setImage.
        Log.e("1111114", "匹配成功");
        setImage(b1);
    }
    public void setImage(BattleReadyBean battleReady) {
        Bundle bundle = new Bundle();
        bundle.putString("roomId", String.valueOf(battleReady.getRoomId()));
        // Types 140, 141, 142, 145 and 146 each open their own game screen with the roomId. Any
        // other type opens nothing, but the type is still stored and this screen still finishes.
        if (battleReady.getType() == 140) {
            ActivityNavigator.startActivity(this, BigBattleGameActivity.class, bundle);
        } else if (battleReady.getType() == 141) {
            ActivityNavigator.startActivity(this, GameAnimalFight.class, bundle);
        } else if (battleReady.getType() == 142) {
            ActivityNavigator.startActivity(this, FiveGameActivity.class, bundle);
        } else if (battleReady.getType() == 145) {
            ActivityNavigator.startActivity(this, ClearanceGameActivity.class, bundle);
        } else if (battleReady.getType() == 146) {
            ActivityNavigator.startActivity(this, RabbitGameActivity.class, bundle);
        }
        // commit writes the type synchronously before finish runs.
        SpUtil.getPreferences().edit().putInt("game_typeid", battleReady.getType()).commit();
        finish();
    }
    public void jujue(){
        // On success the accept panel is hidden and the play-again button is restored with zailai
        // true, whatever the code. Code 53023 also shows "邀请已失效". A failed request changes
        // nothing.
        ApiRequests.refuseCp(mToken,activityid).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult response) {
                lin_jieshouzailaiyiju.setVisibility(View.GONE);
                lin_zailaiyiju.setVisibility(View.VISIBLE);
                lin_zailaiyiju.setBackgroundResource(R.drawable.more_zailaiyiju);
                zailai = true;
                if(response.getCode()==53023){
                    PromptUtils.showToast("邀请已失效",Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onRequestFailure(BaseResult response) {

            }
        });
    }
}
