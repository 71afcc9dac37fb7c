/*
 * Supplies a hotel carousel whose pages show a photo, name and address from each hotel item.
 * Tapping a page hands that item to HotelClickListener. Holders find their child views once at
 * creation, and every bind rewrites them.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.peltario.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telrolio.glcxw.base.respmodels.HotelBean
import com.youth.banner.adapter.BannerAdapter
import app.util.DimenUtil

class HotelBannerAdapter(list: List<HotelBean.HotelInfoListBean?>, var cornerRadius: Int) :
        BannerAdapter<HotelBean.HotelInfoListBean?, HotelBannerAdapter.HotelViewHolder?>(list) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): HotelViewHolder {
        // Inflated without a parent, so the root's params are replaced with match-parent params to
        // fill the page.
        val view = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.item_home_hot_banner, null) as ViewGroup
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return HotelViewHolder(view)
    }

    override fun onBindView(holder: HotelViewHolder?, data: HotelBean.HotelInfoListBean?, position: Int, size: Int) {
        // The radius is given in dp and turned into pixels before the rounded-corner transform.
        // For example, 6 dp at density 2 gives 12 px. Zero or negative loads the image unrounded.
        if (cornerRadius > 0) {
            Glide.with(holder!!.image)
                    .load(data!!.defaultPhotoUrl)
                    .transform(RoundedCorners(DimenUtil.dpToPx(cornerRadius).toInt()))
                    .into(holder.image)
        } else {
            Glide.with(holder!!.image)
                    .load(data!!.defaultPhotoUrl)
                    .into(holder.image)
        }

        // The earlier assertions have already rejected a null holder or item, so these accesses
        // rely on that.
        holder.name.text = data.hotelName
        holder.detail.text = data.address

        holder.itemView.setOnClickListener(HotelClickListener(data))
    }

    /**
     * Caches the image, name and address views so each bind avoids repeated lookups.
     */
    inner class HotelViewHolder(view : ViewGroup) : RecyclerView.ViewHolder(view) {

        var image : ImageView
        var name : TextView
        var detail : TextView

        init {
            image = view.findViewById(R.id.iv)
            name = view.findViewById<TextView>(R.id.tv_name)
            detail = view.findViewById<TextView>(R.id.tv_detail)
            val like = view.findViewById<ImageView>(R.id.iv_like)
        }
    }
}
