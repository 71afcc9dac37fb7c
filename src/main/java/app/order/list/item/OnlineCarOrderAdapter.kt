/*
 * Shows ride-hailing orders as rows of view type 3 and opens the WeChat mini program for them.
 * convert first hides every optional view, then fills in the texts. One if/else chain then picks
 * the status colours and labels, and refundStatus 3 is checked before any orderStatus. A separate
 * check after the chain handles unpaid orders and can override what the chain set. The evaluate
 * and pay buttons get MiniProgramLaunchListener and PayMiniProgramListener, which always build the
 * path from redirectUrl. A tap on the whole row goes to onClick, which picks the mini-program page
 * from orderStatus. The title property is shared by every row of this provider: convert writes it
 * and onClick reads it.
 */
package app.order.list.item

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.com.peltario.R

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.glcxw.base.respmodels.OrderListResponse
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import app.util.AppContext
import app.util.ToastUtils

import app.ui.support.DecimalComparator

import java.math.BigDecimal

import app.util.DialogUtils as MoneyUtils

class OnlineCarOrderAdapter : BaseItemProvider<OrderListResponse.RecordsBean>() {

    /**
     * The multi-type list sends items of type 3 to this provider.
     */
    override val itemViewType: Int
        get() = 3

    override val layoutId: Int
        get() = R.layout.online_car_hailing_order_list_item

    // Sent as the "title" parameter to the mini program; becomes 8 once a cancelled order is bound
    var title = 4

