package app.presenter.callback

import androidx.databinding.BaseObservable

/**
 * Base of the presenters that share one view reference (CommonPresenter), and the no-arg
 * view-model type the search/price screens bind (the other BasePresenter names point here).
 */
open class BasePresenter : BaseObservable() {
    var view: Any? = null
}
