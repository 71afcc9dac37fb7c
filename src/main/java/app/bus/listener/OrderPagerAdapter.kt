package app.bus.listener

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import androidx.fragment.app.Fragment
import com.telrolio.glcxw.ui.BusLineGoOrderFragment

class OrderPagerAdapter(
    private val fragment: BusLineGoOrderFragment,
    fm: FragmentManager
) : FragmentPagerAdapter(fm, 0) {
    override fun getItem(position: Int): Fragment {
        return fragment.fragments[position]
    }

    /**
     * Page count comes from titles, so fragments must hold at least as many entries or getItem throws.
     */
    override fun getCount(): Int {
        return fragment.titles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return fragment.titles[position]
    }
}
