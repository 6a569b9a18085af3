/*
 * Shows the hot rooms list in pages of 10, with pull-to-refresh and load-more. The whole response
 * bean is cached under COMPARTMENT_HOT. initData shows the cached bean and restores the page
 * counter from it, and fetches page 1 only when there is no usable cache entry. getNetData
 * replaces the bean on page 1 and joins later pages onto it with mergeBean, caching and displaying
 * the result. The page counter is raised before each load-more and rolled back when that request
 * fails or returns nothing.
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
import com.belvoria.sdk.request.RequestCallback;

/**
 * 类描述:最热房间列表
 */

public class ComparmentHotFragment extends Fragment implements OnLoadMoreListener, OnRefreshListener{

    private View mQzView;
    RecyclerView recyView;
    private ComparmentAdapter mRecyclerAdapter;

    String mToken;
    /**
     * The held response, whose list grows with each merged page. It is the object stored in the
     * cache.
     */
    ComParmentBean mDatas;

    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Last requested page. Refresh resets it to 1 and load-more raises it before the request.
     */
    private int page=1;
    /**
     * Items per page. It is also used to turn a cached list length into the page counter.
     */
    private int size=10;
    private ComParmentBean.RoomItem databean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mQzView = inflater.inflate(R.layout.layout_compartment_hot_new, null);
        // The token may be null and is passed unchanged to each request.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);

        // The adapter must exist before initData, which may hand it cached data straight away.
        initView();
        initData();
        return mQzView;
    }


    private void initView(){
        swipeToLoadLayout = (SwipeToLoadLayout) mQzView.findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        recyView = (RecyclerView) mQzView.findViewById(R.id.swipe_target);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyView.setLayoutManager(manager);

        SpaceItemDecoration decoration=new SpaceItemDecoration(8);
        recyView.addItemDecoration(decoration);

        mRecyclerAdapter = new ComparmentAdapter(getActivity());
        recyView.setAdapter(mRecyclerAdapter);
    }

    private void initData(){

        // The cached pages are shown without any network call, and load-more goes on after them.
        // A key that exists but holds null falls back to fetching page 1.
        if (CacheUtils.getObjectCache().contains(CacheKeys.COMPARTMENT_HOT)) {
            mDatas = CacheUtils.getObjectCache().get(CacheKeys.COMPARTMENT_HOT, null);
            if (mDatas != null) {
                mRecyclerAdapter.setData(mDatas.getData());
                if (mDatas.getData() != null) {
                    // pagesHeld works out the page count from the cached list length and a size of
                    // 10, so the next load-more continues after the cached data.
                    page = ResultMerger.pagesHeld(mDatas.getData(), size);
                }
            }else {
                getNetData(page);
            }
        }
        else {
            getNetData(page);
        }
    }

    private void getNetData(final int pageNum){
        ApiRequests.getHotRooms(mToken,pageNum,size).enqueue(new RequestCallback<ComParmentBean>() {
            @Override
            public void onRequestSuccess(ComParmentBean result) {
                onHotListLoaded(result);
            }

            @Override
            public void onRequestFailure(ComParmentBean result) {
                onHotListError(result);
            }

            public void onHotListLoaded(ComParmentBean bean){

                // Only a non-empty page changes the list. An empty or missing page stops both
                // spinners, steps a load-more's counter back and keeps what is displayed.
                if(bean!=null&&bean.getData()!=null&&bean.getData().size()!=0){
                    if(pageNum==1) {
                        // Page 1 replaces the held bean, and that bean is what gets cached.
                        mDatas=bean;
                        CacheUtils.getObjectCache().put(CacheKeys.COMPARTMENT_HOT, bean);
                        swipeToLoadLayout.setRefreshing(false);
                    }else {
                        // mergeBean joins the held bean with the new page, and the joined result
                        // replaces both mDatas and the cache entry.
                        mDatas = ResultMerger.mergeBean(mDatas, bean);
                        CacheUtils.getObjectCache().put(CacheKeys.COMPARTMENT_HOT, mDatas);
                        swipeToLoadLayout.setLoadingMore(false);
                    }

                    // The adapter receives the whole merged list, not only the new page.
                    mRecyclerAdapter.setData(mDatas.getData());

                }else {
                    // For example, an empty answer for page 5 while page is still 5 sets page to
                    // 4, so the next load-more asks for 5 again.
                    if(pageNum>1 && page==pageNum) page = pageNum - 1;
                    swipeToLoadLayout.setLoadingMore(false);
                    swipeToLoadLayout.setRefreshing(false);
                }

            }

            public void onHotListError(ComParmentBean bean){
                // A failed page 1 leaves page at 1 and only stops the refresh spinner.
                if(pageNum>1) page = pageNum - 1;
                if(pageNum>1) swipeToLoadLayout.setLoadingMore(false);
                else swipeToLoadLayout.setRefreshing(false);
            }

        });
    }


    @Override
    public void onRefresh() {
        page = 1;
        // Page 1 replaces the held bean and the cache once it arrives.
        getNetData(1);
    }

    @Override
    public void onLoadMore() {
        // The counter is rolled back if the request fails or returns nothing.
        page++;
        getNetData(page);
    }


}
