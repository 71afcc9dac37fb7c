package app.presenter.callback

import app.contract.TravelView
import app.presenter.HotelContract
import app.presenter.TravelContract

/** Presenter for the hotel and travel contracts, bound to a TravelView. */
class CommonPresenter(
    view: TravelView
) : BasePresenter(), HotelContract, TravelContract {
    init {
        // Stores the view in the BasePresenter property, so both contracts share one TravelView.
        this.view = view
    }
}
