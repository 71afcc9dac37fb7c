package app.presenter

/**
 * Empty marker interface; it declares no members for implementers to supply.
 */
interface ReportContract
