package com.belvoria.lib.PayMonney;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;

import java.util.Map;

/**
 * Hands a signed Alipay order to the Alipay client, off the main thread as its call blocks, and
 * answers the result as the WeChat Pay callback does: paid refreshes the user's info.
 */
public class AliPayHelper {

    public static void pay(final String orderInfo, final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(result.get("resultStatus"))) {
                            PromptUtils.showToast("支付成功", 1);
                            RemoteApi.refreshUserInfo(activity.getApplicationContext(), SpUtil.getPreferences().getString("access_token_key", null));
                        } else {
                            PromptUtils.showToast("支付失败", 1);
                        }
                    }
                });
            }
        }).start();
    }
}
