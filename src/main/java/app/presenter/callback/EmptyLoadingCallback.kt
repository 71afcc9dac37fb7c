/*
 * Accepts either result and does nothing, so no dialog or view is touched.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback

class EmptyLoadingCallback : BooleanCallback {
    override fun onResult(result: Boolean) {}
}
