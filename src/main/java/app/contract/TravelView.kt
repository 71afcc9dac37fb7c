package app.contract

import com.telrolio.glcxw.base.respmodels.HotelBean
import com.telrolio.glcxw.base.respmodels.ScenicBean

/** View contract: Tour tab view fed by the scenic/hotel callbacks. */
interface TravelView {
    fun showTravelError()
    fun showHotel(bean: HotelBean)
    fun showScenic(bean: ScenicBean)
    fun showEmpty()
    fun showError()
    fun hideLoading()
    fun dismissLoading()
}
