/*
 * Binds scenic-spot entries into rows of the item_hot layout shared with HotelAdapter. Each row
 * shows the photo, the spot name and a fixed type label, and the price is hidden.
 */
package app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.peltario.R

import com.telrolio.glcxw.base.respmodels.ScenicBean

import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder
import com.bumptech.glide.Glide

class ScenicAdapter(context: Context, data: List<ScenicBean.ScenicInfoBean>):
        BaseListAdapter<ScenicBean.ScenicInfoBean>(context, data){
    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_hot
    }

    override fun bindItem(holder: ListViewHolder?, item: ScenicBean.ScenicInfoBean?, position: Int) {
        // Holder and item are force-unwrapped, so a null from the base adapter throws here.
        val imageIcon: ImageView = holder!!.itemView.findViewById(R.id.icon)
        val tvStationName: TextView = holder.itemView.findViewById(R.id.tv_station_name)
        val tvPrice: TextView = holder.itemView.findViewById(R.id.tv_price)
        val tvType: TextView = holder.itemView.findViewById(R.id.tv_spot_type)

        // The photo loads only for a non-empty URL. Otherwise this bind clears the icon.
        if(!TextUtils.isEmpty(item!!.defaultPhotoUrl)){
            Glide.with(imageIcon).load(item.defaultPhotoUrl).into(imageIcon)
        } else {
            Glide.with(imageIcon).clear(imageIcon)
            imageIcon.setImageDrawable(null)
        }
        tvStationName.text = item.scenicName
        // The row shows no price for scenic spots, so the price view is removed from layout on
        // every bind.
        tvPrice.visibility = View.GONE
        // The type label is the same for every row.
        tvType.text = "景点"
    }

    /**
     * Row taps do nothing here.
     */
    override fun onItemClicked(view: View?, item: ScenicBean.ScenicInfoBean?, position: Int, holder: ListViewHolder?) {

    }
}
