/*
 * A BooleanCallback whose onResult ignores the value; true and false are handled alike.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback

class NoOpLoadCallback : BooleanCallback {
    override fun onResult(value: Boolean) {
    }
}
