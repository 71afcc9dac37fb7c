/*
 * Holds the travel tab: a search box over a two-page pager, with the scenic list first and the
 * hotel list second. loadLists sends the stored location and the trimmed search text to the scenic
 * and hotel list requests. showScenic, showHotel and showEmpty, the TravelView methods, hand
 * results to the page at the matching index. The pager, tab strip and search box are wired to
 * listener objects that are given this fragment.
 */
package com.telrolio.glcxw.ui.travel

import androidx.fragment.app.Fragment
import app.contract.TravelView
import app.databinding.HomeFragmentBinding
import app.net.subscriber.RetrofitClient
import app.presenter.callback.CommonPresenter
import app.presenter.callback.HotelInfoObserver
import app.presenter.callback.ScenicObserver
import app.util.UserHolder
import app.ui.travel.listener.TravelEditorActionListener
import app.ui.travel.listener.TravelPageChangeListener
import app.ui.travel.listener.TravelPagerAdapter
import app.ui.travel.listener.TravelTabListener
import app.databinding.model.BindingModel
import cn.com.peltario.R
import com.amap.api.location.AMapLocation
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.respmodels.HotelBean
import com.telrolio.glcxw.base.respmodels.ScenicBean
import com.telrolio.glcxw.ui.LocationFragment

/**
 * Tab 2 "旅游": a search box over a pager of the scenic-spot and hotel lists (HotSpotFragment,
 * HotHotelFragment), with a tab strip kept in step with the pager.
 */
class TravelFragment : LocationFragment<HomeFragmentBinding, BindingModel>(), TravelView {

    companion object {
        /**
         * Hands the fragment's binding to code that holds only the fragment.
         */
        fun bindingOf(fragment: TravelFragment): HomeFragmentBinding = fragment.mBinding
    }

    /**
     * Index 0 must be the HotSpotFragment and index 1 the HotHotelFragment, since showScenic,
     * showHotel and showEmpty cast by position.
     */
    val fragments = ArrayList<Fragment>()

    override fun getLayoutId(): Int = R.layout.fragment_travel

    override fun getVariableId(): Int = 3

    override fun initData() {
        // Filled only when empty, so running initData again on the same instance keeps the same
        // page fragments.
        if (fragments.isEmpty()) {
            fragments.add(HotSpotFragment())
            fragments.add(HotHotelFragment())
        }
        mBinding.vPager.adapter = TravelPagerAdapter(this, childFragmentManager)
        mBinding.vPager.addOnPageChangeListener(TravelPageChangeListener(this))
        mBinding.tabLayout.setOnTabSelectListener(TravelTabListener(this))
        mBinding.etSearch.setOnEditorActionListener(TravelEditorActionListener(this))
        // A search from the box reloads both lists; loadLists also runs once at the end of
        // initData.
        mBinding.etSearch.onSearch = Runnable { loadLists() }
        loadLists()
    }

    /** The pages' lists around the current location whose names hold the search text, through the tour tab's observers. */
    private fun loadLists() {
        // A fresh presenter over this fragment for each load, shared by both requests.
        val presenter = CommonPresenter(this)
        val params = JsonObject()
        // The position comes from the stored user info, not from the location callbacks, which do
        // nothing here.
        params.addProperty("Longitude", UserHolder.userInfo.longitude)
        params.addProperty("Latitude", UserHolder.userInfo.latitude)
        // Example: "  lake " is sent as KeyWord "lake"; an empty box sends an empty keyword.
        params.addProperty("KeyWord", mBinding.etSearch.text.toString().trim())
        requestWithFragment(RetrofitClient.getApiService().getScenicInfoList(params), ScenicObserver(presenter))
        requestWithFragment(RetrofitClient.getApiService().getHotelInfoList(params), HotelInfoObserver(presenter))
    }

    override fun showScenic(bean: ScenicBean) = (fragments[0] as HotSpotFragment).showScenics(bean)

    override fun showHotel(bean: HotelBean) = (fragments[1] as HotHotelFragment).showHotels(bean)

    /**
     * Passing null clears only the scenic page; the hotel page keeps its list.
     */
    override fun showEmpty() = (fragments[0] as HotSpotFragment).showScenics(null)

    override fun showTravelError() {}

    override fun showError() {}

    override fun hideLoading() {}

    override fun dismissLoading() {}

    override fun onLocationStart() {}

    override fun onLocationChanged(loc: AMapLocation) {}

    override fun onLocationStop() {}
}
