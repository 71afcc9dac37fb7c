package app.presenter

/**
 * Empty marker interface; it declares no members.
 */
interface ViewContract
