/*
 * Shows a paged list of charging stations that match a search keyword, with the keyword and
 * optional coordinates read from the fragment arguments. onViewCreated builds the presenter and
 * adapter, then auto-refreshes, and the refresh calls requestChargingPiles for page 1. The
 * presenter is given this fragment as its StationView, and the list is filled in
 * showChargingPiles. pageNo, hasMore and chargingBeans are shared by the refresh handler, the
 * load-more handler and showChargingPiles. Each page returned either extends the list or ends
 * paging.
 */
package com.telrolio.glcxw.ui.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.peltario.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.ChargingPileBean.ChargingBean
import com.telrolio.glcxw.base.respmodels.CheckNumModel
import com.telrolio.glcxw.base.respmodels.QueryStationInfoBO
import com.telrolio.glcxw.ui.charging_pile.ChargingDetailFragment
import com.telrolio.glcxw.ui.charging_pile.ChargingPileLocationMapFragment
import app.adapter.ChargingPileAdapter
import app.databinding.BaseRefreshRecyclerBinding
import app.presenter.callback.ChargingPilePresenter
import app.contract.StationView
import app.presenter.callback.BasePresenter
import app.util.DialogUtils
import me.yokeyword.fragmentation.SupportFragment

class SearchListFragment : BaseFragment<BaseRefreshRecyclerBinding, BasePresenter>(), StationView {

    private var keyword = ""
    private var stationLng = 0.0
    private var stationLat = 0.0
    /**
     * Holds the next page to request. A refresh resets it to 1, and only showChargingPiles moves
     * it forward, after it receives a non-empty page.
     */
    private var pageNo = 1
    private val pageSize = 10
    /**
     * The adapter is given this same list and it is changed in place, so notifyDataSetChanged
     * shows the current contents without handing the adapter a new list.
     */
    private val chargingBeans = ArrayList<ChargingBean>()
    private lateinit var mChargingPileAdapter: BaseQuickAdapter<*, *>
    private lateinit var mChargingPilePresenter: ChargingPilePresenter
    /**
     * Stays true only while the last page came back full. The load-more handler reads it to decide
     * whether to fetch another page.
     */
    private var hasMore = true

    override fun getLayoutId(): Int = R.layout.fragment_search_list
    override fun getVariableId(): Int = 1

    override fun initData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the keyword stays empty and both coordinates stay 0.0, so the request
        // falls back to the default coordinates.
        if (arguments != null) {
            keyword = arguments!!.getString("searchText","")
            stationLng = arguments!!.getDouble("stationLng")
            stationLat = arguments!!.getDouble("stationLat")
            setupToolbar(keyword)
        }

        mChargingPilePresenter = ChargingPilePresenter(this)
        // Resetting pageNo first makes showChargingPiles clear the old results before it adds the
        // new page.
        mBinding.swipeLayout.setOnRefreshListener { pageNo=1;requestChargingPiles() }

