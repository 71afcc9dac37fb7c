package app.presenter

/**
 * Empty marker interface with no members and no parent interfaces of its own.
 */
interface SupplementContract
