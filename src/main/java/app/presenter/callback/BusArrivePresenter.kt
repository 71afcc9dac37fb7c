package app.presenter.callback

import app.contract.BaseView2
import app.presenter.GoTravelContract

/**
 * BusArriveListObserver casts this view to GoTravelView, so it must implement that type.
 */
class BusArrivePresenter(var view: BaseView2) : GoTravelContract
