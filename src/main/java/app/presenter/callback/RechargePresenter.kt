package app.presenter.callback

import app.contract.PayView
import app.presenter.IHotelPresenterContract

/**
 * Holds a PayView as the replaceable view that IHotelPresenterContract requires.
 */
class RechargePresenter(var view: PayView) : IHotelPresenterContract
