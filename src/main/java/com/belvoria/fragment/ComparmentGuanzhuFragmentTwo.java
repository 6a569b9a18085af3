/*
 * Shows the user's own rooms followed by the rooms they follow, as one list with pull-to-refresh
 * and load-more. A load always starts with the own rooms (page 1, up to 30), saves their count
 * under room_number in shared preferences, and then chains into page 1 of followed rooms. Followed
 * rooms come 10 per page and are merged onto the list by mergeComParmentList. The merged list is
 * cached under COMPARTMENT_GUANZHU and passed to the adapter together with the own-room count.
 * Refresh repeats the whole chain, while load-more fetches only the next followed-rooms page,
 * tracked by the shared page field.
 */
package com.belvoria.fragment;

import android.os.Bundle;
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
import com.hyphenate.easeui.utils.SharedPreferencesUtils;
import com.belvoria.R;
import com.belvoria.adapter.ComparmentAdapterTwo;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.config.CacheKeys;
import com.belvoria.lib.model.ComParmentBean;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.ResultMerger;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.widget.SpaceItemDecoration;
import com.belvoria.sdk.request.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:关注---显示多个房间
 */

public class ComparmentGuanzhuFragmentTwo extends Fragment implements OnLoadMoreListener, OnRefreshListener{

    private View mQzView;
    RecyclerView recyView;
    private ComparmentAdapterTwo mRecyclerAdapter;

    String mToken;
    /**
     * Number of own rooms at the head of mDatas. It is passed with the list to the adapter and
     * saved so a cached list can be shown with it.
     */
    private int mRoomNumber;
    /**
     * Own rooms first, then followed rooms in merge order. The same list is cached and shown.
     */
    private List<ComParmentBean.RoomItem> mDatas;

    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Last requested followed-rooms page. The own-room request always uses page 1 and does not
     * touch it.
     */
    private int page=1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mQzView = inflater.inflate(R.layout.layout_compartment_guanzhu, null);
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        // Created empty so that the first own-room response has a list to clear and fill.
        mDatas=new ArrayList<>();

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

        mRecyclerAdapter = new ComparmentAdapterTwo(getActivity());
        recyView.setAdapter(mRecyclerAdapter);
    }

    private void initData(){
        // Reads the count saved by the last own-room load. It is -1 if nothing was saved.
        mRoomNumber = (int) SharedPreferencesUtils.get(getActivity(), "room_number", -1);

        // A cached list is shown with no request, and page stays 1, so the first load-more asks
        // for followed page 2.
        if (CacheUtils.getObjectCache().contains(CacheKeys.COMPARTMENT_GUANZHU)) {
            mDatas = CacheUtils.getObjectCache().get(CacheKeys.COMPARTMENT_GUANZHU, null);
            if (mDatas != null) {
                mRecyclerAdapter.setData(mDatas,mRoomNumber);
            }else {
                getMyRoomData();
            }
        }
        else {
            getMyRoomData();
        }
    }
    
    /**
     * Always loads page 1 with 30 own rooms, then chains into page 1 of followed rooms. A failure
     * here stops the chain and the spinner, keeping the list already shown.
     */
    private void getMyRoomData(){
        ApiRequests.getMyRooms(mToken,1,30).enqueue(new RequestCallback<ComParmentBean>() {
            @Override
            public void onRequestSuccess(ComParmentBean result) {
                onRoomListLoaded(result);
            }

            @Override
            public void onRequestFailure(ComParmentBean result) {
                onRoomListError(result);
            }

            public void onRoomListLoaded(ComParmentBean bean){
                // Clearing here drops the followed rooms too, so a refresh rebuilds the whole list
                // from the own rooms onward.
                mDatas.clear();
                mRoomNumber=0;
                if(bean != null && bean.getData()!=null&& bean.getData().size() !=0){
                    List<ComParmentBean.RoomItem> list=bean.getData();
                    mDatas.addAll(list);
                    // The count is saved every time. With zero own rooms, zero is stored.
                    mRoomNumber=list.size();
                }
                // The count is saved so initData can pair it with the cached list on a later
                // start.
                SharedPreferencesUtils.put(getActivity(), "room_number",mRoomNumber);

                // Followed rooms always restart at page 1 after own rooms load, even when there
                // are no own rooms.
                getAttenData(1);
            }

            public void onRoomListError(ComParmentBean bean){
                swipeToLoadLayout.setRefreshing(false);
            }

        });

    }
    
    private void getAttenData(final int pageNum){

        ApiRequests.getAttendedRooms(mToken,pageNum,10).enqueue(new RequestCallback<ComParmentBean>() {
            @Override
            public void onRequestSuccess(ComParmentBean result) {
                onAttenLoaded(result);
            }

            @Override
            public void onRequestFailure(ComParmentBean result) {
                onAttenError(result);
            }

            public void onAttenLoaded(ComParmentBean bean){

                if(bean==null||bean.getData()==null||bean.getData().size()==0){
                    // The counter only steps back if no later load-more has moved it. For example,
                    // if page 3 comes back empty while page is still 3, page becomes 2.
                    if(pageNum>1 && page==pageNum) page--;
                    swipeToLoadLayout.setLoadingMore(false);
                    swipeToLoadLayout.setRefreshing(false);

                }else {
                    Log.e("TAG==", "onRequestSuccess: size===="+bean.getData().size());
                    if(pageNum==1) {
                        // Page 1 is merged onto the own rooms just loaded into mDatas, and the
                        // result is cached.
                        mDatas = ResultMerger.mergeComParmentList(mDatas,bean.getData());
                        CacheUtils.getObjectCache().put(CacheKeys.COMPARTMENT_GUANZHU, mDatas);
                        swipeToLoadLayout.setRefreshing(false);
                    }else {
                        // Later pages are merged onto the list held so far, and the cache is
                        // overwritten with the result.
                        mDatas = ResultMerger.mergeComParmentList(mDatas,bean.getData());
                        CacheUtils.getObjectCache().put(CacheKeys.COMPARTMENT_GUANZHU, mDatas);
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                }

                // This runs for empty responses too, so after a refresh with no followed rooms the
                // own rooms are still shown.
                mRecyclerAdapter.setData(mDatas, mRoomNumber);
            }

            public void onAttenError(ComParmentBean bean){

                // A failed load-more for page 2 sets page back to 1, so the next attempt asks for
                // page 2 again.
                if(pageNum>1) page = pageNum - 1;
                if(pageNum>1) swipeToLoadLayout.setLoadingMore(false);
                else swipeToLoadLayout.setRefreshing(false);
            }

        });
    }

    @Override
    public void onRefresh() {
        page=1;
        // Refresh starts from the own rooms, which then chain into followed page 1.
        getMyRoomData();
    }

    @Override
    public void onLoadMore() {
        // Only followed rooms are paged. The own rooms were loaded once at the start of the chain.
        page++;
        getAttenData(page);
    }

    private String getGameName(int gameType) {
        String gameName = null;
        switch (gameType) {
            case 130:
                gameName = "谁是卧底";
                break;
            case 131:
                gameName = "你画我猜";
                break;
            case 132:
                gameName = "吹牛";
                break;
            case 136:
                gameName = "狼人杀(12人场)";
                break;
            case 137:
                gameName = "狼人杀(6人场)";
                break;
            case 138:
                gameName = "狼人杀(9人场)";
                break;
            case 144:
                gameName = "语音聊天室";
                break;
            default:
                break;
        }
        return gameName;
    }


}
