package app.presenter

/**
 * Empty marker interface with no members, despite SiteOrLineCallback using a SiteLinePresenter.
 */
interface SiteLineContract
