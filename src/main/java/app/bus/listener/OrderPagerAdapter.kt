package app.bus.listener

import androidx.fragment.app.Fragment
import com.telrolio.glcxw.ui.BusLineGoOrderFragment

class OrderPagerAdapter(
    private val fragment: BusLineGoOrderFragment,
    fm: o.l.a.h
) : o.l.a.l(fm, 0) {
    override fun a_8(position: Int): Fragment {
        return fragment.fragments[position]
    }

    /**
     * Page count comes from titles, so fragments must hold at least as many entries or a_8 throws.
     */
    override fun a_6(): Int {
        return fragment.titles.size
    }

    override fun a(position: Int): CharSequence {
        return fragment.titles[position]
    }
}
