package com.telrolio.glcxw.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SearchActivityBinding
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.util.SecureRequestHelper
import app.util.UserHolder
import cn.com.peltario.R
import app.adapter.StationLineAdapter
import app.ui.adapter.BaseListAdapter
import com.telrolio.glcxw.localbean.BusSiteOrLineBean
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.SiteOrLineBean
import app.databinding.model.BindingModel
import models.BaseBean
import retrofit2.Response

/**
 * Station and line search inside QueryMainFragment: typing searches lines and stations; with no
 * text the search history shows. A picked line direction, or a station, is saved to the history and opens the line page.
 */
class BusQueryFragment : BaseFragment<SearchActivityBinding, BindingModel>() {

    /** The rows: lines with their directions, stations with their lines. */
    val rows = ArrayList<BusSiteOrLineBean>()
    lateinit var adapter: StationLineAdapter

    /** Counts searches, so that only the latest one's answer is shown. */
    private var searchSeq = 0

    override fun getLayoutId(): Int = R.layout.fragment_bus_query

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = StationLineAdapter(context!!, rows, object : StationLineAdapter.Presenter {
            override fun onItemSelected(index: Int, position: Int) {
                open("lineId", rows[position].line!!.lineDirection[index].lineId)
            }
        }, object : StationLineAdapter.LineListener {
            override fun onLineClick(index: Int, position: Int) {
                open("lineId", rows[position].site!!.stationLineInfo[index].lineId)
            }
        })
        adapter.itemListener = object : BaseListAdapter.ItemListener<BusSiteOrLineBean> {
            override fun onItemClick(itemView: View?, item: BusSiteOrLineBean?, position: Int) {
                // a station opens with its lines; a line from the history (no directions listed) opens as saved
                item?.site?.let { open("stationId", it.stationId) }
                item?.line?.takeIf { it.lineDirection.isNullOrEmpty() }?.let { open("lineId", it.lineId) }
            }

            override fun onItemLongClick(itemView: View?, item: BusSiteOrLineBean?, position: Int) {}
        }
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
        // setting the text searches it (the watcher above)
        mBinding.editText.setText(text)
    }

    /** Clears the search, so the history shows again. */
    fun reset() {
        mBinding.editText.setText("")
    }

    /** An empty text lists the history; any other text searches lines and stations. */
    fun search(text: String) {
        val seq = ++searchSeq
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
                    if (seq == searchSeq) show(t.data)
                }

                override fun onFailure(errInfo: String?) {
                    if (seq == searchSeq) show(null)
                }

                override fun onFinish() {
                }
            }, this, null)
    }

    fun show(bean: SiteOrLineBean?) {
        rows.clear()
        bean?.lineData?.forEach { rows.add(BusSiteOrLineBean(line = it)) }
        bean?.siteData?.forEach { rows.add(BusSiteOrLineBean(site = it)) }
        adapter.refreshAll()
        // "nothing found" answers a search; an empty history (no text typed) shows nothing
        mBinding.root.findViewById<View>(R.id.tv_bus_query_empty).visibility =
            if (rows.isEmpty() && !mBinding.editText.text.isNullOrBlank()) View.VISIBLE else View.GONE
    }

    fun open(key: String, id: String?) {
        val body = JsonObject()
        body.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        body.addProperty(if (key == "lineId") "LineId" else "StationId", id)
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.saveQueryHistory(body),
            object : BeanResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {
                override fun onSuccess(t: BaseBean<JsonObject>) {}
                override fun onFailure(errInfo: String?) {}
                override fun onFinish() {}
            }, this, null)
        val line = BusLineFragment()
        line.arguments = Bundle().apply { putString(key, id) }
        (parentFragment as QueryMainFragment).showFragment(line)
    }
}
