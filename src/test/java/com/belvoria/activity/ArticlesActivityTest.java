/*
 * Robolectric tests of the post page, ArticlesActivity, opened either from a row of the
 * QuanZiFragment feed or directly with type quanzi and post id 30001. Each test stores a token and
 * user id, drives the page by clicks, setText and its refresh and load-more callbacks, then waits
 * on the server's stored posts, comments and images or on the texts the page shows. One helper
 * seeds extra comments and another picks a photo and types a comment. The h2000dp qualifier gives
 * the page a 2000dp-tall screen.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.fragment.QuanZiFragment;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** A post of the discover feed opens its page, which shows it with its comments and takes a like and a comment. */
@Config(qualifiers = "h2000dp")
public class ArticlesActivityTest extends JobTest {

    @Test
    public void feedRowOpensArticleThatTakesLikeAndComment() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        server.state().posts.get(0).addProperty("anonymous", 1);
        // A bare FragmentActivity hosts the feed fragment, and commitNow adds it at once so its
        // list can be looked up on the next line.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QuanZiFragment()).commitNow();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.swipe_target);
        // Row 1 is clicked, so at least two rows must be laid out first.
        idleUntil(() -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        ArticlesActivity article = Robolectric.buildActivity(ArticlesActivity.class, open).setup().get();
        idleUntil(() -> texts(article).contains("Anyone for werewolf tonight?") && texts(article).contains("Count me in"));
        article.findViewById(R.id.user_zan_size).performClick();
        ((EditText) article.findViewById(R.id.comment_edit)).setText("Me too");
        article.findViewById(R.id.send_comment).performClick();
        // The seed comment plus the new one makes 2, and the new one is expected at index 0, ahead
        // of the seed.
        idleUntil(() -> server.state().comments.size() == 2);
        assertEquals("Me too", server.state().comments.get(0).get("content").getAsString());
        // The like must show both as praiseCnt 1 on the post and as the text 1 on the like
        // counter.
        idleUntil(() -> server.state().posts.get(0).has("praiseCnt") && server.state().posts.get(0).get("praiseCnt").getAsInt() == 1);
        assertEquals("1", ((android.widget.TextView) article.findViewById(R.id.user_zan_size)).getText().toString());
    }

    @Test
    public void tappedCommentIsAnsweredWithAnAtAndPraisedOnce() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-bob").putLong("user_id", 10002L).commit();
        // Opening with type quanzi and class_id 30001 loads that post directly, without the feed.
        Intent open = new Intent().putExtra("type", "quanzi").putExtra("class_id", "30001");
        ArticlesActivity article = Robolectric.buildActivity(ArticlesActivity.class, open).setup().get();
        RecyclerView comments = (RecyclerView) article.findViewById(R.id.new_comment_list);
        idleUntil(() -> comments.getChildCount() == 1);
        // Tapping a comment's text makes the next comment a reply, shown as an @, the commenter's
        // name and the typed text with no space between.
        comments.getChildAt(0).findViewById(R.id.comment_content).performClick();
        ((EditText) article.findViewById(R.id.comment_edit)).setText("Great");
        article.findViewById(R.id.send_comment).performClick();
        idleUntil(() -> texts(article).contains("@AliceGreat"));

