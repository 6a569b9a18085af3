/*
 * Follows a recharge from the My tab through RechargeActivity to the fake server's order records,
 * with billing never reporting a payment. The first test orders two products with two pay types
 * and checks each failure toast. It also checks that each order was logged while the coin balance
 * stayed at 50. It then edits Bob's server record as if the order were paid and uses a
 * pause/resume to get the screen to show the new level. The second test makes the product list
 * call fail and checks that a tile then opens no pay dialog.
 */
package com.belvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belvoria.JobTest;
import com.belvoria.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharge from the My tab; the order is made, billing answers unpaid, a paid order shows the new level. */
public class RechargeActivityTest extends JobTest {

    @Test
    public void ordersAProductAndStaysUnpaidUntilThePaymentLands() throws Exception {
        UserZoneActivityTest.login("tok-bob");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_main_my).performClick();
        // 50 coins is Bob's starting balance on the My tab.
        idleUntil(() -> texts(main).contains("50金币"));
        main.findViewById(R.id.coin_myfragement).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<RechargeActivity> ctl = Robolectric.buildActivity(RechargeActivity.class, open).setup();
        final RechargeActivity recharge = ctl.get();
        // Tiles are clicked only after both the product price and the balance have loaded.
        idleUntil(() -> texts(recharge).contains("¥6") && texts(recharge).contains("50"));
        recharge.findViewById(R.id.lin_buy1).performClick();
        // The zhifubaozhifu button makes an order with payType ali. Since no payment ever lands,
        // the screen ends on the failure toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.zhifubaozhifu).performClick();
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject bob = server.state().users.get(10002L);
        JsonObject order = bob.getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("6", order.get("productId").getAsString());
        assertEquals("ali", order.get("payType").getAsString());
        // The order stays unpaid, so the server balance is still 50.
        assertEquals(50, bob.get("coin").getAsInt());
        recharge.findViewById(R.id.lin_buy2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.weixinzhifu).performClick();
        idleUntil(() -> "你的手机微信不支持支付，请更新微信后重试".equals(ShadowToast.getTextOfLatestToast()));
        // Orders are stored in the order they were made, so index 1 is this second tile's order.
        assertEquals("wx", bob.getAsJsonArray("orders").get(1).getAsJsonObject().get("payType").getAsString());

        // Paid by the test alone: the server credits the coins and VIP points of the order.
        bob.addProperty("coin", 110);
        // Only the server record changes here; the phone learns of it only when the screen asks
        // again.
        bob.addProperty("vip", 1000000);
        // Pausing and resuming the same instance makes the screen query again. After that, shown
        // finds the window that holds recharge_con_tv.
        ctl.pause().resume();
        idleUntil(() -> shown(R.id.recharge_con_tv) != null);
        TextView level = shown(R.id.recharge_con_tv).findViewById(R.id.recharge_con_tv);
        assertTrue(level.getText().toString().startsWith("恭喜你获得了VIP"));
        assertEquals("110", ((TextView) recharge.findViewById(R.id.my_icon)).getText().toString());
    }

    @Test
    public void aTileTappedWithoutProductsOpensNothing() throws Exception {
        UserZoneActivityTest.login("tok-bob");
        JsonObject down = new JsonObject();
        down.addProperty("code", 1);
        down.addProperty("msg", "暂停充值");
        // Replaces the product list response with error code 1, so the screen has no products to
        // offer.
        server.state().api.put("pay/products", down);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        idleUntil(() -> "暂停充值".equals(ShadowToast.getTextOfLatestToast()));
        recharge.findViewById(R.id.lin_buy1).performClick();
        // No dialog was opened anywhere in this test, so a null latest dialog means the tile did
        // nothing.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
