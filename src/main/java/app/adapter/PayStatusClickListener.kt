/*
 * Sends a tap on a payment row's status icon to the adapter's callback, together with the item's
 * status and position.
 */
package app.adapter

import android.view.View

import com.telrolio.glcxw.base.respmodels.PayListBean

class PayStatusClickListener(
        val adapter: PaymentAdapter,
        val payBean: PayListBean.PayBean,
        val position: Int): View.OnClickListener{

    override fun onClick(v: View?) {
        adapter.callback?.onQuad(2, payBean.status, 2, position)
    }
}
