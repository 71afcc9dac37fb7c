package app.presenter

import app.contract.StartChargeView

/** Contract of StartChargePresenter: the start-charging view it feeds. */
interface StartChargeContract {
    var view: StartChargeView?
}
