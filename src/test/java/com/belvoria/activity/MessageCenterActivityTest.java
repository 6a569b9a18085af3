/*
 * Seeds one unread message on the fake server and opens the message centre the way
 * NavigationHelper does for channel 4. It then checks three things: the row is listed, a tap marks
 * it read and opens the chat screen, and deleting in edit mode removes it from the server and from
 * the list.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.NavigationHelper;
import com.belvoria.lib.utils.SpUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The message centre (channel 4) lists the server's messages; a tap marks read and follows the link; edit mode deletes. */
public class MessageCenterActivityTest extends JobTest {

    @Test
    public void listsMessagesMarksReadAndOpensTheLink() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        JsonObject m = new JsonObject();
        m.addProperty("_id", "50001");
        m.addProperty("recvUid", 10001);
        m.addProperty("sendUid", "10002");
        m.addProperty("sendNickname", "Bob");
        m.addProperty("content", "Come and play");
        m.addProperty("op", "message");
        m.addProperty("opId", "10002");
        // Status 0 is unread. The later wait for status 1 reads this same JsonObject, so it only
        // passes if the server updates the object in place.
        m.addProperty("status", 0);
        server.state().messages.add(m);

        FriendsRequestActivity from = Robolectric.buildActivity(FriendsRequestActivity.class).setup().get();
        // NavigationHelper starts the centre from another activity. That started intent is then
        // built into the real MessageCenterActivity, so the extras it passes are used.
        NavigationHelper.openPage(from, "channal", "4", "");
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // Each row shows the sender's nickname, a colon and the content.
        idleUntil(() -> texts(center).contains("Bob: Come and play"));

        RecyclerView list = center.findViewById(R.id.swipe_target);
        // Tapping the row must mark it read and open ChatMessageActivity, which is where op
        // "message" with opId 10002 leads.
        list.getChildAt(0).performClick();
        idleUntil(() -> m.get("status").getAsInt() == 1);
        assertEquals(ChatMessageActivity.class.getName(),
                shadowOf(center).getNextStartedActivity().getComponent().getClassName());

        // The title action turns on edit mode. Each row's first child, the select control, only
        // then becomes visible.
        center.findViewById(R.id.action_setting_txt).performClick();
        idleUntil(() -> ((ViewGroup) list.getChildAt(0)).getChildAt(0).getVisibility() == View.VISIBLE);
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        // Delete must remove the message on the server first, and then from the list.
        center.findViewById(R.id.delete).performClick();
        idleUntil(() -> server.state().messages.isEmpty());
        idleUntil(() -> !texts(center).contains("Come and play"));
    }
}
