/*
 * Shows a bus line or a bus station on an AMap map under a draggable bottom sheet, building on
 * BaseMapFragment's line-map state. onViewCreated wires the map, the station adapter and the
 * header buttons, then picks what to load from the arguments. A line id goes through loadLine. A
 * passed station list goes straight to showStations. A bare station id goes through loadStation,
 * which fetches the list and then calls showStations. The favourite toggles send an add or cancel
 * request and change the local flag only on success, while LayoutListener places and drags the
 * sheet and snaps it through moveToTop, moveToMiddle and moveToBottom, which record sheetState.
 */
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
import app.util.DimenUtil
import app.util.UserHolder
import app.databinding.BusLineMapBinding
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.StationAdapter
import app.bus.listener.LineDetailObserver
import app.bus.listener.LineSearchTextWatcher
import app.bus.listener.OpenBusQueryClickListener
import app.bus.listener.StationMarkerClickListener
import app.callback.NamedIndexListener
import app.callback.TripleListener
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.util.DialogUtils
import app.util.SecureRequestHelper
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.localmodels.BusLineItem
import com.telrolio.glcxw.base.respmodels.AnnexBusBean
import com.telrolio.glcxw.base.respmodels.SiteDataBean
import kotlin.jvm.internal.Ref
import models.BaseBean
import retrofit2.Response

class BusLineFragment : BaseMapFragment<BusLineMapBinding, BusLineViewModel>() {

    /** Where the bottom sheet rests: 1 top, 2 middle, 3 bottom (LayoutListener snaps between them). */
    var sheetState = 2

    override fun getLayoutId(): Int = R.layout.fragment_bus_line

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    /**
     * BaseMapFragment draws lines and markers through these two hooks, so they point it at this
     * screen's map and line view.
     */
    override fun lineMap(): AMap = mBinding.mapView.map

