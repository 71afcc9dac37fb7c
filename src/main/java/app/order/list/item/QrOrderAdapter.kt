/*
 * Shows a QR-code order as one row of view type 6 in the same item_orders layout as the
 * customized-bus rows, with a QR icon in place of the bus icon. The fragment parameter is not
 * stored, and onClick has an empty body, so tapping the row does nothing.
 */
package app.order.list.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.peltario.R

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.glcxw.base.respmodels.OrderListResponse

import me.yokeyword.fragmentation.SupportFragment

/**
 * 二维码订单
 */
class QrOrderAdapter(fragment: SupportFragment) : BaseItemProvider<OrderListResponse.RecordsBean>() {

    /**
     * The multi-type list sends items of type 6 to this provider.
     */
    override val itemViewType: Int
        get() = 6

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
        // INVISIBLE hides the arrow but keeps its space, so the texts line up with rows that show
        // it.
        icArrow.visibility = View.INVISIBLE
        imgType.setImageResource(R.mipmap.icon_order_qr)
        tvType.setText(bean.businessTypeName)
        tvTrans.setText(bean.orderContent)
        tvConnectorId.setText(bean.orderTime)
        tvStatus.setText(bean.orderStatusName)
        tvNo.setText("订单号:${bean.orderNo}")
    }

    /**
     * The row has no tap action.
     */
    override fun onClick(helper: BaseViewHolder, view: View, item: OrderListResponse.RecordsBean, position: Int) {
    }
}
