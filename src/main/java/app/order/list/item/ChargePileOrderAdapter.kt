/*
 * Renders one charging-pile order row in a multi-type list and sends taps to the screen that fits
 * the order's state. convert first hides every optional view, then shows only what the bean's
 * fields justify, so a recycled row never keeps views from an earlier record. One if/else-if chain
 * picks a single status badge, checked in a fixed order: repair, then refund, then orderStatus,
 * then payStatus. The first match wins. The pay and charging buttons get listeners that build a
 * Bundle and open a screen through this adapter's fragment field, and onClick on the row uses a
 * parallel chain with the same priority to choose a details, charging or retry screen.
 */
package app.order.list.item

import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import app.ui.support.CollectionUtils
import app.ui.support.DecimalComparator
import app.util.DialogUtils
import cn.com.peltario.R
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.glcxw.base.respmodels.OrderListResponse
import com.telrolio.glcxw.ui.charging_pile.ChargeFailRetryFragment
import com.telrolio.glcxw.ui.charging_pile.ChargingPileChargingFragment
import com.telrolio.glcxw.ui.charging_pile.ChargingPileOrderDetailsFragment
import me.yokeyword.fragmentation.SupportFragment
import java.math.BigDecimal

/**
 * The fragment passed in is the navigation host: every screen opened from this row is started from
 * it, including those opened by the two button listeners through owner.fragment.
 */
class ChargePileOrderAdapter(var fragment: SupportFragment) : BaseItemProvider<Any>() {
    /**
     * View type 2 is the key the multi-type adapter uses to route charging-pile records to this
     * provider, so it must differ from the parking provider's 4.
     */
    override val itemViewType: Int
        get() = 2

    override val layoutId: Int
        get() = R.layout.cp_order_list_item

