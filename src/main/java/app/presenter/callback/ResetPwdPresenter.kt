package app.presenter.callback

import app.contract.SearchView
import app.presenter.ResetPwdContract

/**
 * Holds a SearchView as the replaceable view that ResetPwdContract requires.
 */
class ResetPwdPresenter(var view: SearchView) : ResetPwdContract
