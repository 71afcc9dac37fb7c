/*
 * Holds the view that StartChargeObserver reads with !!, so clearing it before a callback makes
 * that observer throw.
 */
package app.presenter.callback

import app.contract.StartChargeView
import app.presenter.StartChargeContract

class StartChargePresenter(
    view: StartChargeView
) : StartChargeContract {
    override var view: StartChargeView? = view
}
