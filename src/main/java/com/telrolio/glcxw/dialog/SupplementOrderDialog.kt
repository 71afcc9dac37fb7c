package com.telrolio.glcxw.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.callback.LifecycleCallback
import cn.com.peltario.R

/**
 * "Unpaid supplementary order" prompt before a charge: the station and the amount owed.
 * "去支付" calls the listener's onStop (open the order to pay it); "取消" calls onStart.
 */
class SupplementOrderDialog : DialogFragment() {
    private var stationName: String? = null
    private var orderMoney: String? = null
    private var listener: LifecycleCallback? = null

    fun setStationName(name: String?): SupplementOrderDialog {
        stationName = name
        return this
    }

    fun setOrderMoney(money: String?): SupplementOrderDialog {
        orderMoney = money
        return this
    }

    fun setListener(listener: LifecycleCallback?): SupplementOrderDialog {
        this.listener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_supplement_order, container, false)
        view.findViewById<TextView>(R.id.tv_station_name).text = stationName
        view.findViewById<TextView>(R.id.tv_order_money).text = orderMoney
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            listener?.onStart()
        }
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            listener?.onStop()
        }
        return view
    }
}
