/*
 * Polls forecast bus arrivals for the stations shown in a BusFragment. Each run sends the station
 * and line ID pairs to the forecast endpoint, hands the reply to BusArriveListObserver, and then
 * schedules BusFragment.pollTask again on BusFragment.handler. The loop keeps going only while
 * that shared handler is non-null.
 */
package app.bus.listener

import app.net.subscriber.RetrofitClient
import app.presenter.callback.BusArriveListObserver
import app.util.SecureRequestHelper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.ui.BusFragment

class BusPollTask(fragment: BusFragment) : Runnable {
    private val fragment: BusFragment

    init {
        this.fragment = fragment
    }

    override fun run() {
        // A null handler ends polling: the task returns before making a request or rescheduling
        // itself.
        if (BusFragment.handler == null) return

        val jsonObject  = JsonObject()
        // 构建站点线路信息
        val stationLineList = JsonArray()

        // Stations with a null stationLineInfo add nothing. A station with two lines adds two
        // entries, and an empty list is still sent.
        for (station in fragment.stationList) {
            val stationLineInfo = station.stationLineInfo
            if (stationLineInfo != null) {
                for (lineInfo in stationLineInfo) {
                    val stationLine = JsonObject()
                    stationLine.addProperty("StationId", lineInfo.stopId)
                    stationLine.addProperty("LineId", lineInfo.lineId)
                    stationLineList.add(stationLine)
                }
            }
        }
        jsonObject.add("StationLineList", stationLineList)
        val presenter = fragment.mBusPresenter
        val view = presenter.view
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.queryForecastArrive(jsonObject), BusArriveListObserver(presenter), view as BaseFragment<*, *>, null)
        // Schedules the next run 15000 ms after this request is queued. It does not wait for the
        // response.
        BusFragment.handler!!.postDelayed(BusFragment.pollTask, 15000)
    }
}
