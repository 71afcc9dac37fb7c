package app.core.main.contract

import app.contract.ListView
import com.telrolio.glcxw.base.respmodels.BalanceDetailListBean
import com.telrolio.glcxw.base.respmodels.CommonFQABean

/**
 * View contract of one balance-transactions tab (BalanceDetailListItemFragment): the ListView that
 * ListPresenterHolder feeds, under the name the tab implements; a balance list shows no FAQ.
 */
interface BalanceDetailListView : ListView {
    fun showBalanceDetailList(balanceDetailListBean: BalanceDetailListBean)
    override fun showBalanceDetails(bean: BalanceDetailListBean) = showBalanceDetailList(bean)
    override fun showFqa(bean: CommonFQABean) {}
    override fun showFqaError() {}
}
