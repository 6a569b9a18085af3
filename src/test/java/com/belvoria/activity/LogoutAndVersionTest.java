/*
 * Drives MainActivity under Robolectric against the JobTest fake server to cover forced logout,
 * logout from the settings list and the version check. Each test goes through aliceAtMain first,
 * which stores a token, caches the user info, starts MainService and builds MainActivity. The
 * controller is kept in a field so the @After hook can destroy it after every test. The logout
 * tests wait for MainActivity to finish, then inspect the next started activity and the emptied
 * storage. The version tests edit the server's canned sys/version answer before the activity
 * starts, then find the update dialog by walking dialog view trees for its button text.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvoria.JobTest;
import com.belvoria.lib.model.ChatUserInfo;
import com.belvoria.lib.service.MainService;
import com.belvoria.lib.storage.FriendDao;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logout and version check as MainActivity runs them: forced logout, the back key, the version check. */
public class LogoutAndVersionTest extends JobTest {

    /**
     * The order of steps matters. The token goes into preferences before refreshUserInfo uses it.
     * The wait for the UserInfo cache entry comes before the service and the activity start, so
     * the user info is cached before MainActivity is built. startCommand(0, 1) passes flags 0 and
     * start id 1.
     */
    private MainActivity aliceAtMain() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        RemoteApi.refreshUserInfo(RuntimeEnvironment.getApplication(), "tok-alice");
        idleUntil(() -> CacheUtils.getObjectCache().contains("UserInfo"));
        Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /**
     * Only aliceAtMain sets this. It stays null in a test that never calls it, which is why
     * destroyMain checks for null.
     */
    private ActivityController<MainActivity> main;

    /** its fragments stay registered with the app's dispatcher until it is destroyed */
    @After
    public void destroyMain() {
        if (main != null) main.destroy();
    }

    /** The server's code-3 push logs the user out, wipes local data and restarts at EntryActivity. */
    @Test
    public void forcedLogoutPushWipesTheUserAndRestartsAtEntry() throws Exception {
        MainActivity main = aliceAtMain();
        // Waits until the fake server lists uid 10001 as online, so the push sent below has a
        // socket to travel on.
        idleUntil(() -> server.online().contains(10001L));
        // Stores a friend row for uid 10002, so the later check that the friend table is empty
        // proves the logout wiped it.
        new FriendDao(main).insert(new ChatUserInfo("", "Bob", 1, 10002, 0));
        // A single back press only raises the toast checked next. The finish that the test waits
        // for later has to come from the push.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());

        // A type 3 message to uid 10001 with an empty JSON body acts as the forced-logout push.
        server.send(10001, 3, "{}");
        idleUntil(main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), next.getComponent().getClassName());
        // The flags are masked because other flags may be set alongside CLEAR_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The token, the cached user info and the friend rows must all be gone.
        assertNull(SpUtil.getPreferences().getString("access_token_key", null));
        assertFalse(CacheUtils.getObjectCache().contains("UserInfo"));
        assertTrue(new FriendDao(main).findAll().isEmpty());
    }

    @Test
    public void logOutFromSettingsTakesTheSameWay() throws Exception {
        MainActivity main = aliceAtMain();
        // SettingActivity is built while MainActivity is still alive, so the logout chosen there
        // has to reach MainActivity and finish it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings list is the first child of the content frame. Item 2 is the row this test
        // expects to log out.
        ListView items = (ListView) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(items).performItemClick(2);
        idleUntil(main::isFinishing);
        assertEquals(EntryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(SpUtil.getPreferences().getString("access_token_key", null));
    }

    /** A version answer other than status 1 shows the update dialog; a forced one downloads and hands the package to the installer. */
    @Test
    public void newVersionShowsTheUpdateDialogAndDownloads() throws Exception {
        // Edits the data object of the server's sys/version answer in place, before aliceAtMain
        // runs, so the check made while MainActivity starts sees status 2.
        JsonObject version = server.state().api.get("sys/version").getAsJsonObject("data");
        version.addProperty("status", 2);
        version.addProperty("title", "Version 3.26");
        // The download URL points at the fake server's host, read from a system property. The
        // bytes are registered on the next line under img/app.apk.
        version.addProperty("url", System.getProperty("belvoria.api.host") + "/img/app.apk");
        server.state().images.put("img/app.apk", "PK-update".getBytes());
        MainActivity main = aliceAtMain();
        idleUntil(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertTrue(find(dialog.getWindow().getDecorView(), "Version 3.26") != null);
        assertTrue(server.state().requests.toString().contains("sys/version?"));
        // The version request must carry the channel parameter cch=100001.
        assertTrue(server.state().requests.toString().contains("cch=100001"));
        // The dialog for a forced update cannot be cancelled.
        assertFalse(shadowOf(dialog).isCancelable());
        find(dialog.getWindow().getDecorView(), "立即更新").performClick();
        assertEquals("请勿退出 APP正在下载", ShadowToast.getTextOfLatestToast());
        // First waits for the download request, then for the install intent that follows it.
        idleUntil(() -> server.state().requests.contains("GET img/app.apk"));
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The package is offered through a content URI with read permission granted. Reading it
        // back must yield exactly the bytes the server holds.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("PK-update", new String(main.getContentResolver().openInputStream(install.getData()).readAllBytes()));
    }

    @Test
    public void upToDateVersionShowsNoDialog() throws Exception {
        // Status 1 means up to date.
        server.state().api.get("sys/version").getAsJsonObject("data").addProperty("status", 1);
        aliceAtMain();
        idleUntil(() -> server.state().requests.toString().contains("sys/version?"));
        // After the request is seen, the sleep gives the background answer time to arrive, and
        // idling the main looper runs any posted callbacks. A dialog that was going to appear is
        // therefore shown before the null check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(updateDialog());
    }

    /**
     * Returns the first shown dialog whose view tree holds the update button's text, or null if
     * there is none. Robolectric's list of shown dialogs can include unrelated ones.
     */
    private static Dialog updateDialog() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (find(shown.getWindow().getDecorView(), "立即更新") != null) return shown;
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose text equals the given string. Buttons are TextViews,
     * so they match too. contentEquals compares against any CharSequence, including styled text.
     * The loop condition rechecks instanceof ViewGroup, so a leaf view skips the loop. Returns the
     * first match in child order, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
