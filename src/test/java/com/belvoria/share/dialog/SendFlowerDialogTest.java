/*
 * Opens the article that shows the server's first post, marked anonymous, and drives its flower
 * dialog: pick an amount, read the coin cost, press send. The tests check the post's flower count
 * and the sender's coins afterwards. They also check that a user without enough coins is refused,
 * that a cleared custom amount is rejected before anything is sent, and that the same flow works
 * from a feed row in FriendFragment.
 */
package com.belvoria.share.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.activity.ArticlesActivity;
import com.belvoria.activity.FlowersListActivity;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Flowers sent to an article cost ten coins each and add to its count. */
public class SendFlowerDialogTest extends JobTest {

    /**
     * Stores the token, marks the first post anonymous, opens the article and waits for its text,
     * then opens the flower dialog, picks the amount behind dialog_tv3 and presses send. A shown
     * cost of 200 coins at ten a flower means twenty flowers. The helper returns without waiting
     * for the server's answer, so each caller waits for its own outcome.
     */
    private ArticlesActivity openArticleAs(String token) throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", token).commit();
        server.state().posts.get(0).addProperty("anonymous", 1);
        Intent open = new Intent().putExtra("type", "quanzi").putExtra("class_id", "30001");
        ArticlesActivity article = Robolectric.buildActivity(ArticlesActivity.class, open).setup().get();
        idleUntil(() -> texts(article).contains("Anyone for werewolf tonight?"));
        article.findViewById(R.id.act_quanzi_every_flower_num_button).performClick();
        Dialog flowers = ShadowDialog.getLatestDialog();
        flowers.findViewById(R.id.dialog_tv3).performClick();
        assertEquals("200", ((TextView) flowers.findViewById(R.id.dialog_jinbi_count)).getText().toString());
        flowers.findViewById(R.id.dialog_fasong).performClick();
        return article;
    }

    @Test
    public void twentyFlowersReachTheArticle() throws Exception {
        ArticlesActivity article = openArticleAs("tok-alice");
        TextView count = (TextView) article.findViewById(R.id.act_quanzi_every_flower_nums);
        // The count view is polled because the send is answered asynchronously.
        idleUntil(() -> "20".equals(count.getText().toString()));
        assertEquals(20, server.state().posts.get(0).get("flower").getAsInt());
        // Alice ends with 800 coins after twenty flowers at ten each, so the server state gives
        // her 1000 to start: 800 + 200.
        assertEquals(800, server.state().users.get(10001L).get("coin").getAsInt());
        // The dialog's list button opens the article's flower list, which names the sender.
        article.findViewById(R.id.act_quanzi_every_flower_num_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.flower_list_RL).performClick();
        // Robolectric records the intent the click launched instead of starting the activity, so
        // the test builds FlowersListActivity from that intent itself.
        Intent next = org.robolectric.Shadows.shadowOf(article).getNextStartedActivity();
        FlowersListActivity list = Robolectric.buildActivity(FlowersListActivity.class, next).setup().get();
        idleUntil(() -> texts(list).contains("Alice"));
    }

    @Test
    public void withoutCoinsTheServerRefusesAndTheCountStays() throws Exception {
        ArticlesActivity article = openArticleAs("tok-bob");
        // Bob's 50 coins are below the 200 that twenty flowers cost, so the server refuses the
        // send, and its message appears as a toast.
        idleUntil(() -> "not enough coins".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", ((TextView) article.findViewById(R.id.act_quanzi_every_flower_nums)).getText().toString());
        // Bob's coins stay at 50 after the refusal.
        assertEquals(50, server.state().users.get(10002L).get("coin").getAsInt());
    }

    @Test
    public void aClearedCustomAmountSendsNothing() throws Exception {
        openArticleAs("tok-bob");
        // The helper's send is refused first. Waiting for that toast lets the earlier request
        // settle before the same dialog is reused.
        idleUntil(() -> "not enough coins".equals(ShadowToast.getTextOfLatestToast()));
        Dialog flowers = ShadowDialog.getLatestDialog();
        flowers.findViewById(R.id.dialog_tv6).performClick();
        android.widget.EditText amount = flowers.findViewById(R.id.dialog_et);
        // A letter key typed into the amount field leaves it empty, so the field takes no letters.
        amount.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_A));
        assertEquals("", amount.getText().toString());
        amount.setText("3");
        // Typing 3 and then clearing the field leaves an empty amount. Send must reject it with
        // the zero-amount toast, and the cost shown reads 0.
        amount.setText("");
        flowers.findViewById(R.id.dialog_fasong).performClick();
        assertEquals("赠送数量不能为0", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) flowers.findViewById(R.id.dialog_jinbi_count)).getText().toString());
    }

    @Test
    @Config(qualifiers = "h1600dp") // the feed's header leaves the first post below a phone's screen
    public void feedRowFlowersReachThePost() throws Exception {
        // Besides the token, this test stores 10001 as the user id.
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        com.google.gson.JsonObject shout = new com.google.gson.JsonObject();
        shout.addProperty("_id", 1);
        shout.add("replies", new com.google.gson.JsonArray());
        // Adds a shout with id 1 and an empty replies array to the server's shouts list.
        server.state().shouts.add(shout);
        server.state().posts.get(0).addProperty("anonymous", 1);
        android.support.v4.app.FragmentActivity main = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        // A bare FragmentActivity hosts FriendFragment in its content view, and commitNow attaches
        // the fragment before the wait starts.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.belvoria.fragment.FriendFragment()).commitNow();
        // Waits until the feed row's flower button is in the view tree; the taller screen from the
        // Config qualifier is what lets it appear.
        idleUntil(() -> main.findViewById(R.id.xianhua_LL) != null);
        main.findViewById(R.id.xianhua_LL).performClick();
        Dialog flowers = ShadowDialog.getLatestDialog();
        // dialog_tv2 picks the amount that gives the post 5 flowers.
        flowers.findViewById(R.id.dialog_tv2).performClick();
        flowers.findViewById(R.id.dialog_fasong).performClick();
        // The flower key is absent until the send lands, so the test waits on has before reading
        // it.
        idleUntil(() -> server.state().posts.get(0).has("flower"));
        assertEquals(5, server.state().posts.get(0).get("flower").getAsInt());
        // The gift is recorded as going to user 10002, not to the sender 10001.
        assertEquals("10002", server.state().gifts.get(0).get("toUid").getAsString());
    }
}
