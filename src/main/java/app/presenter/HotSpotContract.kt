package app.presenter

/**
 * Empty marker interface for the hot-spot presenter; it declares no members.
 */
interface HotSpotContract
