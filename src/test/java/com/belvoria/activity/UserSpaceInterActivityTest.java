/*
 * Sets Alice's interests to Calm=1, opens her own zone and follows the interest row into
 * UserSpaceInterActivity. It then taps the second interest chip and pauses the screen. Leaving the
 * screen sends user/updateUserNew, and the test expects the saved interests to gain Films=2 while
 * keeping Calm=1 and the nickname Alice.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.belvoria.JobTest;
import com.belvoria.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Pick an interest from my zone; the profile keeps its other fields. */
public class UserSpaceInterActivityTest extends JobTest {

    @Test
    public void savesAPickedInterestWhenLeaving() throws Exception {
        server.state().users.get(10001L).addProperty("interests", "Calm=1");
        UserZoneActivityTest.login("tok-alice");
        final UserZoneActivity zone = Robolectric.buildActivity(UserZoneActivity.class,
                new Intent().putExtra("class_id", "10001")).setup().get();
        idleUntil(() -> texts(zone).contains("Alice"));
        zone.findViewById(R.id.user_item_interest).performClick();
        Intent open = shadowOf(zone).getNextStartedActivity();
        // The zone passes the current interests on as a string array extra, unchanged from the
        // server value.
        assertEquals("Calm=1", open.getStringArrayExtra("mInterests")[0]);

        ActivityController<UserSpaceInterActivity> ctl = Robolectric.buildActivity(UserSpaceInterActivity.class, open).setup();
        final ViewGroup hobbies = ctl.get().findViewById(R.id.flowlayout_view_interest);
        // The chip list fills after a server answer, and two chips are expected, so index 1 is the
        // second interest.
        idleUntil(() -> hobbies.getChildCount() == 2);
        long now = SystemClock.uptimeMillis();
        // The chip reacts to a single ACTION_UP at (1,1), and no ACTION_DOWN is sent before it.
        hobbies.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // The pick is saved on pause, so without this step no update request is sent.
        ctl.pause();
        idleUntil(() -> server.state().requests.toString().contains("user/updateUserNew"));
        idleUntil(() -> String.valueOf(server.state().users.get(10001L).get("interests")).contains("Films=2"));
        String interests = server.state().users.get(10001L).get("interests").getAsString();
        assertTrue(interests, interests.contains("Calm=1"));
        // The nickname must survive the update, so the request has to carry the profile's other
        // fields along with the interests.
        assertEquals("Alice", server.state().users.get(10001L).get("nickname").getAsString());
    }
}
