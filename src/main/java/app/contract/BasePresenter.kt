package app.contract

import com.telrolio.glcxw.base.respmodels.ParkingRenewBean

/** View contract: the tab host (MainFragment) that receives the parking renewal list from TokenCheckTask. */
interface BasePresenter {
    fun showRenewOrders(renewOrders: List<ParkingRenewBean>)
}
