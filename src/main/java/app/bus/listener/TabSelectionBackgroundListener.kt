/*
 * Swaps a tab's background between a selected shape and an unselected shape as tab selection
 * changes.
 */
package app.bus.listener

import cn.com.peltario.R
import com.google.android.material.tabs.TabLayout

/**
 * 顶部Tab选择管理监听
 */
 class TabSelectionBackgroundListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Every tab needs a custom view, because both callbacks dereference it with !!.
        tab!!.customView!!.setBackgroundResource(R.drawable.shape_r10_cw_top)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab!!.customView!!.setBackgroundResource(R.drawable.shape_r10_c_e7ebee)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

}
