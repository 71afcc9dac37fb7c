/*
 * On a false result, asks the presenter's view, if set, to showFqaError.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback

class WarningCallback(private val presenter: CommonFqaPresenter) : BooleanCallback {
    override fun onResult(result: Boolean) {
        if (!result) {
            presenter.view?.showFqaError()
        }
    }
}
