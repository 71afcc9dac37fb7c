/*
 * Empty marker interface with no members; AgreementPresenter implements it to mark its role.
 */
package app.presenter

interface AgreementContract
