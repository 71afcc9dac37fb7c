package app.mvp

/** This package's name for the one BasePresenter class. */
typealias BasePresenter = app.presenter.callback.BasePresenter
