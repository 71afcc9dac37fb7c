/*
 * Keeps a NearbyBusView in a var, so the view can be replaced.
 */
package app.presenter.callback

import app.contract.NearbyBusView
import app.presenter.GoTravelContract

class BusArrivePresenter(var view: NearbyBusView) : GoTravelContract
