/*
 * Robolectric tests of the werewolf lobby, opened with `_id` 150 after Alice's profile is cached.
 * `openLobby()` waits until the lobby shows a recommended player and a win rate, and `roomOf()`
 * checks that an intent targets `GameWolfKillStart` and returns its room id. The tests cover
 * adding a friend and quick-joining a room, creating a nine-player room, rejecting a room number
 * of another game type, and two fast taps on create that must open only one room.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The werewolf lobby, opened from the games tab with the lobby id 150. */
public class GameWolfKillActivityTest extends JobTest {

    private GameWolfKillActivity openLobby() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        RemoteApi.refreshUserInfo(RuntimeEnvironment.getApplication(), "tok-alice");
        // The lobby is built only once the profile is cached, so it can show Alice's own data when
        // it opens.
        idleUntil(() -> CacheUtils.getObjectCache().contains("UserInfo"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GameWolfKillActivity.class).putExtra("_id", 150);
        final GameWolfKillActivity lobby = Robolectric.buildActivity(GameWolfKillActivity.class, open).setup().get();
        // Carol and "50%" show only once the lobby's remote data has loaded, so the tests start
        // from a filled screen.
        idleUntil(() -> texts(lobby).contains("Carol") && texts(lobby).contains("50%"));
        return lobby;
    }

    /**
     * Fails the calling test if the intent starts any other screen. The room id is a String extra,
     * parsed to the long key of the server's room map.
     */
    private static long roomOf(Intent started) {
        assertEquals(GameWolfKillStart.class.getName(), started.getComponent().getClassName());
        return Long.parseLong(started.getStringExtra("roomId"));
    }

    @Test
    public void lobbyShowsWinRateAddsARecommendedFriendAndQuickJoinsARoom() throws Exception {
        final GameWolfKillActivity lobby = openLobby();
        assertTrue(texts(lobby).contains("Alice"));

        RecyclerView players = lobby.findViewById(R.id.Recommend_RecyclerView);
        // The first recommended player is uid 10003; tapping the icon opens a confirm dialog, and
        // confirming sends a friend request with `rid=10003`.
        players.getChildAt(0).findViewById(R.id.iv_icongame).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_game_ready_share_to_world_sure).performClick();
        idleUntil(() -> server.state().friendRequests.containsKey(10003L));
        assertTrue(server.state().requests.toString().contains("rid=10003"));

        lobby.findViewById(R.id.kill_six).performClick();
        idleUntil(() -> shadowOf(lobby).peekNextStartedActivity() != null);
        long room = roomOf(shadowOf(lobby).getNextStartedActivity());
        // Quick join through `kill_six` lands in a room of type 137.
        assertEquals(137, server.state().rooms.get(room).get("gameType").getAsInt());
    }

    @Test
    public void createsANinePlayerRoomAndJoinsOnlyWerewolfRoomsByNumber() throws Exception {
        final GameWolfKillActivity lobby = openLobby();
        lobby.findViewById(R.id.kill_chuangjian).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        create.findViewById(R.id.rb_nine).performClick();
        create.findViewById(R.id.cancel_commit).performClick();
        idleUntil(() -> shadowOf(lobby).peekNextStartedActivity() != null);
        long room = roomOf(shadowOf(lobby).getNextStartedActivity());
        assertEquals(138, server.state().rooms.get(room).get("gameType").getAsInt());
        assertEquals(10001, server.state().rooms.get(room).get("ownerId").getAsLong());
        // Creating a room also stores its type, 138, as `game_typeid` in preferences.
        assertEquals(138, SpUtil.getPreferences().getInt("game_typeid", 0));

        lobby.findViewById(R.id.kill_chazhao).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.gamefragmentedittext)).setText("20001"); // a room of game type 1
        // Room 20001 exists but is of another game type, so the lobby shows the not-found toast
        // and starts nothing.
        search.findViewById(R.id.gamefragmentchecked).performClick();
        idleUntil(() -> "此房间号不存在,请重新输入~！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(lobby).getNextStartedActivity());
    }

    @Test
    public void twoTapsOnCreateBeforeTheAnswerOpenOneRoom() throws Exception {
        final GameWolfKillActivity lobby = openLobby();
        lobby.findViewById(R.id.kill_chuangjian).performClick();
        View commit = ShadowDialog.getLatestDialog().findViewById(R.id.cancel_commit);
        // While this monitor is held, the server cannot answer, so both taps land before the
        // create request returns.
        synchronized (server.state()) { // the server answers only after both taps
            for (int i = 0; i < 2; i++) {
                long now = SystemClock.uptimeMillis();
                // Real touch events go through the button's normal touch handling, unlike
                // `performClick`, so the second tap meets whatever state the first tap left.
                commit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
                commit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
                // Idling the main looper runs the click posted by each tap before the next tap is
                // dispatched.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        idleUntil(() -> shadowOf(lobby).peekNextStartedActivity() != null && requestsDone());
        shadowOf(Looper.getMainLooper()).idle();
        roomOf(shadowOf(lobby).getNextStartedActivity());
        // After the first started intent is taken, no second one is queued, and the server saw
        // exactly one create request.
        assertNull(shadowOf(lobby).getNextStartedActivity());
        assertEquals(1, server.state().requests.stream().filter(r -> r.contains("api/creatRoomByUser")).count());
    }
}
