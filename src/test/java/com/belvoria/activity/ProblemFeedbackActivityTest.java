/*
 * Checks ProblemFeedbackActivity. Sending with no content is refused with a toast. A picked photo
 * is uploaded to sys/uPic, and the feedback then goes out with its URL in pics. A msg in the
 * server's success answer is toasted, and the loading dialog is closed after a failed upload.
 * pickAPhoto writes a small JPEG to the cache dir and returns its path as the gallery result, and
 * UserZoneActivityTest.login supplies the token.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.belvoria.JobTest;
import com.belvoria.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Feedback with a photo; the photo goes to the image host first. */
public class ProblemFeedbackActivityTest extends JobTest {

    @Test
    public void sendsFeedbackWithAnUploadedPhoto() throws Exception {
        UserZoneActivityTest.login("tok-alice");
        final ProblemFeedbackActivity feedback = Robolectric.buildActivity(ProblemFeedbackActivity.class).setup().get();
        // With nothing typed, sending must only raise the toast.
        feedback.findViewById(R.id.commit).performClick();
        assertEquals("请输入意见内容", ShadowToast.getTextOfLatestToast());

        pickAPhoto(feedback);
        ((EditText) feedback.findViewById(R.id.problem)).setText("Dice screen froze");
        ((EditText) feedback.findViewById(R.id.connection)).setText("13800000001");
        feedback.findViewById(R.id.commit).performClick();
        idleUntil(() -> "您的反馈我们已经收到 !".equals(ShadowToast.getTextOfLatestToast()));
        // The request log is flattened to one string, so the substring checks cover every request.
        // The content may be encoded with %20 or with + for spaces.
        String requests = server.state().requests.toString();
        assertTrue(requests, requests.contains("POST sys/uPic?timestamp="));
        // Exactly one image must be stored on the fake host.
        assertEquals(1, server.state().images.size());
        assertTrue(requests.contains("content=Dice%20screen%20froze") || requests.contains("content=Dice+screen+froze"));
        // pics is a URL-encoded JSON array whose first entry starts with http.
        assertTrue(requests.contains("pics=%5B%22http"));
    }

    @Test
    public void aServerWordOnSuccessIsShownAndTheLoadingCloses() throws Exception {
        UserZoneActivityTest.login("tok-alice");
        // Replaces the canned sys/feedback answer with one carrying a msg. The screen must toast
        // that msg in place of its own text.
        server.state().api.put("sys/feedback", com.google.gson.JsonParser.parseString("{\"msg\":\"Thanks, noted\"}").getAsJsonObject());
        final ProblemFeedbackActivity feedback = Robolectric.buildActivity(ProblemFeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.problem)).setText("Dice screen froze");
        ((EditText) feedback.findViewById(R.id.connection)).setText("13800000001");
        feedback.findViewById(R.id.commit).performClick();
        idleUntil(() -> "Thanks, noted".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog is the latest dialog, and it must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPhotoThatDoesNotUploadEndsTheSendingWithAMessage() throws Exception {
        UserZoneActivityTest.login("tok-alice");
        final ProblemFeedbackActivity feedback = Robolectric.buildActivity(ProblemFeedbackActivity.class).setup().get();
        pickAPhoto(feedback);
        ((EditText) feedback.findViewById(R.id.problem)).setText("Dice screen froze");
        ((EditText) feedback.findViewById(R.id.connection)).setText("13800000001");
        // Once the send with the photo has ended, the loading dialog must be closed.
        clickWithTheImageHostDown(feedback.findViewById(R.id.commit));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks one photo from the gallery for the feedback. */
    private static void pickAPhoto(ProblemFeedbackActivity feedback) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 40 ARGB bitmap compressed to JPEG at quality 90 gives a real image file to
            // upload.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The add-image button starts a picker activity. receiveResult answers that same intent
        // with RESULT_OK and a SELECTED_PHOTOS list holding the single path.
        feedback.findViewById(R.id.probleam_add_image).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
    }
}
