/*
 * Turns a tap on a collection-list row into one of two effects chosen by action. Action 0 hands
 * the item's type and id to the adapter's cancelListener. Action 1 branches on the item's
 * collectInfoBean.type: it either cancels through the adapter's stationListener or opens a detail
 * screen from the top activity's top fragment. Host is read as a CollectionAdapter only when
 * cancelling; navigation ignores host and needs TopActivityHolder to have a current activity.
 */
package app.adapter

import android.os.Bundle
import android.view.View
import com.telrolio.glcxw.localbean.MyCollectionBean
import com.telrolio.glcxw.ui.QueryMainFragment
import com.telrolio.glcxw.ui.my.CollectionFragment
import com.telrolio.glcxw.ui.travel.HotelDetailFragment
import com.telrolio.glcxw.ui.travel.ScenicDetailFragment
import app.util.TopActivityHolder
import me.yokeyword.fragmentation.SupportFragment

/**
 * 收藏列表条目的点击监听，按收藏类型跳转
 */
class CollectionItemClickListener(
    @JvmField val action: Int,
    @JvmField val host: Any?,
    @JvmField val item: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any action other than 0 or 1 throws NullPointerException, and item must be a non-null
        // MyCollectionBean in both branches or the !! throws.
        when (action) {
            0 -> {
                val adapter = host as CollectionAdapter
                // Passes the type together with collectInfoBean.id, while every action 1 case
                // reads mineId instead.
                adapter.cancelListener.onNamedIndex(
                    (item as MyCollectionBean?)!!.collectInfoBean.type,
                    item!!.collectInfoBean.id
                )
            }

            // Types outside 1 to 4 reach the else branch, and the tap does nothing.
            1 ->
                when ((item as MyCollectionBean?)!!.collectInfoBean.type) {
                    1 -> {
                        // Cancelling requires the adapter's stationListener to be a
                        // CollectionFragment.CollectionCallback, or the cast throws.
                        val adapter = host as CollectionAdapter
                        (adapter.stationListener as CollectionFragment.CollectionCallback)
                            .cancel(item!!.collectInfoBean.mineId)
                    }

                    2 //线路
                    -> {
                        // Each navigation case puts mineId under one key (lineId for type 2,
                        // hotelId for 3, scenicId for 4) and starts its target from the top
                        // fragment, which must be a SupportFragment.
                        val args = Bundle()
                        args.putString("lineId", item!!.collectInfoBean.mineId)
                        // getTopActivity() must return an activity here, or the !! throws before
                        // any navigation.
                        val topFragment =  TopActivityHolder
                            .getTopActivity()!!
                            .topFragment as SupportFragment
                        QueryMainFragment.start(topFragment, args)
                    }

                    3 //酒店
                    -> {
                        val args = Bundle()
                        args.putString("hotelId", item!!.collectInfoBean.mineId)
                        val topFragment =  TopActivityHolder
                            .getTopActivity()!!
                            .topFragment as SupportFragment
                        HotelDetailFragment.start(topFragment, args)
                    }

                    4 //景点
                    -> {
                        val args = Bundle()
                        args.putString("scenicId", item!!.collectInfoBean.mineId)
                        val topFragment =  TopActivityHolder
                            .getTopActivity()!!
                            .topFragment as SupportFragment
                        ScenicDetailFragment.start(topFragment, args)
                    }

                    else -> Unit
                }

            else -> throw  NullPointerException()
        }
    }
}
