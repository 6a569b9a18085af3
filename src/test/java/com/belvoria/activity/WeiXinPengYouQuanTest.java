/*
 * Stores Alice's token, gives the second contact a head image on the image host and opens the
 * moments maker. Tapping the head there launches ContactActivity, where the test picks the only
 * grid entry. The maker must then show that contact's name and tag its head view with the chosen
 * image URL.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The moments maker: a contact picked from the head replaces the head and the name. */
public class WeiXinPengYouQuanTest extends JobTest {

    @Test
    public void contactPickedFromTheHeadReplacesHeadAndName() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        // The host comes from a system property so the URL points at the image server the tests
        // run. The tag is compared with this exact string.
        String head = System.getProperty("belvoria.image.host") + "/img/tool-27.jpg";
        server.state().contacts.get(1).addProperty("headPic", head);
        WeiXinPengYouQuan moments = Robolectric.buildActivity(WeiXinPengYouQuan.class).setup().get();
        moments.findViewById(R.id.user_head).performClick();
        Intent pick = shadowOf(moments).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), pick.getComponent().getClassName());
        // ContactActivity is built from the intent the head tap started, so it runs in the mode
        // the maker asked for.
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, pick).setup().get();
        GridView heads = contacts.findViewById(R.id.contact_head_gridview);
        // Rows appear after the server answers, and one head is expected.
        idleUntil(() -> heads.getChildCount() == 1);
        heads.performItemClick(heads.getChildAt(0), 0, 0);
        // Idles the main looper so the pick reaches the moments screen before its views are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Aunt May", ((TextView) moments.findViewById(R.id.frends_nick_name)).getText().toString());
        assertEquals(head, moments.findViewById(R.id.user_head).getTag());
    }
}
