package app.presenter

/**
 * Empty marker interface for the charging-status presenter; it declares no members.
 */
interface ChargingStatusContract
