package module.app.main.presenter.my

/** Result of the Alipay auto-debit sign request: hands the sign parameters to the view (RouteStringCallback). */
typealias AliSignObserver = app.presenter.callback.RouteStringCallback
