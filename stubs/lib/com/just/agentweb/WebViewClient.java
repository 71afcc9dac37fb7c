// Stand-in for AgentWeb's WebViewClient (com.just.agentweb, not served): Android's own.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
