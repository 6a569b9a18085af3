/*
 * Tests the contact heads behind the tools. Alice opens ContactActivity, which loads her own heads
 * into a grid and the labels into a list from the server state. A delete is done by calling the
 * grid's long-click listener directly and then pressing the dialog's confirm button. Picking a
 * head from a label's screen is seen through an EventDispatcher listener on CONTACT_ITEM. click()
 * and confirm() are shared by all three tests.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.ContactItem;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tools' contact heads: my own heads and a label's heads; a pick goes to the tool; a long press deletes. */
public class ContactActivityTest extends JobTest {

    /**
     * getChildAt counts only children that are laid out, so the position must be on screen. The
     * row id passed is always 0.
     */
    static void click(AdapterView<?> view, int position) {
        view.performItemClick(view.getChildAt(position), position, 0);
    }

    /**
     * Finds the button in the latest dialog by its label text and clicks the first match. It
     * throws if there is no dialog or no such button.
     */
    static void confirm() {
        java.util.ArrayList<android.view.View> ok = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", android.view.View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
    }

    @Test
    public void headGoneFromTheServerIsReportedAndTheGridKept() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        idleUntil(() -> texts(contacts).contains("Aunt May"));
        // Removes every contact with a uid from the server state after the grid has loaded. The
        // delete that follows then targets a head the server no longer has.
        server.state().contacts.removeIf(c -> c.has("uid"));
        GridView mine = contacts.findViewById(R.id.contact_head_gridview);
        // The listener is called directly instead of simulating a long press. Position 0 is the
        // first own head.
        mine.getOnItemLongClickListener().onItemLongClick(mine, mine.getChildAt(0), 0, 0);
        confirm();
        idleUntil(() -> "no such contact".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(contacts).contains("Aunt May"));
    }

    @Test
    public void deletingTheLastOwnHeadEmptiesTheGrid() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        idleUntil(() -> texts(contacts).contains("Aunt May"));
        GridView mine = contacts.findViewById(R.id.contact_head_gridview);
        mine.getOnItemLongClickListener().onItemLongClick(mine, mine.getChildAt(0), 0, 0);
        confirm();
        // Deleting the only own head must leave the adapter empty and remove the name from the
        // screen.
        idleUntil(() -> mine.getAdapter().isEmpty());
        assertTrue(!texts(contacts).contains("Aunt May"));
    }

    @Test
    public void labelHeadIsPickedAndOwnHeadIsDeleted() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        // A one-element array lets the listener lambda store the picked item.
        final ContactItem[] picked = new ContactItem[1];
        EventDispatcher.getInstance().register(IssueKey.CONTACT_ITEM, (key, value) -> picked[0] = (ContactItem) value);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        idleUntil(() -> texts(contacts).contains("Aunt May") && texts(contacts).contains("Stars"));
        // The first label row starts ContactElebrityActivity. The test builds it from the intent
        // that was started.
        click((ListView) contacts.findViewById(R.id.id_list), 0);
        Intent next = shadowOf(contacts).getNextStartedActivity();
        ContactElebrityActivity stars = Robolectric.buildActivity(ContactElebrityActivity.class, next).setup().get();
        idleUntil(() -> texts(stars).contains("Dana Star"));
        click((GridView) stars.findViewById(R.id.id_gridview), 0);
        // The assertion runs right after the click without idling, so the pick must reach the
        // listener during the click itself.
        assertEquals("Dana Star", picked[0].getName());

        GridView mine = contacts.findViewById(R.id.contact_head_gridview);
        mine.getOnItemLongClickListener().onItemLongClick(mine, mine.getChildAt(0), 0, 0);
        confirm();
        // The contact screen opened before the label screen still handles the delete, and the
        // delete is checked in the server state.
        idleUntil(() -> !server.state().contacts.toString().contains("Aunt May"));
    }
}
