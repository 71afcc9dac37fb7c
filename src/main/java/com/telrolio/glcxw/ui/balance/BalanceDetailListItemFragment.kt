/*
 * Shows one page of paged balance history filtered by type. onViewCreated creates the presenter
 * and an adapter over the shared items list, wires load-next-page to getBalanceDetailData, and
 * sends the first request. Each request carries the member id, a page size of 10, the current
 * pageIndex and the type. showBalanceDetailList merges each returned page into items, advances
 * pageIndex and tells the list whether more pages may follow. Tapping a row opens
 * BalanceDetailFragment for that record.
 */
package com.telrolio.glcxw.ui.balance

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.BalanceDetailListBean
import app.databinding.RecyclerViewBinding
import app.presenter.callback.ListPresenterHolder
import app.presenter.callback.BalanceDetailSubscriber
import app.presenter.callback.RefreshStopNullableCallback
import app.util.SecureRequestHelper as RxUtils2
import app.util.TopActivityHolder
import app.util.UserHolder
import app.net.subscriber.RetrofitClient
import app.ui.adapter.BaseListAdapter
import app.core.main.adapter.BalanceDetailAdapter
import app.core.main.contract.BalanceDetailListView
import app.text.StringFormatter
import app.databinding.model.BindingModel
import me.yokeyword.fragmentation.SupportFragment

class BalanceDetailListItemFragment() : BaseFragment<RecyclerViewBinding, BindingModel>(),
    BalanceDetailListView {

    /** The no-arg constructor is the system's when it re-creates the page; the type comes back in the arguments. */
    constructor(type: Int) : this() {
        arguments = Bundle().apply { putInt("type", type) }
    }

    /**
     * This throws if the fragment has no arguments. If the key is missing, it reads 0, which
     * equals allType.
     */
    val type: Int get() = arguments!!.getInt("type")

    private val memberIdKey = "MemberId"
    private val recordsKey = "Records"
    private val pageKey = "Page"
    private val typeKey = "Type"
    /**
     * Pages are counted from 1. pageIndex moves forward only after a non-null page arrives, so a
     * failed or empty response re-requests the same page.
     */
    private var pageIndex = 1
    private val pageSize = 10
    private var allType = 0
    private val incomeType = 1
    private val expenseType = 2
    /**
     * The adapter is built on this same list, so changes made here are what the list shows after
     * notifyDataLoaded.
     */
    private var items = ArrayList<BalanceDetailListBean.BalanceDetailBeanListBean>()
    private lateinit var balanceDetailListPresenter: ListPresenterHolder

    override fun getVariableId(): Int = 3

    override fun getLayoutId(): Int = R.layout.fragment_balance_detail_item

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        balanceDetailListPresenter = ListPresenterHolder(this)
        with(mBinding.balanceDetailRv) {
            layoutManager = LinearLayoutManager(context)
            setSupportLoadNextPage(true)
            val valueAdapter = BalanceDetailAdapter(this@BalanceDetailListItemFragment.context!!, items)
            valueAdapter.itemListener = ItemClickListener()
            adapter = valueAdapter
            // Scrolling to the end calls the same request method, which sends whatever pageIndex
            // is current at that moment.
            setOnLoadNextPageListener(this@BalanceDetailListItemFragment::getBalanceDetailData)
        }
        getBalanceDetailData()
    }

    private fun getBalanceDetailData() {
        val paramMap = JsonObject()
        StringFormatter.addUserProperty(UserHolder, paramMap, memberIdKey)
        paramMap.addProperty(recordsKey, pageSize)
        paramMap.addProperty(pageKey, pageIndex)
        paramMap.addProperty(typeKey, type)
        val presenter = balanceDetailListPresenter
        val fragment = presenter.listView as BaseFragment<*, *>
        RxUtils2.requestWithFragment(
            RetrofitClient.getApiService().getMemberAccountHistory(paramMap), BalanceDetailSubscriber(presenter, null), fragment, RefreshStopNullableCallback(null))
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        if (isBindingReady()) {
            // onSupportVisible runs on every visibility change, and isBindingReady skips calls
            // made before the view exists. The listener removes itself at the first layout pass,
            // so the padding is reset once per visibility change.
            mBinding.balanceDetailRv.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mBinding.balanceDetailRv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    mBinding.balanceDetailRv.setPadding(0, 0, 0, 0)
                }
            })
        }
    }

    override fun showBalanceDetailList(balanceDetailListBean: BalanceDetailListBean) {
        // A response for page 1 replaces the list instead of extending it.
        if (pageIndex == 1) {
            items.clear()
        }
        balanceDetailListBean.balanceDetailBeanList?.let {
            if (type == allType) {
                items.addAll(it)
                // A full page means more may follow. For example, 10 rows out of pageSize 10 gives
                // true, while 7 rows gives false and stops paging.
                mBinding.balanceDetailRv.notifyDataLoaded(items, it.size == pageSize)
            } else if (type == incomeType || type == expenseType) {
                it.forEach { t ->
                    items.add(t)
                }
                mBinding.balanceDetailRv.notifyDataLoaded(items, it.size == pageSize)
            }
            // pageIndex advances for any non-null list, including one whose type matched neither
            // branch and added nothing.
            pageIndex++
        } ?: apply {
            mBinding.balanceDetailRv.notifyDataLoaded(items, false)
        }
    }

    /**
     * This is a nested class, not an inner one, so it holds no reference to the fragment. It
     * starts the detail screen from the top activity's top fragment instead.
     */
    class ItemClickListener : BaseListAdapter.ItemListener<BalanceDetailListBean.BalanceDetailBeanListBean> {

        override fun onItemClick(view: View?, item: BalanceDetailListBean.BalanceDetailBeanListBean?, position: Int) {
            item?.let {
                // These keys and types are the ones BalanceDetailFragment.initData reads:
                // orderType as an int, businessId and Id as strings.
                val bundle = Bundle().apply {
                    putInt("orderType", it.changeType)
                    putString("businessId", it.businessId)
                    putString("Id", it.id)
                }
                // This throws if there is no top activity, and the cast fails if its top fragment
                // is not a SupportFragment.
                BalanceDetailFragment.start(TopActivityHolder.getTopActivity()!!.topFragment as SupportFragment, bundle)
            }
        }

        /**
         * Long presses are deliberately ignored.
         */
        override fun onItemLongClick(view: View?, item: BalanceDetailListBean.BalanceDetailBeanListBean?, position: Int) {
        }
    }

}
