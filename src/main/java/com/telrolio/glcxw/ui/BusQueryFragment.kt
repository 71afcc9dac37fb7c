package com.telrolio.glcxw.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding2.SearchActivityBinding
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.util2.SecureRequestHelper
import app.util2.UserHolder
import cn.com.peltario.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.SiteOrLineBean
import app.databinding.model.BindingModel
import models.BaseBean
import retrofit2.Response

/**
 * Station and line search inside QueryMainFragment: typing searches lines and stations; with no
 * text the search history shows. A result is saved to the history and opens the line page.
 */
class BusQueryFragment : BaseFragment<SearchActivityBinding, BindingModel>() {

    /** One row: a line (lineId) or a station (stationId). */
    class Row(val title: String?, val subtitle: String?, val key: String, val id: String?)

    val results = ArrayList<Row>()
    lateinit var adapter: BaseQuickAdapter<Row, BaseViewHolder>

    override fun getLayoutId(): Int = R.layout.fragment_bus_query

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = object : BaseQuickAdapter<Row, BaseViewHolder>(R.layout.item_bus_query, results) {
            override fun convert(holder: BaseViewHolder, item: Row) {
                holder.setText(R.id.tv_query_title, item.title)
                holder.setText(R.id.tv_query_subtitle, item.subtitle)
            }
        }
        adapter.setOnItemClickListener { _, _, position -> open(results[position]) }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter = adapter
        mBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                (parentFragment as QueryMainFragment?)?.queryText = s.toString()
                search(s.toString().trim())
            }
        })
        val text = (parentFragment as QueryMainFragment?)?.queryText ?: ""
        mBinding.editText.setText(text)
        search(text)
    }

    /** Clears the search, so the history shows again. */
    fun reset() {
        mBinding.editText.setText("")
    }

    /** An empty text lists the history; any other text searches lines and stations. */
    fun search(text: String) {
        val body = JsonObject()
        body.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        val call = if (text.isEmpty()) {
            RetrofitClient.service.listQueryHistory(body)
        } else {
            body.addProperty("KeyWord", text)
            RetrofitClient.service.querySiteOrLine(body)
        }
        SecureRequestHelper.requestWithFragment(call,
            object : BeanResponseSubscriber<SiteOrLineBean, Response<BaseBean<SiteOrLineBean>>>() {
                override fun onSuccess(t: BaseBean<SiteOrLineBean>) {
                    show(t.data)
                }

                override fun onFailure(errInfo: String?) {
                    show(null)
                }

                override fun onFinish() {
                }
            }, this, null)
    }

    fun show(bean: SiteOrLineBean?) {
        results.clear()
        bean?.lineData?.forEach { line ->
            val directions = line.lineDirection
            if (directions.isNullOrEmpty()) {
                results.add(Row(line.lineName, null, "lineId", line.lineId))
            } else {
                directions.forEach { results.add(Row(line.lineName, getString(R.string.bus_towards, it.directionLineName), "lineId", it.lineId)) }
            }
        }
        bean?.siteData?.forEach { site ->
            results.add(Row(site.stationName, site.stationLineInfo?.joinToString("、") { it.lineName ?: "" }, "stationId", site.stationId))
        }
        adapter.setEmptyView(R.layout.view_bus_query_empty)
        adapter.notifyDataSetChanged()
    }

    fun open(row: Row) {
        val body = JsonObject()
        body.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        body.addProperty(if (row.key == "lineId") "LineId" else "StationId", row.id)
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.saveQueryHistory(body),
            object : BeanResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {
                override fun onSuccess(t: BaseBean<JsonObject>) {}
                override fun onFailure(errInfo: String?) {}
                override fun onFinish() {}
            }, this, null)
        val line = BusLineFragment()
        line.arguments = Bundle().apply { putString(row.key, row.id) }
        (parentFragment as QueryMainFragment).showFragment(line)
    }
}
