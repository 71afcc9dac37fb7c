package app.contract

/** View contract: JSON result view held by the password presenter. */
interface JsonView
