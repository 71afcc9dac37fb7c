/*
 * Empty marker interface; PasswordPresenter implements it together with PasswordContract.
 */
package app.presenter

interface PasswordActionContract
