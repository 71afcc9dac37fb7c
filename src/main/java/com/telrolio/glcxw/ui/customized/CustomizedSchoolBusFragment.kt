/*
 * Shows the routes for one fixed trip type in a chosen city and lets the user pick a city and open
 * a route for ordering. Pull-to-refresh drives all loading. The first refresh asks the presenter
 * for the province and city list. showCities then picks the default city and requests its lines,
 * and showLines refills routeList, which the adapter displays. Tapping the title opens a picker
 * built from provinces; a pick stores cityId and refreshes again, and this refresh now requests
 * lines. initData must run before any callback, because it creates the presenter that the
 * callbacks dereference with !!.
 */
package com.telrolio.glcxw.ui.customized

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.CityBean
import com.telrolio.glcxw.base.respmodels.LineBean
import com.telrolio.glcxw.localbean.ProvinceBean
import com.telrolio.glcxw.ui.BusLineGoOrderFragment
import app.text.StringFormatter
import app.adapter.RouteListAdapter
import app.util.UserHolder
import app.ui.adapter.BaseListAdapter
import app.databinding.SearchRefreshBinding
import app.callback.PickResultListener
import app.presenter.callback.CityLinePresenter
import app.ui.support.HeaderStyler
import app.support.CityPicker
import app.databinding.model.BindingModel
import app.main.core.contract.CustomizedContract
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import me.yokeyword.fragmentation.SupportFragment

class CustomizedSchoolBusFragment : BaseFragment<SearchRefreshBinding, BindingModel>(),
    CustomizedContract {
    var presenter: CityLinePresenter? = null
    /**
     * The same list object is handed to the adapter and to notifyDataLoaded, so it is cleared and
     * refilled in place, never replaced.
     */
    private val routeList: ArrayList<LineBean.RouteListBean> = ArrayList()
    /**
     * Whether this is empty decides if a refresh loads cities or lines, and title taps do nothing
     * while it is empty.
     */
    val provinces: ArrayList<CityBean.ProvinceListBean> = ArrayList()
    /**
     * Stays empty until a default city or a picked city sets it, and is sent as a string in the
     * CityId field.
     */
    var cityId = ""
    var cityName = ""
    /**
     * Sent as TripType in every request and passed on to the order screen.
     */
    val tripType = 12
    /**
     * After the first call to onSupportVisible, every later one resets the toolbar to cityName.
     */
    private var resumed = false
    public override fun release() {}
    override fun reload() {
        // Only stops the refresh animation; it loads nothing.
        mBinding.swipeLayout.finishRefresh(0)
    }

    override fun initData() {
        // Starts as the user's own city and is later replaced by the default or picked city.
        cityName = UserHolder.userInfo.city
        setupToolbar(UserHolder.userInfo.city)
        HeaderStyler.applyStyle(mBinding.header)
        presenter = CityLinePresenter(this)
        mBinding.recyclerView.setShouldRefreshPartWhenLoadMore(true)
        mBinding.recyclerView.setSupportScrollToTop(false)
        mBinding.recyclerView.setSupportLoadNextPage(true)
        // Until the city list is loaded, a refresh loads the cities; afterwards it loads the lines of the chosen city
        mBinding.swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (provinces.isEmpty()) {
                    val body = JsonObject()
                    StringFormatter.addUserProperty(UserHolder, body, "MemberId")
                    body.addProperty("TripType", tripType)
                    presenter!!.requestCities(body, mBinding.swipeLayout)
                } else {
                    val body = JsonObject()
                    StringFormatter.addUserProperty(UserHolder, body, "MemberId")
                    body.addProperty("TripType", tripType)
                    body.addProperty("CityId", cityId)
                    presenter!!.requestLines(body, mBinding.swipeLayout)
                }
            }
        })
        rootView!!.findViewById<TextView>(R.id.tv_center_title).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (provinces.isEmpty()) return
                // The three lists are parallel: provinceBeans[i] owns cities[i] and cityCodes[i],
                // and within them name j matches code j. For example, a province with two cities
                // adds two-element inner lists.
                val provinceBeans: ArrayList<ProvinceBean> = ArrayList()
                val cities: ArrayList<ArrayList<String?>> = ArrayList()
                val cityCodes: ArrayList<ArrayList<Int?>> = ArrayList()
                for (province in provinces) {
                    val provinceId = province.province_id
                    val provinceName = province.province_name
                    provinceBeans.add(ProvinceBean(provinceName, provinceId))
                    val cityTempList: ArrayList<String?> = ArrayList()
                    val cityCodeTempList: ArrayList<Int?> = ArrayList()
                    for (city in province.city_list) {
                        cityTempList.add(city.city_name)
                        cityCodeTempList.add(city.city_id)
                    }
                    cities.add(cityTempList)
                    cityCodes.add(cityCodeTempList)
                }
                CityPicker.show(context!!, provinceBeans, cities, cityCodes,
                    object : PickResultListener {
                        override fun onPicked(
                            province: Int,
                            cityCode: Int,
                            city: String,
                            address: String
                        ) {
                            // Stored as text because it goes into the request body as a string
                            // property.
                            cityId = cityCode.toString()
                            setTitleText(city)
                            cityName = city
                            // Triggers onRefresh, which takes the lines branch because provinces
                            // is already filled.
                            mBinding.swipeLayout.autoRefresh()
                        }
                    })
            }
        })
        mBinding.recyclerView.setShouldRefreshPartWhenLoadMore(true)
        mBinding.recyclerView.setSupportScrollToTop(false)
        mBinding.recyclerView.setSupportLoadNextPage(true)
        val adapter = RouteListAdapter(context!!, routeList)
        adapter.itemListener = object : BaseListAdapter.ItemListener<LineBean.RouteListBean> {
            override fun onItemClick(view: View?, data: LineBean.RouteListBean?, position: Int) {
                val bundle = Bundle()
                bundle.putString("routeId", data!!.route_id.toString())
                bundle.putString("routeName", data.end_station_name)
                bundle.putString("title", data.route_name)
                bundle.putString("routeType", data.route_type.toString())
                bundle.putInt("tripType", tripType)
                // A route_type of 1 also carries a return route, so the back route id and the
                // start station are added as the return destination. Other types pass only the
                // outward fields.
                if (data.route_type == 1) {
                    bundle.putString("backRouteId", data.back_route_id.toString())
                    bundle.putString("routeBackName", data.start_station_name)
                }
                BusLineGoOrderFragment.open(getParentFragment() as SupportFragment, bundle)
            }

            override fun onItemLongClick(view: View?, data: LineBean.RouteListBean?, position: Int) {}
        }
        mBinding.recyclerView.setAdapter(adapter)
        mBinding.recyclerView.setNewData(routeList)
        // The first automatic refresh loads the city list, because provinces is still empty at
        // this point.
        mBinding.swipeLayout.autoRefresh()
    }

    override fun getVariableId(): Int = 3

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    public override fun onSupportVisible() {
        super.onSupportVisible()
        // On the first visible call the toolbar is set only if the binding is ready; afterwards
        // resumed makes every call set it.
        if (resumed || isBindingReady()) {
            setupToolbar(cityName)
        }
        resumed = true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_customized
    }

