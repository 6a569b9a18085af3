/*
 * Robolectric tests of the push receiver and of login binding. One test broadcasts push messages
 * and checks which activity each starts, before and after an access token is stored. The other
 * signs in through the login screen and waits for the server to record this device's push client
 * id on the new user, then for it to be recorded a second time.
 */
package com.belvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belvoria.activity.EntryActivity;
import com.belvoria.activity.FriendsRequestActivity;
import com.belvoria.activity.LoginActivity;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.utils.SpUtil;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A Getui message opens its target; a friend request only for a signed-in user; a login binds this device to the user. */
public class PushDemoReceiverTest extends JobTest {

    /**
     * Sends the push broadcast to this app's package with action 10001 and a JSON payload of op
     * and opId, runs the main looper so the receiver handles it, and returns the activity it
     * started, or null if none.
     */
    private static Intent push(String op, String opId) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(PushManager.ACTION).setPackage(app.getPackageName()).putExtra("action", 10001)
                .putExtra("taskid", "t1").putExtra("messageid", "m1")
                .putExtra("payload", ("{\"op\":\"" + op + "\",\"opId\":\"" + opId + "\"}").getBytes()));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void opensTheTargetOfEachMessage() {
        Intent zone = push("userSpace", "10002");
        assertEquals(UserZoneActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals("10002", zone.getStringExtra("class_id"));
        // With no access token stored, a friend-request message starts nothing.
        assertNull(push("add_friend", ""));
        assertEquals(EntryActivity.class.getName(), push("news", "1").getComponent().getClassName());

        // Storing a token under access_token_key is all it takes for the same message to open the
        // friend requests screen.
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        assertEquals(FriendsRequestActivity.class.getName(), push("add_friend", "").getComponent().getClassName());
    }

    @Test
    public void eachBindAfterALoginCarriesTheUserAndThisDevice() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.login_tencent).performClick();
        // Delivers the result the login_tencent click waits for, carrying openid qq-open-1 and a
        // token, as the login screen's activity result.
        shadowOf(screen).callOnActivityResult(Constants.REQUEST_LOGIN, Activity.RESULT_OK, new Intent().putExtra(Tencent.KEY_RESPONSE,
                "{\"openid\":\"qq-open-1\",\"access_token\":\"qq-at\",\"expires_in\":\"7776000\"}"));
        String device = PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication());
        // Polls until the server has a user with that openId who also carries a pushClientId.
        idleUntil(() -> server.state().userBy("openId", "qq-open-1") != null && server.state().userBy("openId", "qq-open-1").has("pushClientId"));
        JsonObject user = server.state().userBy("openId", "qq-open-1");
        // The user object is the server's own, so removing the id here lets the next wait see only
        // a second, later bind.
        assertEquals(device, user.remove("pushClientId").getAsString());
        // and once more as the main screen opens
        idleUntil(() -> user.has("pushClientId"));
        assertEquals(device, user.get("pushClientId").getAsString());
    }
}
