/*
 * Empty marker interface with no members; implementing it adds no obligations.
 */
package app.presenter

interface AliSignContract
