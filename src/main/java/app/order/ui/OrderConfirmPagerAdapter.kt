/*
 * Supplies the order-confirm pager's pages by index from the fragment's mFragments list. The page
 * count follows that list, and every page title is empty.
 */
package app.order.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.telrolio.glcxw.ui.customized.OrderConfirmFragment

class OrderConfirmPagerAdapter(
    private val orderFragment: OrderConfirmFragment,
    fm: FragmentManager
) : FragmentPagerAdapter(fm, 0) {

    override fun getItem(position: Int): Fragment = orderFragment.mFragments[position]

    override fun getCount(): Int = orderFragment.mFragments.size

    override fun getPageTitle(position: Int): CharSequence? = ""
}
