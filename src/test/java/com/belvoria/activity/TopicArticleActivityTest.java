/*
 * Seeds a copy of the first seed post tagged with topic 1 and opens that topic through
 * NavigationHelper, launching from a MainActivity that was never set up. The test expects the
 * topic page to show the tagged post but not the untagged seed post. The tall-screen qualifier
 * lets the list lay out more rows, so the missing post is not simply a row that is off screen.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belvoria.JobTest;
import com.belvoria.lib.utils.NavigationHelper;
import com.belvoria.lib.utils.SpUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** A topic link opens the topic's page, which lists only the posts of that topic. */
@Config(qualifiers = "h2000dp")
public class TopicArticleActivityTest extends JobTest {

    @Test
    public void topicPageListsItsPosts() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        // deepCopy leaves the seed post at index 0 untouched, so it stays untagged while the copy
        // gets its own id, text and topic.
        JsonObject tagged = server.state().posts.get(0).deepCopy();
        tagged.addProperty("_id", "30002");
        tagged.addProperty("content", "Wolves win again");
        tagged.addProperty("topic", "Werewolf");
        tagged.addProperty("topicId", "1");
        tagged.addProperty("anonymous", 1);
        server.state().posts.add(tagged);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).get();
        NavigationHelper.openPage(home, "topic", "1", "Werewolf");
        // The topic screen is built from the intent that openPage started, so the extras it reads
        // are the ones NavigationHelper put there.
        TopicArticleActivity topic = Robolectric.buildActivity(TopicArticleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idleUntil(() -> texts(topic).contains("Wolves win again"));
        assertTrue(!texts(topic).contains("Anyone for werewolf tonight?"));
    }
}
