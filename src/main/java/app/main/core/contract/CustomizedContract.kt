package app.main.core.contract

import com.telrolio.glcxw.base.respmodels.CityBean
import com.telrolio.glcxw.base.respmodels.LineBean

/** View contract of the school-bus line list: cities and lines arrive here, reload ends a refresh. */
interface CustomizedContract {
    fun release()
    fun reload()
    fun showCities(cityBean: CityBean)
    fun showLines(lineBean: LineBean)
}
