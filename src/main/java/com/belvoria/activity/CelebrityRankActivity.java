/*
 * Shows a winnings ranking screen: a ViewPager whose first two pages are today and yesterday, two
 * radio buttons kept in step with it, and a header with the user's rank, coins and avatar. Taps on
 * the radio buttons only move the pager; onPageSelected then updates the checked state and labels
 * and calls getRanknum with the day offset. getRanknum records the latest offset in mRankDate, and
 * its callbacks drop responses for any other offset. The stored access token is read first and
 * used by every request.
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
import com.belvoria.adapter.FragmentAdapterMRpaiHang;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.CelebrityRankInfo;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.StatusBarUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

public class CelebrityRankActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * TODAY is both the pager index of the first page and the day offset 0 sent to the server.
     */
    public static final int TODAY = 0;
    public static final int YESTODAY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hides the status bar for this window.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        StatusBarUtil.setStatusBarMode(this);
        setContentView(R.layout.activity_rank_celebrity);
        getSupportActionBar().hide();

        // Stays null when no token was stored; it is passed to the requests unchanged.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);

        myID = String.valueOf(UserUtils.getUserId());

        // The request starts before initView assigns mNumber and mCoin, so its callback relies on
        // arriving after onCreate has finished. The initial setCurrentItem(0) does not change the
        // page, so onPageSelected does not fire for it, and this call is what loads the first
        // header.
        getRanknum(TODAY);
        initView();
        initData();


    }

    private void initData() {


        // Only the avatar comes from this request; a failure leaves mIcon with whatever the layout
        // shows.
        ApiRequests.getMyInfo(mToken).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult result) {
                ignoreUserInfoFailure((UserInfoResult) result);
            }

            public void ignoreUserInfoFailure(UserInfoResult result) {
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                showUserHead((UserInfoResult) result);
            }

            public void showUserHead(UserInfoResult result) {
                // Code 0 marks success; any other code leaves the avatar unchanged.
                if (result.getCode() == 0) {
                    GlideImageLoader.loadHeadImage(mIcon, result.getData().getHeadImg());
                }
            }

        });
    }

    private ViewPager mViewpager;

    private RadioButton mRb_today;
    private RadioButton mRb_yesday;
    private ImageView celebrity_back;
    private TextView mNumber;
    private TextView mCoin;
    private TextView mNumber_tv;
    private ImageView mIcon;
    private TextView mCoin_tv;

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
        FragmentAdapterMRpaiHang fragmentAdapterMRpaiHang = new FragmentAdapterMRpaiHang(getSupportFragmentManager());

        mViewpager.setAdapter(fragmentAdapterMRpaiHang);
        mViewpager.addOnPageChangeListener(this);
        mViewpager.setCurrentItem(0);

        fragmentAdapterMRpaiHang.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Swipes and taps share one path: setCurrentItem fires onPageSelected, which does the
        // label and request work.
        switch (v.getId()) {
            case R.id.celebrity_back:
                this.finish();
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

        // Pages other than 0 and 1 change neither labels nor the header.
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
                // the request takes a day offset: -1 is yesterday
                getRanknum(-1);
                break;
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private String mToken;
    private String myID;
    /**
     * Day offset of the most recent getRanknum call; compared in both callbacks against the offset
     * each request captured.
     */
    private int mRankDate;

    /**
     * Each call starts a new request. If tabs are switched quickly, only the response to the
     * latest call fills the header.
     */
    private void getRanknum(final int date) {
        // Example: yesterday (-1) then today (0) sets mRankDate to 0, so a late -1 response fails
        // date != mRankDate and is dropped. The check is by offset value, so an older request for
        // the same offset also passes.
        mRankDate = date;
        ApiRequests.getCelebrityWinLog(mToken, date).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult result) {
                handleRankFailure((CelebrityRankInfo) result);
            }

            public void handleRankFailure(CelebrityRankInfo result) {
                if (date != mRankDate) {
                    return;
                }
                // A failure for the current offset blanks both header values instead of leaving
                // the other day's numbers.
                mNumber.setText("");
                mCoin.setText("");
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                showRank((CelebrityRankInfo) result);
            }

            public void showRank(CelebrityRankInfo result) {
                if (date != mRankDate) {
                    return;
                }
                // no coins won means not ranked
                if (result.getData().getWinCoin() == 0) {
                    mNumber.setText("未上榜");
                } else {
                    mNumber.setText("" + result.getData().getRanking());
                }

                // Coins are shown even when zero, as "0", next to the not-ranked text.
                mCoin.setText("" + result.getData().getWinCoin());
            }
        });
    }
}
