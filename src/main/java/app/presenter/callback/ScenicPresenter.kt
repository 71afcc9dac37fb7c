/*
 * Holds a ScenicView and implements TipsContract, not a contract of its own.
 */
package app.presenter.callback

import app.contract.ScenicView
import app.presenter.TipsContract

class ScenicPresenter(view: ScenicView) : TipsContract {
    var view: ScenicView? = view
}
