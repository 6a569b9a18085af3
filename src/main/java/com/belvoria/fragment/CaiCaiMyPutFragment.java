/*
 * Shows the signed-in user's own posts as a paged list with pull-to-refresh and load-more, backed
 * by an object cache under CAICAI_MY_PUT. On view creation it subscribes to NEW_CAI_CAI_PUSH
 * events, builds the list, and then asks for the user's profile. The success and failure paths of
 * that profile request both lead into initData, so the list is filled only after the profile call
 * has finished. initData uses the cache when the key is present and otherwise requests a page.
 * getNetData replaces the data on page 1, merges later pages, and writes the whole list back to
 * the cache. Refresh, load-more, the event handler and the error path all share the page field.
 */
package com.belvoria.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belvoria.R;
import com.belvoria.adapter.CaiCaiAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.config.CacheKeys;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.CaiCaiAll;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.ResultMerger;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.widget.SpaceItemDecoration;
import com.belvoria.sdk.request.RequestCallback;

/**
 * @描述 话题
 */

public class CaiCaiMyPutFragment extends Fragment implements OnLoadMoreListener, OnRefreshListener, OnDataChangeObserver {

    private String TAG = "CaiCaiMyPutFragment";

    private Context mContext;
    private String mToken;
    private View mRootView;
    private RecyclerView mRecyView;
    private CaiCaiAdapter mCaiCaiAdapter;
    /**
     * The full list held so far, with every loaded page merged in. The same object is written to
     * the cache after each change and given to the adapter.
     */
    private CaiCaiAll mDatas;

    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Items per request. initData also uses it to work out how many pages a cached list covers.
     */
    private int size = 5;
    /**
     * Index of the last requested page, starting at 1. Refresh and push events set it back to 1,
     * load-more raises it, and a failed load-more lowers it again.
     */
    private int page = 1;

