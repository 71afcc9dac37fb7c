package app.contract

import com.telrolio.glcxw.base.respmodels.ChargingPileBean
import com.telrolio.glcxw.base.respmodels.CheckNumModel
import com.telrolio.glcxw.base.respmodels.QueryStationInfoBO

/** View contract: Charging station views fed by ChargingPilePresenter. */
interface StationView {
    fun showChargingPiles(list: List<ChargingPileBean.ChargingBean>?)
    fun showStationInfo(result: QueryStationInfoBO?)
    fun showEmpty()
    fun showCheckNumbers(list: List<CheckNumModel>)
}
