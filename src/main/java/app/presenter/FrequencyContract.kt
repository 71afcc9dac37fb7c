/*
 * Empty marker interface with no members; it only names a type.
 */
package app.presenter

interface FrequencyContract
