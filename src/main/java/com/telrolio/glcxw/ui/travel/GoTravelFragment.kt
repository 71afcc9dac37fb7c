/*
 * Lists the bus stations near the user and the next bus of each of their lines. Each location
 * update posts the coordinates to getAnnexBus. showAnnexBus replaces stationList, redraws and,
 * when the tab is visible, arms a 15-second task held in the companion object and shared by all
 * instances. showBusArriveList replaces arrivals and redraws the same adapter, which reads both
 * lists on every bind. The timer is armed only while no handler is held, cleared when the tab
 * hides or the view goes, and armed again on showing if stations are already loaded. The search
 * bar, station rows and ticket entry open other pages through the parent fragment, which must be a
 * SupportFragment.
 */
package com.telrolio.glcxw.ui.travel

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.contract.GoTravelView
import app.databinding.HomeBaseBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.callback.GoTravelPresenter
import app.presenter.callback.ModuleConfigSubscriber
import app.util.DialogUtils
import app.ui.travel.listener.TravelStationListTask
import app.databinding.model.BindingModel
import cn.com.peltario.R
import com.amap.api.location.AMapLocation
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.respmodels.AnnexBusBean
import com.telrolio.glcxw.base.respmodels.BusArriveListBean
import com.telrolio.glcxw.base.respmodels.MisceAneousBean
import com.telrolio.glcxw.base.respmodels.ModuleConfigBean
import com.telrolio.glcxw.ui.LocationFragment
import com.telrolio.glcxw.ui.QueryMainFragment
import me.yokeyword.fragmentation.SupportFragment
import models.BaseBean
import retrofit2.Response

/**
 * Tab 1 "出行": the bus stations near the user's location with their lines; while the tab is shown
 * the arrivals of those lines are asked for again every 15 s (TravelStationListTask).
 */
class GoTravelFragment : LocationFragment<HomeBaseBinding, BindingModel>(), GoTravelView {

    companion object {
        /**
         * Non-null while a task posted by startTimer has not been cleared by stopTimer.
         */
        var handler: Handler? = null
        var timerTask: Runnable? = null
    }

    /**
     * The stations of the last getAnnexBus reply, in reply order; the adapter reads this list
     * directly, so it is only changed in place.
     */
    val stationList = ArrayList<AnnexBusBean.StationListBean>()
    /** The next bus of each line at the stations, as the last poll answered. */
    val arrivals = ArrayList<BusArriveListBean.ArriveBean>()
    /**
     * Set in initData; the ticket click's presenter!! relies on that having run first.
     */
    var presenter: GoTravelPresenter? = null

    override fun getLayoutId(): Int = R.layout.fragment_go_travel

    override fun getVariableId(): Int = 3

    override fun initData() {
        presenter = GoTravelPresenter(this)
        // the search bar opens the station and line search (QueryMainFragment with no arguments)
        mBinding.root.findViewById<View>(R.id.tv_search).setOnClickListener { QueryMainFragment.start(parentFragment as SupportFragment, null) }
        // the tickets entry asks the gateway for its H5 module (showModuleConfig opens it)
        mBinding.root.findViewById<TextView>(R.id.tv_ticket).setOnClickListener { v ->
            val params = JsonObject()
            // The module is looked up by the label the entry shows, so changing that text changes
            // the request.
            params.addProperty("FunName", (v as TextView).text.toString())
            requestWithFragment(RetrofitClient.getApiService().getH5ModuleConfig(params),
                ModuleConfigSubscriber(presenter!!, DialogUtils.showLoading(fragmentManager)))
        }
    }

    override fun onLocationStart() {}

    override fun onLocationStop() {}

