// Stand-in for AgentWeb's WebCreator (com.just.agentweb, not served): holds the WebView.
package com.just.agentweb;

import android.webkit.WebView;

public class WebCreator {
    private final WebView webView;

    WebCreator(WebView webView) { this.webView = webView; }

    public WebView getWebView() { return webView; }
}
