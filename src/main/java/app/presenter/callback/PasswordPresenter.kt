package app.presenter.callback

import app.contract.PasswordView
import app.presenter.PasswordActionContract

class PasswordPresenter(view: PasswordView) : PasswordActionContract {
    /**
     * Nullable and mutable so the view can be cleared; no other members.
     */
    var view: PasswordView? = view
}
