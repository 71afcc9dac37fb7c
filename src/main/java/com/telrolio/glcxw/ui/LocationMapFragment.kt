/*
 * Shows a map centred on a target point taken from the fragment arguments, with a marker there, a
 * live device-location dot and a button that starts navigation to that point. The map view's own
 * lifecycle calls are driven from the fragment: onCreate in onViewCreated, then onResume, onPause
 * and onDestroy. Each device location update is written into the shared UserHolder.userInfo as
 * latitude and longitude strings. The arguments must be present, because every read of them uses
 * arguments!!.
 */
package com.telrolio.glcxw.ui

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import app.util.UserHolder
import app.common.core.databinding.FragmentLocationMapBinding
import app.ui.support.CollectionUtils
import app.databinding.model.BindingModel
import cn.com.peltario.R
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.telrolio.glcxw.base.basic.BaseFragment
import me.yokeyword.fragmentation.SupportFragment

class LocationMapFragment : BaseFragment<FragmentLocationMapBinding, BindingModel>(
) {
    companion object {
        /**
         * Attaches args and pushes the fragment onto the source fragment's stack; a null args
         * bundle makes onViewCreated throw on its first arguments!! read.
         */
        fun start(src: SupportFragment, args: Bundle?) {
            val target = LocationMapFragment()
            target.arguments = args
            src.start(target)
        }
    }

    override fun getVariableId(): Int {
        return 3
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_location_map
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The map view is destroyed only after the base class has finished its own teardown.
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

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "title" becomes an empty string, not null.
        val title=arguments!!.getString("title","")
        setupToolbar(title)
        // The map view's onCreate must run before its map is read on the next lines.
        mBinding.vMap.onCreate(savedInstanceState)

        var map = mBinding.vMap.map
        map.mapType = AMap.MAP_TYPE_NORMAL
        val myLocationStyle = MyLocationStyle()
        // Location updates are requested every 2000 ms.
        myLocationStyle.interval(2000)
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER) //连续定位，不移动视角，定位点依照设备方向旋转并跟随设备移动。
        myLocationStyle.showMyLocation(true)
        mBinding.vMap.map.setMyLocationStyle(myLocationStyle) //设置定位蓝点的Style
        mBinding.vMap.map.setMyLocationEnabled(true) // 启动显示定位蓝点
        // 记录当前定位到用户信息
        mBinding.vMap.map.addOnMyLocationChangeListener {
            UserHolder.userInfo.latitude = it.latitude.toString()
            UserHolder.userInfo.longitude = it.longitude.toString()
        }
        // Missing "lat" or "lon" default to 0.0, so the camera and marker then go to 0,0.
        val latitude = arguments!!.getDouble("lat", 0.0)
        val longitude = arguments!!.getDouble("lon", 0.0)

        // 目标位置标记图标
        val markerIcon: BitmapDescriptor =
            if(arguments!!.getString("locationType","")=="hotel"){
                BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.icon_position_location
                    )
                )
            }else{
                BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.icon_position_location
                    )
                )
            }

        val latLng = LatLng(latitude, longitude)
        //根据中心点坐标来设置当前可视区域地图的中心点
        mBinding.vMap.map.moveCamera(CameraUpdateFactory.changeLatLng(latLng))
        //该方法用于改变地图的缩放级别
        mBinding.vMap.map.animateCamera(CameraUpdateFactory.zoomTo(14F))
        // A flat marker lies on the map plane and turns with the map instead of facing the screen.
        mBinding.vMap.map.addMarker(MarkerOptions().position(latLng).icon(markerIcon).setFlat(true))

        mBinding.vNavigate.setOnClickListener {
            // Navigation gets the same coordinates as the marker, and the title is read again from
            // the arguments when the button is clicked.
            CollectionUtils.navigate(context,latitude,longitude,arguments!!.getString("title",""))
        }
    }
}
