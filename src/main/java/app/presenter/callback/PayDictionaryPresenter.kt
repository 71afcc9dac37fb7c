/*
 * Holds a nullable PayDictionaryView for the PayDictionaryContract marker and makes no requests
 * itself.
 */
package app.presenter.callback

import app.contract.PayDictionaryView
import app.presenter.PayDictionaryContract

class PayDictionaryPresenter(view: PayDictionaryView) : PayDictionaryContract {
    var view: PayDictionaryView? = view
}
