/*
 * Starts a WeChat pay order for one product with the caller's extra parameters and passes the
 * outcome on to a ResponseCallback.
 */
package com.belvoria.order;

import com.belvoria.Dao.DaoWechatFragment;
import com.belvoria.callback.ResponseCallback;
import com.belvoria.i.BaseCallBack;

import java.util.HashMap;

/**
 * Creates a WeChat pay order for a product; onSuccess gets the parsed WchatPay.
 */
public class OrderApi {

    public static void createOrder(String productId, HashMap<String, String> params, final ResponseCallback callback) {
        // The callback must not be null: both branches call it without a check, passing the data
        // and error code on unchanged.
        DaoWechatFragment.requestWechatPay(productId, params, new BaseCallBack() {
            @Override
            public void success(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void failed(int errorCode, Object data) {
                callback.onFailure(errorCode, data);
            }
        });
    }
}
