package app.presenter

/**
 * Adds no members of its own; it only makes every implementer an OrderContract.
 */
interface UserInfoContract : OrderContract
