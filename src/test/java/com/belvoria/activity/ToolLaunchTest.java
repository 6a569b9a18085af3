/*
 * Two tests follow tools from outside into their screens against the fake server that JobTest
 * supplies. The first stores a login token and starts MainService so that user 10001 comes online.
 * It then pushes a tool notice over the socket and opens it from the system-message list,
 * expecting WeiXinQunLiao and a tool/tool request. The second opens the tool grid for class 2 and
 * expects its first item to start ToolsServiceActivity with mark diploma.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.service.MainService;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A pushed "tool" link opens the screen the tool's mark names; a class's tool grid opens a service tool. */
public class ToolLaunchTest extends JobTest {

    @Test
    public void toolLinkOpensTheLocalScreenItsMarkNames() throws Exception {
        // The token must be stored before the service starts, because the server only counts a
        // user online once a session with this token exists.
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        idleUntil(() -> server.online().contains(10001L));
        // The push is sent only after 10001 shows in the online set; sent earlier, it would have
        // no session to reach.
        server.send(10001L, 16, "{\"op\":\"tool\",\"opId\":\"7\",\"content\":\"New tool\"}");
        // Waits until the server's packet log holds st 16, the kind passed to send, so the notice
        // exists before the list screen loads.
        idleUntil(() -> server.state().packets.toString().contains("\"st\":16"));
        SystemMessageActivity notices = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        idleUntil(() -> texts(notices).contains("New tool"));
        ((RecyclerView) notices.findViewById(R.id.swipe_target)).getChildAt(0).performClick();
        // The screen is started after an asynchronous step, so this polls with peek, which leaves
        // the intent queued for the getNextStartedActivity call that follows.
        idleUntil(() -> shadowOf(notices).peekNextStartedActivity() != null);
        Intent next = shadowOf(notices).getNextStartedActivity();
        assertEquals(WeiXinQunLiao.class.getName(), next.getComponent().getClassName());
        assertTrue(server.state().requests.toString().contains("tool/tool?"));
        // Building WeiXinQunLiao from the delivered intent shows it can set itself up from that
        // intent without throwing.
        Robolectric.buildActivity(WeiXinQunLiao.class, next).setup();
    }

    @Test
    public void classGridListsItsToolsAndOpensTheServiceTool() throws Exception {
        ToolsServiceListActivity list = Robolectric.buildActivity(ToolsServiceListActivity.class,
                new Intent().putExtra("class_id", 2).putExtra("class_name", "Papers")).setup().get();
        idleUntil(() -> texts(list).contains("Diploma"));
        GridView grid = list.findViewById(R.id.gridview);
        // Position 0 is the first tool the server lists for cid 2, which is Diploma with mark
        // diploma.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ToolsServiceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("diploma", next.getStringExtra("mark"));
        assertTrue(server.state().requests.toString().contains("cid=2"));
    }
}
