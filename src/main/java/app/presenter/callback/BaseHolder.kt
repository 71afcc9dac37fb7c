package app.presenter.callback

/** Base of the holders that keep one view reference (MiscHolder): the BasePresenter class. */
typealias BaseHolder = BasePresenter
