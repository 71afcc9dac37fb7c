package app.contract

import com.telrolio.glcxw.base.respmodels.BusinessTypeBean
import com.telrolio.glcxw.base.respmodels.OrderListResponse

/** View contract: Order list (OrderFragment) fed by OrderListPresenter. */
interface OrderListView {
    fun showBusinessTypes(list: List<BusinessTypeBean>)
    fun refreshOrderList()
    fun showOrders(response: OrderListResponse)
    /** The presenter ends each load with this: the list's refresh and load-more indicators stop. */
    fun hideLoading() = refreshOrderList()
}
