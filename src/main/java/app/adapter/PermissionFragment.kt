package app.adapter

import android.content.Context
import com.telrolio.glcxw.ui.home.HomeFragment

/**
 * Controller of the home screen's business entries: gives the entry listeners
 * (PermissionClickListener, CustomizedClickListener) the home fragment, its context, and a
 * dispatcher that hands an entry code back to HomeFragment.
 */
class PermissionFragment(val fragment: HomeFragment) {

    val dispatcher = Dispatcher()

    fun contextOf(): Context? = fragment.context

    inner class Dispatcher {
        fun dispatch(what: Int, arg: Int) {
            fragment.onDispatch(what, arg)
        }
    }
}
