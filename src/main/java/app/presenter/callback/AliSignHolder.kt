package app.presenter.callback

/** The Alipay-sign presenter (AliSignPresenter) under the name AliSignCallback uses. */
typealias AliSignHolder = AliSignPresenter
