/*
 * Shows the user's guess-log entries in pages of 5, with pull-to-refresh and load-more. On
 * creation it shows the cached first page if the object cache has one, and only asks the network
 * when it does not. getNetData fetches one page: page 1 replaces mDatas and is cached under
 * CAICAI_MY_IN, while later pages are merged into mDatas and cached under CAICAI_MY_IN_MORE. The
 * page field tracks the last page asked for and is rolled back when that request fails.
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

public class CaiCaiMyInFragment extends Fragment implements OnLoadMoreListener, OnRefreshListener {


    private  String TAG="CaiCaiMyInFragment";
    private View mRootView;

    private Context mContext;
    private CaiCaiAdapter   mCaiCaiAdapter;
    private CaiCaiAll       mDatas ;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView mRecyView;
    private String     mToken ;
    /**
     * Five entries are requested per page.
     */
    private int size = 5 ;
    /**
     * Page numbers start at 1. load-more raises the number, refresh resets it, and a failed page
     * above 1 rolls it back.
     */
    private int page = 1 ;
    private String mAvatar;
    private String mNickName;





    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.layout_caicai_all, null);
        // The token is read before initData, because the network path sends it.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        mContext=getActivity();

        // initView runs first, because both the cache path and the network path use
        // mCaiCaiAdapter.
        initView();
        initData();

        return mRootView;
    }
    private void initData()
    {

        // A cached first page skips the network entirely. Fresh data then needs a pull-to-refresh,
        // and a load-more merges page 2 into the cached list.
        if(CacheUtils.getObjectCache().has(CacheKeys.CAICAI_MY_IN))
        {
            mDatas = CacheUtils.getObjectCache().get(CacheKeys.CAICAI_MY_IN, null);
            if(mDatas!=null){
                mCaiCaiAdapter.setDatas(mDatas.getDataX(), 1);
            }

        }else
        {
            getNetData(page);
        }
    }

    private void getNetData(final int pageNum)
    {
        // Page 0 is never requested. The counter cannot drop below 1 here, because rollback only
        // happens above page 1.
        if(pageNum == 0){
            return ;
        }
        ApiRequests.getMyGuessLog(mToken,pageNum,size).enqueue(new RequestCallback<CaiCaiAll>()
        {
            @Override
            public void onRequestSuccess(CaiCaiAll result)
            {
                handleSuccess(result);
            }

            @Override
            public void onRequestFailure(CaiCaiAll response)
            {
                handleFailure(response);
            }


            public void handleSuccess(CaiCaiAll result){
                // Logs the size; a null result or list is logged as 0.
                Log.e(TAG, "onRequestSuccess参与: data=="+ (result!=null && result.getDataX()!=null ? result.getDataX().size() : 0));

                // A null or empty page counts as no more data: both spinners stop and mDatas is
                // left as it was.
                if(result!=null && result.getDataX()!=null && result.getDataX().size()!=0)
                { if (pageNum == 1)
                {
                    // 若为第一页则直接覆盖
                    mDatas = result;
                    // Only page 1 is stored under the key that initData reads back.
                    CacheUtils.getObjectCache().put(CacheKeys.CAICAI_MY_IN, result);
                    swipeToLoadLayout.setRefreshing(false);
                } else
                {
                    // 若为后续页则合并再展示
                    if(result.getDataX()!=null&&result.getDataX().size()>0)
                    {
                        // The merged list is cached under a separate key that initData does not
                        // read.
                        mDatas = ResultMerger.mergeAll(mDatas,result);
                        CacheUtils.getObjectCache().put(CacheKeys.CAICAI_MY_IN_MORE, mDatas);
                    }
                    swipeToLoadLayout.setLoadingMore(false);
                }
                    // Both branches then hand the whole accumulated list to the adapter, not just
                    // the new page.
                    mCaiCaiAdapter.setDatas(mDatas.getDataX(),1);
                }
                else
                {
                    //无更多
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }

            }

            public void handleFailure(CaiCaiAll response ){
                if (pageNum > 1)
                {
                    // Example: a load-more of page 3 fails, so page becomes 2 and the next
                    // load-more asks for 3 again.
                    page = pageNum - 1;
                    swipeToLoadLayout.setLoadingMore(false);
                } else
                {
                    swipeToLoadLayout.setRefreshing(false);
                }
            }

        });
    }

    private void initView() {
       mRecyView = (RecyclerView) mRootView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) mRootView.findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Every item is separated by a spacing of 10.
        SpaceItemDecoration decoration = new SpaceItemDecoration(10);
        mRecyView.addItemDecoration(decoration);
        mRecyView.setLayoutManager(mLinearLayoutManager);
        mCaiCaiAdapter = new CaiCaiAdapter(mContext);
        mRecyView.setAdapter(mCaiCaiAdapter);
    }

    @Override
    public void onRefresh() {
        // Page 1 overwrites mDatas and the cached first page.
        page=1;
        getNetData(1);
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request; a failure rolls it back, an empty page does
        // not.
        page++;
        // Example: if page 2 comes back empty, page stays 2 and the next load-more asks for page
        // 3.
        getNetData(page);
    }
}
