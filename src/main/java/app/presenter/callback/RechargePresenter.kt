package app.presenter.callback

import app.contract.PayView
import app.presenter.RechargeContract

/**
 * Holds a PayView as the replaceable view that RechargeContract requires.
 */
class RechargePresenter(var view: PayView) : RechargeContract
