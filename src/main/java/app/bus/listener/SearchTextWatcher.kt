package app.bus.listener

import android.text.Editable
import android.text.TextWatcher
import com.telrolio.glcxw.ui.BusMapFragment
import com.telrolio.glcxw.ui.QueryMainFragment

/**
 * 搜索文本变化监听器
 * 
 * 监听文本的变化，并把变化后的文本同步到父 Fragment QueryMainFragment。
 * 
 * @param ui 当前地图Fragment的引用
 * @see TextWatcher
 * @see QueryMainFragment
 */
class SearchTextWatcher(private val ui: BusMapFragment) : TextWatcher {

    /**
     * 处理文本变化事件
     * 
     * 将变化后的文本通过父Fragment QueryMainFragment 的 setQueryText 同步。
     * 
     * @param s 变化后的文本对象
     */
    override fun afterTextChanged(s: Editable) {
        // 父Fragment必须为QueryMainFragment，调用setQueryText同步搜索文本
        (ui.parentFragment as QueryMainFragment).queryText = s.toString()
    }

    // 文本变化前不需要处理
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    // 文本变化时不需要处理
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
