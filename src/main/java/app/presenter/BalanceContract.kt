/*
 * Empty marker interface; it declares nothing, so any class may implement it.
 */
package app.presenter

interface BalanceContract
