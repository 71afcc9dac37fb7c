package app.main.core.presenter.charging

/** This package's name for the charging-order pay presenter. */
typealias StringPresenter = app.presenter.callback.NotifyPresenter
