/*
 * Plays one gomoku round over the game socket. matched builds the game screen for game id 142 and
 * room 40004, and server.send pushes JSON frames to user 10001. The board view is found by its
 * position inside the content view and treated as a square 15x15 grid, so taps and pixel reads
 * convert a cell index to (index + 0.5) * cell. Native graphics mode lets draw() produce real
 * pixels for the colour checks.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** Gomoku (142) — the match opens the board; my stone is sent; the opponent's is drawn; the win opens the result. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FiveGameActivityTest extends GameSocketTest {

    @Test
    public void matchedGameSendsMyStoneDrawsTheOpponentsAndEndsOnTheResultScreen() throws Exception {
        FiveGameActivity game = matched(142, 40004, FiveGameActivity.class);
        server.send(10001, 142, "{\"roomId\":40004,\"nextUser\":10001,\"actors\":[{\"uid\":10001,\"nickname\":\"Alice\",\"colour\":1},"
                + "{\"uid\":10002,\"nickname\":\"Bob\",\"colour\":2}]}");
        idleUntil(() -> texts(game).contains("轮到你落子"));

        // Takes the first child of the first child of the content frame, so any layout change that
        // moves the board breaks this lookup.
        View board = ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The smaller side divided by 15 gives the cell size; for a 600 x 800 board, cell is 40
        // and the centre of cell (7,7) is at 300,300.
        float cell = Math.min(board.getWidth(), board.getHeight()) / 15f;
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP, with no ACTION_DOWN before it, is what places the stone here; the
        // expected packet names the cell as XY "7,7".
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 7.5f * cell, 7.5f * cell, 0));
        idleUntil(() -> received("\"shId\":272,\"roomId\":40004,\"XY\":\"7,7\""));

        server.send(10001, 142, "{\"roomId\":40004,\"uid\":10002,\"x\":\"8\",\"y\":\"6\",\"nextUser\":10001}");
        // The opponent's stone is recognised only by colour: the pixel at the centre of cell (8,6)
        // must be exactly Color.BLUE.
        idleUntil(() -> pixel(board, 8.5f * cell, 6.5f * cell) == Color.BLUE);

        server.send(10001, 142, "{\"roomId\":40004,\"uid\":10002,\"x\":\"9\",\"y\":\"6\",\"winner\":10002,\"loser\":10001,"
                + "\"winScore\":12,\"lostScore\":3}");
        idleUntil(() -> pixel(board, 9.5f * cell, 6.5f * cell) == Color.BLUE);
        // After the winning frame, three seconds pass on the looper before the result screen is
        // read; it carries the game id, winner uid and winner name as string extras.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MoregameActivity result = next(game, MoregameActivity.class);
        assertEquals("142 10002 Bob", result.getIntent().getStringExtra("gameid") + " "
                + result.getIntent().getStringExtra("winuid") + " " + result.getIntent().getStringExtra("rightname"));
    }

    /**
     * Renders the whole board into a fresh ARGB bitmap on each call and reads one pixel;
     * coordinates are truncated to int, so 8.5 * 40 reads column 340.
     */
    private static int pixel(View board, float x, float y) {
        Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) x, (int) y);
    }
}
