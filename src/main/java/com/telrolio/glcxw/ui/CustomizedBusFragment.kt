/*
 * Lists customized bus routes for one city and opens an order screen for a tapped route. Every
 * pull-to-refresh goes through the presenter in two stages: while provinceList is empty it
 * requests cities, and onCityLoaded picks the default city and requests that city's lines.
 * onLineLoaded then refills routeList, the same list the adapter shows. Tapping the title opens a
 * picker built from provinceList, and a picked city sets cityId and starts a new refresh.
 * provinceList, cityId, cityName and routeList are shared by the listeners and by both callbacks.
 */
package com.telrolio.glcxw.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.adapter.RouteListAdapter
import app.ui.adapter.BaseListAdapter
import app.util.UserHolder
import app.callback.PickResultListener
import app.contract.CityLineView
import app.databinding.SearchRefreshBinding
import app.presenter.callback.CityLinePresenter
import app.support.CityPicker
import app.ui.support.HeaderStyler
import app.databinding.model.BindingModel
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.CityBean
import com.telrolio.glcxw.base.respmodels.LineBean
import com.telrolio.glcxw.localbean.ProvinceBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import me.yokeyword.fragmentation.SupportFragment

class CustomizedBusFragment : BaseFragment<SearchRefreshBinding, BindingModel>(), CityLineView {

    /**
     * Ends the refresh animation with no delay, without changing the list.
     */
    override fun stopRefresh() {
        binding.swipeLayout.finishRefresh(0)
    }

    var presenter: CityLinePresenter? = null
    /**
     * Becomes true after the first onSupportVisible call and stays true.
     */
    private var hasLoaded = false
    var cityName = ""
    /**
     * The adapter and setNewData get this instance, so it is only cleared and refilled in place,
     * never replaced.
     */
    private val routeList = ArrayList<LineBean.RouteListBean>()
    /**
     * Empty means cities are not loaded yet; this switches the refresh branch and disables the
     * title picker.
     */
    val provinceList = ArrayList<CityBean.ProvinceListBean>()
    /**
     * Stays empty until a default city is flagged or a city is picked; onCityLoaded only requests
     * lines when it is non-empty.
     */
    var cityId = ""

    // data binding variable id of the model
    override fun getVariableId(): Int = 3

    override fun getBackgroundColorRes(): Int = R.color.back_white

    override fun getLayoutId(): Int = R.layout.fragment_customized

