/*
 * Covers posting a shout in PropagandaActivity, finding it in the MorePropagandaActivity list and
 * commenting on its detail page. It also checks how the two switches on the post screen map to the
 * all and reply fields the server stores. The h2000dp qualifier makes the screen tall enough for
 * list rows to be laid out. Each screen is built from the intent its predecessor started, so
 * extras pass along as they would in the app.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** A shout is posted, shows in the shout list, and its page takes a comment. */
@Config(qualifiers = "h2000dp")
public class MorePropagandaActivityTest extends JobTest {

    @Test
    public void shoutIsPostedListedAndCommented() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        MorePropagandaActivity more = Robolectric.buildActivity(MorePropagandaActivity.class).setup().get();
        // The title action opens the post screen.
        more.findViewById(R.id.action_setting_txt).performClick();
        PropagandaActivity post = Robolectric.buildActivity(PropagandaActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        ((EditText) post.findViewById(R.id.problem_hanhua)).setText("Games at nine");
        post.findViewById(R.id.action_setting_txt).performClick();
        // With both switches left alone, the shout is stored with all "1", and posting moves on to
        // RechargeActivity.
        idleUntil(() -> server.state().shouts.size() == 1);
        JsonObject shout = server.state().shouts.get(0);
        assertEquals("1", shout.get("all").getAsString());
        assertEquals(RechargeActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());

        // A fresh list activity is built so that it loads the new shout from the server.
        MorePropagandaActivity list = Robolectric.buildActivity(MorePropagandaActivity.class).setup().get();
        idleUntil(() -> texts(list).contains("Games at nine"));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.swipe_target);
        // The hanhua_rel area of the first row opens the detail page.
        rows.getChildAt(0).findViewById(R.id.hanhua_rel).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        MorePropagandaDetailActivity detail = Robolectric.buildActivity(MorePropagandaDetailActivity.class, open).setup().get();
        ((EditText) detail.findViewById(R.id.comment_edit)).setText("See you there");
        detail.findViewById(R.id.send_comment).performClick();
        // The comment is stored in a replies array on the same shout object.
        idleUntil(() -> shout.getAsJsonArray("replies").size() == 1);
        idleUntil(() -> texts(detail).contains("See you there"));
    }

    @Test
    public void commentSwitchTurnedBackOnAfterTheShoutSwitchWasTurnedOffPostsTheShout() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        PropagandaActivity post = Robolectric.buildActivity(PropagandaActivity.class).setup().get();
        // Turns tb_quanfuhanhua off, then tb_yunxupinglun off and on again. all must still be sent
        // as "1".
        post.findViewById(R.id.tb_quanfuhanhua).performClick();
        post.findViewById(R.id.tb_yunxupinglun).performClick();
        post.findViewById(R.id.tb_yunxupinglun).performClick();
        ((EditText) post.findViewById(R.id.problem_hanhua)).setText("Games at nine");
        post.findViewById(R.id.action_setting_txt).performClick();
        idleUntil(() -> server.state().shouts.size() == 1);
        assertEquals("1", server.state().shouts.get(0).get("all").getAsString());
    }

    @Test
    public void shoutSwitchTurnedOffAndOnAgainPostsTheShoutWithCommentsOffAsShown() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        PropagandaActivity post = Robolectric.buildActivity(PropagandaActivity.class).setup().get();
        // Turns tb_quanfuhanhua off and then on again. The shout must go out with reply "2", which
        // is what comments off as shown maps to.
        post.findViewById(R.id.tb_quanfuhanhua).performClick();
        post.findViewById(R.id.tb_quanfuhanhua).performClick();
        ((EditText) post.findViewById(R.id.problem_hanhua)).setText("Games at nine");
        post.findViewById(R.id.action_setting_txt).performClick();
        idleUntil(() -> server.state().shouts.size() == 1);
        assertEquals("2", server.state().shouts.get(0).get("reply").getAsString());
    }
}
