/*
 * Shows a game's leaderboard as three pages in a ViewPager, with radio buttons kept in step with
 * the page in both directions. onCreate reads the saved access token and the game name and id from
 * the launching Intent before initView builds the pager and tints the header for the game id.
 * Picking the first or second page asks the server for that week's ranking data and writes the
 * week's start and end dates into the small title. Replies are dropped if the user has moved to
 * another page since the request was sent.
 */
package com.belvoria.activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.adapter.FragmentPaihangAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.RanKingBean;
import com.belvoria.lib.utils.DateUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

/**
 * 排行榜页面
 */
public class RanKingListActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Holds one fragment per leaderboard page from FragmentPaihangAdapter; its current item is
     * what the request callback checks to decide whether a reply is still wanted.
     */
    private ViewPager battleViewPager;

    private ImageView paihang_back;
    private TextView ranking_name;
    private TextView little_title;
    private RadioButton paihang1, paihang2, paihang3;
    /**
     * Filled from the launching Intent in onCreate, before initView reads them for the header
     * text, the adapter and the color choice.
     */
    String gamename;
    String gameid;
    String mToken;
    private RelativeLayout rel_color;
    private RadioGroup tog_color;
    /**
     * Page indexes shared by onPageSelected and onClick, so that a button tap and a swipe lead to
     * the same page.
     */
    public static final int PAIHANGSHANGZHOU = 0;
    public static final int PAIHANGBENZHOU = 1;
    public static final int PAIHANGZONGBANG = 2;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is only added on KitKat and later; older devices keep the status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_ranking_list);
        getSupportActionBar().hide();
        SharedPreferences sp = SpUtil.getPreferences();
        // The token may be null if no value is stored under this key; it is passed to the ranking
        // request unchanged.
        mToken = sp.getString("access_token_key", null);
        gamename = getIntent().getStringExtra("gamename");
        gameid = getIntent().getStringExtra("gameid");
        initView();
    }

    //初始化一些相关View
    private void initView() {
        paihang_back = (ImageView) findViewById(R.id.paihang_back);
        ranking_name = (TextView) findViewById(R.id.ranking_name);
        little_title = (TextView) findViewById(R.id.little_title);
        battleViewPager = (ViewPager) findViewById(R.id.task_view_pager);
        paihang1 = (RadioButton) findViewById(R.id.paihang1);
        paihang2 = (RadioButton) findViewById(R.id.paihang2);
        paihang3 = (RadioButton) findViewById(R.id.paihang3);
        // The adapter receives the game id so each page's fragment can load data for the same
        // game.
        FragmentPaihangAdapter adapter = new FragmentPaihangAdapter(getSupportFragmentManager(), gameid);
        battleViewPager.setAdapter(adapter);
        battleViewPager.addOnPageChangeListener(this);//设置tab切换监听
        battleViewPager.setCurrentItem(0);
        paihang_back.setOnClickListener(this);
        paihang1.setOnClickListener(this);
        paihang2.setOnClickListener(this);
        paihang3.setOnClickListener(this);
        ranking_name.setText(gamename + "达人榜");
        // The pager already starts at page 0, so the first page's week range is requested directly
        // here rather than through onPageSelected.
        paihangbangshangzhou(mToken, "本周结束时间", 7);
        //初始化背景颜色
        rel_color = (RelativeLayout) findViewById(R.id.rel_color);
        tog_color = (RadioGroup) findViewById(R.id.tog_color);
        // Ids 142 and 145 share the same color set; any other id keeps the colors from the layout.
        if (gameid.equals("140")) {
            rel_color.setBackgroundColor(RanKingListActivity.this.getResources().getColor(R.color.rel1));
            tog_color.setBackgroundColor(RanKingListActivity.this.getResources().getColor(R.color.rdg1));
            little_title.setTextColor(RanKingListActivity.this.getResources().getColor(R.color.text1));
        } else if (gameid.equals("141")) {
            rel_color.setBackgroundColor(RanKingListActivity.this.getResources().getColor(R.color.rel2));
            tog_color.setBackgroundColor(RanKingListActivity.this.getResources().getColor(R.color.rdg2));
            little_title.setTextColor(RanKingListActivity.this.getResources().getColor(R.color.text2));
        } else if (gameid.equals("142")) {
            rel_color.setBackgroundColor(RanKingListActivity.this.getResources().getColor(R.color.rel3));
            tog_color.setBackgroundColor(RanKingListActivity.this.getResources().getColor(R.color.rdg3));
            little_title.setTextColor(RanKingListActivity.this.getResources().getColor(R.color.text3));
        } else if (gameid.equals("145")) {
            rel_color.setBackgroundColor(RanKingListActivity.this.getResources().getColor(R.color.rel3));
            tog_color.setBackgroundColor(RanKingListActivity.this.getResources().getColor(R.color.rdg3));
            little_title.setTextColor(RanKingListActivity.this.getResources().getColor(R.color.text3));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    //标识配置和viewpager的切换
    @Override
    public void onPageSelected(int position) {
        // The title text set here shows right away and is replaced by the text with dates when the
        // request for that page succeeds.
        switch (position) {
            case PAIHANGSHANGZHOU:
                paihangbangshangzhou(mToken, "本周结束时间", 7);
                little_title.setText("本周结束时间");
                paihang1.setChecked(true);
                paihang2.setChecked(false);
                paihang3.setChecked(false);
                break;
            case PAIHANGBENZHOU:
                // A week value of -7 asks for the earlier week, while page 0 sends 7.
                paihangbangshangzhou(mToken, "上周赛季时间", -7);
                little_title.setText("上周赛季时间");
                paihang1.setChecked(false);
                paihang2.setChecked(true);
                paihang3.setChecked(false);
                break;
            // The third page sends no request, so its title keeps this fixed text.
            case PAIHANGZONGBANG:
                little_title.setText("单周积分最高的排名");
                paihang1.setChecked(false);
                paihang2.setChecked(false);
                paihang3.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //控制点击事件
    @Override
    public void onClick(View v) {
        // Each ranking button only moves the pager; the button states and titles are then set in
        // onPageSelected.
        switch (v.getId()) {
            case R.id.paihang_back:
                finish(); //点击返回关闭页面
                break;
            case R.id.paihang1:
                battleViewPager.setCurrentItem(PAIHANGSHANGZHOU);
                break;
            case R.id.paihang2:
                battleViewPager.setCurrentItem(PAIHANGBENZHOU);
                break;
            case R.id.paihang3:
                battleViewPager.setCurrentItem(PAIHANGZONGBANG);
                break;
        }
    }

    //请求排行榜时间并显示在小标题上
    private void paihangbangshangzhou(String mToken, final String titlle, final int week) {
        // Records which page started the request. For example, a swipe from page 0 to page 1
        // before the page 0 reply arrives makes the check below return early.
        final int page = battleViewPager.getCurrentItem();
        // gameid must be a decimal integer string for Integer.valueOf to parse it.
        ApiRequests.getCpRankByType(mToken, Integer.valueOf(gameid), week)
                .execute(new RequestCallback() {
                    @Override
                    public void onRequestFailure(BaseResult result) {
                        handleFailure((RanKingBean) result);
                    }

                    @Override
                    public void onRequestSuccess(BaseResult result) {
                        // This stops a slow reply from an earlier page from overwriting the title
                        // of the page now shown.
                        if (battleViewPager.getCurrentItem() != page) {
                            return;
                        }
                        showWeekRange((RanKingBean) result);
                    }

                    //显示一周的起止时间
                    public void showWeekRange(RanKingBean bean) {
                        // Adds one week in milliseconds (7 × 86,400,000 = 604,800,000) to the
                        // start time. A start of 0 gives an end of 604,800,000.
                        long zhouend = bean.getData().getStartTime() + 7 * 24 * 60 * 60 * 1000;
                        String endTime = DateUtils.formatChineseDate(bean.getData().getStartTime());
                        String endTimes = DateUtils.formatChineseDate(zhouend);
                        // The result looks like "prefix:start date-end date", with both dates
                        // formatted by DateUtils.formatChineseDate.
                        little_title.setText(titlle + ":" + endTime + "-" + endTimes);
                    }

                    public void handleFailure(RanKingBean bean) {
                    }
                });
    }
}
