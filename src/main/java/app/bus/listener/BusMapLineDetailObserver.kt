/*
 * Handles the response to a bus line detail request for a map screen. On success it fills the
 * fragment's bottom sheet with the line summary and rebuilds two matching station lists: the
 * fragment's stationList of AnnexBusBean entries and the BusLineItem data of the strip view. It
 * then picks a current station, redraws the markers, centres the camera, and installs click
 * handlers for both the station strip and the map markers. The code tells marker roles apart only
 * by zIndex: markers at 0 and 500 are left alone when restyling, and 400 is the only value that
 * opens a station list while the sheet is hidden. All state goes through mapFragment fields, so
 * the handlers read whatever those fields hold at click time.
 */
package app.bus.listener

import android.graphics.BitmapFactory
import android.view.View
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import app.util.UserHolder
import cn.com.peltario.R
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.localmodels.BusLineItem
import com.telrolio.glcxw.base.respmodels.AnnexBusBean
import com.telrolio.glcxw.base.respmodels.LineDetailBean
import com.telrolio.glcxw.base.views.BusLineView
import com.telrolio.glcxw.ui.BusMapFragment
import kotlin.jvm.internal.Ref
import models.BaseBean
import retrofit2.Response

/**
 * selectedItemRef is a shared mutable box holding a station chosen earlier, which onSuccess
 * matches by name only. loadingDialog is dismissed in onFinish.
 */
