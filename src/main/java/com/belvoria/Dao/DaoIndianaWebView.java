/*
 * Fetches the given address with a GET and passes the caller whatever URL JesonWebViewUrl extracts
 * from the response text; failures are forwarded unchanged.
 */
package com.belvoria.Dao;

import com.belvoria.i.BaseCallBack;
import com.belvoria.lib.JesonPasing.JesonWebViewUrl;
import com.belvoria.sdk.http.HttpUtil;

public class DaoIndianaWebView {

    public static void requestUrl(String url, final BaseCallBack callBack) {
        // The url is used exactly as passed, so the caller must supply a complete, already-encoded
        // address.
        HttpUtil.doHttpReqeust("GET", url, null,
                new BaseCallBack() {
                    @Override
                    public void success(Object object) {
                        callBack.success(JesonWebViewUrl.getURL(object.toString()));
                    }

                    @Override
                    public void failed(int errorCode, Object msg) {
                        callBack.failed(errorCode, msg);
                    }
                }
        );
    }

}
