package app.presenter

/**
 * Empty marker interface for the search presenter; it declares no members.
 */
interface SearchContract
