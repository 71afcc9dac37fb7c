package app.presenter.callback

import app.presenter.ViewContract
import app.contract.ListView

/** Presenter that owns a ListView for this contract family. */
class CommonFqaPresenter(view: ListView) : ViewContract {
    /**
     * Nullable var: it can be set to null, so every use needs ?. access.
     */
    var view: ListView? = view
}
