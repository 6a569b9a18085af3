/*
 * Covers SystemMessageActivity's list of notices. The first test pushes a type-16 notice over
 * Alice's socket and waits for the phone's packet back. It then opens the list, taps the row to
 * start ChatMessageActivity, and deletes the row in edit mode. The second test fills the local
 * SystemMsgDao with 20 notices directly and ticks the top row. It then scrolls away and back, and
 * checks that the top row again shows the newest notice with its tick.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.javabean.SystemMessage;
import com.belvoria.lib.storage.SystemMsgDao;
import com.belvoria.lib.service.MainService;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A notice pushed over the socket (code 16) is listed; a tap opens its link; edit mode deletes it. */
public class SystemMessageActivityTest extends JobTest {

    @Test
    public void noticeFromTheSocketIsListedAndOpensItsLink() throws Exception {
        // The socket only needs the token; MainService then connects as Alice.
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        idleUntil(() -> server.online().contains(10001L));
        server.send(10001L, 16, "{\"op\":\"message\",\"opId\":\"10002\",\"content\":\"Bob waves\"}");
        // The server's packets log holds what the phone sent. A packet with st 16 shows the push
        // was handled before the list is opened.
        idleUntil(() -> server.state().packets.toString().contains("\"st\":16"));

        SystemMessageActivity notices = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        idleUntil(() -> texts(notices).contains("Bob waves"));
        RecyclerView list = notices.findViewById(R.id.swipe_target);
        list.getChildAt(0).performClick();
        assertEquals(ChatMessageActivity.class.getName(),
                shadowOf(notices).getNextStartedActivity().getComponent().getClassName());

        // action_setting_txt switches the list into edit mode, which makes the row checkboxes
        // visible.
        notices.findViewById(R.id.action_setting_txt).performClick();
        idleUntil(() -> list.getChildAt(0).findViewById(R.id.checkbox).getVisibility() == View.VISIBLE);
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        notices.findViewById(R.id.delete).performClick();
        // After the delete, the notice text is gone from the screen.
        idleUntil(() -> !texts(notices).contains("Bob waves"));
    }

    @Test
    public void aCheckedNoticeStaysCheckedWhenScrolledBackIntoView() throws Exception {
        for (int i = 0; i < 20; i++) {
            // Inserts notices 0 to 19 in order. The list shows the last one inserted, notice 19,
            // at the top.
            new SystemMsgDao(RuntimeEnvironment.getApplication()).insert(new SystemMessage(0, "message", "10002", "notice " + i, 0, 0));
        }
        SystemMessageActivity notices = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.swipe_target);
        notices.findViewById(R.id.action_setting_txt).performClick();
        idleUntil(() -> list.getChildAt(0).findViewById(R.id.checkbox).getVisibility() == View.VISIBLE);
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        // Scrolling to the end takes the top row off screen, so its view can be reused for other
        // rows. The wait ends once notice 19 is no longer drawn.
        list.scrollToPosition(19);
        idleUntil(() -> !texts(notices).contains("notice 19"));
        list.scrollToPosition(0);
        idleUntil(() -> texts(notices).contains("notice 19"));
        TextView first = list.getChildAt(0).findViewById(R.id.msg_info);
        assertEquals("notice 19", first.getText().toString());
        // The top view again shows notice 19 with its box ticked, so the check follows the message
        // and not the reused view.
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
    }
}
