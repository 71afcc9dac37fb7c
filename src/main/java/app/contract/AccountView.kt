package app.contract

import com.telrolio.glcxw.base.respmodels.JavaExtraOrderBean
import com.telrolio.glcxw.base.respmodels.UserInfoBean

/** View contract: Profile tab (MyFragment): member info and order counts from AccountPresenter. */
interface AccountView {
    fun showUserInfo(bean: UserInfoBean)
    fun showOrderCounts(bean: JavaExtraOrderBean)
    fun showError(msg: String)
    fun finishLoading()
    fun onAmountRefreshComplete()
}
