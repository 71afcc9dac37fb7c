package app.ui.support

import androidx.core.content.ContextCompat
import cn.com.peltario.R
import com.scwang.smartrefresh.header.MaterialHeader

/** Gives the pull-to-refresh header of the list screens the app's blue. */
object HeaderStyler {
    @JvmStatic
    fun applyStyle(header: MaterialHeader?) {
        header ?: return
        header.setColorSchemeColors(ContextCompat.getColor(header.context, R.color.blue_3A75F3))
    }
}
