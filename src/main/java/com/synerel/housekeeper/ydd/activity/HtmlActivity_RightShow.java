/*
 * A full-screen WebView with JavaScript enabled. It takes its title from the "title" extra and
 * loads the "webUrl" extra.
 */
package com.synerel.housekeeper.ydd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class HtmlActivity_RightShow extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        // Settings are applied before loadUrl so that the first page already runs with JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
    }
}
