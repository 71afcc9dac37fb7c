/*
 * Treats either the IME search action or an Enter key-down as a search. It releases the fragment's
 * resources, then calls performSearch on etSearch, and returns true to consume the event. An Enter
 * key-up and all other actions return false.
 */
package app.ui.travel.listener

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.telrolio.glcxw.ui.travel.TravelFragment

class TravelEditorActionListener(
    val fragment: TravelFragment
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
            (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER &&
                event.action == KeyEvent.ACTION_DOWN)
        ) {
            fragment.releaseResources()
            TravelFragment.bindingOf(fragment).etSearch.performSearch()
            return true
        }
        return false
    }
}
