/*
 * Lays out a horizontal list of VIP level icons, a two-column privilege grid and a button to
 * RechargeActivity, then asks the server for the user's info to mark the current level. The page
 * appears first and is filled in later. Until the reply arrives, and also on failure or a non-zero
 * code, the level list keeps the state VipAdaper starts with.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.belvoria.adapter.VipAdaper;
import com.belvoria.adapter.VipPresentationAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

/**
 * The user's VIP page: the ten levels with the user's own marked, what VIP brings, and the way
 * to the recharge screen.
 */
public class SelfVipActivity extends BaseSlideClosableActivityV2 {

    /**
     * A field so the asynchronous user-info callback can still reach the level list after onCreate
     * has returned.
     */
    private VipAdaper mVipAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionTitle.setText("我的会员");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        RecyclerView levels = new RecyclerView(this);
        levels.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mVipAdapter = new VipAdaper(VipLevelConfig.vipIcons, this);
        levels.setAdapter(mVipAdapter);
        layout.addView(levels);
        GridView privileges = new GridView(this);
        privileges.setNumColumns(2);
        privileges.setAdapter(new VipPresentationAdapter(this));
        // Height 0 with weight 1 gives the grid all the height left after the level list and the
        // button, which keeps the button visible at the bottom.
        layout.addView(privileges, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button open = new Button(this);
        open.setText("开通会员");
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelfVipActivity.this, RechargeActivity.class));
            }
        });
        layout.addView(open);
        // below the action bar, which the translucent status bar lets the content run under
        layout.setFitsSystemWindows(true);
        setContentView(layout);
        // Null when no token is stored; it is passed to getMyInfo as is.
        String token = SpUtil.getPreferences().getString("access_token_key", null);
        ApiRequests.getMyInfo(token).execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult result) {
                // Only a zero code with non-null data updates the level; the empty failure
                // callback below leaves the list unchanged.
                if (result.getCode() == 0 && result.getData() != null) {
                    mVipAdapter.setVipLevel(result.getData().getVip(), 0, 0);
                }
            }

            @Override
            public void onRequestFailure(UserInfoResult result) {
            }
        });
    }
}
