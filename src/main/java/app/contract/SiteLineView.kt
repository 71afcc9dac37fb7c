/*
 * Callbacks for searching stations and lines: a search result or line as SiteOrLineBean, a line's
 * stations with that line's id, and a JSON result.
 */
package app.contract

import com.google.gson.JsonObject
import com.telrolio.glcxw.base.respmodels.AnnexBusBean
import com.telrolio.glcxw.base.respmodels.SiteOrLineBean

/** View contract: Station/line search view fed by SiteLinePresenter. */
interface SiteLineView {
    fun showSiteOrLine(bean: SiteOrLineBean)
    fun showLine(bean: SiteOrLineBean)
    fun showSites(list: List<AnnexBusBean.StationListBean>, lineId: String)
    fun showResult(json: JsonObject)
}
