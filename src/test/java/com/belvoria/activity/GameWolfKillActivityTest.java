package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 22: the werewolf lobby, opened from the games tab with the lobby id 150. */
public class GameWolfKillActivityTest extends JobTest {

    @Test
    public void lobbyShowsWinRateAddsARecommendedFriendAndQuickJoinsARoom() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        RemoteApi.refreshUserInfo(RuntimeEnvironment.getApplication(), "tok-alice");
        idleUntil(() -> CacheUtils.getObjectCache().contains("UserInfo"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GameWolfKillActivity.class).putExtra("_id", 150);
        final GameWolfKillActivity lobby = Robolectric.buildActivity(GameWolfKillActivity.class, open).setup().get();
        idleUntil(() -> texts(lobby).contains("Carol") && texts(lobby).contains("50%"));
        assertTrue(texts(lobby).contains("Alice"));

        RecyclerView players = lobby.findViewById(R.id.Recommend_RecyclerView);
        players.measure(0, 0);
        players.layout(0, 0, 1000, 1000);
        players.getChildAt(0).findViewById(R.id.iv_icongame).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_game_ready_share_to_world_sure).performClick();
        idleUntil(() -> server.state().friendRequests.containsKey(10003L));
        assertTrue(server.state().requests.toString().contains("rid=10003"));

        lobby.findViewById(R.id.kill_six).performClick();
        idleUntil(() -> shadowOf(lobby).peekNextStartedActivity() != null);
        Intent room = shadowOf(lobby).getNextStartedActivity();
        assertEquals(GameWolfKillStart.class.getName(), room.getComponent().getClassName());
        assertEquals(137, server.state().rooms.get(Long.valueOf(room.getStringExtra("roomId"))).get("gameType").getAsInt());
    }
}
