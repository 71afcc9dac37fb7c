/*
 * Restyles the home tabs. A selected tab moves the pager to its index and gets a freshly inflated
 * custom view with larger dark text. An unselected tab drops its custom view. When the pager then
 * selects the same tab again, that arrives as a reselection, which does nothing, so the loop stops
 * there.
 */
package app.home.ui

import android.view.LayoutInflater
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.peltario.R
import com.google.android.material.tabs.TabLayout
import com.telrolio.glcxw.ui.home.HomeFragment

class HomeTabListener(private val fragment: HomeFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab!!.customView = null
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        fragment.binding.viewPager.setCurrentItem(tab!!.position, true)
        val tabView = LayoutInflater.from(fragment.context).inflate(R.layout.item_tab, null)
        val mTextView = tabView.findViewById<TextView>(R.id.tv_top_item)
        mTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20F, fragment.resources.displayMetrics)
        )
        mTextView.setTextColor(ContextCompat.getColor(fragment.context!!, R.color.black_263238))
        mTextView.text = tab.text
        tab.customView = tabView
    }
}
