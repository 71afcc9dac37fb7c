package com.telrolio.glcxw.ui

import android.graphics.BitmapFactory
import android.view.View
import android.widget.TextView
import androidx.databinding.BaseObservable
import androidx.databinding.ViewDataBinding
import app.adapter.StationAdapter
import app.contract.BusArriveView
import app.presenter.callback.BusArriveListPresenter
import app.util.UserHolder
import cn.com.peltario.R
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.AnnexBusBean
import com.telrolio.glcxw.base.respmodels.BusArriveListBean
import com.telrolio.glcxw.base.respmodels.LineDetailBean
import com.telrolio.glcxw.base.views.BusLineView

/**
 * Base of the bus map screens (BusLineFragment, BusMapFragment), used by
 * them and their line-detail observers: a data-bound fragment that keeps where the current drag of its bottom
 * sheet started, and the shown line (its stations, the selected one, the markers and the line drawn on the map)
 * or the shown stations, with their real-time arrivals.
 */
abstract class BaseMapFragment<VB : ViewDataBinding, VM : BaseObservable> : BaseFragment<VB, VM>(), BusArriveView {

    /** The y of the finger at ACTION_DOWN, in the dragged view's coordinates. */
    var touchStartY = 0f

    /** The raw (screen) y of the finger at ACTION_DOWN: the release compares against it. */
    var touchStartRawY = 0f

    var lineDetail: LineDetailBean? = null
    var lineId: String? = null

    /** The terminal station of the shown direction. */
    var terminalStationId: String? = null
    var selectedStationId: String? = null

    /** The line's stations (or the shown stations), one stop each, in order. */
    val stationList = ArrayList<AnnexBusBean.StationListBean>()

    /** The stations in the station panel. */
    val selectedStations = ArrayList<AnnexBusBean.StationListBean>()
    val selectedData: ArrayList<AnnexBusBean.StationListBean> get() = selectedStations
    var stationAdapter: StationAdapter? = null

    /** Where the station markers stand (the camera centres on them). */
    val markerLatLngs = ArrayList<LatLng>()

    /** The next buses of the shown line at the selected station. */
    val arrivals = ArrayList<BusArriveListBean.ArriveBean>()

    abstract fun lineMap(): AMap

    abstract fun lineView(): BusLineView

    /** Shows the arrivals at the selected station. */
    abstract fun showArrivals()

    /** Fills the page's arrival rows (row, time, distance) with the next arrivals; a row with none is hidden. */
    protected fun showArrivalRows(rows: List<Triple<View, TextView, TextView>>) {
        rows.forEachIndexed { i, (row, time, distance) ->
            val arrive = arrivals.getOrNull(i)
            row.visibility = if (arrive == null) View.GONE else View.VISIBLE
            time.text = arrive?.arriveTime ?: ""
            distance.text = arrive?.distance ?: ""
        }
    }

    fun setLineStation(stationId: String?) {
        terminalStationId = stationId
    }

    /** Selects a station of the shown line and asks for its next buses. */
    fun selectStation(stationId: String?) {
        selectedStationId = stationId
        val body = JsonObject()
        body.addProperty("LineId", lineId)
        body.addProperty("StationId", stationId)
        BusArriveListPresenter(this).loadBusArrive(body, ARRIVALS_LINE)
    }

    /** Asks for the next bus of each line at the panel's stations. */
    fun loadStationArrivals() {
        val list = JsonArray()
        for (station in selectedStations) {
            for (line in station.stationLineInfo ?: emptyList()) {
                val item = JsonObject()
                item.addProperty("StationId", line.stopId ?: station.stopList?.firstOrNull()?.stopId)
                item.addProperty("LineId", line.lineId)
                list.add(item)
            }
        }
        val body = JsonObject()
        body.add("StationLineList", list)
        BusArriveListPresenter(this).loadBusArrive(body, ARRIVALS_STATIONS)
    }

    override fun showBusArrive(bean: BusArriveListBean, index: Int) {
        if (!isBindingReady()) return
        if (index == ARRIVALS_STATIONS) {
            stationAdapter?.let { adapter ->
                adapter.arrivals.clear()
                bean.arriveList?.forEach { adapter.arrivals[it.lineId] = it.arriveTime + "  " + it.distance }
                adapter.refreshAll()
            }
            return
        }
        arrivals.clear()
        bean.arriveList?.let { arrivals.addAll(it) }
        showArrivals()
    }

    /** Puts a marker on each station of the line, the selected one checked. */
    fun updateStationMarkers() {
        val map = lineMap()
        map.clear()
        markerLatLngs.clear()
        for (station in lineDetail?.lineStations ?: emptyList()) {
            addStationMarker(map, LatLng(station.lat, station.lon), station.stationName, station.stationId == selectedStationId)
        }
    }

    /** One station marker, checked or not, kept in markerLatLngs. */
    private fun addStationMarker(map: AMap, position: LatLng, title: String?, checked: Boolean) {
        val icon = if (checked) R.mipmap.icon_station_checked else R.mipmap.icon_station
        map.addMarker(
            MarkerOptions().position(position).title(title).zIndex(STATION_Z)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, icon)))
        )
        markerLatLngs.add(position)
    }

    /** Draws the line through its stations and redraws the station strip. */
    fun updateBusLineView() {
        val points = lineDetail?.lineStations?.map { LatLng(it.lat, it.lon) } ?: emptyList()
        if (points.size > 1) {
            lineMap().addPolyline(PolylineOptions().addAll(points).width(12f).color(0xFF4CAF50.toInt()))
        }
        lineView().refreshView()
    }

    /** Marks the stations' stops on the map, the one with stationId checked. */
    fun showStationMarkers(stationId: String?) {
        val map = lineMap()
        map.clear()
        markerLatLngs.clear()
        for (station in selectedStations) {
            for (stop in station.stopList ?: emptyList()) {
                addStationMarker(map, LatLng(stop.lat, stop.lon), stop.stopName, stop.stopId == stationId)
            }
        }
    }

    /** The member's id for the favourite and line requests. */
    fun memberId(): String? = UserHolder.userInfoBean.memberId

    companion object {
        const val STATION_Z = 400f
        const val ARRIVALS_LINE = 0
        const val ARRIVALS_STATIONS = 1
    }
}
