package app.presenter.callback

/** The recharge/pay presenter (LoginPresenter, PayView) under the name PayCallback and PayTypeObserver use. */
typealias PayPresenter = LoginPresenter
