/*
 * Creates a payment order the same way as the Ali request but with payType=wx. It POSTs the
 * caller's parameters to createOrder and logs the raw response at error level. It then parses the
 * response into a WchatPay for the caller's callback, and failures are forwarded with their code.
 */
package com.belvoria.Dao;

import android.util.Log;

import com.belvoria.i.BaseCallBack;
import com.belvoria.lib.JesonPasing.JesonWhatpaypay;
import com.belvoria.lib.config.AppConfig;
import com.belvoria.lib.model.WchatPay;
import com.belvoria.sdk.http.HttpUtil;

import java.util.HashMap;

public class DaoWechatFragment {

    public static void requestWechatPay(String productId, HashMap<String, String> mehtodParam, final BaseCallBack callBack){
        // Only payType differs from the Ali order request; recUid and discountNo are again empty.
        String requestUrl = AppConfig.getApiHost()+"/pay/createOrder?productId="+productId+"&recUid=&payType=wx&discountNo=";

        HttpUtil.doHttpReqeust("POST", requestUrl, mehtodParam,
                new BaseCallBack() {
                    @Override
                    public void success(Object data) {
                        // The raw response is logged before parsing, so it is recorded even if
                        // parsing then fails.
                        Log.e("数据格式",data.toString());
                        WchatPay  wchatPay = JesonWhatpaypay.getWchatPay(data.toString());
                        callBack.success(wchatPay);
                    }

                    @Override
                    public void failed(int errorCode, Object data) {
                        callBack.failed(errorCode, data);
                    }
                }
        );
    }
}
