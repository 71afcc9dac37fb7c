/*
 * Bridges a nested line list to its StationLineAdapter. The row position is fixed when the
 * listener is built, and each line click forwards that row with the clicked line index to the
 * owner's listener.
 */
package app.adapter

import android.view.View
import app.ui.adapter.BaseListAdapter
import com.telrolio.glcxw.base.respmodels.SiteOrLineBean

class SearchStationLineClickListener(val owner: StationLineAdapter, val position: Int) : BaseListAdapter.ItemListener<Any> {
    override fun onItemClick(view: View?, item: Any, lineIndex: Int) {
        val line = item as SiteOrLineBean.SiteDataBean.StationLineInfoBean
        // The line index comes from the click, while position is the row this listener was created
        // for.
        owner.listener.onLineClick(lineIndex, position)
    }

    override fun onItemLongClick(view: View?, item: Any, lineIndex: Int) {
        val line = item as SiteOrLineBean.SiteDataBean.StationLineInfoBean
    }
}
