/*
 * Covers UserZoneActivity against the fake server. login clears stored user data, stores a token,
 * refreshes the user info and waits until the app counts as logged in; UserSpaceInterActivityTest
 * uses it too. The tests view Alice's zone as Bob and enter her room, and block Bob from Alice's
 * side. They also check the rename coin charge for Bob, who lacks coins, and Alice, who pays, and
 * that tapping the guardian leaves the flower button aimed at the viewed user.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.LoginUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Another user's zone: profile, entering their room, blocking them. */
public class UserZoneActivityTest extends JobTest {

    public static void login(String token) throws Exception {
        // Clearing first stops data from an earlier login in the same test from making
        // isAlreadyLogin true at once.
        UserUtils.clearUserData();
        SpUtil.getPreferences().edit().putString("access_token_key", token).commit();
        RemoteApi.refreshUserInfo(RuntimeEnvironment.getApplication(), token);
        idleUntil(LoginUtils::isAlreadyLogin);
    }

    @Test
    public void showsAnotherUsersProfileAndEntersTheirRoom() throws Exception {
        // The room's gameType is set before the zone loads it, and the test expects this value to
        // send the room entry to GameReadyPrivateRoom.
        server.state().rooms.get(20001L).addProperty("gameType", 130);
        login("tok-bob");
        final UserZoneActivity zone = Robolectric.buildActivity(UserZoneActivity.class,
                new Intent().putExtra("class_id", "10001")).setup().get();
        idleUntil(() -> texts(zone).contains("Alice") && texts(zone).contains("20001"));
        // The zone must ask for the viewer's relationship to user 10001 with these exact query
        // parameters.
        assertTrue(server.state().requests.toString().contains("user/relationship/cur?ver=3.25&rid=10001"));
        zone.findViewById(R.id.user_item_fangjian).performClick();
        idleUntil(() -> shadowOf(zone).peekNextStartedActivity() != null);
        Intent room = shadowOf(zone).getNextStartedActivity();
        assertEquals(GameReadyPrivateRoom.class.getName(), room.getComponent().getClassName());
        GameReadyPrivateRoom ready = Robolectric.buildActivity(GameReadyPrivateRoom.class, room).setup().get();
        assertTrue(texts(ready).contains("房间20001"));
    }

    @Test
    public void blocksAFriendFromTheirZone() throws Exception {
        login("tok-alice");
        final UserZoneActivity zone = Robolectric.buildActivity(UserZoneActivity.class,
                new Intent().putExtra("class_id", "10002")).setup().get();
        idleUntil(() -> texts(zone).contains("Bob") && server.state().requests.toString().contains("relationship/cur"));
        // Drains the main looper so the relationship answer is applied before the report menu
        // opens.
        shadowOf(Looper.getMainLooper()).idle();
        zone.findViewById(R.id.user_jubao).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_pull_black).performClick();
        idleUntil(() -> "好友拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.state().areFriends(10001L, 10002L));
    }

    @Test
    public void renamingCostsTheQuotedCoins() throws Exception {
        server.state().users.get(10002L).addProperty("coin", 50);
        // Bob goes first with 50 coins, under the 100 the dialog quotes, and is refused. Alice
        // then pays 100, and her balance reaching 900 shows she started at 1000.
        for (String token : new String[]{"tok-bob", "tok-alice"}) {
            login(token);
            // Each user opens their own zone, because renaming is offered there.
            String me = token.equals("tok-bob") ? "10002" : "10001";
            final UserZoneActivity zone = Robolectric.buildActivity(UserZoneActivity.class,
                    new Intent().putExtra("class_id", me)).setup().get();
            idleUntil(() -> server.state().requests.toString().contains("userSpaceRoom?uid=" + me));
            zone.findViewById(R.id.user_item_nicheng).performClick();
            idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("修改昵称需要100金币", shadowOf(ask).getMessage().toString());
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            if (token.equals("tok-bob")) {
                idleUntil(() -> "not enough coins".equals(ShadowToast.getTextOfLatestToast()));
                // Bob's dialog must be closed. Otherwise the wait in Alice's turn would pass on
                // that still-showing dialog and click it again.
                ask.dismiss();
            }
        }
        idleUntil(() -> server.state().users.get(10001L).get("coin").getAsInt() == 900);
        // Bob's refused rename leaves his nickname unchanged.
        assertEquals("Bob", server.state().users.get(10002L).get("nickname").getAsString());
    }

    @Test
    public void tappingOneselfAsTheGuardianKeepsTheViewedUser() throws Exception {
        // Makes Alice (10001) Bob's guardian, with a count of 1, so his zone shows her as
        // guardian.
        server.state().users.get(10002L).addProperty("guard", 10001L);
        server.state().users.get(10002L).addProperty("guardCnt", 1);
        login("tok-alice");
        final UserZoneActivity zone = Robolectric.buildActivity(UserZoneActivity.class,
                new Intent().putExtra("class_id", "10002")).setup().get();
        // The guardian image gets its listener only after the server answer, so the wait polls for
        // it.
        idleUntil(() -> zone.findViewById(R.id.image_shouhu).hasOnClickListeners());
        zone.findViewById(R.id.image_shouhu).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        // Empties the queue of started intents, including any from the guardian tap, so the next
        // read belongs to the flower button.
        while (shadowOf(zone).getNextStartedActivity() != null) { }
        zone.findViewById(R.id.user_into_flower).performClick();
        // Tapping the guardian must not switch the zone's user, so the flower screen still gets
        // 10002.
        assertEquals("10002", shadowOf(zone).getNextStartedActivity().getStringExtra("user_id"));
    }
}
