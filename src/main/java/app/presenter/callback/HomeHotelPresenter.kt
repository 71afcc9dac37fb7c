package app.presenter.callback

import app.contract.HomeHotelView
import app.presenter.HotelContract

/** Presenter that owns a HomeHotelView for this contract family. */
class HomeHotelPresenter(view: HomeHotelView) : HotelContract {
    /**
     * Nullable var: it can be set to null, so every use needs ?. access.
     */
    var view: HomeHotelView? = view
}