        android.widget.TextView praise = (android.widget.TextView) comments.getChildAt(0).findViewById(R.id.comment_zan);
        praise.performClick();
        idleUntil(() -> "1".equals(praise.getText().toString()));
        // A second praise of the same comment is refused with a toast, so the praise count summed
        // over all comments stays 1.
        praise.performClick();
        idleUntil(() -> "already praised".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.state().comments.stream().mapToInt(c -> c.has("praiseCnt") ? c.get("praiseCnt").getAsInt() : 0).sum());
    }

    @Test
    public void aSecondTapOnDislikeCountsOnce() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        Intent open = new Intent().putExtra("type", "quanzi").putExtra("class_id", "30001");
        ArticlesActivity article = Robolectric.buildActivity(ArticlesActivity.class, open).setup().get();
        idleUntil(() -> texts(article).contains("Anyone for werewolf tonight?"));
        article.findViewById(R.id.user_cai_size).performClick();
        article.findViewById(R.id.user_cai_size).performClick();
        // Two quick taps on dislike must count once; the wait also needs every request finished,
        // so a late second request would already have raised hitCnt to 2.
        idleUntil(() -> server.state().posts.get(0).get("hitCnt").getAsInt() > 0 && requestsDone());
        assertEquals(1, server.state().posts.get(0).get("hitCnt").getAsInt());
    }

    @Test
    public void tapsOnLikeDislikeFlowersShareOrReportBeforeThePostHasComeDoNothing() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        Intent open = new Intent().putExtra("type", "quanzi").putExtra("class_id", "30001");
        final ArticlesActivity article;
        // Holding the server state's monitor keeps the post's answer back, so each tap meets a
        // page whose post is still missing.
        synchronized (server.state()) { // the stand-in answers the post's request only after the taps
            article = Robolectric.buildActivity(ArticlesActivity.class, open).setup().get();
            article.findViewById(R.id.user_zan_size).performClick();
            article.findViewById(R.id.user_cai_size).performClick();
            article.findViewById(R.id.act_quanzi_every_flower_num_button).performClick();
            article.findViewById(R.id.share_to_more).performClick();
            article.findViewById(R.id.act_send_to_server).performClick();
            assertNull(ShadowDialog.getLatestDialog()); // a share or report of no post yet would crash
        }
        idleUntil(() -> texts(article).contains("Anyone for werewolf tonight?") && requestsDone());
        // praiseCnt still at 0 shows that the early like never reached the server.
        assertEquals(0, server.state().posts.get(0).get("praiseCnt").getAsInt());
    }

    @Test
    public void aSecondPageOfCommentsIsAddedBelowTheFirstAndLoadsAgainAfterARefresh() throws Exception {
        // 25 extra comments plus the seed make 26: the first page holds 20 and load-more adds the
        // other 6.
        ArticlesActivity article = articleWithComments(25);
        RecyclerView.Adapter comments = ((RecyclerView) article.findViewById(R.id.new_comment_list)).getAdapter();
        idleUntil(() -> comments.getItemCount() == 20);
        article.onLoadMore();
        idleUntil(() -> comments.getItemCount() == 26);
        // A refresh goes back to the first 20 only, and a load-more after it must reach 26 again,
        // neither skipping nor repeating a page.
        article.onRefresh();
        idleUntil(() -> comments.getItemCount() == 20);
        article.onLoadMore();
        idleUntil(() -> comments.getItemCount() == 26);
    }

    @Test
    public void aCommentPostedAfterASecondPageShowsOnTopOfTheFirst() throws Exception {
        ArticlesActivity article = articleWithComments(25);
        RecyclerView list = (RecyclerView) article.findViewById(R.id.new_comment_list);
        idleUntil(() -> list.getAdapter().getItemCount() == 20);
        article.onLoadMore();
        idleUntil(() -> list.getAdapter().getItemCount() == 26);
        ((EditText) article.findViewById(R.id.comment_edit)).setText("Me too");
        article.findViewById(R.id.send_comment).performClick();
        idleUntil(() -> list.getChildCount() > 0 && ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.comment_content)).getText().toString().contains("Me too"));
        // After sending, the list is back to one page of 20 rows, with the new comment on top.
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void commentWithOnlyAPictureIsListed() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-bob").putLong("user_id", 10002L).commit();
        com.google.gson.JsonArray pics = new com.google.gson.JsonArray();
        pics.add("http://127.0.0.1:18080/img/a.jpg");
        // Removing content and adding pics turns the seed comment into a picture-only one.
        server.state().comments.get(0).remove("content");
        server.state().comments.get(0).add("pics", pics);
        Intent open = new Intent().putExtra("type", "quanzi").putExtra("class_id", "30001");
        ArticlesActivity article = Robolectric.buildActivity(ArticlesActivity.class, open).setup().get();
        RecyclerView hot = (RecyclerView) article.findViewById(R.id.hot_comment_list);
        // The hot comment list must still show that one comment together with its author's name.
        idleUntil(() -> hot.getChildCount() == 1 && texts(article).contains("Alice"));
    }

    @Test
    public void pictureOpensTheImageViewer() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        com.google.gson.JsonArray pics = new com.google.gson.JsonArray();
        pics.add("http://127.0.0.1:18080/img/a.jpg");
        pics.add("http://127.0.0.1:18080/img/b.jpg");
        // With two pictures on the post, clicking grid position 1 opens the viewer on the second,
        // which it shows as 2/2.
        server.state().posts.get(0).add("pics", pics);
        server.state().posts.get(0).addProperty("anonymous", 1);
        Intent open = new Intent().putExtra("type", "quanzi").putExtra("class_id", "30001");
        ArticlesActivity article = Robolectric.buildActivity(ArticlesActivity.class, open).setup().get();
        android.widget.GridView grid = (android.widget.GridView) article.findViewById(R.id.image_grid);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // A null view is enough here, since the grid's item listener is what opens the viewer.
        grid.performItemClick(null, 1, 1);
        Intent look = shadowOf(article).getNextStartedActivity();
        LookImageActivity viewer = Robolectric.buildActivity(LookImageActivity.class, look).setup().get();
        assertTrue(texts(viewer).contains("2/2"));
    }

    @Test
    public void commentWithAPickedPhotoCarriesItsUploadedAddress() throws Exception {
        ArticlesActivity article = articleWithAPickedPhoto();
        article.findViewById(R.id.send_comment).performClick();
        idleUntil(() -> server.state().comments.size() == 2);
        // Exactly one image is uploaded, and the comment's pics carry the address the upload
        // returned.
        assertEquals(1, server.state().images.size());
        assertTrue(server.state().comments.get(0).get("pics").toString().contains("http"));
    }

    @Test
    public void photosPickedInTwoGoesAllGoWithTheComment() throws Exception {
        ArticlesActivity article = articleWithAPickedPhoto();
        // The second pick is the same file again, yet it is added to the first rather than
        // replacing it, so two pics go with the comment.
        article.findViewById(R.id.gambit_iamgebtn).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg").getPath());
        shadowOf(article).receiveResult(shadowOf(article).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        article.findViewById(R.id.send_comment).performClick();
        idleUntil(() -> server.state().comments.size() == 2);
        assertEquals(2, server.state().comments.get(0).getAsJsonArray("pics").size());
    }

    @Test
    public void aPhotoThatDoesNotUploadEndsTheCommentWithAMessage() throws Exception {
        ArticlesActivity article = articleWithAPickedPhoto();
        clickWithTheImageHostDown(article.findViewById(R.id.send_comment));
        // Once the upload has failed, the latest dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A post's page, the post holding its seed comment and as many more. */
    private ArticlesActivity articleWithComments(int more) {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-bob").putLong("user_id", 10002L).commit();
        for (int i = 0; i < more; i++) {
            com.google.gson.JsonObject c = server.state().comments.get(0).deepCopy();
            // Each copy of the seed comment gets its own _id from 50000 up, so the page counts
            // them as separate comments.
            c.addProperty("_id", 50000 + i);
            server.state().comments.add(c);
        }
        Intent open = new Intent().putExtra("type", "quanzi").putExtra("class_id", "30001");
        return Robolectric.buildActivity(ArticlesActivity.class, open).setup().get();
    }

    /** A post's page with one photo picked from the gallery and a comment then typed into the touched box. */
    private ArticlesActivity articleWithAPickedPhoto() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        // A real 40x40 JPEG is written into the cache dir for the picker's result to point at.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent open = new Intent().putExtra("type", "quanzi").putExtra("class_id", "30001");
        ArticlesActivity article = Robolectric.buildActivity(ArticlesActivity.class, open).setup().get();
        // Waiting for a comment's text means the post and its comments have loaded before the
        // picker is used.
        idleUntil(() -> texts(article).contains("Count me in"));
        article.findViewById(R.id.gambit_iamgebtn).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The image button started the picker; its result comes back through receiveResult as a
        // SELECTED_PHOTOS list of paths.
        shadowOf(article).receiveResult(shadowOf(article).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        EditText edit = (EditText) article.findViewById(R.id.comment_edit);
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        edit.setText("Look");
        return article;
    }
}
