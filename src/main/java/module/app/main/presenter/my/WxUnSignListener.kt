package module.app.main.presenter.my

/** Request-failure handler of the payment-settings WxUnSign request; nothing to close (NoOpBooleanListener). */
typealias WxUnSignListener = app.presenter.callback.NoOpBooleanListener
