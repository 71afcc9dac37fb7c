package app.presenter

/**
 * Empty marker interface; it declares no methods, properties or parent interfaces.
 */
interface PriceContract
