/*
 * Empty marker interface; it declares no members for implementers to supply.
 */
package app.presenter

interface BusArriveContract
