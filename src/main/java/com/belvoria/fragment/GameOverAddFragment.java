/*
 * Inflates a panel whose container, when tapped, spends a prop item through
 * ApiRequests.usePropItem for the current room. onCreateView runs findViews, initEvent, init and
 * loadData in that order. findViews must come first because it fills mLinearLayout, mtoken and
 * roomId, which initEvent's listener reads. init and loadData are empty hooks that subclasses may
 * override.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

public class GameOverAddFragment extends Fragment {
    private Button mButton;
    private String mtoken;
    private LinearLayout mLinearLayout;
    private long roomId;
    protected void init() {}
    protected void loadData() {}
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragemen_gameover_add,
                container, false);
        findViews(view);
        initEvent();
        init();
        loadData();
        return view;
    }

    protected void findViews(View view) {
        mButton = (Button) view.findViewById(R.id.add_quiklybuttom);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.addlin);
        // The token and the room id are read from preferences once, when the view is created, so a
        // later change to either is not picked up until the view is rebuilt. A missing room id
        // reads as 0.
        mtoken = SpUtil.getPreferences().getString("access_token_key", null);
        roomId = SpUtil.getPreferences().getLong("game_rooid", 0L);

    }
    protected void initEvent() {
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shakePlug(2, mtoken, 1, roomId);
            }
        });
    }
    private void shakePlug(int type, final String token,
                           final int count, final long roomId) {
        // Sends the given type, the token, a literal count of 1 and the room id. A success only
        // logs the result, and a failure does nothing.
        ApiRequests.usePropItem(type, token, 1 , roomId).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                Log.e("快进卡", baseResult.toString());
            }
            @Override
            public void onRequestFailure(BaseResult baseResult) {

            }
        });
    }
}
