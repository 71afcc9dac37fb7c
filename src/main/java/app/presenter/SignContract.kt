package app.presenter

/**
 * Empty marker interface; it declares no members and extends no other interface.
 */
interface SignContract
