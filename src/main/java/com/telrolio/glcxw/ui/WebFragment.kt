/*
 * Hosts one WebView in a SupportFragment page. onCreateView inflates the layout, sets the title
 * and back arrow, sets up and loads the page, and keeps the WebView in a field. Both the arrow's
 * listener and onBackPressedSupport read that field, so back steps through the page's history
 * before popping. onDestroyView destroys the WebView and clears the field.
 */
package com.telrolio.glcxw.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import cn.com.peltario.R
import me.yokeyword.fragmentation.SupportFragment

/**
 * Generic web page: shows the URL given as "keyWebUrl" under the title "keyWebTitle"; the back
 * arrow (and back) go back in the page's history first, then close the page.
 */
class WebFragment : SupportFragment() {

    companion object starter {
        fun start(from: SupportFragment, bundle: Bundle?) {
            from.start(WebFragment().apply { arguments = bundle })
        }
    }

    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.p6_fragment_web, container, false)
        view.findViewById<TextView>(R.id.tv_web_title).text = arguments?.getString("keyWebTitle") ?: ""
        // onBackPressedSupport returns false only when the page has no history left, and only then
        // does the arrow pop this fragment.
        view.findViewById<View>(R.id.iv_web_back).setOnClickListener { if (!onBackPressedSupport()) pop() }
        val web = view.findViewById<WebView>(R.id.web_view)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = WebViewClient()
        val url = arguments?.getString("keyWebUrl")
        if (!url.isNullOrEmpty()) web.loadUrl(url)
        webView = web
        return view
    }

    override fun onBackPressedSupport(): Boolean {
        // The field is null before the view exists and after onDestroyView; returning false then
        // hands the back press to the fragment stack.
        val web = webView ?: return false
        if (web.canGoBack()) {
            web.goBack()
            return true
        }
        return false
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }
}
