/*
 * Lists recruiting customized lines and lets the member join or cancel each one. Requests go out
 * directly through SecureRequestHelper with bodies built by params(). Their answers come back
 * through callback objects holding the lazily created RecruitPresenter. Through the RecruitView
 * methods, showRecruit refills the list and showRecruitResult toasts the outcome and reloads.
 * refresh is assigned in onViewCreated before the first load, because RecruitCallback receives it.
 */
package com.telrolio.glcxw.ui.customized

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.contract.RecruitView
import app.databinding.model.BindingModel
import app.databinding.FragmentRecruitBindingImpl
import app.net.subscriber.RetrofitClient
import app.presenter.callback.RecruitCallback
import app.presenter.callback.RecruitPresenter
import app.presenter.callback.RecruitResultCallback
import app.presenter.callback.RecruitResultSubscriber
import app.ui.adapter.BaseListAdapter
import app.ui.adapter.ListViewHolder
import app.util.DialogUtils
import app.util.SecureRequestHelper
import app.util.ToastUtils
import app.util.UserHolder
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.RecruitBean
import com.telrolio.glcxw.base.respmodels.RecruitResultBean

/**
 * The customized-bus "recruit" tab (third radio tab of CustomizedMainFragment), fed by its presenter's
 * callbacks (RecruitCallback, RecruitResultCallback, RecruitResultSubscriber):
 * the lines being recruited, each with how many riders joined; the member joins a line or cancels.
 */
class RecruitFragment : BaseFragment<FragmentRecruitBindingImpl, BindingModel>(), RecruitView {

    /**
     * Backs the adapter and is refilled in place by showRecruit.
     */
    val recruits = ArrayList<RecruitBean.RecruitLineBean>()
    /**
     * The presenter is created on first use, i.e. by the first request's callback.
     */
    private val holder by lazy { RecruitPresenter(this) }
    /**
     * Must be assigned before load() runs, since load() passes it to RecruitCallback.
     */
    private lateinit var refresh: SmartRefreshLayout

    override fun getLayoutId(): Int = R.layout.fragment_recruit

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh = view.findViewById(R.id.swipe_layout)
        val adapter = object : BaseListAdapter<RecruitBean.RecruitLineBean>(context, recruits) {
            override fun getItemLayoutId(viewType: Int): Int = R.layout.item_recruit

            override fun bindItem(h: ListViewHolder, item: RecruitBean.RecruitLineBean, position: Int) {
                h.getView<TextView>(R.id.tv_route_name).text = item.routeName
                h.getView<TextView>(R.id.tv_route_stations).text = item.startStationName + " — " + item.endStationName + "  " + item.startTime
                // Formats the joined and target counts into recruit_count, e.g. joinNum 12 and
                // targetNum 30.
                h.getView<TextView>(R.id.tv_join_count).text = getString(R.string.recruit_count, item.joinNum, item.targetNum)
                val join = h.getView<TextView>(R.id.tv_join)
                // isJoin == 1 means already joined, so the button offers cancel; any other value
                // offers join.
                join.text = getString(if (item.isJoin == 1) R.string.recruit_cancel else R.string.recruit_join)
                // The listener is set again on every bind, so a recycled row acts on the item it
                // now shows.
                join.setOnClickListener { if (item.isJoin == 1) cancel(item) else join(item) }
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                load()
            }
        })
        // First load as soon as the list is wired.
        load()
    }

    fun load() {
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.getRecruitListByCustomer(params(null)),
            RecruitCallback(holder, refresh), this, null)
    }

    fun join(item: RecruitBean.RecruitLineBean) {
        // Each join or cancel opens its own loading dialog and hands it to the callback.
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.joinRecruit(params(item.routeId)),
            RecruitResultCallback(holder, DialogUtils.showLoadingDialog(fragmentManager)), this, null)
    }

    fun cancel(item: RecruitBean.RecruitLineBean) {
        // Cancel posts the same MemberId and RouteId body to cancelRejoinRecruit.
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.cancelRejoinRecruit(params(item.routeId)),
            RecruitResultSubscriber(holder, DialogUtils.showLoadingDialog(fragmentManager)), this, null)
    }

    private fun params(routeId: String?): JsonObject {
        val body = JsonObject()
        body.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        // The list request passes null and so carries only MemberId; join and cancel add RouteId.
        if (routeId != null) body.addProperty("RouteId", routeId)
        return body
    }

    override fun showRecruit(bean: RecruitBean) {
        recruits.clear()
        bean.recruitList?.let { recruits.addAll(it) }
        // Hands the refilled list to the RecyclerView again.
        binding.recyclerView.setNewData(recruits)
    }

    override fun showRecruitResult(bean: RecruitResultBean) {
        ToastUtils.showToast(bean.RtrurnMsg)
        // Reloads after every join or cancel result, so the counts and button labels come from the
        // server.
        load()
    }
}
