/*
 * A BooleanCallback whose onResult ignores the value and does nothing.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback

class EmptyFinishCallback : BooleanCallback {
    override fun onResult(result: Boolean) {
    }
}
