package app.contract

/** View contract: Password view held by PasswordPresenter. */
interface PasswordView
