/*
 * Robolectric test of adding a friend from the phone's address book. A fake contacts provider
 * supplies two numbers and user 10001 starts with no friends, so the friends screen shows its
 * empty state, whose button opens the add screen. That screen must list the unregistered number
 * with its dashes stripped and a count of one to add; adding the registered one and confirming the
 * dialog must leave a request from 10001 to 10003 on the server.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** With no friends yet, the address book shows who is registered (to add) and who is not (to invite). */
public class AddFriendActivityTest extends JobTest {

    /** The phone's address book: Carol's number and one nobody registered. */
    public static class AddressBook extends ContentProvider {
        /**
         * Answers every query, whatever its URI or selection, with the same two rows in the
         * caller's projection; each row holds one value, so a projection of any other width makes
         * addRow throw.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor phones = new MatrixCursor(projection);
            // The numbers carry spaces and dashes, so the screen must normalise them:
            // 139-0000-0009 is later looked for as 13900000009.
            phones.addRow(new Object[]{"138 0000 0003"});
            phones.addRow(new Object[]{"139-0000-0009"});
            return phones;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void addressBookFriendIsAdded() throws Exception {
        // Registering under the contacts authority routes the app's contact queries to this
        // provider.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        // Emptying the server's friends puts the friends screen into its empty state with the add
        // button.
        server.state().friends.clear();
        server.state().users.get(10003L).addProperty("avatar", "img/carol.png");
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        idleUntil(() -> texts(friends).contains("添加好友"));
        friends.findViewById(R.id.activity_friends_list_none_bg_button).performClick();

        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class,
                shadowOf(friends).getNextStartedActivity()).setup().get();
        // Waiting for the unregistered number means the registered-user lookup has finished and
        // both rows are listed.
        idleUntil(() -> texts(add).contains("13900000009"));
        assertTrue(texts(add).contains("1位好友待添加"));
        // The list is taken as the content view's first child; its first row is the registered
        // contact, the one with an add button.
        RecyclerView list = (RecyclerView) ((ViewGroup) add.findViewById(android.R.id.content)).getChildAt(0);
        list.getChildAt(0).findViewById(R.id.act_add_phone_friends_is_regs_phone_add).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewById(R.id.dialog_game_ready_share_to_world_sure) != null);
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewById(R.id.dialog_game_ready_share_to_world_sure).performClick();
        // Passes once the server holds 10001 among the senders of requests to 10003.
        idleUntil(() -> server.state().friendRequests.containsKey(10003L)
                && server.state().friendRequests.get(10003L).contains(10001L));
    }
}
