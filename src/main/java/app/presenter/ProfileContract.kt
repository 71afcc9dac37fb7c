package app.presenter

/**
 * Empty marker interface with no members; it only names a type.
 */
interface ProfileContract
