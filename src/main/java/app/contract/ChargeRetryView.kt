package app.contract

import com.telrolio.glcxw.base.respmodels.OrderDetailsResponse

/** View contract: Charging-order detail views fed by OrderDetailPresenter. */
interface ChargeRetryView {
    fun showOrderDetails(orderListResponse: OrderDetailsResponse)
    fun hideLoading() {}
}
