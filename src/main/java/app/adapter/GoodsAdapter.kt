/*
 * Binds each goods item into item_goods as a price label: the price followed by 元, a background
 * chosen by isChecked, and the goods type in place of the price when that type is 自主定价. Long
 * clicks do nothing.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder
import cn.com.peltario.R
import com.telrolio.glcxw.base.respmodels.GoodListBean.GoodsListBean

/**
 * 商品价格适配器
 */

class GoodsAdapter(context: Context, list: List<GoodsListBean>) : BaseListAdapter<GoodsListBean>(context, list) {


    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_goods
    }

    override fun convert(holder: ListViewHolder?, bean: GoodsListBean?, position: Int) {
        val tvPrice = holder!!.getView(R.id.tv_price) as TextView

        tvPrice.text = bean!!.price.toString() + "元"

        //选中背景
        if (bean.isChecked) {
            tvPrice.setBackgroundResource(R.drawable.shape_r2_cw_b1)
        } else {
            tvPrice.setBackgroundResource(R.drawable.shape_r2_b1_cgreen)
        }

        // This runs after the price text is set, so it overwrites the price while keeping the
        // background chosen above.
        if (bean.goodsType == "自主定价") {
            tvPrice.text = bean.goodsType
        }
    }

    override fun onItemLongClick(view: View?, bean: GoodsListBean?, position: Int, holder: ListViewHolder?) {}

}
