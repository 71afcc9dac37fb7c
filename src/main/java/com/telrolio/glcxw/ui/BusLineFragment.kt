package com.telrolio.glcxw.ui

import android.annotation.SuppressLint
import android.os.Bundle
import cn.com.peltario.R
import android.location.Location
import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import app.ui.adapter.BaseListAdapter
import app.util2.DimenUtil
import app.util2.UserHolder
import app.databinding2.BusLineMapBinding
import com.amap.api.maps.AMap
import com.telrolio.glcxw.base.respmodels.AnnexBusBean

/**
 * Every drag is read in coordinates of the moving view, so each move step adds its offset to the
 * current top margin and the result is clamped.
 */
class BusLineFragment : BaseMapFragment<BusLineMapBinding, BusLineViewModel>() {

    /** Where the bottom sheet rests: 1 top, 2 middle, 3 bottom (LayoutListener snaps between them). */
    var sheetState = 2

    override fun getLayoutId(): Int = R.layout.fragment_bus_line

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.bottomSheet.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this))
    }

    fun moveToTop(params: RelativeLayout.LayoutParams) = moveSheet(params, DimenUtil.dpToPx(8).toInt(), 1)

    fun moveToMiddle(params: RelativeLayout.LayoutParams) = moveSheet(params, mBinding.coordinatorLayout.height * 1 / 4, 2)

    fun moveToBottom(params: RelativeLayout.LayoutParams) =
        moveSheet(params, mBinding.coordinatorLayout.height - DimenUtil.dpToPx(110).toInt(), 3)

    private fun moveSheet(params: RelativeLayout.LayoutParams, topMargin: Int, state: Int) {
        params.topMargin = topMargin
        mBinding.bottomSheet.layoutParams = params
        sheetState = state
    }

    class StationClickListener : BaseListAdapter.ItemListener<AnnexBusBean.StationListBean> {
        override fun onItemClick(v: View?, data: AnnexBusBean.StationListBean?, position: Int) {
        }

        override fun onItemLongClick(v: View?, data: AnnexBusBean.StationListBean?, position: Int) {
        }
    }

    class LayoutListener(private val fragment: BusLineFragment) : ViewTreeObserver.OnGlobalLayoutListener {

        private val bottomGap = DimenUtil.dpToPx(110).toInt()
        private val topLimit = DimenUtil.dpToPx(8).toInt()

        @SuppressLint("ClickableViewAccessibility")
        override fun onGlobalLayout() {
            // Runs once: the margin change below triggers another layout pass, which would
            // otherwise call this listener again.
            fragment.mBinding.bottomSheet.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val params = fragment.mBinding.bottomSheet.layoutParams as RelativeLayout.LayoutParams
            // The sheet starts a quarter of the way down the container, e.g. height 2000 px gives
            // a top margin of 500 px.
            params.topMargin = fragment.mBinding.coordinatorLayout.height * 1 / 4
            fragment.mBinding.bottomSheet.layoutParams = params

            // The same params object is changed and reassigned on every event, so the margin
            // persists between gestures.
            fragment.mBinding.llContent.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            fragment.touchStartY = event.y
                            fragment.touchStartRawY = event.rawY
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // Keep the sheet between topLimit and bottomGap above the bottom
                            if ((event.y - fragment.touchStartY + params.topMargin).toInt() > fragment.mBinding.coordinatorLayout.height - bottomGap) {
                                params.topMargin = fragment.mBinding.coordinatorLayout.height - bottomGap
                                fragment.mBinding.bottomSheet.layoutParams = params

                                return true
                            }

                            // Lower bound is topLimit, so the sheet's top edge stays at least 8 dp
                            // below the container top.
                            if ((event.y - fragment.touchStartY + params.topMargin).toInt() < topLimit) {
                                params.topMargin = topLimit
                                fragment.mBinding.bottomSheet.layoutParams = params

                                return true
                            }

                            params.topMargin = (event.y - fragment.touchStartY + params.topMargin).toInt()
                            fragment.mBinding.bottomSheet.layoutParams = params
                        }

                        MotionEvent.ACTION_UP -> {
                            // Snap to a resting position depending on the drag direction
                            if ((event.rawY - fragment.touchStartRawY).toInt() > 0) {
                                // From state 1, a downward release at or above the quarter line
                                // goes to the middle; otherwise the sheet goes to the bottom.
                                if (fragment.sheetState == 1) {
                                    if (params.topMargin <= fragment.mBinding.coordinatorLayout.height * 1 / 4) {
                                        fragment.moveToMiddle(params)
                                    } else {
                                        fragment.moveToBottom(params)
                                    }
                                } else {
                                    fragment.moveToBottom(params)
                                }
                            } else if ((event.rawY - fragment.touchStartRawY).toInt() < 0) {
                                // From state 3, an upward release at or below the quarter line
                                // goes to the middle; otherwise the sheet goes to the top.
                                if (fragment.sheetState == 3) {
                                    if (params.topMargin >= fragment.mBinding.coordinatorLayout.height * 1 / 4) {
                                        fragment.moveToMiddle(params)
                                    } else {
                                        fragment.moveToTop(params)
                                    }
                                } else {
                                    fragment.moveToTop(params)
                                }
                            }
                        }

                        else -> {

                        }
                    }
                    // Consuming ACTION_DOWN is what makes the view receive the following MOVE and
                    // UP events.
                    return true
                }
            })
        }
    }

    class LocationListener : AMap.OnMyLocationChangeListener {
        override fun onMyLocationChange(location: Location) {
            // Coordinates are stored as decimal strings, overwriting the previous fix on every
            // update.
            UserHolder.userInfo.latitude = location.latitude.toString()
            UserHolder.userInfo.longitude = location.longitude.toString()
        }

        companion object {
            val instance by lazy {
                LocationListener()
            }
        }
    }

    class HandlerCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            // Returning true marks every message as handled, so the Handler's own handleMessage is
            // never called.
            return true
        }

        companion object {
            val self by lazy {
                HandlerCallback()
            }
        }
    }
}
