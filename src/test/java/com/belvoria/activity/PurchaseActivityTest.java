/*
 * Drives a payment link from the partner web page through PurchaseActivity and checks the result
 * against the fake server's state. payLink has the page's WebViewClient take over a pay URL that
 * carries the chosen coin amount. It then hands back the Intent the page started, and the test
 * builds PurchaseActivity from that Intent. The test logs Alice in and waits for the page's app
 * login. It tries one price above her balance and one below it, then checks her server balance,
 * her purchase list and the request log.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.belvoria.JobTest;
import com.belvoria.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A partner page's payment link paid with coins; too few coins are refused on the phone. */
public class PurchaseActivityTest extends JobTest {

    /**
     * Needs a page that is already set up, so that its content view is the WebView. Asserting that
     * shouldOverrideUrlLoading returns true proves the client took the URL instead of loading it.
     * getNextStartedActivity removes the started intent, so each call returns the intent for its
     * own link. Only the coin parameter differs between calls.
     */
    private Intent payLink(final indianaWebView page, String coin) throws Exception {
        WebView web = (WebView) shadowOf(page).getContentView();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://shop.example/pay?outOrderNo=77&coin=" + coin + "&openId=10001&appKey=k1&body=Gem&title=Gems"));
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void paysALinkWithCoinsWhenTheBalanceCovers() throws Exception {
        UserZoneActivityTest.login("tok-alice");
        final indianaWebView page = Robolectric.buildActivity(indianaWebView.class).setup().get();
        // Links are clicked only after the page's third/appLogin request has reached the server.
        idleUntil(() -> server.state().requests.toString().contains("third/appLogin"));

        // 3000 coins is more than Alice holds, so the click is refused with a toast.
        PurchaseActivity tooDear = Robolectric.buildActivity(PurchaseActivity.class, payLink(page, "3000")).setup().get();
        tooDear.findViewById(R.id.payrelativelayout).performClick();
        assertEquals("您的余额不足请充值", ShadowToast.getTextOfLatestToast());

        final PurchaseActivity buy = Robolectric.buildActivity(PurchaseActivity.class, payLink(page, "300")).setup().get();
        // 1000 is the balance shown before paying. Paying 300 leaves 1000 − 300 = 700, which is
        // the server balance asserted below.
        assertTrue(texts(buy).contains("Gem") && texts(buy).contains("1000"));
        buy.findViewById(R.id.payrelativelayout).performClick();
        idleUntil(buy::isFinishing);
        assertEquals(700, server.state().users.get(10001L).get("coin").getAsInt());
        assertEquals(1, server.state().users.get(10001L).getAsJsonArray("purchases").size());
        // No request with coin=3000 reached the server, so the refusal happened on the phone
        // alone.
        assertFalse(server.state().requests.toString().contains("coin=3000"));
    }
}
