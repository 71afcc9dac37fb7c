package app.presenter.callback

/** The detail presenter (OrderPresenter3) under the name the scenic-detail callback uses. */
typealias ViewPresenterX0 = OrderPresenter3
