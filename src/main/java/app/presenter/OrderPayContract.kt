/*
 * Empty marker interface with no members; it only names a type for pay screens.
 */
package app.presenter

interface OrderPayContract
