/*
 * Checks MessageSettingAcitivity against the notifi object stored on user 10001 in the fake
 * server. The st and et values are whole hours, so 8 and 22 show as 08:00 and 22:00. Toggling
 * do-not-disturb, or confirming the time picker, sends the settings back through user/setNotifi.
 * One test reaches the screen through the first row of SettingActivity's list; the others build it
 * directly through openWithQuietHoursOn.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Notification settings (from the settings list) read from and written to the server. */
public class MessageSettingAcitivityTest extends JobTest {

    @Test
    public void showsStoredHoursAndSavesDoNotDisturb() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        com.google.gson.JsonObject notifi = new com.google.gson.JsonObject();
        notifi.addProperty("message", true);
        notifi.addProperty("disturb", false);
        notifi.addProperty("st", 8);
        notifi.addProperty("et", 22);
        // Replaces the notifi member of the server's user record, which the screen reads when it
        // starts.
        server.state().users.get(10001L).add("notifi", notifi);
        SettingActivity menu = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView rows = (ListView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        // Row 0 of the settings list opens the notification settings. The started intent is then
        // built, so the real screen runs.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        MessageSettingAcitivity settings = Robolectric.buildActivity(MessageSettingAcitivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        idleUntil(() -> texts(settings).contains("08:00"));
        assertTrue(texts(settings).contains("22:00"));

        // Do-not-disturb starts false. One click must store true while st stays 8.
        settings.findViewById(R.id.tb_message_mdr).performClick();
        idleUntil(() -> server.state().users.get(10001L).get("notifi").toString().contains("\"disturb\":true"));
        assertTrue(server.state().users.get(10001L).get("notifi").toString().contains("\"st\":8"));
    }

    @Test
    public void confirmingThePickerUnmovedKeepsTheSavedHours() throws Exception {
        MessageSettingAcitivity settings = openWithQuietHoursOn();
        // Opens the time picker and confirms it without moving it. The saved hours must remain st
        // 8 and et 22, in that key order in the JSON.
        settings.findViewById(R.id.lin_time).performClick();
        settings.findViewById(R.id.tv_queren).performClick();
        // Waits for the setNotifi request and for requestsDone, so the assertion reads the final
        // saved state.
        idleUntil(() -> server.state().requests.toString().contains("user/setNotifi") && requestsDone());
        assertTrue(server.state().users.get(10001L).get("notifi").toString().contains("\"st\":8,\"et\":22"));
    }

    @Test
    public void showsDoNotDisturbOnWhenTheServerHasItOn() throws Exception {
        MessageSettingAcitivity settings = openWithQuietHoursOn();
        assertTrue(((ToggleButton) settings.findViewById(R.id.tb_message_mdr)).isChecked());
    }

    /** Alice's saved settings: messages on, do not disturb on from 8:00 to 22:00. */
    private MessageSettingAcitivity openWithQuietHoursOn() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        com.google.gson.JsonObject notifi = new com.google.gson.JsonObject();
        notifi.addProperty("message", true);
        notifi.addProperty("disturb", true);
        notifi.addProperty("st", 8);
        notifi.addProperty("et", 22);
        server.state().users.get(10001L).add("notifi", notifi);
        MessageSettingAcitivity settings = Robolectric.buildActivity(MessageSettingAcitivity.class).setup().get();
        idleUntil(() -> texts(settings).contains("08:00"));
        return settings;
    }
}
