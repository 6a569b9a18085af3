/*
 * Tests adding tags from Alice's own zone. UserZoneActivity's add button starts CustomTagActivity,
 * and the checks read the server's user record and the zone's tag list. The first test pauses the
 * zone while the tag screen runs, then resumes it so the new tag shows up. The second seeds tags
 * on the server to reach the paid case at three tags and the limit at ten.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.belvoria.JobTest;
import com.belvoria.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

/** Add a tag from my own zone; the zone shows it when I come back. */
public class CustomTagActivityTest extends JobTest {

    /**
     * Counts the adapter's items rather than child views, so tags off screen still count. Before
     * an adapter is set the count is 0.
     */
    private static int tagCount(UserZoneActivity zone) {
        RecyclerView tags = zone.findViewById(R.id.user_recycler_bottom);
        return tags.getAdapter() == null ? 0 : tags.getAdapter().getItemCount();
    }

    @Test
    public void addsATagFromMyZone() throws Exception {
        UserZoneActivityTest.login("tok-alice");
        ActivityController<UserZoneActivity> zoneCtl = Robolectric.buildActivity(UserZoneActivity.class,
                new Intent().putExtra("class_id", "10001")).setup();
        final UserZoneActivity zone = zoneCtl.get();
        idleUntil(() -> texts(zone).contains("Alice"));
        zone.findViewById(R.id.user_item_tianjia).performClick();
        Intent add = shadowOf(zone).getNextStartedActivity();
        assertEquals(CustomTagActivity.class.getName(), add.getComponent().getClassName());

        // The zone is paused while the tag screen is open and resumed afterwards. The new tag is
        // only expected after the resume, which tagCount == 1 waits for.
        zoneCtl.pause();
        final CustomTagActivity tag = Robolectric.buildActivity(CustomTagActivity.class, add).setup().get();
        ((EditText) tag.findViewById(R.id.tag_name)).setText("Game");
        ((EditText) tag.findViewById(R.id.tag_content)).setText("Werewolf");
        tag.findViewById(R.id.action_setting_txt).performClick();
        idleUntil(tag::isFinishing);
        // The saved tag is stored on user 10001 as a key/value pair.
        assertTrue(server.state().users.get(10001L).toString().contains("\"key\":\"Game\",\"value\":\"Werewolf\""));

        zoneCtl.resume();
        idleUntil(() -> tagCount(zone) == 1);
    }

    @Test
    public void tagsPastTheThirdCostCoinsAndTenIsTheMost() throws Exception {
        JsonArray tags = new JsonArray();
        // Three tags are seeded before the zone opens, so the next tag is a paid one.
        for (int i = 0; i < 3; i++) tags.add(new JsonParser().parse("{\"key\": \"k" + i + "\", \"value\": \"v\"}"));
        server.state().users.get(10001L).add("tags", tags);
        UserZoneActivityTest.login("tok-alice");
        final UserZoneActivity zone = Robolectric.buildActivity(UserZoneActivity.class,
                new Intent().putExtra("class_id", "10001")).setup().get();
        idleUntil(() -> tagCount(zone) == 3);
        zone.findViewById(R.id.user_item_tianjia).performClick();
        Dialog price = ShadowDialog.getLatestDialog();
        // The price dialog shows 10000 for the fourth tag.
        assertEquals("10000", ((TextView) price.findViewById(R.id.add_tag_money)).getText().toString());
        // Confirming the price starts the tag screen, built from the intent that was started.
        price.findViewById(R.id.torechtarge).performClick();
        final CustomTagActivity tag = Robolectric.buildActivity(CustomTagActivity.class,
                shadowOf(zone).getNextStartedActivity()).setup().get();
        ((EditText) tag.findViewById(R.id.tag_name)).setText("Game");
        ((EditText) tag.findViewById(R.id.tag_content)).setText("Dice");
        tag.findViewById(R.id.action_setting_txt).performClick();
        // The save fails with a not-enough-coins toast, and the server still holds exactly three
        // tags.
        idleUntil(() -> "not enough coins".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server.state().users.get(10001L).getAsJsonArray("tags").size());

        // Gson's add keeps this same JsonArray on the user, so adding seven more brings the server
        // to 10 tags. A new zone is built so it loads the full list.
        for (int i = 3; i < 10; i++) tags.add(new JsonParser().parse("{\"key\": \"k" + i + "\", \"value\": \"v\"}"));
        final UserZoneActivity full = Robolectric.buildActivity(UserZoneActivity.class,
                new Intent().putExtra("class_id", "10001")).setup().get();
        idleUntil(() -> tagCount(full) == 10);
        full.findViewById(R.id.user_item_tianjia).performClick();
        // At 10 tags the add button shows the limit toast, which is checked right after the click.
        assertEquals("最多可添加10条~", ShadowToast.getTextOfLatestToast());
    }
}
