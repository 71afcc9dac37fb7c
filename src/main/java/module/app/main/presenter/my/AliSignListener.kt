package module.app.main.presenter.my

/** Request-failure handler of the payment-settings AliSign request; nothing to close (NoOpBooleanListener). */
typealias AliSignListener = app.presenter.callback.NoOpBooleanListener
