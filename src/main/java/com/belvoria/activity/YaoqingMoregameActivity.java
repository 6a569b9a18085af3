/*
 * Replaces three steps of BigBattleReadyActivity. Matching invites the intent's friend id to the
 * given game, a model-2 battle-ready event only closes this screen, and cancelling withdraws the
 * invitation by the activity id the server returned. Events of other models go to the parent's
 * handling.
 */
package com.belvoria.activity;

import android.widget.Toast;

import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.BattleReadyBean;
import com.belvoria.lib.model.OneMoreGmaeBean;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Invites the friend "rightuid" to the little game "gameid" and waits for the pairing like
 * BigBattleReadyActivity; leaving before it withdraws the invitation.
 */
public class YaoqingMoregameActivity extends BigBattleReadyActivity {

    /**
     * Set from the invite response. It stays 0 until that reply arrives, or when the reply has no
     * data, and cancelMatch sends whatever value it holds.
     */
    private long activityId;

    @Override
    protected void requestMatch(int gameId) {
        // Long.parseLong throws NumberFormatException when "rightuid" is missing or is not a whole
        // number.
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
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

    /** An accepted invitation is a model-2 match, whose game MainActivity opens: this screen only closes. */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBattleReady(BattleReadyBean battleReady) {
        if (battleReady.getModel() != 2) {
            super.onBattleReady(battleReady);
            return;
        }
        matched = true;
        finish();
    }

    @Override
    protected void cancelMatch() {
        // Both results are ignored; the withdrawal is sent without waiting for an answer.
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
