package app.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import app.callback.StationSelectListener
import app.callback.NamedIndexListener
import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder
import cn.com.peltario.R
import com.telrolio.glcxw.localbean.MyCollectionBean

/**
 * The rows of the "my favourites" list; CollectionFragment is its
 * one caller: name and detail of each favourite; in edit mode a row offers "cancel favourite", which
 * hands its position and favourite id to [cancelListener]; tapping a favourite station (type 1)
 * hands its station id to [stationListener].
 */
class CollectionAdapter(
    context: Context,
    list: List<MyCollectionBean>,
    val cancelListener: NamedIndexListener,
    val stationListener: StationSelectListener
) : BaseListAdapter<MyCollectionBean>(context, list) {

    override fun getItemLayoutId(viewType: Int): Int = R.layout.item_collection

    override fun bindItem(holder: ListViewHolder?, item: MyCollectionBean?, position: Int) {
        val info = item!!.collectInfoBean
        holder!!.itemView.findViewById<TextView>(R.id.tv_name).text = info.name
        holder.itemView.findViewById<TextView>(R.id.tv_detail).text = info.detail
        val cancel = holder.itemView.findViewById<TextView>(R.id.tv_cancel)
        cancel.visibility = if (item.isEdit) View.VISIBLE else View.GONE
        cancel.setOnClickListener(CollectionItemClickListener(0, this, item))
    }

    override fun onItemClicked(v: View?, item: MyCollectionBean?, position: Int, holder: ListViewHolder?) {
        val info = item?.collectInfoBean ?: return
        if (!item.isEdit && info.type == 1) stationListener.onStationSelected(info.mineId)
        else if (!item.isEdit) CollectionItemClickListener(1, this, item).onClick(v)
    }
}
