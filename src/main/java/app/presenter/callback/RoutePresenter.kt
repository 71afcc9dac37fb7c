package app.presenter.callback

/** The payment-settings presenter (PayListPresenter2) under the name its sign/unbind callbacks use. */
typealias RoutePresenter = PayListPresenter2
