/*
 * Inserts friend 42 with an unread count of 1, then sets the count to 5 with updateMsgCount, keyed
 * by user id. findByUid must return the stored name with the new count, and after deleteAll,
 * findAll must be empty.
 */
package com.belvoria.lib.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvoria.JobTest;
import com.belvoria.lib.model.ChatUserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The friends' unread counts that the chat list shows, and the wipe on log-out. */
public class FriendDaoTest extends JobTest {

    @Test
    public void keepsUnreadCountsPerFriendUntilLogOutWipesThem() {
        FriendDao dao = new FriendDao(RuntimeEnvironment.getApplication());
        ChatUserInfo friend = new ChatUserInfo();
        friend.setUserId(42);
        friend.setUserName("Ann");
        friend.setMsgCount(1);
        dao.insert(friend);
        dao.updateMsgCount(42, 5);

        ChatUserInfo found = dao.findByUid(42);
        assertEquals("Ann", found.getUserName());
        assertEquals(5, found.getMsgCount());

        dao.deleteAll();
        assertTrue(dao.findAll().isEmpty());
    }
}
