/*
 * Empty marker interface with no members and no parent interfaces declared here.
 */
package app.presenter

interface OrderDetailContract
