/*
 * Renders payment methods in item_payment_list, with a name from signType and a switch icon from
 * status. Each bind attaches fresh listeners. A switch tap goes through PaymentSwitchClickListener
 * to selectionListener. Pressing the drag handle goes through PaymentDragTouchListener to the
 * ItemTouchHelper held in actionListener, so reordering needs a non-null actionListener.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.callback.QuadListener
import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder
import cn.com.peltario.R
import com.telrolio.glcxw.base.respmodels.PaymentInfo.PaymentBean

/**
 * 付款方式适配器
 */

class PaymentListAdapter(context: Context, data: List<PaymentBean>, var actionListener: androidx.recyclerview.widget.ItemTouchHelper?, var selectionListener: QuadListener?) : BaseListAdapter<PaymentBean>(context, data) {

    override fun bindItem(holder: ListViewHolder?, bean: PaymentBean?, position: Int) {
        val mTvName = holder!!.getView(R.id.tv_name) as TextView
        val mVDrag = holder.getView(R.id.v_drag) as ImageView
        val mIspSwitch = holder.getView(R.id.iv_payment_status) as ImageView

        // signType 1 is the balance, 2 is WeChat password-free pay and 3 is Alipay password-free
        // pay. Any other value leaves the name blank.
        when (bean!!.signType) {
            1 -> mTvName.text = "余额"
            2 -> mTvName.text = "微信免密支付"
            3 -> mTvName.text = "支付宝免密支付"
            else -> mTvName.text = ""
        }

        mIspSwitch.visibility = if (bean.signType == 1) View.GONE else View.VISIBLE  //余额不需要显示开关

        //设置开关状态
        when (bean.status) {
            // Statuses 0, 1 and 3 show the off icon and status 2 shows the on icon, and all of
            // these stay clickable. Any other status shows the gray icon and marks the switch
            // non-clickable.
            0, 1 -> {
                mIspSwitch.setImageResource(R.mipmap.payment_switch_off)
                mIspSwitch.isClickable = true
            }
            2 -> {
                mIspSwitch.setImageResource(R.mipmap.payment_switch_on)
                mIspSwitch.isClickable = true
            }
            3 -> {
                mIspSwitch.setImageResource(R.mipmap.payment_switch_off)
                mIspSwitch.isClickable = true
            }
            else -> {
                mIspSwitch.setImageResource(R.mipmap.payment_switch_gray)
                mIspSwitch.isClickable = false
            }
        }

        //点击开关
        mIspSwitch.setOnClickListener(PaymentSwitchClickListener(this, bean, position))

        //拖动排序
        mVDrag.setOnTouchListener(PaymentDragTouchListener(this, holder))
    }

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_payment_list
    }

    override fun onItemClicked(view: View?, bean: PaymentBean?, position: Int, holder: ListViewHolder?) {}


}
