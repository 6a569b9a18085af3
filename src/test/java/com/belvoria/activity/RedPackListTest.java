/*
 * Opens the red-packet record screens against the fake server and checks both the rows they show
 * and the query each one sends. Each test stores only the access token in preferences before
 * building a screen, so the screens send Alice's token without a full login. The server builds the
 * rows from the amount, count and year parameters. So one test picks a year from the popup and
 * checks that the next request carries it. Another edits amount and count and checks the exact
 * request string.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The red-packet record lists show the rows the server makes from amount, count and year. */
public class RedPackListTest extends JobTest {

    @Test
    public void weChatAlipayAndQqListsShowTheServersRows() throws Exception {
        // Only the token is stored; no user id and no profile refresh are needed for these lists.
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        WeiXinFaChuHongBao wechat = Robolectric.buildActivity(WeiXinFaChuHongBao.class).setup().get();
        ListView rows = wechat.findViewById(R.id.listview_fa_hongbao);
        // A count above one means the server's rows have reached the adapter.
        idleUntil(() -> rows.getAdapter().getCount() > 1);
        assertTrue(texts(wechat), texts(wechat).contains("红包1") && texts(wechat).contains("2.00"));
        // The trailing ? ties the match to the request path followed by its query.
        assertTrue(server.state().requests.toString().contains("tool/redPack/put?"));

        AliHongBaoFa ali = Robolectric.buildActivity(AliHongBaoFa.class).setup().get();
        idleUntil(() -> texts(ali).contains("个人红包"));
        assertTrue(server.state().requests.toString().contains("tool/redPack/putAli?"));

        AliHongBao received = Robolectric.buildActivity(AliHongBao.class).setup().get();
        idleUntil(() -> texts(received).contains("红包2"));
        assertTrue(server.state().requests.toString().contains("tool/redPack/getAli?"));

        QQRedPackActivity qq = Robolectric.buildActivity(QQRedPackActivity.class).setup().get();
        idleUntil(() -> texts(qq).contains("已领取"));
        assertTrue(server.state().requests.toString().contains("tool/redPack/getQq?"));
    }

    @Test
    public void alipaySentListShowsEachRowsStatus() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        AliHongBaoFa ali = Robolectric.buildActivity(AliHongBaoFa.class).setup().get();
        idleUntil(() -> texts(ali).contains("个人红包"));
        assertTrue(texts(ali), texts(ali).contains("已领取"));
    }

    @Test
    public void alipayReceivedListLoadsThePickedYear() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        AliHongBao received = Robolectric.buildActivity(AliHongBao.class).setup().get();
        received.findViewById(R.id.year_num).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 3, 0);
        // The label changes as soon as item 3 of the popup is clicked, before any request is sent.
        assertEquals("2017", ((TextView) received.findViewById(R.id.year_num)).getText().toString());
        // The log entry must both start with the getAli GET and carry year=2017. This way the
        // screen's first load, made with another year, does not satisfy the wait.
        idleUntil(() -> server.state().requests.stream().anyMatch(r -> r.startsWith("GET tool/redPack/getAli?") && r.contains("year=2017")));
    }

    @Test
    public void qqListTakesAnEditedAmountAndCountAsTyped() throws Exception {
        SpUtil.getPreferences().edit().putString("access_token_key", "tok-alice").commit();
        QQRedPackActivity qq = Robolectric.buildActivity(QQRedPackActivity.class).setup().get();
        ((EditText) qq.findViewById(R.id.edit_amount)).setText("8");
        ((EditText) qq.findViewById(R.id.edit_received_red_pack_count)).setText("");
        // The expected request is matched whole, not by prefix, so parameter order and the
        // untouched ver, year=2016 and via=1 must all match as well.
        qq.findViewById(R.id.container_normal_red_pack).performClick();
        // the amount goes as typed and the emptied count is left out
        idleUntil(() -> server.state().requests.contains("GET tool/redPack/getQq?amount=8&ver=3.25&year=2016&via=1"));
    }
}
