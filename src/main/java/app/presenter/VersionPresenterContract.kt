package app.presenter

/**
 * Empty marker interface with no members; implementing it adds no required methods.
 */
interface VersionPresenterContract
