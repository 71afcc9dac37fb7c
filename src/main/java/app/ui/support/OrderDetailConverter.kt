/*
 * Turns order responses into ordered lists of OrderDetailsBean rows for display, one bean per row
 * with orderKey and orderValues set. Each builder runs on its own: it creates a new list and a new
 * DecimalFormat, fills rows in a fixed order, and returns the list, so the list index sets where
 * each row is shown. The four builders that take OrderDetailsResponse read only the first element
 * of response.data and return an empty list when data is null or empty. Money fields go through
 * the local formatter, and duration fields go through formatDuration.
 */
package app.ui.support

import android.text.TextUtils
import com.telrolio.glcxw.base.respmodels.OrderDetailsBean
import com.telrolio.glcxw.base.respmodels.OrderDetailsResponse
import com.telrolio.glcxw.base.respmodels.OrderListResponse
import java.text.DecimalFormat

/**
 * 将各类订单详情响应模型转换为统一的 ArrayList<OrderDetailsBean> 展示列表。
 */
class OrderDetailConverter {
    /**
     * Holds only stateless functions, so callers use OrderDetailConverter.buildX directly without
     * creating an instance, and calls do not affect each other.
     */
    companion object {

        /** 转换订单列表记录详情 */
        fun buildRecordDetails(bean: OrderListResponse.RecordsBean): ArrayList<OrderDetailsBean> {
            // A new list is made on every call, so the caller owns the result and may change it
            // without touching other calls.
            val details = ArrayList<OrderDetailsBean>()
            // The formatter is made inside the call rather than shared, because
            // java.text.DecimalFormat is not synchronized and one shared instance used from
            // several threads could mix up results.
            val decimalFormat = DecimalFormat("")

            // 停车场名称
            var bd = OrderDetailsBean()
            // Every row gets a new bean before it is added; if bd were reused without being
            // reassigned, the list would hold the same object twice and the last assignment would
            // overwrite both rows.
            bd.orderKey = ""
            bd.orderValues = bean.carParkName
            details.add(bd)

            // 车牌
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = bean.carNumber
            details.add(bd)

            // 卡类型
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = bean.cardTypeName
            details.add(bd)

            // 起止时间
            bd = OrderDetailsBean()
            bd.orderKey = ""
            // The row is added even when one or both times are null, so the number of rows before
            // the refund block stays at four whatever the times hold.
            if (bean.startTime != null && bean.endTime != null) {
                bd.orderValues = "${bean.startTime}${bean.endTime}"
            } else {
                bd.orderValues = ""
            }
            details.add(bd)
            // A new bean is created here, but its value is only set after the comment below, so
            // the key and the value of one row are split across that comment.
            bd = OrderDetailsBean()
            bd.orderKey = ""

            // 支付方式
            bd.orderValues = bean.payMethodName
            details.add(bd)

            // 订单金额
            bd = OrderDetailsBean()
            bd.orderKey = ""
            // The amount goes through the formatter, and the StringBuilder makes a new String, so
            // orderValues never holds a reference to a shared builder.
            bd.orderValues = StringBuilder("").append(decimalFormat.format(bean.orderMoney)).toString()
            details.add(bd)
            bd = OrderDetailsBean()
            bd.orderKey = ""

            // 下单时间
            bd.orderValues = bean.orderTime
            details.add(bd)

            // 退款信息（仅当 refundStatus == 3 时显示）
            if (bean.refundStatus == 3) {
                bd = OrderDetailsBean()
                bd.orderKey = ""
                bd.orderValues = StringBuilder("").append(decimalFormat.format(bean.refundMoney)).toString()
                details.add(bd)
                bd = OrderDetailsBean()
                bd.orderKey = ""

                // TextUtils.isEmpty is true for both null and a zero-length remark, so either case
                // falls through to the same fixed value instead of storing null.
                if (!TextUtils.isEmpty(bean.remark)) {
                    bd.orderValues = bean.remark
                } else {
                    bd.orderValues = ""
                }
                details.add(bd)
                bd = OrderDetailsBean()
                bd.orderKey = ""

                bd.orderValues = bean.refundTime
                details.add(bd)
            }

            // 订单编号（firstCard==0 用 orderNo，否则用 orderId）
            bd = OrderDetailsBean()
            bd.orderKey = ""
            // Exactly 0 picks orderNo; any other firstCard value, including negative ones, picks
            // orderId.
            if (bean.firstCard == 0) {
                bd.orderValues = bean.orderNo
            } else {
                bd.orderValues = bean.orderId
            }
            details.add(bd)

            return details
        }

        /** 转换含补缴金额的订单详情（flag == 1 时显示订单金额） */
        fun buildSupplementDetails(response: OrderDetailsResponse, flag: Int): ArrayList<OrderDetailsBean> {
            // The list is created before the guard, so the early return gives back an empty list
            // rather than null, and callers can always iterate the result.
            val details = ArrayList<OrderDetailsBean>()
            val decimalFormat = DecimalFormat("")

            val dataList = response.data
            // The null or empty check must come before dataList[0], which would otherwise throw
            // IndexOutOfBoundsException on an empty list.
            if (dataList == null || dataList.isEmpty()) return details

            // Only the first element is read; any further entries in response.data are ignored by
            // this builder.
            val data = dataList[0]

            // 站名
            var bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.pileChargingStationName
            details.add(bd)

            // 充电时长
            bd = OrderDetailsBean()
            bd.orderKey = ""
            // The raw seconds are split into hours, minutes and seconds by formatDuration before
            // they are stored; for example, 3725 becomes the parts 1, 2 and 5.
            bd.orderValues = StringBuilder("").append(formatDuration(response.duration)).toString()
            details.add(bd)
            bd = OrderDetailsBean()
            bd.orderKey = ""

            // 支付方式
            bd.orderValues = response.payMethodName
            details.add(bd)

            // 支付金额
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = StringBuilder("").append(decimalFormat.format(response.payMoney)).toString()
            details.add(bd)
            bd = OrderDetailsBean()
            bd.orderKey = ""

            // 消费金额
            bd.orderValues = StringBuilder("").append(decimalFormat.format(response.pileConsumptionMoney)).toString()
            details.add(bd)
            bd = OrderDetailsBean()
            bd.orderKey = ""

            // 返还金额
            bd.orderValues = StringBuilder("").append(decimalFormat.format(response.returnMoney)).toString()
            details.add(bd)
            bd = OrderDetailsBean()
            bd.orderKey = ""

            // 订单金额或补缴金额
            if (flag == 1) {
                bd.orderValues = StringBuilder("").append(decimalFormat.format(response.orderMoney)).toString()
            } else {
                bd.orderValues = StringBuilder("").append(decimalFormat.format(response.supplementedAmount)).toString()
            }
            details.add(bd)
            bd = OrderDetailsBean()
            bd.orderKey = ""

            // 充电终端类型
            bd.orderValues = data.pileTerminalType
            details.add(bd)

            // 充电接口
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.pileChargingInterface
            details.add(bd)

            // 充电枪编号
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.pileChargeGunId
            details.add(bd)

            // 充电桩名称
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.pileChargingPileName
            details.add(bd)

            // 充电枪
            bd = OrderDetailsBean()
            bd.orderKey = ""
            // StringBuilder.append accepts any value; a null pileChargeGun would appear as the
            // text null, not as a missing row.
            bd.orderValues = StringBuilder("")
                .append(data.pileChargeGun).append("").toString()
            details.add(bd)
            bd = OrderDetailsBean()
            bd.orderKey = ""

            // 已用电量
            bd.orderValues = StringBuilder("").append(data.pileUseElectricity).append("").toString()
            details.add(bd)
            bd = OrderDetailsBean()
            bd.orderKey = ""

            // 开始时间
            bd.orderValues = data.startTime
            details.add(bd)

            // 结束时间
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.endTime
            details.add(bd)

            // 结束原因
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.endReasonName
            details.add(bd)

            // 订单编号
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = response.orderNo
            details.add(bd)

            return details
        }

        /** 转换充电订单详情 */
        fun buildChargeDetails(response: OrderDetailsResponse): ArrayList<OrderDetailsBean> {
            // This builder has the same shape as buildSupplementDetails, but it always shows
            // refund money. It adds a placeholder row and a refund-time row, which gives 19 rows
            // in total.
            val details = ArrayList<OrderDetailsBean>()
            val decimalFormat = DecimalFormat("")

            val dataList = response.data
            if (dataList == null || dataList.isEmpty()) return details

            // Like the other response builders, it uses only the first data element for the pile
            // fields, while the money and order fields come from the response itself.
            val data = dataList[0]

            // 站点名称
            var bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.pileChargingStationName
            details.add(bd)

            // 充电时长
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = StringBuilder("").append(formatDuration(response.duration)).toString()
            details.add(bd)
            bd = OrderDetailsBean()
            bd.orderKey = ""

            // 支付方式
            bd.orderValues = response.payMethodName
            details.add(bd)

            // 支付金额
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = StringBuilder("").append(decimalFormat.format(response.payMoney)).toString()
            details.add(bd)
            bd = OrderDetailsBean()
            bd.orderKey = ""

            // 消费金额
            bd.orderValues = StringBuilder("").append(decimalFormat.format(response.pileConsumptionMoney)).toString()
            details.add(bd)
            bd = OrderDetailsBean()
            bd.orderKey = ""

            // 返还金额
            bd.orderValues = StringBuilder("").append(decimalFormat.format(response.returnMoney)).toString()
            details.add(bd)
            bd = OrderDetailsBean()
            bd.orderKey = ""

            // 退款金额
            bd.orderValues = StringBuilder("").append(decimalFormat.format(response.refundMoney)).toString()
            details.add(bd)

            // 空值项
            bd = OrderDetailsBean()
            bd.orderKey = ""
            // This bean's value is set to a fixed literal rather than taken from the response, so
            // it fills index 7 and moves every later row down by one.
            bd.orderValues = ""
            details.add(bd)

            // 充电终端类型
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.pileTerminalType
            details.add(bd)

            // 充电接口
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.pileChargingInterface
            details.add(bd)

            // 充电枪编号
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.pileChargeGunId
            details.add(bd)

            // 充电桩名称
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.pileChargingPileName
            details.add(bd)

            // 充电枪
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = StringBuilder("")
                .append(data.pileChargeGun).append("").toString()
            details.add(bd)
            bd = OrderDetailsBean()
            bd.orderKey = ""

            // 已用电量
            bd.orderValues = StringBuilder("").append(data.pileUseElectricity).append("").toString()
            details.add(bd)
            bd = OrderDetailsBean()
            bd.orderKey = ""

            // 退款时间
            bd.orderValues = response.refundTime
            details.add(bd)

            // 开始时间
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.startTime
            details.add(bd)

            // 结束时间
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.endTime
            details.add(bd)

            // 结束原因
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.endReasonName
            details.add(bd)

            // 订单编号
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = response.orderNo
            details.add(bd)

            return details
        }

        /** 转换维修订单详情 */
        fun buildRepairDetails(response: OrderDetailsResponse): ArrayList<OrderDetailsBean> {
            // This list's length changes with the data: 16 rows at minimum, 17 or 18 when one or
            // both repair fields are present. Callers should not use fixed indexes for the rows
            // after return money.
            val details = ArrayList<OrderDetailsBean>()
            val decimalFormat = DecimalFormat("")

            val dataList = response.data
            if (dataList == null || dataList.isEmpty()) return details

            val data = dataList[0]

            // 站点名称
            var bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.pileChargingStationName
            details.add(bd)

            // 充电时长
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = StringBuilder("").append(formatDuration(response.duration)).toString()
            details.add(bd)
            bd = OrderDetailsBean()
            bd.orderKey = ""

            // 支付方式
            bd.orderValues = response.payMethodName
            details.add(bd)

            // 支付金额
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = StringBuilder("").append(decimalFormat.format(response.payMoney)).toString()
            details.add(bd)
            bd = OrderDetailsBean()
            bd.orderKey = ""

            // 消费金额
            bd.orderValues = StringBuilder("").append(decimalFormat.format(response.pileConsumptionMoney)).toString()
            details.add(bd)
            bd = OrderDetailsBean()
            bd.orderKey = ""

            // 返还金额
            bd.orderValues = StringBuilder("").append(decimalFormat.format(response.returnMoney)).toString()
            // bd is not reassigned after this add, but each conditional block below and the row
            // after them each make a new bean, so no row is shared.
            details.add(bd)

            // 维修日期
            if (!TextUtils.isEmpty(response.repairDate)) {
                bd = OrderDetailsBean()
                bd.orderKey = ""
                bd.orderValues = response.repairDate
                details.add(bd)
            }

            // 维修方式
            if (!TextUtils.isEmpty(response.repairMethodName)) {
                bd = OrderDetailsBean()
                bd.orderKey = ""
                bd.orderValues = response.repairMethodName
                details.add(bd)
            }

            // 充电终端类型
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.pileTerminalType
            details.add(bd)

            // 充电接口
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.pileChargingInterface
            details.add(bd)

            // 充电枪编号
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.pileChargeGunId
            details.add(bd)

            // 充电桩名称
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.pileChargingPileName
            details.add(bd)

            // 充电枪
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = StringBuilder("")
                .append(data.pileChargeGun).append("").toString()
            details.add(bd)
            bd = OrderDetailsBean()
            bd.orderKey = ""

            // 已用电量
            bd.orderValues = StringBuilder("").append(data.pileUseElectricity).append("").toString()
            details.add(bd)
            bd = OrderDetailsBean()
            bd.orderKey = ""

            // 开始时间
            bd.orderValues = data.startTime
            details.add(bd)

            // 结束时间
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.endTime
            details.add(bd)

            // 结束原因
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.endReasonName
            details.add(bd)

            // 订单编号
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = response.orderNo
            details.add(bd)

            return details
        }

        /** 转换不含充电时长的订单详情 */
        fun buildPayDetails(response: OrderDetailsResponse): ArrayList<OrderDetailsBean> {
            // Unlike the other response builders, this one has no duration, consumption,
            // return-money, used-electricity, start, end or end-reason rows, which leaves exactly
            // 12 rows.
            val details = ArrayList<OrderDetailsBean>()
            val decimalFormat = DecimalFormat("")

            val dataList = response.data
            if (dataList == null || dataList.isEmpty()) return details

            val data = dataList[0]

            //站点名称
            var bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.pileChargingStationName
            details.add(bd)

            //支付方式
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = response.payMethodName
            details.add(bd)


            //支付金额
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = StringBuilder("").append(decimalFormat.format(response.payMoney)).toString()
            details.add(bd)
            bd = OrderDetailsBean()
            bd.orderKey = ""

            //退款金额
            bd.orderValues = StringBuilder("").append(decimalFormat.format(response.refundMoney)).toString()
            details.add(bd)

            bd = OrderDetailsBean()
            bd.orderKey = ""
            // A row whose value is set to a fixed literal, placed at index 4 as in
            // buildChargeDetails, between the refund amount and the terminal type.
            bd.orderValues = ""
            details.add(bd)

            //充电终端类型
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.pileTerminalType
            details.add(bd)

            //充电接口
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.pileChargingInterface
            details.add(bd)

            //充电枪编号
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.pileChargeGunId
            details.add(bd)

            //充电桩名称
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = data.pileChargingPileName
            details.add(bd)

            //充电枪
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = StringBuilder("").append(data.pileChargeGun).append("").toString()
            details.add(bd)
            bd = OrderDetailsBean()
            bd.orderKey = ""

            //退款时间
            bd.orderValues = response.refundTime
            details.add(bd)

            //订单编号
            bd = OrderDetailsBean()
            bd.orderKey = ""
            bd.orderValues = response.orderNo
            details.add(bd)


            return details
        }

        /** 将秒数格式化为时、分、秒拼接的字符串 */
        fun formatDuration(seconds: Int): String {
            // A new formatter is used for each call, for the same thread reason as in the
            // builders.
            val decimalFormat = DecimalFormat("")
            // Integer division drops the remainder. Hours are not capped at 24, so 90000 seconds
            // gives h = 25.
            val h = seconds / 3600
            // The value is reduced modulo 3600 before dividing, so minutes stay between 0 and 59
            // for input that is not negative; for 3725, 125 / 60 = 2.
            val m = (seconds % 3600) / 60
            // For 3725, this gives 3725 % 60 = 5. A negative input gives negative parts, because
            // Kotlin's / and % round toward zero; for example, -65 gives h = 0, m = -1 and s = -5.
            val s = seconds % 60
            // Each part goes through the formatter on its own, and the three results are joined in
            // the order hours, minutes, seconds.
            return "${decimalFormat.format(h)}${decimalFormat.format(m)}${decimalFormat.format(s)}"
        }
    }
}