class BusMapLineDetailObserver(
    private val mapFragment: BusMapFragment,
    private val lineId: String,
    private val selectedItemRef: Ref.ObjectRef<BusLineItem?>,
    private val loadingDialog: LoadingDialog
) : BeanResponseSubscriber<LineDetailBean, Response<BaseBean<LineDetailBean>>>() {
    /**
     * Steps run in order: summary texts, then the station lists, then the selection, then a marker
     * redraw, then the camera move, then the marker click listener. The selection and redraw
     * depend on busLineData having been set just before them.
     */
    override fun onSuccess(bean: BaseBean<LineDetailBean>) {
        mapFragment.binding.bottomSheetLayout.visibility = View.VISIBLE
        mapFragment.binding.recyclerLayout.visibility = View.GONE
        // The cast result is stored on the fragment, and every later read dereferences it with !!,
        // so the response data must not be null.
        mapFragment.lineDetailBean = bean.data as LineDetailBean
        mapFragment.currentLineId = lineId

        //线路终点站
        val stationId =
            mapFragment.lineDetailBean!!.lineStations[mapFragment.lineDetailBean!!.lineStations.size - 1].stationId
        // The id passed is that of the last entry in lineStations, the terminal station.
        // lineStations must be non-empty: with size 0 the index is -1 and the lookup throws.
        mapFragment.showStation(stationId)
        mapFragment.binding.lineText.text = mapFragment.lineDetailBean!!.lineName
        mapFragment.binding.priceText.text =
            "票价:" + mapFragment.lineDetailBean!!.ticketPrice + "元"
        mapFragment.binding.toText.text = mapFragment.lineDetailBean!!.directionLineName
        mapFragment.binding.fromText.text = mapFragment.lineDetailBean!!.departureLineName
        mapFragment.binding.timeStartText.text = mapFragment.lineDetailBean!!.startTime
        mapFragment.binding.timeEndText.text = mapFragment.lineDetailBean!!.lastTime
        mapFragment.binding.lineLengthText.text =
            "全程:" + mapFragment.lineDetailBean!!.lineLength + "公里"
        // An isCollection of exactly 0 shows the plain heart; any other value shows the red one.
        if (mapFragment.lineDetailBean!!.isCollection == 0) {
            mapFragment.binding.heartImage.setImageResource(R.mipmap.icon_heart)
        } else {
            mapFragment.binding.heartImage.setImageResource(R.mipmap.icon_heart_red)
        }
        // busLineList is built fresh here. stationList is cleared first so that a repeated
        // response replaces the old stations instead of adding to them.
        val busLineList: MutableList<BusLineItem> = java.util.ArrayList<BusLineItem>()
        mapFragment.stationList.clear()
        // Each station yields one StationListBean holding a single stop and one BusLineItem, both
        // appended in the same order. Entry i of stationList therefore matches entry i of
        // busLineList.
        mapFragment.lineDetailBean!!.lineStations.forEach { item ->
            val annexBus = AnnexBusBean.StationListBean().apply {
                this.stopList = java.util.ArrayList<AnnexBusBean.StopListBean>()
                val stop = AnnexBusBean.StopListBean().apply {
                    this.lat = item.lat
                    this.stopId = item.stationId
                    this.lon = item.lon
                    this.stopName = item.stationName
                }
                this.stopList.add(stop)
                this.stationName = item.stationName
                this.stationLineInfo = java.util.ArrayList<AnnexBusBean.StationListBean.StationLineInfoBean>()
            }
            val lineItem = BusLineItem()
            lineItem.lat = item.lat
            lineItem.lon = item.lon
            lineItem.name = item.stationName
            lineItem.stationId = item.stationId
            lineItem.lines = java.util.ArrayList<String>()
            // When transferInfo is null, both the stationLineInfo list and the lines list stay
            // empty. Otherwise each transfer line is added to both lists.
            item.transferInfo?.forEach { t ->
                val bean = AnnexBusBean.StationListBean.StationLineInfoBean().apply {
                    this.lineName = t.lineName
                    this.lineNo = t.lineID
                }
                annexBus.stationLineInfo.add(bean)
                lineItem.lines.add(t.lineName)
            }
            mapFragment.stationList.add(annexBus)
            busLineList.add(lineItem)
        }
        mapFragment.binding.busLineView.busLineData = busLineList
        // Clicking a station in the strip selects it on the fragment, redraws all markers, then
        // restyles only the on-screen markers whose coordinates equal the item's.
        mapFragment.binding.busLineView.setOnBusStationClickListener(
            object : BusLineView.OnBusStationClickListener {
                override fun onBusStationClick(view: View?, item: BusLineItem?) {
                    // The listener assumes a non-null item; a null item throws here.
                    mapFragment.selectStation(item!!.stationId)
                    mapFragment.binding.selectedText.text = item.name
                    // Markers are cleared and redrawn before getMapScreenMarkers is read, so the
                    // icon changes below apply to the fresh markers.
                    mapFragment.clearMarkers()
                    mapFragment.drawBusLine()
                    val markers: MutableList<Marker> =
                        mapFragment.binding.mapView.map.getMapScreenMarkers()
                    for (marker in markers) {
                        // Markers at zIndex 500 or 0 keep their icons; every other on-screen
                        // marker becomes either checked or plain.
                        if (marker.zIndex == 500f || marker.zIndex == 0f) {
                            continue
                        } else {
                            // The match uses exact double equality, so it only works if the marker
                            // was created from the same lat and lon values as the item.
                            if (marker!!.position.latitude == item.lat && marker.position.longitude == item.lon) {
                                marker.icon =
                                    BitmapDescriptorFactory.fromBitmap(
                                        BitmapFactory.decodeResource(
                                            mapFragment.resources,
                                            R.mipmap.icon_station_checked
                                        )
                                    )
                                marker.showInfoWindow()
                                mapFragment.binding.mapView.map.animateCamera(
                                    CameraUpdateFactory.changeLatLng(
                                        marker.getPosition()
                                    )
                                )
                            } else {
                                marker.icon =
                                    BitmapDescriptorFactory.fromBitmap(
                                        BitmapFactory.decodeResource(
                                            mapFragment.resources,
                                            R.mipmap.icon_station
                                        )
                                    )
                            }
                        }
                    }
                }
            })
        // The earlier selection is restored by comparing names. If several items share that name,
        // each is flagged, and the last one's selectStation call is the one that stands.
        if (selectedItemRef.element != null) {
            var index = false
            mapFragment.binding.busLineView.busLineData.forEach { item ->
                if (item.name == selectedItemRef.element!!.name) {
                    item.isCurrentPosition = true
                    mapFragment.selectStation(item.stationId)
                    mapFragment.binding.selectedText.text = item.name
                    mapFragment.binding.busLineView.refresh()
                    index = true
                }
            }
            // If no name matched, the fallback is the second station when there are at least two,
            // otherwise the first. For example, with 5 stations and no match, index 1 is selected;
            // with 1 station, index 0 is selected; with 0 stations, nothing happens.
            if (!index) {
                if (mapFragment.binding.busLineView.busLineData.size > 1) {
                    mapFragment.binding.busLineView.busLineData[1].isCurrentPosition = true
                    mapFragment.selectStation((mapFragment.binding.busLineView.busLineData[1]).stationId)
                    mapFragment.binding.selectedText.text = (mapFragment.binding.busLineView.busLineData[1]).name
                    mapFragment.binding.busLineView.refresh()
                } else if (mapFragment.binding.busLineView.busLineData.size > 0) {
                    mapFragment.binding.busLineView.busLineData[0].isCurrentPosition = true
                    mapFragment.selectStation((mapFragment.binding.busLineView.busLineData[0]).stationId)
                    mapFragment.binding.selectedText.text = (mapFragment.binding.busLineView.busLineData[0]).name
                    mapFragment.binding.busLineView.refresh()
                }
            }
        }
        // The redraw runs after the selection so the markers reflect the station just chosen.
        mapFragment.clearMarkers()
        mapFragment.drawBusLine()
        // The camera target is chosen from the stop coordinates. If there are none, it uses the
        // first stop of selectedData at zoom 14; failing that, the user's stored position at zoom
        // 13.
        val list = mapFragment.stopLatLngs()
        if (list.size == 0 && !mapFragment.selectedData.isEmpty()) {
            // This requires the first selected station to have at least one stop; an empty
            // stopList throws.
            val latLng = LatLng(
                mapFragment.selectedData[0].stopList[0].lat,
                mapFragment.selectedData[0].stopList[0].lon
            )
            mapFragment.binding.mapView.map
                .moveCamera(CameraUpdateFactory.changeLatLng(latLng))
            mapFragment.binding.mapView.map
                .animateCamera(CameraUpdateFactory.zoomTo(14f))
        } else if (list.size == 0) {
            val latLng = LatLng(
                UserHolder.userInfo.latitude.toDouble(),
                UserHolder.userInfo.longitude.toDouble()
            )
            mapFragment.binding.mapView.map
                .moveCamera(CameraUpdateFactory.changeLatLng(latLng))
            mapFragment.binding.mapView.map
                .animateCamera(CameraUpdateFactory.zoomTo(13f))
        } else if (list.size > 0) {
            // With stops present, the camera moves to their plain average. For example, stops at
            // (30, 120) and (32, 122) give a centre of (31, 121), shown at zoom 13.
            var totalLat = 0.0
            var totalLng = 0.0
            for (latLng in list) {
                totalLat += latLng.latitude
                totalLng += latLng.longitude
            }
            totalLat /= list.size.toDouble()
            totalLng /= list.size.toDouble()
            val latLng = LatLng(totalLat, totalLng)
            mapFragment.binding.mapView.map
                .moveCamera(CameraUpdateFactory.changeLatLng(latLng))
            mapFragment.binding.mapView.map
                .animateCamera(CameraUpdateFactory.zoomTo(13f))
        }
        //设置公交站点点击事件
        mapFragment.binding.mapView.map
            .setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
                // Returning true consumes the click. Returning false, which happens only for
                // zIndex 500 while the sheet is visible, leaves the map to its own handling.
                override fun onMarkerClick(marker: Marker): Boolean {
                    // Markers at zIndex 0 ignore clicks entirely.
                    if (marker.zIndex == 0f) {
                        return true
                    }
                    // With the sheet hidden, every restylable marker is first reset to the plain
                    // icon, and every marker other than the clicked one hides its info window.
                    if (mapFragment.binding.bottomSheetLayout.visibility == View.GONE) {
                        //当前面板关闭，点击站点
                        val markers: MutableList<Marker> =
                            mapFragment.binding.mapView.map.getMapScreenMarkers()
                        for (screenMarker in markers) {
                            if (screenMarker.zIndex == 500f || screenMarker.zIndex == 0f) {
                                continue
                            } else {
                                screenMarker.icon =
                                    BitmapDescriptorFactory.fromBitmap(
                                        BitmapFactory.decodeResource(
                                            mapFragment.resources,
                                            R.mipmap.icon_station
                                        )
                                    )
                                if (screenMarker != marker) {
                                    screenMarker.hideInfoWindow()
                                }
                            }
                        }
                        // Only a zIndex 400 marker goes on to be checked and to open the station
                        // list; any other marker stays reset and the click is consumed.
                        if (marker.zIndex != 400f) {
                            return true
                        }
                        marker.icon =
                            BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(
                                    mapFragment.resources,
                                    R.mipmap.icon_station_checked
                                )
                            )
                        marker.showInfoWindow()
                        //查找点击的站点数据
                        mapFragment.stationList.forEach { item ->
                            var index = 0
                            item.stopList?.forEach { p ->
                                if (p.lat == marker.position.latitude && p.lon == marker.position.longitude) {
                                    // On a match the sheet is hidden and the list shown.
                                    // selectedData is replaced by that one station, and the
                                    // adapter's selected index is set.
                                    mapFragment.binding.bottomSheetLayout.visibility = View.GONE
                                    mapFragment.binding.recyclerLayout.visibility = View.VISIBLE
                                    mapFragment.selectedData.clear()
                                    mapFragment.selectedData.add(item)
                                    // stationAdapter must already be set, or this throws.
                                    mapFragment.stationAdapter!!.selectedIndex = index
                                    mapFragment.binding.recyclerView.setNewData(mapFragment.selectedData)
                                } else {
                                    index++
                                }
                            }
                        }
                    } else {
                        //当前面板展示，点击线路
                        if (marker.zIndex == 500f) {
                            return false
                        }
                        val markers: MutableList<Marker> =
                            mapFragment.binding.mapView.map.getMapScreenMarkers()
                        for (screenMarker in markers) {
                            if (screenMarker.zIndex == 500f || screenMarker.zIndex == 0f) {
                                continue
                            } else {
                                screenMarker.icon =
                                    BitmapDescriptorFactory.fromBitmap(
                                        BitmapFactory.decodeResource(
                                            mapFragment.resources,
                                            R.mipmap.icon_station
                                        )
                                    )
                                if (screenMarker != marker) {
                                    screenMarker.hideInfoWindow()
                                }
                            }
                        }
                        marker.icon =
                            BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(
                                    mapFragment.resources,
                                    R.mipmap.icon_station_checked
                                )
                            )
                        marker.showInfoWindow()
                        // All strip items are unflagged, then the item whose coordinates exactly
                        // equal the marker's is selected and flagged. Within this loop,
                        // clearMarkers and drawBusLine also recreate the markers.
                        mapFragment.binding.busLineView.busLineData.forEach { i ->
                            i.isCurrentPosition = false
                            if (i.lat == marker.position.latitude && i.lon == marker.position.longitude) {
                                mapFragment.selectStation(i.stationId)
                                mapFragment.binding.selectedText.text = i.name
                                mapFragment.clearMarkers()
                                mapFragment.drawBusLine()
                                i.isCurrentPosition = true
                                mapFragment.binding.busLineView.refresh()
                            }
                        }
                        // invalidate redraws the strip even when no item matched and refresh was
                        // not called.
                        mapFragment.binding.busLineView.invalidate()
                    }
                    return true
                }
            })
    }

    /**
     * The server or transport message is shown as a toast; no screen state is changed.
     */
    override fun onFailure(errorMessage: String?) {
        ToastUtils.showToast(errorMessage)
    }

    /**
     * This dismisses the dialog that was passed to the constructor.
     */
    override fun onFinish() {
        loadingDialog.dismiss()
    }
}
