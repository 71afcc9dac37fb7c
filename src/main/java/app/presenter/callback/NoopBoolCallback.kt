/*
 * Accepts a boolean result and ignores it, for either value.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback

class NoopBoolCallback : BooleanCallback {
    override fun onResult(result: Boolean) {

    }
}
