/*
 * Shows a paged flower list in a swipe-to-refresh RecyclerView, loaded either for an article or
 * for a user depending on an intent flag. Both request paths report to onSuccess or onError. These
 * share the page counter with the refresh handler: page 1 replaces the stored result, later pages
 * are combined with it through ResultMerger, and the matching refresh or load-more spinner is
 * stopped. Data goes into the inner RecyclerAdapter, which BaseRecyclerAdapter wraps for the
 * RecyclerView, and an empty result swaps the list for a placeholder layout.
 */
package com.belvoria.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belvoria.R;
import com.belvoria.adapter.RecyclerAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.FlowerListRecyclerResult;
import com.belvoria.lib.model.NearPeopleRecyclerResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.ResultMerger;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.recyclerview.RecycleViewDivider;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.util.ArrayList;
import java.util.List;

public class FlowersListActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {

    private List<NearPeopleRecyclerResult.Data.users> listAllInfo;
    private RecyclerView recyclerView;
    private String mToken;
    private RecyclerAdapter adapter;
    private FlowerListRecyclerResult mResult;
    /**
     * page and size are sent with every request; page also tells onSuccess and onError whether
     * they are answering a refresh (1) or a load-more (above 1).
     */
    private long page = 1;
    private long size = 20;
    private SwipeToLoadLayout swipeToLoadLayoutflower;
    private long user_id;
    private BaseRecyclerAdapter recyclerAdapter;
    private boolean mArticalFlag = false;
    private Context context;
    private LinearLayout activity_flower_list_none_bg_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_flowers_list);
        // The "articalFlg" extra picks the mode: true loads an article's flowers, false a user's,
        // and onRefresh repeats the same choice.
        mArticalFlag = getIntent().getBooleanExtra("articalFlg", false);
        mActionTitle.setText("鲜花榜");

        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        // The "user_id" extra must be a decimal string, since Long.valueOf throws
        // NumberFormatException when it is null or not numeric; in article mode this value is sent
        // as the article id.
        user_id = Long.valueOf(getIntent().getStringExtra("user_id"));

        activity_flower_list_none_bg_bg = (LinearLayout) findViewById(R.id.activity_flower_list_none_bg_bg);
        swipeToLoadLayoutflower = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayoutFlower);
        swipeToLoadLayoutflower.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
//        设置有间隔
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.color.eee_gray));
        adapter = new RecyclerAdapter(this);
        // Data and change notifications go to the inner adapter, while the RecyclerView holds the
        // wrapper.
        recyclerAdapter = new BaseRecyclerAdapter(adapter);
        recyclerView.setAdapter(recyclerAdapter);

        listAllInfo = new ArrayList<>();
        Log.e("mArticalId-------",user_id + "");

        if (mArticalFlag){
            getArticalFlowerList(user_id,page,size);
        }else if (!mArticalFlag){
            getFlowersList(user_id,2,page,size);
        }

    }

    private void getArticalFlowerList(long articalId, long page, long size) {
        ApiRequests.getGiftArticle(mToken,articalId,page,size).execute(new RequestCallback<FlowerListRecyclerResult>() {
            @Override
            public void onRequestSuccess(FlowerListRecyclerResult result) {
                int code = result.getCode();
                // Only a zero code is passed on to onSuccess on this path; any other code on a
                // successful request ends here.
                if (code == 0){
                    onSuccess(result);
                }
            }

            @Override
            public void onRequestFailure(FlowerListRecyclerResult result) {
                onError(result);
            }
        });
    }

    private void getFlowersList(long user_id,long type, long page, long size) {
        ApiRequests.getGiftList(mToken,user_id,type, page, size).execute(new RequestCallback<FlowerListRecyclerResult>() {
            @Override
            public void onRequestSuccess(FlowerListRecyclerResult result) {
                // This path forwards every result, and onSuccess checks the code itself.
                onSuccess(result);
            }

            @Override
            public void onRequestFailure(FlowerListRecyclerResult result) {
                onError(result);
            }
        });
    }

    public void onSuccess(FlowerListRecyclerResult result) {
        // The empty test compares the list's string form with "[]" and runs before the code check,
        // so an empty list hides the refresh layout whatever the code.
        if (result.getDataList().toString().equals("[]")) {
            activity_flower_list_none_bg_bg.setVisibility(View.VISIBLE);
            swipeToLoadLayoutflower.setVisibility(View.GONE);
        }
        if (result.getCode() == 0) {
            if (page > 1) {
                // With page above 1, the response is combined with the stored result through
                // ResultMerger.mergeLists and the cast value is kept; on page 1 the response
                // simply replaces it.
                mResult = (FlowerListRecyclerResult) ResultMerger.mergeLists(mResult, result);
            } else {
                mResult = result;
            }
            Log.e("============", "============" + mResult);
            adapter.setData(mResult);
            adapter.notifyDataSetChanged();

            if (page > 1) {
                swipeToLoadLayoutflower.setLoadingMore(false);
            } else {
                swipeToLoadLayoutflower.setRefreshing(false);
            }

            // Once the current page reaches the server's total page count, load-more is switched
            // off; for example, page 1 with a totalPage of 1 disables it at once.
            if (page >= result.getTotalPage()) {
                swipeToLoadLayoutflower.setLoadMoreEnabled(false);
            }
        }
    }

    public void onError(FlowerListRecyclerResult result) {
        // The spinner to stop follows the same page rule as onSuccess, so the indicator that
        // matches the failed request is the one stopped.
        if (page > 1) {
            swipeToLoadLayoutflower.setLoadingMore(false);
        } else {
            swipeToLoadLayoutflower.setRefreshing(false);
        }
        // The code goes to the shared error handler, and the message is also shown as a long
        // toast.
        AppUtil.handleErrorCode(context, result.getCode(), result.getMessage());
        PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        // Refresh reloads the current page in the mode chosen at startup; with page 1 the result
        // replaces the list instead of being combined.
        if (mArticalFlag){
            getArticalFlowerList(user_id,page,size);
        }else if (!mArticalFlag){
            getFlowersList(user_id,2,page,size);
        }
    }
}
