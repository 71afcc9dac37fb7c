package module.app.main.presenter.my

/** Result of the WeChat auto-debit unsign request (ResultCallback: "解绑成功"). */
typealias WxUnSignObserver = app.presenter.callback.ResultCallback
