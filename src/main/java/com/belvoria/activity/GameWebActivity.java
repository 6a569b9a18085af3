package com.belvoria.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvoria.ui.BaseSlideClosableActivityV2;

/**
 * Web page screen: loads the "class_url" extra and shows "class_name" as the title. Back goes
 * back in the page history first.
 */
public class GameWebActivity extends BaseSlideClosableActivityV2 {

    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        // below the action bar, which the translucent status bar lets the content run under
        mWebView.setFitsSystemWindows(true);
        setContentView(mWebView);
        String name = getIntent().getStringExtra("class_name");
        mActionTitle.setText(name == null ? "" : name);
        String url = getIntent().getStringExtra("class_url");
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
