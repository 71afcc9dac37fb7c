/*
 * Handles the action buttons on a custom-bus order row. Action 0 opens the payment screen with the
 * order id, the amount and a fixed payType. Actions 1 and 2 both open the order confirmation
 * screen with only the order id. Every screen is started from the parent of the host's fragment,
 * so navigation runs one level above the list's fragment.
 */
package com.telrolio.glcxw.ui.customized

import android.os.Bundle
import android.view.View
import com.telrolio.glcxw.base.respmodels.OrderListBean
import com.telrolio.glcxw.ui.customized.OrderConfirmFragment
import com.telrolio.glcxw.ui.customized.OrderPayFragment
import lib.shared.app.adapter.OrderActionHost
import me.yokeyword.fragmentation.SupportFragment

/**
 * 定制巴士订单操作按钮的点击监听
 */
class OrderActionClickListener(
    @JvmField val action: Int,
    @JvmField val host: Any?,
    @JvmField val order: Any?
) : View.OnClickListener {

    /**
     * Every action reads order_id, so order must be a non-null OrderListBean.OrderBean. host must
     * be a OrderActionHost whose fragment has a SupportFragment parent.
     */
    override fun onClick(v: View?) {
        // Actions 1 and 2 build identical arguments and so behave the same, and any other value
        // throws NullPointerException.
        when (action) {
            0 // 去支付
            -> {
                val orderArgs = Bundle()
                orderArgs.putString("payType", "glcx_custombuspay")
                orderArgs.putString("orderId", (order as OrderListBean.OrderBean?)!!.order_id)
                // The amount is stored as the text of order_price.toString(), so the pay screen
                // reads it as a string and not as a number.
                orderArgs.putString(
                    "orderAmount",
                    order!!.order_price.toString()
                )
                OrderPayFragment.start(
                    (host as OrderActionHost)
                        .fragment
                        .parentFragment as SupportFragment,
                    orderArgs
                )
            }

            1 -> {
                val orderArgs1 = Bundle()
                orderArgs1.putString("orderId", (order as OrderListBean.OrderBean?)!!.order_id)
                OrderConfirmFragment.start(
                    (host as OrderActionHost)
                        .fragment
                        .parentFragment as SupportFragment,
                    orderArgs1
                )
            }

            2 -> {
                val orderArgs2 = Bundle()
                orderArgs2.putString("orderId", (order as OrderListBean.OrderBean?)!!.order_id)
                OrderConfirmFragment.start(
                    (host as OrderActionHost)
                        .fragment
                        .parentFragment as SupportFragment,
                    orderArgs2
                )
            }

            else -> throw  NullPointerException()
        }
    }
}
