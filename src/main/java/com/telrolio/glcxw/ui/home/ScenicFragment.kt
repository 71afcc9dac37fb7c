/*
 * Shows scenic spots in a two-column grid that refreshes on pull, and opens a detail screen when a
 * spot is tapped. onViewCreated builds the adapter over the shared scenicList and installs a
 * refresh listener. The listener posts the user's location through SecureRequestHelper with a
 * ScenicListCallback bound to the presenter. It then calls autoRefresh so the first load starts at
 * once. showScenicList, the ScenicView entry point, replaces the list contents, and finishLoadMore
 * ends the refresh animation. The presenter must exist before autoRefresh runs, because the
 * listener dereferences it with !!.
 */
package com.telrolio.glcxw.ui.home

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.text.StrUtils
import app.adapter.ScenicAdapter
import app.net.subscriber.RetrofitClient
import app.ui.adapter.BaseListAdapter
import app.util.SecureRequestHelper
import app.util.UserHolder
import app.contract.ScenicView
import app.databinding.BaseRefreshHeaderBinding
import app.databinding.model.BindingModel
import app.presenter.callback.RefreshLayoutListener3
import app.presenter.callback.ScenicListCallback
import app.presenter.callback.ScenicPresenter
import app.ui.support.HeaderStyler
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.ScenicBean
import com.telrolio.glcxw.ui.travel.ScenicDetailFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class ScenicFragment : BaseFragment<BaseRefreshHeaderBinding, BindingModel>(),
    ScenicView {

    var presenter: ScenicPresenter? = null
        private set

    /**
     * The adapter holds this same list. showScenicList changes it in place instead of assigning a
     * new list, so the adapter's reference stays valid.
     */
    private val scenicList = ArrayList<ScenicBean.ScenicInfoBean>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(getString(R.string.scenic_spot_title))

        HeaderStyler.applyStyle(binding.header)

        presenter = ScenicPresenter(this)

        binding.recyclerView.setSupportLoadNextPage(true)
        val layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.layoutManager = layoutManager
        val adapter = ScenicAdapter(context!!, scenicList)
        adapter.itemListener = object : BaseListAdapter.ItemListener<ScenicBean.ScenicInfoBean> {
            override fun onItemClick(view: View?, item: ScenicBean.ScenicInfoBean?, position: Int) {
                val data = Bundle().apply {
                    // Only the scenicId goes to the detail screen, under the "scenicId" key.
                    putString("scenicId", item!!.scenicId)
                }
                ScenicDetailFragment.start(this@ScenicFragment, data)
            }

            override fun onItemLongClick(
                view: View?,
                item: ScenicBean.ScenicInfoBean?,
                position: Int
            ) {

            }
        }
        // Pull to refresh requests the scenic spots around the current location
        binding.swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                val reqBody = JsonObject().apply {
                    // Longitude is added through the StrUtils helper from UserHolder, while
                    // Latitude is read straight from userInfo. Both go into the JSON request body.
                    StrUtils.addUserField(UserHolder, this, "Longitude")
                    addProperty("Latitude", UserHolder.userInfo.latitude)
                }
                val scenicPresenter = presenter!!
                val swipeLayout = binding.swipeLayout
                // The fragment for the helper is taken from the presenter's view. That view is
                // this fragment, because the presenter was built with this, so the cast holds.
                val fragment = scenicPresenter.view as BaseFragment<*, *>
                SecureRequestHelper.requestWithFragment(
                    RetrofitClient.service.getScenicInfoList(reqBody),
                    ScenicListCallback(scenicPresenter),
                    fragment,
                    RefreshLayoutListener3(swipeLayout)
                )
            }
        })

        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.setNewData(scenicList)
        // This fires the refresh listener above immediately, so the first request runs without the
        // user having to pull.
        binding.swipeLayout.autoRefresh()
    }

    override fun initData() {

    }

    override fun getVariableId() = 3

    override fun getLayoutId() = R.layout.fragment_hotel

    override fun showScenicList(bean: ScenicBean) {
        // Clearing and then adding replaces the whole list. An empty scenicInfoList leaves the
        // grid empty.
        scenicList.clear()
        scenicList.addAll(bean.scenicInfoList)
        binding.recyclerView.notifyDataLoaded(scenicList, false)
    }

    override fun finishLoadMore() {
        // A delay of 0 ends the pull-to-refresh indicator at once.
        binding.swipeLayout.finishRefresh(0)
    }
}
