// Stand-in for AgentWeb's IUrlLoader (com.just.agentweb, not served): loads and reloads pages.
package com.just.agentweb;

import android.webkit.WebView;

public class UrlLoader {
    private final WebView webView;

    UrlLoader(WebView webView) { this.webView = webView; }

    public void loadUrl(String url) { webView.loadUrl(url); }

    public void reload() { webView.reload(); }
}
