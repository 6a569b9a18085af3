/*
 * Plays the celebrity prediction room 20001 from the client side. open() builds the game, answers
 * its first packet with the room state and waits until the pool is drawn. The tests then stake,
 * read the server's echo, and follow the ranking and trend screens. packet(n) is the client's
 * packet with shId n, so a null means nothing with that shId went out. The server-side user record
 * sets the balance the client shows.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belvoria.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The celebrity prediction room (143); the test plays the game server. */
public class GameCelebrityActivityTest extends RoomJobTest {

    private GameCelebrityActivity open() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GameCelebrityActivity.class).putExtra("roomId", "20001");
        final GameCelebrityActivity game = Robolectric.buildActivity(GameCelebrityActivity.class, open).setup().get();
        // Waits for the client's shId 1 packet; the 101 reply answers it with a pool of 1000 and
        // an empty stake list.
        idleUntil(() -> packet(1) != null);
        server.send(10001, 101, "{shId:1,roomId:20001,limitCoin:5000,pool:1000,nextTime:30,grandTotal:[0,0,0,0,0,0,0,0],stakes:[]}");
        final TextView pool = game.findViewById(R.id.celebtiry_dabaozang);
        // The pool is shown with a thousands separator, so 1000 reads 1,000.
        idleUntil(() -> pool.getText().toString().equals("1,000"));
        // as on a device, the window gains focus once laid out: the bet panels measure their coin pools then
        game.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        return game;
    }

    @Test
    public void betsOnAHeroAndSeesThePoolGrowThenTheRanksAndTrend() throws Exception {
        aliceOnline();
        final GameCelebrityActivity game = open();
        final TextView coins = game.findViewById(R.id.myself_icon);
        // The balance of 1000 comes from the server's user record once aliceOnline() has run.
        idleUntil(() -> coins.getText().toString().equals("1000"));
        // Chooses the 100-coin chip, then stakes it on hero 3.
        game.findViewById(R.id.rb_yazhu100).performClick();
        game.findViewById(R.id.celebrityuser3).performClick();
        idleUntil(() -> packet(178) != null);
        assertEquals(3, packet(178).get("choice").getAsInt());
        assertEquals(100, packet(178).get("stakeCoin").getAsInt());
        // The balance drops from 1000 to 900 as soon as the stake is sent, before the server
        // echoes it.
        assertEquals("900", coins.getText().toString());

        // The echo carries lucky 7, which the screen shows, and the pool grows by the 100 staked:
        // 1,000 becomes 1,100.
        server.send(10001, 143, "{shId:178,uid:10001,choice:3,stakeCoin:100,lucky:7}");
        idleUntil(() -> texts(game).contains("幸运值：7"));
        assertEquals("1,100", ((TextView) game.findViewById(R.id.celebtiry_dabaozang)).getText().toString());

        game.findViewById(R.id.celebrity_paihang).performClick();
        // getNextStartedActivity consumes the intent, so the later trend click is read as a fresh
        // one.
        Intent next = shadowOf(game).getNextStartedActivity();
        final CelebrityRankActivity ranks = Robolectric.buildActivity(CelebrityRankActivity.class, next).setup().get();
        idleUntil(() -> texts(ranks).contains("Bob"));
        assertEquals("3", ((TextView) ranks.findViewById(R.id.celebrity_second)).getText().toString());

        game.findViewById(R.id.celebrity_zoushi).performClick();
        next = shadowOf(game).getNextStartedActivity();
        final CelebrityTendencyActivity trend = Robolectric.buildActivity(CelebrityTendencyActivity.class, next).setup().get();
        idleUntil(() -> texts(trend).contains("Hero 3"));
    }

    @Test
    public void aStakeAboveTheBalanceOffersRechargeAndIsNotSent() throws Exception {
        // Lowered before aliceOnline(), so the client first sees a balance of 50, below the 100
        // chip.
        server.state().users.get(10001L).addProperty("coin", 50);
        aliceOnline();
        final GameCelebrityActivity game = open();
        final TextView coins = game.findViewById(R.id.myself_icon);
        idleUntil(() -> coins.getText().toString().equals("50"));
        game.findViewById(R.id.rb_yazhu100).performClick();
        game.findViewById(R.id.celebrityuser3).performClick();
        // A stake of 100 on 50 coins opens a dialog instead of sending a packet.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        settle();
        // After settling, packet(178) must still be null and the balance must still be 50.
        assertNull(packet(178));
        assertEquals("50", coins.getText().toString());
    }

    /** A pull at the trend list's end adds the next page under the rows already there. */
    @Test
    public void loadingMoreTrendAddsThePageBelowTheShownOnes() throws Exception {
        // Built without an intent; the first page comes from the test server's default history,
        // which holds Hero 3.
        final CelebrityTendencyActivity trend = Robolectric.buildActivity(CelebrityTendencyActivity.class).setup().get();
        idleUntil(() -> texts(trend).contains("Hero 3"));
        // Swapped in only after the first page has loaded, so only the next request gets this
        // one-row page with Hero 5.
        server.state().api.put("api/sakuran/getGameHistoy", com.google.gson.JsonParser.parseString(
                "{\"data\":{\"list\":[{\"_id\":2,\"image\":\"\",\"name\":\"Hero 5\",\"qishu\":2,\"qishuUnit\":\"\",\"time\":1700000000000}]}}").getAsJsonObject());
        ((com.aspsine.swipetoloadlayout.SwipeToLoadLayout) trend.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        idleUntil(() -> texts(trend).contains("Hero 5"));
        assertTrue(texts(trend).contains("Hero 3"));
    }
}
