/*
 * Empty marker interface; UserInfoContract extends it, so user-info implementers are also
 * OrderContract.
 */
package app.presenter

interface OrderContract
