/*
 * Fills cost rows with the price, a fixed per-unit label, the period time and a service-fee and
 * electricity breakdown, and highlights the row marked as current.
 */
package app.adapter

import android.text.TextUtils
import androidx.core.content.ContextCompat
import cn.com.peltario.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.glcxw.base.respmodels.DetailedCostBO
import app.ui.support.CollectionUtils

class DetailedCostAdapter : BaseQuickAdapter<DetailedCostBO, BaseViewHolder> {

    constructor(
            layoutResId: Int,
            data: MutableList<DetailedCostBO>?
    ) : super(layoutResId, data) {
    }

    override fun convert(holder: BaseViewHolder, item: DetailedCostBO) {
        // A null cost or empty time becomes empty text, so a recycled row never keeps old values.
        // The breakdown reads like "服务费 X 元/度|电费 Y 元/度".
        holder.setText(R.id.tv_price , if(item.cost == null) "" else CollectionUtils.format(item.cost))
                .setText(R.id.tv_station_name , " 元/度 ")
                .setText(R.id.tv_time , if(!TextUtils.isEmpty(item.currentTime)) item.currentTime else "")
                .setText(R.id.tv_stopcar,
                        StringBuilder("服务费 ").append(CollectionUtils.format(item.currentService)).append(" 元/度|电费 ")
                                .append(CollectionUtils.format(item.currentCost)).append(" 元/度")
                                .toString()
                )

        // Both branches set visibility and colour, so a reused holder is reset when its new item
        // is not current.
        if(item.whetherCurrent){
            holder.setVisible(R.id.tv_image, true)
            holder.setTextColor(R.id.tv_time, ContextCompat.getColor(context, R.color.color_FF4401))
        }else{
            holder.setVisible(R.id.tv_image, false)
            holder.setTextColor(R.id.tv_time, ContextCompat.getColor(context, R.color.color_909090))
        }
    }

}
