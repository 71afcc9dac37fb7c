package app.contract

/** View contract: Payment dictionary view held by DictionaryPresenter3. */
interface PayDictionaryView
