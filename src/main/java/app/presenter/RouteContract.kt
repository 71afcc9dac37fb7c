package app.presenter

/**
 * Empty marker interface with no members and no parent interfaces declared here.
 */
interface RouteContract
