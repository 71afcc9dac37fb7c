/*
 * Binds payment methods into rows with a name, a status switch and a drag handle. The status picks
 * the switch image and whether it can be tapped, and a tap on the switch reaches the callback
 * through PayStatusClickListener. Only a row with a payType other than 1 and status 2 gets a
 * TabTouchListener drag handle. Every other row gets ConsumeTouchListener.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.peltario.R

import com.telrolio.glcxw.base.respmodels.PayListBean

import androidx.recyclerview.widget.ItemTouchHelper as k
import app.callback.QuadListener

import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder

class PaymentAdapter(context: Context, date: List<PayListBean.PayBean>,
                     override var fragmentManager: k?,
                     var callback: QuadListener?) :
        BaseListAdapter<PayListBean.PayBean>(context, date), TabController {

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_payment_list
    }

    override fun bindItem(holder: ListViewHolder?, item: PayListBean.PayBean?, position: Int) {
        val tvName = holder!!.getView<TextView>(R.id.tv_name)
        val vDrag = holder.getView<ImageView>(R.id.v_drag)
        val ivState = holder.getView<ImageView>(R.id.iv_payment_status)

        tvName.text = item!!.payTypeName
        // A row with payType 1 hides the switch, and the check below never gives it a drag handle.
        if(item.payType == 1){
            ivState.visibility = View.GONE
        }else{
            ivState.visibility = View.VISIBLE
        }

        // Status 0 shows the off switch and status 2 the on switch, and both are clickable. Status
        // 1 and any other value show the gray switch, which is not clickable.
        when(item.status){
            0 -> {
                ivState.setImageResource(R.mipmap.payment_switch_off)
                ivState.isClickable = true
            }
            1 -> {
                ivState.setImageResource(R.mipmap.payment_switch_gray)
                ivState.isClickable = false
            }
            2 -> {
                ivState.setImageResource(R.mipmap.payment_switch_on)
                ivState.isClickable = true
            }
            else -> {
                ivState.setImageResource(R.mipmap.payment_switch_gray)
                ivState.isClickable = false
            }
        }

        if(item.payType != 1 && item.status == 2){
            // 绑定滑动的触摸监听
            vDrag.setOnTouchListener(TabTouchListener(this, holder))
        }else{
            // 不参与排序或者未激活情况下，滑动条需要全包
            vDrag.setOnTouchListener(ConsumeTouchListener)
        }

        // A new listener is created on each bind and captures the current item and position, so a
        // recycled row reports its latest data.
        ivState.setOnClickListener(PayStatusClickListener(this, item, position))
    }

    override fun onItemClicked(
            view: View?,
            item: PayListBean.PayBean?,
            position: Int,
            holder: ListViewHolder?
    ) {
    }
}
