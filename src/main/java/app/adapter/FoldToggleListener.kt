/*
 * On click, flips the fold flag of one bean and asks the adapter to redraw that row.
 */
package app.adapter

import android.view.View

import com.telrolio.glcxw.localbean.BusSiteOrLineBean

class FoldToggleListener(
    val adapter: StationLineAdapter,
    val bean: BusSiteOrLineBean,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        bean.isFold = !bean.isFold
        adapter.notifyItemChangedAt(position)
    }

}