override fun getBackgroundColorRes(): Int = R.color.back_white

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showCities(cityBean: CityBean) {
        provinces.clear()
        if (cityBean.province_list != null) provinces.addAll(cityBean.province_list)
        // The loop does not stop at a match, so if several cities are flagged "Y", the last one in
        // province order wins. A previous cityId is kept when none is flagged.
        for (province in provinces) {
            for (bean in province.city_list) {
                if (bean.is_default == "Y") {
                    cityId = bean.city_id.toString()
                    setTitleText(bean.city_name)
                    cityName = bean.city_name
                }
            }
        }
        // With no city chosen, the refresh is ended and routeList is shown as it stands, without
        // requesting lines.
        if (!TextUtils.isEmpty(cityId)) {
            val body = JsonObject()
            StringFormatter.addUserProperty(UserHolder, body, "MemberId")
            body.addProperty("TripType", tripType)
            body.addProperty("CityId", cityId)
            presenter!!.requestLines(body, mBinding.swipeLayout)
        } else {
            mBinding.swipeLayout.finishRefresh(0)
            mBinding.recyclerView.notifyDataLoaded(routeList, false)
        }
    }

    override fun showLines(lineBean: LineBean) {
        routeList.clear()
        // A null route_list leaves the list empty, and the view then shows no routes.
        if (lineBean.route_list != null) routeList.addAll(lineBean.route_list)
        mBinding.recyclerView.notifyDataLoaded(routeList, false)
    }
}
