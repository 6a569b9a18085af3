/*
 * Shows a full-screen ranking screen for the current user's rank and won coins, together with a
 * two-page ViewPager of ranking fragments. On create it requests today's rank and the user's
 * profile, whose head image fills the icon. Radio buttons switch pages. Each page selection
 * relabels the summary fields and asks the server again, so the numbers always come from the most
 * recent request.
 */
package com.belvoria.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.adapter.FragmentAdapterNNpaiHang;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.CelebrityRankInfo;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.StatusBarUtil;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.sdk.request.RequestCallback;

public class NNRankActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {


    public static final int TODAY = 0;//今日排行
    public static final int YESTODAY = 1;//昨日排行

    private RadioButton mRb_today;
    private RadioButton mRb_yesday;
    private TextView mNumber;
    private TextView mNumber_tv;
    private TextView mCoin;
    private TextView mCoin_tv;
    private ImageView mIcon;
    private String mToken;
    private ViewPager mViewpager;
    private ImageView celebrity_back;
    private String myID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        StatusBarUtil.setStatusBarMode(this);
        setContentView(R.layout.activity_rank_celebrity);
        getSupportActionBar().hide();
        // The stored access token is sent with both the profile request and the rank requests.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        myID = String.valueOf(UserUtils.getUserId());
        // Fires the first rank request for the default page before the views are looked up.
        getRanknum(TODAY);
        initView();
        initData();


    }

    private void initData() {
        // The profile is fetched only to show the user's head image; failures are ignored.
        ApiRequests.getMyInfo(mToken).enqueue(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestFailure(UserInfoResult baseResult) {
                handleUserInfoError(baseResult);
            }

            @Override
            public void onRequestSuccess(UserInfoResult baseResult) {
                loadHeadImage(baseResult);


            }

            private void handleUserInfoError(UserInfoResult userInfoResult) {
            }

            private void loadHeadImage(UserInfoResult userInfoResult) {
                // Data is read only when the result code is 0; any other code leaves the icon as
                // it is.
                if (userInfoResult.getCode() == 0) {
                    GlideImageLoader.loadHeadImage(mIcon, userInfoResult.getData().getHeadImg());


                }

            }
        });


    }

    /**
     * Binds the summary views, routes clicks from the back and radio buttons to onClick, and
     * starts the pager on page 0.
     */
    private void initView() {
        mRb_today = (RadioButton) findViewById(R.id.celebrity_rb_today);
        mRb_yesday = (RadioButton) findViewById(R.id.celebrity_rb_yestoday);
        celebrity_back = (ImageView) findViewById(R.id.celebrity_back);
        mNumber = (TextView) findViewById(R.id.celebrity_second);
        mNumber_tv = (TextView) findViewById(R.id.celebrity_day);
        mCoin = (TextView) findViewById(R.id.celebrity_win_coin);
        mCoin_tv = (TextView) findViewById(R.id.celebrity_win);
        mIcon = (ImageView) findViewById(R.id.celebrity_icon);
        mViewpager = (ViewPager) findViewById(R.id.task_view_pager);
        mRb_today.setOnClickListener(this);
        mRb_yesday.setOnClickListener(this);
        celebrity_back.setOnClickListener(this);
        FragmentAdapterNNpaiHang adapters = new FragmentAdapterNNpaiHang(getSupportFragmentManager());
        mViewpager.setAdapter(adapters);
        mViewpager.addOnPageChangeListener(this);
        mViewpager.setCurrentItem(0);
        adapters.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.celebrity_back:
                finish();
                break;
            case R.id.celebrity_rb_today:
                mViewpager.setCurrentItem(0);
                break;
            case R.id.celebrity_rb_yestoday:
                mViewpager.setCurrentItem(1);
                break;

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                mRb_today.setChecked(true);
                mRb_yesday.setChecked(false);
                mNumber_tv.setText("名次");
                mCoin_tv.setText("赢金");
                getRanknum(TODAY);
                break;
            case 1:
                mRb_yesday.setChecked(true);
                mRb_today.setChecked(false);
                mNumber_tv.setText("昨日名次");
                mCoin_tv.setText("昨日赢金");
                // day offset: yesterday
                getRanknum(-1);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private void getRanknum(int state) {
        // The int is passed straight to getCowWinLog as the day selector.
        ApiRequests.getCowWinLog(mToken, state).enqueue(new RequestCallback<CelebrityRankInfo>() {
            @Override
            public void onRequestFailure(CelebrityRankInfo baseResult) {
                handleRankError(baseResult);
            }

            @Override
            public void onRequestSuccess(CelebrityRankInfo baseResult) {
                showRankInfo(baseResult);


            }

            private void showRankInfo(CelebrityRankInfo rankInfo) {
                // A win of 0 coins shows the not-ranked text in place of the rank. For example,
                // rank 5 with 300 coins shows "5" and "300", while 0 coins shows the placeholder
                // and "0".
                if (rankInfo.getData().getWinCoin() == 0) {
                    mNumber.setText("未上榜");
                } else {
                    mNumber.setText(rankInfo.getData().getRank() + "");
                }
                mCoin.setText(rankInfo.getData().getWinCoin() + "");
            }

            private void handleRankError(CelebrityRankInfo rankInfo) {
            }
        });

    }
}
