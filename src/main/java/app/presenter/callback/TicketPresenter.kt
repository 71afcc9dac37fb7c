/*
 * Keeps a TicketView in a var, so the view can be swapped.
 */
package app.presenter.callback

import app.contract.TicketView
import app.presenter.TicketContract

class TicketPresenter(var view: TicketView) : TicketContract
