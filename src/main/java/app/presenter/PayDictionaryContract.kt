package app.presenter

/**
 * Empty marker interface; PayDictionaryPresenter implements it and adds only a view.
 */
interface PayDictionaryContract
