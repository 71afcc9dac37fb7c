/*
 * Turns the selected tab's dot green and turns a tab's dot gray when it is unselected. The dot is
 * the v_dot view inside each tab's custom view.
 */
package app.order.ui

import android.view.View
import cn.com.peltario.R
import com.google.android.material.tabs.TabLayout

class TabDotColorListener : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Every tab needs a custom view that contains v_dot, or this throws.
        tab!!.customView!!.findViewById<View>(R.id.v_dot).setBackgroundResource(R.drawable.shape_dot_green)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab!!.customView!!.findViewById<View>(R.id.v_dot).setBackgroundResource(R.drawable.shape_dot_gray9)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
}
