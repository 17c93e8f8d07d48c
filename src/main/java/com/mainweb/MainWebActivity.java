package com.mainweb;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.sdk.sdk.web.FeedAdViewHolder;
import app.sdk.sdk.common.common.StringDecoder;

// A full-screen web page: the page's address and title come in the options the web opener sends.
public class MainWebActivity extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options arrive as one parcelable. Without it the page is left blank and untitled.
        FeedAdViewHolder page = getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, 61));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (page != null) {
            if (page.title != null) {
                setTitle(page.title);
            }
            webView.loadUrl(page.url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; the activity closes only when there is nothing left
        // to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
