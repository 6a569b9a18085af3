package com.belvoria.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.activity.MainActivity;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Jobs 9-13: the game hall tab of MainActivity and the rooms it opens. */
@Config(qualifiers = "h1200dp")
public class GameFragmentTest extends JobTest {

    /** MainActivity as a logged-in Alice reaches it, once the game tab has its list. */
    static MainActivity startMain() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> texts(main).contains("Undercover"));
        return main;
    }

    @Test
    public void hallShowsGamesCoinsVipAndRecommendedPlayers() throws Exception {
        final MainActivity main = startMain();
        idleUntil(() -> texts(main).contains("Carol"));
        String shown = texts(main);
        assertTrue(shown, shown.contains("Liar's dice") && shown.contains("1000") && shown.contains("Alice"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.vip_level_myfragment).getVisibility());
        String asked = server.state().requests.toString();
        assertTrue(asked, asked.contains("api/islogin?") && asked.contains("channelType=10") && asked.contains("starTrek/checkGain"));
    }
}
