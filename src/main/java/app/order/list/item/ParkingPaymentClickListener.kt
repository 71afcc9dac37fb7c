/*
 * Sends a parking order to its payment page when the row's payment button is tapped, by passing
 * the bean to OrderMessageHandler.openRedirectUrl with the adapter's host fragment.
 */
package app.order.list.item

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.order.OrderMessageHandler
import com.telrolio.glcxw.base.respmodels.OrderListResponse

class ParkingPaymentClickListener(tv_packing_status: TextView?, tv_packing_time: TextView?, tv_packing_quota: TextView?, tv_packing_standard: TextView?, tv_packing_number_plate: TextView?, tv_packing_car_type: TextView?, view_line: View?, ll_packing_refund: LinearLayout?, tv_packing_refund_values: TextView?, btn_packing_payment: Button?, val adapter: ParkingOrderAdapter, val bean: OrderListResponse.RecordsBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The host fragment is read from the adapter when the click happens.
        OrderMessageHandler(adapter.fragment).openRedirectUrl(bean)
    }
}
