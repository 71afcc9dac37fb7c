package app.callback

import com.telrolio.glcxw.base.respmodels.FrequencyBean
import com.telrolio.glcxw.localbean.OrderPriceBean
import java.util.Date

/**
 * 订单数据源接口【OrderDataSource】
 */
interface OrderDataSource {
    /**
     * 获取班次
     * @return 班次信息
     */
    val schedule: FrequencyBean.scheduleListBean?

    /**
     * 获取班次类型定义
     * @return 班次定义
     */
    val frequency: FrequencyBean?

    /**
     * 获取订单价格信息
     * @return 订单价格
     */
    val orderPrice: OrderPriceBean?

    /**
     * 获取当前选择的日期
     * @return 当前选择
     */
    val selectedDate: Date?

    /**
     * 设置选择日期
     * @param date 日期
     */
    fun setSelectedDate(date: Date?)

    /**
     * 是否可用
     * @return 可用标识
     */
    val isAvailable: Boolean

    /**
     * The getters above are nullable, so consumers must handle a missing schedule, frequency,
     * price or date. Only the two flags are non-null.
     */
    val isLoading: Boolean
}
