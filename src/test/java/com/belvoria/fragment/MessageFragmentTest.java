/*
 * Robolectric test of IM chat with the mobileim kit. Alice logs in through MainActivity using the
 * chat id and token stored in preferences, and a second kit for Bob's id 10002 sends her a
 * message. The message must raise the unread badge and appear as a row in the message tab. Tapping
 * that row starts WxChattingActivity through the application context, and the dice button there
 * sends a message that IMLoginInfoUtils.parseShakeMessage splits into fields. findText returns the
 * first text view whose text contains a given string.
 */
package com.belvoria.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.ui.WxChattingActivity;
import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.activity.MainActivity;
import com.belvoria.lib.utils.IMLoginInfoUtils;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** IM chat: a friend's message shows in the message tab with a badge; the chat sends a dice roll. */
public class MessageFragmentTest extends JobTest {

    @Test
    public void conversationOpensAndDiceRollReachesTheFriend() throws Exception {
        // Stored before MainActivity is built, so the first-launch flag is already false when the
        // activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("for_the_first", Context.MODE_PRIVATE)
                .edit().putBoolean("FIRST", false).commit();
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice")
                .putString("chat_id", "10001").putString("chat_token", "im-alice").commit();
        IMLoginInfoUtils.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The IM login finishes asynchronously; a logged-in kit means Alice is online.
        idleUntil(() -> YWAPI.loggedInKit() != null);

        // Bob's kit sends from 10002 to Alice's id 10001.
        YWIMKit bob = (YWIMKit) YWAPI.getIMKitInstance("10002", "YOUR_APP_KEY");
        YWConversation withAlice = bob.getConversationService().getConversationCreater().createConversationIfNotExist("10001");
        withAlice.getMessageSender().sendMessage(YWMessageChannel.createTextMessage("hi Alice"), 0, null);
        // The badge turns visible once the incoming message counts as unread.
        idleUntil(() -> main.findViewById(R.id.unread_address_number).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.id_main_msg).performClick();
        idleUntil(() -> texts(main).contains("hi Alice"));

        TextView row = findText(main.getWindow().getDecorView(), "hi Alice");
        row.performClick();
        // The row starts the chat through the application context, so the application's shadow
        // holds the intent, not the activity's.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chat targets Bob.
        assertEquals("10002", open.getStringExtra(WxChattingActivity.EXTRA_TARGET));
        WxChattingActivity chat = Robolectric.buildActivity(WxChattingActivity.class, open).setup().get();
        assertTrue(texts(chat).contains("hi Alice"));
        findText(chat.getWindow().getDecorView(), "摇骰子").performClick();

        List<YWMessage> got = withAlice.getMessages();
        // The last message in Bob's view of the conversation is the dice roll: index 0 names the
        // game and index 2 holds the face.
        String[] dice = IMLoginInfoUtils.parseShakeMessage(got.get(got.size() - 1));
        assertEquals("shake_game", dice[0]);
        int n = Integer.parseInt(dice[2]);
        // A die face, 1 to 6.
        assertTrue(n >= 1 && n <= 6);
    }

    private static TextView findText(View view, String text) {
        // Matches by substring, so a row with more text than the message still matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when the subtree holds no match; callers click the result directly.
        return null;
    }
}
