/*
 * Mirrors ViewPager selection onto the travel fragment's tabLayout by calling setCurrentTab with
 * the same index. Scroll progress and scroll-state changes are ignored.
 */
package app.ui.travel.listener

import androidx.viewpager.widget.ViewPager
import com.telrolio.glcxw.ui.travel.TravelFragment

class TravelPageChangeListener(
    val fragment: TravelFragment
) : ViewPager.OnPageChangeListener {

    override fun onPageSelected(position: Int) {
        TravelFragment.bindingOf(fragment).tabLayout.setCurrentTab(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
}
