/*
 * Opens a scenic spot's detail screen when a view is clicked. The captured spot's scenicId goes
 * into a Bundle under "scenicId", and ScenicDetailFragment is started from the parent of the
 * adapter's homeFragment.
 */
package app.adapter

import android.os.Bundle
import android.view.View
import com.telrolio.glcxw.base.respmodels.ScenicBean
import com.telrolio.glcxw.ui.travel.ScenicDetailFragment
import me.yokeyword.fragmentation.SupportFragment

/**
 * 景点点击监听事件
 */
class ScenicClickListener(private val adapter: ScenicBannerAdapter, private val scenicInfo: ScenicBean.ScenicInfoBean?): View.OnClickListener {

    override fun onClick(v: View?) {
        val args = Bundle()
        args.putString("scenicId", scenicInfo!!.scenicId)
        // This throws if the home fragment has no parent, or if the parent is not a
        // SupportFragment.
        val fragment = adapter.homeFragment.parentFragment as SupportFragment
        ScenicDetailFragment.start(fragment, args)
    }
}
