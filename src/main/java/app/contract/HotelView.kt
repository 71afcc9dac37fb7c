package app.contract

import com.telrolio.glcxw.base.respmodels.HotelBean

/** View contract: Hotel list view fed by HotelListObserver. */
interface HotelView {
    fun showHotel(bean: HotelBean)
    fun hideLoading()
}
