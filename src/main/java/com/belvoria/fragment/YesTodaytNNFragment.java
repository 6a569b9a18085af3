/*
 * Fetches one list with getCowWinLog(mToken, -1) each time the view is created and shows it in a
 * vertical RecyclerView through MinRenPaiHangAdpater. initView runs before initData because the
 * success callback writes into the adapter that initView creates. A failed request is ignored, so
 * the list stays as it was.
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
import com.belvoria.lib.model.CelebrityRankInfo;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.RequestCallback;

/**
 * Yesterday's cow ranking, cached under COW_YESTERDAY.
 */
public class YesTodaytNNFragment extends Fragment {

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
        mView = inflater.inflate(R.layout.paihang_layout,null);
        initView();
        initData();
        return mView;
    }

    private void initData() {
        // This is the same call as in ToDayNNFragment, except that it passes -1 in place of 0.
        ApiRequests.getCowWinLog(mToken, -1)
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
                        // The adapter is filled first, then the cache; each successful load
                        // overwrites the previous COW_YESTERDAY entry.
                        mPaiHangAdpater.setData(result.getData());
                        // Kept under its own key, apart from YesTodaytFragment's YESTERDAY entry;
                        // no change event is fired.
                        CacheUtils.getObjectCache().put(CacheKeys.COW_YESTERDAY,result.getData());
                    }

                    // On failure, neither the list nor the cache changes.
                    public void handleFailure(CelebrityRankInfo result) {

                    }
                });
    }

    private void initView() {
        // recy_view comes from paihang_layout, which all four ranking fragments share.
        mRecyView = (RecyclerView) mView.findViewById(R.id.recy_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyView.setLayoutManager(linearLayoutManager);
        mPaiHangAdpater = new MinRenPaiHangAdpater(getContext());
        mRecyView.setAdapter(mPaiHangAdpater);
    }

}
