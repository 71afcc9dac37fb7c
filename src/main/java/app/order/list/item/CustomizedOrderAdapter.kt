/*
 * Shows a customized-bus order as one row of view type 5 in the shared item_orders layout, and
 * opens the order confirm screen when the row is tapped. convert copies the business type,
 * content, time, status name and order number from a RecordsBean into the row and sets the bus
 * icon. onClick puts the order number into a Bundle and passes it to OrderConfirmFragment.start
 * with the SupportFragment given at construction. That fragment is the only state the provider
 * holds.
 */
package app.order.list.item

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.peltario.R

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.glcxw.base.respmodels.OrderListResponse
import com.telrolio.glcxw.ui.customized.OrderConfirmFragment

import me.yokeyword.fragmentation.SupportFragment

/**
 * 定制公交订单
 */
class CustomizedOrderAdapter(val fragment: SupportFragment) : BaseItemProvider<OrderListResponse.RecordsBean>() {

    /**
     * The multi-type list sends items of type 5 to this provider, so the value must differ from
     * the other providers here (3 and 6).
     */
    override val itemViewType: Int
        get() = 5

    override val layoutId: Int
        get() = R.layout.item_orders

    override fun convert(helper: BaseViewHolder, item: OrderListResponse.RecordsBean) {
        val bean = item
        val imgType: ImageView = helper.getView(R.id.v_type)
        val tvType: TextView = helper.getView(R.id.tv_type)
        val tvConnectorId: TextView = helper.getView(R.id.tv_connector_id)
        val tvTrans: TextView = helper.getView(R.id.tv_trans)
        val tvNo: TextView = helper.getView(R.id.tv_no)
        val tvStatus: TextView = helper.getView(R.id.tv_status)
        val icArrow: ImageView = helper.getView(R.id.v_arrow)
        // The arrow is shown because tapping this row opens a screen; QrOrderAdapter uses the same
        // layout but hides it.
        icArrow.visibility = View.VISIBLE
        imgType.setImageResource(R.mipmap.icon_customized_bus)
        tvType.setText(bean.businessTypeName)
        tvTrans.setText(bean.orderContent)
        tvConnectorId.setText(bean.orderTime)
        tvStatus.setText(bean.orderStatusName)
        // Example: orderNo "A12" is shown as "订单号:A12".
        tvNo.setText("订单号:${bean.orderNo}")
    }

    override fun onClick(helper: BaseViewHolder, view: View, item: OrderListResponse.RecordsBean, position: Int) {
        val bean = item
        val bundle = Bundle().apply {
            // The order number goes under the key "orderId".
            putString("orderId", bean.orderNo)
        }
        OrderConfirmFragment.start(fragment, bundle)
    }
}
