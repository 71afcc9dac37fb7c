package app.presenter.callback

/** The SMS-login presenter (ViewPresenterTwo) under the name its callbacks use. */
typealias SmsHolder = ViewPresenterTwo
