package app.contract

import com.telrolio.glcxw.base.respmodels.SupplementOrderBean

/** View contract: Supplementary orders (ChargePileSupplementOrderFragment) fed by SupplementOrderPresenter. */
interface SupplementOrderView {
    fun refreshData()
    fun showSupplementOrders(bean: SupplementOrderBean)
    /** The presenter ends each load with this: the list stops refreshing. */
    fun hideLoading() = refreshData()
}
