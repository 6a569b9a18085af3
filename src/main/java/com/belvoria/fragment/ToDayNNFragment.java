/*
 * Follows the same flow as ToDayFragment but calls getCowWinLog(mToken, 0): one request per view
 * creation, with the result shown in a vertical RecyclerView, cached and announced. initView has
 * to come before initData because the success callback fills the adapter that initView builds. A
 * failed request is ignored, and the list stays as it was.
 */
package com.belvoria.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvoria.R;
import com.belvoria.adapter.MinRenPaiHangAdpater;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.config.CacheKeys;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.CelebrityRankInfo;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.RequestCallback;

public class ToDayNNFragment extends Fragment {

    private View mView;
    private RecyclerView mRecyView;
    private MinRenPaiHangAdpater mPaiHangAdpater;
    private String mToken;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SharedPreferences sp = SpUtil.getPreferences();
        // This is null when no token is stored, and it is passed to the request unchanged.
        mToken = sp.getString("access_token_key", null);
        mView  = inflater.inflate(R.layout.paihang_layout,null);
        initView();
        initData();
        return mView;
    }

    private void initData() {
        // This passes 0, as ToDayFragment does; YesTodaytNNFragment calls getCowWinLog with -1.
        ApiRequests.getCowWinLog(mToken, 0)
                .execute(new RequestCallback<CelebrityRankInfo>() {
                    @Override
                    public void onRequestFailure(CelebrityRankInfo result) {
                        handleFailure(result);
                    }

                    @Override
                    public void onRequestSuccess(CelebrityRankInfo result) {
                        showRank(result);
                    }

                    public void showRank(CelebrityRankInfo result) {
                        mPaiHangAdpater.setData(result.getData());
                        // Kept under its own key, so ToDayFragment's TODAY entry, which listeners
                        // of CLELERANKING read, keeps the celebrity ranking.
                        CacheUtils.getObjectCache().put(CacheKeys.COW_TODAY,result.getData());
                        // This is the same key ToDayFragment fires. A listener is woken by either
                        // load, and the key alone does not say which cache entry changed.
                        EventDispatcher.getInstance().notifyDataChanged(IssueKey.CLELERANKING);
                    }

                    // On failure there is no cache write and no event.
                    public void handleFailure(CelebrityRankInfo result) {

                    }
                });
    }

    private void initView() {
        // recy_view comes from paihang_layout, the layout that all four ranking fragments inflate.
        mRecyView = (RecyclerView) mView.findViewById(R.id.recy_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyView.setLayoutManager(linearLayoutManager);
        mPaiHangAdpater = new MinRenPaiHangAdpater(getContext());
        mRecyView.setAdapter(mPaiHangAdpater);
    }

}
