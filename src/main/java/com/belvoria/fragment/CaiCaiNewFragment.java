/*
 * Shows the newest posts as a paged list with pull-to-refresh and load-more, cached under
 * CAICAI_NEW. onCreateView builds the views and then calls initData directly. initData shows the
 * cached list and restores the page counter when the cache key exists, and otherwise requests page
 * 1. getNetData replaces the list on page 1, merges later pages onto it, caches the result, and
 * hands the whole list to the adapter with mode 1. The page field is shared by refresh, load-more
 * and the error path.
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
import com.belvoria.lib.model.CaiCaiAll;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.ResultMerger;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.widget.SpaceItemDecoration;
import com.belvoria.sdk.request.RequestCallback;

/**
 * 类描述:话题－－－最新
 */

public class CaiCaiNewFragment extends Fragment implements OnLoadMoreListener,OnRefreshListener{

    private String TAG="CaiCaiMyPutFragment";

    private Context mContext;
    private String mToken;
    private View mRootView;
    private RecyclerView mRecyView;
    private CaiCaiAdapter mCaiCaiAdapter;
    /**
     * The list held across pages. It is replaced by the cache entry or by page 1, and grown by
     * merges on load-more.
     */
    private CaiCaiAll mDatas;

    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Page size for requests, also used when working out how many pages the cache already covers.
     */
    private int size=5;
    /**
     * Last requested page. Refresh sets it to 1 and load-more raises it before the request.
     */
    private int page=1;

    private String mAvatar, mNickName;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.layout_caicai_all, null);
        // The token may be null and is sent as is with each request.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        mContext = getActivity();

        // The views and adapter must exist before initData, which writes to the adapter.
        initView();
        initData();
        return mRootView;
    }



    private void initView() {
        mRecyView = (RecyclerView) mRootView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) mRootView.findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        SpaceItemDecoration decoration=new SpaceItemDecoration(10);
        mRecyView.addItemDecoration(decoration);
        
        mRecyView.setLayoutManager(manager);
        
        mCaiCaiAdapter=new CaiCaiAdapter(mContext);
        mRecyView.setAdapter(mCaiCaiAdapter);
        
    }
    
    
    private void initData(){

        // A present key means no request is made. pagesHeld turns the cached list length and size
        // 5 into the page counter, so load-more continues after the cached data.
        if (CacheUtils.getObjectCache().contains(CacheKeys.CAICAI_NEW)) {
            mDatas = CacheUtils.getObjectCache().get(CacheKeys.CAICAI_NEW, null);
            if (mDatas != null) {
                mCaiCaiAdapter.setDatas(mDatas.getDataX(),1);
                if (mDatas.getDataX() != null) {
                    page = ResultMerger.pagesHeld(mDatas.getDataX(), size);
                }
            }
        }
        else {
            getNetData(page);
        }

    }
    
    private void getNetData(final int pageNum){
        // A page number of 0 sends no request.
        if(pageNum==0)return;

        ApiRequests.getGuessList(mToken,pageNum,size).enqueue(new RequestCallback<CaiCaiAll>() {
            @Override
            public void onRequestSuccess(CaiCaiAll result) {
                onListLoaded(result);
            }

            @Override
            public void onRequestFailure(CaiCaiAll result) {
                onListError(result);
            }

            public void onListLoaded(CaiCaiAll bean){
                Log.e(TAG, "onRequestSuccess最新: data=="+(bean==null||bean.getDataX()==null ? 0 : bean.getDataX().size()));
                // Unlike a non-empty result, an empty page 1 leaves the shown list and the cache
                // unchanged and only stops the spinners.
                if(bean==null||bean.getDataX()==null||bean.getDataX().size()==0){
                    swipeToLoadLayout.setLoadingMore(false);
                    swipeToLoadLayout.setRefreshing(false);
                }else {
                    // Page 1 replaces everything held and overwrites the cache entry.
                    if(pageNum==1) {
                        mDatas=bean;
                        CacheUtils.getObjectCache().put(CacheKeys.CAICAI_NEW, mDatas);
                        swipeToLoadLayout.setRefreshing(false);
                    }else {
                        if (bean.getDataX() != null && bean.getDataX().size() > 0) {
                            // Later pages are merged onto the held list by mergeAll, and the
                            // merged result is cached.
                            mDatas = ResultMerger.mergeAll(mDatas, bean);
                            CacheUtils.getObjectCache().put(CacheKeys.CAICAI_NEW, mDatas);
                        }

                        swipeToLoadLayout.setLoadingMore(false);
                    }

                    // The adapter gets the full merged list, with 1 as the second argument where
                    // the my-posts list passes 0.
                    mCaiCaiAdapter.setDatas(mDatas.getDataX(),1);

                }

            }

            public void onListError(CaiCaiAll bean){
                // For example, if a load-more for page 4 fails, page goes back to 3, so a retry
                // asks for 4 again. A failed refresh only stops the refresh spinner.
                if(pageNum>1) page = pageNum - 1;
                if(pageNum>1) swipeToLoadLayout.setLoadingMore(false);
                else swipeToLoadLayout.setRefreshing(false);
            }

        });


    }

    @Override
    public void onRefresh() {
        // Page 1 replaces the list once it arrives.
        page = 1;
        getNetData(page);
    }

    @Override
    public void onLoadMore() {
        // The page index is incremented before the request. It is decremented on failure, not on
        // an empty result.
        page++;
        getNetData(page);
    }
}
