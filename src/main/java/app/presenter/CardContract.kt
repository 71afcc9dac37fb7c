/*
 * Empty marker interface with no members; HomeContract extends it alongside TipsContract.
 */
package app.presenter

interface CardContract
