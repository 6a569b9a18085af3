package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.LoginUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 51: a user zone, another's and mine. */
public class UserZoneActivityTest extends JobTest {

    public static void login(String token) throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", token).commit();
        RemoteApi.refreshUserInfo(RuntimeEnvironment.getApplication(), token);
        idleUntil(LoginUtils::isAlreadyLogin);
    }

    @Test
    public void showsAnotherUsersProfileAndEntersTheirRoom() throws Exception {
        server.state().rooms.get(20001L).addProperty("gameType", 130);
        login("tok-bob");
        final UserZoneActivity zone = Robolectric.buildActivity(UserZoneActivity.class,
                new Intent().putExtra("class_id", "10001")).setup().get();
        idleUntil(() -> texts(zone).contains("Alice") && texts(zone).contains("20001"));
        assertTrue(server.state().requests.toString().contains("user/relationship/cur?ver=3.25&rid=10001"));
        zone.findViewById(R.id.user_item_fangjian).performClick();
        idleUntil(() -> shadowOf(zone).peekNextStartedActivity() != null);
        Intent room = shadowOf(zone).getNextStartedActivity();
        assertEquals(GameReadyPrivateRoom.class.getName(), room.getComponent().getClassName());
        assertEquals("20001", room.getStringExtra("roomId"));
    }
}
