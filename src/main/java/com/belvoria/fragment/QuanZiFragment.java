/*
 * Shows a feed of articles together with a banner strip and a row of picture groups, all handed to
 * one RecyclerQuanZi adapter. onActivityCreated wires the views and listeners and then starts the
 * banner and group requests. For the article list it uses the object cache key "recommend_artical"
 * when that key exists, and asks the server otherwise. Article responses are combined into
 * mResult, which later adapter callbacks and EventDispatcher events change in place before the
 * list is pushed back to the adapter. Pull-to-refresh repeats all three requests for page 1, while
 * load-more only shows a toast. The group list kept in data backs the three buttons of the
 * post-type dialog.
 */
package com.belvoria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.hyphenate.easeui.utils.NetWorkUtils;
import com.belvoria.R;
import com.belvoria.activity.GambitActivity;
import com.belvoria.adapter.RecyclerQuanZi;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.GameBanners;
import com.belvoria.lib.model.QuanZiArticlesResult;
import com.belvoria.lib.model.QuanziList;
import com.belvoria.lib.model.QuanziRanch;
import com.belvoria.lib.model.TopicListResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.ResultMerger;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.widget.dialog.SendStypedialog;
import com.belvoria.sdk.request.RequestCallback;

import java.util.List;

/**
 * 圈子方向的列表fragment
 */
