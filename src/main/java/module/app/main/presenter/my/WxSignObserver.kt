package module.app.main.presenter.my

/** Result of the WeChat auto-debit sign request: hands the entrust id to the view (StringResultObserver). */
typealias WxSignObserver = app.presenter.callback.StringResultObserver
