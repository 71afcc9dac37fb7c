package app.presenter.callback

import app.presenter.NotifyContract
import app.contract.ChargePileOrderPayView

/**
 * 充电桩订单支付页面的 Presenter，持有 [ChargePileOrderPayView]。
 */
class ChargePileOrderPayPresenter(var view: ChargePileOrderPayView) : NotifyContract
