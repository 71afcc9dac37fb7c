/*
 * Stores the given GoTravelView in the view property inherited from BasePresenter.
 */
package app.presenter.callback

import app.contract.GoTravelView
import app.presenter.GoTravelContract

class GoTravelPresenter(view: GoTravelView) : BasePresenter(), GoTravelContract {
    init {
        this.view = view
    }
}
