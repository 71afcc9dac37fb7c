package app.contract

import com.telrolio.glcxw.base.respmodels.BusArriveListBean

/** View contract: Real-time arrivals view fed by BusArriveListPresenter. */
interface BusArriveView {
    fun showBusArrive(bean: BusArriveListBean, index: Int)
}
