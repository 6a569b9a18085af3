/*
 * Buys a product through the third-party buyProduct endpoint, paying with coins. It reads the
 * token and order fields from an indianareturedata object and re-encodes the body and title text.
 * It then sends everything as a GET query string and parses the reply into a BiBiCoinPayReturn for
 * the caller. Failures go straight back with their error code.
 */
package com.belvoria.Dao;

import com.belvoria.i.BaseCallBack;
import com.belvoria.lib.JesonPasing.JesonBiBiCoinPay;
import com.belvoria.lib.config.AppConfig;
import com.belvoria.lib.model.BiBiCoinPayReturn;
import com.belvoria.lib.model.indianareturedata;
import com.belvoria.sdk.http.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DaoBiBiCoinBuy {

    public static void requestaBiBicoin(String token,indianareturedata data,final BaseCallBack callBack) {
        // Both stay null if encoding throws, and string concatenation then writes the text "null"
        // into the URL.
        String product=null;
        String detail=null;
        try {
            // re-decode text that arrived as ISO-8859-1 into UTF-8
            product = URLEncoder.encode(new String(data.getBody().getBytes("iso-8859-1"),"utf-8"),"utf-8");
            detail = URLEncoder.encode(new String(data.getTitle().getBytes("iso-8859-1"),"utf-8"),"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Token, openId, appKey, coin and outOrderNo are concatenated without encoding, so they
        // must already be URL-safe.
        String requestUrl= AppConfig.getApiHost()+"/third/buyProduct?token="+token+
                "&openId="+data.getOpenId()+
                "&appKey="+data.getAppKey()+
                "&coin="+data.getCoin()+
                "&outOrderNo="+data.getOutOrderNo()+
                "&product="+product+
                "&detail="+detail;
        // No request body is passed; all data travels in the query string built above.
        HttpUtil.doHttpReqeust("GET", requestUrl, null,
                new BaseCallBack() {
                    @Override
                    public void success(Object data) {
                        BiBiCoinPayReturn payReturn = JesonBiBiCoinPay.geRechargeActivityResult(data.toString());
                        callBack.success(payReturn);
                    }

                    @Override
                    public void failed(int errorCode, Object data) {
                        callBack.failed(errorCode, data);
                    }
                }
        );
    }

}
