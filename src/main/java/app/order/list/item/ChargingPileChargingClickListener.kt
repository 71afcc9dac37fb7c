/*
 * Opens the live charging screen when an order's charging button is tapped, sending the gun,
 * operator, station and prepaid amount as Bundle arguments.
 */
package app.order.list.item

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.glcxw.base.respmodels.OrderListResponse
import com.telrolio.glcxw.ui.charging_pile.ChargingPileChargingFragment

class ChargingPileChargingClickListener(val bean: OrderListResponse.RecordsBean, holder: BaseViewHolder, val owner: ChargePileOrderAdapter, item: OrderListResponse.RecordsBean) : View.OnClickListener {

    override fun onClick(v: View?) {
        val bundle = Bundle()
        bundle.putString("orderId", bean.orderNo)
        bundle.putString("charge_gun_num", bean.pileChargeGunId)
        bundle.putString("charge_gun_name", bean.pileChargeGun)
        bundle.putString("operator_id", bean.merchantId)
        bundle.putString("charge_station_name", bean.pileChargingStationName)
        // prepaidMoney goes under charge_money as a double, and these keys match those the row tap
        // sends for status 2, so both paths open the screen with the same arguments.
        bundle.putDouble("charge_money", bean.prepaidMoney)
        //查看充电中详情
        ChargingPileChargingFragment.start(owner.fragment, bundle)

    }
}
