/*
 * Supplies the home pager's pages and titles by index from the fragment's mFragment and titles
 * lists, so the two lists must stay aligned.
 */
package app.home.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.telrolio.glcxw.ui.home.HomeFragment

class HomePagerAdapter(
    private val fragment: HomeFragment,
    fm: FragmentManager
) : FragmentPagerAdapter(fm, 0) {

    override fun getItem(position: Int): Fragment {
        return fragment.mFragment[position]
    }

    override fun getCount(): Int {
        // The page count follows mFragment only, so titles needs at least as many entries.
        return fragment.mFragment.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return fragment.titles[position]
    }
}
