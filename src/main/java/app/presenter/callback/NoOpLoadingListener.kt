/*
 * Receives the boolean result and does nothing with it, whatever its value.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback

class NoOpLoadingListener : BooleanCallback {
    override fun onResult(success: Boolean) {
    }
}
