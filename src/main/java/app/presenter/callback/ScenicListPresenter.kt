package app.presenter.callback

import app.presenter.ScenicContract
import app.contract.ScenicListView

/** Presenter that owns a ScenicListView for this contract family. */
class ScenicListPresenter(view: ScenicListView) : ScenicContract {
    /**
     * Nullable var: it can be set to null, so every use needs ?. access.
     */
    var view: ScenicListView? = view
}
