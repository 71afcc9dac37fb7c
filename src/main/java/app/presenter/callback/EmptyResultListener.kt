/*
 * A BooleanCallback that ignores its result, for callers that need a listener but no reaction.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback

class EmptyResultListener : BooleanCallback {
    override fun onResult(success: Boolean) {
        // Empty implementation
    }
}
