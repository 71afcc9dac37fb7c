/*
 * Feeds scenic-spot records into a banner carousel. onCreateHolder inflates item_home_hot_banner,
 * stretches it to fill the page and wraps it in a ScenicHolder. onBindView loads the spot's
 * default photo with Glide, shows its name and address, and attaches a ScenicClickListener. The
 * listener reaches back through this adapter's homeFragment to open the detail screen, so
 * homeFragment must stay attached to a parent fragment.
 */
package app.adapter

import com.bumptech.glide.Glide

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.peltario.R
import com.telrolio.glcxw.base.respmodels.ScenicBean
import com.telrolio.glcxw.ui.home.HomeFragment
import com.youth.banner.adapter.BannerAdapter

class ScenicBannerAdapter(
    data: List<ScenicBean.ScenicInfoBean>,
    private val highLightSize: Int,
    val homeFragment: HomeFragment
) : BannerAdapter<ScenicBean.ScenicInfoBean, ScenicBannerAdapter.ScenicHolder>(data) {

    override fun onBindView(
        holder: ScenicHolder?,
        data: ScenicBean.ScenicInfoBean?,
        position: Int,
        size: Int
    ) {
        if (highLightSize > 0)
            Glide.with(holder!!.image).load(data!!.defaultPhotoUrl).into(holder.image)
        else
            Glide.with(holder!!.image).load(data!!.defaultPhotoUrl).into(holder.image)

        holder.tvName.text = data!!.scenicName
        holder.tvDetail.text = data!!.address
        //点击监听
        holder.itemView.setOnClickListener(ScenicClickListener(this, data))
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ScenicHolder {
        // Inflating with a null parent drops the layout params of the XML root, so the next line
        // sets match-parent for both width and height.
        val inflate = LayoutInflater.from(parent!!.context).inflate(R.layout.item_home_hot_banner, null) as ViewGroup
        inflate.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return ScenicHolder(inflate)
    }

    /**
     * The three views are looked up once per holder and then reused each time the holder is bound
     * to another spot.
     */
    inner class ScenicHolder(view: ViewGroup): RecyclerView.ViewHolder(view) {
        val image = view.findViewById<ImageView>(R.id.iv)
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val tvDetail = view.findViewById<TextView>(R.id.tv_detail)

        init {
            val likeView = view.findViewById<ImageView>(R.id.iv_like)
        }
    }
}
