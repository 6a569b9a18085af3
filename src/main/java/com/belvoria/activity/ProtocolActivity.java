/*
 * Reuses the web screen of GameWebActivity, setting only its title and loading the fixed agreement
 * address into mWebView once super.onCreate has prepared it.
 */
package com.belvoria.activity;

import android.os.Bundle;

/**
 * The user agreement, shown as a web page.
 */
public class ProtocolActivity extends GameWebActivity {

    private static final String AGREEMENT_URL = "http://m.portal.example/docs/agreement.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionTitle.setText("用户协议");
        mWebView.loadUrl(AGREEMENT_URL);
    }
}
