/*
 * Joins CardContract and TipsContract into one type; adds no members of its own.
 */
package app.presenter

interface HomeContract : CardContract, TipsContract
