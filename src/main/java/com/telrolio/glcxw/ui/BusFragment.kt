/*
 * Shows shuttle stations near the user and the next arrival on each of their lines. onViewCreated
 * builds the list adapter and calls loadStations, which uses a stored location or a one-off fix to
 * ask for nearby stations. showAnnexBus keeps them in stationList and restarts polling through the
 * shared handler and pollTask. BusPollTask's answers reach showBusArriveList, which refills
 * arrivals for the adapter, and stopPolling cancels the pending task before each restart and in
 * onDestroyView.
 */
package com.telrolio.glcxw.ui

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.bus.listener.BusPollTask
import app.contract.NearbyBusView
import app.contract.GoTravelView
import app.databinding.WeatherBinding
import app.net.subscriber.RetrofitClient
import app.presenter.callback.BusArrivePresenter
import app.net.subscriber.BeanResponseSubscriber
import models.BaseBean
import retrofit2.Response
import app.util.SecureRequestHelper
import app.callback.LocationListener
import app.ui.support.LocationHelper
import app.util.UserHolder
import com.amap.api.location.AMapLocation
import cn.com.peltario.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.AnnexBusBean
import com.telrolio.glcxw.base.respmodels.BusArriveListBean
import com.telrolio.glcxw.base.respmodels.MisceAneousBean
import app.databinding.model.BindingModel
import me.yokeyword.fragmentation.SupportFragment

/**
 * Shuttle bus (班车): the stations near the user with the next bus of each line, refreshed every
 * 15 s by BusPollTask while the page is open.
 */
class BusFragment : BaseFragment<WeatherBinding, BindingModel>(), NearbyBusView, GoTravelView {

    companion object {
        /**
         * Held in the companion, so every BusFragment instance shares this handler and task;
         * stopPolling clears both.
         */
        var handler: Handler? = null
        var pollTask: Runnable? = null

        @JvmStatic
        fun start(from: SupportFragment, args: Bundle?) {
            from.start(BusFragment().apply { arguments = args })
        }
    }

    val stationList = ArrayList<AnnexBusBean.StationListBean>()
    val arrivals = ArrayList<BusArriveListBean.ArriveBean>()
    lateinit var mBusPresenter: BusArrivePresenter
    private lateinit var adapter: BaseQuickAdapter<BusArriveListBean.ArriveBean, BaseViewHolder>

    override fun getLayoutId(): Int = R.layout.fragment_shuttle_bus

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar("通勤班车")
        mBusPresenter = BusArrivePresenter(this)
        adapter = object : BaseQuickAdapter<BusArriveListBean.ArriveBean, BaseViewHolder>(R.layout.item_bus_query, arrivals) {
            // Pairs each arrival with the station and line at the same position in the flattened
            // station lines. For example, station A with lines [x, y] and B with [z] gives (A,x),
            // (A,y), (B,z), so the third arrival is shown under B. An arrival past the end finds
            // no pair, and its station shows as empty.
            override fun convert(holder: BaseViewHolder, item: BusArriveListBean.ArriveBean) {
                // the arrivals answer BusPollTask's station lines in the order it asked for them
                val asked = stationList.flatMap { s -> s.stationLineInfo.orEmpty().map { s.stationName to it } }.getOrNull(arrivals.indexOf(item))
                holder.setText(R.id.tv_query_title, item.lineName + " " + getString(R.string.bus_towards, asked?.second?.directionLineName))
                holder.setText(R.id.tv_query_subtitle, (asked?.first ?: "") + "  " + item.arriveTime + "  " + item.distance)
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        loadStations()
    }

    private val locationHelper = LocationHelper()

    /** The stations around the user's location (located once, then asked for). */
    fun loadStations() {
        // LocationHelper hands only the process's first fix to a callback; later ones are in UserHolder.userInfo
        if (LocationHelper.lastLocationTime != 0L) {
            loadStations(UserHolder.userInfo.latitude.toDouble(), UserHolder.userInfo.longitude.toDouble())
            return
        }
        locationHelper.start(context, object : LocationListener {
            override fun onLocation(aMapLocation: AMapLocation) {
                // Stopped in the first callback, so only one station request is sent for this
                // locating.
                locationHelper.stop()
                loadStations(aMapLocation.latitude, aMapLocation.longitude)
            }
        })
        locationHelper.restart()
    }

    fun loadStations(lat: Double, lng: Double) {
        val params = JsonObject()
        // Coordinates are sent as strings under Lng and Lat.
        params.addProperty("Lng", lng.toString())
        params.addProperty("Lat", lat.toString())
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.getAnnexBus(params),
            object : BeanResponseSubscriber<AnnexBusBean, Response<BaseBean<AnnexBusBean>>>() {
                override fun onSuccess(t: BaseBean<AnnexBusBean>) {
                    // A null payload keeps the current stations and the running poll as they are.
                    t.data?.let { showAnnexBus(it) }
                }

                override fun onFailure(errInfo: String?) {
                }

                override fun onFinish() {
                    onRequestFinish()
                }
            }, this, null)
    }

    override fun showAnnexBus(bean: AnnexBusBean) {
        stationList.clear()
        bean.stationList?.let { stationList.addAll(it) }
        // Shows the first station's name, or nothing when the list is empty.
        binding.root.findViewById<TextView>(R.id.tv_city)?.text = stationList.firstOrNull()?.stationName
        // Cancels any earlier poll before posting a new one, so reloading stations does not leave
        // an old task queued on the shared handler.
        stopPolling()
        handler = Handler()
        pollTask = BusPollTask(this)
        // Posted without delay, so the first arrivals are asked for at once.
        handler!!.post(pollTask!!)
    }

    override fun showBusArriveList(bean: BusArriveListBean) {
        // Replaces rather than appends; a null list empties the view.
        arrivals.clear()
        bean.arriveList?.let { arrivals.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    override fun onRequestFinish() {
    }

    override fun showMisc(bean: MisceAneousBean) {
    }

    fun stopPolling() {
        pollTask?.let { handler?.removeCallbacks(it) }
        handler = null
        pollTask = null
    }

    override fun onDestroyView() {
        // The handler lives in the companion and outlives the view, so polling and location are
        // stopped before the view is torn down.
        stopPolling()
        locationHelper.stop()
        locationHelper.destroy()
        super.onDestroyView()
    }
}
