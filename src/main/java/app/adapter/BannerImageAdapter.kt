/*
 * Supplies the banner carousel with full-size image pages, each loading the item's banner URL
 * through Glide and opening its link on tap through BannerClickListener.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.com.peltario.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.telrolio.glcxw.base.respmodels.BannerBean
import com.youth.banner.adapter.BannerAdapter
import app.util.DimenUtil

class BannerImageAdapter(list: List<BannerBean.BannerListBean?>, var cornerRadius: Int) :
        BannerAdapter<BannerBean.BannerListBean?, BannerImageAdapter.BannerViewHolder?>(list) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        // The view is inflated without a parent, so the layout's own root params are dropped and
        // match-parent params are set explicitly below.
        val view = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.item_home_banner, null) as ImageView
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return BannerViewHolder(view)
    }

    override fun onBindView(holder: BannerViewHolder?, data: BannerBean.BannerListBean?, position: Int, size: Int) {
        // The radius is given in dp and converted to pixels, for example 8 becomes 8 times the
        // screen density. Zero or negative skips rounding.
        if (cornerRadius > 0) {
            Glide.with(holder!!.image)
                    .load(data!!.bannerUrl)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(DimenUtil.dpToPx(cornerRadius).toInt())))
                    .into(holder.image)
        } else {
            Glide.with(holder!!.image)
                    .load(data!!.bannerUrl)
                    .into(holder.image)
        }
        // The listener is replaced on every bind, so a recycled holder always acts on its current
        // item.
        holder.itemView.setOnClickListener(BannerClickListener(data))
    }

    inner class BannerViewHolder(var image: ImageView) : RecyclerView.ViewHolder(image)
}
