/*
 * Binds each payment-option row. It picks an icon and label from itemValue and shows a checked or
 * unchecked mark from isChecked.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder
import app.util.UserHolder
import cn.com.peltario.R
import com.telrolio.glcxw.base.respmodels.PayTypeBean

class PayTypeListAdapter(context: Context, list: List<PayTypeBean.TypeArrayBean>)
    : BaseListAdapter<PayTypeBean.TypeArrayBean>(context, list) {
    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_pay
    }

    /**
     * This does nothing; all binding happens in convert.
     */
    override fun convertExtra(view: View?, item: PayTypeBean.TypeArrayBean?, position: Int, holder: ListViewHolder?) {

    }

    override fun convert(holder: ListViewHolder?, item: PayTypeBean.TypeArrayBean?, position: Int) {
        // holder and item are asserted non-null, so a null value throws a NullPointerException.
        var tvName = holder!!.getView(R.id.tv_type) as TextView;
        var vSelect = holder.getView(R.id.v_check) as ImageView;
        var vType = holder.getView(R.id.v_type) as ImageView;
        // The values "1", "2" and "4" each map to a fixed icon, and any other value gets the
        // generic icon. For "1", the label adds the owner amount from UserHolder.userInfoBean in
        // full-width brackets, followed by 元.
        if (item!!.itemValue == "1") {
            vType.setImageResource(R.mipmap.icon_pay_account)
            tvName.text = item.itemName + "（" + UserHolder.userInfoBean.ownerAmount + "元）"
        } else if (item.itemValue == "2") {
            tvName.text = item.itemName
            vType.setImageResource(R.mipmap.icon_pay_ali)
        } else if (item.itemValue == "4") {
            tvName.text = item.itemName
            vType.setImageResource(R.mipmap.icon_pay_wx)
        } else {
            tvName.text = item.itemName
            vType.setImageResource(R.mipmap.icon_pay_other)
            tvName.text = item.itemName
        }

        // The mark is set in both branches, so a reused row always shows the current isChecked.
        if (item.isChecked) {
            vSelect.setImageResource(R.mipmap.icon_choose_checked)
        } else {
            vSelect.setImageResource(R.mipmap.icon_choose_nor)
        }
    }
}
