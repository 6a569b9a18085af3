/*
 * Robolectric tests of the AliZhiMaXinYong gauge screen. typeScore waits for the starting 600,
 * taps the score to open the screen's dialog, fills every focusable EditText there and presses the
 * button found by its text. One test expects a typed 1200.7 to show as 950; the other types 400
 * and draws the dial to check that some pixel is not fully transparent.
 */
package com.belvoria.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvoria.JobTest;
import com.belvoria.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;

/** The made-up credit gauge: it starts at 600 and a typed score is held within 350-950. */
public class AliZhiMaXinYongTest extends JobTest {

    @Test
    public void typedScoreIsClampedOnTheGauge() throws Exception {
        AliZhiMaXinYong gauge = Robolectric.buildActivity(AliZhiMaXinYong.class).setup().get();
        TextView score = typeScore(gauge, "1200.7");
        // 1200.7 lies above the range, so the shown score is clamped to the top, 950, with no
        // decimals.
        idleUntil(() -> "950".equals(score.getText().toString()));
    }

    /**
     * Native graphics mode makes drawing put real pixels into the bitmap, which the marker check
     * needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typedLowScoreShowsWithItsMarker() throws Exception {
        AliZhiMaXinYong gauge = Robolectric.buildActivity(AliZhiMaXinYong.class).setup().get();
        TextView score = typeScore(gauge, "400");
        idleUntil(() -> "400".equals(score.getText().toString()));
        View dial = gauge.findViewById(R.id.iView);
        Bitmap drawn = Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888);
        dial.draw(new Canvas(drawn));
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        boolean marker = false;
        // Any non-zero pixel counts, so this proves only that something was drawn, not where on
        // the dial.
        for (int p : pixels) marker |= p != 0;
        assertTrue("the gauge's marker is drawn", marker);
    }

    /** Waits for the starting 600, then types the score into the screen's own dialog and confirms it. */
    private static TextView typeScore(AliZhiMaXinYong gauge, String typed) throws Exception {
        TextView score = gauge.findViewById(R.id.zhima_size);
        idleUntil(() -> "600".equals(score.getText().toString()));
        score.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> views = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(views, "确定", View.FIND_VIEWS_WITH_TEXT);
        for (View v : dialog.getWindow().getDecorView().getFocusables(View.FOCUS_DOWN)) {
            if (v instanceof EditText) ((EditText) v).setText(typed);
        }
        // The first view whose text matches is taken as the confirm button; if none matched,
        // get(0) would throw.
        views.get(0).performClick();
        return score;
    }
}
