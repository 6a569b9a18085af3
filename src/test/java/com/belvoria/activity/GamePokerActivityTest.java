package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belvoria.R;
import com.belvoria.lib.utils.AppVersionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 26: niuniu poker — the hall's room image finds a room of its type, and the table enters it and sends my dealer grab. */
@Config(qualifiers = "h1600dp")
public class GamePokerActivityTest extends GameSocketTest {

    @Test
    public void roomImageEntersATableOfItsType() throws Exception {
        loginOnSocket(147);
        AppVersionUtils.checkAndUpdateVersion(RuntimeEnvironment.getApplication()); // as MainActivity starts
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GamePokerActivity.class).putExtra("_id", 147);
        GamePokerActivity hall = Robolectric.buildActivity(GamePokerActivity.class, in).setup().get();
        hall.findViewById(R.id.poker_dijichang).performClick();
        idleUntil(() -> shadowOf(hall).peekNextStartedActivity() != null);
        GameNiuniuActivity table = next(hall, GameNiuniuActivity.class);
        String roomId = table.getIntent().getStringExtra("roomId");
        assertEquals(148, server.state().rooms.get(Long.parseLong(roomId)).get("gameType").getAsInt());
        idleUntil(() -> received("\"shId\":1,\"roomId\":" + roomId));
        // my turn to grab the dealer: the grab buttons show; one times is sent
        server.send(10001, 148, "{\"shId\":341,\"roomId\":" + roomId + ",\"uid\":10001,\"limit\":10}");
        idleUntil(() -> table.findViewById(R.id.rel_qiangzhuang).getVisibility() == View.VISIBLE);
        table.findViewById(R.id.qiang_image1).performClick();
        idleUntil(() -> received("\"shId\":344,\"roomId\":" + roomId + ",\"fold\":1"));
    }
}
