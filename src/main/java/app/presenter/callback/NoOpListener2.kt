/*
 * A second BooleanCallback that ignores the flag entirely and changes no state.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback

class NoOpListener2 : BooleanCallback {
    override fun onResult(finishing: Boolean) {}
}
