/*
 * Loads the schedules of one route and trip type for one date, lets the user pick a schedule, a
 * seat count and ride/reach stops, then books it. reload() posts RouteId, TripType and Date
 * through FrequencyPresenter, and showFrequency replaces rows and rebinds the list. A tap sets
 * picked and empties chosen, and showChoice repaints the summary from picked, count and chosen.
 * The parent reads the OrderDataSource properties and calls book(), whose finish runs reload()
 * again, which drops the pick.
 */
package com.telrolio.glcxw.ui.customized

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.IndexListener
import app.callback.OrderDataSource
import app.contract.FrequencyView
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.callback.FrequencyPresenter
import app.travel.main.databinding.FragmentOrderGoBinding
import app.util.SecureRequestHelper
import app.util.ToastUtils
import app.util.UserHolder
import cn.com.peltario.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.AddOrderBeanKT
import com.telrolio.glcxw.base.respmodels.FrequencyBean
import com.telrolio.glcxw.dialog.BusStationDialog
import com.telrolio.glcxw.localbean.OrderPriceBean
import app.databinding.model.BindingModel
import me.yokeyword.fragmentation.SupportFragment
import models.BaseBean
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date

/**
 * One direction of a customized line in BusLineGoOrderFragment: the schedules of the picked date
 * with their seats left; a schedule is picked with a tap and booked from the parent.
 */
class OrderGoFragment : BaseFragment<FragmentOrderGoBinding, BindingModel>(), OrderDataSource, FrequencyView {

    /**
     * RIDE and REACH are the keys of chosen and the kind argument of chooseStation and stop.
     */
    companion object {
        private const val RIDE = 0
        private const val REACH = 1

        /**
         * routeId and tripType go into the arguments bundle, and reload() reads them back on every
         * request instead of keeping fields.
         */
        fun of(routeId: String?, tripType: Int): OrderGoFragment = OrderGoFragment().apply {
            arguments = Bundle().apply {
                putString("routeId", routeId)
                putInt("tripType", tripType)
            }
        }
    }

    private var date: Date? = Date()
    private var loading = false
    /**
     * Adapter position of the picked schedule, -1 for none; schedule yields null whenever picked
     * is outside rows.
     */
    private var picked = -1
    /** The seats to book and the ride / reach stops chosen on the picked schedule. */
    var count = 1
    /**
     * Stops the user picked explicitly, keyed by RIDE or REACH; a missing key makes stop() fall
     * back to the schedule's first stop of that type.
     */
    private val chosen = HashMap<Int, FrequencyBean.scheduleListBean.RideStationsBean>()
    private var bean: FrequencyBean? = null
    private val rows = ArrayList<FrequencyBean.scheduleListBean>()
    private lateinit var adapter: BaseQuickAdapter<FrequencyBean.scheduleListBean, BaseViewHolder>
    private lateinit var presenter: FrequencyPresenter

    override val schedule: FrequencyBean.scheduleListBean?
        get() = if (picked in rows.indices) rows[picked] else null
    override val frequency: FrequencyBean?
        get() = bean
    override val orderPrice: OrderPriceBean?
        get() = schedule?.let { OrderPriceBean().apply { ticketCount = count; price = bean!!.price * count } }
    override val selectedDate: Date?
        get() = date
    override val isAvailable: Boolean
        get() = rows.isNotEmpty()
    override val isLoading: Boolean
        get() = loading

    /**
     * Only stores the date; the list follows it only after reload() is called.
     */
    override fun setSelectedDate(date: Date?) {
        this.date = date
    }

    override fun getLayoutId(): Int = R.layout.fragment_order_go

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = FrequencyPresenter(this)
        // The adapter is backed by rows itself, so rows is changed in place and followed by
        // notifyDataSetChanged.
        adapter = object : BaseQuickAdapter<FrequencyBean.scheduleListBean, BaseViewHolder>(R.layout.item_bus_schedule, rows) {
            override fun convert(holder: BaseViewHolder, item: FrequencyBean.scheduleListBean) {
                // Each stop shows as "name time" and the stops are joined with arrows; a schedule
                // without a stop list shows an empty line.
                val stations = item.ride_stations?.joinToString(" → ") { it.station_name + " " + it.ride_time } ?: ""
                holder.setText(R.id.tv_schedule_time, item.start_time)
                holder.setText(R.id.tv_schedule_stations, stations)
                // The highlight compares each row with picked, so the whole list is rebound
                // whenever picked changes.
                holder.itemView.isSelected = holder.adapterPosition == picked
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            picked = position
            // Explicit stops belong to the previously picked schedule, so they are dropped before
            // the new one shows.
            chosen.clear()
            adapter.notifyDataSetChanged()
            showChoice()
        }
        binding.vPlus.setOnClickListener { count++; showChoice() }
        // count never drops below 1; pressing minus at 1 leaves it at 1 and still repaints.
        binding.vDecrease.setOnClickListener { if (count > 1) count--; showChoice() }
        binding.tvRideChoose.setOnClickListener { chooseStation(RIDE, getString(R.string.order_go_ride)) }
        binding.tvReachChoose.setOnClickListener { chooseStation(REACH, getString(R.string.order_go_reach)) }
        // Paints the empty summary before any schedule has loaded.
        showChoice()
        val list = binding.root.findViewById<RecyclerView>(R.id.rv_schedule)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        reload()
    }

