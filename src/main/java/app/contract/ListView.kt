package app.contract

import com.telrolio.glcxw.base.respmodels.BalanceDetailListBean
import com.telrolio.glcxw.base.respmodels.CommonFQABean

/** View contract: Balance detail / FAQ list view fed by ListPresenterHolder and CommonFqaPresenter. */
interface ListView {
    fun showBalanceDetails(bean: BalanceDetailListBean)
    fun showFqa(bean: CommonFQABean)
    fun showFqaError()
}
