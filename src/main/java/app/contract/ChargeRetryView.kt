package app.contract

import com.telrolio.glcxw.base.respmodels.OrderDetailsResponse

/**
 * View contract: charging-order detail views fed by OrderDetailPresenter. The detail page ends its
 * refresh in onRefresh, the failed-charge page clears in clearData; each overrides the one it has.
 */
interface ChargeRetryView {
    fun showOrderDetails(orderDetails: OrderDetailsResponse)
    fun onRefresh() {}
    fun clearData() {}
}
