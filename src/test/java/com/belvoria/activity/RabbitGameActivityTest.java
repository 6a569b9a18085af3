package com.belvoria.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.belvoria.R;
import com.belvoria.widget.custmview.RabbitCustomView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Job 27: happy rabbit (146) — the match opens the board; a tap moves the rabbit; the opponent's move is drawn. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RabbitGameActivityTest extends GameSocketTest {

    @Test
    public void matchedGameSendsMyMoveAndDrawsTheOpponentsMove() throws Exception {
        loginOnSocket(146);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.send(10001, 102, "{\"roomId\":40005,\"fuid\":10002,\"type\":146,\"model\":2}");
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        RabbitGameActivity game = next(main, RabbitGameActivity.class);
        idleUntil(() -> received("\"shId\":1,\"roomId\":40005"));
        // red (me) starts in data cell row 4 col 0, blue in row 4 col 8; each row of the map is one data row
        StringBuilder map = new StringBuilder();
        for (int r = 0; r < 9; r++) {
            map.append(r == 0 ? "[" : ",[");
            for (int c = 0; c < 9; c++) {
                map.append(c == 0 ? "" : ",").append("{\"cat\":").append(r == 4 && c == 0 ? 2 : r == 4 && c == 8 ? 3 : 0).append('}');
            }
            map.append(']');
        }
        server.send(10001, 146, "{\"shId\":330,\"roomId\":40005,\"limit\":20,\"player\":10001,"
                + "\"levers\":{\"10001\":10,\"10002\":10},\"map\":[" + map + "],"
                + "\"actors\":[{\"uid\":10001,\"nickname\":\"Alice\",\"color\":2},{\"uid\":10002,\"nickname\":\"Bob\",\"color\":3}]}");
        idleUntil(() -> texts(game).contains("Bob"));
        assertTrue(texts(game).toString(), texts(game).contains("我的回合 :"));

        RabbitCustomView board = game.findViewById(R.id.rb_custom_rabbit);
        Bitmap frame = frame(board);
        // red sees its rabbit at the bottom (screen cell 76); the cell above it (67) is data row 4 col 1
        RectF up = board.getRectF(67);
        touch(board, MotionEvent.ACTION_DOWN, up);
        touch(board, MotionEvent.ACTION_UP, up);
        idleUntil(() -> received("\"shId\":332,\"roomId\":40005,\"XY\":\"4,1\",\"oldXY\":\"4,0\""));

        int blue = centre(BitmapFactory.decodeResource(game.getResources(), R.drawable.rb_blue));
        RectF cell = board.getRectF(13), target = new RectF(cell.left, cell.centerY(), cell.right, cell.bottom); // data row 4 col 7 as red sees it
        assertFalse(has(frame, target, blue));
        server.send(10001, 146, "{\"shId\":332,\"roomId\":40005,\"XY\":\"4,7\",\"cat\":3}");
        idleUntil(() -> has(frame(board), target, blue));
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
