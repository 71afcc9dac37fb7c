/*
 * Empty marker interface; it declares no members, methods or properties at all.
 */
package app.presenter

interface ListContract