    /**
     * Filled only by a successful profile response and then passed to the adapter. They stay null
     * when the profile code is non-zero or the request fails.
     */
    private String mAvatar, mNickName;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.layout_caicai_all, null);
        // Matched by the unregister call in onDestroy, so events keep arriving until the fragment
        // itself is destroyed.
        EventDispatcher.getInstance().register(IssueKey.NEW_CAI_CAI_PUSH, this);
        // The token may be null if it was never stored. It is passed unchanged to every request.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        mContext = getActivity();

        // initView must run first, because the profile and list callbacks use mCaiCaiAdapter and
        // swipeToLoadLayout.
        initView();
        requestMyInfo();
        return mRootView;
    }


    /**
     * Fetches the avatar and nickname for the adapter, then starts initData. If the code is
     * non-zero, or the request fails, initData is still called so the list loads without them.
     */
    private void requestMyInfo() {
        ApiRequests.getMyInfo(mToken).enqueue(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult result) {
                onUserInfoLoaded(result);
            }

            @Override
            public void onRequestFailure(UserInfoResult result) {
                onUserInfoError(result);
            }

            public void onUserInfoLoaded(UserInfoResult info) {
                // Only code 0 is treated as success. Any other code skips the field reads and goes
                // straight on to load the list.
                if (info.getCode() == 0) {
                    mAvatar = info.getData().getHeadImg();
                    mNickName = info.getData().getNickName();
                    // The adapter is normally already built by initView, because it runs before
                    // this request is sent.
                    if (mCaiCaiAdapter != null) {
                        mCaiCaiAdapter.setName_avar(mAvatar, mNickName);
                    }

                }
                initData();
            }

            public void onUserInfoError(final UserInfoResult info) {
                initData();
            }

        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        // When the key is present, no request is made here. The page counter is restored with
        // ResultMerger.pagesHeld from the cached list and a size of 5, so the next load-more
        // continues after the cached pages.
        if (CacheUtils.getObjectCache().contains(CacheKeys.CAICAI_MY_PUT)) {
            mDatas = CacheUtils.getObjectCache().get(CacheKeys.CAICAI_MY_PUT, null);
            if (mDatas != null) {
                mCaiCaiAdapter.setDatas(mDatas.getDataX(), 0);
                if (mDatas.getDataX() != null) {
                    page = ResultMerger.pagesHeld(mDatas.getDataX(), size);
                }
            }
        } else {
            getNetData(page);
        }
    }

    private void getNetData(final int pageNum) {
        // A page number of 0 sends no request and leaves both spinners untouched.
        if (pageNum == 0) return;
        ApiRequests.getMyGuess(mToken, pageNum, size).enqueue(new RequestCallback<CaiCaiAll>() {
            @Override
            public void onRequestSuccess(CaiCaiAll result) {
                onListLoaded(result);
            }

            @Override
            public void onRequestFailure(CaiCaiAll result) {
                onListError(result);
            }

            public void onListLoaded(CaiCaiAll bean) {
                // Logs the item count, or 0 when the response or its list is null.
                Log.e(TAG, "onRequestSuccess发布: data==" + (bean == null || bean.getDataX() == null ? 0 : bean.getDataX().size()));
                // An empty page stops both spinners. An empty first page also clears mDatas, the
                // cache and the adapter, so a refresh that returns nothing empties the list.
                if (bean == null || bean.getDataX() == null || bean.getDataX().size() == 0) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                    // A null response or a null list leaves mDatas and the cache as they are. Only
                    // a real empty list on page 1 replaces them.
                    if (pageNum == 1 && bean != null && bean.getDataX() != null) {
                        mDatas = bean;
                        CacheUtils.getObjectCache().put(CacheKeys.CAICAI_MY_PUT, mDatas);
                        mCaiCaiAdapter.setDatas(mDatas.getDataX(), 0);
                    }
                } else {
                    // A non-empty page 1 replaces everything held, including pages merged earlier,
                    // and overwrites the cache.
                    if (pageNum == 1) {
                        mDatas = bean;
                        CacheUtils.getObjectCache().put(CacheKeys.CAICAI_MY_PUT, mDatas);
                        swipeToLoadLayout.setRefreshing(false);
                    } else {
                        if (bean.getDataX() != null && bean.getDataX().size() > 0) {
                            // mergeAll combines the held data with the new page, and the result
                            // replaces mDatas and the cache entry.
                            mDatas = ResultMerger.mergeAll(mDatas, bean);
                            CacheUtils.getObjectCache().put(CacheKeys.CAICAI_MY_PUT, mDatas);
                        }

                        swipeToLoadLayout.setLoadingMore(false);
                    }
                    // The adapter always receives the whole merged list, not only the new page.
                    mCaiCaiAdapter.setDatas(mDatas.getDataX(), 0);
                }
            }

            // Only the spinner matching the request type is stopped. A failed load-more rolls the
            // page counter back, so the next attempt asks for that page again.
            public void onListError(CaiCaiAll bean) {
                // For example, a load-more for page 3 that fails sets page back to 2, so the next
                // load-more asks for 3 again. A failed page 1 leaves page at 1.
                if (pageNum > 1) page = pageNum - 1;
                if (pageNum > 1) swipeToLoadLayout.setLoadingMore(false);
                else swipeToLoadLayout.setRefreshing(false);
            }

        });


    }

    /**
     * Both swipe listeners point at this fragment, so onRefresh and onLoadMore drive all paging.
     * The adapter is created empty and is filled later by initData or getNetData.
     */
    private void initView() {
        mRecyView = (RecyclerView) mRootView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) mRootView.findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        SpaceItemDecoration decoration = new SpaceItemDecoration(10);
        mRecyView.addItemDecoration(decoration);

        mRecyView.setLayoutManager(manager);

        mCaiCaiAdapter = new CaiCaiAdapter(mContext);
        mRecyView.setAdapter(mCaiCaiAdapter);

    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1. On success that page replaces the merged list.
        page = 1;
        getNetData(page);
    }

    @Override
    public void onLoadMore() {
        // The counter advances before the request; a failure rolls it back.
        page++;
        getNetData(page);

    }

    @Override
    public void onDataChanged(IssueKey key, Object value) {
        // Only the NEW_CAI_CAI_PUSH key triggers a reload. Page 1 replaces the list, and the page
        // field is reset here.
        if (IssueKey.NEW_CAI_CAI_PUSH.equals(key)) {
            page = 1;
            getNetData(page);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the subscription made in onCreateView.
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }

}
