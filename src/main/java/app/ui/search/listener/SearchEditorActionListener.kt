/*
 * Keyboard action handler that starts a search only for IME_ACTION_SEARCH. It returns false in
 * every case, so the action is never reported as consumed.
 */
package app.ui.search.listener

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.telrolio.glcxw.ui.search.SearchMainFragment

/**
 * 键盘搜索按钮监听
 */
class SearchEditorActionListener(
    val fragment: SearchMainFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SearchMainFragment.triggerSearch(fragment)
        }
        return false
    }
}
