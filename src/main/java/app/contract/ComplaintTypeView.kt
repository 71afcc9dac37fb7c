package app.contract

import com.telrolio.glcxw.base.respmodels.DictionaryInfoBean
import com.google.gson.JsonObject

/** View contract: Dictionary view fed by ComplaintDictionaryPresenter. */
interface ComplaintTypeView {
    fun showDictionary(bean: DictionaryInfoBean)
    fun showDictionaryJson(json: JsonObject)
}
