package app.ui.support

import android.app.Dialog

/** Holds the prompt card shown over the screens (such as a sign-in prompt) so a finished login can close it. */
object SupportManager {
    class State {
        var card: Dialog? = null
    }

    private val state = State()

    @JvmStatic
    fun state(): State = state

    /** Closes and forgets the card, if one is shown. */
    @JvmStatic
    fun dismiss() {
        state.card?.dismiss()
        state.card = null
    }
}
