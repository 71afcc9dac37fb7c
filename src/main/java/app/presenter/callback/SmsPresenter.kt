package app.presenter.callback

/** The find-password presenter (SettingsPresenter) under the name SmsCallback3 uses. */
typealias SmsPresenter = SettingsPresenter
