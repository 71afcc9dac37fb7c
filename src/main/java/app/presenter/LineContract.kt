/*
 * Empty marker interface with no members and no parent interfaces declared.
 */
package app.presenter

interface LineContract
