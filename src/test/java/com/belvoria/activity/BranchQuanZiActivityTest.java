/*
 * Opens a circle from the discover feed's header and checks how the circle screen loads its posts.
 * QuanZiFragment is hosted in a bare FragmentActivity, and the test clicks the header item around
 * the second image. It then builds BranchQuanZiActivity from the intent that click started. The
 * assertions read the server's request log, so the groupId sent and the requests made after a
 * rotation decide the outcome.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.fragment.QuanZiFragment;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A circle of the discover feed's header opens that circle's hot and new posts. */
@Config(qualifiers = "h2000dp")
public class BranchQuanZiActivityTest extends JobTest {

    @Test
    public void headerCircleOpensItsPosts() throws Exception {
        // The token and user id are committed before the fragment loads, because its requests are
        // made as this signed-in user.
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        // The first post is marked anonymous, so the circle screen has to show its text for an
        // anonymous post as well.
        server.state().posts.get(0).addProperty("anonymous", 1);
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QuanZiFragment()).commitNow();
        idleUntil(() -> main.findViewById(R.id.second_iv) != null);
        ((View) main.findViewById(R.id.second_iv).getParent()).performClick();
        BranchQuanZiActivity branch = Robolectric.buildActivity(BranchQuanZiActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idleUntil(() -> texts(branch).contains("Anyone for werewolf tonight?"));
        assertTrue(server.state().requests.toString().contains("group/articlesNew?"));
        assertTrue(server.state().requests.toString().contains("groupId=1"));
    }

    @Test
    public void circleComesBackWithItsPostsAfterARotation() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QuanZiFragment()).commitNow();
        idleUntil(() -> main.findViewById(R.id.second_iv) != null);
        ((View) main.findViewById(R.id.second_iv).getParent()).performClick();
        ActivityController<BranchQuanZiActivity> opened = Robolectric.buildActivity(BranchQuanZiActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idleUntil(() -> texts(opened.get()).contains("Anyone for werewolf tonight?"));
        // Records how many requests have been made so far, so that only the requests made after
        // recreation are checked.
        final int asked = server.state().requests.size();
        final BranchQuanZiActivity branch = opened.recreate().get();
        ((ViewPager) branch.findViewById(R.id.viewpager)).setCurrentItem(1); // the newest tab as well
        idleUntil(() -> texts(branch).contains("Anyone for werewolf tonight?") && requestsDone());
        String again = server.state().requests.subList(asked, server.state().requests.size()).toString();
        // After recreation both tabs must ask again for circle 1 and never for groupId 0. The
        // request list is used as the failure message.
        assertTrue(again, again.contains("groupId=1") && !again.contains("groupId=0"));
    }
}
