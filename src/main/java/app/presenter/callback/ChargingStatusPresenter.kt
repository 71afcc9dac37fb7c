package app.presenter.callback

import app.contract.ChargingPileView
import app.presenter.WxContract

class ChargingStatusPresenter(view: ChargingPileView) : WxContract {

    /**
     * Holds the view as nullable, so the reference can be cleared.
     */
    var view: ChargingPileView? = view
}
