package app.contract

import com.telrolio.glcxw.base.respmodels.HotelBean

/** View contract: hotel list view fed by HotelListObserver. */
interface HotelView {
    fun showHotels(hotelBean: HotelBean)
    fun stopRefreshing()
}
