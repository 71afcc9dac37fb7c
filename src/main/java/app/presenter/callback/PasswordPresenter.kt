/*
 * Holds either a PasswordView or a JsonView for the two password contracts, and declares no
 * requests of its own.
 */
package app.presenter.callback

import app.contract.JsonView
import app.contract.PasswordView
import app.presenter.PasswordActionContract
import app.presenter.PasswordContract

class PasswordPresenter(view: PasswordView?) : PasswordActionContract, PasswordContract {
    var view: PasswordView? = view

    /**
     * Only the secondary constructor sets this, and it leaves view null, so right after
     * construction at most one of view and jsonView is non-null.
     */
    var jsonView: JsonView? = null

    /** The form that holds a JsonView. */
    constructor(view: JsonView) : this(null as PasswordView?) {
        jsonView = view
    }
}