    /** The picked schedule's ride or reach stops (RideStationAdapter's type 0 rides, any other reaches) in BusStationDialog; the one tapped is chosen. */
    private fun chooseStation(kind: Int, title: String) {
        // A stop of type 0 is a ride stop and any other type a reach stop; with no picked schedule
        // or no stop list the dialog is not shown.
        val stops = schedule?.ride_stations?.filter { (it.type == 0) == (kind == RIDE) } ?: return
        BusStationDialog().withTitle(title).withStations(stops).withCallback(object : IndexListener {
            override fun onIndexChanged(position: Int) {
                // position indexes the filtered stops, not the schedule's full ride_stations.
                chosen[kind] = stops[position]
                showChoice()
            }
        }).show(childFragmentManager, "station")
    }

    /** The seats and the chosen stops (else the schedule's first of each type). */
    private fun stop(kind: Int) = chosen[kind] ?: schedule?.ride_stations?.firstOrNull { (it.type == 0) == (kind == RIDE) }

    /**
     * Every field falls back to an empty string when no schedule is picked; the price is formatted
     * with two decimals, e.g. 37.5 shows as "¥37.50".
     */
    private fun showChoice() {
        binding.tvTicketCount.text = count.toString()
        binding.tvRide.text = stop(RIDE)?.station_name ?: ""
        binding.tvReach.text = stop(REACH)?.station_name ?: ""
        binding.tvRideTime.text = schedule?.start_time ?: ""
        binding.tvLeftTicket.text = schedule?.let { "余票:${it.remain_seats}张" } ?: ""
        binding.tvPrice.text = orderPrice?.let { "¥" + String.format("%.2f", it.price) } ?: ""
    }

    fun reload() {
        // presenter is only assigned in onViewCreated, so calls that arrive before the binding is
        // ready do nothing.
        if (!isBindingReady()) return
        loading = true
        // The pick and the explicit stops refer to the list being replaced, so both are cleared
        // before the request.
        picked = -1
        chosen.clear()
        val body = JsonObject()
        body.addProperty("RouteId", arguments?.getString("routeId"))
        body.addProperty("TripType", arguments?.getInt("tripType"))
        // The date goes out as yyyy-MM-dd, and today's date is used when none is set.
        body.addProperty("Date", SimpleDateFormat("yyyy-MM-dd").format(date ?: Date()))
        presenter.loadFrequency(body, null)
    }

    /**
     * Replaces rows wholesale; a null schedule_list leaves rows empty, so the empty view shows.
     */
    override fun showFrequency(bean: FrequencyBean, routeId: String) {
        this.bean = bean
        rows.clear()
        bean.schedule_list?.let { rows.addAll(it) }
        adapter.setEmptyView(R.layout.view_bus_query_empty)
        adapter.notifyDataSetChanged()
        showChoice()
    }

    /**
     * Ends the loading state that isLoading reports to the parent.
     */
    override fun hideLoading() {
        loading = false
    }

    /** Books the seats on the picked schedule for the picked date, from the ride stop to the reach stop. */
    fun book() {
        // Booking does nothing until a schedule is picked.
        val s = schedule ?: return
        val body = JsonObject()
        body.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        body.addProperty("ScheduleId", s.schedule_id)
        body.addProperty("Date", SimpleDateFormat("yyyy-MM-dd").format(date ?: Date()))
        body.addProperty("Count", count)
        // Stops not picked explicitly fall back through stop(); a schedule with no stop of a type
        // sends a null id.
        body.addProperty("RideStationId", stop(RIDE)?.station_id)
        body.addProperty("ReachStationId", stop(REACH)?.station_id)
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.addCustomizedOrder(body),
            object : BeanResponseSubscriber<AddOrderBeanKT, Response<BaseBean<AddOrderBeanKT>>>() {
                override fun onSuccess(t: BaseBean<AddOrderBeanKT>) {
                    // The confirm page opens only for code 200 with data; anything else toasts the
                    // server's info.
                    if (t.code == 200 && t.data != null) showOrder(t.data!!) else ToastUtils.showToast(t.info)
                }

                override fun onFailure(errInfo: String?) {
                    ToastUtils.showToast(errInfo)
                }

                override fun onFinish() {
                    // onOrderFinished reloads, which clears the pick and the chosen stops after a
                    // booking attempt.
                    onOrderFinished()
                }
            }, this, null)
    }

    override fun showOrder(bean: AddOrderBeanKT) {
        val args = Bundle()
        args.putString("orderId", bean.order_id)
        // The confirm page is started from the parent, so the parent must be a SupportFragment or
        // the cast throws.
        OrderConfirmFragment.start(parentFragment as SupportFragment, args)
    }

    override fun onOrderFinished() {
        reload()
    }
}