        val recyclerView = mBinding.rvSearchList
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        mChargingPileAdapter = ChargingPileAdapter(R.layout.cp_list_item, chargingBeans)
        mChargingPileAdapter.apply {
            // Clicks on these registered child views go to the child click listener below and do
            // not reach the item click listener.
            addChildClickViewIds(R.id.iv_direct, R.id.tv_direct_hint, R.id.iv_communication, R.id.tv_communication_hint,
                    R.id.tv_distance)
            setOnItemChildClickListener { adapter, view, position ->
                val chargingBean = adapter.data[position] as ChargingBean?
                when (view.id) {
                    // Both the icon and its hint label show the same tip, anchored to the view
                    // that was tapped.
                    R.id.iv_direct, R.id.tv_direct_hint -> DialogUtils.DialogHelper.showTip(this@SearchListFragment.context!!, view, "蓝色为空闲枪口/黑色为总枪口")
                    R.id.iv_communication, R.id.tv_communication_hint -> DialogUtils.DialogHelper.showTip(this@SearchListFragment.context!!, view, "绿色为空闲枪口/黑色为总枪口")
                    // Opens the map using this station's coordinates, name and address.
                    R.id.tv_distance -> {
                        val bundle = Bundle()
                        bundle.putString("locationType", "hotel")
                        bundle.putDouble("lat", chargingBean!!.stationLat)
                        bundle.putDouble("lon", chargingBean.stationLng)
                        bundle.putString("title", "位置信息")
                        bundle.putString("charge_station_name", chargingBean.stationName)
                        bundle.putString("address", chargingBean.address)
                        ChargingPileLocationMapFragment.launch(this@SearchListFragment, bundle)
                    }
                    else -> {
                    }
                }
            }
            setOnItemClickListener { adapter, view, position ->
                val chargingBean = adapter.data[position] as ChargingBean?
                val bundle = Bundle()
                // The whole bean is passed to the detail screen, and its stationId is also added
                // under the "OperatorID" key.
                bundle.putSerializable("ChargingPileBean", chargingBean)
                bundle.putString("OperatorID", chargingBean!!.stationId)
                ChargingDetailFragment.start(this@SearchListFragment, bundle)
           }

        loadMoreModule.apply {
            setOnLoadMoreListener {
                // After a 500 ms delay, the next page is requested while hasMore is true.
                // Otherwise load-more is switched off, so the footer stops triggering.
                mBinding.rvSearchList.postDelayed({
                    if (hasMore)
                        requestChargingPiles()
                    else
                        mChargingPileAdapter.loadMoreModule.isEnableLoadMore = false
                }, 500)
            }
        }
        }
        recyclerView.adapter = mChargingPileAdapter
        // The refresh loads page 1.
        mBinding.swipeLayout.autoRefresh()

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Marks the pending load-more as failed, which lets the footer leave its loading state.
     */
    override fun showEmpty() {
        if (mChargingPileAdapter != null) {
            mChargingPileAdapter.loadMoreModule.loadMoreFail()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showChargingPiles(chargingPileBeans: List<ChargingBean>?) {
        // On page 1 the old results are dropped, and load-more is turned back on because an
        // earlier last page may have disabled it.
        if (pageNo == 1) {
            chargingBeans.clear()
            mChargingPileAdapter.loadMoreModule.isEnableLoadMore = true
        }
        if (chargingPileBeans != null && chargingPileBeans.size > 0) {
            // Example with pageSize 10: a page of 10 items sets hasMore true and moves pageNo from
            // 1 to 2, while a page of 7 sets hasMore false.
            hasMore = chargingPileBeans.size == pageSize
            chargingBeans.addAll(chargingPileBeans)
            pageNo++
        } else {
            // On a null or empty page, hasMore becomes false and pageNo does not change, so a
            // later refresh starts again from page 1.
            val view = LayoutInflater.from(context).inflate(R.layout.view_no_content, mBinding.rvSearchList, false)
            mChargingPileAdapter.setEmptyView(view)
            hasMore = false
        }
        mChargingPileAdapter.notifyDataSetChanged()
    }

    private fun requestChargingPiles() {
        val params = JsonObject()
        params.addProperty("keyWords", keyword)
        params.addProperty("type", "2")
        params.addProperty("pageNo", pageNo)
        params.addProperty("pageSize", pageSize)
        // Fall back to a default position when no coordinates were passed in
        if (stationLng == 0.0) {
            params.addProperty("stationLng", 110.186832)
        } else {
            params.addProperty("stationLng", stationLng)
        }

        // Each axis is checked on its own, so a real coordinate of exactly 0.0 is treated as
        // missing.
        if (stationLat == 0.0) {
            params.addProperty("stationLat", 25.226131)
        } else {
            params.addProperty("stationLat", stationLat)
        }
        mChargingPilePresenter.loadChargingPiles(params, mBinding.swipeLayout)
    }

    override fun showStationInfo(queryStationInfoBO: QueryStationInfoBO?) {

    }


    companion object {


        /**
         * The bundle becomes the new fragment's arguments and should carry "searchText",
         * "stationLng" and "stationLat". The fragment is started with request code 1.
         */
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            val searchListFragment = SearchListFragment()
            searchListFragment.arguments = bundle
            fragment.start(searchListFragment, 1)
        }
    }

    override fun showCheckNumbers(dataBeans: List<CheckNumModel>?) {

    }


}
