/* Stand-in for the Alipay SDK's payment call, which no registry serves (billing is not rebuilt): no
   Alipay client and no payment service behind it, so an order never comes back paid. An order with
   no order text fails ("4000"); any other comes back cancelled by the user ("6001"). */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocks until the payment ends, so it is called off the main thread; "9000" would be paid. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", TextUtils.isEmpty(orderInfo) ? "4000" : "6001");
        result.put("memo", TextUtils.isEmpty(orderInfo) ? "no order" : "cancelled");
        result.put("result", "");
        return result;
    }
}
