/*
 * Drives the BigBattle game screen against the test socket server. Each test seeds room 40001 in
 * the server state, then uses matched() to get a live game activity for it. Server packets on type
 * 140 start and end a round. The checks read the client's own views and the packets it sent.
 * idleUntil polls until the UI or the sent log catches up, so the order is fixed: seed, match,
 * send packets, then assert.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.belvoria.R;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.junit.Test;

/** BigBattle (140) — the match packet opens the game, a hit is sent and relayed, the end opens the result screen. */
public class BigBattleGameActivityTest extends GameSocketTest {

    @Test
    public void matchedBattleSendsAHitAndEndsOnTheResultScreen() throws Exception {
        // The room has to be in the server state before matching so the server can serve room
        // 40001. Both players start at score 0 with actor value 2.
        server.state().rooms.put(40001L, JsonParser.parseString("{\"roomId\":40001,\"gameType\":140,"
                + "\"score\":{\"10001\":0,\"10002\":0},\"actors\":{\"10001\":2,\"10002\":2}}").getAsJsonObject());
        BigBattleGameActivity game = matched(140, 40001, BigBattleGameActivity.class);
        server.send(10001, 100, "{\"roomId\":40001,\"actors\":[{\"uid\":10001,\"nickname\":\"Alice\",\"sex\":2,\"seat\":1},"
                + "{\"uid\":10002,\"nickname\":\"Bob\",\"sex\":1,\"seat\":2}]}");
        // The hit button only counts once it is actually shown after this packet, so the test
        // waits for visibility instead of clicking at once.
        server.send(10001, 140, "{\"shId\":260,\"roomId\":40001,\"extraTime\":30,\"actors\":{\"10001\":2,\"10002\":2}}");
        idleUntil(() -> game.findViewById(R.id.hit_left_button).isShown());
        game.findViewById(R.id.hit_left_button).performClick();
        TextView mine = game.findViewById(R.id.left_count);
        // The left counter is zero-padded to three digits, so one click reads "001". The packet
        // sent for it must carry way 1 and shId 264.
        idleUntil(() -> "001".equals(mine.getText().toString()));
        assertTrue(received("\"way\":1,\"shId\":264"));
        game.findViewById(R.id.mai_kaiguan).performClick();
        idleUntil(() -> received("\"shId\":241,\"uid\":10001"));

        server.send(10001, 140, "{\"shId\":263,\"roomId\":40001,\"endType\":2,\"winner\":10001,\"loser\":10002,\"winScore\":15,\"lostScore\":10}");
        idleUntil(() -> {
            // Each poll moves the main looper on by 500 ms, so the delayed start of the result
            // screen is reached after a few polls, with no real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the result screen follows 3 s later
            return shadowOf(game).peekNextStartedActivity() != null;
        });
        MoregameActivity result = next(game, MoregameActivity.class);
        // Alice won with winScore 15 from a score of 0, which is shown as "0(+15)". The loser's
        // nickname has to be listed as well.
        idleUntil(() -> texts(result).contains("0(+15)"));
        assertTrue(texts(result).contains("Bob"));
    }

    @Test
    public void oneBackPressOnlyWarnsAndThePressAgainLeavesTheRoom() throws Exception {
        server.state().rooms.put(40001L, JsonParser.parseString("{\"roomId\":40001,\"gameType\":140,"
                + "\"score\":{\"10001\":0,\"10002\":0},\"actors\":{\"10001\":2,\"10002\":2}}").getAsJsonObject());
        BigBattleGameActivity game = matched(140, 40001, BigBattleGameActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        game.dispatchKeyEvent(back);
        // The real sleep and the 2000 ms of looper time let any timer started by the first press
        // run out. After that the activity must still be alive and no leave packet (shId 2) may
        // have been sent.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(game.isFinishing());
        assertFalse(received("\"shId\":2,\"roomId\":40001"));

        // Once the warning window has passed, the test needs two presses back to back before the
        // activity finishes and the leave packet goes out.
        game.dispatchKeyEvent(back);
        game.dispatchKeyEvent(back);
        assertTrue(game.isFinishing());
        idleUntil(() -> received("\"shId\":2,\"roomId\":40001"));
    }
}