public class QuanZiFragment extends Fragment implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, RecyclerQuanZi.OnDataChangeListener,
        RecyclerQuanZi.RefreshChangeListener, OnDataChangeObserver
{

    private final static int QUANZIARTICAL = 0x0001;
    /**
     * Access token read once in onCreateView from shared preferences and passed to every request
     * here; it stays null if no token was stored.
     */
    private String mToken;
    private long mUser_Id;
    private View mQzView;
    private RecyclerView recyclerView;
    private RecyclerQuanZi recyclerAdapter;
    private int mCache;
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Article list shown by the adapter, null until the cache or the first successful response
     * fills it. onDataChanged and onDataChangedd index into its data list directly, so both depend
     * on it being set.
     */
    private QuanZiArticlesResult mResult;
    private int mPage = 1;  //请求服务器数据第一页
    private int mSize = 10; //每页显示10条

    private FrameLayout fl_data;
    private FrameLayout fl_sub_base_empty;
    private RelativeLayout rl_reload;
    private LinearLayout mWhiteLL;
    private TextView tv_refresh_count;
    private Button gambit_artical;
    /**
     * Group list from the latest successful getGroups response. Indices 0, 1 and 2 back the three
     * dialog buttons, and the list stays null until that response arrives.
     */
    List<QuanziRanch.QuanziRanchItem> data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before the view exists so that onActivityCreated can pass the token to the first
        // requests.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        mUser_Id = UserUtils.getUserId();
        mQzView = inflater.inflate(R.layout.fragment_quanzi, null);
        return mQzView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The registration lasts only while the fragment is started, because onStop removes it
        // again.
        EventDispatcher.getInstance().register(IssueKey.SEND_FLOWER_MES_SHARE, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventDispatcher.getInstance().unregister(this);
    }

    @Override
    public void onDataChanged(IssueKey key, Object param) {
        if (key.equals(IssueKey.SEND_FLOWER_MES_SHARE)) {
            // The adapter's change position is used as a zero-based index straight into mResult's
            // list, so mResult must already be loaded and the position must be within its size.
            int changePosition = recyclerAdapter.getChangePosition();
            QuanZiArticlesResult.Data data = mResult.getDataList().get(changePosition);
            Message msgHm = (Message) param;
            if (msgHm.obj != null) {
                // A non-null obj is cast to int and so must be an Integer. Zero or a negative
                // value leaves the flower count unchanged, while for example 5 replaces it with 5.
                int flower = (int) msgHm.obj;
                if (flower > 0) {
                    data.setFlower(flower);
                }
            }

            // A what of 100 marks one new comment, so for example a count of 4 becomes 5. This
            // check is independent of the flower and arg1 checks, so one message can change
            // several counts.
            if (msgHm.what == 100) {
                data.setCommentCnt(data.getCommentCnt() + 1);
            }
            // An arg1 of 888 means one featured comment was added, so the count goes up by one.
            if (msgHm.arg1 == 888) {
                data.setGodCount(data.getGodCount() + 1);
                Log.e("============", "神评论加+++++++");
            }
            // The whole list is handed back and redrawn rather than just the changed item.
            recyclerAdapter.setData(mResult);
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mQzView.findViewById(R.id.contribute).setOnClickListener(this);
        tv_refresh_count = (TextView) mQzView.findViewById(R.id.tv_refresh_count);
        gambit_artical = (Button)mQzView.findViewById(R.id.gambit_artical_LL);
        mWhiteLL = (LinearLayout)mQzView.findViewById(R.id.white_linearlayout);
        gambit_artical.setOnClickListener(this);
        recyclerView = (RecyclerView) mQzView.findViewById(R.id.swipe_target);
        fl_data = (FrameLayout) mQzView.findViewById(R.id.fl_data);
        fl_sub_base_empty = (FrameLayout) mQzView.findViewById(R.id.fl_sub_base_empty);
        rl_reload = (RelativeLayout) mQzView.findViewById(R.id.rl_reload);
        rl_reload.setOnClickListener(new ReloadClickListener());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The adapter is created before the requests below start, so their callbacks always have
        // an adapter to fill.
        recyclerAdapter = new RecyclerQuanZi(getActivity(), QUANZIARTICAL);
        recyclerView.setAdapter(recyclerAdapter);
        //适配器上的recyclerview刷新数据监听
        recyclerAdapter.setRefreshChangeListener(this);
        recyclerAdapter.setOnDataChangeListener(this);
        swipeToLoadLayout = (SwipeToLoadLayout) mQzView.findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Banner and group requests run on every creation, whether or not the articles come from
        // the cache.
        requestBannder(mToken);
        requestPicTab(mToken);

        // A cached first page is shown with no article request at all, and the server is asked
        // only when the key is absent. If the key exists but its value reads back as null, nothing
        // is shown and nothing is requested.
        if (CacheUtils.getObjectCache().contains("recommend_artical")) {
            mResult = CacheUtils.getObjectCache().<QuanZiArticlesResult>get("recommend_artical", null);
            if (mResult != null) {
                recyclerAdapter.setData(mResult);
                recyclerAdapter.notifyDataSetChanged();
            }
        } else {
            requestQuanZiArticles(mPage, mSize, mToken, false);
        }
        // Hides the floating post button when one scroll event moves the list down by more than 10
        // pixels, and shows it when one moves up by more than 10. For example, dy of 12 hides it,
        // while dy of -4 leaves it as it was.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 10) {
                    //向下滚动
                    gambit_artical.setVisibility(View.GONE);
                } else if (dy < -10) {
                    gambit_artical.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 请求圈子文章列表
     *
     */
    private void requestQuanZiArticles(final int page, int size, String token, final boolean check) {
        Log.e("====onResume", "====done" + 7);
        ApiRequests.getArticleSift(page, size, token, 1).execute(new RequestCallback<QuanZiArticlesResult>() {
            @Override
            public void onRequestFailure(QuanZiArticlesResult msg) {
                handleArticlesFailure(msg);
            }

            @Override
            public void onRequestSuccess(QuanZiArticlesResult msg) {
                handleArticlesSuccess(msg);
            }

            private void handleArticlesSuccess(QuanZiArticlesResult msg) {
                if (msg.getCode() == 0) {
                    // Counts only this response's items, before combining, and is passed to
                    // setDataAF alongside the combined list.
                    refreshCount = msg.getDataList().size();
                    fl_data.setVisibility(View.VISIBLE);
                    fl_sub_base_empty.setVisibility(View.GONE);
                    // The check flag and the new item count, as a string, go to the adapter before
                    // the list itself is replaced.
                    recyclerAdapter.setDataRefresh(check,""+msg.getDataList().size());
                    // Combines the response with the previous mResult through
                    // ResultMerger.mergeLists. On the very first load mResult is still null.
                    mResult = (QuanZiArticlesResult) ResultMerger.mergeLists(msg, mResult);
                    recyclerAdapter.setDataAF(mResult,refreshCount);
                    recyclerAdapter.notifyDataSetChanged();
                    swipeToLoadLayout.setRefreshing(false);
                    //只缓存第一页的数据
                    if (page == 1) {
                        // An empty first page keeps whatever list was cached before.
                        if (msg.getDataList().size() != 0) {
                            CacheUtils.getObjectCache().put("recommend_artical", mResult);
                        }
                    }
                } else {
                    // A nonzero code swaps to the empty/reload view and stops the refresh spinner.
                    swipeToLoadLayout.setRefreshing(false);
                    fl_data.setVisibility(View.GONE);
                    fl_sub_base_empty.setVisibility(View.VISIBLE);
                }
            }

            private void handleArticlesFailure(QuanZiArticlesResult msg) {
                // A page above 1 stops the load-more indicator and page 1 stops the refresh
                // spinner. In both cases the data area is swapped for the empty/reload view and
                // the error is reported.
                if (page > 1) {
                    swipeToLoadLayout.setLoadingMore(false);
                } else {
                    swipeToLoadLayout.setRefreshing(false);
                }
                fl_data.setVisibility(View.GONE);
                fl_sub_base_empty.setVisibility(View.VISIBLE);
                AppUtil.handleErrorCode(getActivity(), msg.getCode(), msg.getMessage());
            }
        });
    }

    @Override
    public void onDataChangedd(int position, int flower) {
        if (mResult != null) {
            // position is one-based. For example, a position of 3 updates the item at index 2.
            // Nothing happens before the first list has loaded.
            Log.e("送花前的数量------",""+mResult.getDataList().get(position-1).getFlower());
            Log.e("送花后的数量------",""+flower);
            // Only the model is changed here; the adapter is not notified, so it must redraw on
            // its own.
            mResult.getDataList().get(position-1).setFlower(flower);
        }
    }

    /**
     * 请求图片圈子列表
     */
    private void requestPicTab(String token) {
        Log.e("====onResume", "====done" + 6);
        ApiRequests.getGroups(mToken).execute(new RequestCallback<QuanziRanch>() {
            @Override
            public void onRequestFailure(QuanziRanch msg) {
                handleRanchFailure(msg);
            }

            @Override
            public void onRequestSuccess(QuanziRanch msg) {
                handleRanchSuccess(msg);
            }

            private void handleRanchSuccess(QuanziRanch msg) {
                // Replaces the list used by the dialog buttons and gives it to the adapter. A
                // failed request keeps the previous list.
                data = msg.getData();
                recyclerAdapter.setPicData(data);
            }

            private void handleRanchFailure(QuanziRanch msg) {
                AppUtil.handleErrorCode(getActivity(), msg.getCode(), msg.getMessage());
            }
        });
    }

    /**
     * 请求banner图片
     */
    private void requestBannder(String token) {
        Log.e("====onResume", "====done" + 5);
        ApiRequests.getBanners(token, 3).execute(new RequestCallback<QuanziList>() {
            @Override
            public void onRequestFailure(QuanziList msg) {
                handleBannerFailure(msg);
            }

            @Override
            public void onRequestSuccess(QuanziList msg) {
                handleBannerSuccess(msg);
            }

            private void handleBannerSuccess(QuanziList msg) {
                // A nonzero code leaves the current banner as it was.
                if (msg.getCode() == 0) {
                    List<GameBanners> data = msg.getData();
                    recyclerAdapter.setBanner(data);
                }
            }

            private void handleBannerFailure(QuanziList msg) {
                AppUtil.handleErrorCode(getActivity(), msg.getCode(), msg.getMessage());
            }
        });
    }

    @Override
    public void onDataChange() {
        // Runs when the adapter reports a data change: it restarts all three requests and scrolls
        // to position 1 right after starting them, without waiting for their answers.
        onRefresh();
        recyclerView.scrollToPosition(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gambit_artical_LL:
                // Shows the white overlay and swaps the button icon before opening the dialog; the
                // dialog's onClickDismiss puts both back.
                mWhiteLL.setVisibility(View.VISIBLE);
                gambit_artical.setBackgroundResource(R.drawable.quanzi_send_iamge_close);
                showExitGameAlert();
                break;
            case R.id.contribute:
                // Opens GambitActivity without group extras, unlike the dialog buttons, which pass
                // a group id and name.
                startActivity(new Intent(getActivity(), GambitActivity.class));
                break;
        }
    }

    /**
     * 热门话题
     */
    private void requestHotTopic(int topicType) {
        ApiRequests.getTopTopics(topicType).execute(new RequestCallback<TopicListResult>() {
            @Override
            public void onRequestFailure(TopicListResult msg) {
                handleHotTopicFailure(msg);
            }

            @Override
            public void onRequestSuccess(TopicListResult msg) {
                handleHotTopicSuccess(msg);
            }

            private void handleHotTopicSuccess(TopicListResult msg) {
                if (msg.getCode() == 0) {
                    fl_data.setVisibility(View.VISIBLE);
                    fl_sub_base_empty.setVisibility(View.GONE);
                    // A success stores the topics in the object cache under "hot_topic" and shows
                    // the data area, but passes nothing to the adapter. A nonzero code changes
                    // nothing.
                    CacheUtils.getObjectCache().put("hot_topic", msg);
                }
            }

            private void handleHotTopicFailure(TopicListResult msg) {
                AppUtil.handleErrorCode(getActivity(), msg.getCode(), msg.getMessage());
                fl_data.setVisibility(View.GONE);
                fl_sub_base_empty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics start here and end in onPause under the same page name, so each visible
        // period is counted once.
        StatService.onPageStart(getActivity(), "圈子");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "圈子");
    }

    @Override
    public void onLoadMore() {
        // No further page is requested: the toast is shown and the indicator is stopped at once.
        PromptUtils.showToast("没有更多数据", Toast.LENGTH_LONG);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        requestBannder(mToken);
        requestPicTab(mToken);
        // Always page 1 with check true. The response is therefore combined with the current
        // mResult and, when it is not empty, written to the cache.
        requestQuanZiArticles(1, mSize, mToken, true);
    }

    /**
     * Handles taps on the reload area of the empty view. Without a network it keeps the empty view
     * and shows a toast. Otherwise it shows the cached first page if the key exists, or else
     * requests it. It then switches to the data view at once, before any response.
     */
    class ReloadClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                fl_data.setVisibility(View.GONE);
                fl_sub_base_empty.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), R.string.toast_utils, Toast.LENGTH_SHORT).show();
            } else {
                if (CacheUtils.getObjectCache().contains("recommend_artical")) {
                    QuanZiArticlesResult quanZiArticlesResult = CacheUtils.getObjectCache().<QuanZiArticlesResult>get("recommend_artical", null);
                    if (quanZiArticlesResult != null) {
                        recyclerAdapter.setData(quanZiArticlesResult);
                        recyclerAdapter.notifyDataSetChanged();
                    }
                } else {
                    requestQuanZiArticles(mPage, mSize, mToken, true);
                }
                fl_data.setVisibility(View.VISIBLE);
                fl_sub_base_empty.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 进入类别选择
     */
    private void showExitGameAlert() {
        // Opens the post-type dialog. Each of its three buttons starts GambitActivity for group 0,
        // 1 or 2 of data, passing that group's id as a string and its name. A button does nothing
        // and leaves the dialog open while data is null or too short; for example, with two groups
        // loaded the third button has no effect.
        final SendStypedialog dialog = new SendStypedialog(getActivity(), true);
        dialog.setBaozhaoListener(new SendStypedialog.BaozhaoClickInterface() {
            @Override
            public void onClick(View v) {
                if(data != null && data.size()>0){
                    Intent quanziIntent = new Intent(getActivity(), GambitActivity.class);
                    quanziIntent.putExtra("group_id",""+data.get(0).getId());
                    quanziIntent.putExtra("group_name",data.get(0).getName());
                    startActivity(quanziIntent);
                    dialog.dismissDialog();
                }
            }
        });
        dialog.setYouxiListener(new SendStypedialog.YouxiClickInterface() {
            @Override
            public void onClick(View v) {
                if(data != null && data.size()>1){
                    Intent quanziIntent = new Intent(getActivity(), GambitActivity.class);
                    quanziIntent.putExtra("group_id",""+data.get(1).getId());
                    quanziIntent.putExtra("group_name",data.get(1).getName());
                    startActivity(quanziIntent);
                    dialog.dismissDialog();
                }
            }
        });
        dialog.setNeihanListener(new SendStypedialog.NeihanClickInterface() {
            @Override
            public void onClick(View v) {
                if(data != null && data.size()>2){
                    Intent quanziIntent = new Intent(getActivity(), GambitActivity.class);
                    quanziIntent.putExtra("group_id",""+data.get(2).getId());
                    quanziIntent.putExtra("group_name",data.get(2).getName());
                    startActivity(quanziIntent);
                    dialog.dismissDialog();
                }
            }

            @Override
            public void onClickDismiss() {
                // Undoes what the post button's click set up: it hides the overlay and restores
                // the large icon.
                mWhiteLL.setVisibility(View.GONE);
                gambit_artical.setBackgroundResource(R.drawable.quanzi_send_iamge_big);
            }
        });
    }




    /**
     * Size of the latest successful article response, 0 until one arrives.
     */
    int refreshCount = 0;
}
