/*
 * Copies the line-search input into the query text held by the parent QueryMainFragment, each time
 * the text finishes changing.
 */
package app.bus.listener

import android.text.Editable
import android.text.TextWatcher
import com.telrolio.glcxw.ui.BusLineFragment
import com.telrolio.glcxw.ui.QueryMainFragment

class LineSearchTextWatcher : TextWatcher {
    private val fragment: BusLineFragment

    constructor(fragment: BusLineFragment) : super() {
        this.fragment = fragment
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * The cast throws if the fragment has no parent or the parent is some other fragment type.
     */
    override fun afterTextChanged(s: Editable) {
        (fragment.parentFragment as QueryMainFragment).queryText = s.toString()
    }
}
