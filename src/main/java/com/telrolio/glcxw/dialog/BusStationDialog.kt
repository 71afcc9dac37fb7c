/*
 * Shows a titled list of ride stations in a bottom sheet and reports which one is tapped. Callers
 * configure it with the chained withStations, withTitle and withCallback before it is shown.
 * onViewCreated then binds the stored title and station list to the layout through a
 * RideStationAdapter. Tapping a station unchecks every station, checks the tapped one, passes its
 * index to the IndexListener and dismisses the dialog.
 */
package com.telrolio.glcxw.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.com.peltario.R
import app.adapter.RideStationAdapter
import app.callback.IndexListener
import app.ui.adapter.BaseListAdapter
import com.google.android.material.bottomsheet.BaseBottomSheetDialogFragment
import com.telrolio.glcxw.base.respmodels.FrequencyBean
import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView

class BusStationDialog: BaseBottomSheetDialogFragment() {
    /**
     * The adapter receives this list instance, so withStations replaces its contents rather than
     * the reference.
     */
    val stations = arrayListOf<FrequencyBean.scheduleListBean.RideStationsBean>()
    var listener: IndexListener? = null
        private set
    private var title = ""
    override fun getLayoutId(): Int = R.layout.dialog_bus_station

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = title
        val recycler = view.findViewById<RefreshLoadMoreRecyclerView>(R.id.recycler_view)
        val mListener = object:BaseListAdapter.ItemListener<FrequencyBean.scheduleListBean.RideStationsBean> {
            override fun onItemClick(
                view: View?,
                item: FrequencyBean.scheduleListBean.RideStationsBean?,
                index: Int
            ) {
                // Clearing every flag first leaves exactly one checked station after each tap.
                stations.forEach {
                    it.isChecked = false
                }
                item!!.isChecked = true
                listener?.onIndexChanged(index)
                dismiss()
            }

            override fun onItemLongClick(
                view: View?,
                item: FrequencyBean.scheduleListBean.RideStationsBean?,
                index: Int
            ) {

            }
        }
        // This requires the fragment to be attached; context is null otherwise and the !! throws.
        val adapter = RideStationAdapter(context!!, stations).apply {
            this.itemListener = mListener
        }
        recycler.adapter = adapter
    }

    /**
     * The entries are copied, so later changes to the caller's list do not reach this dialog.
     */
    fun withStations(list: List<FrequencyBean.scheduleListBean.RideStationsBean>): BusStationDialog {
        this.stations.clear()
        this.stations.addAll(list)
        return this
    }

    fun withTitle(title: String):BusStationDialog {
        this.title = title
        return this
    }

    fun withCallback(dialogCallback: IndexListener): BusStationDialog {
        this.listener = dialogCallback
        return this
    }
}
