/*
 * Drives the group-chat setup screen under Robolectric. pick taps a chooser view, builds the
 * contact screen from the intent that tap started, waits for both heads to load and clicks one,
 * then drains the main looper so the choice reaches the group screen. Each test stores a token and
 * adds Uncle Ben on the test server before building WeiXinQunLiao. The expected group name is
 * always the self pick's name first, then each member in pick order, then the head count,
 * whichever of self and members was picked first. With self and only one member, the confirm is
 * refused.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.widget.chat.buttom.LiveButtomArea;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A made-up WeChat group: members picked from the contact heads, then typed messages in the chat. */
public class WeiXinQunLiaoTest extends JobTest {

    /** Opens the contact heads from the tapped view and picks the head at that position. */
    void pick(WeiXinQunLiao group, int view, int position) throws Exception {
        group.findViewById(view).performClick();
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class,
                shadowOf(group).getNextStartedActivity()).setup().get();
        GridView heads = contacts.findViewById(R.id.contact_head_gridview);
        // Heads arrive asynchronously. Two means the added contact plus the one other the server
        // holds; the expected names show Aunt May at position 0 and Uncle Ben at position 1.
        idleUntil(() -> heads.getChildCount() == 2);
        heads.performItemClick(heads.getChildAt(position), position, 0);
        // Runs the pending main-thread work so the pick is applied to the group screen before the
        // caller acts again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void groupOfThreeOpensAndShowsTypedMessages() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        // Uncle Ben becomes the second head, at position 1, for the picks below.
        server.state().contacts.add(JsonParser.parseString("{\"_id\":50003,\"uid\":10001,\"label\":\"我的\",\"name\":\"Uncle Ben\",\"headPic\":\"\"}").getAsJsonObject());
        WeiXinQunLiao group = Robolectric.buildActivity(WeiXinQunLiao.class).setup().get();
        pick(group, R.id.layout_anchor_self, 0);
        pick(group, R.id.ib_wechat_add_members, 1);
        // With self and only one member, confirming is refused by the toast checked next.
        group.findViewById(R.id.action_setting_txt).performClick();
        assertEquals("请添加群聊用户", ShadowToast.getTextOfLatestToast());
        pick(group, R.id.ib_wechat_add_members, 0);
        assertTrue(texts(group), texts(group).contains("Aunt May") && texts(group).contains("Uncle Ben"));
        group.findViewById(R.id.action_setting_txt).performClick();
        Intent next = shadowOf(group).getNextStartedActivity();
        // Self (Aunt May), then members Uncle Ben and Aunt May in pick order, then (3) for one
        // self plus two members.
        assertEquals("Aunt MayUncle BenAunt May(3)", next.getStringExtra("class_name"));

        WechatGroupActivity chat = Robolectric.buildActivity(WechatGroupActivity.class, next).setup().get();
        LiveButtomArea area = chat.findViewById(R.id.area);
        // The bottom area's first child is the input row: the text box at index 0 and the send
        // button at index 1.
        LinearLayout inputRow = (LinearLayout) area.getChildAt(0);
        ((EditText) inputRow.getChildAt(0)).setText("See you at eight");
        inputRow.getChildAt(1).performClick();
        // Sending posts work to the main looper; idling it makes the message visible before the
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The chat shows both the typed message and the member count carried over in class_name.
        assertTrue(texts(chat), texts(chat).contains("See you at eight") && texts(chat).contains("(3)"));
    }

    /**
     * Same setup as the start of the first test; it must run before WeiXinQunLiao is built.
     */
    void addUncleBen() {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        server.state().contacts.add(JsonParser.parseString("{\"_id\":50003,\"uid\":10001,\"label\":\"我的\",\"name\":\"Uncle Ben\",\"headPic\":\"\"}").getAsJsonObject());
    }

    @Test
    public void selfPickedAfterAMemberKeepsTheMember() throws Exception {
        addUncleBen();
        WeiXinQunLiao group = Robolectric.buildActivity(WeiXinQunLiao.class).setup().get();
        // Here the member is picked before self, yet the name below still starts with self.
        pick(group, R.id.ib_wechat_add_members, 1);
        pick(group, R.id.layout_anchor_self, 0);
        pick(group, R.id.ib_wechat_add_members, 0);
        group.findViewById(R.id.action_setting_txt).performClick();
        assertEquals("Aunt MayUncle BenAunt May(3)", shadowOf(group).getNextStartedActivity().getStringExtra("class_name"));
    }

    @Test
    public void aMemberPickedTwiceCountsOnce() throws Exception {
        addUncleBen();
        WeiXinQunLiao group = Robolectric.buildActivity(WeiXinQunLiao.class).setup().get();
        pick(group, R.id.layout_anchor_self, 0);
        pick(group, R.id.ib_wechat_add_members, 1);
        // The second pick of Uncle Ben adds nothing, so only one member stands and the confirm
        // fails as with a single pick.
        pick(group, R.id.ib_wechat_add_members, 1);
        group.findViewById(R.id.action_setting_txt).performClick();
        assertEquals("请添加群聊用户", ShadowToast.getTextOfLatestToast());
        // The refused confirm starts no activity.
        assertEquals(null, shadowOf(group).getNextStartedActivity());
    }
}
