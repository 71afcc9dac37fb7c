package app.contract

import com.google.gson.JsonObject
import com.telrolio.glcxw.base.respmodels.PayListBean

/** View contract: Default payment list view fed by PayListPresenter. */
interface PayListView {
    fun showPayList(bean: PayListBean)
    fun showPayInfo(json: JsonObject)
}
