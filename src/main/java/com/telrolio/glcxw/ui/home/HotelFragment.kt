/*
 * Shows nearby hotels in a two-column grid with pull-to-refresh, and a tap on a hotel opens its
 * detail page. Each refresh sends the user's longitude and latitude as JSON through
 * HomeHotelPresenter. The result comes back through showHotels, which refills the hotels list
 * shared with the adapter. ListRefreshCallback receives the swipe layout, and stopRefreshing ends
 * its refresh. The first load starts on its own once the view is set up.
 */
package com.telrolio.glcxw.ui.home

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.HotelAdapter
import app.net.subscriber.RetrofitClient
import app.ui.adapter.BaseListAdapter
import app.util.SecureRequestHelper
import app.util.UserHolder
import app.contract.HomeHotelView
import app.databinding.BaseRefreshHeaderBinding
import app.databinding.model.BindingModel
import app.presenter.callback.HotelListObserver
import app.presenter.callback.HomeHotelPresenter
import app.presenter.callback.ListRefreshCallback
import app.ui.support.HeaderStyler
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.HotelBean
import com.telrolio.glcxw.base.respmodels.HotelBean.HotelInfoListBean
import com.telrolio.glcxw.ui.travel.HotelDetailFragment

class HotelFragment: BaseFragment<BaseRefreshHeaderBinding, BindingModel>(), HomeHotelView {
    /**
     * The adapter holds this same list, so it is cleared and refilled in place.
     */
    val hotels = ArrayList<HotelInfoListBean>()
    var presenter: HomeHotelPresenter? = null

    override fun getVariableId(): Int = 3

    override fun getLayoutId(): Int = R.layout.fragment_hotel

    override fun showHotels(hotelBean: HotelBean) {
        hotels.clear()
        // Replaces all previous hotels rather than adding to them.
        hotels.addAll(hotelBean.hotelInfoList)
        (mBinding.recyclerView.adapter as HotelAdapter).updateItems(hotels)
    }

    override fun stopRefreshing() {
        // Ends the swipe layout's refresh state, passing 0 to finishRefresh.
        mBinding.swipeLayout.finishRefresh(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.hotel_title))
        HeaderStyler.applyStyle(mBinding.header)
        // Must be set before autoRefresh below, because the refresh listener reads presenter with
        // !! and would throw on null.
        presenter = HomeHotelPresenter(this)
        mBinding.recyclerView.setSupportLoadNextPage(true)
        mBinding.recyclerView.layoutManager = GridLayoutManager(context,2 )
        val adapter = HotelAdapter(context!!, hotels)
        adapter.itemListener = object : BaseListAdapter.ItemListener<HotelInfoListBean> {
            override fun onItemClick(view: View?, item: HotelInfoListBean?, position: Int) {
                val bundle = Bundle()
                bundle.putString("hotelId", item!!.hotelId)
                // This anonymous object can reach the fragment, so it opens the detail page from
                // this@HotelFragment itself.
                HotelDetailFragment.start(this@HotelFragment, bundle)
            }
            override fun onItemLongClick(view: View?, item: HotelInfoListBean?, position: Int) {
            }
        }
        mBinding.swipeLayout.setOnRefreshListener {
            val json = JsonObject()
            // Coordinates are read from UserHolder each time a refresh runs, so every pull uses
            // the current values.
            json.addProperty("Longitude", UserHolder.userInfo.longitude)
            json.addProperty("Latitude", UserHolder.userInfo.latitude)
            val hotelPresenter = presenter!!
            val swipeLayout = mBinding.swipeLayout
            SecureRequestHelper.requestWithFragment(RetrofitClient.service.getHotelInfoList(json), HotelListObserver(hotelPresenter), hotelPresenter.view as BaseFragment<*, *>, ListRefreshCallback(swipeLayout))
        }
        mBinding.recyclerView.adapter = adapter
        mBinding.recyclerView.setNewData(hotels)
        // Starts a refresh from code, which runs the listener above and loads the first page
        // without the user pulling.
        mBinding.swipeLayout.autoRefresh()

    }

    override fun initData() {
        // empty
    }
}
