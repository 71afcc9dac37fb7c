/*
 * On selection, scrolls the balance ViewPager to the tab and replaces the tab's view with a newly
 * inflated item_tab that shows the tab title in black. On unselection the custom view is removed,
 * so the tab returns to its default look. Reselection does nothing.
 */
package app.ui.balance.adapter

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.com.peltario.R
import com.google.android.material.tabs.TabLayout
import com.telrolio.glcxw.ui.balance.BalanceDetailListFragment

class BalanceTabSelectedListener(
    val fragment: BalanceDetailListFragment
) : TabLayout.OnTabSelectedListener {

    @SuppressLint("InflateParams")
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val binding = BalanceDetailListFragment.bindingOf(fragment)
        val currentTab = binding.balanceViewpage
        currentTab.setCurrentItem(tab!!.position, true)

        // A new view is inflated on each selection; no earlier custom view is reused.
        val inflate = LayoutInflater.from(fragment.context).inflate(R.layout.item_tab, null)
        val hold = fragment.getResources()
        // applyDimension with COMPLEX_UNIT_PX returns its value unchanged, so size is 20 and the
        // text below is set to 20sp.
        val size =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20f, hold.getDisplayMetrics())
        val textView = inflate.findViewById<TextView>(R.id.tv_top_item)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        textView.setTextColor(androidx.core.content.ContextCompat.getColor(fragment.context!!, R.color.black_263238))
        textView.text = tab.text
        tab.setCustomView(inflate)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab!!.setCustomView(null as View?)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
