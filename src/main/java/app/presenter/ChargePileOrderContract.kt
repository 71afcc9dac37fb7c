/*
 * Empty marker interface with no members; implementers gain only the type itself.
 */
package app.presenter

interface ChargePileOrderContract
