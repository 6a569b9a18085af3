/*
 * Exercises both slave pages against the server fake. The tests seed users, masters, coins, work
 * and rules in the fake's state, open a page, act, and then read the state back. open stores
 * Alice's token and fills the UserInfo cache the pages read. It then routes a "slave" page through
 * NavigationHelper from a bare host activity, builds the intent that was started, and waits for
 * the price to render. buy taps the buy image and confirms in the dialog it opens.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.NavigationHelper;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The slave game — a "slave" push opens a user's page; buying makes them my slave. */
public class GameslaveTest extends JobTest {

    private Gameslave open(String uid) throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        RemoteApi.refreshUserInfo(RuntimeEnvironment.getApplication(), "tok-alice"); // as the main screen does
        // The pages read the cached UserInfo, so opening waits until the refresh has filled it.
        idleUntil(() -> CacheUtils.getObjectCache().contains("UserInfo"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.openPage(host, "slave", uid, "");
        // openPage only starts an intent from the host. The page itself is built from that
        // captured intent.
        Gameslave page = Robolectric.buildActivity(Gameslave.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The page counts as loaded once the 100-coin price text is drawn.
        idleUntil(() -> texts(page).contains("100金币"));
        return page;
    }

    private void buy(Gameslave page) {
        page.findViewById(R.id.bottom_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_queding).performClick();
    }

    @Test
    public void buyingAUserMakesThemMySlave() throws Exception {
        Gameslave page = open("10002");
        // This text shows while the user has no master.
        assertTrue(texts(page).contains("暂无"));
        buy(page);
        idleUntil(() -> server.state().user(10002L).has("masterId"));
        assertEquals(10001L, server.state().user(10002L).get("masterId").getAsLong());
        // 900 is Alice's balance after paying the 100 shown on the page, which implies a starting
        // balance of 1000.
        assertEquals(900, server.state().user(10001L).get("coin").getAsInt());
        // The buy button is hidden once the user is mine.
        idleUntil(() -> page.findViewById(R.id.bottom_image).getVisibility() == View.GONE);
    }

    /** My own second slave page, on which I pick my friend Bob from the friends popup. */
    private Gameslave2 pickBobOnMyOwnPage() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        RemoteApi.refreshUserInfo(RuntimeEnvironment.getApplication(), "tok-alice");
        idleUntil(() -> CacheUtils.getObjectCache().contains("UserInfo"));
        Gameslave2 page = Robolectric.buildActivity(Gameslave2.class, new Intent().putExtra("user_id", "10001")).setup().get();
        // Waits for the own-page marker and for all requests to finish, so the friend list request
        // has not raced ahead.
        idleUntil(() -> texts(page).contains("我") && requestsDone());
        page.findViewById(R.id.iv_open_friend).performClick();
        // The friends popup holds two entries. Index 1 is Bob.
        idleUntil(() -> page.recyclerView.getAdapter() != null && page.recyclerView.getAdapter().getCount() == 2);
        page.recyclerView.performItemClick(null, 1, 0);
        return page;
    }

    @Test
    public void aFriendPickedOnMyOwnPageShowsThatFriend() throws Exception {
        Gameslave2 page = pickBobOnMyOwnPage();
        idleUntil(() -> "Bob".equals(((TextView) page.findViewById(R.id.tv_slave_title)).getText().toString()));
    }

    @Test
    public void aPickedFriendsSlavesOfferNoOwnerActions() throws Exception {
        // Carol is made Bob's slave before opening, so Bob's page shows exactly one card.
        server.state().user(10003L).addProperty("masterId", 10002L);
        Gameslave2 page = pickBobOnMyOwnPage();
        RecyclerView cards = page.findViewById(R.id.slave_recyclerview);
        idleUntil(() -> texts(page).contains("Carol") && cards.getChildCount() == 1);
        // Cards on a friend's page hide the task button, and the rename tap opens no dialog.
        assertEquals(View.GONE, cards.getChildAt(0).findViewById(R.id.bottom_jierenwu).getVisibility());
        cards.getChildAt(0).findViewById(R.id.tv_rename).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void protectedOrUnaffordableSlavesAreRefused() throws Exception {
        // Protection lasts 150000 ms, which is 2 min 30 s. Bob was bought just now, so the
        // remaining time is a little under 150 s, and the whole-minute part prints as 02.
        server.state().rules.addProperty("slaveProtectMs", 150000);
        server.state().user(10002L).addProperty("masterId", 10003L);
        server.state().user(10002L).addProperty("boughtAt", System.currentTimeMillis());
        Gameslave page = open("10002");
        buy(page);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("交易保护时间剩余02分"));
        server.state().user(10002L).remove("boughtAt");
        // With protection lifted and Alice down to 50 coins, the 100-coin price is refused by the
        // server, whose message appears as the toast.
        server.state().user(10001L).addProperty("coin", 50);
        buy(page);
        idleUntil(() -> "not enough coins".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal changed Bob's master.
        assertEquals(10003L, server.state().user(10002L).get("masterId").getAsLong());
    }

    @Test
    public void aWorkingCardReloadsTheListOnceWhenItsWorkEnds() throws Exception {
        // Two of my slaves at work: the first one's end reloads the list and binds the second anew.
        for (long sid : new long[] {10002L, 10003L}) {
            JsonObject work = new JsonObject();
            work.addProperty("work", "dig");
            // The two work periods end 1 s and 3 s from now, so their timers fire one after the
            // other.
            work.addProperty("endWorkTime", System.currentTimeMillis() + (sid == 10002L ? 1000 : 3000));
            work.addProperty("income", 100);
            server.state().user(sid).addProperty("masterId", 10001L);
            server.state().user(sid).add("slaveWork", work);
        }
        Gameslave page = open("10001");
        idleUntil(() -> texts(page).contains("正在dig"));
        // The work label appears and then disappears as the first period ends and the list
        // reloads.
        idleUntil(() -> !texts(page).contains("正在dig") && requestsDone());
        // Advancing the clock 5 s passes the second end time, so that card's timer also fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        idleUntil(() -> requestsDone());
        // the first load, then one reload as each work ends
        assertEquals(3, server.state().requests.stream().filter(r -> r.contains("starTrek/userCenter")).count());
    }
}
