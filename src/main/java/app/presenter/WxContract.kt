package app.presenter

/**
 * Empty marker interface for the WeChat presenter; it declares no members.
 */
interface WxContract
