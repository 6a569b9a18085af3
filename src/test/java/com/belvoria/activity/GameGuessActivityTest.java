/*
 * Covers the guess market. A guess owned by Bob (10002) is put into the test server's state. Alice
 * stakes on it from the main screen, a non-VIP is refused at the entrance, and Bob draws the
 * result and the winner is paid. Each test logs in by writing a token to preferences and checks
 * the outcome in the server's guess and user records.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;

/** The guess market "猜猜" — from the hall's header, a friend's open guess takes my stake. */
public class GameGuessActivityTest extends JobTest {

    /**
     * Guess 700 by 10002 has two options, 71 Red and 72 Blue, each at rate 2, with status 1 and no
     * stakes; end is endDrawTime in epoch millis. The same object is stored and returned, so a
     * test can edit it and read back what the server changes.
     */
    private JsonObject bobsGuess(long end) {
        JsonObject guess = JsonParser.parseString("{\"_id\":700,\"uid\":10002,\"title\":\"Who wins?\",\"status\":1,"
                + "\"endDrawTime\":" + end + ",\"items\":[{\"_id\":\"71\",\"name\":\"Red\",\"rate\":2},"
                + "{\"_id\":\"72\",\"name\":\"Blue\",\"rate\":2}],\"pours\":[]}").getAsJsonObject();
        server.state().guesses.add(guess);
        return guess;
    }

    @Test
    public void aStakeOnAFriendsGuessIsPouredOnTheChosenOption() throws Exception {
        // An end one hour ahead keeps the guess open for stakes.
        bobsGuess(System.currentTimeMillis() + 3600000);
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.frg_game_head_bg_btn_caicai).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        GameGuessActivity market = Robolectric.buildActivity(GameGuessActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idleUntil(() -> texts(market).contains("Who wins?"));
        // The first visible row is Bob's guess, the only one in the server state.
        shown(market.getWindow().getDecorView(), R.id.cai_rl_item).performClick();
        CaiCaiDetailActivity detail = Robolectric.buildActivity(CaiCaiDetailActivity.class,
                shadowOf(market).getNextStartedActivity()).setup().get();
        idleUntil(() -> texts(detail).contains("Blue"));
        RecyclerView items = detail.findViewById(R.id.detail_recy);
        // Row 1 is Blue, option 72.
        items.getChildAt(1).findViewById(R.id.item_status).performClick();
        AlertDialog stake = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the stake list is 1000 coins, which is Alice's whole balance.
        shadowOf(stake).clickOnItem(0);
        idleUntil(() -> server.state().guesses.get(0).getAsJsonArray("pours").size() == 1);
        // The pour records who, which option id and how much: uid 10001 on 72 for 1000, which
        // leaves her 0 coins.
        assertEquals("{\"uid\":10001,\"item\":\"72\",\"amount\":1000}", server.state().guesses.get(0).getAsJsonArray("pours").get(0).toString());
        assertEquals(0, server.state().user(10001L).get("coin").getAsInt());
    }

    @Test
    public void theMarketIsShutToThoseTheServerRefuses() throws Exception {
        // With vip 0 the server refuses the market; no user_id is saved this time.
        server.state().user(10001L).addProperty("vip", 0);
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.frg_game_head_bg_btn_caicai).performClick();
        idleUntil(() -> "VIP needed".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity returns null, so the refusal started nothing.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theOwnerDrawsAfterTheEndAndStakesOnTheDrawnOptionArePaidOnceFinal() throws Exception {
        // The guess ended a second ago, so it is waiting for its owner to draw.
        JsonObject guess = bobsGuess(System.currentTimeMillis() - 1000);
        // User 10003 has staked 1000 on Blue before the draw.
        guess.getAsJsonArray("pours").add(JsonParser.parseString("{\"uid\":10003,\"item\":\"72\",\"amount\":1000}"));
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-bob").commit();
        // Bob's profile must be cached before the detail screen reads it, which the wait below
        // ensures.
        RemoteApi.refreshUserInfo(RuntimeEnvironment.getApplication(), "tok-bob");
        idleUntil(() -> CacheUtils.getObjectCache().contains("UserInfo"));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CaiCaiDetailActivity.class)
                .putExtra("guess_id", "700").putExtra("user_id", "10002");
        CaiCaiDetailActivity detail = Robolectric.buildActivity(CaiCaiDetailActivity.class, in).setup().get();
        idleUntil(() -> texts(detail).contains("开奖"));
        detail.findViewById(R.id.detail_confirm).performClick();
        RecyclerView items = detail.findViewById(R.id.detail_recy);
        // The options become clickable only after draw mode has been entered.
        idleUntil(() -> items.getChildAt(1).findViewById(R.id.item_status).hasOnClickListeners());
        items.getChildAt(1).findViewById(R.id.item_status).performClick();
        idleUntil(() -> texts(detail).contains("确定"));
        detail.findViewById(R.id.detail_confirm).performClick();
        // After confirming, the button reads 修改 and the status is 2, but 10003 still has 0 coins,
        // so no payout has happened yet.
        idleUntil(() -> texts(detail).contains("修改"));
        assertEquals(2, guess.get("status").getAsInt());
        assertEquals(0, server.state().user(10003L).get("coin").getAsInt());
        // Moving drawTime 61 s into the past and reopening the detail screen lets the status reach
        // 5, and 10003 is paid 1000 × rate 2 = 2000.
        guess.addProperty("drawTime", System.currentTimeMillis() - 61000);
        Robolectric.buildActivity(CaiCaiDetailActivity.class, in).setup();
        idleUntil(() -> guess.get("status").getAsInt() == 5);
        assertEquals(2000, server.state().user(10003L).get("coin").getAsInt());
    }

    /** the first shown view with this id */
    private static View shown(View view, int id) {
        // A view that is not VISIBLE ends the search in its branch, so no child of a hidden or
        // gone parent is returned.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }
}
