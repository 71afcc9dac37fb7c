/*
 * Keeps a nullable JsonView3 reference for SimpleContract and adds no behaviour.
 */
package app.presenter.callback

import app.contract.JsonView3
import app.presenter.SimpleContract

class SimplePresenter(view: JsonView3) : SimpleContract {
    var view: JsonView3? = view
}
