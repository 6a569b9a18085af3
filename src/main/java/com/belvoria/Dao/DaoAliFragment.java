/*
 * Creates a payment order on the API host for one product with the "ali" pay type, POSTs the
 * caller's parameters, and hands the parsed AliPay result back through the caller's callback.
 * Failures pass through unchanged, and the inner callback keeps no state of its own.
 */
package com.belvoria.Dao;

import com.belvoria.i.BaseCallBack;
import com.belvoria.lib.JesonPasing.JesonAlipay;
import com.belvoria.lib.config.AppConfig;
import com.belvoria.lib.model.AliPay;
import com.belvoria.sdk.http.HttpUtil;

import java.util.HashMap;

public class DaoAliFragment {

    public static void requestalipay(String id, HashMap<String, String> mehtodParam, final BaseCallBack callBack) {
        // The id is appended to the query string as given, while recUid and discountNo are sent
        // with empty values.
        String requestUrl = AppConfig.getApiHost()+"/pay/createOrder?productId="+id+"&recUid=&payType=ali&discountNo=";

        HttpUtil.doHttpReqeust("POST", requestUrl, mehtodParam,
                new BaseCallBack() {
                    @Override
                    public void success(Object data) {
                        // The response must be non-null here, since toString on null throws before
                        // the callback is reached.
                        AliPay aliPay = JesonAlipay.getAliPay(data.toString());
                        callBack.success(aliPay);
                    }

                    @Override
                    public void failed(int errorCode, Object data) {
                        callBack.failed(errorCode, data);
                    }
                }
        );
    }
}
