/*
 * Logs in with the token tok-bob, then starts MiddleActivity with a LinkProperties extra under
 * "lmLinkProperties". That link's control parameters name a game invite for room 20001. A
 * MainActivity built afterwards must launch GameReadyPrivate carrying that room id, and the
 * server's request log must show a room search for it.
 */
package com.belvoria.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvoria.JobTest;
import com.belvoria.activity.GameReadyPrivate;
import com.belvoria.activity.MainActivity;
import com.belvoria.activity.UserZoneActivityTest;
import com.microquation.linkedme.android.util.LinkProperties;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A game-invite link, handed over by LinkedME, opens its room once the main screen is up. */
public class MiddleActivityTest extends JobTest {

    @Test
    public void aGameInviteLinkOpensItsRoom() throws Exception {
        UserZoneActivityTest.login("tok-bob");
        LinkProperties link = new LinkProperties("wechat", "https://lkme.cc/x", false)
                .addControlParameter("type", "gameinvite").addControlParameter("roomId", "20001");
        MiddleActivity middle = Robolectric.buildActivity(MiddleActivity.class,
                new Intent().putExtra("lmLinkProperties", link)).setup().get();
        // Checked right after setup: the link's activity must already be finishing, so it does not
        // stay on screen itself.
        assertTrue(middle.isFinishing());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array, because the lambda below cannot assign a local variable but can
        // fill a slot in one.
        final Intent[] room = new Intent[1];
        idleUntil(() -> {
            // Takes MainActivity's started intents one by one and keeps the first that carries a
            // roomId extra, skipping any others. It stops as soon as one is found or the queue is
            // empty, and the next idle pass picks up any later starts.
            for (Intent next; room[0] == null && (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (next.hasExtra("roomId")) room[0] = next;
            }
            return room[0] != null;
        });
        assertEquals(GameReadyPrivate.class.getName(), room[0].getComponent().getClassName());
        assertEquals("20001", room[0].getStringExtra("roomId"));
        // The whole request log is matched as one string. [^,]* keeps room=20001 inside the same
        // comma-separated entry as api/room/search.
        assertTrue(server.state().requests.toString().matches(".*api/room/search[^,]*room=20001.*"));
    }
}
