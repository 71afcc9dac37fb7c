package app.presenter.callback

/** The registration presenter (ViewPresenter2, RegisterView) under the name its callbacks use. */
typealias RegisterPresenter = ViewPresenter2
