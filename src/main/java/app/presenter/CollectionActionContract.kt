/*
 * Empty marker interface; it declares no members, so implementing it costs nothing.
 */
package app.presenter

interface CollectionActionContract
