package module.app.main.presenter.my

/** Request-failure handler of the payment-settings WxSign request; nothing to close (NoOpBooleanListener). */
typealias WxSignListener = app.presenter.callback.NoOpBooleanListener
