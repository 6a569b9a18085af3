/*
 * Shows a pull-to-refresh, load-more list of shouts fetched 20 at a time. page is the shared
 * cursor: refresh and onResume set it to 1 and empty datalistAll, and load-more increments it.
 * getmoreList fetches that page and appends the result to datalistAll, which backs the adapter. An
 * empty page or a failed request moves page back by one when it is above 1, so the next load-more
 * asks for the same page again.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belvoria.R;
import com.belvoria.adapter.MorePropagandaListAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.ShoutBean;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.StatusBarUtil;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.util.ArrayList;
import java.util.List;

public class MorePropagandaActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener {
    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeToLoadLayout;
    String mToken;
    MorePropagandaListAdapter moreadapter;
    /**
     * Page number of the next request, starting at 1; size is the page length sent with every
     * request.
     */
    int page = 1;
    int size = 20;

    /**
     * datalist holds only the most recent page, while datalistAll accumulates every page and is
     * the list given to the adapter.
     */
    List<ShoutBean.ShoutItem> datalist = new ArrayList<>();
    List<ShoutBean.ShoutItem> datalistAll = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this);
        mActionTitle.setText("更多喊话");
        mActionSettingTxt.setText("我要喊话");
        mActionSettingTxt.setTextColor(getResources().getColor(R.color.woyaohanhua));
        setContentView(R.layout.activity_propaganda);
        initView();
    }

    private void initView() {    //得到token
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        mActionSettingTxt.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        //刷新
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getmoreList();
                datalistAll.clear();
            }
        });
        //加载
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getmoreList();
                // The loading indicator is stopped right after the request is issued, not in the
                // callback.
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so this serves as the first load as well as a reload
        // each time the screen returns.
        page = 1;
        getmoreList();
        datalistAll.clear();
        // Notifying the existing adapter lets it redraw from the emptied list.
        if (moreadapter != null) {
            moreadapter.notifyDataSetChanged();
        }
    }

    public void getmoreList() {
        ApiRequests.getShouts(mToken, page, size).execute(new RequestCallback<ShoutBean>() {
            @Override
            public void onRequestSuccess(ShoutBean result) {
                // A non-empty page is appended to datalistAll. The adapter is created on the first
                // such page and only notified afterwards.
                if (result.getData().size() > 0) {
                    swipeToLoadLayout.setRefreshing(false);
                    datalist.clear();
                    datalist = result.getData();
                    datalistAll.addAll(datalist);
                    if (moreadapter != null) {
                        moreadapter.notifyDataSetChanged();
                    } else  {
                        moreadapter = new MorePropagandaListAdapter(MorePropagandaActivity.this,datalistAll);
                        recyclerView.setAdapter(moreadapter);
                    }

                } else {
                    swipeToLoadLayout.setRefreshing(false);
                    // Rolls back the load-more increment: if page 3 comes back empty, page returns
                    // to 2, so the next load-more asks for 3 again. Page 1 is never decremented.
                    if (page > 1) {
                        page--;
                    }
                    PromptUtils.showToast("没有更多数据~", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onRequestFailure(ShoutBean result) {
                swipeToLoadLayout.setRefreshing(false);
                if (page > 1) {
                    page--;
                }
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_setting_txt:
                ActivityNavigator.startActivity(this, PropagandaActivity.class);
                break;
            default:
                break;
        }
    }

}
