/*
 * Binds the payment-method rows. The row's adapter position alone decides which method is shown,
 * and a row gets the checked icon when its position equals fragment.payType. PayTypeClickListener
 * changes payType and reloads this adapter, so the check mark follows the tapped row.
 */
package app.charging.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.com.peltario.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.glcxw.base.respmodels.PayTypeBean
import com.telrolio.glcxw.ui.charging_pile.ChargePileOrderPayFragment

class PayTypeAdapter(
    val fragment: ChargePileOrderPayFragment,
    list: MutableList<*>,
    layoutResId: Int,
    data: MutableList<PayTypeBean.TypeArrayBean>?
) : com.chad.library.adapter.base.BaseQuickAdapter<PayTypeBean.TypeArrayBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, bean: PayTypeBean.TypeArrayBean) {
        val ivPaymentType = helper.getView<View>(R.id.iv_payment_type) as ImageView
        val tvPaymentType = helper.getView<View>(R.id.tv_payment_type) as TextView
        val tvPaymentTypeMoney = helper.getView<View>(R.id.tv_payment_type_money) as TextView
        val ivPaymentTypeCheck = helper.getView<View>(R.id.iv_payment_type_check) as ImageView

        // The bean is not read. A three-item list always renders balance, Alipay and WeChat in
        // that order, and every position above 1 shows WeChat.
        when (helper.adapterPosition) {
            0 -> {
                ivPaymentType.setImageResource(R.mipmap.cp_image_payyue)
                tvPaymentType.setText("余额支付")
                // Only the balance row shows an amount: ownerAmount followed by 元, exactly as the
                // fragment holds it.
                tvPaymentTypeMoney.setText(fragment.ownerAmount + "元")
            }
            1 -> {
                ivPaymentType.setImageResource(R.mipmap.cp_image_payzfb)
                tvPaymentType.setText("支付宝")
            }
            else -> {
                ivPaymentType.setImageResource(R.mipmap.cp_image_paywx)
                tvPaymentType.setText("微信")
            }
        }
        // Exactly one row is checked when payType is a valid position. A payType outside 0 to
        // itemCount-1 leaves every row unchecked.
        if (fragment.payType == helper.adapterPosition) {
            ivPaymentTypeCheck.setImageResource(R.mipmap.icon_choose_checked)
        } else {
            ivPaymentTypeCheck.setImageResource(R.mipmap.icon_choose_nor)
        }
    }
}
