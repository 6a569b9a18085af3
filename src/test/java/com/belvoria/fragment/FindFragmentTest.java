package com.belvoria.fragment;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The circle tab shows the friend feed (shout, top receiver, friends' posts) and the discover feed. */
@Config(qualifiers = "h2000dp")
public class FindFragmentTest extends JobTest {

    @Test
    public void circleTabShowsFriendFeedAndDiscoverFeed() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        JsonObject shout = new JsonObject();
        shout.addProperty("_id", 1);
        shout.addProperty("nickname", "Bob");
        shout.addProperty("content", "Hi all");
        shout.add("replies", new JsonArray());
        server.state().shouts.add(shout);
        server.state().posts.get(0).addProperty("anonymous", 1);
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindFragment()).commitNow();
        // Both pages are built: the friend feed (a shout heads it) and the discover feed each show the post.
        idleUntil(() -> texts(main).contains("Hi all") && texts(main).split("Anyone for werewolf tonight\\?").length == 3);
        assertTrue(server.state().requests.toString().contains("GET user/friends/dynamic?"));
        assertTrue(server.state().requests.toString().contains("GET group/articleSift?"));
    }
}
