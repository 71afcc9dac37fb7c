/*
 * Empty marker interface; it declares no methods, constants or type parameters.
 */
package app.presenter

interface AliPayContract
