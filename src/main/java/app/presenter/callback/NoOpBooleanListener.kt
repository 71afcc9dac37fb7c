/*
 * BooleanCallback whose onResult does nothing for either value of the flag.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback

class NoOpBooleanListener : BooleanCallback {
    override fun onResult(finishing: Boolean) {}
}
