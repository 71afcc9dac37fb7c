package app.main.core.contract

import app.contract.CityLineView
import com.telrolio.glcxw.base.respmodels.CityBean
import com.telrolio.glcxw.base.respmodels.LineBean

/**
 * View contract of the school-bus lines tab (CustomizedSchoolBusFragment): the CityLineView that
 * CityLinePresenter feeds, under the names the tab implements.
 */
interface CustomizedContract : CityLineView {
    fun showCities(cityBean: CityBean)
    fun showLines(lineBean: LineBean)
    fun release()
    fun reload()
    override fun onCityLoaded(bean: CityBean) = showCities(bean)
    override fun onLineLoaded(bean: LineBean) = showLines(bean)
    override fun stopRefresh() = reload()
}