    override fun onLazyInitView(savedInstanceState: Bundle?) {

    }

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(UserHolder.userInfo.city)
        cityName = UserHolder.userInfo.city
        HeaderStyler.applyStyle(binding.header)
        // Must be created before autoRefresh below, because the refresh listener dereferences it
        // with !!.
        presenter = CityLinePresenter(this)
        binding.swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Without a city list the cities are loaded first, otherwise the lines of the chosen city
                if (provinceList.isEmpty()) {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("MemberId", UserHolder.userInfoBean.memberId)
                    // Trip type 4 is sent with every request here and passed on as tripType when a
                    // route is opened.
                    jsonObject.addProperty("TripType", 4)
                    presenter!!.requestCities(jsonObject, binding.swipeLayout)
                } else {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("MemberId", UserHolder.userInfoBean.memberId)
                    jsonObject.addProperty("TripType", 4)
                    jsonObject.addProperty("CityId", cityId)
                    presenter!!.requestLines(jsonObject, binding.swipeLayout)
                }
            }
        })
        rootView!!.findViewById<TextView>(R.id.tv_center_title).setOnClickListener {
            if (provinceList.isEmpty()) {
                return@setOnClickListener
            }
            // Parallel lists: entry i of provinces matches cityNameLists[i] and cityIdLists[i],
            // and names and ids share inner indexes; two provinces, the first with three cities,
            // give cityNameLists[0] and cityIdLists[0] three entries each.
            val provinces = ArrayList<ProvinceBean>()
            val cityNameLists = ArrayList<ArrayList<String>>()
            val cityIdLists = ArrayList<ArrayList<Int>>()
            provinceList.forEach {
                val provinceId = it.province_id
                val provinceName = it.province_name
                provinces.add(ProvinceBean(provinceName, provinceId))

                val cityNames = ArrayList<String>()
                val cityIds = ArrayList<Int>()
                val cityList = it.city_list
                cityList.forEach {
                    val cityNameItem = it.city_name
                    val cityIdItem = it.city_id
                    cityNames.add(cityNameItem)
                    cityIds.add(cityIdItem)
                }
                cityNameLists.add(cityNames)
                cityIdLists.add(cityIds)
            }

            CityPicker.show(
                context!!,
                provinces, cityNameLists, cityIdLists,
                object : PickResultListener {
                    override fun onPicked(provinceId: Int, cityId: Int, city: String, address: String) {
                        // Qualified because the listener's cityId parameter shadows the field; the
                        // refresh it starts finds provinceList filled and requests lines for this
                        // id.
                        this@CustomizedBusFragment.cityId = cityId.toString()
                        setTitleText(city)
                        cityName = city
                        binding.swipeLayout.autoRefresh()
                    }
                }
            )
        }
        binding.recyclerView.setShouldRefreshPartWhenLoadMore(true)
        binding.recyclerView.setSupportScrollToTop(false)
        binding.recyclerView.setSupportLoadNextPage(true)
        val routeAdapter = RouteListAdapter(
            context!!,
            routeList
        )
        routeAdapter.itemListener = object : BaseListAdapter.ItemListener<LineBean.RouteListBean> {
            override fun onItemClick(view: View?, item: LineBean.RouteListBean?, position: Int) {
                // Any exception from building the bundle or starting the screen, such as a null
                // item or a parent that is not a SupportFragment, is caught and the tap does
                // nothing.
                try {
                    val data = Bundle()
                    data.putString("routeId", item!!.route_id.toString())
                    data.putString("routeName", item.end_station_name)
                    data.putString("title", item.route_name)
                    data.putString("routeType", item.route_type.toString())
                    data.putInt("tripType", 4)
                    // round trip lines also carry the return line
                    if (item.route_type == 1) {
                        data.putString("backRouteId", item.back_route_id.toString())
                        data.putString("routeBackName", item.start_station_name)
                    }
                    BusLineGoOrderFragment.start(parentFragment as SupportFragment, data)
                } catch (ignored: Exception) {
                }
            }
            override fun onItemLongClick(v: View?, t: LineBean.RouteListBean?, position: Int) {}
        }
        binding.recyclerView.setAdapter(routeAdapter)
        binding.recyclerView.setNewData(routeList)
        // The first refresh finds provinceList empty, so cities are loaded before any lines.
        binding.swipeLayout.autoRefresh()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Restores the toolbar title to the last chosen city when the fragment shows again.
        if (hasLoaded || isBindingReady()) {
            setupToolbar(cityName)
        }
        hasLoaded = true
    }

    override fun onCityLoaded(bean: CityBean) {
        // A null province_list leaves the list empty, so the next refresh asks for cities again.
        provinceList.clear()
        if (bean.province_list != null) {
            provinceList.addAll(bean.province_list)
        }
        // pick the city flagged as default
        provinceList.forEach {
            val cityList = it.city_list
            cityList.forEach {
                // If several cities are flagged, the last one in iteration order wins; if none is,
                // the earlier cityId is kept.
                if (it.is_default == "Y") {
                    cityId = it.city_id.toString()
                    setTitleText(it.city_name)
                    cityName = it.city_name
                }
            }
        }
        // An id kept from an earlier pick also counts here, so lines are requested for it.
        if (!TextUtils.isEmpty(cityId)) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("MemberId", UserHolder.userInfoBean.memberId)
            jsonObject.addProperty("TripType", 4)
            jsonObject.addProperty("CityId", cityId)
            presenter!!.requestLines(jsonObject, binding.swipeLayout)
        } else {
            // No further request follows on this branch, so the refresh is ended here and the
            // current routes are shown again.
            binding.swipeLayout.finishRefresh(0)
            binding.recyclerView.notifyDataLoaded(routeList, false)
        }
    }

    override fun onLineLoaded(bean: LineBean) {
        // Refilled in place so the list the adapter holds keeps its identity.
        routeList.clear()
        routeList.addAll(bean.route_list)
        binding.recyclerView.notifyDataLoaded(routeList, false)
    }
}
