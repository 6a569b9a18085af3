package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.belvoria.R;
import com.belvoria.widget.custmview.RabbitCustomView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Happy rabbit (146) — the match opens the board; a tap moves the rabbit; the opponent's move is drawn; levers bound the moves offered. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RabbitGameActivityTest extends GameSocketTest {

    @Test
    public void matchedGameSendsMyMoveAndDrawsTheOpponentsMove() throws Exception {
        RabbitGameActivity game = open();
        // red (me) starts in data cell row 4 col 0, blue in row 4 col 8; each row of the map is one data row
        round(2, 36, 44);
        idleUntil(() -> texts(game).contains("Bob"));
        assertTrue(texts(game).toString(), texts(game).contains("我的回合 :"));

        RabbitCustomView board = game.findViewById(R.id.rb_custom_rabbit);
        Bitmap frame = frame(board);
        // red sees its rabbit at the bottom (screen cell 76); the cell right of it (77) is data row 5 col 0
        RectF right = board.getRectF(77);
        touch(board, MotionEvent.ACTION_DOWN, right);
        touch(board, MotionEvent.ACTION_UP, right);
        idleUntil(() -> received("\"shId\":332,\"roomId\":40005,\"XY\":\"5,0\",\"oldXY\":\"4,0\""));

        int blue = centre(BitmapFactory.decodeResource(game.getResources(), R.drawable.rb_blue));
        RectF cell = board.getRectF(13), target = new RectF(cell.left, cell.centerY(), cell.right, cell.bottom); // data row 4 col 7 as red sees it
        assertFalse(has(frame, target, blue));
        server.send(10001, 146, "{\"shId\":332,\"roomId\":40005,\"XY\":\"4,7\",\"cat\":3}");
        idleUntil(() -> has(frame(board), target, blue));
    }

    @Test
    public void theCellsOfferedForMyMoveStopAtTheLeverEachSideSees() throws Exception {
        RabbitGameActivity game = open();
        RabbitCustomView board = game.findViewById(R.id.rb_custom_rabbit);
        int next = centre(BitmapFactory.decodeResource(game.getResources(), R.drawable.rb_next));
        // one lever between data cells 36 and 37 (row 4, cols 0 and 1): red sees it above its rabbit at screen 76
        round(2, 36, 44);
        idleUntil(() -> texts(game).contains("Bob"));
        assertEquals("[false, true, true]", offered(board, next, 67, 75, 77));
        // as blue on cell 37 (screen 13) the same lever lies above me, towards screen 4
        round(3, 8, 37);
        idleUntil(() -> offered(board, next, 22).equals("[true]"));
        assertEquals("[false, true, true, true]", offered(board, next, 4, 12, 14, 22));
    }

    @Test
    public void theMicSwitchesOffBeforeTheFirstRound() throws Exception {
        RabbitGameActivity game = open();
        game.findViewById(R.id.rb_iv_mac).performClick();
        idleUntil(() -> received("\"shId\":241,\"uid\":10001,\"roomId\":40005"));
    }

    private RabbitGameActivity open() throws Exception {
        return matched(146, 40005, RabbitGameActivity.class);
    }

    /** A 330 round in my turn: I (Alice) play colour 2 (red) or 3 (blue); the rabbits stand on data cells red and blue. */
    private void round(int myColour, int red, int blue) throws Exception {
        StringBuilder map = new StringBuilder();
        for (int i = 0; i < 81; i++) {
            map.append(i % 9 == 0 ? (i == 0 ? "[[" : "],[") : ",").append("{\"cat\":").append(i == red ? 2 : i == blue ? 3 : 0)
                    .append(i == 36 ? ",\"top\":-1" : i == 37 ? ",\"below\":1" : "").append('}');
        }
        server.send(10001, 146, "{\"shId\":330,\"roomId\":40005,\"limit\":20,\"player\":10001,"
                + "\"levers\":{\"10001\":10,\"10002\":10},\"map\":" + map + "]],"
                + "\"actors\":[{\"uid\":10001,\"nickname\":\"Alice\",\"color\":" + myColour + "},"
                + "{\"uid\":10002,\"nickname\":\"Bob\",\"color\":" + (5 - myColour) + "}]}");
    }

    /** Whether each screen cell is drawn as a cell my rabbit may move to. */
    private static String offered(RabbitCustomView board, int next, int... cells) {
        Bitmap frame = frame(board);
        List<Boolean> shown = new ArrayList<>();
        for (int cell : cells) {
            RectF r = board.getRectF(cell);
            shown.add(frame.getPixel((int) r.centerX(), (int) r.centerY()) == next);
        }
        return shown.toString();
    }

    private static Bitmap frame(RabbitCustomView board) {
        Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(RabbitCustomView board, int action, RectF cell) {
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, action, cell.centerX(), cell.centerY(), 0));
    }

    private static int centre(Bitmap image) {
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    private static boolean has(Bitmap frame, RectF area, int colour) {
        for (int x = (int) area.left; x < area.right; x++) {
            for (int y = (int) area.top; y < area.bottom; y++) {
                if (frame.getPixel(x, y) == colour) return true;
            }
        }
        return false;
    }
}
