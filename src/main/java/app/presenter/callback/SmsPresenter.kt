package app.presenter.callback

/** The find-password presenter (SettingsPresenter) under the name FindPwdSmsCallback uses. */
typealias SmsPresenter = SettingsPresenter
