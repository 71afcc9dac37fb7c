package app.presenter.callback

/** The business-pay presenter (ViewPresenter) under the name its pay callbacks use. */
typealias BalancePayHolder = ViewPresenter
