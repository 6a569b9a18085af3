package com.belvoria.activity;

import static org.junit.Assert.assertTrue;

import com.belvoria.JobTest;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 35: people nearby in a two-column grid. */
public class NearPeopleActivityTest extends JobTest {

    @Test
    public void showsNearbyPeople() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        NearPeopleActivity near = Robolectric.buildActivity(NearPeopleActivity.class).setup().get();
        idleUntil(() -> texts(near).contains("Carol"));
        assertTrue(server.state().requests.toString().contains("api/recommend/nearBy"));
    }
}
