package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.fragment.FindFragment;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 38: the circle tab's post button opens the editor, which publishes a post to the friend circle. */
public class GambitActivityTest extends JobTest {

    @Test
    public void postButtonPublishesAPost() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity main = host.get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindFragment()).commitNow();
        main.findViewById(R.id.post_image).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(GambitActivity.class.getName(), open.getComponent().getClassName());
        host.pause().stop(); // covered by the editor, as on a device: its circle lists stop listening
        GambitActivity gambit = Robolectric.buildActivity(GambitActivity.class, open).setup().get();
        ((EditText) gambit.findViewById(R.id.gambit_edit)).setText("Fresh post");
        gambit.findViewById(R.id.gabit_artical).performClick();
        idleUntil(() -> server.state().posts.size() == 2);
        assertEquals("Fresh post", server.state().posts.get(0).get("content").getAsString());
        assertEquals("2", server.state().posts.get(0).get("pri").getAsString());
        assertEquals("10001", server.state().posts.get(0).get("userId").getAsString());
    }
}
