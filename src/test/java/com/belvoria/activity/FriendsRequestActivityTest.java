package com.belvoria.activity;

import static org.junit.Assert.assertTrue;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.service.MainService;
import com.belvoria.lib.storage.FriendDao;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** Job 34: a friend request pushed over the socket (code 14) is listed and accepted. */
public class FriendsRequestActivityTest extends JobTest {

    @Test
    public void requestFromTheSocketIsListedAndAccepted() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        idleUntil(() -> server.online().contains(10001L));
        server.state().friendRequests.computeIfAbsent(10001L, k -> new java.util.HashSet<>()).add(10003L);
        server.send(10001L, 14, "{\"rid\":\"10003\",\"status\":0}");
        FriendDao requestsDb = new FriendDao(RuntimeEnvironment.getApplication());
        idleUntil(() -> !requestsDb.findAll().isEmpty());
        idleUntil(() -> server.state().packets.toString().contains("\"st\":14"));

        FriendsRequestActivity requests = Robolectric.buildActivity(FriendsRequestActivity.class).setup().get();
        idleUntil(() -> texts(requests).contains("Carol"));
        requests.findViewById(R.id.agree).performClick();
        idleUntil(() -> server.state().areFriends(10001L, 10003L));
        assertTrue(server.state().requests.toString().contains("status=1"));
    }
}
