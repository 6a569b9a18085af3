/*
 * Opens the first post's article as user 10001 and walks the report path. The send-to-server
 * button opens a menu, popup_jubao opens the reason dialog, seqingLL picks a reason and
 * jubao_tijiao submits it. The server's first post must then list that reason's label as its first
 * tipoff, and a request must carry type=1.
 */
package com.belvoria.share.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.activity.ArticlesActivity;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** An article's report button sends the chosen reason. */
public class ShareJuBaoDialogTest extends JobTest {

    @Test
    public void reportSendsTheChosenReason() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        server.state().posts.get(0).addProperty("anonymous", 1);
        Intent open = new Intent().putExtra("type", "quanzi").putExtra("class_id", "30001");
        ArticlesActivity article = Robolectric.buildActivity(ArticlesActivity.class, open).setup().get();
        idleUntil(() -> texts(article).contains("Anyone for werewolf tonight?"));
        article.findViewById(R.id.act_send_to_server).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_jubao).performClick();
        // Fetched after the menu click, so the latest dialog is the reason dialog, not the menu.
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.seqingLL).performClick();
        reasons.findViewById(R.id.jubao_tijiao).performClick();
        // Waits on the tipoffs key because the report arrives asynchronously; before that,
        // getAsJsonArray would find nothing.
        idleUntil(() -> server.state().posts.get(0).has("tipoffs"));
        assertEquals("淫秽色情", server.state().posts.get(0).getAsJsonArray("tipoffs").get(0).getAsString());
        // type=1 is searched for anywhere in the request log as text, not in one particular
        // request.
        assertTrue(server.state().requests.toString().contains("type=1"));
    }
}
