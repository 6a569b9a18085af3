/*
 * Runs the launch screen under Robolectric's paused main looper and advances its clock by three
 * seconds, after which the screen must be finishing. launchAndWait holds the checks shared by both
 * routing cases: the cover request was sent and MainService was started. It returns the next
 * started intent. The two routing tests differ only in what they store in preferences beforehand.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belvoria.JobTest;
import com.belvoria.lib.service.MainService;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Launch, splash cover, route to login or main after 3 s. */
public class EntryActivityTest extends JobTest {

    /**
     * Waits for the cover request before looking at services. Every started service is then
     * drained into one string, because getNextStartedService removes each intent as it is read and
     * more than one may be queued.
     */
    private Intent launchAndWait() throws Exception {
        final EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        idleUntil(() -> server.state().requests.toString().contains("api/appCover"));
        String services = "";
        for (Intent svc; (svc = shadowOf(entry).getNextStartedService()) != null; ) {
            services += svc.getComponent();
        }
        assertTrue(services.contains(MainService.class.getName()));
        // The routing intent is only expected once the looper clock has moved past the
        // three-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(entry.isFinishing());
        return shadowOf(entry).getNextStartedActivity();
    }

    @Test
    public void withoutTokenGoesToLogin() throws Exception {
        Intent next = launchAndWait();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withStoredTokenGoesToMainAfterAskingForTheCover() throws Exception {
        // Marks the app as launched before, in a preferences file separate from SpUtil's,
        // alongside the token stored on the next line; the no-token test sets neither.
        RuntimeEnvironment.getApplication().getSharedPreferences("for_the_first", Context.MODE_PRIVATE)
                .edit().putBoolean("FIRST", false).commit();
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        Intent next = launchAndWait();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(server.state().requests.toString().contains("token=tok-alice"));
    }

    @Test
    public void backWithinTheDelayOpensNoScreen() throws Exception {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // Back is pressed before the looper advances, so the delayed routing due at three seconds
        // is expected to start nothing.
        entry.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(entry).getNextStartedActivity());
    }
}
