/*
 * Renders one parking order row and sends taps to order details or an external payment page.
 * convert looks up every view, hides the optional ones and fills the time, amount and car park
 * texts. It then layers status output: first a grey badge from orderStatusName, then a card-type
 * line, then one branch of a chain keyed on refund, orderStatus, payStatus and parkingType that
 * may recolour or replace the badge. Later steps overwrite earlier ones, so the order of these
 * blocks decides what the row finally shows. The payment button opens a redirect URL through
 * OrderMessageHandler.
 */
package app.order.list.item

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.order.OrderMessageHandler
import app.ui.support.DecimalComparator
import app.util.DialogUtils
import cn.com.peltario.R
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.glcxw.base.respmodels.OrderListResponse
import me.yokeyword.fragmentation.SupportFragment
import java.math.BigDecimal

/**
 * fragment is the host handed to OrderMessageHandler for both row taps and payment taps.
 */
class ParkingOrderAdapter(var fragment: SupportFragment) : BaseItemProvider<Any>() {
    override val layoutId: Int
        get() = R.layout.cp_order_parking_list_item

    override fun convert(helper: BaseViewHolder, item: Any) {
        val bean = item as OrderListResponse.RecordsBean
        val tv_packing_status = helper.getView<TextView>(R.id.tv_packing_status)
        val tv_packing_quota = helper.getView<TextView>(R.id.tv_packing_quota)
        val tv_packing_standard = helper.getView<TextView>(R.id.tv_packing_standard)
        val ll_packing_refund = helper.getView<LinearLayout>(R.id.ll_packing_refund)
        val tv_packing_refund_values = helper.getView<TextView>(R.id.tv_packing_refund_values)
        val tv_packing_car_type = helper.getView<TextView>(R.id.tv_packing_car_type)
        val tv_packing_number_plate = helper.getView<TextView>(R.id.tv_packing_number_plate)
        val tv_packing_time = helper.getView<TextView>(R.id.tv_packing_time)
        val btn_packing_payment = helper.getView<Button>(R.id.btn_packing_payment)
        val view_line = helper.getView<View>(R.id.view_line)

        // Optional views are hidden first because a recycled holder would otherwise keep the
        // visibility set for an earlier record.
        tv_packing_status.visibility = View.GONE
        view_line.visibility = View.GONE
        ll_packing_refund.visibility = View.GONE
        tv_packing_car_type.visibility = View.GONE
        btn_packing_payment.visibility = View.GONE
        tv_packing_number_plate.visibility = View.GONE
        tv_packing_quota.visibility = View.GONE
        tv_packing_status.text = bean.orderStatusName
        tv_packing_time.text = bean.orderTime
        // The amount is always shown: it falls back to ¥0.00 whenever the comparison does not
        // return 1, for example when orderMoney is 0.0.
        tv_packing_quota.visibility = View.VISIBLE
        val orderCompare = DecimalComparator.compare(BigDecimal(bean.orderMoney), BigDecimal(0.0))
        if (orderCompare != null && orderCompare == 1) {
            tv_packing_quota.text = "¥" + DialogUtils.DialogHelper.formatMoney(bean.orderMoney.toString())
        } else {
            tv_packing_quota.text = "¥0.00"
        }
        // An empty car park name still shows the label, with no name after it.
        if (!TextUtils.isEmpty(bean.carParkName)) {
            tv_packing_standard.text = "停车场：" + bean.carParkName
        } else {
            tv_packing_standard.text = "停车场："
        }
        if (!TextUtils.isEmpty(bean.carNumber)) {
            tv_packing_number_plate.visibility = View.VISIBLE
            tv_packing_number_plate.text = bean.carNumber
        }
        // This grey badge is the default; the chain below may recolour it, force it visible or
        // replace its text.
        if (!TextUtils.isEmpty(bean.orderStatusName)) {
            tv_packing_status.visibility = View.VISIBLE
            tv_packing_status.setTextColor(ContextCompat.getColor(context, R.color.color_BBC8C8))
            tv_packing_status.setBackgroundResource(R.drawable.shape_r3_cw_grey)
            tv_packing_status.text = bean.orderStatusName
        }
        if (!TextUtils.isEmpty(bean.cardTypeName)) {
            tv_packing_car_type.visibility = View.VISIBLE
            view_line.visibility = View.VISIBLE
            tv_packing_car_type.text = "卡类型：" + bean.cardTypeName
        }
        // Refunded orders hide the card-type line and show a red refund badge; the refund amount
        // row appears only when the refundMoney comparison returns 1.
        if (bean.refundStatus == 3) {
            tv_packing_car_type.visibility = View.GONE
            tv_packing_status.visibility = View.VISIBLE
            tv_packing_status.setTextColor(ContextCompat.getColor(context, R.color.color_FF4401))
            tv_packing_status.setBackgroundResource(R.drawable.shape_r3_cw_red)
            tv_packing_status.text = bean.refundStatusName
            val refundCompare = DecimalComparator.compare(BigDecimal(bean.refundMoney), BigDecimal(0.0))
            if (refundCompare != null && refundCompare == 1) {
                ll_packing_refund.visibility = View.VISIBLE
                view_line.visibility = View.VISIBLE
                tv_packing_refund_values.text = "¥" + DialogUtils.DialogHelper.formatMoney(bean.refundMoney.toString())
            }
        } else if (bean.orderStatus == 84) {
            tv_packing_status.visibility = View.VISIBLE
            tv_packing_status.setTextColor(ContextCompat.getColor(context, R.color.color_BBC8C8))
            tv_packing_status.setBackgroundResource(R.drawable.shape_r3_cw_grey)
        } else if (bean.payStatus == 1) {
            // With payStatus 1, parkingType 3 shows a fixed waiting-to-exit label and no payment
            // button, while every other parking type shows the payment button.
            if (bean.parkingType == 3) {
                tv_packing_status.visibility = View.VISIBLE
                tv_packing_status.setTextColor(ContextCompat.getColor(context, R.color.color_01CCCC))
                tv_packing_status.setBackgroundResource(R.drawable.shape_r3_cw_green)
                tv_packing_status.text = "待出场"
            } else {
                btn_packing_payment.visibility = View.VISIBLE
                // The yellow payStatusName badge applies only when that name is non-empty;
                // otherwise the earlier default badge stays as it was.
                if (!TextUtils.isEmpty(bean.payStatusName)) {
                    tv_packing_status.visibility = View.VISIBLE
                    tv_packing_status.setTextColor(ContextCompat.getColor(context, R.color.color_FF9F01))
                    tv_packing_status.setBackgroundResource(R.drawable.shape_r3_cw_yellow)
                    tv_packing_status.text = bean.payStatusName
                }
                // This repeats the earlier card-type step and sets the same visibility and text
                // again.
                if (!TextUtils.isEmpty(bean.cardTypeName)) {
                    tv_packing_car_type.visibility = View.VISIBLE
                    view_line.visibility = View.VISIBLE
                    tv_packing_car_type.text = "卡类型：" + bean.cardTypeName
                }
                // A new listener is attached on each bind so that it holds the current bean.
                btn_packing_payment.setOnClickListener(ParkingPaymentClickListener(tv_packing_status, tv_packing_time, tv_packing_quota, tv_packing_standard, tv_packing_number_plate, tv_packing_car_type, view_line, ll_packing_refund, tv_packing_refund_values,
                        btn_packing_payment, this, bean))
            }
        } else if (bean.orderStatus == 21) {
            tv_packing_status.visibility = View.VISIBLE
            tv_packing_status.setTextColor(ContextCompat.getColor(context, R.color.color_01CCCC))
            tv_packing_status.setBackgroundResource(R.drawable.shape_r3_cw_green)
            tv_packing_status.text = "待出场"
        } else if (bean.orderStatus == 22) {
            tv_packing_status.visibility = View.VISIBLE
            tv_packing_status.setTextColor(ContextCompat.getColor(context, R.color.color_BBC8C8))
            tv_packing_status.setBackgroundResource(R.drawable.shape_r3_cw_grey)
            tv_packing_status.text = "已出场"
        } else if (bean.parkingType == 1) {
            if (bean.firstCard == 1) {
                tv_packing_status.visibility = View.VISIBLE
                tv_packing_status.setTextColor(ContextCompat.getColor(context, R.color.color_01CCCC))
                tv_packing_status.setBackgroundResource(R.drawable.shape_r3_cw_green)
                tv_packing_status.text = "已开通"
            } else if (bean.firstCard == 0) {
                tv_packing_status.visibility = View.VISIBLE
                tv_packing_status.setTextColor(ContextCompat.getColor(context, R.color.color_BBC8C8))
                tv_packing_status.setBackgroundResource(R.drawable.shape_r3_cw_grey)
                tv_packing_status.text = "已续费"
            }
        }

    }

    /**
     * Every row tap goes to openOrderDetail whatever the status, and the data is cast to
     * RecordsBean without a check.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: Any, position: Int) {
        val bean = data as OrderListResponse.RecordsBean
        //跳转页面
        OrderMessageHandler(fragment).openOrderDetail(bean)
    }

    /**
     * View type 4 routes parking records to this provider and must differ from the charging
     * provider's 2.
     */
    override val itemViewType: Int
        get() = 4
}
