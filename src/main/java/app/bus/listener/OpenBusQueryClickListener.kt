/*
 * Click handler that asks the parent QueryMainFragment to show a new BusQueryFragment.
 */
package app.bus.listener

import android.view.View
import com.telrolio.glcxw.ui.BusLineFragment
import com.telrolio.glcxw.ui.BusQueryFragment
import com.telrolio.glcxw.ui.QueryMainFragment

class OpenBusQueryClickListener(fragment: BusLineFragment) : View.OnClickListener {
    private val fragment: BusLineFragment

    init {
        this.fragment = fragment
    }

    override fun onClick(v: View) {
        // Clicks do nothing when the parent is missing or has another type. Each click that passes
        // this check creates a new instance.
        if (fragment.parentFragment is QueryMainFragment) {
            (fragment.parentFragment as QueryMainFragment?)!!.showFragment(BusQueryFragment())
        }
    }
}
