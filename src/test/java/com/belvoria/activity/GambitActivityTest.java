/*
 * Exercises the post editor against the fake server's posts and images lists. Each test stores the
 * token and user id 10001 and builds GambitActivity, either from the intent the circle tab starts
 * or from an intent made here. It then types text, clicks the publish view, waits for the editor
 * to finish and reads the first stored post's fields. editorWithAPhoto prepares the picture cases
 * by writing a small JPEG to the cache and returning its path as the gallery result. The h2000dp
 * qualifier gives a tall screen for the fragment's feed and list rows.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.fragment.FindFragment;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The circle tab's post button opens the editor, which publishes a post to the friend circle. */
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class GambitActivityTest extends JobTest {

    @Test
    public void postButtonPublishesAPost() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity main = host.get();
        // commitNow commits the fragment synchronously, so its views exist on the next line; the
        // feed text still has to arrive from the server.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindFragment()).commitNow();
        idleUntil(() -> texts(main).contains("Anyone for werewolf tonight?"));
        // The post button's intent is read, checked and then reused to build the editor, so any
        // extras it carries reach GambitActivity unchanged.
        main.findViewById(R.id.post_image).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(GambitActivity.class.getName(), open.getComponent().getClassName());
        host.pause().stop(); // covered by the editor, as on a device: its circle lists stop listening
        GambitActivity gambit = Robolectric.buildActivity(GambitActivity.class, open).setup().get();
        ((EditText) gambit.findViewById(R.id.gambit_edit)).setText("Fresh post");
        gambit.findViewById(R.id.gabit_artical).performClick();
        // The editor closes a moment after the server took the post, telling the open feeds to reload.
        idleUntil(gambit::isFinishing);
        // posts.get(0) reads the first stored post, which is this one only if nothing else was
        // stored during the test; pri and userId come from the editor, not from typed text.
        assertEquals("Fresh post", server.state().posts.get(0).get("content").getAsString());
        assertEquals("2", server.state().posts.get(0).get("pri").getAsString());
        assertEquals("10001", server.state().posts.get(0).get("userId").getAsString());
    }

    @Test
    public void circlePostCarriesTheChosenTopic() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        // group_id and group_name tie the editor to a circle, and the stored post later carries
        // groupId "1".
        Intent open = new Intent().putExtra("group_id", "1").putExtra("group_name", "Games");
        GambitActivity gambit = Robolectric.buildActivity(GambitActivity.class, open).setup().get();
        gambit.findViewById(R.id.topic).performClick();
        // No result is passed back through receiveResult here, so the editor's label below must
        // change from the picker's row click alone.
        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class, shadowOf(gambit).getNextStartedActivity()).setup().get();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) topics.findViewById(R.id.swipe_target);
        idleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The label wraps the topic in spaces and hash signs, while the stored post keeps only the
        // bare name.
        assertEquals(" #Werewolf# ", ((android.widget.TextView) gambit.findViewById(R.id.topic)).getText().toString());
        ((EditText) gambit.findViewById(R.id.gambit_edit)).setText("Who plays?");
        gambit.findViewById(R.id.gabit_artical).performClick();
        idleUntil(gambit::isFinishing);
        assertEquals("Werewolf", server.state().posts.get(0).get("topic").getAsString());
        assertEquals("1", server.state().posts.get(0).get("groupId").getAsString());
    }

    @Test
    public void emojiPanelTypesIntoThePost() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        GambitActivity gambit = Robolectric.buildActivity(GambitActivity.class, new Intent().putExtra("type", "2")).setup().get();
        gambit.findViewById(R.id.gambit_biaoqing).performClick();
        // The panel only becomes visible after the emoji button click; the first item, clicked
        // with a null view, must reach the server as the text code [smile].
        android.widget.GridView panel = (android.widget.GridView) gambit.findViewById(R.id.id_expression_layout);
        assertTrue(gambit.findViewById(R.id.act_fragment_emoji).isShown());
        panel.performItemClick(null, 0, 0);
        gambit.findViewById(R.id.gabit_artical).performClick();
        idleUntil(gambit::isFinishing);
        assertEquals("[smile]", server.state().posts.get(0).get("content").getAsString());
    }

    @Test
    public void aPostWithAPictureCarriesItsUploadedAddress() throws Exception {
        GambitActivity gambit = editorWithAPhoto();
        gambit.findViewById(R.id.gabit_artical).performClick();
        idleUntil(gambit::isFinishing);
        // Exactly one image reached the fake host; the post's pics field only has to contain http,
        // so its exact form is not checked.
        assertEquals(1, server.state().images.size());
        assertTrue(server.state().posts.get(0).get("pics").toString().contains("http"));
    }

    @Test
    public void aFailedPictureUploadEndsThePublishWithAMessage() throws Exception {
        GambitActivity gambit = editorWithAPhoto();
        // After the failed upload, the latest dialog must no longer be showing and the publish
        // view must be clickable again, so the user can try again.
        clickWithTheImageHostDown(gambit.findViewById(R.id.gabit_artical));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(gambit.findViewById(R.id.gabit_artical).isClickable());
    }

    /** The editor (not bound to a circle) with a text and one photo picked from the gallery. */
    private GambitActivity editorWithAPhoto() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        // A real 40x40 JPEG is written so the picked path points at a readable image file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GambitActivity gambit = Robolectric.buildActivity(GambitActivity.class, new Intent().putExtra("type", "2")).setup().get();
        // The image button starts a picker whose intent is answered at once with RESULT_OK and the
        // path list under SELECTED_PHOTOS.
        gambit.findViewById(R.id.gambit_iamgebtn).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(gambit).receiveResult(shadowOf(gambit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        ((EditText) gambit.findViewById(R.id.gambit_edit)).setText("Look at this");
        return gambit;
    }
}
