/*
 * Turns a tap on a banner item into opening a web page fragment, but only when the item's jump
 * flags both equal 1, starting it from the top activity's current fragment.
 */
package app.adapter

import android.os.Bundle
import android.view.View
import com.telrolio.glcxw.base.respmodels.BannerBean
import com.telrolio.glcxw.ui.WebFragment
import me.yokeyword.fragmentation.SupportFragment
import app.util.TopActivityHolder

class BannerClickListener(val bannerBean: BannerBean.BannerListBean?) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any other flag combination makes the tap do nothing, and a null bean throws here because
        // of the non-null assertion.
        if (bannerBean!!.jumpMark == 1 && bannerBean.jumpMethod == 1) {
            WebFragment.starter.start(TopActivityHolder.getTopActivity()!!.topFragment as SupportFragment, Bundle().apply {
                putString("keyWebTitle","")
                putString("keyWebUrl",bannerBean.jumpRoute)
            })
        }
    }
}
