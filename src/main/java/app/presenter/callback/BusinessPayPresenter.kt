/*
 * Holds a BalanceView as a settable, nullable view property and nothing else.
 */
package app.presenter.callback

import app.contract.BalanceView
import app.presenter.BalanceContract

class BusinessPayPresenter(
    view: BalanceView
) : BalanceContract {
    var view: BalanceView? = view
}
