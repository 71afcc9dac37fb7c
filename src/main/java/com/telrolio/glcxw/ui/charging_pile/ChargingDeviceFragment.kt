/*
 * Lists a station's piles and routes a tapped connector by its status. onViewCreated creates a
 * ChargingPilePresenter for this StationView and asks it for the station whose id is the
 * "OperatorID" argument. showStationInfo then builds a ChargingDeviceAdapter over the station's
 * equipment list. The companion's selectConnector sends a plugged-in connector to
 * ChargingPileStatusFragment through the parent, shows a one-button dialog for a free one, and
 * shows a toast for any other status. The other StationView callbacks do nothing here.
 */
package com.telrolio.glcxw.ui.charging_pile

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.charging.ui.ChargingDeviceAdapter
import app.charging.ui.ChargingDeviceDialogAction
import app.contract.StationView
import app.databinding.NestedRecyclerBinding
import app.presenter.callback.ChargingPilePresenter
import app.util.ToastUtils
import cn.com.peltario.R
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.ChargingPileBean
import com.telrolio.glcxw.base.respmodels.CheckNumModel
import com.telrolio.glcxw.base.respmodels.Connectorlnfo
import com.telrolio.glcxw.base.respmodels.QueryStationInfoBO
import app.databinding.model.BindingModel
import app.util.DialogUtils

/**
 * Station detail tab: the station's piles, each with its connectors. A connector with the gun
 * plugged in (status 2) opens its payment and start page; a free one asks to plug the gun in.
 */
class ChargingDeviceFragment : BaseFragment<NestedRecyclerBinding, BindingModel>(), StationView {

    companion object {
        /** Connector status: free, gun not plugged in. */
        const val STATUS_FREE = 1
        /** Connector status: gun plugged in, ready to charge. */
        const val STATUS_PLUGGED = 2

        @JvmStatic
        fun selectConnector(fragment: ChargingDeviceFragment, connector: Connectorlnfo) {
            // Example: status 2 opens the status page with the connector's connectorId as
            // "charge_gun_num", status 1 opens the dialog, and 0, 3 or any other value shows the
            // toast.
            when (connector.status) {
                STATUS_PLUGGED -> {
                    // The cast needs this fragment to be a child of ChargingDetailFragment, as its
                    // tabs are; any other parent throws ClassCastException.
                    val detail = fragment.parentFragment as ChargingDetailFragment
                    val args = Bundle()
                    args.putString("charge_gun_num", connector.connectorId)
                    detail.startFragment(ChargingPileStatusFragment().apply { arguments = args })
                }
                STATUS_FREE -> {
                    val dialog = MaterialDialog(fragment.requireContext(), MaterialDialog.DEFAULT_BEHAVIOR)
                    dialog.title(R.string.charging_dialog_title, null)
                    dialog.message(null, fragment.getString(R.string.charging_plug_in_gun), null)
                    // The dialog's only button runs ChargingDeviceDialogAction.instance, cast to
                    // the Kotlin function type that positiveButton takes.
                    dialog.positiveButton(null, fragment.getString(R.string.charging_dialog_confirm), ChargingDeviceDialogAction.instance as (MaterialDialog) -> Unit)
                    dialog.show()
                }
                else -> ToastUtils.showToast(fragment.getString(R.string.charging_gun_unavailable))
            }
        }

        /**
         * Only dismisses the dialog; nothing else follows the confirm.
         */
        fun onDialogConfirm(dialog: MaterialDialog) {
            dialog.dismiss()
        }
    }

    lateinit var presenter: ChargingPilePresenter

    override fun getLayoutId(): Int = R.layout.fragment_cp_device

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(activity)
        presenter = ChargingPilePresenter(this)
        val body = JsonObject()
        // arguments!! throws when the fragment has no arguments; ChargingDetailFragment hands its
        // own Bundle to this tab.
        body.addProperty("id", arguments!!.getString("OperatorID"))
        presenter.loadStationInfo(body, DialogUtils.DialogHelper.show(fragmentManager))
    }

    override fun showStationInfo(stationInfo: QueryStationInfoBO?) {
        // A null answer or a null list becomes an empty list, so the adapter is still set and the
        // list shows no rows.
        val equipments = stationInfo?.equipmentInfos ?: ArrayList()
        mBinding.recyclerView.adapter = ChargingDeviceAdapter(this, R.layout.cp_device_headitem, equipments)
    }

    override fun showChargingPiles(list: List<ChargingPileBean.ChargingBean>?) {
    }

    override fun showCheckNumbers(list: List<CheckNumModel>?) {
    }

    override fun showEmpty() {
    }
}
