package app.charging.ui

import android.view.View

/**
 * 空的列表项点击监听
 */
object NoOpItemClickListener : e.b.a.a.a.j.f {
    /**
     * Taps at any position do nothing.
     */
    override fun a(
        adapter: e.b.a.a.a.a<*, *>,
        view: View,
        position: Int
    ) {}
}
