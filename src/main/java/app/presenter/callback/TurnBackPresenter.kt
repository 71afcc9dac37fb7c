package app.presenter.callback

/** The customized-order presenter (OrderPresenter2) under the name the refund callback uses. */
typealias TurnBackPresenter = OrderPresenter2
