/*
 * Handles taps on station markers of the AMap map in the bus line fragment, telling markers apart
 * only by zIndex: 0 is ignored, 500 is never reset, and other markers go back to the plain station
 * icon when one is chosen. A chosen marker is matched by exact coordinates against the fragment's
 * stationList. The matching station becomes the adapter's only entry, the info panel is hidden and
 * the search bar is shown. The returned boolean decides whether the map still runs its own marker
 * handling.
 */
package app.bus.listener

import android.graphics.BitmapFactory
import android.view.View
import android.widget.RelativeLayout
import cn.com.peltario.R
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.Marker
import com.telrolio.glcxw.ui.BusLineFragment

/**
 * 高德地图点击事件监听
 */
class StationMarkerClickListener(private val fragment: BusLineFragment) : AMap.OnMarkerClickListener {

    /**
     * There are two paths. While rlStationInfo is GONE, a zIndex-400 marker is selected and the
     * click is consumed. Otherwise only a zIndex-500 marker tapped while the panel is INVISIBLE is
     * selected, and false lets the map's default handling run too.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        if (marker.zIndex == 0.0f)  // zIndex为0的标记直接消费点击
            return true
        val rlStationInfo: RelativeLayout = fragment.binding.rlStationInfo
        if (rlStationInfo.visibility == View.GONE) {
            // 其余站点恢复为未选中图标
            val mapScreenMarkers = fragment.binding.mapView.map.mapScreenMarkers
            // Resets every other selectable marker before the tapped one is highlighted; the
            // tapped marker's info window is left open.
            for (screenMarker in mapScreenMarkers) {
                if (screenMarker.zIndex != 500f && screenMarker.zIndex != 0f) {
                    screenMarker.setIcon(
                        BitmapDescriptorFactory
                            .fromBitmap(
                                BitmapFactory.decodeResource(
                                    fragment.resources,
                                    R.mipmap.icon_station
                                )
                            )
                    )
                    if (screenMarker != marker) {
                        screenMarker.hideInfoWindow()
                    }
                }
            }
            // 只处理zIndex为400的站点
            if (marker.zIndex != 400f) {
                // Other zIndex values still got the reset above, but no marker is selected.
                return true
            }
            marker.setIcon(
                BitmapDescriptorFactory
                    .fromBitmap(
                        BitmapFactory.decodeResource(
                            fragment.resources,
                            R.mipmap.icon_station_checked
                        )
                    )
            )
            marker.showInfoWindow()
            // 将地图上点击的站点放入已选择列表
            for (station in fragment.stationList) {
                val stopList = station.stopList
                if (stopList != null) {
                    // 匹配到的站点不计入序号
                    var index = 0
                    for (stop in stopList) {
                        // Uses exact double equality, so a stop matches only if its coordinates
                        // are identical to the marker's position.
                        if ((stop.lat == marker.position.latitude) &&
                            (stop.lon == marker.position.longitude)
                        ) {
                            fragment.binding.rlStationInfo.visibility = View.GONE
                            fragment.binding.rlSearch.visibility = View.VISIBLE
                            // Each match replaces the selection, so if several stations share the
                            // coordinates, the last one in stationList wins.
                            fragment.selectedStations.clear()
                            fragment.selectedStations.add(station)
                            // index counts only the non-matching stops before the match: for stops
                            // A, B, C with B matching, it is 1.
                            fragment.stationAdapter!!.selectedIndex = index
                            fragment.stationAdapter!!.setNewData(fragment.selectedStations)
                            continue
                        }
                        index++
                    }
                }
            }
            // Consumed, so the map applies no default click handling to this marker.
            return true
        }
        if (marker.zIndex != 500f) {
            return false
        }
        // Reached only when the panel is not GONE. A VISIBLE panel hands the click back to the
        // map, so selection here happens only while it is INVISIBLE.
        if (rlStationInfo.visibility == View.VISIBLE) {
            return false
        }
        // 其余站点恢复为未选中图标
        val mapScreenMarkers = fragment.binding.mapView.map.mapScreenMarkers
        // This is the same reset as the first path, but here info windows are left as they are.
        for (screenMarker in mapScreenMarkers) {
            if (screenMarker.zIndex != 500f && screenMarker.zIndex != 0f) {
                screenMarker.setIcon(
                    BitmapDescriptorFactory
                        .fromBitmap(
                            BitmapFactory.decodeResource(
                                fragment.resources,
                                R.mipmap.icon_station
                            )
                        )
                )
            }
        }
        marker.setIcon(
            BitmapDescriptorFactory
                .fromBitmap(
                    BitmapFactory.decodeResource(
                        fragment.resources,
                        R.mipmap.icon_station_checked
                    )
                )
        )
        // 将地图上点击的站点放入已选择列表
        for (station in fragment.stationList) {
            val stopList = station.stopList
            if (stopList != null) {
                var index = 0
                for (stop in stopList) {
                    if ((stop.lat == marker.position.latitude) &&
                        (stop.lon == marker.position.longitude)
                    ) {
                        fragment.binding.rlStationInfo.visibility = View.GONE
                        fragment.binding.rlSearch.visibility = View.VISIBLE
                        fragment.selectedStations.clear()
                        fragment.selectedStations.add(station)
                        fragment.stationAdapter!!.selectedIndex = index
                        fragment.stationAdapter!!.setNewData(fragment.selectedStations)
                        continue
                    }
                    index++
                }
            }
        }
        // Unlike the first path, the click is not consumed, so the map's default marker handling
        // runs after the selection.
        return false
    }
}
