package app.presenter.callback

/** The connector payment presenter (PaymentPresenter) under the name OperatorIdCallback uses. */
typealias OperatorPresenter = app.presenter.PaymentPresenter