    override fun lineView() = mBinding.busLineView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener runs after the sheet's first layout, when coordinatorLayout has its height,
        // and removes itself so later layouts don't reset a dragged sheet.
        mBinding.bottomSheet.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this))
        // The AMap MapView needs onCreate with the saved state before its map is used, and the
        // next line is the first such use.
        mBinding.mapView.onCreate(savedInstanceState)
        // The shared LocationListener writes each location fix into UserHolder.userInfo, which
        // loadStation then sends as Latitude and Longitude.
        mBinding.mapView.map.setOnMyLocationChangeListener(LocationListener.instance)
        // context!! throws if the fragment is detached; the adapter is built over
        // selectedStations, which showStations refills in place.
        stationAdapter = StationAdapter(context!!, selectedStations).apply {
            itemListener = StationClickListener()
            tripleListener = object : TripleListener {
                override fun onTriple(linePosition: Int, stationPosition: Int, lineId: String) {
                    // An out-of-range stationPosition gives a null station name instead of an
                    // exception.
                    loadLine(lineId, selectedStations.getOrNull(stationPosition)?.stationName)
                }
            }
            namedIndexListener = object : NamedIndexListener {
                override fun onNamedIndex(flag: Int, id: String) {
                    // flag and id come from the adapter row, but toggleStopCollection acts on the
                    // stop at the adapter's selectedIndex.
                    toggleStopCollection(flag, id)
                }
            }
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter = stationAdapter
        // the search box: its text is the query page's, a tap opens the query page
        mBinding.tvTitle.addTextChangedListener(LineSearchTextWatcher(this))
        mBinding.tvTitle.setOnClickListener(OpenBusQueryClickListener(this))
        // ivLocate acts as the line favourite button; toggleLineCollection swaps its heart icon
        // after a successful request.
        mBinding.ivLocate.setOnClickListener { toggleLineCollection() }
        // the direction switch: the same line the other way, keeping the selected station
        mBinding.tvPrice.setOnClickListener { lineDetail?.reverseLineId?.let { loadLine(it, mBinding.tvHint.text.toString()) } }
        // Without arguments nothing is loaded. The checks run in order, so lineId wins over
        // stationBean, which wins over a bare stationId; stationBean plus stationId shows the
        // passed list with no request and uses stationId only to pick the checked stop.
        val args = arguments ?: return
        @Suppress("UNCHECKED_CAST")
        val stations = args.getSerializable("stationBean") as ArrayList<AnnexBusBean.StationListBean>?
        when {
            args.getString("lineId") != null -> loadLine(args.getString("lineId")!!, null)
            stations != null -> showStations(stations, args.getString("stationId"))
            args.getString("stationId") != null -> loadStation(args.getString("stationId")!!)
        }
    }

    /** Loads a line (LineDetailObserver shows it); the station named stationName, else the first, is selected. */
    fun loadLine(lineId: String, stationName: String?) {
        val body = JsonObject()
        body.addProperty("LineId", lineId)
        body.addProperty("MemberId", memberId())
        // The Ref wraps a BusLineItem holding only the wanted station name and is handed to
        // LineDetailObserver, which can read or replace its element when the reply arrives.
        val selected = Ref.ObjectRef<BusLineItem>()
        selected.element = BusLineItem().apply { name = stationName }
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.getLineDetail(body),
            LineDetailObserver(this, lineId, selected, DialogUtils.showLoadingDialog(fragmentManager)), this, null)
    }

    /** Loads a station with the lines that stop there. */
    fun loadStation(stationId: String) {
        val body = JsonObject()
        body.addProperty("StationId", stationId)
        body.addProperty("MemberId", memberId())
        // These are the last coordinates LocationListener stored, as strings; before any fix they
        // are whatever UserHolder.userInfo started with.
        body.addProperty("Latitude", UserHolder.userInfo.latitude)
        body.addProperty("Longitude", UserHolder.userInfo.longitude)
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.querySite(body),
            object : BeanResponseSubscriber<SiteDataBean, Response<BaseBean<SiteDataBean>>>() {
                override fun onSuccess(t: BaseBean<SiteDataBean>) {
                    // A reply without data or siteData shows nothing, and onFailure and onFinish
                    // are empty, so errors leave the current panel as it was.
                    t.data?.siteData?.let { showStations(it, stationId) }
                }

                override fun onFailure(errInfo: String?) {
                }

                override fun onFinish() {
                }
            }, this, null)
    }

    /** The station panel: the stations, their stops on the map (stationId's checked), the next bus of each line. */
    fun showStations(stations: List<AnnexBusBean.StationListBean>, stationId: String?) {
        mBinding.rlStationInfo.visibility = View.GONE
        mBinding.rlSearch.visibility = View.VISIBLE
        // stationList and selectedStations both receive the same entries, and the adapter reads
        // selectedStations.
        stationList.clear()
        stationList.addAll(stations)
        selectedStations.clear()
        selectedStations.addAll(stations)
        // The checked stop is looked up only in the first station's stopList. indexOfFirst gives
        // -1 for no match and a missing list gives 0, so Math.max keeps the index at 0 or above:
        // stops a, b, c with stationId b give 1, and with stationId x give 0.
        stationAdapter!!.selectedIndex = Math.max(0, stations.firstOrNull()?.stopList?.indexOfFirst { it.stopId == stationId } ?: 0)
        stationAdapter!!.setNewData(selectedStations)
        showStationMarkers(stationId)
        // Each showStations call installs a fresh marker click listener after the markers are
        // drawn.
        mBinding.mapView.map.setOnMarkerClickListener(StationMarkerClickListener(this))
        // The camera moves only when stationId matches a stop of the first station; otherwise it
        // stays where it was.
        stations.firstOrNull()?.stopList?.firstOrNull { it.stopId == stationId }?.let {
            mBinding.mapView.map.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(it.lat, it.lon)))
        }
        loadStationArrivals()
    }

    /**
     * Hands BaseMapFragment this layout's three arrival rows in order, each a container with its
     * two text views.
     */
    override fun showArrivals() {
        showArrivalRows(listOf(
            Triple(mBinding.rlHeader, mBinding.tvCount, mBinding.tvEnd),
            Triple(mBinding.rlFooter, mBinding.tvLine, mBinding.tvStop),
            Triple(mBinding.rlMap, mBinding.tvTip, mBinding.tvNote)
        ))
    }

    /** Adds the shown line to the member's favourites, or removes it. */
    fun toggleLineCollection() {
        val detail = lineDetail ?: return
        val body = JsonObject()
        body.addProperty("MemberId", memberId())
        body.addProperty("MineId", detail.lineId)
        // isCollection 0 adds the line as a Type 2 favourite with its name; any other value
        // cancels by MineId alone.
        val call = if (detail.isCollection == 0) {
            body.addProperty("Type", 2)
            body.addProperty("Name", detail.lineName)
            RetrofitClient.service.addCollection(body)
        } else {
            RetrofitClient.service.cancelCollection(body)
        }
        SecureRequestHelper.requestWithFragment(call,
            object : BeanResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {
                override fun onSuccess(t: BaseBean<JsonObject>) {
                    // The flag flips only after the server accepts the request, and the icon
                    // follows it: 0 gives the plain heart, otherwise the red one. Failures change
                    // nothing.
                    detail.isCollection = if (detail.isCollection == 0) 1 else 0
                    mBinding.ivLocate.setImageResource(if (detail.isCollection == 0) R.mipmap.icon_heart else R.mipmap.icon_heart_red)
                }

                override fun onFailure(errInfo: String?) {
                }

                override fun onFinish() {
                }
            }, this, null)
    }

    /** Adds the selected stop to the favourites (isCollection 0, id the stop) or removes it (1, id the favourite). */
    fun toggleStopCollection(isCollection: Int, id: String) {
        // The stop is the first station's stop at the adapter's selectedIndex. With no station, no
        // list or no stop at that index, the call returns before any request.
        val stop = selectedStations.firstOrNull()?.stopList?.getOrNull(stationAdapter!!.selectedIndex) ?: return
        val body = JsonObject()
        body.addProperty("MemberId", memberId())
        // isCollection 1 cancels by CollectionId; anything else adds the stop as Type 1 under
        // MineId with its name.
        val call = if (isCollection == 1) {
            body.addProperty("CollectionId", id)
            RetrofitClient.service.cancelCollection(body)
        } else {
            body.addProperty("MineId", id)
            body.addProperty("Type", 1)
            body.addProperty("Name", stop.stopName)
            RetrofitClient.service.addCollection(body)
        }
        SecureRequestHelper.requestWithFragment(call,
            object : BeanResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {
                override fun onSuccess(t: BaseBean<JsonObject>) {
                    // On success the stop's flag and collectionId change locally and every row is
                    // redrawn, with no refetch.
                    stop.isCollection = if (isCollection == 1) 0 else 1
                    stop.collectionId = if (isCollection == 1) null else stop.stopId
                    stationAdapter!!.refreshAll()
                }

                override fun onFailure(errInfo: String?) {
                }

                override fun onFinish() {
                }
            }, this, null)
    }

    /**
     * The three resting points as top margins are 8 dp, a quarter of coordinatorLayout's height,
     * and 110 dp above its bottom; a 2000 px layout at density 3 gives 24, 500 and 1670 px.
     */
    fun moveToTop(params: RelativeLayout.LayoutParams) = moveSheet(params, DimenUtil.dpToPx(8).toInt(), 1)

    fun moveToMiddle(params: RelativeLayout.LayoutParams) = moveSheet(params, mBinding.coordinatorLayout.height * 1 / 4, 2)

    fun moveToBottom(params: RelativeLayout.LayoutParams) =
        moveSheet(params, mBinding.coordinatorLayout.height - DimenUtil.dpToPx(110).toInt(), 3)

    /**
     * Reassigning layoutParams makes the sheet lay out again, and the recorded state is what
     * LayoutListener reads on the next release.
     */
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

    /**
     * Its bounds use the same 110 dp and 8 dp as moveToBottom and moveToTop.
     */
    class LayoutListener(private val fragment: BusLineFragment) : ViewTreeObserver.OnGlobalLayoutListener {

        private val bottomGap = DimenUtil.dpToPx(110).toInt()
        private val topLimit = DimenUtil.dpToPx(8).toInt()

        @SuppressLint("ClickableViewAccessibility")
        override fun onGlobalLayout() {
            fragment.mBinding.bottomSheet.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // The touch listener below captures this same params object and changes it in place on
            // every drag.
            val params = fragment.mBinding.bottomSheet.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = fragment.mBinding.coordinatorLayout.height * 1 / 4
            fragment.mBinding.bottomSheet.layoutParams = params

            fragment.mBinding.llContent.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Both start points are kept: y drives the drag, and rawY, a screen
                            // coordinate that doesn't shift as the sheet moves, decides the snap
                            // direction.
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
                    // Returning true for every action keeps the following moves and the release
                    // coming to this listener.
                    return true
                }
            })
        }
    }

    /**
     * One lazily created instance serves the map, and each fix replaces the stored coordinates
     * with their decimal strings.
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
     * Consumes every message without acting on it.
     */
    class HandlerCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            return true
        }

        companion object {
            val self by lazy {
                HandlerCallback()
            }
        }
    }
}
