package app.ui.presenter

/** Failure handler of the find-password SMS request: closes the loading dialog (DialogDismissOnFailure). */
typealias SendSmsErrorCallback = app.presenter.callback.DialogDismissOnFailure
