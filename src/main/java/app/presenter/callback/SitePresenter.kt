package app.presenter.callback

/** The favourites presenter (CollectionPresenter) under the name SiteDataCallback uses. */
typealias SitePresenter = CollectionPresenter
