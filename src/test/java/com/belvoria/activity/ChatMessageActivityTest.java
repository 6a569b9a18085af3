/*
 * Tests private chat over the game socket. Alice is signed in, her UserInfo is cached, and
 * MainService is started so she comes online. ChatMessageActivity then opens with the peer's uid
 * as an extra. Sent text is checked in the server's chat log, and incoming text is pushed to Alice
 * as code 11 from the peer.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.service.MainService;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Private chat over the game socket, sent as CHAT and received as code 11. */
public class ChatMessageActivityTest extends JobTest {

    @Test
    public void sendsOverTheSocketAndShowsTheReply() throws Exception {
        ChatMessageActivity chat = openChatWith("10002");
        idleUntil(() -> texts(chat).contains("Bob"));
        ((EditText) chat.findViewById(R.id.chat_edit)).setText("hi Bob");
        chat.findViewById(R.id.send_message).performClick();
        idleUntil(() -> server.state().chat.toString().contains("hi Bob"));

        // A code-11 packet from 10002 to 10001 carries a txt message. It has to appear next to the
        // line Alice already sent.
        server.send(10001L, 11, 10002L, "{\"fmt\":\"txt\",\"msg\":\"hello Alice\"}");
        idleUntil(() -> texts(chat).contains("hello Alice"));
        assertTrue(texts(chat).contains("hi Bob"));
    }

    @Test
    public void sendsToAPeerWhoseProfileDoesNotLoad() throws Exception {
        // no name stored for the peer, and the stand-in has no profile for it
        ChatMessageActivity chat = openChatWith("10009");
        // Waiting for every request to settle means the failed profile lookup is over before
        // sending, so sending is tested with no peer name known.
        idleUntil(JobTest::requestsDone);
        ((EditText) chat.findViewById(R.id.chat_edit)).setText("hi there");
        chat.findViewById(R.id.send_message).performClick();
        idleUntil(() -> server.state().chat.toString().contains("hi there"));
    }

    /** Alice, signed in and on the game socket, opens the chat as NavigationHelper opens a "message" link. */
    private ChatMessageActivity openChatWith(String peer) throws Exception {
        // The steps run in order, each one waited on: store the token, cache UserInfo, start the
        // service. The chat opens only once the server lists 10001 as online.
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        RemoteApi.refreshUserInfo(RuntimeEnvironment.getApplication(), "tok-alice");
        idleUntil(() -> CacheUtils.getObjectCache().contains("UserInfo"));
        Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        idleUntil(() -> server.online().contains(10001L));
        // class_id carries the peer's uid as a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMessageActivity.class)
                .putExtra("class_id", peer);
        return Robolectric.buildActivity(ChatMessageActivity.class, intent).setup().get();
    }
}
