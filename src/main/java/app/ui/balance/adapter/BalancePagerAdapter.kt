/*
 * Serves the balance pages straight from the fragment's fragments and tabTitles lists by position.
 * getCount uses fragments.size, so tabTitles must have at least that many entries.
 */
package app.ui.balance.adapter

import androidx.fragment.app.Fragment
import com.telrolio.glcxw.ui.balance.BalanceDetailListFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class BalancePagerAdapter(
    val fragment: BalanceDetailListFragment,
    fm: FragmentManager,
    behavior: Int
) : FragmentPagerAdapter(fm, behavior) {

    override fun getItem(pos: Int): Fragment = fragment.fragments[pos]

    override fun getCount(): Int = fragment.fragments.size

    override fun getPageTitle(position: Int): CharSequence = fragment.tabTitles[position]
}
