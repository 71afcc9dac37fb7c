package app.presenter

/**
 * Empty marker interface for the callback presenter; it declares no members.
 */
interface CallbackContract
