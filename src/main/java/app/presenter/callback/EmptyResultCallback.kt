/*
 * A BooleanCallback whose onResult does nothing for either a true or a false flag.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback

class EmptyResultCallback : BooleanCallback {
    override fun onResult(success: Boolean) {
    }
}
