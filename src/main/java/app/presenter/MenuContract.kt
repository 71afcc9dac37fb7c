/*
 * Empty marker interface; it declares no members and extends no other interface.
 */
package app.presenter

interface MenuContract
