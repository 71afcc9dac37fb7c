/*
 * Polling task for GoTravelFragment. It flattens each station's line info into a StationLineList
 * array of StationId/LineId objects, sends it through queryForecastArrive with
 * BusArriveListCallback handling the reply, and reposts GoTravelFragment.timerTask with a 15 s
 * delay. A run does nothing while GoTravelFragment.handler is null.
 */
package app.ui.travel.listener

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.ui.travel.GoTravelFragment
import app.net.subscriber.RetrofitClient
import app.presenter.callback.BusArriveListCallback
import app.util.SecureRequestHelper

class TravelStationListTask(
    val fragment: GoTravelFragment
) : Runnable {
    override fun run() {
        if (GoTravelFragment.handler == null) return

        val jsonObject = JsonObject()
        val jsonArray = JsonArray()
        for (travelStationModel in fragment.stationList) {
            // Stations whose stationLineInfo is null are skipped. For example, one station with 2
            // lines and one with null lines give a two-element array.
            if (travelStationModel.stationLineInfo != null) {
                for (info in travelStationModel.stationLineInfo) {
                    val lineObject = JsonObject()
                    lineObject.addProperty("StationId", info.stopId)
                    lineObject.addProperty("LineId", info.lineId)
                    jsonArray.add(lineObject)
                }
            }
        }
        jsonObject.add("StationLineList", jsonArray)

        val presenter = fragment.presenter!!
        // The presenter's view is cast to BaseFragment to supply the fragment argument of
        // requestWithFragment.
        val interfaceName = presenter.view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.service.queryForecastArrive(jsonObject),
            BusArriveListCallback(presenter),
            interfaceName,
            null
        )
        // The repost happens as soon as requestWithFragment returns, without waiting for
        // BusArriveListCallback.
        GoTravelFragment.handler!!.postDelayed(GoTravelFragment.timerTask, 15000L)
    }
}
