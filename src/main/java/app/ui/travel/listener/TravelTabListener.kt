package app.ui.travel.listener

import com.telrolio.glcxw.ui.travel.TravelFragment

class TravelTabListener(
    val fragment: TravelFragment
) : com.flyco.tablayout.listener.OnTabSelectListener {

    override fun onTabReselect(position: Int) {
        // 不需要处理
    }

    /**
     * Only onTabSelect forwards to vPager. Reselects are ignored.
     */
    override fun onTabSelect(position: Int) {
        TravelFragment.bindingOf(fragment).vPager.setCurrentItem(position, true)
    }
}
