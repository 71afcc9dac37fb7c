package app.contract

import com.google.gson.JsonObject

/** View contract: Favourite cancel/submit results (CollectionFragment) from CollectionActionPresenter. */
interface CancelView {
    fun onCancelResult(jsonObject: JsonObject)
    fun onJsonReceived(jsonObject: JsonObject)
}
