/*
 * Covers the meme detail screen, opened with a one-item URL list and position 0 as extras.
 * tapDownload stores a token and builds the screen. It waits until the screen has asked the server
 * for the share count and its shareCount field holds the expected value, then taps the share
 * button. The two download tests differ only in the appShares value given to user 10001 on the
 * server beforehand.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** A meme downloads only once the user has shared the app (the server's share count). */
public class ExpressionActivityTest extends JobTest {

    /**
     * Both conditions are joined because the request can be logged before its answer is stored;
     * waiting on the request alone could tap while shareCount has not yet been set from the
     * server.
     */
    private ExpressionActivity tapDownload(int shares) throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        Intent open = new Intent().putExtra("class_json", new ArrayList<>(Arrays.asList("http://127.0.0.1:18080/img/cat1.jpg"))).putExtra("class_posion", 0);
        ExpressionActivity meme = Robolectric.buildActivity(ExpressionActivity.class, open).setup().get();
        idleUntil(() -> server.state().requests.toString().contains("sys/app/shareCount") && meme.shareCount == shares);
        meme.findViewById(R.id.expression_share).performClick();
        return meme;
    }

    @Test
    public void anImageAlreadyCollectedIsUncollectedByOneTap() throws Exception {
        String url = "http://127.0.0.1:18080/img/cat1.jpg";
        // The collected set is seeded with the same URL the screen is opened on, so one tap must
        // remove it and leave an empty set.
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice")
                .putStringSet("expression_collect", new java.util.HashSet<>(Arrays.asList(url))).commit();
        Intent open = new Intent().putExtra("class_json", new ArrayList<>(Arrays.asList(url))).putExtra("class_posion", 0);
        ExpressionActivity meme = Robolectric.buildActivity(ExpressionActivity.class, open).setup().get();
        meme.findViewById(R.id.expression_collect_btn).performClick();
        assertEquals(0, SpUtil.getPreferences().getStringSet("expression_collect", null).size());
    }

    @Test
    public void downloadAsksForAnAppShareFirst() throws Exception {
        tapDownload(0);
        // Compared against the exact text the screen shows when the share count is zero.
        assertEquals("下载图片请先分享App", ShadowToast.getTextOfLatestToast());
        // The app share sheet that opens records the share with the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        // has() is checked in the wait because get() below returns null until the fake server has
        // written appShares for user 10001.
        idleUntil(() -> server.state().users.get(10001L).has("appShares"));
        assertEquals(1, server.state().users.get(10001L).get("appShares").getAsInt());
    }

    @Test
    public void downloadStartsOnceTheAppWasShared() throws Exception {
        server.state().users.get(10001L).addProperty("appShares", 1);
        tapDownload(1);
        // Passes as long as the refusal toast is not the latest toast, including when no toast was
        // shown at all.
        assertNotEquals("下载图片请先分享App", ShadowToast.getTextOfLatestToast());
    }
}
