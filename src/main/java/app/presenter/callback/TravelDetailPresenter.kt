/*
 * Keeps an OrderView in a var, so the view can be swapped.
 */
package app.presenter.callback

import app.contract.OrderView
import app.presenter.OrderContract

class TravelDetailPresenter(var view: OrderView) : OrderContract
