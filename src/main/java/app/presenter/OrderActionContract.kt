/*
 * Empty marker interface with no members; PasswordActionContract is a separate type.
 */
package app.presenter

interface OrderActionContract
