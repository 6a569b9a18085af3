package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A friend's invitation to a CP mini game reaches Alice, who accepts it and is matched into the game. */
public class CpInviteTest extends GameSocketTest {

    private MainActivity main;

    /** Bob's app invites Alice to minesweeper (as its chat menu and friend list do); Alice sees the invitation. */
    private long invitedByBob() throws Exception {
        loginOnSocket(0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        long activityId = ApiRequests.inviteCp("tok-bob", 145, 10001L).execute().getData().getActivityId();
        idleUntil(() -> shown(R.id.usename) != null && "Bob".contentEquals(((TextView) shown(R.id.usename).findViewById(R.id.usename)).getText()));
        assertEquals("扫雷", ((TextView) shown(R.id.usename).findViewById(R.id.gametype)).getText().toString());
        return activityId;
    }

    @Test
    public void acceptedInvitationOpensTheGameForTheMatchedRoom() throws Exception {
        long activityId = invitedByBob();
        Dialog dialog = shown(R.id.usename);
        dialog.findViewById(R.id.torechtarge).performClick();
        assertFalse(dialog.isShowing());
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(server.state().requests.toString().matches("(?s).*agreeCP\\?activityId=" + activityId + "&.*token=tok-alice.*"));
        String roomId = next(main, ClearanceGameActivity.class).getIntent().getStringExtra("roomId");
        assertEquals(145, server.state().rooms.get(Long.parseLong(roomId)).get("gameType").getAsInt());
    }
}
