package com.belvoria.activity;

import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.OneMoreGmaeBean;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

/**
 * Invites the friend "rightuid" to the little game "gameid" and waits for the pairing like
 * BigBattleReadyActivity; leaving before it withdraws the invitation.
 */
public class YaoqingMoregameActivity extends BigBattleReadyActivity {

    private long activityId;

    @Override
    protected void requestMatch(int gameId) {
        long friendId = Long.parseLong(getIntent().getStringExtra("rightuid"));
        ApiRequests.inviteCp(mToken, gameId, friendId).execute(new RequestCallback<OneMoreGmaeBean>() {
            @Override
            public void onRequestSuccess(OneMoreGmaeBean result) {
                if (result.getData() != null) {
                    activityId = result.getData().getActivityId();
                }
            }

            @Override
            public void onRequestFailure(OneMoreGmaeBean result) {
            }
        });
    }

    @Override
    protected void cancelMatch() {
        ApiRequests.cancelCp(mToken, activityId).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
            }

            @Override
            public void onRequestFailure(BaseResult result) {
            }
        });
    }
}
