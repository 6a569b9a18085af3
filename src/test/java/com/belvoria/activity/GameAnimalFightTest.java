package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.AnimalModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** Animal chess (141) on a 4x4 board; cells are [piece * 10 + colour (1 red, 2 blue), state (0 empty, 1 face down, 2 up)]. */
@Config(qualifiers = "h1600dp")
public class GameAnimalFightTest extends GameSocketTest {

    private static final String EMPTY = "[[0,0],[0,0],[0,0],[0,0]]";

    @Test
    public void matchedGameOpensTheBoardSendsMovesAndShowsTheOpponents() throws Exception {
        // the art of Bob's elephant, as the game's resource download leaves it (its capture slides it)
        File art = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "AAE/littlegame/animal_xiang_b.png");
        art.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(art)) {
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // row 0: my rat, an empty square, Bob's elephant, a face-down piece (my wolf)
        GameAnimalFight game = open("[[[11,2],[0,0],[82,2],[41,1]]," + EMPTY + "," + EMPTY + "," + EMPTY + "]");
        assertEquals("Bob", ((TextView) game.findViewById(R.id.animal_tv_blue_name)).getText().toString());
        GridView board = game.findViewById(R.id.animal_drag_gridview);

        tap(board, 3); // face down: the server answers the flip to both boards
        idleUntil(() -> ((AnimalModel) board.getAdapter().getItem(3)).getState() == 2);
        tap(board, 3); // now my wolf: selected, then moved down
        tap(board, 7);
        idleUntil(() -> received("\"shId\":273,\"roomId\":40001,\"XY\":\"1,3\",\"oldXY\":\"0,3\""));
        game.findViewById(R.id.animal_iv_mac).performClick();
        idleUntil(() -> received("\"shId\":241,\"uid\":10001"));

        // Bob's elephant takes my wolf: it slides over, then the board shows it there
        server.send(10001, 141, "{\"shId\":273,\"roomId\":40001,\"oldXY\":\"0,2\",\"XY\":\"0,3\",\"newNode\":82}");
        idleUntil(() -> cell(board, 2, R.id.grid_item_iv).getVisibility() == View.INVISIBLE);
        assertNotNull(((ImageView) cell(board, 3, R.id.grid_item_iv)).getDrawable());
    }

    @Test
    public void aSelectedPieceMarksWhichNeighboursCanTakeIt() throws Exception {
        // my rat (0) beside Bob's elephant (1) above Bob's cat (4); my elephant (15) beside Bob's rat (14) below Bob's dog (11)
        GameAnimalFight game = open("[[[11,2],[82,2],[0,0],[0,0]],[[22,2],[0,0],[0,0],[0,0]],"
                + "[[0,0],[0,0],[0,0],[32,2]],[[0,0],[0,0],[12,2],[81,2]]]");
        GridView board = game.findViewById(R.id.animal_drag_gridview);
        tap(board, 0); // the rat takes the elephant; the cat takes the rat
        assertEquals(R.drawable.animal_right_g, arrow(board, 0, R.id.item_righ));
        assertEquals(R.drawable.animal_down_r, arrow(board, 0, R.id.item_down));
        tap(board, 15); // the rat takes the elephant; the dog does not
        assertEquals(R.drawable.animal_left_r, arrow(board, 15, R.id.item_left));
        assertEquals(R.drawable.animal_up_g, arrow(board, 15, R.id.item_up));
    }

    /** Alice matched with Bob as the app opens it; Alice plays red and moves first on this board. */
    private GameAnimalFight open(String cells) throws Exception {
        GameAnimalFight game = matched(141, 40001, GameAnimalFight.class);
        server.send(10001, 100, "{\"shId\":1,\"roomId\":40001,\"actors\":[{\"uid\":10001,\"nickname\":\"Alice\",\"color\":1},"
                + "{\"uid\":10002,\"nickname\":\"Bob\",\"color\":2}]}");
        server.send(10001, 141, "{\"shId\":270,\"roomId\":40001,\"limit\":30,\"player\":10001,\"board\":" + cells + "}");
        GridView board = game.findViewById(R.id.animal_drag_gridview);
        idleUntil(() -> board.getChildCount() == 16);
        return game;
    }

    private static void tap(GridView board, int position) {
        board.performItemClick(board.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View cell(GridView board, int position, int id) {
        return board.getChildAt(position).findViewById(id);
    }

    private static int arrow(GridView board, int position, int id) {
        ImageView view = (ImageView) cell(board, position, id);
        return view.getVisibility() == View.VISIBLE ? shadowOf(view.getDrawable()).getCreatedFromResId() : 0;
    }
}
