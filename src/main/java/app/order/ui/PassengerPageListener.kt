/*
 * Updates the give-ticket controls whenever the passenger pager lands on a page, based on the
 * selected passenger's ticket. It shows or hides the give row. When the row is shown, it sets the
 * button's text, enabled state and background. Nothing changes when the order has a null or empty
 * passenger list.
 */
package app.order.ui

import android.view.View
import androidx.viewpager.widget.ViewPager
import cn.com.peltario.R
import com.telrolio.glcxw.ui.customized.OrderConfirmFragment

/** 乘客翻页监听 */
class PassengerPageListener(private val orderFragment: OrderConfirmFragment) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Page positions index passenger_info directly, so the pager must not have more pages than
        // there are passengers.
        if (orderFragment.mOrder!!.passenger_info != null
            && orderFragment.mOrder!!.passenger_info.isNotEmpty()) {

            // The give option appears only for tickets in state "N". A ticket already given shows
            // it, and its button is disabled.
            if (orderFragment.mOrder!!.passenger_info[position].tikcet_state == "N") {

                orderFragment.mBinding.llGive.visibility = View.VISIBLE
                // Any free_ticket value other than "1" leaves the button enabled and green.
                if (orderFragment.mOrder!!.passenger_info[position].free_ticket == "1") {
                    orderFragment.mBinding.tvGive.text = "赠票（已赠）"
                    orderFragment.mBinding.tvGive.isEnabled = false
                    orderFragment.mBinding.tvGive.setBackgroundResource(R.drawable.shape_r5_gray)

                } else {
                    orderFragment.mBinding.tvGive.text = "赠  票"

                    orderFragment.mBinding.tvGive.isEnabled = true
                    orderFragment.mBinding.tvGive.setBackgroundResource(R.drawable.shape_r5_c_green)
                }

            } else {
                // Any ticket state other than "N", including null, hides the whole give row.
                orderFragment.mBinding.llGive.visibility = View.GONE
            }

        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
