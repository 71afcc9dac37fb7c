/*
 * Holds a nullable reference to the charging pile view given at construction and issues no
 * requests.
 */
package app.presenter.callback

import app.contract.ChargingPileView
import app.presenter.ChargingStatusContract

class ChargingStatusPresenter(view: ChargingPileView) : ChargingStatusContract {

    var view: ChargingPileView? = view
}
