/*
 * Empty marker interface with no members; implementing it adds no required methods.
 */
package app.presenter

interface HotelContract
