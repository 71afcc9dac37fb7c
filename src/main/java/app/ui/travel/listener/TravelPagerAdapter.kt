package app.ui.travel.listener

import androidx.fragment.app.Fragment
import com.telrolio.glcxw.ui.travel.TravelFragment
import o.l.a.h
import o.l.a.l

class TravelPagerAdapter(
    val fragment: TravelFragment,
    fm: h
) : l(fm, 0) {

    override fun a_8(pos: Int): Fragment = fragment.fragments[pos]

    override fun a_6(): Int {
        // This runs on every count query, not only the first one.
        TravelFragment.bindingOf(fragment).vPager.background = null
        return fragment.fragments.size
    }

    /**
     * Every position gets an empty title.
     */
    override fun a(position: Int): CharSequence = ""
}
