package app.presenter

/**
 * Empty marker interface for the recharge presenter; it declares no members.
 */
interface RechargeContract
