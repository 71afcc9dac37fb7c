/*
 * Shows the customer service screen. A pull-to-refresh fires three requests together: two through
 * MiscPresenter for the notice and action texts, and one for the service list. Each answer arrives
 * in a ServiceView callback. The pendingRequests counter is set to 3 per refresh and counted down
 * by finishRefreshing and finishLoadingMore, and the refresh indicator stops when it runs out. An
 * OK fragment result reloads everything.
 */
package com.telrolio.glcxw.ui.my

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.adapter.ComplaintAdapter
import app.net.subscriber.RetrofitClient
import app.util.SecureRequestHelper as RequestUtil
import app.util.TopActivityHolder
import app.util.UserHolder
import app.contract.ServiceView
import app.databinding.FragmentServiceBinding
import app.presenter.callback.MiscPresenter
import app.presenter.callback.ServiceListCallback
import app.ui.support.HeaderStyler
import app.databinding.model.BindingModel
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.CusServerBean
import com.telrolio.glcxw.base.respmodels.MisceAneousBean
import com.telrolio.glcxw.ui.WebFragment
import me.yokeyword.fragmentation.SupportFragment

/**
 * 客服中心
 */
class ServiceFragment : BaseFragment<FragmentServiceBinding, BindingModel>(),
    ServiceView {

    var presenter: MiscPresenter? = null

    companion object {
        fun start(from: SupportFragment, args: Bundle?) {
            val fragment = ServiceFragment().apply {
                arguments = args
            }
            from.start(fragment)
        }
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_service
    }

    override fun getVariableId(): Int {
        return 3
    }

    private val serverList = ArrayList<CusServerBean>()
    /**
     * Requests still outstanding in the current refresh; extra callbacks can push it below zero,
     * which the <= 0 checks still treat as done.
     */
    var pendingRequests = 0

    /**
     * With 3 pending, the first two calls leave 2 and then 1, so the indicator keeps spinning; the
     * third call reaches 0 and ends it at once.
     */
    override fun finishRefreshing() {
        pendingRequests--
        if (pendingRequests <= 0) {
            binding.refreshLayout.finishRefresh(0)
        }
    }

    /**
     * Refills the same list object that was passed to ComplaintAdapter, so notifyDataSetChanged is
     * enough; the !! throws if no adapter is set yet.
     */
    override fun showServiceList(data: List<CusServerBean>) {
        serverList.clear()
        serverList.addAll(data)
        binding.recyclerView.adapter!!.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.customer_center_title))

        // Created before the refresh listener and the autoRefresh below, both of which dereference
        // it with !!.
        presenter = MiscPresenter(this)

        HeaderStyler.applyStyle(binding.header)

        binding.refreshLayout.setOnRefreshListener {
            // three requests run in parallel; the refresh ends when all have finished
            pendingRequests = 3

            val param1 = JsonObject().apply {
                addProperty("ItemType", "2")
            }
            param1.addProperty("MemberId", UserHolder.userInfoBean.memberId)
            presenter!!.loadMisc(param1, binding.refreshLayout)

            val param2 = JsonObject().apply {
                addProperty("ItemType", "3")
            }
            param2.addProperty("MemberId", UserHolder.userInfoBean.memberId)
            presenter!!.loadMisc(param2, binding.refreshLayout)

            val param = JsonObject()
            param.addProperty("MemberId", UserHolder.userInfoBean.memberId)
            val listPresenter = presenter!!
            // This cast holds only while the presenter's view is a BaseFragment, as this fragment
            // is.
            val fragment = listPresenter.view as BaseFragment<*, *>
            RequestUtil.requestWithFragment(
                RetrofitClient.getApiService().getCusServerInfo(param),
                ServiceListCallback(listPresenter),
                fragment,
                null
            )
        }

        binding.recyclerView.setSupportScrollToTop(false)
        binding.recyclerView.setAdapter(ComplaintAdapter(context!!, serverList))

        // Runs after the adapter is installed, so the first list result has an adapter to notify.
        binding.refreshLayout.autoRefresh()

        binding.noticeText.setOnClickListener(WebLinkClickListener)

        binding.emptyText.setOnClickListener {
            ComplaintFragment.start(this, null)
        }

    }

    /**
     * Same countdown as finishRefreshing, so either callback accounts for one of the three
     * requests.
     */
    override fun finishLoadingMore() {
        pendingRequests--
        if (pendingRequests <= 0) {
            binding.refreshLayout.finishRefresh(0)
        }
    }

    /**
     * Only type 2 fills the notice text; type 3 and any other type fill the action text.
     */
    override fun showMiscInfo(data: MisceAneousBean) {
        if (data.itemType == 2) {
            binding.noticeText.text = data.itemValue
        } else {
            binding.actionText.text = data.itemValue
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) binding.refreshLayout.autoRefresh()
    }

    /**
     * A singleton that holds no fragment, so it finds the fragment to start from through the top
     * activity.
     */
    private object WebLinkClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val bundle = Bundle().apply {
                putString("keyWebTitle", "公告")
                putString("keyWebUrl", "http://admin.distribute.example/infomob/contents/194/2953.html")
            }

            val from = TopActivityHolder.getTopActivity()!!.topFragment as SupportFragment
            WebFragment.start(from, bundle)
        }

    }
}
