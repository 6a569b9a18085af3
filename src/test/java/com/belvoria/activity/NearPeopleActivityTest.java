/*
 * Opens the nearby-people screen and waits for Carol to be listed. It then picks the man filter in
 * the popup, and checks that a new request with searchSex=1 replaces the list and closes the
 * popup.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** People nearby in a two-column grid; the sex filter asks again and replaces the list. */
public class NearPeopleActivityTest extends JobTest {

    @Test
    public void showsNearbyPeopleAndFiltersBySex() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        NearPeopleActivity near = Robolectric.buildActivity(NearPeopleActivity.class).setup().get();
        idleUntil(() -> texts(near).contains("Carol"));

        near.findViewById(R.id.action_setting_image_near).performClick();
        // Takes the popup as the latest one recorded by the application's shadow.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        filter.getContentView().findViewById(R.id.popup_window_near_people_man).performClick();
        idleUntil(() -> !texts(near).contains("Carol"));
        assertTrue(server.state().requests.toString().contains("searchSex=1"));
        assertFalse(filter.isShowing());
    }
}
