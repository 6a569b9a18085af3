package com.belvoria.activity;

import com.belvoria.JobTest;
import com.belvoria.lib.service.MainService;
import com.belvoria.lib.utils.AppVersionUtils;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Base of the room screens' job tests: Alice logged in, her profile cached and her socket online, as after MainActivity. */
public abstract class RoomJobTest extends JobTest {

    protected void aliceOnline() throws Exception {
        // the device plays every sound the screens load (a minute of silence each: Robolectric's player
        // schedules each loop of a looping clip twice, so a test's music must not loop)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        RemoteApi.refreshUserInfo(RuntimeEnvironment.getApplication(), "tok-alice");
        idleUntil(() -> CacheUtils.getObjectCache().contains("UserInfo"));
        AppVersionUtils.checkAndUpdateVersion(RuntimeEnvironment.getApplication()); // as MainActivity starts
        Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        idleUntil(() -> server.online().contains(10001L));
    }

    /** lets a pushed packet arrive and be handled */
    protected static void settle() throws Exception {
        final long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** the last packet the server received with this shId */
    protected JsonObject packet(int shId) {
        synchronized (server.state().packets) {
            for (int i = server.state().packets.size() - 1; i >= 0; i--) {
                JsonObject body = server.state().packets.get(i).getAsJsonObject("body");
                if (body.has("shId") && body.get("shId").getAsInt() == shId) return body;
            }
        }
        return null;
    }
}
