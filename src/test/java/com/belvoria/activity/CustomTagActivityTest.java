package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belvoria.JobTest;
import com.belvoria.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 52: add a tag from my own zone; the zone shows it when I come back. */
public class CustomTagActivityTest extends JobTest {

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

        zoneCtl.pause();
        final CustomTagActivity tag = Robolectric.buildActivity(CustomTagActivity.class, add).setup().get();
        ((EditText) tag.findViewById(R.id.tag_name)).setText("Game");
        ((EditText) tag.findViewById(R.id.tag_content)).setText("Werewolf");
        tag.findViewById(R.id.action_setting_txt).performClick();
        idleUntil(tag::isFinishing);
        assertTrue(server.state().users.get(10001L).toString().contains("\"key\":\"Game\",\"value\":\"Werewolf\""));

        zoneCtl.resume();
        final RecyclerView tags = (RecyclerView) zone.findViewById(R.id.user_recycler_bottom);
        idleUntil(() -> tags.getAdapter().getItemCount() == 1);
    }
}
