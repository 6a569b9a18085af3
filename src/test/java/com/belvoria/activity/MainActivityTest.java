/*
 * Checks that game invitations pushed over the fake server's socket reach MainActivity as a
 * dialog, and that accepting one acts on it. startOnline stores a token and uid 10001 and starts
 * MainService. It waits for the server to see that uid online, then builds MainActivity.
 * acceptBobsInvitation seeds room 20005, pushes an invitation, clicks accept and returns the room
 * intent that was started. One test builds that intent into a GameReady screen to check that Alice
 * moves between rooms.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.service.MainService;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A friend's game invitation reaches MainActivity over the socket and is accepted. */
public class MainActivityTest extends JobTest {

    private MainActivity startOnline() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        idleUntil(() -> server.online().contains(10001L));
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until UserUtils reports uid 10001 before handing the activity back.
        idleUntil(() -> UserUtils.getUserId() == 10001L);
        return main;
    }

    /** Bob invites Alice to his table 20005; she accepts, and the room screen MainActivity opens for it is returned. */
    private Intent acceptBobsInvitation(MainActivity main) throws Exception {
        // Seeds room 20005, owned by 10002 with only him as a member, so the accepted invitation
        // has a room to join.
        server.state().rooms.put(20005L, JsonParser.parseString(
                "{\"roomId\":20005,\"gameType\":130,\"ownerId\":10002,\"members\":[10002]}").getAsJsonObject());
        // A type 19 push from 10002 to 10001. The body names the inviter, room 20005, game type
        // 130 and the invited uid.
        server.send(10001L, 19, 10002L, "{\"hasOwner\":true,\"pub\":true,\"nickname\":\"Bob\",\"uid\":10002,"
                + "\"roomId\":20005,\"type\":130,\"invited\":10001}");
        // The dialog is identified by containing a view with id torechtarge. That same view is the
        // accept button clicked below.
        idleUntil(() -> shown(R.id.torechtarge) != null);
        Dialog invitation = shown(R.id.torechtarge);
        assertEquals("Bob", ((TextView) invitation.findViewById(R.id.usename)).getText().toString());
        Thread.sleep(300); // the dialog's timer task sets its listeners on its own thread
        invitation.findViewById(R.id.torechtarge).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent room = shadowOf(main).getNextStartedActivity();
        // The check uses startsWith, so any class whose name begins with GameReady's full name
        // passes.
        assertTrue(room.getComponent().getClassName().startsWith(GameReady.class.getName()));
        // The room id arrives as a String extra.
        assertEquals("20005", room.getStringExtra("roomId"));
        return room;
    }

    @Test
    public void invitationInTheHallOpensTheInvitingRoom() throws Exception {
        acceptBobsInvitation(startOnline());
    }

    @Test
    public void acceptingFromAWaitingRoomLeavesThatRoom() throws Exception {
        final MainActivity main = startOnline();
        // Alice waits in a public room when Bob's invitation to his table comes in.
        Robolectric.buildActivity(GameReady.class, new Intent().putExtra("roomId", "20002")).setup();
        idleUntil(() -> members(20002L).contains("10001"));
        // Building the returned intent into a second GameReady must move her out of 20002 and into
        // 20005.
        Robolectric.buildActivity(GameReady.class, acceptBobsInvitation(main)).setup();
        idleUntil(() -> !members(20002L).contains("10001"));
        assertTrue(members(20005L).contains("10001"));
    }

    /**
     * Returns the room's members array as JSON text. Callers test membership with a substring
     * check.
     */
    private String members(long room) {
        return server.state().rooms.get(room).get("members").toString();
    }

    @Test
    public void playAgainInvitationIsAgreedWithItsActivity() throws Exception {
        startOnline();
        // A type 21 push carrying a play-again invite with activity id 777. Accepting it must send
        // agreeCP with that id.
        server.send(10001L, 21, 10002L, "{\"type\":\"invite\",\"gameType\":141,\"uid\":10002,\"activityId\":777}");
        // Before clicking, the wait also requires the dialog's name field to read Bob.
        idleUntil(() -> shown(R.id.torechtarge) != null
                && "Bob".contentEquals(((TextView) shown(R.id.torechtarge).findViewById(R.id.usename)).getText()));
        shown(R.id.torechtarge).findViewById(R.id.torechtarge).performClick();
        idleUntil(() -> server.state().requests.toString().contains("api/activity/agreeCP?activityId=777"));
    }
}
