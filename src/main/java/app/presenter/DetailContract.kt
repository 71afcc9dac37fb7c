/*
 * Empty marker interface; it declares no methods or properties for implementers.
 */
package app.presenter

interface DetailContract
