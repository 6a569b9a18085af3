/*
 * Both tests sign in as user 10001, set up MainActivity and wait until the IM core is available.
 * They then open the invitation screen with type 130 and room 20002 as string extras. The
 * task_everyday view is clicked to show the friends tab, and rows are ticked through their
 * checkbox. The first test submits with the ready button and checks the invite request. The second
 * rebuilds the activity first and checks that a second tick stays checked.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.IMLoginInfoUtils;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Inviting friends into my room from the waiting room's invitation screen. */
public class FriendsInvitationActivityTest extends JobTest {

    @Test
    public void pickedFriendIsInvitedIntoTheRoom() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        // The app comes here from a waiting room, after MainActivity has signed in to the chat kit.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The invitation screen is only built once getIMCore returns non-null.
        idleUntil(() -> IMLoginInfoUtils.getIMCore() != null);
        Intent intent = new Intent().putExtra("type", "130").putExtra("roomId", "20002");
        final FriendsInvitationActivity invite = Robolectric.buildActivity(FriendsInvitationActivity.class, intent).setup().get();
        invite.findViewById(R.id.task_everyday).performClick();
        idleUntil(() -> texts(invite).contains("Bob"));
        ListView friends = invite.findViewById(R.id.invitationfriends_recycler);
        // Clicks the checkbox inside the row, not the row itself; the first row holds the friend
        // whose uid 10002 the request must carry.
        friends.getChildAt(0).findViewById(R.id.recycler_inviation_chackbox).performClick();
        invite.findViewById(R.id.readybutton).performClick();
        idleUntil(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(invite.isFinishing());
        String asked = server.state().requests.toString();
        // The request log is passed as the assertion message, so a failure shows what was actually
        // sent; all three parts must appear.
        assertTrue(asked, asked.contains("api/room/invite?") && asked.contains("uids=10002") && asked.contains("roomId=20002"));
    }

    @Test
    @Config(qualifiers = "h2000dp") // both friends' rows on screen
    public void friendsTabComesBackForTheSameRoomAfterARotation() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        // A second friend, 10003, is added so there are two rows to tick.
        server.state().befriend(10001L, 10003L);
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> IMLoginInfoUtils.getIMCore() != null);
        Intent intent = new Intent().putExtra("type", "130").putExtra("roomId", "20002");
        // recreate() destroys and rebuilds the activity with the same intent after setup, as on a
        // rotation; get() then returns the new instance, so every lookup below reads the recreated
        // screen.
        final FriendsInvitationActivity invite = Robolectric.buildActivity(FriendsInvitationActivity.class, intent).setup().recreate().get();
        invite.findViewById(R.id.task_everyday).performClick();
        idleUntil(() -> texts(invite).contains("Bob") && texts(invite).contains("Carol"));
        ListView friends = invite.findViewById(R.id.invitationfriends_recycler);
        friends.getChildAt(0).findViewById(R.id.recycler_inviation_chackbox).performClick();
        friends.getChildAt(1).findViewById(R.id.recycler_inviation_chackbox).performClick();
        // a room takes more than one friend; only an invite without a room stops at one
        assertTrue(((CheckBox) friends.getChildAt(1).findViewById(R.id.recycler_inviation_chackbox)).isChecked());
    }
}
