/*
 * Seeds weekly CP scores into the fake server's user records, then reaches the ranking screen the
 * way a user would, through the small game's info screen. The first test checks three things: the
 * info screen shows Alice's own score, the ranking image starts RanKingListActivity, and the
 * ranking shows Bob and the week-end label. The second test builds the ranking screen directly and
 * recreates it, to check that the list loads again in the new instance.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A small game's ranking, from its info screen. */
public class RanKingListActivityTest extends JobTest {

    @Test
    public void showsMyRankAndTheWeeksList() throws Exception {
        // the CP scores recorded this week (week 0) in the game 140
        server.state().users.get(10001L).add("cpScores", JsonParser.parseString("{\"140\": {\"0\": 75}}"));
        // Bob's 90 for game 140 gives the ranking a second player beside Alice's 75.
        server.state().users.get(10002L).add("cpScores", JsonParser.parseString("{\"140\": {\"0\": 90}}"));
        UserZoneActivityTest.login("tok-alice");
        Robolectric.buildActivity(MainActivity.class).setup(); // the game hall the small games open from
        final LittleGameUserInfoActivity info = Robolectric.buildActivity(LittleGameUserInfoActivity.class,
                new Intent().putExtra("gameid", "140").putExtra("gamename", "Jump")).setup().get();
        // 75 is Alice's seeded week-0 score, so seeing it means the info screen has loaded her
        // score for game 140.
        idleUntil(() -> texts(info).contains("75"));
        info.findViewById(R.id.little_paihangban_image).performClick();
        Intent open = shadowOf(info).getNextStartedActivity();
        assertEquals(RanKingListActivity.class.getName(), open.getComponent().getClassName());

        final RanKingListActivity rank = Robolectric.buildActivity(RanKingListActivity.class, open).setup().get();
        idleUntil(() -> texts(rank).contains("Bob") && texts(rank).contains("本周结束时间:"));
        // The [^,]* keeps the match inside one logged request, because the list's toString
        // separates entries with ", ". So gameType=140 must belong to the rankListByType request
        // itself.
        assertTrue(server.state().requests.toString().matches(".*api/cp/rankListByType[^,]*gameType=140.*"));
    }

    @Test
    public void rankingComesBackAfterARotation() throws Exception {
        server.state().users.get(10002L).add("cpScores", JsonParser.parseString("{\"140\": {\"0\": 90}}"));
        UserZoneActivityTest.login("tok-alice");
        final RanKingListActivity rank = Robolectric.buildActivity(RanKingListActivity.class,
                new Intent().putExtra("gameid", "140").putExtra("gamename", "Jump")).setup().recreate().get();
        idleUntil(() -> texts(rank).contains("Bob"));
    }
}
