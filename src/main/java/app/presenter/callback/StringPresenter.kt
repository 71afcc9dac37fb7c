package app.presenter.callback

/** The charging-order pay presenter (NotifyPresenter) under the name its pay callbacks and screen use. */
typealias StringPresenter = NotifyPresenter
