/*
 * Logs in as user 10001, opens the article showing the first post, opens the share sheet and taps
 * WeChat. The test has no assertions. It passes only once idleUntil sees both of its conditions:
 * the server's first post has a share count of exactly 1, and the request log mentions
 * sys/shareLink.
 */
package com.belvoria.share.dialog;


import android.content.Intent;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.activity.ArticlesActivity;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** An article's share sheet fetches the share link, hands it to WeChat and records the share. */
public class ShareDialogTest extends JobTest {

    @Test
    public void wechatShareIsRecorded() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").putLong("user_id", 10001L).commit();
        Intent open = new Intent().putExtra("type", "quanzi").putExtra("class_id", "30001");
        ArticlesActivity article = Robolectric.buildActivity(ArticlesActivity.class, open).setup().get();
        idleUntil(() -> texts(article).contains("Anyone for werewolf tonight?"));
        article.findViewById(R.id.share_to_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        // has is checked first because Gson's get returns null for a missing key, and calling
        // getAsInt on that null would throw.
        idleUntil(() -> server.state().posts.get(0).has("shareCnt") && server.state().posts.get(0).get("shareCnt").getAsInt() == 1);
        idleUntil(() -> server.state().requests.toString().contains("sys/shareLink"));
    }
}
