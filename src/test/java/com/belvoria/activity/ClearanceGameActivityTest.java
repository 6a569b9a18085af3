/*
 * Tests the minesweeper game (type 145). The first test matches Alice into room 40001 and sends a
 * 320 packet with a board, scores and actors. It checks the right-hand score label and that a
 * tapped cell is sent as a move. The second test walks from the battle hall through the user-info
 * and ready screens, then sends a 102 match packet that opens the game for room 40002.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvoria.R;
import com.belvoria.lib.utils.AppVersionUtils;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A CP mini game (minesweeper 145) — the server's match packet opens the board; a tap is sent as a move. */
@Config(qualifiers = "h1600dp")
public class ClearanceGameActivityTest extends GameSocketTest {

    @Test
    public void matchedGameOpensTheBoardAndATapIsSentAsAnOpenMove() throws Exception {
        ClearanceGameActivity game = matched(145, 40001, ClearanceGameActivity.class);
        // Each row is eight [0,0] cells and the loop adds nine more rows, giving 10 rows of 8
        // cells, 80 in total.
        StringBuilder row = new StringBuilder("[[0,0],[0,0],[0,0],[0,0],[0,0],[0,0],[0,0],[0,0]]"), map = new StringBuilder(row);
        for (int i = 1; i < 10; i++) map.append(',').append(row);
        server.send(10001, 145, "{\"shId\":320,\"roomId\":40001,\"mineCnt\":10,\"limit\":30,\"map\":[" + map + "],"
                + "\"actors\":[{\"uid\":10001,\"nickname\":\"Alice\"},{\"uid\":10002,\"nickname\":\"Bob\"}],"
                + "\"scores\":{\"10001\":0,\"10002\":3}}");
        RecyclerView board = game.findViewById(R.id.clearanceRecyclerview);
        // Waiting for more than 19 children makes sure cell 19 is bound before it is tapped.
        idleUntil(() -> board.getChildCount() > 19);
        // Bob's score of 3 from the scores map is shown on the right-hand label.
        assertEquals("3分", ((android.widget.TextView) game.findViewById(R.id.clearnce_tv_right)).getText().toString());
        board.getChildAt(19).findViewById(R.id.item_clearance_image).performClick();
        // The move carries the tapped cell as an "XY" pair and type 1.
        idleUntil(() -> received("\"XY\":\"3,7\",\"type\":1"));
    }

    @Test
    public void aGameChosenInTheBattleHallWaitsForItsMatch() throws Exception {
        loginOnSocket(145);
        AppVersionUtils.checkAndUpdateVersion(RuntimeEnvironment.getApplication()); // as MainActivity starts
        // The hall's game list is replaced with one enabled entry, id 145 named Mines, so the
        // first visible game image is that game.
        server.state().api.put("api/findActivityChildrenList", JsonParser.parseString(
                "{\"data\":[{\"_id\":145,\"name\":\"Mines\",\"pic\":\"\",\"enabled\":true}]}").getAsJsonObject());
        BigBattleListActivity hall = Robolectric.buildActivity(BigBattleListActivity.class).setup().get();
        idleUntil(() -> texts(hall).contains("Mines"));
        // shown() only searches views that are visible, so a hidden view with the same id is
        // skipped.
        shown(hall.getWindow().getDecorView(), R.id.game_iamge).performClick();
        LittleGameUserInfoActivity info = next(hall, LittleGameUserInfoActivity.class);
        info.findViewById(R.id.little_begin_image).performClick();
        BigBattleReadyActivity ready = next(info, BigBattleReadyActivity.class);
        // The ready screen must already have asked for type 145 before the match packet is sent.
        // (?s) lets .* run across line breaks in the request log.
        idleUntil(() -> server.state().requests.toString().matches("(?s).*api/activity\\?.*type=145.*"));
        // Packet 102 names room 40002, the opponent and type 145. The ready screen then starts the
        // game, and the room id is passed on as a string.
        server.send(10001, 102, "{\"roomId\":40002,\"fuid\":10002,\"type\":145,\"model\":1}");
        idleUntil(() -> shadowOf(ready).peekNextStartedActivity() != null);
        assertEquals("40002", next(ready, ClearanceGameActivity.class).getIntent().getStringExtra("roomId"));
    }

    /**
     * Depth-first search that returns null at the first view that is not VISIBLE, so a hidden
     * parent hides its whole subtree. It checks the view itself before its children and returns
     * the first match in child order.
     */
    private static View shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }
}
