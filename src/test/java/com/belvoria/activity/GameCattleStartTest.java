/*
 * Drives the 吹牛 dice game of room 30003 against a scripted socket server. shaken() goes from the
 * ready screen through the start packet and the cup shake to a dealt hand. Each test then feeds
 * server packets and checks what the client sends back or shows. Sent packets are matched as
 * substrings starting at their shId, so every wait also depends on the client writing the fields
 * in the asserted order.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvoria.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 吹牛 — shake the cup, then place the opening bid when it is my turn. */
@Config(qualifiers = "h1600dp")
public class GameCattleStartTest extends GameSocketTest {

    /**
     * Returns once the server has sent the hand 2,2,3,5,6, so callers still wait on the UI before
     * acting on it.
     */
    private GameCattleStart shaken() throws Exception {
        loginOnSocket(132);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GameReady.class).putExtra("roomId", "30003");
        GameReady ready = Robolectric.buildActivity(GameReady.class, in).setup().get();
        // Packet 160 is held back until the client has sent its shId 1 packet.
        idleUntil(() -> received("\"shId\":1,"));
        String actors = "[{\"uid\":10001,\"nickname\":\"Alice\"},{\"uid\":10002,\"nickname\":\"Bob\"}]";
        // Two actors, 10001 (me) and 10002 (Bob); these nicknames are the ones the end screen
        // later shows.
        server.send(10001, 132, "{\"shId\":160,\"roomId\":30003,\"limit\":30,\"inning\":1,\"actors\":" + actors + "}");
        idleUntil(() -> shadowOf(ready).peekNextStartedActivity() != null);
        GameCattleStart game = next(ready, GameCattleStart.class);

        // The cup dialog opens by itself after the game screen starts; clicking
        // act_cattle_cup_null must make the client send 161.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.act_cattle_cup_null).performClick();
        idleUntil(() -> received("\"shId\":161,"));
        server.send(10001, 132, "{\"shId\":161,\"roomId\":30003,\"uid\":10001,\"dices\":[2,2,3,5,6]}");
        return game;
    }

    /** My turn after the given bid: the bid dialog opens on the smallest legal bid and is confirmed. */
    private void bidAfter(GameCattleStart game, int quantity, int dot) throws Exception {
        // quantity and dot carry the previous bid, so 0 and 0 make this the opening turn.
        server.send(10001, 132, "{\"shId\":164,\"roomId\":30003,\"uid\":10001,\"quantity\":" + quantity
                + ",\"dot\":" + dot + ",\"limit\":20}");
        RecyclerView players = game.findViewById(R.id.personintorecyclerview);
        idleUntil(() -> bidButton(players) != null);
        bidButton(players).performClick();
        // Read straight after the click, so the bid dialog must open synchronously.
        Dialog bid = ShadowDialog.getLatestDialog();
        bid.findViewById(R.id.act_cattle_select_haveok).performClick();
    }

    @Test
    public void shakeThenBidReachTheServer() throws Exception {
        bidAfter(shaken(), 0, 0);
        // With no earlier bid, the smallest legal bid is three twos, sent with addCoin 0.
        idleUntil(() -> received("\"shId\":165,\"roomId\":30003,\"quantity\":3,\"dot\":2,\"addCoin\":0"));
    }

    @Test
    public void afterABidOfSixesTheNextBidIsOneMoreOfTwos() throws Exception {
        // After four sixes the dot cannot rise, so the quantity goes up by one and the dot
        // restarts at 2: 4×6 leads to 5×2.
        bidAfter(shaken(), 4, 6);
        idleUntil(() -> received("\"shId\":165,\"roomId\":30003,\"quantity\":5,\"dot\":2,"));
    }

    @Test
    public void gameEndOpensThePunishmentScreen() throws Exception {
        GameCattleStart game = shaken();
        // Game end: 10002 lost and is the only one punished.
        server.send(10001, 132, "{\"shId\":168,\"roomId\":30003,\"limit\":30,\"winner\":10001,\"loser\":10002,"
                + "\"uids\":[10002],\"punish\":[\"唱一首歌\"]}");
        idleUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        GameCattleOver over = next(game, GameCattleOver.class);
        // Bob is the nickname packet 160 gave uid 10002, the loser.
        assertTrue(texts(over).contains("Bob"));
    }

    @Test
    public void theCupsSoundToggleIsSaved() throws Exception {
        shaken();
        // right_title on the latest dialog opens the dialog that holds the sound toggle, which
        // then becomes the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_title).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gamereadysound).performClick();
        // The default of true means the check passes only if false was actually written under
        // game_mediaplayer/game.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("game_mediaplayer", 0).getBoolean("game", true));
    }

    /**
     * Scans only the rows the RecyclerView has laid out and returns null when none is ready, which
     * idleUntil treats as not yet.
     */
    private static View bidButton(RecyclerView players) {
        for (int i = 0; i < players.getChildCount(); i++) {
            View button = players.getChildAt(i).findViewById(R.id.user_cattle_item_cattle_cup_noopen_have);
            // hasOnClickListeners keeps out a button that is visible but not yet wired for a turn.
            if (button != null && button.isShown() && button.hasOnClickListeners()) {
                return button;
            }
        }
        return null;
    }
}
