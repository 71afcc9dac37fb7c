/*
 * Fills each charging-station row of a quick adapter that supports load-more. Each row shows the
 * name, address, price per unit, parking fee, the DC and AC counts over their totals, the distance
 * and a fixed rounded logo. Any missing text becomes an empty string, so a recycled row never
 * shows the previous station's values.
 */
package app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.support.CollectionUtils
import cn.com.peltario.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.glcxw.base.respmodels.ChargingPileBean
import com.chad.library.adapter.base.module.LoadMoreModule
import app.util.DialogUtils

class ChargingPileAdapter(layoutResId: Int, data: MutableList<ChargingPileBean.ChargingBean>?) : BaseQuickAdapter<ChargingPileBean.ChargingBean, BaseViewHolder>(layoutResId, data),
        LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ChargingPileBean.ChargingBean) {
        holder.getView<TextView>(R.id.tv_stationName).text = if (!TextUtils.isEmpty(item.stationName)) item.stationName else ""
        holder.getView<TextView>(R.id.tv_address).text = if (!TextUtils.isEmpty(item.address)) item.address else ""
        // shown price is the electricity cost plus the service fee
        val service = if (item.currentService == null) 0.0 else item.currentService
        // A missing service fee counts as 0, but a missing cost leaves the price blank even when a
        // fee exists. Example: service 0.5 and cost 0.8 pass 1.3 to formatPrice.
        val cost = if (item.currentCost == null) 0.0 else item.currentCost
        holder.getView<TextView>(R.id.tv_price).text = if (item.currentCost == null) "" else CollectionUtils.formatPrice(service + cost)
        holder.getView<TextView>(R.id.tv_price_name).text = "元/度"
        holder.getView<TextView>(R.id.tv_stopcar).text = if (TextUtils.isEmpty(item.parkFee)) "" else "停车费：" + item.parkFee
        holder.getView<TextView>(R.id.iv_direct).text = if (!TextUtils.isEmpty(item.dcCount)) item.dcCount else ""
        // The count and its total sit in separate views. For example, dcCount "3" and
        // dcEquipmentCount "10" show "3" and "/10".
        holder.getView<TextView>(R.id.tv_direct_hint).text = if (TextUtils.isEmpty(item.dcEquipmentCount)) "" else "/" + item.dcEquipmentCount
        holder.getView<TextView>(R.id.iv_communication).text = if (!TextUtils.isEmpty(item.acCount)) item.acCount else ""
        holder.getView<TextView>(R.id.tv_communication_hint).text = if (TextUtils.isEmpty(item.acEquipmentCount)) "" else "/" + item.acEquipmentCount
        holder.getView<TextView>(R.id.tv_distance).text = if (!TextUtils.isEmpty(item.distance)) CollectionUtils.formatDistance(item.distance) else ""
        // The image is always the same bundled logo, with its corners rounded by 25dp converted to
        // pixels.
        Glide.with(context).load(R.mipmap.icon_logo_green).apply(RequestOptions.bitmapTransform(
                RoundedCorners(DialogUtils.DialogHelper.dp2px(25f)))).into(holder.getView<ImageView>(R.id.iv_stationimg))
        // Only the exact string "0" hides the AC views. A null or empty total keeps them visible
        // with empty text. Both branches set visibility, because rows are reused.
        if ("0" == item.acEquipmentCount) {
            holder.getView<TextView>(R.id.iv_communication).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_communication_hint).visibility = View.GONE
        } else {
            holder.getView<TextView>(R.id.iv_communication).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_communication_hint).visibility = View.VISIBLE
        }
        // The same rule applies to the DC views, which depend only on dcEquipmentCount.
        if ("0" == item.dcEquipmentCount) {
            holder.getView<TextView>(R.id.iv_direct).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_direct_hint).visibility = View.GONE
        } else {
            holder.getView<TextView>(R.id.iv_direct).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_direct_hint).visibility = View.VISIBLE
        }
    }
}
