package module.app.main.presenter.my

/** Result of the Alipay auto-debit unsign request (UnbindCallback: "解绑成功"). */
typealias AliUnSignObserver = app.presenter.callback.UnbindCallback
