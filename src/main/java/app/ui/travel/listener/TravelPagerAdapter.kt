/*
 * Serves TravelFragment.fragments by index with empty page titles, and passes behavior 0,
 * FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT, to the base class.
 */
package app.ui.travel.listener

import androidx.fragment.app.Fragment
import com.telrolio.glcxw.ui.travel.TravelFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TravelPagerAdapter(
    val fragment: TravelFragment,
    fm: FragmentManager
) : FragmentPagerAdapter(fm, 0) {

    override fun getItem(pos: Int): Fragment = fragment.fragments[pos]

    override fun getCount(): Int {
        // getCount also clears vPager's background, and this happens again every time the pager
        // queries the count.
        TravelFragment.bindingOf(fragment).vPager.background = null
        return fragment.fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence = ""
}
