package app.presenter.callback

import app.net.callback.BooleanCallback

/** No-op in-flight observer. */
class IdleBoolCallbackC : BooleanCallback {
    /**
     * Both in-flight values are ignored; nothing reacts to request progress.
     */
    override fun onResult(inFlight: Boolean) { /* no-op */ }
}
