/*
 * Empty marker interface; it declares no members and stands apart from JsonView.
 */
package app.presenter

interface JsonContract
