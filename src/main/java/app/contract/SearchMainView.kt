package app.contract

import com.telrolio.glcxw.base.respmodels.SearchMainBean

/** View contract: Charging search page (SearchMainFragment) fed by ListLoadPresenter. */
interface SearchMainView {
    fun showSearchTags(tags: List<SearchMainBean>)
    fun showEmptyView()
    fun onClearHistoryResult(result: Int)
    fun onRetry()
    fun hideLoading() {}
}
