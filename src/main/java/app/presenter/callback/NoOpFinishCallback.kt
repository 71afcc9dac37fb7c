/*
 * A BooleanCallback whose onResult ignores the value, so neither result triggers any action.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback

class NoOpFinishCallback : BooleanCallback {
    override fun onResult(value: Boolean) {
    }
}
