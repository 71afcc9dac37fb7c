/*
 * Keeps the tab strip in step with paging. When a page becomes selected, the tab at the same index
 * is selected, and scroll callbacks are ignored.
 */
package app.ui.balance.adapter

import androidx.viewpager.widget.ViewPager
import app.databinding.TabPagerBinding
import com.telrolio.glcxw.ui.balance.BalanceDetailListFragment

class BalancePageChangeListener(
    val fragment: BalanceDetailListFragment
) : ViewPager.OnPageChangeListener {

    override fun onPageSelected(position: Int) {
        val binding = BalanceDetailListFragment.bindingOf(fragment) as TabPagerBinding
        val currentTab = binding.tabLayout.getTabAt(position)
        // getTabAt returns null for an index that has no tab, so the pager must not have more
        // pages than the tab layout has tabs, or this line throws.
        currentTab!!.select()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
}
