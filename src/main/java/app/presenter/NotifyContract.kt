package app.presenter

/**
 * Empty marker interface for the notify presenter; it declares no members.
 */
interface NotifyContract
