/*
 * Covers the world chat screen's send path against the socket fake. The send helper logs in on the
 * socket, resets the click throttle, builds the activity, optionally switches to headline mode,
 * and then types and sends one line. The tests check what reached the server and what the screen
 * shows. Local refusals are checked by a toast and by the absence of the packet.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belvoria.R;
import com.belvoria.lib.model.ClickThrottle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The world channel — a line sent there comes back to everyone; headlines keep to 30 characters. */
@Config(qualifiers = "h1600dp")
public class GameWorldActivityTest extends GameSocketTest {

    private GameWorldActivity send(boolean headline, String text) throws Exception {
        loginOnSocket(0);
        ClickThrottle.setLastResetTime(0); // the 20 s pause between lines starts with the app
        GameWorldActivity world = Robolectric.buildActivity(GameWorldActivity.class).setup().get();
        if (headline) {
            // This checkbox switches the next send to headline mode, which has the length check.
            world.findViewById(R.id.game_world_chat_server_check_no).performClick();
        }
        ((EditText) world.findViewById(R.id.chat_edit)).setText(text);
        world.findViewById(R.id.send_message).performClick();
        return world;
    }

    @Test
    public void aLineSentComesBackAndTheNextWaits() throws Exception {
        GameWorldActivity world = send(false, "大家好");
        // An ordinary line goes out as packet 180 with fmt "txt", the text, and typeId 3.
        idleUntil(() -> received("\"shId\":180,\"fmt\":\"txt\",\"msg\":\"大家好\",\"typeId\":3"));
        idleUntil(() -> texts(world).contains("Alice") && texts(world).contains("大家好"));

        // the next line within 20 s is refused
        ((EditText) world.findViewById(R.id.chat_edit)).setText("还在吗");
        // The second send falls inside the throttle window. It is refused with a toast, and no
        // packet carries its text.
        world.findViewById(R.id.send_message).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("发言太频繁"));
        assertFalse(received("还在吗"));
    }

    @Test
    public void aShortSystemNoticeWithoutARoomIsShown() throws Exception {
        loginOnSocket(0);
        GameWorldActivity world = Robolectric.buildActivity(GameWorldActivity.class).setup().get();
        // Push 134 with hornType 1 and roomId 0 is shown labelled as a system broadcast along with
        // its text.
        server.send(10001, 134, "{hornType:1,fmt:'txt',msg:'维护',roomId:0,chatTime:1700000000000}");
        idleUntil(() -> texts(world).contains("系统广播") && texts(world).contains("维护"));
    }

    @Test
    public void aHeadlineOverThirtyCharactersIsNotSent() throws Exception {
        // This text is longer than 30 characters, so it is refused before any packet 180 is sent.
        send(true, "这是一条非常非常非常非常非常非常非常非常非常非常长的头条广播内容");
        assertEquals("头条广播不能超过30字", ShadowToast.getTextOfLatestToast());
        assertFalse(received("\"shId\":180"));
    }
}
