package app.presenter.callback

import app.contract.DictionaryView2
import app.presenter.PayDictionaryContract

class DictionaryPresenter3(view: DictionaryView2) : PayDictionaryContract {
    /**
     * Nullable and mutable so the view can be cleared; no other members.
     */
    var view: DictionaryView2? = view
}
