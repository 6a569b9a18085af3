/*
 * Shows a paged list of room items in a RecyclerView inside a SwipeToLoadLayout, where
 * pull-to-refresh reloads page 1 and load-more fetches the next page. When the view is created it
 * shows the object-cached list if one is stored, and otherwise requests page 1 through
 * ApiRequests.getFriendsRooms. A successful page 1 replaces the shared mDatas and later pages are
 * merged into it; the result is then written back to the cache and handed to the adapter. The page
 * field is the shared cursor: onLoadMore raises it before requesting, and a failed load-more
 * lowers it again.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belvoria.R;
import com.belvoria.adapter.ComparmentAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.config.CacheKeys;
import com.belvoria.lib.model.ComParmentBean;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.ResultMerger;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.widget.SpaceItemDecoration;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

/**
 * 厅最新发表卖萌
 */
public class ComparmentNewFragment extends Fragment implements OnLoadMoreListener, OnRefreshListener {
    private View mQzView;
    private SwipeToLoadLayout swipeToLoadLayout;
    RecyclerView recyView;
    private ComparmentAdapter mRecyclerAdapter;
    ComParmentBean mDatas;
    private ComParmentBean.RoomItem databean;
    /**
     * Read once in onCreateView. It is null when no token is stored and is passed unchanged to
     * each request.
     */
    String mToken;

    private int page = 1;
    /**
     * Items asked for per request; also given to ResultMerger.pagesHeld when the cursor is
     * restored from the cache.
     */
    private int size = 10;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mQzView = inflater.inflate(R.layout.layout_compartment_hot_new, null);

        mToken = SpUtil.getPreferences().getString("access_token_key", null);//获取TOKEN
        // initView must run first, because initData may call setData on mRecyclerAdapter and may
        // start a request whose callback uses swipeToLoadLayout.
        initView();
        initData();

        return mQzView;
    }

    private void initView() {
        swipeToLoadLayout = (SwipeToLoadLayout) mQzView.findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        recyView = (RecyclerView) mQzView.findViewById(R.id.swipe_target);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //设置上下滑动
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyView.setLayoutManager(layoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(8);
        recyView.addItemDecoration(spaceItemDecoration);

        mRecyclerAdapter = new ComparmentAdapter(getActivity());

        recyView.setAdapter(mRecyclerAdapter);

    }

    private void initData() {
        boolean contains = CacheUtils.getObjectCache().contains(CacheKeys.COMPARMENT_LIST);
        if (contains) {
            mDatas = CacheUtils.getObjectCache().get(CacheKeys.COMPARMENT_LIST, null);

            // A key that is present but maps to null still falls through to a network load of page
            // 1.
            if (mDatas == null) {
                getNetData(page);
            } else {
                mRecyclerAdapter.setData(mDatas.getData());
                if (mDatas.getData() != null) {
                    // Sets the cursor to what ResultMerger.pagesHeld returns for the cached list
                    // and size, because onLoadMore adds one to it before its request.
                    page = ResultMerger.pagesHeld(mDatas.getData(), size);
                }
            }
        } else {
            getNetData(page);
        }
    }

    private void getNetData(final int page) {
        if (page == 0) {
            //不更新
        } else {
            // The callback reads the final parameter page, not the field, so each response is
            // judged by the page it asked for even if the field has moved since.
            ApiRequests.getFriendsRooms(mToken, page, size).enqueue(new RequestCallback() {

                @Override
                public void onRequestFailure(BaseResult result) {
                    handleFailure((ComParmentBean) result);
                }

                @Override
                public void onRequestSuccess(BaseResult result) {
                    handleSuccess((ComParmentBean) result);
                }

                public void handleSuccess(final ComParmentBean pageData) {
                    // A null or empty response only stops both indicators; the data, the cache and
                    // the page field are left as they are.
                    if (pageData==null || pageData.getData() == null || pageData.getData().size() == 0) {
                        swipeToLoadLayout.setLoadingMore(false);
                        swipeToLoadLayout.setRefreshing(false);
                    } else {
                        if (page == 1) {
                            ComparmentNewFragment.this.mDatas = pageData;
                            CacheUtils.getObjectCache().put(CacheKeys.COMPARMENT_LIST, pageData);//缓存数据
                            swipeToLoadLayout.setRefreshing(false);
                        } else {
                            // Later pages are merged into the held data, and the merged whole
                            // replaces the cache entry instead of only the newest page.
                            ComparmentNewFragment.this.mDatas = ResultMerger.mergeBean(ComparmentNewFragment.this.mDatas, pageData);//合并数据
                            CacheUtils.getObjectCache().put(CacheKeys.COMPARMENT_LIST, ComparmentNewFragment.this.mDatas);//缓存数据
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                        mRecyclerAdapter.setData(ComparmentNewFragment.this.mDatas.getData());
                    }
                }

                public void handleFailure(ComParmentBean result) {
                    // Example: onLoadMore moves page from 2 to 3; if page 3 fails, the field goes
                    // back to 2, so the next load-more asks for page 3 again. A failed page 1 only
                    // stops the refresh indicator.
                    if (page > 1) {
                        ComparmentNewFragment.this.page = page - 1;
                        swipeToLoadLayout.setLoadingMore(false);
                    } else {
                        swipeToLoadLayout.setRefreshing(false);
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getNetData(page);
    }

    @Override
    public void onLoadMore() {
        page += 1;
        getNetData(page);

    }

}
