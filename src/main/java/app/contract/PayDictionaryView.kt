package app.contract

/** View contract: Payment dictionary view held by PayDictionaryPresenter. */
interface PayDictionaryView
