/*
 * Adds two system messages, both with id 0, through a SystemDB on the Robolectric application. It
 * then rewrites the first listed one by the id the list reports and checks that there are still
 * two messages and that selectInfo returns the new content.
 */
package com.belvoria.lib.db;

import static org.junit.Assert.assertEquals;

import com.belvoria.JobTest;
import com.belvoria.lib.javabean.SystemMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The stored system messages: updating one keeps the others and its own id. */
public class SystemDBTest extends JobTest {

    @Test
    public void updatingOneMessageKeepsTheOthers() {
        SystemDB db = new SystemDB(RuntimeEnvironment.getApplication());
        db.addSystemMsg(new SystemMessage(0, "add", "10002", "first", 1L, 0));
        db.addSystemMsg(new SystemMessage(0, "add", "10003", "second", 2L, 0));
        // Both messages were added with id 0, so the id read back from the list is the one the
        // update has to carry.
        int id = db.getSystemMessage().get(0).getId();
        db.updateSystemMsg(new SystemMessage(id, "add", "10002", "first, read", 1L, 1));

        assertEquals(2, db.getSystemMessage().size());
        assertEquals("first, read", db.selectInfo(id).getContent());
    }
}
