package app.presenter.callback

import app.contract.SearchView
import app.presenter.SearchContract

/**
 * Holds a SearchView as the replaceable view that SearchContract requires.
 */
class ResetPwdPresenter(var view: SearchView) : SearchContract