    /**
     * item is cast without a check, so only RecordsBean instances may reach this provider; any
     * other type throws ClassCastException.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        val bean = item as OrderListResponse.RecordsBean
        // Every optional view is reset to gone before visibility is decided, because holders are
        // reused and a view shown for a previous record would otherwise stay visible.
        helper.setGone(R.id.tv_charging_pile_charging, true)
        helper.setGone(R.id.tv_charging_pile_market, true)
        helper.setGone(R.id.btn_cat, true)
        helper.setGone(R.id.tv_quota, true)
        helper.setGone(R.id.layout_refund, true)
        helper.setGone(R.id.tv_charging_pile_standard, true)
        helper.setGone(R.id.tv_refund_money, true)
        helper.setGone(R.id.tv_refund_time, true)
        helper.setGone(R.id.tv_charging_pile_amount, true)
        helper.setGone(R.id.btn_payment, true)
        // An empty time is written out as blank text rather than skipped, so a recycled row never
        // shows the previous record's time.
        if (!TextUtils.isEmpty(bean.orderTime)) {
            helper.setText(R.id.tv_charging_pile_time, bean.orderTime)
        } else {
            helper.setText(R.id.tv_charging_pile_time, "")
        }
        // The label reads businessTypeName, a colon, then the station name; it stays hidden when
        // the station name is empty, even if a type name is set.
        if (!TextUtils.isEmpty(bean.pileChargingStationName)) {
            helper.setGone(R.id.tv_charging_pile_standard, false)
            helper.setText(R.id.tv_charging_pile_standard, bean.businessTypeName + ":" + bean.pileChargingStationName)
        }
        // formatElapsedTime reads the value as seconds, so 3725 is shown as 1:02:05; zero or a
        // negative value leaves the duration hidden.
        if (bean.duration > 0L) {
            helper.setGone(R.id.tv_charging_pile_market, false)
            helper.setText(R.id.tv_charging_pile_market, "充电时长:" + DateUtils.formatElapsedTime(bean.duration))
        }
        // The amount is shown only when the comparison returns exactly 1; a null result or any
        // other value leaves it hidden.
        val orderCompare = DecimalComparator.compare(BigDecimal(bean.orderMoney), BigDecimal(0.0))
        if (orderCompare != null && orderCompare == 1) {
            helper.setGone(R.id.tv_quota, false)
            helper.setText(R.id.tv_quota, "¥" + DialogUtils.DialogHelper.formatMoney(bean.orderMoney.toString()))
        }
        // Exactly one branch runs, so a record with repairStatus 1 shows the repair badge and pay
        // button whatever its refund or order status; this order must match the one in onClick.
        if (bean.repairStatus == 1) {
            helper.setGone(R.id.tv_charging_pile_charging, false)
            helper.setGone(R.id.btn_payment, false)
            helper.setTextColor(R.id.tv_charging_pile_charging, ContextCompat.getColor(context, R.color.color_FF9F01))
            helper.setBackgroundResource(R.id.tv_charging_pile_charging, R.drawable.shape_r3_cw_yellow)
            helper.setText(R.id.tv_charging_pile_charging, bean.repairStatusName)
            // The outstanding amount follows the same rule as the order total: only a comparison
            // result of 1 makes it visible.
            val amountCompare = DecimalComparator.compare(BigDecimal(bean.supplementedAmount), BigDecimal(0.0))
            if (amountCompare != null && amountCompare == 1) {
                helper.setGone(R.id.tv_charging_pile_amount, false)
                helper.setText(R.id.tv_charging_pile_amount, "待补缴金额:" + CollectionUtils.formatAmount(bean.supplementedAmount))
            }
            val btnPayment = helper.getView<Button>(R.id.btn_payment)
            // A new listener is attached on every bind so that it carries the current bean and not
            // one from an earlier use of this holder.
            btnPayment.setOnClickListener(ChargePileOrderPayClickListener(bean, helper, this, bean))
        } else if (bean.refundStatus == 3) {
            helper.setGone(R.id.layout_refund, false)
            helper.setGone(R.id.tv_refund_money, false)
            helper.setGone(R.id.tv_refund_time, false)
            // Refunded rows hide the duration even when the duration check above has shown it.
            helper.setGone(R.id.tv_charging_pile_market, true)
            helper.setGone(R.id.tv_charging_pile_charging, false)
            helper.setTextColor(R.id.tv_charging_pile_charging, ContextCompat.getColor(context, R.color.color_FF4401))
            helper.setBackgroundResource(R.id.tv_charging_pile_charging, R.drawable.shape_r3_cw_red)
            helper.setText(R.id.tv_charging_pile_charging, bean.refundStatusName)
            helper.setText(R.id.tv_refund_money, bean.refundStatusName + "¥" + DialogUtils.DialogHelper.formatMoney(bean.refundMoney.toString()))
            // A null refund time still shows the label, with no value after it.
            if (bean.refundTime != null) {
                helper.setText(R.id.tv_refund_time, "退款时间:" + bean.refundTime)
            } else {
                helper.setText(R.id.tv_refund_time, "退款时间:")
            }
        } else if (bean.orderStatus == 2) {
            helper.setGone(R.id.btn_cat, false)
            helper.setGone(R.id.tv_charging_pile_charging, false)
            // In-progress charging rows hide the order amount, overriding the amount check above.
            helper.setGone(R.id.tv_quota, true)
            helper.setTextColor(R.id.tv_charging_pile_charging, ContextCompat.getColor(context, R.color.color_01CCCC))
            helper.setBackgroundResource(R.id.tv_charging_pile_charging, R.drawable.shape_r3_cw_green)
            helper.setText(R.id.tv_charging_pile_charging, bean.orderStatusName)
            val btnCat = helper.getView<Button>(R.id.btn_cat)
            // This button opens the same charging screen, with the same arguments, as a tap on the
            // row in this state.
            btnCat.setOnClickListener(ChargingPileChargingClickListener(bean, helper, this, bean))
        } else if (bean.orderStatus == 81) {
            helper.setGone(R.id.tv_charging_pile_charging, false)
            helper.setGone(R.id.tv_quota, true)
            helper.setTextColor(R.id.tv_charging_pile_charging, ContextCompat.getColor(context, R.color.color_FF9F01))
            helper.setBackgroundResource(R.id.tv_charging_pile_charging, R.drawable.shape_r3_cw_yellow)
            // This status shows a fixed cancellation label instead of orderStatusName.
            helper.setText(R.id.tv_charging_pile_charging, "订单取消")

        } else if (bean.orderStatus == 4 || bean.orderStatus == 80 || bean.orderStatus == 83 || bean.orderStatus == 99 || bean.orderStatus == 78) {
            helper.setGone(R.id.tv_charging_pile_charging, false)
            helper.setGone(R.id.tv_quota, true)
            helper.setTextColor(R.id.tv_charging_pile_charging, ContextCompat.getColor(context, R.color.color_FF9F01))
            helper.setBackgroundResource(R.id.tv_charging_pile_charging, R.drawable.shape_r3_cw_yellow)
            helper.setText(R.id.tv_charging_pile_charging, bean.orderStatusName)

        } else if (bean.orderStatus == 82) {
            helper.setGone(R.id.tv_charging_pile_charging, false)
            helper.setTextColor(R.id.tv_charging_pile_charging, ContextCompat.getColor(context, R.color.color_BBC8C8))
            helper.setBackgroundResource(R.id.tv_charging_pile_charging, R.drawable.shape_r3_cw_grey)
            helper.setText(R.id.tv_charging_pile_charging, bean.orderStatusName)
        } else if (bean.payStatus == 1 || bean.payStatus == 2 || bean.payStatus == 99) {
            helper.setGone(R.id.tv_charging_pile_charging, false)
            helper.setGone(R.id.tv_quota, true)
            helper.setTextColor(R.id.tv_charging_pile_charging, ContextCompat.getColor(context, R.color.color_FF9F01))
            helper.setBackgroundResource(R.id.tv_charging_pile_charging, R.drawable.shape_r3_cw_yellow)
            helper.setText(R.id.tv_charging_pile_charging, bean.payStatusName)

        }
    }


    /**
     * Row taps use the same priority as convert: repair, refund, then orderStatus 2, 4 and 82. A
     * tap in any other state does nothing.
     */
    override fun onClick(helper: BaseViewHolder, view: View, model: Any, position: Int) {
        val bean = model as OrderListResponse.RecordsBean
        //进入订单详情
        if (bean.repairStatus == 1) {//待支付
            // The pending-payment details screen receives the repair number, with
            // supplementedAmount as order_amount and is_refund set to true.
            val bundle = Bundle()
            bundle.putString("orderId", bean.orderNo)
            bundle.putString("orderRepairNo", bean.orderRepairNo)
            bundle.putDouble("order_amount", bean.supplementedAmount)
            bundle.putInt("businessType", bean.businessType)
            bundle.putBoolean("is_refund", true)
            bundle.putString("order_title", "待支付")
            val chargingPileOrderDetailsFragment = ChargingPileOrderDetailsFragment()
            chargingPileOrderDetailsFragment.setArguments(bundle)
            fragment.start(chargingPileOrderDetailsFragment)

        } else if (bean.refundStatus == 3) {//已退款
            // Refunded details pass only the order number, business type, refund flag and title,
            // with no repair number or amount.
            val bundle = Bundle()
            bundle.putString("orderId", bean.orderNo)

            bundle.putInt("businessType", bean.businessType)
            bundle.putBoolean("is_refund", true)
            bundle.putString("order_title", "已退款")
            val chargingPileOrderDetailsFragment = ChargingPileOrderDetailsFragment()
            chargingPileOrderDetailsFragment.setArguments(bundle)
            fragment.start(chargingPileOrderDetailsFragment)

        } else if (bean.orderStatus == 2) {//进入充电中界面
            val bundle = Bundle()
            bundle.putString("orderId", bean.orderNo)
            bundle.putString("charge_gun_num", bean.pileChargeGunId)
            bundle.putString("charge_gun_name", bean.pileChargeGun)
            bundle.putString("operator_id", bean.merchantId)
            bundle.putString("charge_station_name", bean.pileChargingStationName)
            bundle.putDouble("charge_money", bean.prepaidMoney)
            // The charging screen is opened through its static start helper with the host
            // fragment, instead of a direct fragment.start call.
            ChargingPileChargingFragment.start(fragment, bundle)

        } else if (bean.orderStatus == 4) {//进入启动失败重试界面
            val bundle = Bundle()
            bundle.putString("orderId", bean.orderNo)
            // The retry screen needs only the order number.
            ChargeFailRetryFragment.launch(fragment, bundle)
        } else if (bean.orderStatus == 82) {
            val bundle = Bundle()
            bundle.putString("orderId", bean.orderNo)
            bundle.putInt("businessType", bean.businessType)
            // is_refund set to false marks a finished order, whereas the repair and refund paths
            // pass true to the same details screen.
            bundle.putBoolean("is_refund", false)
            bundle.putString("order_title", "已结束")
            val chargingPileOrderDetailsFragment = ChargingPileOrderDetailsFragment()
            chargingPileOrderDetailsFragment.setArguments(bundle)
            fragment.start(chargingPileOrderDetailsFragment)

        }
    }
}