    /**
     * Holders are recycled, so every view that a branch below may show is hidden again first.
     * Otherwise an old order's buttons or refund block could remain visible.
     */
    override fun convert(helper: BaseViewHolder, item: OrderListResponse.RecordsBean) {
        val bean = item
        val tvOnlineCarTitle = helper.getView<TextView>(R.id.tv_online_car_title)
        val tvOnlineCarStatus = helper.getView<TextView>(R.id.tv_online_car_status)
        val tvOnlineCarPrice = helper.getView<TextView>(R.id.tv_online_car_price)
        val tvOnlineCarType = helper.getView<TextView>(R.id.tv_online_car_type)
        val tvOnlineCarOrigin = helper.getView<TextView>(R.id.tv_online_car_origin)
        val tvOnlineCarEnd = helper.getView<TextView>(R.id.tv_online_car_end)
        val tvOnlineCarOrderTime = helper.getView<TextView>(R.id.tv_online_car_order_time)
        val tvOnlineCarOrderEvaluate = helper.getView<Button>(R.id.btn_online_car_order_evaluate)
        val tvOnlineCarOrderPay = helper.getView<Button>(R.id.btn_online_car_order_pay)
        val tvOnlineCarRefundPrice = helper.getView<TextView>(R.id.tv_online_car_refund_values)
        val llOnlineCarRefund = helper.getView<LinearLayout>(R.id.ll_online_car_refund)
        val viewLine = helper.getView<View>(R.id.view_line)

        //默认不显示
        tvOnlineCarOrderEvaluate.visibility = View.GONE
        tvOnlineCarOrderPay.visibility = View.GONE
        tvOnlineCarPrice.visibility = View.GONE
        viewLine.visibility = View.GONE
        llOnlineCarRefund.visibility = View.GONE

        // TextUtils.isEmpty is true for null as well as "", so a missing name gives an empty title
        // rather than the text "null".
        if (!TextUtils.isEmpty(bean.businessTypeName)) {
            tvOnlineCarTitle.text = bean.businessTypeName
        } else {
            tvOnlineCarTitle.text = ""
        }

        // The "起点:" and "终点:" labels stay even when the location is empty.
        if (!TextUtils.isEmpty(bean.startLocation)) {
            tvOnlineCarOrigin.text = "起点:" + bean.startLocation
        } else {
            tvOnlineCarOrigin.text = "起点:"
        }

        if (!TextUtils.isEmpty(bean.endLocation)) {
            tvOnlineCarEnd.text = "终点:" + bean.endLocation
        } else {
            tvOnlineCarEnd.text = "终点:"
        }

        tvOnlineCarStatus.text = bean.orderStatusName
        tvOnlineCarOrderTime.text = bean.orderTime
        // The price is shown only when compare returns exactly 1. Any other result, including
        // null, hides it.
        val mPrice = DecimalComparator.compare(BigDecimal(bean.orderMoney), BigDecimal(0.00))
        if (mPrice != null && mPrice == 1) {
            tvOnlineCarPrice.visibility = View.VISIBLE
            tvOnlineCarPrice.text = "¥" + MoneyUtils.formatMoney(bean.orderMoney.toString())
        } else {
            tvOnlineCarPrice.visibility = View.GONE
        }
        // Example: "Economy" and "Booked" give "Economy-Booked". If only one is present it is
        // shown alone, and if neither is present the text is cleared.
        if (!TextUtils.isEmpty(bean.netcarTypeName)) {
            if (!TextUtils.isEmpty(bean.orderTypeName)) {
                tvOnlineCarType.text = bean.netcarTypeName + "-" + bean.orderTypeName
            } else {
                tvOnlineCarType.text = bean.netcarTypeName
            }
        } else if (!TextUtils.isEmpty(bean.orderTypeName)) {
            tvOnlineCarType.text = bean.orderTypeName
        } else {
            tvOnlineCarType.text = ""
        }
        // This branch comes first, so a refunded order shows refundStatusName whatever its
        // orderStatus is. The refund amount row and divider appear only when refundMoney compares
        // as 1 against zero.
        if (bean.refundStatus == 3) {//已退款
            tvOnlineCarStatus.setTextColor(ContextCompat.getColor(context, R.color.color_FF4401))
            tvOnlineCarStatus.setBackgroundResource(R.drawable.shape_r3_cw_red)
            tvOnlineCarStatus.text = bean.refundStatusName
            val diffPrice = DecimalComparator.compare(BigDecimal(bean.refundMoney), BigDecimal(0.00))
            if (diffPrice != null && diffPrice == 1) {
                llOnlineCarRefund.visibility = View.VISIBLE
                viewLine.visibility = View.VISIBLE
                tvOnlineCarRefundPrice.text = "¥" + MoneyUtils.formatMoney(bean.refundMoney.toString())
            }
        } else if (bean.orderStatus == 10) {
            // Statuses 10, 11 and 12 keep the orderStatusName text set above and hide the price.
            // Only their colours and backgrounds differ.
            tvOnlineCarPrice.visibility = View.GONE
            tvOnlineCarStatus.setTextColor(ContextCompat.getColor(context, R.color.color_348FFF))
            tvOnlineCarStatus.setBackgroundResource(R.drawable.shape_r3_cw_blue)

        } else if (bean.orderStatus == 11) {

            tvOnlineCarPrice.visibility = View.GONE
            tvOnlineCarStatus.setTextColor(ContextCompat.getColor(context, R.color.gray_6))
            tvOnlineCarStatus.setBackgroundResource(R.drawable.shape_r3_cw_666)
        } else if (bean.orderStatus == 12) {

            tvOnlineCarPrice.visibility = View.GONE
            tvOnlineCarStatus.setTextColor(ContextCompat.getColor(context, R.color.color_BBC8C8))
            tvOnlineCarStatus.setBackgroundResource(R.drawable.shape_r3_cw_grey)

        } else if (bean.orderStatus == 80) {//待评价

            // Status 80 is the only case that shows the evaluate button.
            tvOnlineCarOrderEvaluate.visibility = View.VISIBLE
            tvOnlineCarStatus.setTextColor(ContextCompat.getColor(context, R.color.color_BBC8C8))
            tvOnlineCarStatus.setBackgroundResource(R.drawable.shape_r3_cw_grey)

            // A new listener is built on every bind and holds this row's bean, so a recycled
            // button launches with the order it now shows.
            val listener = MiniProgramLaunchListener(
                bean, tvOnlineCarTitle, tvOnlineCarOrigin,
                tvOnlineCarEnd, tvOnlineCarStatus, tvOnlineCarOrderTime,
                tvOnlineCarPrice, tvOnlineCarType,
                llOnlineCarRefund, viewLine, tvOnlineCarRefundPrice,
                tvOnlineCarOrderEvaluate, tvOnlineCarOrderPay, this, bean
            )
            tvOnlineCarOrderEvaluate.setOnClickListener(listener)
        } else if (bean.orderStatus == 82) {//已结束

            tvOnlineCarStatus.setTextColor(ContextCompat.getColor(context, R.color.color_BBC8C8))
            tvOnlineCarStatus.setBackgroundResource(R.drawable.shape_r3_cw_grey)
            tvOnlineCarStatus.text = "已结束"
        } else if (bean.orderStatus == 81 || bean.orderStatus == 15 || bean.orderStatus == 16) {//已取消

            // Nothing in this class sets title back to 4, so once any cancelled order is bound,
            // later row taps on cancelled orders send 8.
            title = 8
            tvOnlineCarPrice.visibility = View.GONE
            tvOnlineCarStatus.setTextColor(ContextCompat.getColor(context, R.color.color_BBC8C8))
            tvOnlineCarStatus.setBackgroundResource(R.drawable.shape_r3_cw_grey)
            tvOnlineCarStatus.text = "已取消"
        } else if (bean.orderStatus == 13 || bean.orderStatus == 14 || bean.orderStatus == 83 || bean.orderStatus == 78) {//进行中

            // Statuses 13, 14, 83 and 78 share the in-progress label and the teal style.
            tvOnlineCarPrice.visibility = View.GONE
            tvOnlineCarStatus.setTextColor(ContextCompat.getColor(context, R.color.color_FF01CCCC))
            tvOnlineCarStatus.setBackgroundResource(R.drawable.shape_r3_cw_01cccc)
            tvOnlineCarStatus.text = "进行中"
        } else if (bean.orderStatus == 84) {//已完成

            tvOnlineCarStatus.setTextColor(ContextCompat.getColor(context, R.color.color_BBC8C8))
            tvOnlineCarStatus.setBackgroundResource(R.drawable.shape_r3_cw_grey)
            tvOnlineCarStatus.text = "已完成"
        }

        // This runs after the chain, so for orderStatus 12 with payStatus 1 it replaces the grey
        // style and the hidden price. The row then shows the price, the yellow style,
        // payStatusName and the pay button. It applies even when refundStatus is 3.
        if (bean.orderStatus == 12 && bean.payStatus == 1) {

            tvOnlineCarOrderPay.visibility = View.VISIBLE
            tvOnlineCarPrice.visibility = View.VISIBLE
            tvOnlineCarStatus.setTextColor(ContextCompat.getColor(context, R.color.color_FF9F01))
            tvOnlineCarStatus.setBackgroundResource(R.drawable.shape_r3_cw_yellow)
            tvOnlineCarStatus.text = bean.payStatusName

            val listener = PayMiniProgramListener(
                bean, tvOnlineCarTitle, tvOnlineCarOrigin, tvOnlineCarEnd,
                tvOnlineCarStatus, tvOnlineCarOrderTime, tvOnlineCarPrice,
                tvOnlineCarType, llOnlineCarRefund, viewLine, tvOnlineCarRefundPrice,
                tvOnlineCarOrderEvaluate, tvOnlineCarOrderPay, this, bean
            )
            tvOnlineCarOrderPay.setOnClickListener(listener)
        }

    }

