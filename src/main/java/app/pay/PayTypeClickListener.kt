/*
 * Makes the pay type list single-choice: a click clears checked on every item, checks the clicked
 * one and redraws the whole list.
 */
package app.pay

import android.view.View
import app.adapter.PayTypeListAdapter
import app.ui.adapter.BaseListAdapter
import com.telrolio.glcxw.base.respmodels.PayTypeBean

class PayTypeClickListener(val items: List<PayTypeBean.TypeArrayBean>, val adapter: PayTypeListAdapter) : BaseListAdapter.ItemListener<PayTypeBean.TypeArrayBean> {
    /**
     * Long clicks are ignored.
     */
    override fun onItemLongClick(v: View?, item: PayTypeBean.TypeArrayBean?, position: Int) {
    }

    override fun onItemClick(v: View?, item: PayTypeBean.TypeArrayBean?, position: Int) {
        items.forEach {
            it.checked = false
        }
        // A null item leaves every item unchecked.
        item?.checked = true
        adapter.refreshAll()
    }
}
