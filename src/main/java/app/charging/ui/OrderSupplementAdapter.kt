/*
 * Binds each order record to a list row showing the station name, the charging duration, the order
 * time, the paid and consumed amounts, and the supplemented amount. BaseQuickAdapter calls convert
 * once for each row it binds. Only layoutResId and data are passed on to the base class.
 */
package app.charging.ui

import android.text.format.DateUtils
import android.widget.TextView
import app.ui.support.CollectionUtils
import cn.com.peltario.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.glcxw.base.respmodels.OrderListResponse

class OrderSupplementAdapter(

    list: MutableList<*>,
    layoutResId: Int,
    data: MutableList<OrderListResponse.RecordsBean>?
) :
    com.chad.library.adapter.base.BaseQuickAdapter<OrderListResponse.RecordsBean, BaseViewHolder>(layoutResId, data) {

    /**
     * All five views are looked up first and then filled from the bean. Each amount goes through
     * String.valueOf and CollectionUtils.formatAmount before the ¥ sign is prefixed.
     */
    override fun convert(helper: BaseViewHolder, bean: OrderListResponse.RecordsBean) {
        val station: TextView = helper.getView(R.id.tv_supplement_pay_station)
        val duration: TextView = helper.getView(R.id.tv_charge_pile_duration)
        val time: TextView = helper.getView(R.id.tv_charge_pile_time)
        val money: TextView = helper.getView(R.id.tv_charge_pile_order_des)
        val payMoney: TextView = helper.getView(R.id.tv_charge_pile_pay_money)
        if (bean != null) {
            station.text = bean.pileChargingStationName
            // formatElapsedTime reads its argument as seconds, so a duration of 3725 shows as
            // 1:02:05 and 125 shows as 02:05.
            duration.text = "充电时长：" + DateUtils.formatElapsedTime(bean.duration.toLong())
            time.text = bean.orderTime
            // One line carries both figures: the paid amount first, then the consumed amount, each
            // formatted separately.
            money.text = "支付¥${CollectionUtils.formatAmount(java.lang.String.valueOf(bean.payMoney))} 消费¥${CollectionUtils.formatAmount(java.lang.String.valueOf(bean.orderMoney))}"
            payMoney.text = "¥${CollectionUtils.formatAmount(java.lang.String.valueOf(bean.supplementedAmount))}"
        }
    }
}
