/*
 * Empty marker interface with no members, separate from DictionaryPresenterContract in type.
 */
package app.presenter

interface DictionaryContract
