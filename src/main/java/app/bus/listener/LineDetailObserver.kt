/*
 * Handles the answer to a bus-line detail request for a BusLineFragment. On success it stores the
 * detail on the fragment and fills the header texts. It then turns each line station into two
 * records: a StationListBean kept in fragment.stationList for the search list, and a BusLineItem
 * handed to busLineView for drawing. After that it restores a previously chosen station, points
 * the map camera and installs click handlers on the line view and the map markers. These handlers
 * keep the marker icons, the hint text and the line view's current station in step through the
 * fragment's selectStation, updateStationMarkers and updateBusLineView calls.
 */
package app.bus.listener

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.view.View
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import app.util.UserHolder
import cn.com.peltario.R
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.localmodels.BusLineItem
import com.telrolio.glcxw.base.respmodels.AnnexBusBean
import com.telrolio.glcxw.base.respmodels.LineDetailBean
import com.telrolio.glcxw.ui.BusLineFragment
import kotlin.jvm.internal.Ref
import models.BaseBean
import retrofit2.Response

/**
 * selectedItemRef carries a station chosen before this request, or null, and is used to pick the
 * current station again by name; loadingDialog is only dismissed here, in onFinish.
 */
class LineDetailObserver(
    val fragment: BusLineFragment,
    val lineId: String,
    val selectedItemRef: Ref.ObjectRef<BusLineItem>,
    val loadingDialog: LoadingDialog
) :
    BeanResponseSubscriber<LineDetailBean, Response<BaseBean<LineDetailBean>>>() {
    @SuppressLint("SetTextI18n")
    override fun onSuccess(bean: BaseBean<LineDetailBean>) {
        // Switches the fragment from the search panel to the station-info panel; the map click
        // handler later checks rlStationInfo's visibility to decide which mode it is in.
        fragment.binding.rlStationInfo.visibility = View.VISIBLE
        fragment.binding.rlSearch.visibility = View.GONE
        // The non-null cast throws if the response carries no data, so every later use of
        // lineDetail with !! relies on this line having succeeded.
        fragment.lineDetail = bean.data as LineDetailBean
        fragment.lineId = lineId
        // With stations [A, B, C], stationId is C's id; an empty station list skips setLineStation
        // entirely.
        if (fragment.lineDetail!!.lineStations.isNotEmpty()) {
            val stationId =
                fragment.lineDetail!!.lineStations[fragment.lineDetail!!.lineStations.size - 1].stationId
            fragment.setLineStation(stationId)
        }
        fragment.binding.tvTime.text = fragment.lineDetail!!.lineName
        fragment.binding.tvStatus.text = "票价:" + fragment.lineDetail!!.ticketPrice + "元"

        fragment.binding.tvSubtitle.text = fragment.lineDetail!!.directionLineName
        fragment.binding.tvName.text = fragment.lineDetail!!.departureLineName
        fragment.binding.tvStart.text = fragment.lineDetail!!.startTime
        fragment.binding.tvLabel.text = fragment.lineDetail!!.lastTime
        fragment.binding.tvDistance.text = "全程:" + fragment.lineDetail!!.lineLength + "公里"
        // isCollection 0 shows the plain heart icon; any other value shows the red one.
        if (fragment.lineDetail!!.isCollection == 0) {
            fragment.binding.ivLocate.setImageResource(R.mipmap.icon_heart)
        } else {
            fragment.binding.ivLocate.setImageResource(R.mipmap.icon_heart_red)
        }
        val busLineItems: MutableList<BusLineItem> = ArrayList()
        // Cleared before rebuilding so a repeated success does not append a second copy of the
        // stations.
        fragment.stationList.clear()
        for (i in fragment.lineDetail!!.lineStations) {
            val stationListBean = AnnexBusBean.StationListBean()
            // Each StationListBean gets exactly one stop built from the same station, so the map
            // click handler's stop lookup below sees one entry per station.
            stationListBean.stopList = ArrayList()
            val stopListBean = AnnexBusBean.StopListBean()
            stopListBean.lat = i.lat
            stopListBean.stopId = i.stationId
            stopListBean.lon = i.lon
            stopListBean.stopName = i.stationName
            stationListBean.stopList.add(stopListBean)
            stationListBean.stationName = i.stationName
            stationListBean.stationLineInfo = ArrayList()
            val busLineItem = BusLineItem()
            busLineItem.lat = i.lat
            busLineItem.lon = i.lon
            busLineItem.name = i.stationName
            busLineItem.stationId = i.stationId
            busLineItem.lines = ArrayList()
            // A null transferInfo leaves both the transfer list and the lines list empty rather
            // than failing.
            if (i.transferInfo != null) {
                for (j in i.transferInfo) {
                    val stationLineInfoBean = AnnexBusBean.StationListBean.StationLineInfoBean()
                    stationLineInfoBean.lineName = j.lineName
                    stationLineInfoBean.lineNo = j.lineID
                    stationListBean.stationLineInfo.add(stationLineInfoBean)
                    busLineItem.lines.add(j.lineName)
                }
            }
            fragment.stationList.add(stationListBean)
            busLineItems.add(busLineItem)
        }
        // Assigning the list replaces whatever the line view showed before.
        fragment.binding.busLineView.busLineData = busLineItems
        // Tapping a station in the line view selects it and refreshes markers and the line view.
        // It then walks the on-screen markers to highlight the one whose coordinates equal the
        // tapped station's.
        fragment.binding.busLineView.setOnBusStationClickListener { view, busLineItem ->
            fragment.selectStation(busLineItem.stationId)
            fragment.binding.tvHint.text = busLineItem.name
            fragment.updateStationMarkers()
            fragment.updateBusLineView()
            for (marker in fragment.binding.mapView.map.mapScreenMarkers) {
                // Markers with zIndex 500 or 0 are left untouched by the highlighting below.
                if (marker.zIndex == 500f || marker.zIndex == 0f) {
                } else {
                    // Matching uses exact double equality on latitude and longitude, so a marker
                    // only matches if it was placed at the very same coordinates as the station.
                    if (marker.position.latitude == busLineItem.lat) {
                        if (marker.position.longitude == busLineItem.lon) {
                            marker.setIcon(
                                BitmapDescriptorFactory
                                    .fromBitmap(
                                        BitmapFactory
                                            .decodeResource(
                                                fragment.resources,
                                                R.mipmap.icon_station_checked
                                            )
                                    )
                            )
                            marker.showInfoWindow()
                            fragment.binding.mapView.map.animateCamera(
                                CameraUpdateFactory.changeLatLng(
                                    marker.position
                                )
                            )
                            // Skips the reset below so the matched marker keeps the checked icon;
                            // every other marker falls through and gets the plain station icon.
                            continue
                        }
                    }
                    marker.setIcon(
                        BitmapDescriptorFactory
                            .fromBitmap(
                                BitmapFactory
                                    .decodeResource(
                                        fragment.resources,
                                        R.mipmap.icon_station
                                    )
                            )
                    )
                }
            }
        }
        // Only runs when a station was chosen earlier. Every item with the same name is marked
        // current, not just the first.
        if (selectedItemRef.element != null) {
            var find = false
            for (busLineItem in fragment.binding.busLineView.busLineData) {
                if (busLineItem.name == selectedItemRef.element!!.name) {
                    busLineItem.isCurrentPosition = true
                    fragment.selectStation(busLineItem.stationId)
                    fragment.binding.tvHint.text = busLineItem.name
                    fragment.binding.busLineView.refreshView()
                    find = true
                }
            }
            // If no item matched by name, the first station becomes current; an empty line view
            // gets no selection.
            if (!find && fragment.binding.busLineView.busLineData.size > 0) {
                fragment.binding.busLineView.busLineData[0].isCurrentPosition = true
                fragment.selectStation(fragment.binding.busLineView.busLineData[0].stationId)
                fragment.binding.tvHint.text = fragment.binding.busLineView.busLineData[0].name
                fragment.binding.busLineView.refreshView()
            }
        }
        // Called after the selection above so markers and the line view reflect the restored
        // station.
        fragment.updateStationMarkers()
        fragment.updateBusLineView()
        val latLngs = fragment.markerLatLngs
        // Camera choice: with no marker positions, it centers on the first stop of the selected
        // search data at zoom 14. Failing that, it uses the user's stored location at zoom 13.
        if (latLngs.size == 0 && fragment.selectedData.isNotEmpty()) {
            val latLng = LatLng(
                fragment.selectedData[0].stopList[0].lat,
                fragment.selectedData[0].stopList[0].lon
            )
            fragment.binding.mapView.map.moveCamera(CameraUpdateFactory.changeLatLng(latLng))
            fragment.binding.mapView.map.animateCamera(CameraUpdateFactory.zoomTo(14f))
        } else if (latLngs.size == 0) {
            val latLng = LatLng(
                UserHolder.userInfo.latitude.toDouble(),
                UserHolder.userInfo.longitude.toDouble()
            )
            fragment.binding.mapView.map.moveCamera(CameraUpdateFactory.changeLatLng(latLng))
            fragment.binding.mapView.map.animateCamera(CameraUpdateFactory.zoomTo(13f))
        } else if (latLngs.size > 0) {
            var lat = 0.0
            var lon = 0.0
            for (latLng in latLngs) {
                lat += latLng.latitude
                lon += latLng.longitude
            }
            lat /= latLngs.size.toDouble()
            lon /= latLngs.size.toDouble()
            val latLng = LatLng(lat, lon)
            fragment.binding.mapView.map.moveCamera(CameraUpdateFactory.changeLatLng(latLng))
            fragment.binding.mapView.map.animateCamera(CameraUpdateFactory.zoomTo(13f))
        }
        // Each branch returns true except for zIndex 500, which returns false and leaves the click
        // to the map's default handling.
        fragment.binding.mapView.map.setOnMarkerClickListener { marker ->
            if (marker.zIndex == 0f) {
                true
            } else if (fragment.binding.rlStationInfo.visibility == View.GONE) {
                for (screenMarker in fragment.binding.mapView.map.mapScreenMarkers) {
                    if (screenMarker.zIndex == 500f || screenMarker.zIndex == 0f) {
                        continue
                    }
                    screenMarker.setIcon(
                        BitmapDescriptorFactory
                            .fromBitmap(
                                BitmapFactory
                                    .decodeResource(
                                        fragment.resources, R.mipmap.icon_station
                                    )
                            )
                    )
                    if (screenMarker != marker) {
                        screenMarker.hideInfoWindow()
                    }
                }
                // Only zIndex-400 markers get highlighted and looked up in stationList in this
                // mode.
                if (marker.zIndex == 400f) {
                    marker.setIcon(
                        BitmapDescriptorFactory
                            .fromBitmap(
                                BitmapFactory
                                    .decodeResource(
                                        fragment.resources, R.mipmap.icon_station_checked
                                    )
                            )
                    )
                    marker.showInfoWindow()
                    for (stationListBean in fragment.stationList) {
                        if (stationListBean.stopList == null) continue
                        var index = 0
                        for (bean in stationListBean.stopList) {
                            // A stop whose coordinates equal the marker's switches back to the
                            // search panel. It replaces selectedData with that station alone and
                            // sets the adapter's selected index to the stop's position within the
                            // station's stop list.
                            if (bean.lat == marker.position.latitude) {
                                if (bean.lon == marker.position.longitude) {
                                    fragment.binding.rlStationInfo.visibility = View.GONE
                                    fragment.binding.rlSearch.visibility = View.VISIBLE
                                    fragment.selectedData.clear()
                                    fragment.selectedData.add(stationListBean)
                                    // stationAdapter must already exist here, or the !! throws.
                                    fragment.stationAdapter!!.selectedIndex = index
                                    fragment.binding.recyclerView
                                        .setNewData(fragment.selectedData)
                                    // Skips the index increment, so later stops in the same
                                    // station keep the matched index.
                                    continue
                                }
                            }
                            index++
                        }
                    }
                }
                true //选中站点
            } else if (marker.zIndex == 500f) {
                false
            } else {
                for (screenMarker in fragment.binding.mapView.map.mapScreenMarkers) {
                    if (screenMarker.zIndex == 500f || screenMarker.zIndex == 0f) {
                        continue
                    }
                    screenMarker.setIcon(
                        BitmapDescriptorFactory
                            .fromBitmap(
                                BitmapFactory
                                    .decodeResource(
                                        fragment.resources, R.mipmap.icon_station
                                    )
                            )
                    )
                    if (screenMarker != marker) {
                        screenMarker.hideInfoWindow()
                    }
                }
                marker.setIcon(
                    BitmapDescriptorFactory
                        .fromBitmap(
                            BitmapFactory
                                .decodeResource(
                                    fragment.resources, R.mipmap.icon_station_checked
                                )
                        )
                )
                marker.showInfoWindow()
                for (busLineItem in fragment.binding.busLineView.busLineData) {
                    // Cleared on every item first so only the items matching the marker remain
                    // current after the loop.
                    busLineItem.isCurrentPosition = false
                    if (busLineItem.lat == marker.position.latitude) {
                        if (busLineItem.lon == marker.position.longitude) {
                            fragment.selectStation(busLineItem.stationId)
                            fragment.binding.tvHint.text = busLineItem.name
                            // Runs inside the loop per matching item, before that item is flagged
                            // current. refreshView then redraws with the flag set.
                            fragment.updateStationMarkers()
                            fragment.updateBusLineView()
                            busLineItem.isCurrentPosition = true
                            fragment.binding.busLineView.refreshView()
                        }
                    }
                }
                // Requests a redraw even when no item matched, so the cleared current flags are
                // shown.
                fragment.binding.busLineView.postInvalidate()
                true
            }
        }
    }

    override fun onFailure(message: String?) {
        // Shows the failure message as a toast; the panels and map stay as they were.
        ToastUtils.showToast(message)
    }

    override fun onFinish() {
        loadingDialog.dismiss()
    }
}
