package com.telrolio.glcxw.ui.travel

import androidx.fragment.app.Fragment
import app.databinding2.HomeFragmentBinding
import app.ui.travel.listener.TravelEditorActionListener
import app.ui.travel.listener.TravelPageChangeListener
import app.ui.travel.listener.TravelPagerAdapter
import app.ui.travel.listener.TravelTabListener
import app.databinding.model.BindingModel
import cn.com.peltario.R
import com.amap.api.location.AMapLocation
import com.telrolio.glcxw.ui.LocationFragment

/**
 * Tab 2 "旅游": a search box over a pager of the scenic-spot and hotel lists (HotSpotFragment,
 * HotHotelFragment), with a tab strip kept in step with the pager.
 */
class TravelFragment : LocationFragment<HomeFragmentBinding, BindingModel>() {

    companion object {
        fun bindingOf(fragment: TravelFragment): HomeFragmentBinding = fragment.mBinding
    }

    val fragments = ArrayList<Fragment>()

    override fun getLayoutId(): Int = R.layout.fragment_travel

    override fun getVariableId(): Int = 3

    override fun initData() {
        if (fragments.isEmpty()) {
            fragments.add(HotSpotFragment())
            fragments.add(HotHotelFragment())
        }
        mBinding.vPager.adapter = TravelPagerAdapter(this, childFragmentManager)
        mBinding.vPager.addOnPageChangeListener(TravelPageChangeListener(this))
        mBinding.tabLayout.setOnTabSelectListener(TravelTabListener(this))
        mBinding.etSearch.setOnEditorActionListener(TravelEditorActionListener(this))
    }

    override fun onLocationStart() {}

    override fun onLocationChanged(loc: AMapLocation) {}

    override fun onLocationStop() {}
}
