/*
 * Both tests stub a game API response on the fake server. Each follows the intents GameActivity
 * starts into GameWebActivity, then checks the title text and the URL its WebView last loaded. The
 * first reaches the centre through NavigationHelper with the channal page id 5 and clicks a grid
 * item. The second builds the centre directly and taps its settings image to open the user page.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.NavigationHelper;
import com.belvoria.lib.utils.SpUtil;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The H5 game centre, opened as channel 5, logs into a tapped game and shows its page, or my own page. */
public class GameActivityTest extends JobTest {

    @Test
    public void tappedGameOpensItsLoginUrl() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        // The stubbed list holds one game with _id "7", and that id is what must appear in the
        // login request below.
        server.state().api.put("game/index", JsonParser.parseString("{\"data\":[{\"_id\":\"7\",\"title\":\"Snake\","
                + "\"url\":\"http://127.0.0.1/snake\"}],\"totalPage\":1}").getAsJsonObject());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The host is a plain Activity; only the intent openPage queues on it is used.
        NavigationHelper.openPage(host, "channal", "5", "");
        Intent open = shadowOf(host).getNextStartedActivity();
        GameActivity centre = Robolectric.buildActivity(GameActivity.class, open).setup().get();
        GridView grid = centre.findViewById(R.id.game_grid_list);
        idleUntil(() -> texts(centre).contains("Snake"));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The web screen intent is waited for and peeked, so it stays queued for
        // getNextStartedActivity on the next line.
        idleUntil(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent web = shadowOf(centre).getNextStartedActivity();
        assertEquals(GameWebActivity.class.getName(), web.getComponent().getClassName());
        // (?s) lets .* span line breaks in the request log; id=7 and the token must appear
        // adjacent and in this order somewhere after game/loginGame?.
        assertTrue(server.state().requests.toString().matches("(?s).*game/loginGame\\?.*id=7&token=tok-alice.*"));
        GameWebActivity page = Robolectric.buildActivity(GameWebActivity.class, web).setup().get();
        assertTrue(texts(page).contains("Snake"));
        // startsWith rather than equals: the loaded URL may carry more after the stubbed game URL,
        // unlike the user page below, which must match exactly.
        assertTrue(shadowOf(page.mWebView).getLastLoadedUrl().startsWith("http://127.0.0.1/snake"));
    }

    @Test
    public void userCenterButtonOpensMyGamePage() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        server.state().api.put("game/userCenter", JsonParser.parseString("{\"data\":{\"title\":\"My games\","
                + "\"url\":\"http://127.0.0.1/center\"}}").getAsJsonObject());
        // Only the token is stored for this test, no user id.
        GameActivity centre = Robolectric.buildActivity(GameActivity.class).setup().get();
        centre.findViewById(R.id.action_setting_image).performClick();
        idleUntil(() -> shadowOf(centre).peekNextStartedActivity() != null);
        assertTrue(server.state().requests.toString().contains("game/userCenter?"));
        GameWebActivity page = Robolectric.buildActivity(GameWebActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        assertTrue(texts(page).contains("My games"));
        assertEquals("http://127.0.0.1/center", shadowOf(page.mWebView).getLastLoadedUrl());
    }
}
