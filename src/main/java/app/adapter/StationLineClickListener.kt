/*
 * Handles a tap on one line inside a station group by passing the line's position, the group
 * position and the lineId to the owning StationAdapter's tripleListener. Long clicks are ignored.
 */
package app.adapter

import android.view.View
import app.ui.adapter.BaseListAdapter
import com.telrolio.glcxw.base.respmodels.AnnexBusBean.StationListBean.StationLineInfoBean

class StationLineClickListener(val owner: StationAdapter,
                                       val groupPosition: Int
) : BaseListAdapter.ItemListener<StationLineInfoBean> {

    override fun onItemClick(v: View?, bean: StationLineInfoBean?, position: Int) {
        //点击路线
        owner.tripleListener?.onTriple(position, groupPosition, bean!!.lineId)
    }

    override fun onItemLongClick(v: View?, bean: StationLineInfoBean?, position: Int) {}
}
