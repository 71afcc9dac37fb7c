/*
 * Shows one bus line on an AMap map with a bottom sheet, relying on BaseMapFragment for the line
 * state, the markers and the arrival rows. Several members only rename that inherited state and
 * its drawing steps. Its LayoutListener runs once after the first layout and parks the sheet 160
 * dp above the bottom of coordinatorLayout. After that, dragging dragLayout moves the sheet
 * between 8 dp from the top and that point, with no snapping on release.
 */
package com.telrolio.glcxw.ui

import android.annotation.SuppressLint
import android.location.Location
import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import android.view.View
import cn.com.peltario.R
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import app.ui.adapter.BaseListAdapter
import app.util.DimenUtil
import app.util.UserHolder
import app.databinding.BusLineBaseBinding
import com.amap.api.maps.AMap
import com.telrolio.glcxw.base.respmodels.AnnexBusBean
import com.telrolio.glcxw.base.respmodels.LineDetailBean

class BusMapFragment : BaseMapFragment<BusLineBaseBinding, BusLineViewModel>() {

    // The screen's layout, as the binding mapper pairs fragment_bus_map with MapLineDetailBinding.
    override fun getLayoutId(): Int = R.layout.fragment_bus_map

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    /**
     * These are the hooks BaseMapFragment draws through.
     */
    override fun lineMap(): AMap = mBinding.mapView.map

    override fun lineView() = mBinding.busLineView

    // BusMapLineDetailObserver's names for the line-map state that BaseMapFragment keeps
    var lineDetailBean: LineDetailBean?
        get() = lineDetail
        set(value) {
            lineDetail = value
        }
    /**
     * currentLineId reads and writes the inherited lineId and keeps no copy of its own, just as
     * lineDetailBean does with lineDetail.
     */
    var currentLineId: String?
        get() = lineId
        set(value) {
            lineId = value
        }
    /**
     * These four one-liners forward to inherited members unchanged; for example, drawBusLine is
     * updateBusLineView.
     */
    fun stopLatLngs() = markerLatLngs

    fun showStation(stationId: String?) = setLineStation(stationId)

    fun clearMarkers() = updateStationMarkers()

    fun drawBusLine() = updateBusLineView()

    /**
     * Works like BusLineFragment's version, using this layout's three time rows, each a container
     * with a time text and a distance text.
     */
    override fun showArrivals() {
        showArrivalRows(listOf(
            Triple(mBinding.timeRow1Layout, mBinding.arrivalTime1Text, mBinding.arrivalDistance1Text),
            Triple(mBinding.timeRow2Layout, mBinding.arrivalTime2Text, mBinding.arrivalDistance2Text),
            Triple(mBinding.timeRow3Layout, mBinding.arrivalTime3Text, mBinding.arrivalDistance3Text)
        ))
    }

    class StationClickListener : BaseListAdapter.ItemListener<AnnexBusBean.StationListBean> {

        override fun onItemClick(v: View?, data: AnnexBusBean.StationListBean?, position: Int) {

        }

        override fun onItemLongClick(v: View?, data: AnnexBusBean.StationListBean?, position: Int) {

        }

    }

    /**
     * Unlike BusLineFragment's listener, this sheet starts collapsed at bottomGap above the bottom
     * and has no snap states.
     */
    class LayoutListener(private val fragment: BusMapFragment) : ViewTreeObserver.OnGlobalLayoutListener {
        private val bottomGap = DimenUtil.dpToPx(160).toInt()
        /**
         * touchSlop is set when the listener runs and serves as the smallest allowed top margin, 8
         * dp.
         */
        private var touchSlop = 0

        @SuppressLint("ClickableViewAccessibility")
        override fun onGlobalLayout() {
            fragment.mBinding.bottomSheetLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val params = fragment.mBinding.bottomSheetLayout.layoutParams as RelativeLayout.LayoutParams
            // With a 2000 px layout at density 3, bottomGap is 480 px, so the sheet starts with a
            // top margin of 1520.
            params.topMargin = fragment.mBinding.coordinatorLayout.height - bottomGap
            fragment.mBinding.bottomSheetLayout.layoutParams = params

            touchSlop = DimenUtil.dpToPx(8).toInt()
            fragment.mBinding.dragLayout.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    // Only down and move are handled, so on release the sheet stays where the
                    // finger left it.
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            fragment.touchStartY = event.y
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // Keep the sheet between touchSlop and bottomGap above the bottom
                            if ((event.y - fragment.touchStartY + params.topMargin).toInt() > fragment.mBinding.coordinatorLayout.height - bottomGap) {
                                params.topMargin = fragment.mBinding.coordinatorLayout.height - bottomGap
                                fragment.mBinding.bottomSheetLayout.layoutParams = params

                                return true
                            }

                            if ((event.y - fragment.touchStartY + params.topMargin).toInt() < touchSlop) {
                                params.topMargin = touchSlop
                                fragment.mBinding.bottomSheetLayout.layoutParams = params

                                return true
                            }

                            val layoutParams = fragment.mBinding.bottomSheetLayout.layoutParams as RelativeLayout.LayoutParams
                            layoutParams.topMargin = (event.y - fragment.touchStartY + layoutParams.topMargin).toInt()
                            fragment.mBinding.bottomSheetLayout.layoutParams = layoutParams
                        }

                        else -> {

                        }
                    }
                    // Consuming every event keeps the move stream coming to this listener.
                    return true
                }
            })
        }
    }

    /**
     * Each fix is stored as decimal strings in UserHolder.userInfo, the same as in
     * BusLineFragment.LocationListener.
     */
    class LocationListener : AMap.OnMyLocationChangeListener {
        override fun onMyLocationChange(location: Location) {
            UserHolder.userInfo.latitude = location.latitude.toString()
            UserHolder.userInfo.longitude = location.longitude.toString()
        }

        companion object {
            val instance by lazy {
                LocationListener()
            }
        }
    }

    /**
     * Consumes every message without acting on it; its shared object is named instance here and
     * self in BusLineFragment.
     */
    class HandlerCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            return true
        }

        companion object {
            val instance by lazy {
                HandlerCallback()
            }
        }
    }

}
