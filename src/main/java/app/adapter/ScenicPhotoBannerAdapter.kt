/*
 * Shows a scenic spot's photo list in a banner carousel. onCreateHolder inflates
 * item_detail_banner sized to fill the page, and onBindView loads each photo's photoUrl into that
 * image with Glide.
 */
package app.adapter

import com.bumptech.glide.Glide

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.com.peltario.R
import com.telrolio.glcxw.base.respmodels.ScenicDetailBean
import com.youth.banner.adapter.BannerAdapter

class ScenicPhotoBannerAdapter(data: List<ScenicDetailBean.ScenicPhotoListBean>, size: Int): BannerAdapter<ScenicDetailBean.ScenicPhotoListBean, ScenicPhotoBannerAdapter.ImageHolder>(data) {

    override fun onBindView(
        holder: ImageHolder?,
        data: ScenicDetailBean.ScenicPhotoListBean?,
        position: Int,
        size: Int
    ) {
        Glide.with(holder!!.image).load(data!!.photoUrl).into(holder!!.image)
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        // The cast throws ClassCastException unless the layout's root is an ImageView. Inflating
        // without a parent drops the XML layout params, which is why the next line sets them.
        val inflate = LayoutInflater.from(parent!!.context).inflate(R.layout.item_detail_banner, null)as ImageView
        inflate.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return ImageHolder(inflate)
    }

    /**
     * The holder's root view is itself the image, so there is nothing to look up by id.
     */
    inner class ImageHolder(view: ImageView): RecyclerView.ViewHolder(view) {
        val image: ImageView = view
    }
}
