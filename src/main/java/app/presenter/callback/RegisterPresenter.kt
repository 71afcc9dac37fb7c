package app.presenter.callback

import app.contract.RegisterView
import app.presenter.ViewContract

/**
 * @Function: 注册回调
 */
class RegisterPresenter(view: RegisterView) : ViewContract {
    /**
     * Keeps the register view from the constructor in a writable, nullable field.
     */
    var view: RegisterView? = view
}
