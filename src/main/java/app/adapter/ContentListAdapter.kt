/*
 * Binds content list entries to the hot item layout, showing a photo, a title and a type label,
 * with the price view hidden and taps ignored.
 */
package app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.com.peltario.R
import com.bumptech.glide.Glide
import com.telrolio.glcxw.base.respmodels.ContentListBean
import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder

class ContentListAdapter : BaseListAdapter<ContentListBean.ContentListInfoBean> {
    constructor(context: Context, list: MutableList<ContentListBean.ContentListInfoBean>) : super(context, list)

    override fun getItemLayoutId(position: Int) = R.layout.item_hot

    override fun bindItem(helper: ListViewHolder?, item: ContentListBean.ContentListInfoBean?, position: Int) {
        val imageView = helper!!.itemView.findViewById<ImageView>(R.id.icon)
        val tvStationName = helper.itemView.findViewById<TextView>(R.id.tv_station_name)
        val tvPrice = helper.itemView.findViewById<TextView>(R.id.tv_price)
        val spotType = helper.itemView.findViewById<TextView>(R.id.tv_spot_type)
        // Price is hidden on every bind, so a recycled row never shows a stale price.
        tvPrice.visibility = View.GONE

        // With an empty photo URL no load is made, and any pending load and image are cleared.
        if(!TextUtils.isEmpty(item!!.defaultPhotoUrl)) {
            Glide.with(imageView)
                    .load(item.defaultPhotoUrl)
                    .into(imageView)
        } else {
            Glide.with(imageView).clear(imageView)
            imageView.setImageDrawable(null)
        }
        // The title is set even when the photo is missing.
        tvStationName.text = item.contentTitle

        //类型(1:酒店,2:景点)
        if(item.contentType == 1){
            spotType.text = "酒店"
        }else{
            spotType.text = "景点"
        }
    }

    /**
     * Left empty, so tapping a row has no effect from this adapter.
     */
    override fun onItemClicked(view: View?, item: ContentListBean.ContentListInfoBean?, position: Int, holder: ListViewHolder?) {

    }
}
