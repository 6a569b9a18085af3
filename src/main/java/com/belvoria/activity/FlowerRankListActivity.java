/*
 * Shows three ranking lists on one screen. A three-tab TabLayout switches which of three
 * RecyclerViews is visible. getTodyFlowerRankList fetches a ranking for a day value and routes the
 * result by that value: 1 fills the first list through initRecyclerView, and -1 fills the second
 * through initRecyclerViewPic. getTopRecvtop fetches a paged list for the third tab and shows it
 * in a three-column grid. onCreate loads the first two lists up front, and every tab selection
 * requests its list again and rebuilds the adapter from the response.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.adapter.RankListFlowerApapter;
import com.belvoria.adapter.RankListPicApapter;
import com.belvoria.adapter.TopFlowerAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.FlowerListRecyclerResult;
import com.belvoria.lib.model.TopHuakui;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.StatusBarUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.recyclerview.RecycleViewDivider;
import com.belvoria.sdk.request.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class FlowerRankListActivity extends AppCompatActivity {
    private TabLayout mTabLayout;
    private RecyclerView mRecyclerView1;
    private RecyclerView mRecyclerView2;
    private RecyclerView mRecyclerView3;
    /**
     * Adapters for the first two lists. Each is null until its first successful load, and the init
     * methods use that to add the divider only once.
     */
    private RankListFlowerApapter mAdapter11;
    private RankListPicApapter mAdapter12;
    private GridLayoutManager mLinearLayoutManager;
    private List<String> mData;
    private List<FlowerListRecyclerResult.Data> dataList = new ArrayList<>();
    private FlowerListRecyclerResult mDataResult;
    private TextView mActionTitle;
    private String mToken;
    private long mUser_id;
    /**
     * Paging values passed to getTopRecvtop. Nothing in this class changes them, so the third tab
     * always asks for page 1 with 30 items.
     */
    private int page = 1;
    private int size = 30;
    /**
     * Latest result for the third tab, replaced on each successful load.
     */
    private List<TopHuakui.TopHuakuiItem> dataBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this);
        setContentView(R.layout.activity_ranking_flower_list);
        ImageButton action_back = (ImageButton) findViewById(R.id.action_back);
        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        mUser_id = UserUtils.getUserId();

        // The first tab added is already selected when the listener is attached, so the listener
        // fires only on later user selections. The initial data therefore comes from the two calls
        // below.
        initTabLayout();
        mRecyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);
        mRecyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);
        mRecyclerView3 = (RecyclerView) findViewById(R.id.recyclerView3);
        // Both day rankings are requested at once. Each response is routed by the day value
        // captured in its own callback.
        getTodyFlowerRankList(mToken, 1);
        getTodyFlowerRankList(mToken, -1);
    }

    private void initRecyclerView(List<FlowerListRecyclerResult.Data> list) {
        // This runs on every successful load, including each time the tab is selected again. The
        // divider decoration is added only on the first load.
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (mAdapter11 == null) {
            mRecyclerView1.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.color.eee_gray));
        }
        // A new adapter is built from each response rather than updating the previous one, so the
        // list shows exactly the latest data.
        mAdapter11 = new RankListFlowerApapter(this, list);
        mRecyclerView1.setAdapter(mAdapter11);
        mAdapter11.notifyDataSetChanged();
    }

    /**
     * 排行榜
     */
    private void getTodyFlowerRankList(String token, final int day) {
        ApiRequests.getRankList(token, day).execute(new RequestCallback<FlowerListRecyclerResult>() {
            @Override
            public void onRequestSuccess(FlowerListRecyclerResult result) {
                handleTodayRankResult(result);
            }

            @Override
            public void onRequestFailure(FlowerListRecyclerResult failure) {
                handleTodayRankFailure(failure);
            }

            public void handleTodayRankResult(FlowerListRecyclerResult result) {
                // Day values other than 1 and -1 are ignored, so a request with any other value
                // displays nothing.
                if (day == 1) {
                    List<FlowerListRecyclerResult.Data> list = result.getDataList();
                    initRecyclerView(list);
                } else if (day == -1) {
                    List<FlowerListRecyclerResult.Data> list = result.getDataList();
                    initRecyclerViewPic(list);
                }
            }

            // Failures are ignored. The list keeps what it showed before, or stays empty if it
            // never loaded.
            public void handleTodayRankFailure(FlowerListRecyclerResult failure) {

            }

        });

    }


    /**
     * Same steps as initRecyclerView, applied to the second list with its own adapter type and
     * divider check.
     */
    private void initRecyclerViewPic(List<FlowerListRecyclerResult.Data> list) {
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (mAdapter12 == null) {
            mRecyclerView2.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.color.eee_gray));
        }
        mAdapter12 = new RankListPicApapter(this, list);
        mRecyclerView2.setAdapter(mAdapter12);
        mAdapter12.notifyDataSetChanged();
    }

    private void initTabLayout() {
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Fixed mode gives the three tabs equal widths across the bar.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText("今日花魁榜"));
        mTabLayout.addTab(mTabLayout.newTab().setText("昨日花魁榜"));
        mTabLayout.addTab(mTabLayout.newTab().setText("花魁名人堂"));
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each branch requests that tab's data again and makes only its own list visible.
                if (tab.getPosition() == 0) {
                    getTodyFlowerRankList(mToken, 1);
                    mRecyclerView1.setVisibility(View.VISIBLE);
                    mRecyclerView2.setVisibility(View.GONE);
                    mRecyclerView3.setVisibility(View.GONE);
                } else if (tab.getPosition() == 1) {
                    getTodyFlowerRankList(mToken, -1);
                    mRecyclerView2.setVisibility(View.VISIBLE);
                    mRecyclerView1.setVisibility(View.GONE);
                    mRecyclerView3.setVisibility(View.GONE);
                } else if (tab.getPosition() == 2) {
                    getTopRecvtop(page, size);
                    mRecyclerView2.setVisibility(View.GONE);
                    mRecyclerView1.setVisibility(View.GONE);
                    mRecyclerView3.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //名人堂
    public void getTopRecvtop(int page, int size) {
        ApiRequests.getGiftRecvTop(mToken, page, size).execute(new RequestCallback<TopHuakui>() {
            @Override
            public void onRequestSuccess(TopHuakui result) {
                handleTopResult(result);
            }

            @Override
            public void onRequestFailure(TopHuakui failure) {
                handleTopFailure(failure);
            }

            public void handleTopResult(TopHuakui result) {
                dataBeanList = result.getData();
                // Each successful load replaces the layout manager and adapter instead of reusing
                // them, giving a three-column vertical grid over the new data.
                mRecyclerView3.setHasFixedSize(true);
                mLinearLayoutManager = new GridLayoutManager(FlowerRankListActivity.this, 3);// 负责子View摆放的问题
                mLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                mRecyclerView3.setLayoutManager(mLinearLayoutManager);
                TopFlowerAdapter adapter = new TopFlowerAdapter(FlowerRankListActivity.this, dataBeanList);
                mRecyclerView3.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            // Failures are ignored, leaving the grid as it was.
            public void handleTopFailure(TopHuakui failure) {

            }
        });
    }
}
