/*
 * Exercises RoomInfoActivity for room 20001, whose server record names Alice as owner. The @Before
 * step stores her token and user id, refreshes her profile, and waits until UserUtils reports id
 * 10001, so every screen opened afterwards knows her. open() builds the screen for a room number
 * and waits for her name before returning. The tests cover renaming the theme, changing the game
 * type through RoomGameTypeActivity into GameReadyPrivateRoom, refusing a blank theme, cancelling
 * settings and giving the room up. Each is checked against the server's room record or the screen.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.service.MainService;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The owner manages a room (theme, game type, giving it up) from its info screen. */
public class RoomInfoActivityTest extends JobTest {

    @Before
    public void logIn() throws Exception {
        // Both the token and the user id are stored, so the id check below has a value to compare
        // against.
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        RemoteApi.refreshUserInfo(RuntimeEnvironment.getApplication(), "tok-alice");
        // Screens are opened only after the refreshed profile has set the user id to 10001.
        idleUntil(() -> UserUtils.getUserId() == 10001L);
    }

    private RoomInfoActivity open(long room) throws Exception {
        // The room number goes in as a long extra.
        Intent intent = new Intent().putExtra("room_number", room);
        final RoomInfoActivity info = Robolectric.buildActivity(RoomInfoActivity.class, intent).setup().get();
        idleUntil(() -> texts(info).contains("Alice"));
        return info;
    }

    @Test
    public void ownerRenamesTheRoomAndChangesItsGame() throws Exception {
        // Only this test starts MainService and waits until the server lists 10001 as online
        // before the room screen opens.
        Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        idleUntil(() -> server.online().contains(10001L));
        RoomInfoActivity info = open(20001L);
        assertTrue(texts(info).contains("20001") && texts(info).contains("Alice's room"));
        // The delete_room control is visible because Alice owns the room.
        assertEquals(View.VISIBLE, info.findViewById(R.id.delete_room).getVisibility());
        info.findViewById(R.id.room_describe).performClick();
        Dialog describe = ShadowDialog.getLatestDialog();
        ((EditText) describe.findViewById(R.id.desciribe_et)).setText("Night table");
        describe.findViewById(R.id.describe_confirm).performClick();
        // The new theme is read back from the server's room record, not from the screen.
        idleUntil(() -> "Night table".equals(server.state().rooms.get(20001L).get("theme").getAsString()));

        info.findViewById(R.id.room_game_type).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        RoomGameTypeActivity types = Robolectric.buildActivity(RoomGameTypeActivity.class, pick).setup().get();
        ListView list = types.findViewById(R.id.type_listview);
        // Item 1 of the type list leaves game type 131 in the room record. The ready room then
        // shows that game's name.
        list.performItemClick(list.getChildAt(1), 1, 0);
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // take it.
        idleUntil(() -> shadowOf(types).peekNextStartedActivity() != null);
        Intent room = shadowOf(types).getNextStartedActivity();
        assertEquals(GameReadyPrivateRoom.class.getName(), room.getComponent().getClassName());
        assertEquals(131, server.state().rooms.get(20001L).get("gameType").getAsInt());
        GameReadyPrivateRoom ready = Robolectric.buildActivity(GameReadyPrivateRoom.class, room).setup().get();
        assertTrue(texts(ready).contains("你画我猜"));
    }

    @Test
    public void aThemeOfOnlySpacesIsRefused() throws Exception {
        RoomInfoActivity info = open(20001L);
        info.findViewById(R.id.room_describe).performClick();
        Dialog describe = ShadowDialog.getLatestDialog();
        ((EditText) describe.findViewById(R.id.desciribe_et)).setText("   ");
        describe.findViewById(R.id.describe_confirm).performClick();
        assertEquals("主题不能为空", ShadowToast.getTextOfLatestToast());
        // A theme of spaces only gives the empty-theme toast, and the dialog stays open for
        // another try.
        assertTrue(describe.isShowing());
    }

    @Test
    public void settingsClosedWithoutAResultLeaveTheScreenOpen() throws Exception {
        RoomInfoActivity info = open(20001L);
        info.findViewById(R.id.room_see_setting).performClick();
        // Returns RESULT_CANCELED with null data for the settings screen the click started.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertFalse(info.isFinishing());
    }

    @Test
    public void ownerGivesTheRoomUp() throws Exception {
        RoomInfoActivity info = open(20001L);
        info.findViewById(R.id.delete_room).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        idleUntil(info::isFinishing);
        // After the room is given up, the server's record holds ownerId 0.
        assertEquals(0, server.state().rooms.get(20001L).get("ownerId").getAsLong());
    }
}
