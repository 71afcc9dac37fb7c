package app.contract

import com.telrolio.glcxw.base.respmodels.CityBean
import com.telrolio.glcxw.base.respmodels.LineBean

/** View contract: Customized-bus lines by city (CustomizedBusFragment) fed by CityLinePresenter. */
interface CityLineView {
    fun stopRefresh()
    fun onCityLoaded(bean: CityBean)
    fun onLineLoaded(bean: LineBean)
}
