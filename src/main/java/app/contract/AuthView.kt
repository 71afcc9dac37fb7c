package app.contract

import com.google.gson.JsonObject
import com.telrolio.glcxw.base.respmodels.UserInfoBean

/** View contract: Real-name authentication page fed by UserInfoPresenter. */
interface AuthView {
    fun showUserInfo(bean: UserInfoBean)
    fun showError(msg: String)
    fun hideProgress()
    fun onAuthResult(json: JsonObject)
    fun showAuth(json: JsonObject, prosAndCons: Int)
}
