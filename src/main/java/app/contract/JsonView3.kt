package app.contract

import com.google.gson.JsonObject

/** View contract: JSON result view fed by SimplePresenter. */
interface JsonView3 {
    fun onJsonResult(json: JsonObject)
}
