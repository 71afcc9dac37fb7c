/*
 * Displays a rich-text agreement in a WebView, chosen by the TreatyType argument. start attaches
 * the bundle as arguments and pushes the fragment. onViewCreated configures the WebView, sets the
 * toolbar title from TreatyType and asks AgreementPresenter for that treaty. It also installs a
 * client that swaps the progress bar for the WebView once a page finishes. showAgreement loads the
 * returned HTML string directly, and showWebView performs the same swap without waiting for a
 * page. TreatyType falls back to "1" when it is absent, but the arguments bundle itself must not
 * be null, since it is read with !!.
 */
package com.telrolio.glcxw.ui.login

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.contract.AgreementView
import app.databinding.ProgressWebBinding
import app.databinding.model.BindingModel
import app.presenter.callback.AgreementPresenter
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.AgreementBean
import me.yokeyword.fragmentation.SupportFragment

class SafeAgreementFragment : BaseFragment<ProgressWebBinding, BindingModel>(),
    AgreementView {

    companion object {
        /**
         * The bundle should carry a "TreatyType" string. Passing null leaves arguments null, and
         * onViewCreated would then fail on arguments!!.
         */
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            val to = SafeAgreementFragment()
            to.arguments = bundle
            fragment.start(to)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Color 0 is fully transparent, which matches the transparent background resource returned
        // below.
        binding.webView.setBackgroundColor(0)
        val mWebSettings = binding.webView.settings
        mWebSettings.allowContentAccess = true
        mWebSettings.javaScriptEnabled = true
        mWebSettings.defaultTextEncodingName = "UTF-8"
        mWebSettings.javaScriptCanOpenWindowsAutomatically = true
        mWebSettings.allowFileAccess = true
        mWebSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        mWebSettings.setSupportZoom(true)
        mWebSettings.builtInZoomControls = true
        mWebSettings.useWideViewPort = true
        mWebSettings.setSupportMultipleWindows(true)
        mWebSettings.domStorageEnabled = true
        // With this cache mode, pages are always fetched instead of being served from the cache.
        mWebSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // getDir creates these private app directories if they are missing. They hold the app
        // cache, database and geolocation storage.
        val appCacheDir = context!!.getDir("appcache", Context.MODE_PRIVATE)
        mWebSettings.setAppCachePath(appCacheDir.path)
        val databaseDir = context!!.getDir("databases", Context.MODE_PRIVATE)
        mWebSettings.databasePath = databaseDir.path
        val geolocationDir = context!!.getDir("geolocation", Context.MODE_PRIVATE)
        mWebSettings.setGeolocationDatabasePath(geolocationDir.path)
        mWebSettings.loadWithOverviewMode = true

        // Title follows the requested treaty type
        when (arguments!!.getString("TreatyType", "1")) {
            "1" -> setupToolbar(getString(R.string.user_agreement_title))
            "2" -> setupToolbar(getString(R.string.privacy_policy_title))
            "5" -> setupToolbar(getString(R.string.charging_user_agreement_title))
            "6" -> setupToolbar(getString(R.string.charging_privacy_policy_title))
            else -> setupToolbar(getString(R.string.about_title))
        }

        // The title above handles codes 1, 2, 5 and 6 and uses the about title for any other code.
        // The same TreatyType string, with the same "1" fallback, is sent as the request body.
        val reqBody = JsonObject().apply {
            addProperty("TreatyType", arguments!!.getString("TreatyType", "1"))
        }
        AgreementPresenter(this).requestAgreement(reqBody)

        binding.webView!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The progress bar stays visible until a page finishes, and only then is the
                // WebView shown.
                binding.progressBar.visibility = View.GONE
                binding.webView.visibility = View.VISIBLE
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Returning false lets this WebView load every URL it navigates to itself, instead
                // of passing it to another app.
                return false
            }
        }
    }

    override fun initData() {

    }

    override fun getVariableId() = 3

    override fun getBackgroundColorRes() = R.color.transparent

    override fun getLayoutId() = R.layout.fragment_agreement_1

    override fun showAgreement(bean: AgreementBean) {
        // A null base URL means the HTML string has no origin for resolving relative links. The
        // content is decoded as UTF-8.
        binding.webView.loadDataWithBaseURL(null, bean.TreatyRichContent, "text/html", "utf-8", null)
    }

    override fun showWebView() {
        binding.progressBar.visibility = View.GONE
        binding.webView.visibility = View.VISIBLE
    }
}
