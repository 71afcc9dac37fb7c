/*
 * Feeds a hotel's photo list into a banner with one full-size ImageView page per photo. Glide
 * loads each photo from its URL.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.com.peltario.R

import com.telrolio.glcxw.base.respmodels.HotelDetailBean
import com.youth.banner.adapter.BannerAdapter

import com.bumptech.glide.Glide

class HotelPhotoBannerAdapter(data: List<HotelDetailBean.HotelPhotoListBean>, index: Int) :
        BannerAdapter<HotelDetailBean.HotelPhotoListBean, HotelPhotoBannerAdapter.PhotoHolder>(data){
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): PhotoHolder {
        // Inflating with no parent drops the root's XML layout params, which is why they are set
        // by hand on the next line.
        val imageView = LayoutInflater.from(parent!!.context).inflate(R.layout.item_detail_banner, null) as ImageView
        // MATCH_PARENT in both directions, so the photo fills the banner page.
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return PhotoHolder(imageView)
    }

    override fun onBindView(
            holder: PhotoHolder?,
            data: HotelDetailBean.HotelPhotoListBean?,
            position: Int,
            size: Int
    ) {
        // Each bind replaces the page's image with this item's photo. Holder and data are
        // force-unwrapped.
        Glide.with(holder!!.imageView).load(data!!.photoUrl).into(holder.imageView)
    }


    /**
     * Holds the inflated ImageView so binds skip a view lookup.
     */
    inner class PhotoHolder(view: ImageView): RecyclerView.ViewHolder(view) {
        val imageView: ImageView

        init {
            imageView = view
        }
    }
}
