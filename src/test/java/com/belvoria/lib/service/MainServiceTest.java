/*
 * Stores tok-alice as the access token, subscribes the test to the default EventBus, and starts
 * MainService. Once the server shows user 10001 online, the server sends that user message type 3.
 * The test then waits for the EventBusData code 110, which must also be the last code received.
 */
package com.belvoria.lib.service;

import static org.junit.Assert.assertEquals;

import com.belvoria.JobTest;
import com.belvoria.lib.model.EventBusData;
import com.belvoria.lib.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The game socket: MainService connects where the API says, logs in with the stored token, and obeys a forced logout. */
public class MainServiceTest extends JobTest {

    /**
     * Filled by onEvent with each posted code, in order, and read through idleUntil and the final
     * assertion.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBusData data) {
        events.add(data.getCode());
    }

    @Test
    public void logsInOverTheSocketAndPostsAForcedLogout() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        EventBus.getDefault().register(this);
        try {
            Robolectric.buildService(MainService.class).create().startCommand(0, 1);
            // The test expects tok-alice to log in over the socket as user 10001. That user
            // showing as online is the sign that the login is done.
            idleUntil(() -> server.online().contains(10001L));
            server.send(10001L, 3, "{}");
            idleUntil(() -> events.contains(110));
        } finally {
            // Unregistered in finally, so a failed wait does not leave this test subscribed to the
            // shared default bus.
            EventBus.getDefault().unregister(this);
        }
        assertEquals(Integer.valueOf(110), events.get(events.size() - 1));
    }
}
