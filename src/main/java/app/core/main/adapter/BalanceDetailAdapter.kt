/*
 * Fills one row of item_balance_detail for each balance record; tapping a row does nothing.
 */
package app.core.main.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder
import app.util.DialogUtils
import cn.com.peltario.R
import com.telrolio.glcxw.base.respmodels.BalanceDetailListBean.BalanceDetailBeanListBean

/** Rows of the balance history: change name, time and signed amount. */
class BalanceDetailAdapter(context: Context, items: List<BalanceDetailBeanListBean>) :
    BaseListAdapter<BalanceDetailBeanListBean>(context, items) {

    /**
     * The same row layout serves every view type.
     */
    override fun getItemLayoutId(viewType: Int): Int = R.layout.item_balance_detail

    override fun onItemClicked(v: View?, item: BalanceDetailBeanListBean?, position: Int, holder: ListViewHolder?) {
    }

    override fun bindItem(holder: ListViewHolder, item: BalanceDetailBeanListBean, position: Int) {
        holder.getView<TextView>(R.id.tv_balance_name).text = item.changeTypeName
        holder.getView<TextView>(R.id.tv_balance_time).text = item.changeTime
        // Only a positive amount gets an added plus. For 12.5 the text is + followed by
        // formatMoney of "12.5"; zero gets no sign, and a negative keeps the minus that toString
        // gives it.
        val sign = if (item.amount > 0) "+" else ""
        holder.getView<TextView>(R.id.tv_balance_amount).text = sign + DialogUtils.formatMoney(item.amount.toString())
    }
}
