/*
 * Robolectric tests of the undercover game with type 130. Each test logs in on the socket, opens
 * `GameReady` for room 30001 and waits for its entry packet. Pushed packets then drive the round:
 * shId 130 with a word and actors makes the ready room start `GameStart`, and later packets with
 * shId 130, 132 and 139 prompt for a description, a vote and a dice throw. Each step checks the
 * shId that the screen sends back. One test checks instead that a player in `kicks` leaves without
 * starting the game.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvoria.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 谁是卧底 — the ready room starts the game on the start packet; describe the word, then vote. */
@Config(qualifiers = "h1600dp")
public class GameStartTest extends GameSocketTest {

    @Test
    public void undercoverRoundSendsTheDescriptionAndTheVote() throws Exception {
        loginOnSocket(130);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GameReady.class).putExtra("roomId", "30001");
        GameReady ready = Robolectric.buildActivity(GameReady.class, in).setup().get();
        // The entry packet must be in before any pushed packet, or the room would get packets for
        // a room it has not joined.
        idleUntil(() -> received("\"shId\":1,"));
        server.send(10001, 100, "{\"shId\":1,\"roomId\":30001,\"uid\":10002,\"nickname\":\"Bob\"}");
        // This first shId 130 carries the word and the actors, and it is what makes the ready room
        // start `GameStart`.
        server.send(10001, 130, "{\"shId\":130,\"roomId\":30001,\"limit\":30,\"word\":\"苹果\",\"actors\":[{\"uid\":10001},{\"uid\":10002}]}");
        idleUntil(() -> shadowOf(ready).peekNextStartedActivity() != null);
        GameStart game = next(ready, GameStart.class);

        // my turn to speak: the prompt shows my word
        server.send(10001, 130, "{\"shId\":130,\"roomId\":30001,\"limit\":30}");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("苹果", ((TextView) prompt.findViewById(R.id.undercoverdialog)).getText().toString());
        ((EditText) prompt.findViewById(R.id.gamestartinput)).setText("红色的水果");
        Thread.sleep(300); // the prompt's button is armed from a worker thread
        prompt.findViewById(R.id.huacai_confirm).performClick();
        // The description goes out under the key `txt`, with the text unchanged.
        idleUntil(() -> received("\"txt\":\"红色的水果\""));

        // voting: the other living player's row carries the vote button
        server.send(10001, 130, "{\"shId\":132,\"roomId\":30001,\"limit\":30}");
        RecyclerView players = game.findViewById(R.id.personintorecyclerview);
        idleUntil(() -> voteButton(players, "Bob") != null);
        voteButton(players, "Bob").performClick();
        // The vote is sent as shId 133 with the chosen player's uid as `toUid`.
        idleUntil(() -> received("\"shId\":133,\"toUid\":10002"));
    }

    @Test
    public void aThreeWayDiceTiebreakLetsMeThrow() throws Exception {
        loginOnSocket(130);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GameReady.class).putExtra("roomId", "30001");
        GameReady ready = Robolectric.buildActivity(GameReady.class, in).setup().get();
        idleUntil(() -> received("\"shId\":1,"));
        server.send(10001, 100, "{\"shId\":1,\"roomId\":30001,\"uid\":10002,\"nickname\":\"Bob\"}");
        server.send(10001, 100, "{\"shId\":1,\"roomId\":30001,\"uid\":10003,\"nickname\":\"Carol\"}");
        server.send(10001, 130, "{\"shId\":130,\"roomId\":30001,\"limit\":30,\"word\":\"苹果\",\"actors\":[{\"uid\":10001},{\"uid\":10002},{\"uid\":10003}]}");
        idleUntil(() -> shadowOf(ready).peekNextStartedActivity() != null);
        next(ready, GameStart.class);
        // The opening describe prompt has to be up before the tiebreak, so the dice dialog arrives
        // on a running game.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null); // the opening describe prompt

        // Listing three uids in `pks` with `limit` 10 starts a dice tiebreak that includes Alice,
        // so her throw dialog with `gamestartcheck` appears.
        server.send(10001, 130, "{\"shId\":139,\"roomId\":30001,\"limit\":10,\"pks\":[10001,10002,10003]}");
        idleUntil(() -> shown(R.id.gamestartcheck) != null);
        shown(R.id.gamestartcheck).findViewById(R.id.gamestartcheck).performClick();
        idleUntil(() -> received("\"shId\":140"));
    }

    @Test
    public void aPlayerKickedAtTheStartLeavesInsteadOfPlaying() throws Exception {
        loginOnSocket(130);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GameReady.class).putExtra("roomId", "30001");
        GameReady ready = Robolectric.buildActivity(GameReady.class, in).setup().get();
        idleUntil(() -> received("\"shId\":1,"));
        // `kicks` lists Alice's own uid 10001, and `actors` is empty, so the room finishes itself
        // instead of starting `GameStart`.
        server.send(10001, 130, "{\"shId\":130,\"roomId\":30001,\"limit\":30,\"word\":\"苹果\",\"kicks\":[10001],\"actors\":[]}");
        idleUntil(ready::isFinishing);
        assertNull(shadowOf(ready).peekNextStartedActivity());
    }

    /**
     * Only rows currently attached to the RecyclerView are checked. It returns null until a row
     * has both the name and a listener on its vote button, so callers poll it.
     */
    private static View voteButton(RecyclerView players, String name) {
        for (int i = 0; i < players.getChildCount(); i++) {
            View row = players.getChildAt(i);
            if (((TextView) row.findViewById(R.id.gamestartname)).getText().toString().equals(name)
                    && row.findViewById(R.id.gamestartthrow).hasOnClickListeners()) {
                return row.findViewById(R.id.gamestartthrow);
            }
        }
        return null;
    }
}
