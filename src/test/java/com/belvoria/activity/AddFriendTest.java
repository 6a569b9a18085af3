/*
 * Robolectric tests of the add-friend button on user 10003's page. addCarolAs signs in with a
 * token, opens that page, waits for the add button, confirms the dialog and waits until the add
 * request reaches the server. User 10001's add goes through and costs flowers; user 10002 first
 * lacks flowers and then, with flowers but over a friend limit of 1, is sent towards the VIP
 * screen with no request stored.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Adding a friend from the user's page costs the flowers the target asks; the server passes the request on, or the gate asks for VIP or an exchange. */
public class AddFriendTest extends JobTest {

    private void addCarolAs(String token) throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", token).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserZoneActivity.class).putExtra("class_id", "10003");
        UserZoneActivity zone = Robolectric.buildActivity(UserZoneActivity.class, intent).setup().get();
        idleUntil(() -> zone.findViewById(R.id.userzone_addfriend).getVisibility() == View.VISIBLE);
        zone.findViewById(R.id.userzone_addfriend).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewById(R.id.dialog_game_ready_share_to_world_sure).performClick();
        // The wait is on the server's request log, not the screen, since the answer opens a
        // different dialog in each case.
        idleUntil(() -> server.state().requests.toString().contains("relationship/add"));
    }

    @Test
    public void addFromTheUserPageSendsTheRequest() throws Exception {
        addCarolAs("tok-alice");
        idleUntil(() -> server.state().friendRequests.get(10003L).contains(10001L));
        // User 10001 must be left with 4 flowers once the add is charged.
        assertEquals(4, server.state().users.get(10001L).get("myFlower").getAsInt());
    }

    @Test
    public void withoutFlowersOrOverTheFriendLimitTheGatesOpen() throws Exception {
        addCarolAs("tok-bob");
        idleUntil(() -> shown(R.id.dialog_flowers_exchange_coins_title) != null);
        TextView reason = shown(R.id.dialog_flowers_exchange_coins_title).findViewById(R.id.dialog_flowers_exchange_coins_title);
        // The first try by user 10002 must fail on flowers, shown in the exchange dialog's title.
        assertTrue(reason.getText().toString().startsWith("not enough flowers"));

        // With 3 flowers and a friend limit of 1, the second try passes the flower check and stops
        // on the limit; clearing the request log keeps addCarolAs from being satisfied by the
        // first try's request.
        server.state().users.get(10002L).addProperty("myFlower", 3);
        server.state().rules.addProperty("friendLimit", 1);
        server.state().requests.clear();
        addCarolAs("tok-bob");
        // Waits until the latest dialog no longer holds the flower-count view, that is the limit's
        // dialog has opened.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_send_flowers_nums_add_textview) == null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_game_ready_share_to_world_sure).performClick();
        assertEquals(SelfVipActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // getOrDefault keeps the check working when 10003 has no pending requests at all.
        assertFalse(server.state().friendRequests.getOrDefault(10003L, Collections.<Long>emptySet()).contains(10002L));
    }
}
