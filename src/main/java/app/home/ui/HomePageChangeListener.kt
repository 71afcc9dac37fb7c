/*
 * Keeps the home tab strip in step with the pager: selecting a page selects the tab at the same
 * index.
 */
package app.home.ui

import androidx.viewpager.widget.ViewPager
import com.telrolio.glcxw.ui.home.HomeFragment

class HomePageChangeListener (private val fragment: HomeFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // This needs a tab at every page index, because a missing tab throws.
        fragment.binding.tabLayout.getTabAt(position)!!.select()
    }
}
