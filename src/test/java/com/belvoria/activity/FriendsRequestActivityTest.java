/*
 * The first test runs the real MainService against the fake server. Once 10001 is online, a
 * pending request from 10003 is recorded on the server and a type 14 frame is pushed. That request
 * must reach the local FriendDao table before the request screen is opened and the request
 * accepted. The second test drives the RecyclerFriendsRequestMessage adapter directly, binding one
 * view holder twice to check that rebinding leaves both buttons shown.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.adapter.RecyclerFriendsRequestMessage;
import com.belvoria.lib.model.ChatUserInfo;
import com.belvoria.lib.service.MainService;
import com.belvoria.lib.storage.FriendDao;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** A friend request pushed over the socket (code 14) is listed and accepted. */
public class FriendsRequestActivityTest extends JobTest {

    @Test
    public void requestFromTheSocketIsListedAndAccepted() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        // The test opens no socket itself, so the online wait below depends on the service being
        // created and given a start command here.
        Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        idleUntil(() -> server.online().contains(10001L));
        // computeIfAbsent creates the pending set for 10001 on first use, then 10003 is added to
        // it.
        server.state().friendRequests.computeIfAbsent(10001L, k -> new java.util.HashSet<>()).add(10003L);
        server.send(10001L, 14, "{\"rid\":\"10003\",\"status\":0}");
        FriendDao requestsDb = new FriendDao(RuntimeEnvironment.getApplication());
        idleUntil(() -> !requestsDb.findAll().isEmpty());
        // Checks that a packet containing st 14 was recorded, after the database row already
        // exists.
        idleUntil(() -> server.state().packets.toString().contains("\"st\":14"));

        FriendsRequestActivity requests = Robolectric.buildActivity(FriendsRequestActivity.class).setup().get();
        idleUntil(() -> texts(requests).contains("Carol"));
        requests.findViewById(R.id.agree).performClick();
        idleUntil(() -> server.state().areFriends(10001L, 10003L));
        assertTrue(server.state().requests.toString().contains("status=1"));
    }

    @Test
    public void pendingRequestInARowThatShowedARefusedOneCanBeAnswered() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        FriendsRequestActivity requests = Robolectric.buildActivity(FriendsRequestActivity.class).setup().get();
        RecyclerFriendsRequestMessage adapter = new RecyclerFriendsRequestMessage(requests, java.util.Arrays.asList(
                new ChatUserInfo("", "Carol", 1, 10003, 3), new ChatUserInfo("", "Dave", 1, 10004, 1)));
        // A bare FrameLayout is enough as the parent; one holder is reused for both positions, the
        // way a RecyclerView recycles a row.
        android.support.v7.widget.RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(requests), 0);
        adapter.onBindViewHolder(row, 0);
        // Position 1 is bound into the holder that just showed position 0, whose last ChatUserInfo
        // argument differs (3 then 1); both buttons must be visible afterwards.
        adapter.onBindViewHolder(row, 1);
        assertEquals(android.view.View.VISIBLE, row.itemView.findViewById(R.id.agree).getVisibility());
        assertEquals(android.view.View.VISIBLE, row.itemView.findViewById(R.id.refuse).getVisibility());
    }
}
