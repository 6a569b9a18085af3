/*
 * Sets a WebViewClient that diverts payment links, then asks DaoIndianaWebView for the page
 * address that goes with the stored token and loads what comes back. The client is set before the
 * request, so links on the loaded page are already watched.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belvoria.Dao.DaoIndianaWebView;
import com.belvoria.i.BaseCallBack;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;

/**
 * Partner site entered with the user's token: the server hands out the page address. A payment
 * link of the page (one carrying outOrderNo) opens PurchaseActivity to pay with coins.
 */
public class indianaWebView extends GameWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the web view from loading the link itself. A URL containing
                // "outOrderNo=" goes whole to PurchaseActivity as "url", and this page stays where
                // it is.
                if (url.contains("outOrderNo=")) {
                    Intent intent = new Intent(indianaWebView.this, PurchaseActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        String token = SpUtil.getPreferences().getString("access_token_key", null);
        DaoIndianaWebView.requestUrl(ApiRequests.getThirdLoginUrl(token), new BaseCallBack() {
            @Override
            public void success(Object data) {
                // A null result loads nothing and shows no prompt.
                if (data != null) {
                    mWebView.loadUrl(data.toString());
                }
            }

            @Override
            public void failed(int status, Object data) {
                PromptUtils.showToast("页面加载失败", Toast.LENGTH_LONG);
            }
        });
    }
}
