/*
 * On click, flips the captured station's isFold flag and asks the StationAdapter to redraw that
 * station by its index.
 */
package app.adapter

import android.view.View
import com.telrolio.glcxw.base.respmodels.AnnexBusBean

/**
 * 折叠事件监听
 */
class StationFoldListener(private val adapter: StationAdapter, private val station: AnnexBusBean.StationListBean?, private val index: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        station!!.isFold = !station!!.isFold
        adapter.refreshStation(index)
    }
}
