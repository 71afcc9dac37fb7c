/*
 * A BooleanCallback that ignores its result, whether true or false.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback

class NoopCallback : BooleanCallback {
    override fun onResult(isPassed: Boolean) {}
}
