package app.ui.travel.listener

import com.telrolio.glcxw.ui.travel.TravelFragment

class TravelTabListener(
    val fragment: TravelFragment
) : e.l.a.d.b {

    override fun a(position: Int) {
        // 不需要处理
    }

    /**
     * Only b forwards to vPager. Calls to a are ignored.
     */
    override fun b(position: Int) {
        TravelFragment.bindingOf(fragment).vPager.a(position, true)
    }
}
