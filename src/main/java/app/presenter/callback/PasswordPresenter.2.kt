package app.presenter.callback

import app.contract.JsonView
import app.presenter.PasswordContract

class PasswordPresenter(view: JsonView) : PasswordContract {
    /**
     * Nullable var, so the view reference can be set to null.
     */
    var view: JsonView? = view
}
