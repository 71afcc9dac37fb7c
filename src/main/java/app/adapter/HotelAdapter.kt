/*
 * Binds hotel entries into rows of the item_hot layout, which ScenicAdapter also uses. Each row
 * shows the hotel photo, the hotel name and a fixed type label, and the price is hidden.
 */
package app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.peltario.R

import com.telrolio.glcxw.base.respmodels.HotelBean

import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder
import com.bumptech.glide.Glide

class HotelAdapter(context: Context, data: List<HotelBean.HotelInfoListBean>) :
        BaseListAdapter<HotelBean.HotelInfoListBean>(context, data) {
    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_hot
    }

    override fun bindItem(holder: ListViewHolder?, item: HotelBean.HotelInfoListBean?, position: Int) {
        // Holder and item are force-unwrapped, so a null from the base adapter throws here.
        val imageIcon: ImageView = holder!!.itemView.findViewById(R.id.icon)
        val tvStationName: TextView = holder.itemView.findViewById(R.id.tv_station_name)
        val tvPrice: TextView = holder.itemView.findViewById(R.id.tv_price)
        val tvType: TextView = holder.itemView.findViewById(R.id.tv_spot_type)

        // The photo loads only for a non-empty URL. Otherwise any earlier photo is cleared from
        // the icon.
        if(!TextUtils.isEmpty(item!!.defaultPhotoUrl)){
            Glide.with(imageIcon).load(item.defaultPhotoUrl).into(imageIcon)
        } else {
            Glide.with(imageIcon).clear(imageIcon)
            imageIcon.setImageDrawable(null)
        }
        tvStationName.text = item.hotelName
        // Hotels carry no price in this row, so the price view is always removed from layout.
        tvPrice.visibility = View.GONE
        // The label is the same for every row, unlike the name and photo.
        tvType.text = "酒店"
    }

    /**
     * Row taps are left unhandled.
     */
    override fun onItemClicked(view: View?, item: HotelBean.HotelInfoListBean?, position: Int, holder: ListViewHolder?) {

    }
}
