package app.presenter

/**
 * Empty marker interface; it declares no methods or properties at all.
 */
interface StationContract
