package app.presenter

/**
 * Empty marker interface; DictionaryPresenter3 implements it and adds only a view.
 */
interface PayDictionaryContract
