package app.presenter

/**
 * Empty marker interface for the reset-password presenter; it declares no members.
 */
interface ResetPwdContract
