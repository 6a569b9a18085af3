/*
 * Shows one game's ranking through a WeekRecyclerAdapter wrapped in a BaseRecyclerAdapter. Unlike
 * the other two ranking fragments, this one makes its inner adapter once in initView, and each
 * successful reply only sets that adapter's data and notifies it. The request runs after initView
 * with the game id from the arguments, the token from preferences and -7 as the third argument. A
 * failed request does nothing.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvoria.R;
import com.belvoria.adapter.WeekRecyclerAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.RanKingBean;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.recyclerview.RecycleViewDivider;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

import java.util.List;

/**
 * The game id arrives through the constructor and is also kept in the arguments, so a fragment
 * recreated by the system reads it back from them.
 */
public class PaihangFragment2 extends Fragment {
    private View rootView;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter recyclerAdapter;
    /**
     * Holds the entries; recyclerAdapter wraps it and is the adapter the view is given.
     */
    private WeekRecyclerAdapter adapter;
    /**
     * 登录token
     */
    String mToken;

    String gameid;
    List<RanKingBean.RankData.RankEntry> rankinglist;
    public PaihangFragment2() {
    }
    public PaihangFragment2(String gameid){
        this.gameid=gameid;
        Bundle args = new Bundle();
        args.putString("gameid", gameid);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_paihangbang2, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gameid = getArguments().getString("gameid");
        /**
         * token
         */
        mToken = SpUtil.getPreferences().getString("access_token_key", null);

        // Creates adapter, which the success callback needs, so it must come before the request.
        initView();
        /**
         * 本周排行榜
         */
        paihangbangbenzhou(mToken);
    }

    private void paihangbangbenzhou(String mToken) {
        // Integer.valueOf throws NumberFormatException when gameid is null or not a decimal
        // integer.
        ApiRequests.getCpRankByType(mToken, Integer.valueOf(gameid),-7).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult baseResult) {
                handleRankingFailure((RanKingBean) baseResult);
            }

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                handleRankingResult((RanKingBean)baseResult);
            }

            public void handleRankingResult(RanKingBean ranking) {
                rankinglist=ranking.getData().getRankList();
                // Sets the data on the inner adapter and notifies that same inner adapter, not the
                // wrapper.
                adapter.setData(rankinglist);
                adapter.notifyDataSetChanged();
            }

            // No message and no retry; the list stays as it was.
            public void handleRankingFailure(RanKingBean ranking) {
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {


        recyclerView = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        // Built from the view's own context, which gives the default vertical, non-reversed
        // layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, 1, R.color.eee_gray));
        adapter = new WeekRecyclerAdapter(getActivity());
        recyclerAdapter = new BaseRecyclerAdapter(adapter);
        recyclerView.setAdapter(recyclerAdapter);
    }



}
