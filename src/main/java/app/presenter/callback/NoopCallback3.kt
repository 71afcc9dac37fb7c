/*
 * Ignores the boolean result; neither true nor false has any effect.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback

class NoopCallback3 : BooleanCallback {
    override fun onResult(result: Boolean) {

    }
}
