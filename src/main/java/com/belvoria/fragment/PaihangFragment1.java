/*
 * Shows one game's ranking in a vertical RecyclerView with dividers colored eee_gray.
 * onActivityCreated reads the game id from the arguments and the token from preferences, builds
 * the view, then requests the ranking with 7 as the third argument. On success a new
 * RankListApapter1 is built from the returned entries and set on the view. A failed request
 * changes nothing, so the list stays empty.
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
import com.belvoria.adapter.RankListApapter1;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.RanKingBean;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.recyclerview.RecycleViewDivider;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

import java.util.List;

/**
 * The game id arrives through the constructor and is also kept in the arguments, so a fragment
 * recreated by the system reads it back from them.
 */
public class PaihangFragment1 extends Fragment {

    private View rootView;
    private RecyclerView mRecyclerView1;
    private RankListApapter1 mAdapter11;
    /**
     * 登录token
     */
    String mToken;
    String gameid;
    List<RanKingBean.RankData.RankEntry> rankinglist;
    public PaihangFragment1() {
    }
     public PaihangFragment1(String gameid){
        this.gameid=gameid;
        Bundle args = new Bundle();
        args.putString("gameid", gameid);
        setArguments(args);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_paihangbang1, null);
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

        // Must run before the request, so the callback finds mRecyclerView1 set.
        initView();
        /**
         * 上周排行榜
         */
        paihangbangshangzhou(mToken);
    }

    private void paihangbangshangzhou(String mToken) {
        // Integer.valueOf throws NumberFormatException when gameid is null or not a decimal
        // integer. The third argument is 7 here, -7 in PaihangFragment2 and 0 in PaihangFragment3,
        // and the three fragments differ mainly in it.
        ApiRequests.getCpRankByType(mToken, Integer.valueOf(gameid),7).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult baseResult) {
                handleRankingFailure((RanKingBean) baseResult);
            }

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                handleRankingResult((RanKingBean)baseResult);
            }

            public void handleRankingResult(RanKingBean ranking) {
                // Each success builds a fresh adapter over the returned entries and swaps it in.
                rankinglist=ranking.getData().getRankList();
                mAdapter11 = new RankListApapter1(getActivity(), rankinglist);
                mRecyclerView1.setAdapter(mAdapter11);
                mAdapter11.notifyDataSetChanged();
            }

            // No message and no retry; the view keeps whatever adapter it had, none on a first
            // load.
            public void handleRankingFailure(RanKingBean ranking) {
            }
        });
    }


    /**
     * 初始化控件
     */
    private void initView() {
        mRecyclerView1 = (RecyclerView) rootView.findViewById(R.id.recyclerView1);
        // Vertical and not reversed.
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView1.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, 1, R.color.eee_gray));
    }


}
