// Stand-in for AgentWeb's IUrlLoader (com.just.agentweb, not served): loads and reloads pages.
package com.just.agentweb;

import android.webkit.WebView;

public class UrlLoader {
    private final WebView webView;

    UrlLoader(WebView webView) { this.webView = webView; }

    /** A null URL is ignored, as a device's WebView does (the host's shadow would blank the page). */
    public void loadUrl(String url) {
        if (url != null) webView.loadUrl(url);
    }

    public void reload() { webView.reload(); }
}
