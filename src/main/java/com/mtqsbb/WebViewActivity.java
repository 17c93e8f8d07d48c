package com.mtqsbb;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.sdk.sdk.common.common.StringDecoder;

// A web page over the game: its address and title come as extras from the web opener.
public class WebViewActivity extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two extras, the address and the title; either may be missing.
        String url = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 139));
        String title = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 63));
        webView = new WebView(this);
        // Keeps link taps inside this view. Script is left at the WebView default here.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (title != null) {
            setTitle(title);
        }
        // With no address the view stays empty.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history before closing the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
