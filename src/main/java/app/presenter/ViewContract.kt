package app.presenter

/**
 * Empty marker interface for the view presenter; it declares no members.
 */
interface ViewContract
