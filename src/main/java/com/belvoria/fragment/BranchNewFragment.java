/*
 * Shows a paged feed of the newest circle articles for one group, with load-more, a floating
 * button that hides on scroll, and live updates. It reloads from page 1 when it is created, each
 * time it becomes visible, after a publish event, and when the adapter reports a change. initData
 * captures the page it asked for, so the callback either replaces mResult with page 1 or merges
 * later pages into it. The group id comes from setBranchID or the saved arguments, and the
 * activity from setInstance or onAttach. It listens for publish and flower/comment events only
 * while visible.
 */
package com.belvoria.fragment;

import android.content.Context;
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
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belvoria.R;
import com.belvoria.activity.BranchQuanZiActivity;
import com.belvoria.activity.GambitActivity;
import com.belvoria.adapter.RecyclerQuanZi;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.QuanZiArticlesResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.ResultMerger;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class BranchNewFragment extends Fragment implements OnLoadMoreListener,RecyclerQuanZi.RefreshChangeListener,OnDataChangeObserver{
    /**
     * Used both as the adapter's item type and as the feed type sent with every request.
     */
    private static final int TOPARTICAL = 2;

    private int state=0;
    private GambitActivity mGambitActivity;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    private String mToken = null;
    private RecyclerQuanZi mAdapter;
    /**
     * Holds all pages loaded so far. onDataChanged indexes into it using the adapter's change
     * position.
     */
    private QuanZiArticlesResult mResult;
    private String mBranchID = null;
    /**
     * The group id stays 0 until setBranchID or onAttach sets it.
     */
    private long mGroupId;
    private List<String> lists = new ArrayList<>();
    /**
     * Page numbers start at 1. load-more raises the number, and every reload path sets it back to
     * 1.
     */
    private int mPage = 1;
    private int mSize = 10;
    private BranchQuanZiActivity branchQuanZiActivity;
    private LinearLayout mEmpteyContentLL;
    private QuanZiArticlesResult mDataResult;


    /**
     * 初始化界面UI
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_branch_view, null);
        // The token is read before initData, because the request sends it.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);

        // initView must run first, because the success callback uses mAdapter and
        // swipeToLoadLayout.
        initView(view);
        initData();
        return view;
    }

    /**
     * A fragment the system restores after a rotation or process death is never given setInstance
     * or setBranchID, so it takes its activity here and its group id from its arguments.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast throws ClassCastException if the host is any other activity.
        branchQuanZiActivity = (BranchQuanZiActivity) context;
        if (getArguments() != null) {
            mGroupId = getArguments().getLong("groupId");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //此界面可见时   进行加载

            branchQuanZiActivity.setFloatButtonVisible(true);
            // A publish event reloads page 1, so a newly posted article shows up in this feed.
            EventDispatcher.getInstance().register(IssueKey.PUBLISH_ARTICAL_SUCCESS, this);

            EventDispatcher.getInstance().register(IssueKey.SEND_FLOWER_MES_SHARE, this);
            // Each time the tab becomes visible it starts over at page 1, which discards any pages
            // merged earlier.
            mPage = 1;
            initData();
            Log.e("界面可见","============");
        } else {
            Log.e("界面----不可见","============");
            // Both event keys are dropped together, so a hidden tab ignores publishes and flower
            // or comment updates.
            EventDispatcher.getInstance().unregister(this);


        }
    }

    /**
     * 获取网络数据
     */
    private void initData() {
        // The page is copied so the callback knows which page it answers. For example, a page-2
        // load-more that is still pending when the tab resets to 1 still reports page 2.
        final int page = mPage;
        // The arguments are: page, 10 items per page, token, feed type TOPARTICAL and group id.
        ApiRequests.getArticlesNew(page, mSize, mToken, TOPARTICAL, mGroupId).enqueue(new RequestCallback<QuanZiArticlesResult>() {
            @Override
            public void onRequestFailure(QuanZiArticlesResult response) {
                handleFailure(response);
            }

            @Override
            public void onRequestSuccess(QuanZiArticlesResult response) {
                handleSuccess(response);
            }

            public void handleSuccess(QuanZiArticlesResult result) {
                mDataResult = result;
                // A response with a non-zero code in the success callback leaves the list
                // untouched.
                if (mDataResult.getCode() == 0) {
                    {
                        // Page 1 replaces the list, and later pages are appended through
                        // ResultMerger.
                        if (page > 1) {
                            mResult = (QuanZiArticlesResult) ResultMerger.mergeLists(mResult, result);
                        } else {
                            mResult = result;
                        }

                        if (mAdapter != null) {
                            mAdapter.setData(mResult);
                            mAdapter.notifyDataSetChanged();
                        }
                        // Only load-more has a spinner to stop, because no refresh listener is
                        // set.
                        if (page > 1) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }

                }
            }

            public void handleFailure(QuanZiArticlesResult result) {

                // Failure ends the load-more spinner and undoes mPage, so the next load-more asks
                // for the page that failed again.
                if (page > 1) {
                    swipeToLoadLayout.setLoadingMore(false);
                    // Example: load-more raises mPage to 4, and page 4 fails, so mPage returns to
                    // 3. If a reload has already reset it to 1, the check fails and 1 is kept.
                    if (mPage == page) {
                        mPage--;
                    }
                }
                // The failed response's code and message are handed to AppUtil.handleErrorCode
                // with the activity.
                AppUtil.handleErrorCode(getActivity(), result.getCode(), result.getMessage());
            }

        });

    }


    private void initView(View view) {
        // The empty-content layout is hidden here, and nothing in this class shows it again.
        mEmpteyContentLL = (LinearLayout) view.findViewById(R.id.empty_content_LL);
        mEmpteyContentLL.setVisibility(View.GONE);
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);

        swipeToLoadLayout.setOnLoadMoreListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        LinearLayoutManager linearLayouManager = new LinearLayoutManager(getContext());
        linearLayouManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayouManager);
        mAdapter = new RecyclerQuanZi(getContext(), TOPARTICAL);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setRefreshChangeListener(this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A scroll of more than 10 pixels down hides the button, and more than 10 up shows
                // it. Smaller moves change nothing.
                if (dy > 10) {
                    branchQuanZiActivity.setFloatButtonVisible(false);
                } else if (dy < -10) {
                    branchQuanZiActivity.setFloatButtonVisible(true);

                }
            }
        });

    }

    /**
     * The id must be numeric text, because parseLong throws NumberFormatException otherwise. A
     * null id keeps the previous group. A valid id is also saved as the "groupId" argument, so
     * onAttach can restore it.
     */
    public void setBranchID(String id) {
        mBranchID = id;
        Log.e("mBranchID---------", String.valueOf(mBranchID));
        if (mBranchID != null) {
            mGroupId = Long.parseLong(mBranchID);
            Bundle args = new Bundle();
            args.putLong("groupId", mGroupId);
            setArguments(args);
        }
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request, and handleFailure rolls it back if that page
        // fails.
        mPage++;
        initData();
    }

    @Override
    public void onDataChanged(IssueKey key, Object object) {
        //管理数据
        if (key.equals(IssueKey.SEND_FLOWER_MES_SHARE)) {
            // The adapter's change position is used as an index into mResult, so both must hold
            // the same list.
            int changePosition = mAdapter.getChangePosition();
            QuanZiArticlesResult.Data data = mResult.getDataList().get(changePosition);
            Message message = (Message) object;

            if (message.obj != null) {
                // Example: obj 7 sets the flower count to 7. A null obj or 0 keeps the current
                // count.
                int flowerCount = (int) message.obj;
                if (flowerCount > 0) {
                    data.setFlower(flowerCount);
                }
            }
            int what = message.what;
            // A message whose what is 100 adds exactly one to the comment count.
            if (what == 100) {
               data.setCommentCnt(data.getCommentCnt() + 1);
            }
            mAdapter.setData(mResult);
            mAdapter.notifyDataSetChanged();
            //===================新发布的文章数据上头条====================
        }else if (key.equals(IssueKey.PUBLISH_ARTICAL_SUCCESS)) {
            // Starting again at page 1 replaces the merged list with a fresh first page.
            mPage=1;
            initData();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is also dropped here, because the view can go away while the tab is still
        // visible.
        EventDispatcher.getInstance().unregister(this);
        Log.e("onDestroyView---------", "0000000");

    }

    @Override
    public void onDataChange() {

        // The adapter calls this. It reloads page 1 and then scrolls to position 1.
        onRefresh();
        recyclerView.scrollToPosition(1);
    }

    private void onRefresh() {
        // Resetting to 1 makes handleSuccess replace mResult instead of merging into it.
        mPage = 1;
        initData();

    }

    /**
     * This supplies the activity whose floating button the scroll listener and setUserVisibleHint
     * toggle.
     */
    public void setInstance(BranchQuanZiActivity branchQuanZiActivity) {
        this.branchQuanZiActivity = branchQuanZiActivity;

    }
}
