package app.contract

import com.telrolio.glcxw.base.respmodels.HotelBean

/** View contract: Hotel grid (HotelFragment) fed by HomeHotelPresenter. */
interface HomeHotelView {
    fun showHotels(hotelBean: HotelBean)
    fun stopRefreshing()
}
