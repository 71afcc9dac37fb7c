package app.presenter.callback

import app.net.callback.BooleanCallback

/** No-op in-flight observer. */
class IdleBoolCallback : BooleanCallback {
    /**
     * Ignores both in-flight values, so no UI reacts to request progress.
     */
    override fun onResult(inFlight: Boolean) { /* no-op */ }
}
