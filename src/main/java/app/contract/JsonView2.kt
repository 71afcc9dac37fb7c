package app.contract

import com.google.gson.JsonObject
import com.telrolio.glcxw.base.respmodels.SmsBean

/** View contract: JSON result view fed by JsonPresenter. */
interface JsonView2 {
    fun showJson(json: JsonObject)
    fun showError(msg: String)
    fun showJsonData(json: JsonObject)
    fun showSms(bean: SmsBean)
}
