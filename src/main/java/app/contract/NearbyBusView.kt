package app.contract

import com.telrolio.glcxw.base.respmodels.AnnexBusBean

/** View contract: Nearby-bus view fed by BusArrivePresenter. */
interface NearbyBusView {
    fun showAnnexBus(bean: AnnexBusBean)
    fun onRequestFinish()
}
