package app.ui.balance.adapter

import androidx.fragment.app.Fragment
import com.telrolio.glcxw.ui.balance.BalanceDetailListFragment
import o.l.a.h
import o.l.a.l

class BalancePagerAdapter(
    val fragment: BalanceDetailListFragment,
    fm: h,
    behavior: Int
) : l(fm, behavior) {

    override fun a_8(pos: Int): Fragment = fragment.fragments[pos]

    override fun a_6(): Int = fragment.fragments.size

    /**
     * tabTitles needs at least as many entries as fragments, or this throws.
     */
    override fun a(position: Int): CharSequence = fragment.tabTitles[position]
}
