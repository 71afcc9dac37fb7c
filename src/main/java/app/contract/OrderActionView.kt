package app.contract

import com.telrolio.glcxw.base.respmodels.OrderDelBean
import com.telrolio.glcxw.base.respmodels.OrderListBean

/** View contract: Customized-bus order list view fed by OrderActionPresenter. */
interface OrderActionView {
    fun showDeleteResult(bean: OrderDelBean)
    fun showOrderPage(bean: OrderListBean)
}
