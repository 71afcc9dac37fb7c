/*
 * Only afterTextChanged does any work. It casts the fragment's binding to BaseListBinding to reach
 * btnSearchHistoryRecord. Edits that leave text in the box do not touch the button label, and the
 * other two TextWatcher callbacks are empty.
 */
package app.ui.search.listener

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import app.databinding.BaseListBinding
import com.telrolio.glcxw.ui.search.SearchMainFragment

/**
 * 搜索框内容变化监听：为空时将按钮文字改回"搜索"
 */
class SearchTextWatcher(
    val fragment: SearchMainFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (TextUtils.isEmpty(s.toString())) {
            val fragmentBinding = SearchMainFragment.getBinding(fragment) as BaseListBinding
            fragmentBinding.btnSearchHistoryRecord.text = "搜索"
        }
    }
}
