/*
 * Shows a waiting screen and asks the server for a match for the game id in the "gameid" string
 * extra. It then waits for a BattleReadyBean on the EventBus. That event opens the screen for its
 * type with the room id, stores the type as "game_typeid" and closes this screen. The matched flag
 * decides how leaving is handled: onDestroy sends the cancel request only if no match arrived,
 * whether the user pressed cancel, went back or the activity was torn down some other way.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.BattleReadyBean;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Looks for an opponent for the little game "gameid". When the server pairs the user (socket
 * message 102) the game screen of the paired type opens; leaving before that cancels the search.
 */
public class BigBattleReadyActivity extends BaseSlideClosableActivityV2 {

    protected String mToken;
    /**
     * Set by onBattleReady before finish, so onDestroy does not cancel a match that already
     * happened.
     */
    protected boolean matched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionTitle.setText("匹配中");
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText("正在寻找对手...");
        layout.addView(text);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(cancel);
        // below the action bar, which the translucent status bar lets the content run under
        layout.setFitsSystemWindows(true);
        setContentView(layout);
        // Registered before the match request, so an early pairing event is not lost.
        EventBus.getDefault().register(this);
        // Integer.valueOf throws NumberFormatException when the extra is missing or not a number.
        requestMatch(Integer.valueOf(getIntent().getStringExtra("gameid")));
    }

    protected void requestMatch(int gameId) {
        ApiRequests.getActivityByType(mToken, gameId).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                // A nonzero code only shows the message. The screen keeps waiting and can still be
                // cancelled.
                if (result.getCode() != 0) {
                    PromptUtils.showToast(result.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Delivered on the main thread, because the handler starts an activity and finishes this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBattleReady(BattleReadyBean battleReady) {
        matched = true;
        Bundle bundle = new Bundle();
        bundle.putString("roomId", String.valueOf(battleReady.getRoomId()));
        // Types 140, 141, 142, 145 and 146 each open one game screen. Any other type opens
        // nothing, yet is still stored and closes this screen.
        if (battleReady.getType() == 140) {
            ActivityNavigator.startActivity(this, BigBattleGameActivity.class, bundle);
        } else if (battleReady.getType() == 141) {
            ActivityNavigator.startActivity(this, GameAnimalFight.class, bundle);
        } else if (battleReady.getType() == 142) {
            ActivityNavigator.startActivity(this, FiveGameActivity.class, bundle);
        } else if (battleReady.getType() == 145) {
            ActivityNavigator.startActivity(this, ClearanceGameActivity.class, bundle);
        } else if (battleReady.getType() == 146) {
            ActivityNavigator.startActivity(this, RabbitGameActivity.class, bundle);
        }
        // commit writes the type synchronously before the screen closes.
        SpUtil.getPreferences().edit().putInt("game_typeid", battleReady.getType()).commit();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no pairing event can arrive while the cancel request is being
        // decided.
        EventBus.getDefault().unregister(this);
        if (!matched) {
            cancelMatch();
        }
        super.onDestroy();
    }

    protected void cancelMatch() {
        // The outcome is ignored either way, because the screen is already closing.
        ApiRequests.getUnMatchingActivity(mToken).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
            }

            @Override
            public void onRequestFailure(BaseResult result) {
            }
        });
    }
}
