/*
 * Empty marker interface with no members; implementers need supply nothing for it.
 */
package app.presenter

interface MapContract
