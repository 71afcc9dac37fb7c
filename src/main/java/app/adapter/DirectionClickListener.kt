/*
 * Sends a click on a line-direction item to the owning StationLineAdapter's presenter. It passes
 * the clicked item's position and the position fixed when this listener was built. Long clicks do
 * nothing.
 */
package app.adapter

import android.view.View

import com.telrolio.glcxw.base.respmodels.SiteOrLineBean

import app.ui.adapter.BaseListAdapter

class DirectionClickListener(
    val owner: StationLineAdapter,
    val position: Int
) : BaseListAdapter.ItemListener<Any> {

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        val data = item as SiteOrLineBean.LineDateBean.LineDirectionBean?
        owner.presenter.onItemSelected(position, this.position)
    }

    override fun onItemLongClick(view: View?, item: Any?, position: Int) {
        val data = item as SiteOrLineBean.LineDateBean.LineDirectionBean?
    }
}
