/*
 * Runs the 你画我猜 game of room 30002 against the scripted socket server. start() goes from the ready
 * screen through the server's start packet, which names the drawer and four candidate words, to
 * the game screen. The drawer tests check the word choice and a stroke reaching the server. The
 * guesser test checks that an empty guess is refused and that a typed one is sent.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 你画我猜 — the drawer picks one of four words and draws on the shared board; the others guess. */
@Config(qualifiers = "h1600dp")
public class GameDrawStartTest extends GameSocketTest {

    private GameDrawStart start(long drawer) throws Exception {
        loginOnSocket(131);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GameReady.class).putExtra("roomId", "30002");
        GameReady ready = Robolectric.buildActivity(GameReady.class, in).setup().get();
        idleUntil(() -> received("\"shId\":1,"));
        // Packet 100 tells the client that Bob (10002) has joined, before the game starts.
        server.send(10001, 100, "{\"shId\":1,\"roomId\":30002,\"uid\":10002,\"nickname\":\"Bob\"}");
        server.send(10001, 131, "{\"shId\":150,\"roomId\":30002,\"limit\":60,\"uid\":" + drawer + ","
                + "\"words\":[\"太阳\",\"月亮\",\"星星\",\"云\"],\"actors\":[{\"uid\":10001},{\"uid\":10002}]}");
        idleUntil(() -> shadowOf(ready).peekNextStartedActivity() != null);
        return next(ready, GameDrawStart.class);
    }

    @Test
    public void drawerPicksAWordAndSendsTheStroke() throws Exception {
        GameDrawStart game = start(10001);

        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog words = ShadowDialog.getLatestDialog();
        TextView second = words.findViewById(R.id.towword);
        // The second box holds the second word of the start packet, 月亮.
        assertEquals("月亮", second.getText().toString());
        second.performClick();
        // Choosing it sends packet 151 with that word.
        idleUntil(() -> received("\"shId\":151,\"roomId\":30002,\"word\":\"月亮\""));

        View board = game.findViewById(R.id.paintView);
        // One stroke: down at (10,10), a move to (50,40), and up at (90,80), 20 ms apart, which
        // must produce a 154 packet.
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 40, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 90, 80, 0));
        idleUntil(() -> received("\"shId\":154,\"roomId\":30002"));
    }

    @Test
    public void theDrawerPicksAWordWhileTheProfileIsNotCached() throws Exception {
        loginOnSocket(131);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GameReady.class).putExtra("roomId", "30002");
        GameReady ready = Robolectric.buildActivity(GameReady.class, in).setup().get();
        idleUntil(() -> received("\"shId\":1,"));
        server.send(10001, 131, "{\"shId\":150,\"roomId\":30002,\"limit\":60,\"uid\":10001,"
                + "\"words\":[\"太阳\",\"月亮\",\"星星\",\"云\"],\"actors\":[{\"uid\":10001},{\"uid\":10002}]}");
        idleUntil(() -> shadowOf(ready).peekNextStartedActivity() != null);
        // Dropped after GameReady has finished but before GameDrawStart is created.
        CacheUtils.getObjectCache().remove("UserInfo");
        next(ready, GameDrawStart.class);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.towword).performClick();
        idleUntil(() -> received("\"shId\":151,\"roomId\":30002,\"word\":\"月亮\""));
    }

    @Test
    public void aGuessIsSentButAnEmptyOneIsRefused() throws Exception {
        GameDrawStart game = start(10002);
        game.findViewById(R.id.gamedrawanser).performClick();
        Dialog guess = ShadowDialog.getLatestDialog();
        guess.findViewById(R.id.huacai_confirm).performClick();
        // The empty-input check is synchronous, since the toast is read without idling.
        assertEquals("不能输入为空哟", ShadowToast.getTextOfLatestToast());
        ((EditText) guess.findViewById(R.id.gamestartinput)).setText("月亮");
        guess.findViewById(R.id.huacai_confirm).performClick();
        // The typed guess goes out as packet 155 in its talk field.
        idleUntil(() -> received("\"shId\":155,\"roomId\":30002,\"talk\":\"月亮\""));
    }
}
