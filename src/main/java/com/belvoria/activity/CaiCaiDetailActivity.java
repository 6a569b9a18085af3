/*
 * Shows one guess, fetched by the id passed in the intent, and lets the viewer bet on an option,
 * draw or change the winning option, dismiss the guess, or report it. onCreate reads the token and
 * ids, binds the views and calls initData. setData rebuilds mLists from the response, and
 * judge_status turns the guess status, the server time and whether the viewer created the guess
 * into button states and userStatus. userStatus is then handed to the adapter together with the
 * list. Button labels act as state: confirm() and onClick branch on the texts that judge_status
 * and chose() set, and each successful server action calls initData again to rebuild the screen.
 */
package com.belvoria.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.adapter.CaiDetailAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.dialog.CaiItemDialog;
import com.belvoria.lib.model.CaiDetail;
import com.belvoria.lib.utils.DateUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.lib.utils.VipMap;
import com.belvoria.modle.CaiDetailItem;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

import java.util.ArrayList;
import java.util.Map;

public class CaiCaiDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mDetail_bg;
    private SwipeRefreshLayout mGmaerecyclerviewswipeToLoadLayout;
    private ScrollView mSwipe_target;
    private ImageView mDetail_back;
    private TextView mDetail_share;
    private ImageView mDetail_help;
    private TextView mDetail_coin;
    private ImageView mDetail_sex;
    private ImageView mDetail_point;
    private ImageView mDetail_iv_icon;
    private RelativeLayout mDetail_rl;
    private TextView mDetail_name;
    private TextView mDetail_giveup;
    private TextView mDetail_tv_tiltle;
    private TextView mDetail_tv_end_time;
    private ImageView mDetail_iv_end, mDetail_colock;
    private RecyclerView mDetail_recy;
    private Button mDetail_confirm;
    private ImageView mDetail_vip;
    private SwipeRefreshLayout mGmaerecyclerviewswipeToLoadLayout1;
    private String mToken;
    private String mGuess_id;
    /**
     * Index into mLists of the option picked for the draw, or -1 when none is picked. userKaiJiang
     * sends nothing while it is -1, and resets it to -1 after a successful draw.
     */
    private int KJ_Number = -1;//开奖的号


    private CaiDetailAdapter mAdapter;
    /**
     * Callbacks from the adapter: chose() marks the row picked for the draw, and touZhu() opens
     * the coin dialog to place a bet on a row.
     */
    CaiDetailAdapter.DetailItemListener mListener = new CaiDetailAdapter.DetailItemListener() {
        @Override
        public void chose(int number) {  //选项
            // Leaves exactly one row checked. With four rows and number 2, row 2 is checked and
            // rows 0, 1 and 3 are unchecked. The current userStatus is passed back so the adapter
            // stays in the same mode.
            for (int i = 0; i < mLists.size(); i++) {

                if (i == number) {
                    mLists.get(i).setChecked(true);
                } else {
                    mLists.get(i).setChecked(false);

                }
            }
            mAdapter.setDataList(mLists, userStatus);
            Log.e(TAG, "chose: 开奖===" + number);


            KJ_Number = number;

            // Changing the label to "确定" is what makes the next confirm() tap submit the draw
            // instead of only switching the list into change mode.
            mDetail_confirm.setText("确定");
        }


        @Override
        public void touZhu(int number) {
            // The item id is read when the row is tapped, so the bet goes to that item even if
            // mLists is rebuilt before a coin amount is chosen.
            final String[] itemId = {mLists.get(number).getItemsBean().getItemId()};
            //弹出框
            CaiItemDialog bb4Dialog = new CaiItemDialog(CaiCaiDetailActivity.this, new CaiItemDialog.CaiChoseCallBack() {
                @Override
                public void choseCoin(int coin) {
                    Log.e(TAG, "choseCoin: coin===" + coin);
                    // mGuess_id is parsed to a long on every request; a non-numeric id throws
                    // NumberFormatException here and in every other ApiRequests call.
                    ApiRequests.pourGuess(mToken, Long.valueOf(mGuess_id), itemId[0], coin).execute(new RequestCallback<BaseResult>() {

                        @Override
                        public void onRequestFailure(BaseResult result) {
                            PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                        }

                        @Override
                        public void onRequestSuccess(BaseResult result) {
                            // Only result code 0 reloads the detail; any other code in the success
                            // callback is only logged.
                            if (result.getCode() == 0) {
                                initData();
                            }
                            Log.e(TAG, "onRequestSuccess: ====result===" + result.toString());
                        }
                    });
                }

            });


        }
    };

    private static final String TAG = "CaiCaiDetailActivity==";
    private String mDrawId;
    /**
     * These times come from the server response, and mSysTime is the server's clock, so
     * judge_status compares server times rather than the device clock.
     */
    private long mEndDrawTime;
    private boolean mySelf;
    private long mSysTime;
    private long mDrawTime;
    private int status;

    /**
     * Modes stored in userStatus and passed to the adapter with the list. judge_status only sets
     * USER_YAZHU, USER_LOCK and USER_END, while USER_CHANGE is only set by confirm().
     */
    public static final int USER_YAZHU = 100;//用户可锁定,可解散,
    public static final int USER_LOCK = 101;//用户可确定,可解散(无开奖），，不可解散可确定开奖 (有开奖)
    public static final int USER_CHANGE = 102;//用户开奖可以修改
    public static final int USER_END = 103;//用户可以不要，可以举报
    /**
     * Values matched against guess.getStatus(). For any other value judge_status changes no view
     * and leaves userStatus as it was.
     */
    public static final int STATUS_GUESSING = 1;//猜猜中
    public static final int STATUS_DRAWING = 2;//开奖中
    public static final int STATUS_END = 5;//已结束
    public static final int STATUS_DISMISS = 4;//已解散

    /**
     * Stays 0 until the first detail response has been through judge_status.
     */
    private int userStatus = 0;
    private String mUserId;
    private ArrayList<CaiDetailItem> mLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and above the status and navigation bars are made translucent, so the layout
        // draws under them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            //状态栏透明后，前景布局会填充状态栏所在的位置，需要添加如下设置
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.activity_cai_detail);
        getSupportActionBar().hide();

        // The logged-in user id is compared with the intent's user_id. mySelf becomes true only
        // when they are equal, which marks the viewer as the creator of the guess.
        String id = String.valueOf(UserUtils.getUserId());
        SharedPreferences preferences = SpUtil.getPreferences();
        // The token is read as stored, null if none was saved, and is passed unchanged to every
        // request.
        mToken = preferences.getString("access_token_key", null);


        //通过Intent获取要请求的竞猜id
        Intent intent = getIntent();
        mGuess_id = intent.getStringExtra("guess_id");
        mUserId = intent.getStringExtra("user_id");

        if (mUserId.equals(id)){   //判断是自己还是好友
            mySelf = true;
        }

        // bindView has to run before initData, because the response callbacks write to the views
        // and to mAdapter, which bindView creates.
        bindView();
        initData();

    }

    /**
     * Fetches the guess detail. Both outcomes stop the pull-to-refresh spinner, and only success
     * goes on to setData. It is called from onCreate, from pull to refresh, and after every
     * successful bet, draw, report or dismiss.
     */
    private void initData() {

        ApiRequests.getGuessDetail(mToken, Long.valueOf(mGuess_id)).execute(new RequestCallback<CaiDetail>() {

            @Override
            public void onRequestFailure(CaiDetail result) {
                showFailure(result);
            }

            @Override
            public void onRequestSuccess(CaiDetail result) {
                showDetail(result);
            }

            public void showDetail(CaiDetail caiDetail) {
                mGmaerecyclerviewswipeToLoadLayout.setRefreshing(false);
                Log.e(TAG, "initData: " + caiDetail.toString());

                setData(caiDetail);
            }

            public void showFailure(CaiDetail result) {
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                mGmaerecyclerviewswipeToLoadLayout.setRefreshing(false);
            }

        });
    }

    /**
     * The same mLists instance is cleared and refilled rather than replaced, so the chose() and
     * touZhu() callbacks always index the current rows.
     */
    private void setData(CaiDetail caiDetail) {
        if (mLists == null) {
            mLists = new ArrayList<>();
        }
        mLists.clear();

        CaiDetail.CaiDetailData data = caiDetail.getData();
        CaiDetail.CaiDetailData.Guess guess = caiDetail.getData().getGuess();  //获取guess
        mDrawId = guess.getDrawId();
        CaiDetail.CaiDetailData.GuessLog guessLog = caiDetail.getData().getGuessLog(); //我的猜球   记录


        mEndDrawTime = guess.getEndDrawTime();
        mDrawTime = guess.getDrawTime();
        mSysTime = caiDetail.getData().getSysTime();

        // status and the three times must be read before judge_status runs at the end of this
        // method.
        status = guess.getStatus();

        mDetail_coin.setText(String.valueOf(guess.getAmount()));   //总下注

        mDetail_tv_end_time.setText("截止日期:" + DateUtils.formatRelativeDateTime(guess.getEndDrawTime()));

        mDetail_tv_tiltle.setText(guess.getTitle());                             //竞猜标志

        GlideImageLoader.loadHeadImage(mDetail_iv_icon, data.getAvatar());   //创建人头像
        GlideImageLoader.loadThumbnail(mDetail_bg, data.getAvatar());   //背景图

        mDetail_name.setText(data.getNickname());         //创建人昵称

        // A sex value of 1 shows the man icon; any other value, 0 included, shows the woman icon.
        if(data.getSex()==1){
            mDetail_sex.setImageResource(R.drawable.man);
        }else {
            mDetail_sex.setImageResource(R.drawable.woman);
        }

        Resources resources = getResources();
        // The VIP value is mapped to a level, and a drawable named "vip" plus the level is looked
        // up, for example "vip3" for level 3. getIdentifier returns 0 when no such drawable
        // exists, and the badge is then hidden.
        int vipLevel = VipMap.getLevel(data.getVip());
        int vipId = resources.getIdentifier("vip" + vipLevel, "drawable", getPackageName());
        if (vipId == 0) {  //没有vip
            mDetail_vip.setVisibility(View.GONE);
        } else {
            mDetail_vip.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapFactory.decodeResource(resources, vipId);
            mDetail_vip.setImageBitmap(bitmap);
        }

        // The creator's level icon is looked up by name in the same way, as "level_" followed by
        // the value VipLevelConfig returns for the points.
        int IconId = resources.getIdentifier("level_" + VipLevelConfig.getVipIcon(data.getPoint()), "drawable", getPackageName());
        Bitmap bitmap = BitmapFactory.decodeResource(resources, IconId);
        mDetail_point.setImageBitmap(bitmap);             //创建人等级


        // Maps an item id to the viewer's own bet on that item. It stays null when the response
        // has no guess log for the viewer.
        Map<String, Integer> items = null;   //我的那个竞猜列
        if ( guessLog != null) {
            items = guessLog.getItems();
        }


        for (CaiDetail.CaiDetailData.Guess.GuessItem itemsBean : guess.getItems()) {      //竞球列表  (老板)
            CaiDetailItem caiDetailItem = new CaiDetailItem();
            caiDetailItem.setItemsBean(itemsBean);

            //判断是否有自己的
            if (items != null && items.size() > 0) {

                // With items {"a": 5}, row "a" gets 5 and row "b" gets 0. An empty or null map
                // gives 0 for every row.
                caiDetailItem.setMyCount(items.containsKey(itemsBean.getItemId()) ? items.get(itemsBean.getItemId()) : 0);
            } else {

                caiDetailItem.setMyCount(0);
            }

            //高亮显示竞猜
            if (mDrawId != null && itemsBean.getItemId().equals(mDrawId)) {
                caiDetailItem.setDrawId(mDrawId);
            }
            mLists.add(caiDetailItem);
        }

        // judge_status runs before setDataList so the adapter receives the status for this
        // response and not the one left from the previous load.
        judge_status();
        mAdapter.setDataList(mLists, userStatus);
    }


    /**
     * The action depends on the button label. "开奖" or "修改" switches the adapter to USER_CHANGE so
     * a row can be picked, and "确定", set by chose(), submits the pick. Any other label does
     * nothing.
     */
    private void confirm() {   //确定



       String text = mDetail_confirm.getText().toString();



        if (text.equals("开奖") || text.equals("修改")) {
            userStatus = USER_CHANGE;
            mAdapter.setDataList(mLists, userStatus);
        } else if (text.equals("确定")) {
            userKaiJiang();

        }


    }

    /**
     * The saved index is resolved against the current mLists. Any success callback clears the pick
     * and reloads. A failure only shows the message and keeps the pick, so the same tap can be
     * retried.
     */
    private void userKaiJiang() {  //开奖
        if (KJ_Number != -1) {

            String itemId = mLists.get(KJ_Number).getItemsBean().getItemId();
            ApiRequests.drawGuess(mToken, Long.valueOf(mGuess_id), itemId).execute(new RequestCallback<BaseResult>() {
                @Override
                public void onRequestSuccess(BaseResult result) {
                    Log.e(TAG, "onRequestSuccess: ----result==" + result.toString());
                    KJ_Number = -1;

                    initData();
                }

                @Override
                public void onRequestFailure(BaseResult result) {
                    PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                }
            });
        }

    }


    /**
     * Three separate checks on status set the visibility and labels of the two buttons, the end
     * marker, the clock icon, the end-time colour and userStatus.
     */
    private void judge_status() {

        Log.e(TAG, "judge_status: status==" + status);

        if (status == STATUS_GUESSING) {    //猜猜中状态
            // For example, with mSysTime 1000 and mEndDrawTime 5000 the guess is still open: the
            // creator sees "解散" and a darker, non-clickable "开奖", and other viewers see neither
            // button.
            if (mSysTime < mEndDrawTime) {    //当前时间小于最大开奖时间
                if (mySelf) {                        //自己 可锁定,可解散
                    mDetail_giveup.setVisibility(View.VISIBLE);
                    mDetail_giveup.setText("解散");
                    mDetail_confirm.setVisibility(View.VISIBLE);
                    mDetail_confirm.setBackgroundResource(R.drawable.detail_confirm_darker);
                    mDetail_confirm.setText("开奖"); //可以锁定
                    mDetail_confirm.setClickable(false);
                } else {            //好友看  不可解散,可确定(无开奖),可以解散
                    mDetail_confirm.setVisibility(View.GONE);
                    mDetail_giveup.setVisibility(View.GONE);

                }
                userStatus = USER_YAZHU;
            } else {                          //猜猜中当前时间大于最大开奖时间
                if (mySelf) {                    //自己  不可锁定,可确定(无开奖),
                    mDetail_giveup.setVisibility(View.GONE);
                    mDetail_confirm.setVisibility(View.VISIBLE);
                    mDetail_confirm.setText("开奖");//确定开奖
                    mDetail_confirm.setBackgroundResource(R.drawable.detail_confirm);
                    mDetail_confirm.setClickable(true);
                    userStatus = USER_LOCK;
                } else {
                    mDetail_confirm.setVisibility(View.GONE);
                    mDetail_giveup.setVisibility(View.GONE);
                    userStatus = USER_LOCK;
                }
            }
            mDetail_iv_end.setVisibility(View.GONE);
            mDetail_tv_end_time.setTextColor(getResources().getColor(R.color.caicaired));
            mDetail_colock.setImageResource(R.drawable.cai_iv_clock);
        }

        if (status == STATUS_DRAWING) {      //开奖中状态
            if (!mySelf) {                      //好友看    不可以解散,可以举报,

                mDetail_confirm.setVisibility(View.GONE);
                mDetail_giveup.setVisibility(View.VISIBLE);
                mDetail_giveup.setText("举报");

                userStatus = USER_END;

            } else {                              //自己看    可以不要了,可以修改

                // 1000 * 60 * 1 is 60000 ms. A gap of 30000 ms since the draw leaves the creator a
                // "修改" button, while 90000 ms hides both buttons. Every branch here ends in
                // USER_END.
                if ((mSysTime - mDrawTime) > 1000 * 60 * 1) {//   大于一分钟 (mySelf,不可解散,确定了不可以修改)
                    mDetail_giveup.setVisibility(View.GONE);
                    mDetail_confirm.setVisibility(View.GONE);

                    userStatus = USER_END;
                } else {
                    mDetail_giveup.setVisibility(View.GONE);
                    mDetail_confirm.setClickable(true);
                    mDetail_confirm.setText("修改");
                    userStatus = USER_END;
                }
            }
            mDetail_iv_end.setVisibility(View.GONE);
            mDetail_tv_end_time.setTextColor(getResources().getColor(R.color.caicaired));
            mDetail_colock.setImageResource(R.drawable.cai_iv_clock);
        }
        // Ended and dismissed guesses are shown the same way: the end marker is visible, the time
        // text and clock are greyed, and only non-creators keep "举报".
        if (status == STATUS_END || status == STATUS_DISMISS) {    //已结束  可以举报,也可以不要

            if (mySelf) {
                mDetail_giveup.setVisibility(View.GONE);
                mDetail_confirm.setVisibility(View.GONE);

            } else {
                mDetail_giveup.setVisibility(View.VISIBLE);
                mDetail_giveup.setText("举报");
                mDetail_confirm.setVisibility(View.GONE);
            }
            userStatus = USER_END;
            mDetail_iv_end.setVisibility(View.VISIBLE);
            mDetail_tv_end_time.setTextColor(getResources().getColor(R.color.bb_gray));
            mDetail_colock.setImageResource(R.drawable.cai_iv_clock_darker);


        }


    }

    /**
     * Must run after setContentView. It also creates mAdapter and attaches mListener, both of
     * which setData and the callbacks depend on.
     */
    private void bindView() {
        mGmaerecyclerviewswipeToLoadLayout = (SwipeRefreshLayout) findViewById(R.id.gmaerecyclerviewswipeToLoadLayout);
        mSwipe_target = (ScrollView) findViewById(R.id.swipe_target);
        mDetail_bg = (ImageView) findViewById(R.id.detail_bg);
        mDetail_back = (ImageView) findViewById(R.id.detail_back);
        mDetail_share = (TextView) findViewById(R.id.detail_share);
        mDetail_help = (ImageView) findViewById(R.id.detail_help);
        mDetail_coin = (TextView) findViewById(R.id.detail_coin);
        mDetail_sex = (ImageView) findViewById(R.id.detail_sex);
        mDetail_point = (ImageView) findViewById(R.id.detail_point);
        mDetail_rl = (RelativeLayout) findViewById(R.id.detail_rl);
        mDetail_iv_icon = (ImageView) findViewById(R.id.detail_iv_icon);
        mDetail_giveup = (TextView) findViewById(R.id.detail_giveup);
        mDetail_tv_tiltle = (TextView) findViewById(R.id.detail_tv_tiltle);
        mDetail_tv_end_time = (TextView) findViewById(R.id.detail_tv_end_time);
        mDetail_iv_end = (ImageView) findViewById(R.id.detail_iv_end);
        mDetail_recy = (RecyclerView) findViewById(R.id.detail_recy);
        mDetail_vip = (ImageView) findViewById(R.id.detail_vip);
        mDetail_confirm = (Button) findViewById(R.id.detail_confirm);
        mDetail_name = (TextView) findViewById(R.id.detail_nickname);
        mDetail_colock = (ImageView) findViewById(R.id.detail_clock);

        mGmaerecyclerviewswipeToLoadLayout1 = (SwipeRefreshLayout) findViewById(R.id.gmaerecyclerviewswipeToLoadLayout);
        // A pull gesture reloads the whole detail through initData, and initData stops the spinner
        // when it gets a result.
        mGmaerecyclerviewswipeToLoadLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();


            }
        });


        mDetail_back.setOnClickListener(this);
        mDetail_share.setOnClickListener(this);
        mDetail_confirm.setOnClickListener(this);
        mDetail_giveup.setOnClickListener(this);
        mDetail_help.setOnClickListener(this);

        LinearLayoutManager noScrollLayoutManager = new LinearLayoutManager(this);
        noScrollLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDetail_recy.setLayoutManager(noScrollLayoutManager);

        mAdapter = new CaiDetailAdapter(this);
        mDetail_recy.setAdapter(mAdapter);
        mAdapter.setDetailItemListener(mListener);


    }


    /**
     * The give-up button has two meanings. Its label, set in judge_status, decides between
     * dismissing and reporting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_back:
                this.onBackPressed();           //返回
                break;
            case R.id.detail_share:  //分享

                // Opens the invitation screen in guess mode. The game type comes from preferences
                // and defaults to 0 when none is stored, and the room id is always "101".
                Intent intent3 = new Intent(getApplicationContext(), FriendsInvitationActivity.class);
                intent3.putExtra("caicai", true);
                SharedPreferences sharedPreferences = SpUtil.getPreferences();
                intent3.putExtra("type", String.valueOf(sharedPreferences.getInt("game_typeid", 0)));
                intent3.putExtra("roomId", String.valueOf(101));

                startActivity(intent3);
                break;

            case R.id.detail_help: //帮助
                startActivity(new Intent(this, CaiCaiHelp.class));
                break;
            case R.id.detail_giveup:

                // "解散" is only shown to the creator while guessing, and "举报" only to other viewers
                // or to a draw in progress. Any other label does nothing on tap.
                if (mDetail_giveup.getText().equals("解散")) {       //解散
                    disMiss();
                } else if (mDetail_giveup.getText().equals("举报")) {
                    jubao();                //举报

                }
                break;
            case R.id.detail_confirm:  //确定
                confirm();
                break;
        }
    }

    /**
     * Reports the guess. Only result code 0 shows the success toast and reloads.
     */
    private void jubao() {
        ApiRequests.reportGuess(mToken, Long.valueOf(mGuess_id)).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                if (result.getCode() == 0) {
                    PromptUtils.showToast("举报成功", Toast.LENGTH_LONG);
                    initData();
                }
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Asks for confirmation before dismissing. The custom layout is set on the dialog window after
     * show(), and it takes over the dialog's content.
     */
    private void disMiss() {  //解散
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        View view = View.inflate(this, R.layout.cai_push_dismis, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(view);
        TextView mCai_cancle = (TextView) view.findViewById(R.id.cai_cancle);
        TextView mCai_confirm = (TextView) view.findViewById(R.id.cai_confirm);

        mCai_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mCai_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent and the dialog closes right away. The outcome is reported
                // later by toast from the request callback.
                disMissCaiCai();
                dialog.dismiss();
            }
        });
    }

    /**
     * On code 0 it reloads, and the new response, with its dismissed status, puts the screen into
     * its ended state.
     */
    private void disMissCaiCai() {
        ApiRequests.dismissGuess(mToken, Long.valueOf(mGuess_id)).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                if (0 == result.getCode()) {
                    PromptUtils.showToast("解散成功", Toast.LENGTH_LONG);
                    initData();
                }
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }


}
