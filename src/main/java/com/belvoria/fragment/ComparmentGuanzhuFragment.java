/*
 * Shows the rooms the user attends in a vertical list. On view creation it reads the stored access
 * token, attaches a ComparmentAdapter to the RecyclerView, then requests one page of attended
 * rooms. The response's room list is kept in databean and handed to the adapter.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvoria.R;
import com.belvoria.adapter.ComparmentAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.ComParmentBean;

import java.util.List;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.RequestCallback;

public class ComparmentGuanzhuFragment extends Fragment {
    String mToken;
    private   View     mQzView;
    RecyclerView recyView;
    private List<ComParmentBean.RoomItem> databean;

    private ComparmentAdapter mRecyclerAdapter;
    /**
     * Nothing in this class changes page or size, so only the first page of 20 rooms is ever
     * requested.
     */
    private int page=1;
    private int size=20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mQzView = inflater.inflate(R.layout.layout_compartment_guanzhu, null);
        // Read before initData, which sends it with the request; it is null when the key is not
        // stored.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        // Must run before initData, because the success callback uses mRecyclerAdapter.
        initView();
        initData();
        return mQzView;
    }
  private void initView(){
      recyView= (RecyclerView)  mQzView.findViewById(R.id.swipe_target);
      LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
      layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      recyView.setLayoutManager(layoutManager);
      mRecyclerAdapter=new ComparmentAdapter(getActivity());
      recyView.setAdapter(mRecyclerAdapter);
 }
    private void initData() {

        ApiRequests.getAttendedRooms(mToken,page,size).execute(new RequestCallback<ComParmentBean>() {
            @Override
            public void onRequestSuccess(ComParmentBean response) {
               onDataLoaded(response);
            }

            @Override
            public void onRequestFailure(ComParmentBean response) {
                onDataFailed(response);
            }

            private void onDataLoaded(ComParmentBean response){

                // Each successful response replaces the stored list rather than appending to it.
                databean=response.getData();
                mRecyclerAdapter.setData(databean);
            }
            private void onDataFailed(ComParmentBean response){

            }
        });

    }

}
