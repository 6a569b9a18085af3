/*
 * Checks the friends screen in two cases. With token tok-alice it waits for the server's list,
 * clicks the first row and expects, after a relationship request, an IM chat intent targeting uid
 * 10002. With an unknown token it waits for the not logged in toast and checks that filtering with
 * nothing loaded leaves the adapter empty.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.mobileim.ui.WxChattingActivity;
import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.IMLoginInfoUtils;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The friends list from the server, a tap opens the IM chat with that friend. */
public class FriendsActivityTest extends JobTest {

    @Test
    public void listsFriendsAndOpensTheChat() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        // reset runs before getIMKit, so the kit requested for 10001 is not one held in the
        // helper's static state from another test.
        IMLoginInfoUtils.reset();
        IMLoginInfoUtils.getIMKit("10001");
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        idleUntil(() -> texts(friends).contains("Bob"));

        ListView list = friends.findViewById(R.id.friends_recycler);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Two waits in order: the relationship request must reach the server, then the chat intent
        // must be queued; peek leaves it in place for getNextStartedActivity below.
        idleUntil(() -> server.state().requests.toString().contains("user/relationship/cur"));
        idleUntil(() -> shadowOf(friends).peekNextStartedActivity() != null);
        Intent chat = shadowOf(friends).getNextStartedActivity();
        assertEquals(WxChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10002", chat.getStringExtra(WxChattingActivity.EXTRA_TARGET));
    }

    @Test
    public void searchWithNoListLoadedFindsNothing() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-gone").commit();
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        idleUntil(() -> "not logged in".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) friends.findViewById(R.id.firends_edit)).setText("B");
        // idle runs any work the text change queued on the main looper before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) friends.findViewById(R.id.friends_recycler)).getAdapter().getCount());
    }
}
