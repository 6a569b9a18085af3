/*
 * Drives one path through three screens against the fake server. It seeds two API responses, opens
 * the channel page from a MainActivity, then uses each screen's started intent to build the next
 * activity. The pack id "5" in the classes response must match the "res/pack/5" key. The image URL
 * placed in that pack is the same string later expected in the collected set, so changing one side
 * breaks the chain.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.NavigationHelper;
import com.belvoria.lib.utils.SpUtil;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A meme class opens its packs, a pack its memes, and a meme its page, where it is collected. */
public class DouTuMoreActivityTest extends JobTest {

    @Test
    public void memePackOpensAndAMemeIsCollected() throws Exception {
        // The token is written first so it is already present when the screens below are created.
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        String img = "http://127.0.0.1:18080/img/cat1.jpg";
        server.state().api.put("channel/doutu/packs", new JsonParser().parse("{\"classes\":[{\"id\":\"5\",\"name\":\"Cats\"}]}").getAsJsonObject());
        server.state().api.put("res/pack/5", new JsonParser().parse("{\"data\":{\"items\":[{\"url\":\"" + img + "\"}]}}").getAsJsonObject());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).get();
        // The intent this queues on the host is read by getNextStartedActivity below and used to
        // build DouTuMoreActivity, so no screen is really started from here.
        NavigationHelper.openPage(home, "eif", "1", "Animals");
        DouTuMoreActivity more = Robolectric.buildActivity(DouTuMoreActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idleUntil(() -> texts(more).contains("Cats"));
        ListView packs = (ListView) more.findViewById(R.id.listVeiwGrid);
        // The wait for "Cats" above is what makes the first row exist before getChildAt(0) is
        // read.
        packs.performItemClick(packs.getChildAt(0), 0, 0);
        DouTuInfoActivity info = Robolectric.buildActivity(DouTuInfoActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) info.findViewById(R.id.tag_grid);
        idleUntil(() -> grid.getAdapter().getCount() == 1);
        // performItemClick with a null view still reaches the grid's item click listener, here
        // with position 0.
        grid.performItemClick(null, 0, 0);
        ExpressionActivity meme = Robolectric.buildActivity(ExpressionActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        meme.findViewById(R.id.expression_collect_btn).performClick();
        // getStringSet returns the given default, null, when the key was never written, so this
        // line also fails if the collect click stored nothing.
        assertTrue(SpUtil.getPreferences().getStringSet("expression_collect", null).contains(img));
    }
}
