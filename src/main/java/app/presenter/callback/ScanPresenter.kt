/*
 * Holds a nullable ScanView for ScanContract; it has no other members or behaviour.
 */
package app.presenter.callback

import app.contract.ScanView
import app.presenter.ScanContract

class ScanPresenter(view: ScanView) : ScanContract {
    var view: ScanView? = view
}
