package module.app.main.presenter.my

/** Request-failure handler of the payment-settings AliUnSign request; nothing to close (NoOpBooleanListener). */
typealias AliUnSignListener = app.presenter.callback.NoOpBooleanListener
