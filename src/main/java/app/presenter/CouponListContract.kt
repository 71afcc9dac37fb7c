/*
 * Empty marker interface with no members and no parent interfaces of its own.
 */
package app.presenter

interface CouponListContract
