/*
 * Shows one target place on an AMap map, taken from the fragment arguments, together with the
 * user's live location dot, and adds buttons for outside navigation and for moving the view back
 * to the user. The map view gets onCreate in onViewCreated before the map is configured, and the
 * fragment's resume, pause and destroy calls are passed on to it. The location listener keeps each
 * fix in currentLocation and copies it as text into UserHolder.userInfo. The re-centre button
 * reads that field. Callers open the screen through Launcher.launch with a Bundle holding title,
 * lat, lon, locationType, charge_station_name and address.
 */
package com.telrolio.glcxw.ui.charging_pile

import android.graphics.BitmapFactory
import android.location.Location
import android.os.Bundle
import android.view.View
import cn.com.peltario.R
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.telrolio.glcxw.base.basic.BaseFragment
import app.databinding.StationMapBinding
import app.databinding.model.BindingModel
import app.util.UserHolder
import app.ui.support.CollectionUtils
import me.yokeyword.fragmentation.SupportFragment

class ChargingPileLocationMapFragment
    : BaseFragment<StationMapBinding, BindingModel>() {

    // Latest fix from the map's location listener. It stays null until the first fix arrives, so
    // until then the re-centre button moves nothing.
    var currentLocation: Location? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_location_map2
    }

    override fun initData() {
    }

    override fun getVariableId(): Int {
        return 3
    }

    // The map view needs the fragment lifecycle mirrored onto it, here destruction; pause and
    // resume follow below.
    override fun onDestroy() {
        super.onDestroy()
        mBinding.vMap.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mBinding.vMap.onPause()
    }

    override fun onResume() {
        super.onResume()
        mBinding.vMap.onResume()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Precondition: arguments must be set, because every arguments!! read in this method
        // throws on a missing Bundle.
        val title = arguments!!.getString("title", "")
        setupToolbar(title)
        // Hands the saved state to the map view before any map setting below touches vMap.map.
        mBinding.vMap.onCreate(savedInstanceState)
        mBinding.vMap.map.setMapType(AMap.MAP_TYPE_NORMAL)

        mBinding.vMap.map.uiSettings.isZoomControlsEnabled = false

        //显示自定义定位小蓝点
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.interval(2000) //定位间隔，单位为毫秒

        // The no-centre type lets the dot rotate but keeps the camera from being pulled to the
        // user, so the view stays on the target set further down.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER)
        myLocationStyle.myLocationIcon(
            BitmapDescriptorFactory.fromResource(
                R.mipmap.cp_map_loction
            )
        )

        myLocationStyle.showMyLocation(true)
        mBinding.vMap.map.myLocationStyle = myLocationStyle//设置定位蓝点的Style
        mBinding.vMap.map.isMyLocationEnabled = true // 启动显示定位蓝点

        //设置定位监听，记录当前位置并同步到用户信息
        mBinding.vMap.map.addOnMyLocationChangeListener { location ->
            currentLocation = location
            // Stores the coordinates as strings in the shared user info, overwriting them on every
            // fix, which comes about every 2000 ms.
            UserHolder.userInfo.latitude = location.latitude.toString()
            UserHolder.userInfo.longitude = location.longitude.toString()
        }
        // A missing key gives 0.0, so without lat and lon the marker and camera go to 0,0.
        val latitude = arguments!!.getDouble("lat", 0.0)
        val longitude = arguments!!.getDouble("lon", 0.0)
        val locationType = arguments!!.getString("locationType", "")
        // Only the exact value "hotel" picks icon_zuobiao; any other value, including the empty
        // default, picks icon_position_location.
        val markerOption: BitmapDescriptor = if (locationType == "hotel") {
            val bitmap = BitmapFactory.decodeResource(
                resources, R.mipmap.icon_zuobiao
            )
            BitmapDescriptorFactory.fromBitmap(bitmap)
        } else {
            val bitmap = BitmapFactory.decodeResource(
                resources, R.mipmap.icon_position_location
            )
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
        val locationLatLng = LatLng(latitude, longitude)
        mBinding.tvStationName.setText(arguments!!.getString("charge_station_name", ""))
        mBinding.tvAddress.text = arguments!!.getString("address", "")
        // Centres on the target without animation, then animates the zoom to level 14 around that
        // centre.
        mBinding.vMap.map.moveCamera(CameraUpdateFactory.changeLatLng(locationLatLng))
        mBinding.vMap.map.animateCamera(CameraUpdateFactory.zoomTo(14f))
        val markerOption1 = MarkerOptions()
        markerOption1.position(locationLatLng)
        markerOption1.icon(markerOption)
        // A flat marker lies on the map surface instead of standing upright toward the viewer.
        markerOption1.setFlat(true)
        mBinding.vMap.map.addMarker(markerOption1)

        // Navigation uses the lat, lon and title that were read when the view was created.
        mBinding.imageNavigation.setOnClickListener {
            CollectionUtils.navigate(
                context,
                latitude,
                longitude,
                arguments!!.getString("title", "")
            )
        }
        mBinding.imageLocal.setOnClickListener {
            // Changes the same style object to a one-shot locate type and applies it again; the
            // rotate-no-centre type is not restored later.
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
            mBinding.vMap.map.myLocationStyle =
                myLocationStyle //设置定位蓝点的Style

            // 已定位时将视角移回当前位置
            if (currentLocation != null) {
                // Then jumps straight to the last known fix, if there is one.
                mBinding.vMap.map.moveCamera(
                    CameraUpdateFactory.changeLatLng(
                        LatLng(
                            currentLocation!!.latitude,
                            currentLocation!!.longitude
                        )
                    )
                )
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Launcher {
        /**
         * The bundle should carry the keys that onViewCreated reads, since that method relies on
         * arguments being present.
         */
        fun launch(fragment: SupportFragment, bundle: Bundle?) {
            val toFragment = ChargingPileLocationMapFragment()
            toFragment.arguments = bundle
            fragment.start(toFragment)
        }
    }
}
