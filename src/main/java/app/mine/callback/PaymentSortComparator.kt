/*
 * Orders payment beans ascending by their sort value, so a bean with sort 1 comes before one with
 * sort 3.
 */
package app.mine.callback

import com.telrolio.glcxw.base.respmodels.PaymentInfo

class PaymentSortComparator : Comparator<PaymentInfo.PaymentBean> {
    override fun compare(paymentBean1: PaymentInfo.PaymentBean?, paymentBean2: PaymentInfo.PaymentBean?): Int {
        if (paymentBean1 != null && paymentBean2 != null) {
            if (paymentBean1.sort > paymentBean2.sort) {
                return 1
            } else if (paymentBean1.sort == paymentBean2.sort) return 0
        }

        // Reached when the first sort is smaller or when either bean is null.
        return -1
    }
}
