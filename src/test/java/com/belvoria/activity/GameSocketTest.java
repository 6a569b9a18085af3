package com.belvoria.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvoria.JobTest;
import com.belvoria.lib.service.MainService;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job tests of the game screens: Alice logged in, the app's socket service connected to the stand-in. */
public abstract class GameSocketTest extends JobTest {

    protected void loginOnSocket(int gameType) throws Exception {
        // the game sounds play (Robolectric's media player needs to be told each clip's length); a minute,
        // as its looping clips schedule each loop twice, and a test's music must not loop
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice")
                .putInt("game_typeid", gameType).commit();
        // the profile the main screen's game tab caches before any room opens
        RemoteApi.refreshUserInfo(RuntimeEnvironment.getApplication(), "tok-alice");
        idleUntil(() -> CacheUtils.getObjectCache().contains("UserInfo"));
        Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        idleUntil(() -> server.online().contains(10001L));
    }

    /** True once the stand-in received a packet whose JSON body holds this text. */
    protected boolean received(String part) {
        synchronized (server.state()) {
            return server.state().packets.toString().contains(part);
        }
    }

    /** Alice online with the hall open; the server's match (102, model 2) opens the game screen, which enters its room. */
    protected <T extends Activity> T matched(int gameType, long roomId, Class<T> screen) throws Exception {
        loginOnSocket(gameType);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.send(10001, 102, "{\"roomId\":" + roomId + ",\"fuid\":10002,\"type\":" + gameType + ",\"model\":2}");
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        T game = next(main, screen);
        idleUntil(() -> received("\"shId\":1,\"roomId\":" + roomId));
        return game;
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
