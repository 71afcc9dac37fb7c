/*
 * Keeps a nullable BasePresenter view reference for ViewOnlyContract and adds no behaviour.
 */
package app.presenter.callback

import app.contract.BasePresenter
import app.presenter.ViewOnlyContract

class ViewOnlyPresenter(view: BasePresenter) : ViewOnlyContract {
    var view: BasePresenter? = view
}
