/*
 * Shows a paged feed of circle articles for one group, with load-more, a floating button that
 * hides on scroll, and live flower and comment counts. onCreateView loads page 1, and onLoadMore
 * raises mPage before calling initData again. initData captures the page it asked for, so its
 * callback can either replace mResult or merge into it. The group id comes from setBranchID or the
 * saved arguments, and the activity comes from setInstance or onAttach. The fragment listens for
 * events through EventDispatcher only while it is visible and its view exists.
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
import com.belvoria.adapter.RecyclerQuanZi;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.QuanZiArticlesResult;
import com.belvoria.lib.utils.ResultMerger;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.sdk.request.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * //1：热门   2最新
 */

public class BranchHotFragment extends Fragment implements OnLoadMoreListener,RecyclerQuanZi.RefreshChangeListener,OnDataChangeObserver{

    /**
     * Passed to the adapter as its item type. The request in initData sends feed type 1, not this
     * value.
     */
    private static final int TOPARTICAL =2;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    private String mToken =null;
    private RecyclerQuanZi mAdapter;
    /**
     * Holds every page loaded so far, merged in order. onDataChanged indexes into it with the
     * adapter's change position.
     */
    private QuanZiArticlesResult mResult;
    private String mBranchID=null;
    /**
     * The group id stays 0 until setBranchID or onAttach sets it.
     */
    private long mGroupId;
    private List<String> lists = new ArrayList<>();
    /**
     * Page numbers start at 1. load-more raises the number, while a refresh or a data change sets
     * it back to 1.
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
        // The token is read before initData because the request sends it.
        View view = View.inflate(getContext(), R.layout.fragment_branch_view, null);
        mToken = SpUtil.getPreferences().getString("access_token_key", null);

        // initView must run before initData, because the success callback uses mAdapter and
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
            // Set by setInstance, or by onAttach for a restored fragment.
            branchQuanZiActivity.setFloatButtonVisible(true);
            // Registering only while visible means flower and comment events update only the tab
            // the user is looking on.
            EventDispatcher.getInstance().register(IssueKey.SEND_FLOWER_MES_SHARE, this);
        } else {
            EventDispatcher.getInstance().unregister(this);

        }
    }

    /**
     * 获取网络数据
     */
    private void initData() {
        // The page is copied, so the callback knows which page it answers even if mPage changes
        // meanwhile. For example, a load-more of page 2 followed by a refresh still reports page 2
        // in the first callback.
        final int page = mPage;
        // The arguments are: page, 10 items per page, token, feed type 1 and group id.
        ApiRequests.getArticlesNew(page,mSize,mToken,1,mGroupId).enqueue(new RequestCallback<QuanZiArticlesResult>(){
            @Override
            public void onRequestFailure(QuanZiArticlesResult response) {
                handleFailure(response);
            }

            @Override
            public void onRequestSuccess( QuanZiArticlesResult response) {
                handleSuccess(response);
            }
            public void handleSuccess(QuanZiArticlesResult result){
                mDataResult=result;
                // A response with a non-zero code in the success callback changes nothing on
                // screen.
                if (mDataResult.getCode() == 0) {
                    {
                        // Page 1 replaces the list, and later pages are appended to it through
                        // ResultMerger.
                        if(page>1){
                            mResult = (QuanZiArticlesResult) ResultMerger.mergeLists(mResult, result);
                        }else{
                            mResult = result;
                        }
                        if(mAdapter!=null){
                            mAdapter.setData(mResult);
                            mAdapter.notifyDataSetChanged();
                        }
                        // Only the load-more spinner is stopped, because this fragment sets no
                        // refresh listener.
                        if (page > 1) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }

                }
            }

            public void handleFailure(QuanZiArticlesResult result) {

                // Only failed responses reach here; when load-more fails its spinner stops and the
                // page counter, already advanced, is rolled back.
                if (page > 1) {
                    swipeToLoadLayout.setLoadingMore(false);
                    // Example: load-more raises mPage to 3, and page 3 fails, so mPage returns to
                    // 2. If a refresh has already reset mPage to 1, the check fails and the
                    // counter is left alone.
                    if (mPage == page) {
                        mPage--;
                    }
                }
                // The code and message from the failed response go to AppUtil.handleErrorCode
                // along with the activity.
                AppUtil.handleErrorCode(getActivity(),result.getCode(),result.getMessage());
            }

        });

    }



    private void initView(View view) {
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        LinearLayoutManager linearLayouManager = new LinearLayoutManager(getContext());
        linearLayouManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayouManager);
        mAdapter = new RecyclerQuanZi(getContext(),TOPARTICAL);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setRefreshChangeListener(this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A scroll of more than 10 pixels down hides the button, and more than 10 up shows
                // it. Smaller moves leave it as it is.
                if(dy>10){
                    branchQuanZiActivity.setFloatButtonVisible(false);
                }
                else if (dy < -10) {
                    branchQuanZiActivity.setFloatButtonVisible(true);

                }
            }
        });

    }
    /**
     * The id must be numeric text; parseLong throws otherwise. A null id keeps the previous group.
     */
    public void setBranchID(String  id) {
        mBranchID = id;
        Log.e("mBranchID---------",String.valueOf(mBranchID));
        if(mBranchID!=null){
            mGroupId=Long.parseLong(mBranchID);
            // Saving the id in the arguments is what lets onAttach recover it later.
            Bundle args = new Bundle();
            args.putLong("groupId", mGroupId);
            setArguments(args);
        }

    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request. handleFailure rolls it back if that page
        // fails.
        mPage++;
        initData();
    }

    @Override
    public void onDataChanged(IssueKey key, Object object) {
        //管理数据
        if (key.equals(IssueKey.SEND_FLOWER_MES_SHARE)) {
            // The position comes from the adapter and is used as an index into mResult, so both
            // must hold the same list.
            int changePosition = mAdapter.getChangePosition();
            QuanZiArticlesResult.Data data = mResult.getDataList().get(changePosition);
            Message message = (Message) object;
            // Example: obj 5 sets the flower count to 5. A null obj or 0 leaves the current count
            // unchanged.
            int flowerCount=0;
            if (message.obj != null) {
                flowerCount = (int) message.obj;
                if(flowerCount>0){
                    data.setFlower(flowerCount);}
            }
            int what=   message.what;
            // A message whose what is 100 adds one to the article's comment count.
            if (what == 100) {
                int commentCount=data.getCommentCnt();
                Log.e("============",""+commentCount);
                commentCount=commentCount+1;
                data.setCommentCnt(commentCount);
            }
            Log.e("============obj",""+flowerCount);
            Log.e("============what",""+what);
            mAdapter.setData(mResult);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is also dropped here, because the view can be destroyed while the fragment
        // is still the visible tab.
        EventDispatcher.getInstance().unregister(this);
        Log.e("onDestroyView---------","0000000");

    }

    @Override
    public void onDataChange() {
        // The adapter calls this. It reloads from page 1, which replaces the merged list, and then
        // scrolls to position 1.
        onRefresh();
        recyclerView.scrollToPosition(1);
    }

    /**
     * Resetting to 1 makes handleSuccess replace mResult instead of merging into it.
     */
    private void  onRefresh(){
        mPage=1;
        initData();

    }
    /**
     * This supplies the activity whose floating button the scroll listener and setUserVisibleHint
     * toggle.
     */
    public  void setInstance(BranchQuanZiActivity branchQuanZiActivity){
        this.branchQuanZiActivity=branchQuanZiActivity;

    }
}
