package app.ui.presenter

/** Failure handler of the find-password SMS check: closes the loading dialog (DialogDismissOnFailure). */
typealias VerifySmsErrorCallback = app.presenter.callback.DialogDismissOnFailure
