/*
 * Alice opens Bob's zone while they are friends, so the add-friend button is hidden. Choosing
 * pull-black from the report dialog must end the friendship on the server and bring the add button
 * back.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.view.View;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A friend is deleted (blocked) from the friend's page; the page then offers to add again. */
public class DeleteFriendTest extends JobTest {

    @Test
    public void blockingAFriendDeletesTheFriendship() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserZoneActivity.class).putExtra("class_id", "10002");
        UserZoneActivity zone = Robolectric.buildActivity(UserZoneActivity.class, intent).setup().get();
        idleUntil(() -> texts(zone).contains("Bob"));
        // GONE confirms the page has loaded them as friends, so the later VISIBLE proves the state
        // changed.
        idleUntil(() -> zone.findViewById(R.id.userzone_addfriend).getVisibility() == View.GONE);
        zone.findViewById(R.id.user_jubao).performClick();
        // The pull-black item lives in the dialog opened by the report button.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_pull_black).performClick();
        idleUntil(() -> !server.state().areFriends(10001L, 10002L));
        idleUntil(() -> zone.findViewById(R.id.userzone_addfriend).getVisibility() == View.VISIBLE);
    }
}
