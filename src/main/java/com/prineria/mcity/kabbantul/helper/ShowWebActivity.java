/*
 * Loads one address from the launching intent into the WebView of this screen's layout.
 */
package com.prineria.mcity.kabbantul.helper;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prineria.mcity.kabbantul.BaseActivity;
import com.prineria.mcity.kabbantul.R;

/**
 * Shows the address given in the "jendela" extra in a WebView.
 */
public class ShowWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_web);
        WebView webView = (WebView) findViewById(R.id.webview);
        // Links open in this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The extra is loaded as given; nothing is added to it or checked.
        webView.loadUrl(getIntent().getStringExtra("jendela"));
    }
}
