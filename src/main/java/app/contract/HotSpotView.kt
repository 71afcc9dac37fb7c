package app.contract

import com.telrolio.glcxw.base.respmodels.ContentListBean

/** View contract: Tagged content grid (HomeSpotFragment) fed by HotSpotPresenter. */
interface HotSpotView {
    fun refreshContent()
    fun showContentList(contentListBean: ContentListBean)
    fun onRequestError() {}
}
