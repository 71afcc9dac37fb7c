/*
 * Item click handler for the payment-method list. It stores the clicked position as
 * fragment.payType and calls notifyDataSetChanged, so every row rebinds and the check mark moves.
 */
package app.charging.ui

import android.view.View
import com.telrolio.glcxw.ui.charging_pile.ChargePileOrderPayFragment

class PayTypeClickListener(
    val fragment: ChargePileOrderPayFragment
) : com.chad.library.adapter.base.listener.OnItemClickListener {

    override fun onItemClick(
        adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        fragment.payType = position
        fragment.mAdapterPay.notifyDataSetChanged()
    }
}
