/*
 * Opens the payment screen for a charging order that has an outstanding repair amount, passing its
 * order number, repair number and supplementedAmount in a Bundle.
 */
package app.order.list.item

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.glcxw.base.respmodels.OrderListResponse
import com.telrolio.glcxw.ui.charging_pile.ChargePileOrderPayFragment

class ChargePileOrderPayClickListener(val bean: OrderListResponse.RecordsBean, holder: BaseViewHolder, val owner: ChargePileOrderAdapter, item: OrderListResponse.RecordsBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        bundle.putString("orderId", bean.orderNo)
        bundle.putString("orderRepairNo", bean.orderRepairNo)
        bundle.putDouble("order_amount", bean.supplementedAmount)
        // The host fragment is read from the adapter when the click happens.
        ChargePileOrderPayFragment.start(owner.fragment, bundle)
    }
}
