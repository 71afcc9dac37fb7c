package app.contract

import com.telrolio.glcxw.base.respmodels.AddOrderBeanKT
import com.telrolio.glcxw.base.respmodels.FrequencyBean

/** View contract: Seat-booking view fed by FrequencyPresenter. */
interface FrequencyView {
    fun showFrequency(bean: FrequencyBean, routeId: String)
    fun hideLoading()
    fun showOrder(bean: AddOrderBeanKT)
    fun onOrderFinished()
}
