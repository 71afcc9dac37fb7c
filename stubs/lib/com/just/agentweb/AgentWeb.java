// Stand-in for AgentWeb (com.just.agentweb, not served): the builder chain the app calls,
// over Android's own WebView placed in the given parent.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class AgentWeb {

    public enum SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    private final WebCreator webCreator;
    private final JsAccessEntrace jsAccessEntrace;
    private final JsInterfaceHolder jsInterfaceHolder;
    private final UrlLoader urlLoader;

    AgentWeb(AgentBuilder b) {
        WebView webView = new AgentWebView(b.activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (b.webViewClient != null) webView.setWebViewClient(b.webViewClient);
        if (b.webChromeClient != null) webView.setWebChromeClient(b.webChromeClient);
        if (b.parent != null) {
            if (b.layoutParams != null) b.parent.addView(webView, b.layoutParams);
            else b.parent.addView(webView);
        }
        webCreator = new WebCreator(webView);
        jsAccessEntrace = new JsAccessEntrace(webView);
        jsInterfaceHolder = new JsInterfaceHolder(webView);
        urlLoader = new UrlLoader(webView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    /** True when the page went back in its own history. */
    public boolean back() {
        WebView webView = webCreator.getWebView();
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public JsAccessEntrace getJsAccessEntrace() { return jsAccessEntrace; }

    public JsInterfaceHolder getJsInterfaceHolder() { return jsInterfaceHolder; }

    public UrlLoader getUrlLoader() { return urlLoader; }

    public WebCreator getWebCreator() { return webCreator; }

    public AgentWeb clearWebCache() {
        webCreator.getWebView().clearCache(true);
        return this;
    }

    public static class AgentBuilder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        android.webkit.WebViewClient webViewClient;
        android.webkit.WebChromeClient webChromeClient;

        AgentBuilder(Activity activity) { this.activity = activity; }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.layoutParams = lp;
            return this;
        }

        /**
         * The colour and height are ignored and no progress indicator is drawn, unlike AgentWeb,
         * which shows a thin progress bar above the page while it loads.
         */
        public AgentBuilder useDefaultIndicator(int color, int heightDp) { return this; }

        public AgentBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(android.webkit.WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) { return this; }

        /**
         * The layout and click id are ignored, so a failed main-frame load shows the WebView's own
         * error page rather than the given layout as AgentWeb does.
         */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickId) { return this; }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) { return this; }

        public AgentBuilder interceptUnkownUrl() { return this; }

        public PreAgentWeb createAgentWeb() { return new PreAgentWeb(new AgentWeb(this)); }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) { this.agentWeb = agentWeb; }

        public PreAgentWeb ready() { return this; }

        public AgentWeb go(String url) {
            if (url != null && url.length() > 0) agentWeb.urlLoader.loadUrl(url);
            return agentWeb;
        }
    }
}
