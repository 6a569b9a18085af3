/*
 * Shows a paged history list in a RecyclerView inside a SwipeToLoadLayout. initDate requests the
 * current page with the stored token; pull-to-refresh sets page to 1 first and load-more
 * increments it. Its callback either builds a new adapter from page 1 or appends a later page to
 * the list held in historyData. page, historyData and history are shared between the listeners and
 * the callbacks, and a failed load-more moves page back.
 */
package com.belvoria.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belvoria.R;
import com.belvoria.adapter.HistoryCelebrityAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.CelebrityHistoryBean;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.StatusBarUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

public class CelebrityTendencyActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView celebrity_paihang_back;
    private RecyclerView swipe_target;
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * history and historyData are the adapter and the data object it was built from; later pages
     * are appended to historyData's list, which the adapter shows after notifyDataSetChanged.
     */
    HistoryCelebrityAdapter history;
    CelebrityHistoryBean.HistoryData historyData;
    String mToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        StatusBarUtil.setStatusBarMode(this);
        setContentView(R.layout.activity_tendency_celebrity);
        getSupportActionBar().hide();

        mToken = SpUtil.getPreferences().getString("access_token_key", null);


        initView();
        // First load uses page 1.
        initDate();

    }

    private void initView() {

        celebrity_paihang_back = (ImageView) findViewById(R.id.celebrity_paihang_back);

        celebrity_paihang_back.setOnClickListener(this);

        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(swipe_target.getContext()));

        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);

        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the response replace the adapter rather than append.
                page = 1;
                initDate();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each load-more moves page forward by one. The spinner is cleared when the
                // request returns, so another pull cannot start while one is pending.
                page++;
                initDate();
            }
        });


    }

    /**
     * Page number for the next request; starts at 1, rises with each load-more and drops back when
     * that load fails.
     */
    int page = 1;

    /**
     * 网络请求获取数据，设置数据源
     */
    private void initDate() {
        // Clears the refresh spinner as soon as the request is sent, not when it returns.
        swipeToLoadLayout.setRefreshing(false);
        // Captured because page can change before the response arrives. Example: a page-3 load
        // fails while page is still 3, so page returns to 2 and the next load-more asks for 3
        // again; if a refresh reset page to 1 meanwhile, no rollback happens.
        final int requestedPage = page;
        ApiRequests.getCelebrityHistory(page, mToken).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult result) {
                // Load-more spinner is cleared on both success and failure.
                swipeToLoadLayout.setLoadingMore(false);
                if (requestedPage > 1 && page == requestedPage) {
                    page--;
                }
                ignoreHistoryFailure((CelebrityHistoryBean) result);
            }

            public void ignoreHistoryFailure(CelebrityHistoryBean result) {
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                swipeToLoadLayout.setLoadingMore(false);
                showHistory((CelebrityHistoryBean) result);
            }

            public void showHistory(CelebrityHistoryBean result) {
                // Page 1 builds a new adapter from the returned page. A load-more page is added to
                // the rows already shown, which the adapter holds without copying.
                if (requestedPage > 1 && historyData != null && historyData.getList() != null) {
                    if (result.getData() != null && result.getData().getList() != null) {
                        historyData.getList().addAll(result.getData().getList());
                        history.notifyDataSetChanged();
                    }
                    return;
                }
                // Page 1 replaces both the data object and the adapter, discarding rows appended
                // earlier.
                historyData = result.getData();
                history = new HistoryCelebrityAdapter(CelebrityTendencyActivity.this, result.getData());
                swipe_target.setAdapter(history);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.celebrity_paihang_back:
                this.finish();
                break;
        }
    }
}
