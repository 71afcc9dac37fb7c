package app.contract

import com.telrolio.glcxw.base.respmodels.BalanceDetailBean

/** View contract: Transaction detail (OrderDetailFragment) fed by BalancePresenter. */
interface BalanceDetailView {
    fun showBalanceDetail(bean: BalanceDetailBean)
}
