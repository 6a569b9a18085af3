package com.belvoria.lib.PayMonney;

import android.app.Activity;
import android.widget.Toast;

/**
 * Hands a signed Alipay order to the Alipay client. No Alipay client library is part of this
 * build, so every order ends unpaid and the user is told so.
 */
public class AliPayHelper {

    public static void pay(String orderInfo, final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "支付宝不可用，订单未支付", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