    override fun onLocationChanged(loc: AMapLocation) {
        val params = JsonObject()
        // Coordinates are sent as strings, longitude under "Lng" and latitude under "Lat".
        params.addProperty("Lng", loc.longitude.toString())
        params.addProperty("Lat", loc.latitude.toString())
        requestWithFragment(RetrofitClient.getApiService().getAnnexBus(params),
            object : BeanResponseSubscriber<AnnexBusBean, Response<BaseBean<AnnexBusBean>>>() {
                override fun onSuccess(bean: BaseBean<AnnexBusBean>) {
                    // Only a 200 reply with data replaces the stations; any other reply, like a
                    // failed request, leaves the list as it was.
                    if (bean.code == 200 && bean.data != null) showAnnexBus(bean.data!!)
                }

                override fun onFailure(message: String?) {}

                override fun onFinish() {}
            })
    }

    private fun showStations() {
        val list = mBinding.recyclerView
        // The layout manager and adapter are made on the first call only; later calls just notify.
        if (list.layoutManager == null) list.layoutManager = LinearLayoutManager(context)
        // notifyDataSetChanged redraws every row from the current lists, and the return skips
        // building a second adapter.
        list.adapter?.let { it.notifyDataSetChanged(); return }
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val row = TextView(parent.context)
                row.setPadding(32, 24, 32, 24)
                return object : RecyclerView.ViewHolder(row) {}
            }

            override fun getItemCount(): Int = stationList.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val station = stationList[position]
                val lines = station.stationLineInfo?.joinToString("\n") { line ->
                    val next = arrivals.firstOrNull { it.lineId == line.lineId }
                    (line.lineName ?: "") + " " + getString(R.string.bus_towards, line.directionLineName) + if (next == null) "" else "  " + next.arriveTime + "  " + next.distance
                } ?: ""
                (holder.itemView as TextView).text = station.stationName + "\n" + lines
                // a station opens on the line map with its lines (QueryMainFragment's stationBean)
                holder.itemView.setOnClickListener {
                    val args = Bundle()
                    // stationBean is a one-element ArrayList; stationId is the first stop's id, or
                    // null when the station has no stops.
                    args.putSerializable("stationBean", arrayListOf(station))
                    args.putString("stationId", station.stopList?.firstOrNull()?.stopId)
                    QueryMainFragment.start(parentFragment as SupportFragment, args)
                }
            }
        }
    }

    override fun showAnnexBus(bean: AnnexBusBean) {
        stationList.clear()
        bean.stationList?.let { stationList.addAll(it) }
        showStations()
        // The timer is armed only when the tab is visible, so a location reply while it is hidden
        // starts no polling.
        if (isSupportVisible) startTimer()
    }

    override fun showBusArriveList(bean: BusArriveListBean) {
        arrivals.clear()
        // A null arriveList empties the arrivals, so rows drop their times until the next poll
        // answers.
        bean.arriveList?.let { arrivals.addAll(it) }
        showStations()
    }

    override fun showMisc(bean: MisceAneousBean) {}

    /**
     * Opens the ticket web page with the module's FunName as its title and its Url.
     */
    override fun showModuleConfig(bean: ModuleConfigBean) {
        val args = Bundle()
        args.putString("keyWebTitle", bean.FunName)
        args.putString("keyWebUrl", bean.Url)
        TravelTicketFragment.start(parentFragment as SupportFragment, args)
    }

    override fun hideLoading() {}

    private fun startTimer() {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
            timerTask = TravelStationListTask(this)
            // postDelayed runs the task once after 15 s; any repeat is the task's own doing.
            handler!!.postDelayed(timerTask!!, 15000L)
        }
    }

    private fun stopTimer() {
        // The task is removed before the fields are nulled, while it can still be found.
        timerTask?.let { handler?.removeCallbacks(it) }
        handler = null
        timerTask = null
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Before the first station reply there is nothing to poll, so showAnnexBus arms the timer
        // instead.
        if (stationList.isNotEmpty()) startTimer()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        stopTimer()
    }

    override fun onDestroyView() {
        stopTimer()
        super.onDestroyView()
    }

    override fun onThrottledClick(view: View) {}
}
