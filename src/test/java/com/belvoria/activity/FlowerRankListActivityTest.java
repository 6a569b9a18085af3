/*
 * Checks the charm ranking in two ways. One test hosts FriendFragment in a plain FragmentActivity
 * and clicks its top-receiver panel to start FlowerRankListActivity; the other builds the ranking
 * screen directly. Both seed gift records for user 10001 on the fake server, each with a count and
 * a timestamp relative to now. The h2000dp qualifier gives a tall screen, so more of the fragment
 * and list rows are laid out at once.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.fragment.FriendFragment;
import com.belvoria.lib.utils.SpUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The friend feed's top-receiver panel opens the charm ranking. */
@Config(qualifiers = "h2000dp")
public class FlowerRankListActivityTest extends JobTest {

    @Test
    public void topReceiverPanelOpensTheRanking() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        // One feed entry is seeded, with replies given as an empty array rather than left out.
        JsonObject shout = new JsonObject();
        shout.addProperty("_id", 1);
        shout.addProperty("content", "Hi all");
        shout.add("replies", new JsonArray());
        server.state().shouts.add(shout);
        for (long ago : new long[]{0, 86400000L}) { // flowers Alice got today and yesterday: yesterday's crowns her
            JsonObject gift = new JsonObject();
            gift.addProperty("toUid", "10001");
            gift.addProperty("count", 3);
            gift.addProperty("time", System.currentTimeMillis() - ago);
            server.state().gifts.add(gift);
        }
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FriendFragment()).commitNow();
        // findViewById returns null until the fragment has inflated the panel, so the click waits
        // for it.
        idleUntil(() -> main.findViewById(R.id.huakuitang) != null);
        main.findViewById(R.id.huakuitang).performClick();
        FlowerRankListActivity ranks = Robolectric.buildActivity(FlowerRankListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idleUntil(() -> texts(ranks).contains("Alice"));
        // Only the path followed by a query string must appear in the request log; the parameters
        // are not checked.
        assertTrue(server.state().requests.toString().contains("api/rankList?"));
    }

    @Test
    public void firstOfTheDayWearsTheGoldMedal() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        JsonObject gift = new JsonObject();
        gift.addProperty("toUid", "10001");
        gift.addProperty("count", 3);
        // A single gift stamped now, so the list read below as today's is the one expected to have
        // a row.
        gift.addProperty("time", System.currentTimeMillis());
        server.state().gifts.add(gift);
        FlowerRankListActivity ranks = Robolectric.buildActivity(FlowerRankListActivity.class).setup().get();
        final RecyclerView today = ranks.findViewById(R.id.recyclerView1);
        idleUntil(() -> today.getChildCount() > 0);
        ImageView medal = today.getChildAt(0).findViewById(R.id.flower_list_gold);
        // getCreatedFromResId compares the resource the medal drawable was loaded from, not its
        // pixels, so the first row must have been given flower_list_gold itself.
        assertEquals(R.drawable.flower_list_gold, shadowOf(medal.getDrawable()).getCreatedFromResId());
    }
}
