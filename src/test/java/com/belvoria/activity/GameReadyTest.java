/*
 * Robolectric tests of the `GameReady` waiting room for room 20002. Most tests follow the same
 * order: store a token and user id, refresh the profile, then, where the socket is needed, start
 * `MainService` and wait until the server lists the user online. Only then is the room opened,
 * because its entry packet (shId 1) goes out over that socket. One test opens the room with no
 * profile cached, to check that the room title still shows.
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
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The coin rule: the server's low-gold prompt in a waiting room leads to the recharge screen. */
public class GameReadyTest extends JobTest {

    @Test
    public void lowGoldPromptLeavesTheRoomForRecharge() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-bob").putLong("user_id", 10002L).commit();
        RemoteApi.refreshUserInfo(RuntimeEnvironment.getApplication(), "tok-bob");
        // `startCommand(0, 1)` runs the service's start path as a system start would, which is
        // what connects the socket.
        Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        idleUntil(() -> UserUtils.getUserId() == 10002L && server.online().contains(10002L));
        final GameReady ready = Robolectric.buildActivity(GameReady.class, new Intent().putExtra("roomId", "20002")).setup().get();
        // The room id is a String extra, but the entry packet carries it as the number 20002.
        idleUntil(() -> server.state().packets.toString().contains("\"shId\":1,\"roomId\":20002"));
        // Packet type 18 with `code` 1 makes the room show its low-gold dialog, with the `body` as
        // the message.
        server.send(10002L, 18, "{\"code\":1,\"title\":\"金币不足\",\"body\":\"至少需要100金币\"}");
        // Other dialogs can be the latest while the room opens, so the wait ends only once the
        // latest dialog holds `bodytext`.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bodytext) != null);
        Dialog lack = ShadowDialog.getLatestDialog();
        assertEquals("至少需要100金币", ((TextView) lack.findViewById(R.id.bodytext)).getText().toString());
        // The recharge button starts `RechargeActivity` and finishes the room. Finishing it is
        // what sends the leave packet (shId 2) that the last wait checks.
        lack.findViewById(R.id.torechtarge).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(ready).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ready.isFinishing());
        idleUntil(() -> server.state().packets.toString().contains("\"shId\":2,\"roomId\":20002"));
    }

    @Test
    public void roomOpensBeforeMyProfileIsCached() throws Exception {
        // No profile refresh is done here, so the room is built before any user info is cached,
        // with only the token and game type in preferences.
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putInt("game_typeid", 130).commit();
        GameReady ready = Robolectric.buildActivity(GameReady.class, new Intent().putExtra("roomId", "20002")).setup().get();
        assertTrue(texts(ready).contains("房间20002"));
    }

    @Test
    public void chatLineOfASenderNotSeatedIsShown() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-bob").putLong("user_id", 10002L).commit();
        RemoteApi.refreshUserInfo(RuntimeEnvironment.getApplication(), "tok-bob");
        Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        idleUntil(() -> UserUtils.getUserId() == 10002L && server.online().contains(10002L));
        final GameReady ready = Robolectric.buildActivity(GameReady.class, new Intent().putExtra("roomId", "20002")).setup().get();
        // The greeting line must appear first, so the chat packet below is not handled before the
        // room's chat list is ready.
        idleUntil(() -> texts(ready).contains("大家好"));
        // Uid 10009 holds no seat in room 20002, yet its text line must still be shown.
        server.send(10002L, 100, "{\"code\":0,\"shId\":4,\"roomId\":20002,\"uid\":10009,\"fmt\":\"txt\",\"msg\":\"hi\"}");
        // The shown text has the message followed by a newline, so the check is for "hi\n".
        idleUntil(() -> texts(ready).contains("hi\n"));
    }

    @Test
    public void roomIsAnnouncedOnTheWorldChannel() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        RemoteApi.refreshUserInfo(RuntimeEnvironment.getApplication(), "tok-alice");
        idleUntil(() -> UserUtils.getUserId() == 10001L);
        SpUtil.getPreferences().edit().putInt("game_typeid", 130).commit();
        GameReady ready = Robolectric.buildActivity(GameReady.class, new Intent().putExtra("roomId", "20002")).setup().get();
        ready.findViewById(R.id.invitationfrie).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_to_world).performClick();
        // The share path goes through two dialogs: a choice of target, then a confirmation. Only
        // the confirmation posts the room to the world channel.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_game_ready_share_to_world_sure).performClick();
        idleUntil(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state().chat.toString().contains("\"roomId\":20002"));
    }
}
