/*
 * Empty marker interface with no members; PasswordPresenter implements it alongside
 * PasswordActionContract.
 */
package app.presenter

interface PasswordContract
