// Stand-in for AgentWeb's JsAccessEntrace (com.just.agentweb, not served): calls a page's JS function.
package com.just.agentweb;

import android.webkit.WebView;

public class JsAccessEntrace {
    private final WebView webView;

    JsAccessEntrace(WebView webView) { this.webView = webView; }

    public void quickCallJs(String method, String... params) {
        StringBuilder sb = new StringBuilder("javascript:").append(method).append('(');
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                if (i > 0) sb.append(',');
                sb.append('"').append(params[i] == null ? "" : params[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            }
        }
        sb.append(')');
        webView.evaluateJavascript(sb.toString().substring("javascript:".length()), null);
    }
}
