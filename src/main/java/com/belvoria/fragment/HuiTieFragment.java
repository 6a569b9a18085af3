/*
 * Lists a user's comments in pages from ApiRequests.getUserComments, with pull-to-refresh and
 * load-more from SwipeToLoadLayout. mPage and result are shared state. A refresh resets the page
 * to 1 and replaces result, a load-more advances the page and merges new entries into result, and
 * a failure undoes the advance. While visible, the fragment also listens for SEND_FLOWER_MES_SHARE
 * and patches the entry at the adapter's change position. setInfo has to run before the view is
 * created, because the first request reads userId.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belvoria.R;
import com.belvoria.adapter.RecyclerQuanZi;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.QuanZiArticlesResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.ResultMerger;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.recyclerview.RecycleViewDivider;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

public class HuiTieFragment extends Fragment implements OnLoadMoreListener, OnRefreshListener, RecyclerQuanZi.OnDeleteSuccessListener, OnDataChangeObserver {
    private int mPage = 1;
    private int mSize = 10;
    private String mToken;
    private RecyclerView recyclerView;
    private RecyclerQuanZi recyclerAdapter;
    private SwipeToLoadLayout swipeToLoadLayout;
    private View mView;
    /**
     * Holds every page loaded so far. It stays null until the first success, which onDataChanged
     * checks before indexing into it.
     */
    private QuanZiArticlesResult result;
    private String userId;
    private boolean isMe;
    private LinearLayout mEmptyContentLL;
    private LinearLayout mMyContentEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_huitie, null);
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        initData();
        return mView;
    }

    private void initData() {
        recyclerView = (RecyclerView) mView.findViewById(R.id.swipe_target);
        mEmptyContentLL = (LinearLayout) mView.findViewById(R.id.content_empty_LL);
        mMyContentEmpty = (LinearLayout) mView.findViewById(R.id.my_content_empty_LL);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(),
                LinearLayoutManager.VERTICAL, 10, R.color.main_bg));
        // The adapter receives the user token and reports deletions back through
        // onDeleteCommentSuccess and onDeleteArticalSuccess.
        recyclerAdapter = new RecyclerQuanZi(getActivity(), 4);
        recyclerAdapter.setRefreshVisible(true);
        recyclerAdapter.setUserToken(mToken);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnDeleteSuccessListener(this);
        swipeToLoadLayout = (SwipeToLoadLayout) mView.findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // The first load runs as soon as the views exist, using whatever userId setInfo stored. If
        // setInfo has not been called, userId is null.
        requestMyArticles(userId, mPage, mSize);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Registration follows visibility, so events arrive only while the fragment is visible.
        // onDestroy unregisters again in case the fragment is destroyed while still visible.
        if (isVisibleToUser) {
            EventDispatcher.getInstance().register(IssueKey.SEND_FLOWER_MES_SHARE, this);
        } else {
            EventDispatcher.getInstance().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }

    private void requestMyArticles(String userId, final int page, final int size) {
        ApiRequests.getUserComments(mToken, userId, page, size).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult baseResult) {
                // The callback is raw, so both results are cast to QuanZiArticlesResult. The page
                // and size the request was issued with are captured as finals.
                onArticlesFailed((QuanZiArticlesResult) baseResult);
            }

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                onArticlesLoaded((QuanZiArticlesResult) baseResult);

            }

            public void onArticlesLoaded(QuanZiArticlesResult result) {
                // An empty page is detected when the list's string form is "[]". Both spinners
                // stop, and the no-content view is shown only for page 1, so an empty load-more
                // page leaves the current list in place.
                if (result.getDataList().toString().equals("[]")) {
                    swipeToLoadLayout.setLoadingMore(false);
                    swipeToLoadLayout.setRefreshing(false);
                    if (page == 1) {
                        mEmptyContentLL.setVisibility(View.GONE);
                        mMyContentEmpty.setVisibility(View.VISIBLE);
                    }
                    recyclerAdapter.notifyDataSetChanged();
                } else {
                    mEmptyContentLL.setVisibility(View.GONE);
                    mMyContentEmpty.setVisibility(View.GONE);
                    // For page 2 and up, the new entries are appended to the stored result. For
                    // page 1, the stored result is replaced, which drops anything from earlier
                    // pages.
                    if (page > 1) {
                        swipeToLoadLayout.setLoadingMore(false);
                        HuiTieFragment.this.result = (QuanZiArticlesResult)
                                ResultMerger.mergeLists(HuiTieFragment.this.result, result);
                    } else {
                        swipeToLoadLayout.setRefreshing(false);
                        HuiTieFragment.this.result = result;
                    }
                    recyclerAdapter.setData(HuiTieFragment.this.result);
                    if (isMe) {
                        recyclerAdapter.setIsMe(true);
                    } else {
                        recyclerAdapter.setIsMe(false);
                    }
                    recyclerAdapter.notifyDataSetChanged();
                }
            }

            public void onArticlesFailed(QuanZiArticlesResult result) {
                // Only the spinner that started this request is stopped. The error code and
                // message go to AppUtil.handleErrorCode.
                if (page > 1) {
                    mPage = page - 1;
                    swipeToLoadLayout.setLoadingMore(false);
                } else {
                    swipeToLoadLayout.setRefreshing(false);
                }
                AppUtil.handleErrorCode(getContext(), result.getCode(),
                        result.getMessage());
            }
        });
    }

    @Override
    public void onLoadMore() {
        // mPage advances before the request and is rolled back when the request fails, so the
        // next load-more asks for the same page again.
        mPage = mPage + 1;
        requestMyArticles(userId, mPage, mSize);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, and the success path then replaces the stored
        // result instead of merging into it.
        mPage = 1;
        requestMyArticles(userId, mPage, mSize);
    }

    @Override
    public void onDeleteArticalSuccess() {

    }

    @Override
    public void onDeleteCommentSuccess() {
        // When the item count is exactly 2, the adapter's data is cleared and redrawn first. In
        // every case the list is then reloaded from page 1 through onRefresh.
        if (recyclerAdapter.getItemCount() == 2) {
            recyclerAdapter.setData(null);
            recyclerAdapter.notifyDataSetChanged();
        }
        onRefresh();
    }

    /**
     * Must be called before onCreateView for the first request to use these values. isMe is
     * applied again on each successful load.
     */
    public void setInfo(String userId, boolean isMe) {
        this.userId = userId;
        this.isMe = isMe;
    }

    @Override
    public void onDataChanged(IssueKey key, Object value) {
        if (key.equals(IssueKey.SEND_FLOWER_MES_SHARE)) {
            if (result == null) {
                return;
            }
            // The adapter's change position indexes into result's data list, so it must point at
            // an entry that is already loaded.
            int changePosition = this.recyclerAdapter.getChangePosition();
            QuanZiArticlesResult.Data data = result.getDataList()
                    .get(changePosition);
            Message message = (Message) value;
            // When message.obj is set, it is read as an Integer flower count, and only a count
            // above 0 replaces the stored one.
            if (message.obj != null) {
                int flowerCount = (int) message.obj;
                if (flowerCount > 0) {
                    data.setFlower(flowerCount);
                }
            }
            // A what of 100 adds one comment, so 4 becomes 5. The three checks are independent, so
            // a single message can change several fields.
            if (message.what == 100) {
                int count = data.getCommentCnt() + 1;
                data.setCommentCnt(count);
            }
            // An arg1 of 888 adds one to the god count. For example, a count of 0 becomes 1.
            if (message.arg1 == 888) {
                data.setGodCount(data.getGodCount() + 1);
                Log.e("============", "神评论加+++++++");
            }
            this.recyclerAdapter.setData(result);
            this.recyclerAdapter.notifyDataSetChanged();
        }
    }
}
