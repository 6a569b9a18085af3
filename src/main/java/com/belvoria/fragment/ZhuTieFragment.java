/*
 * Shows a paged list of articles with pull-to-refresh and load-more, listing either the signed-in
 * user's own articles or another user's, depending on the flag passed to setInfo. setInfo must run
 * before the activity is created, because onActivityCreated reads the stored token and initData
 * then sends the first page request using userId and isMe. A page-1 response replaces the cached
 * result and a later page is merged into it, and the adapter always gets the cached result; a
 * failed request rolls the page counter back. While visible, the fragment listens for an event
 * that changes counts on one cached article.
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

public class ZhuTieFragment extends Fragment implements OnLoadMoreListener,OnRefreshListener,RecyclerQuanZi.OnDeleteSuccessListener,OnDataChangeObserver {

    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    /**
     * Page size sent with every request.
     */
    private int mSize= 10;
    /**
     * Page counter: reset to 1 on refresh and incremented before a load-more request; the failure
     * handlers step it back so the next load more asks for the same page again.
     */
    private int mPage = 1;
    private View mView;
    private String userId;
    /**
     * Chooses between the own-articles request (token only) and the other-user request (token plus
     * userId); it is set only through setInfo.
     */
    private boolean isMe;
    private String mToken;
    private LinearLayout mEmptyContentLL;
    private RecyclerQuanZi recyclerAdapter;
    /**
     * Holds every page loaded so far and is null until the first non-empty reply; onDataChanged
     * edits its entries by index and hands it back to the adapter.
     */
    private QuanZiArticlesResult result;
    /**
     * Empty view for the user's own list; mEmptyContentLL is the one for another user's list, and
     * each handler hides the other view.
     */
    private LinearLayout mMyContentEmpty;


    public ZhuTieFragment(){
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and kept in mView, which initData uses for all of its view
        // lookups.
        mView = View.inflate(getContext(), R.layout.fragment_zhutie,null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The token goes to the adapter and to every request; it is null when nothing is stored
        // under that key.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        initData();
    }

    private void initData() {
        recyclerView = (RecyclerView) mView.findViewById(R.id.swipe_target);
        mEmptyContentLL = (LinearLayout) mView.findViewById(R.id.content_empty_LL);
        mMyContentEmpty = (LinearLayout) mView.findViewById(R.id.my_content_empty_LL);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 10, R.color.main_bg));
        recyclerAdapter = new RecyclerQuanZi(getActivity(),3);

        recyclerAdapter.setRefreshVisible(true);
        recyclerAdapter.setUserToken(mToken);
        recyclerView.setAdapter(recyclerAdapter);

        recyclerAdapter.setOnDeleteSuccessListener(this);
        swipeToLoadLayout = (SwipeToLoadLayout) mView.findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // First page request; the adapter has no data until a callback fills it.
        if(isMe){
            requestMyArticles(mToken,mPage,mSize);
        }else {
            requestUserArticals(userId,mPage,mSize);//获取专门的数据
        }
        recyclerAdapter.notifyDataSetChanged();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Registers only while the page is visible, so event updates reach the fragment the user
        // is looking at; hiding it unregisters.
        if (isVisibleToUser) {
            EventDispatcher.getInstance().register(IssueKey.SEND_FLOWER_MES_SHARE, this);
        } else {
            EventDispatcher.getInstance().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        // Also unregisters here, for a fragment destroyed while it is still visible.
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * page is final because the anonymous callback captures it to choose between replacing and
     * merging the cached list.
     */
    private void requestUserArticals(String userId, final int page, int size){
        ApiRequests.getUserArticles(mToken,userId,page,size)
                .execute(new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseResult baseResult) {
                        QuanZiArticlesResult result = (QuanZiArticlesResult) baseResult;
                        handleSuccess(result);//处理成功的界面
                    }

                    @Override
                    public void onRequestFailure(BaseResult baseResult) {
                        QuanZiArticlesResult result = (QuanZiArticlesResult) baseResult;
                        handleFailure(result);
                    }

                    public void handleSuccess(QuanZiArticlesResult result){
                        // Detects an empty reply from the list's string form, which is "[]" for a
                        // list with no items.
                        if (result.getDataList().toString().equals("[]")) {
                            // Only an empty first page shows the empty view; an empty later page
                            // leaves the existing list on screen.
                            if (page == 1) {
                                mEmptyContentLL.setVisibility(View.VISIBLE);
                                mMyContentEmpty.setVisibility(View.GONE);
                            }

                            // Both indicators are cleared because an empty reply can answer either
                            // a refresh or a load more.
                            swipeToLoadLayout.setLoadingMore(false);
                            swipeToLoadLayout.setRefreshing(false);
                        } else {
                            mMyContentEmpty.setVisibility(View.GONE);
                            mEmptyContentLL.setVisibility(View.GONE);

                            // Example: pages 1 and 2 with 10 items each give 20 cached items; a
                            // page 3 with 4 items is merged in for 24, while any page-1 reply
                            // replaces the cache.
                            if (page > 1) {
                                swipeToLoadLayout.setLoadingMore(false);
                                ZhuTieFragment.this.result = (QuanZiArticlesResult) ResultMerger.mergeLists(ZhuTieFragment.this.result, result);

                            } else {
                                swipeToLoadLayout.setRefreshing(false);
                                ZhuTieFragment.this.result = result;
                            }
                            recyclerAdapter.setData(ZhuTieFragment.this.result);
                            recyclerAdapter.setIsMe(false);
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    }

                    public void handleFailure(QuanZiArticlesResult result){
                        if (page > 1) {
                            // Example: a failed page 3 sets mPage back to 2, so the next
                            // onLoadMore requests page 3 again.
                            mPage = page - 1;
                            swipeToLoadLayout.setLoadingMore(false);
                        } else {
                            swipeToLoadLayout.setRefreshing(false);
                        }

                        AppUtil.handleErrorCode(getContext(), result.getCode(), result.getMessage());
                    }
                });
    }

    /**
     * Same flow as requestUserArticals, but for the signed-in user's own articles; an empty first
     * page shows mMyContentEmpty, and the adapter is set to isMe true.
     */
    private void requestMyArticles(String mToken, final int page, int size) {
        ApiRequests.getMyArticles(mToken, page, size)
                .execute(new RequestCallback() {
                    @Override
                    public void onRequestSuccess(BaseResult baseResult) {
                        QuanZiArticlesResult result = (QuanZiArticlesResult) baseResult;
                        handleSuccess(result);
                    }

                    @Override
                    public void onRequestFailure(BaseResult baseResult) {
                        QuanZiArticlesResult result = (QuanZiArticlesResult) baseResult;
                        handleFailure(result);
                    }

                    public void handleSuccess(QuanZiArticlesResult result){
                        if (result.getDataList().toString().equals("[]")) {
                            swipeToLoadLayout.setLoadingMore(false);
                            swipeToLoadLayout.setRefreshing(false);
                            if(page==1){
                                mMyContentEmpty.setVisibility(View.VISIBLE);
                                mEmptyContentLL.setVisibility(View.GONE);
                            }
                            recyclerAdapter.notifyDataSetChanged();


                        } else {
                            mMyContentEmpty.setVisibility(View.GONE);
                            mEmptyContentLL.setVisibility(View.GONE);
                            if (page > 1) {
                                swipeToLoadLayout.setLoadingMore(false);
                                ZhuTieFragment.this.result = (QuanZiArticlesResult) ResultMerger.mergeLists(ZhuTieFragment.this.result, result);
                            } else {
                                swipeToLoadLayout.setRefreshing(false);
                                ZhuTieFragment.this.result = result;
                            }
                            recyclerAdapter.setData(ZhuTieFragment.this.result);
                            Log.e("ISme------", "" + isMe);
                            // Own-list mode; the other-user handler passes false here.
                            recyclerAdapter.setIsMe(true);
                            recyclerAdapter.notifyDataSetChanged();

                        }
                    }

                    public void handleFailure(QuanZiArticlesResult result) {
                        if (page > 1) {
                            // Same rollback as the other-user request, so a retry asks for the
                            // failed page again.
                            mPage = page - 1;
                            swipeToLoadLayout.setLoadingMore(false);
                        } else {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                        AppUtil.handleErrorCode(getContext(), result.getCode(), result.getMessage());
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the failure handler undoes it if the request fails.
        mPage=mPage+1;
        if(isMe){
            requestMyArticles(mToken,mPage,mSize);
        }else {
            requestUserArticals(userId,mPage,mSize);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from page 1, so the success handler replaces the cache instead
        // of merging.
        mPage=1;
        if(isMe) {
            requestMyArticles(mToken, mPage, mSize);
        }else {
            requestUserArticals(userId,mPage,mSize);
        }
    }

    @Override
    public void onDeleteArticalSuccess() {
        // When the adapter reports exactly two items its data is cleared at once, before the
        // refresh reply arrives.
        if (recyclerAdapter.getItemCount() == 2) {
            recyclerAdapter.setData(null);
            recyclerAdapter.notifyDataSetChanged();
        }
        // Any delete reloads the list from page 1.
        onRefresh();
    }

    @Override
    public void onDeleteCommentSuccess() {


    }

    /**
     * Must be called before onActivityCreated; initData and every later request read these values.
     */
    public void setInfo(String userId, boolean isMe){
        this.userId=userId;
        this.isMe=isMe;
    }

    @Override
    public void onDataChanged(IssueKey key, Object value) {
        // Other event keys are ignored.
        if (key.equals(IssueKey.SEND_FLOWER_MES_SHARE)){
            if (result!=null){
                // The article is found by indexing the cached result with the adapter's change
                // position, so both must hold the list in the same order.
                int changePosition = recyclerAdapter.getChangePosition();
                QuanZiArticlesResult.Data data = result.getDataList().get(changePosition);
                // The event value is cast to a Message; its obj, what and arg1 each drive a
                // separate update, and several can apply in one event.
                Message msg = (Message) value;
                if (msg.obj!=null){
                    int flowerNum = (int) msg.obj;
                    // The flower count is replaced, not added to, and only when positive; an obj
                    // of 0 leaves it unchanged.
                    if (flowerNum > 0)
                        data.setFlower(flowerNum);
                }
                // A what of 100 adds one to the comment count.
                if (msg.what == 100){
                    data.setCommentCnt(data.getCommentCnt() + 1);
                }
                // An arg1 of 888 adds one to the god count, independent of the other two fields.
                if (msg.arg1 == 888) {
                    data.setGodCount(data.getGodCount() + 1);
                    Log.e("============", "神评论加+++++++");
                }
                // The edited cache is set on the adapter again so the list is redrawn.
                recyclerAdapter.setData(result);
                recyclerAdapter.notifyDataSetChanged();
            }
        }
    }
}