    /**
     * A tap on the whole row. It repeats the WeChat install check made by the button listeners,
     * but the path depends on status.
     */
    override fun onClick(helper: BaseViewHolder, view: View, item: OrderListResponse.RecordsBean, position: Int) {
        val bean = item
        val access_token = AppContext.getPrefsManager().getString("accessToken", "")

        val iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        if (iwxapi == null) {
            throw NullPointerException()
        }
        //检查是否安装微信平台
        val isWXAppInstall: Boolean? = iwxapi.isWXAppInstalled
        // A null answer counts as installed; only an explicit false stops with a toast.
        if (isWXAppInstall != null && !isWXAppInstall) {

            ToastUtils.showToast("您的设备未安装微信客户端")
            return
        } else {
            val req = WXLaunchMiniProgram.Req()
            req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
            // The status only chooses the page when redirectUrl is present. Otherwise the index
            // page opens with just the token.
            if (!TextUtils.isEmpty(bean.redirectUrl)) {

                when (bean.orderStatus) {
                    10 -> {
                        // Status 10 always opens the fixed waiting page and does not use
                        // redirectUrl.
                        req.path = "pages/Driving/wait/wait?orderId=" + bean.externalOrderNo + "&token=" + access_token
                    }
                    15, 16, 81 -> {
                        // Example: redirectUrl "p", externalOrderNo "X1", token "t" and title 8
                        // give "p?orderId=X1&token=t&title=8".
                        req.path =
                            bean.redirectUrl + "?orderId=" + bean.externalOrderNo + "&token=" + access_token + "&title=" + title
                    }
                    82 -> {

                        // For a finished order, refundStatus 3 opens the price details page and
                        // anything else opens the order details page.
                        if (bean.refundStatus == 3) {
                            req.path = "pages/priceDetails/priceDetails?orderId=" + bean.externalOrderNo + "&token=" + access_token
                        } else {
                            req.path = "pages/orderDetails/orderDetails?orderId=" + bean.externalOrderNo + "&token=" + access_token
                        }
                    }
                    else -> {
                        // Every other status, including 80 and 12, opens redirectUrl with the
                        // order number and token.
                        req.path =
                            bean.redirectUrl + "?orderId=" + bean.externalOrderNo + "&token=" + access_token
                    }
                }
            } else {
                req.path = "pages/index/index?token=$access_token"
            }

            //可选打开 开发版，体验版和正式版
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            // The request is sent only after the path and type have been set.
            iwxapi.sendReq(req)
        }
    }
}
