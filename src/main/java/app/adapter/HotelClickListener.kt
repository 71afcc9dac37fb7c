/*
 * Opens a hotel's detail screen when a view is clicked. The captured record's hotelId goes into a
 * Bundle under "hotelId", and HotelDetailFragment is started from the top activity's top fragment.
 */
package app.adapter

import android.os.Bundle
import android.view.View
import app.util.TopActivityHolder
import com.telrolio.glcxw.base.respmodels.HotelBean
import com.telrolio.glcxw.ui.travel.HotelDetailFragment
import me.yokeyword.fragmentation.SupportFragment

/**
 * 酒店点击监听事件
 */
class HotelClickListener(private val hotelInfo:HotelBean.HotelInfoListBean?):View.OnClickListener {

    override fun onClick(v: View?) {
        val args = Bundle()
        args.putString("hotelId",hotelInfo!!.hotelId)
        // This throws if there is no top activity, or if its top fragment is null or is not a
        // SupportFragment.
        val fragment = TopActivityHolder.getTopActivity()!!.getTopFragment() as SupportFragment
        HotelDetailFragment.start(fragment, args)
    }
}
