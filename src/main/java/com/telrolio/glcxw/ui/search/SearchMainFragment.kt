package com.telrolio.glcxw.ui.search

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.peltario.R
import app.adapter.TagAdapter
import app.net.subscriber.RetrofitClient
import app.ui.adapter.BaseListAdapter
import app.util.DimenUtil
import app.util.SecureRequestHelper
import app.util.SpanUtil
import app.util.ToastUtils
import app.contract.SearchMainView
import app.contract.StationView
import app.databinding.BaseListBinding
import app.presenter.callback.BasePresenter
import app.presenter.callback.ChargingPilePresenter
import app.presenter.callback.EvcsStringCallback
import app.presenter.callback.ListLoadPresenter
import app.presenter.callback.NoOpDismissListener
import app.adapter.BadgeStyle
import app.ui.search.listener.SearchEditorActionListener
import app.ui.search.listener.SearchTextWatcher
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.ChargingPileBean
import com.telrolio.glcxw.base.respmodels.CheckNumModel
import com.telrolio.glcxw.base.respmodels.QueryStationInfoBO
import com.telrolio.glcxw.base.respmodels.SearchMainBean
import me.yokeyword.fragmentation.SupportFragment
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner

/**
 * Fragment that runs the search flow. History tags are loaded through mSearchMainPresenter, and
 * searches go through chargingPilePresenter. Non-empty results open SearchListFragment. Both
 * presenters are created in onViewCreated, so no search or clear can run before that point.
 */
class SearchMainFragment : BaseFragment<BaseListBinding, BasePresenter>(), SearchMainView,
    StationView {
    private lateinit var mSearchMainPresenter: ListLoadPresenter
    private var chargingPilePresenter: ChargingPilePresenter? = null

    /**
     * Station coordinates read from the arguments. The value 0.0 means absent, because
     * Bundle.getDouble returns 0.0 for a missing key, and requestSearch then sends a fixed
     * fallback for that coordinate.
     */
    private var stationLng: Double = 0.0
    private var stationLat: Double = 0.0

    /**
     * Every search asks for the first page only, with at most five results.
     */
    private val pageNo = 1
    private val pageSize = 5

    /**
     * Backing list shared with the TagAdapter. It is cleared and refilled in showSearchTags and
     * emptied after a successful clear, so its size tells whether there is history to delete.
     */
    private val tagItems: ArrayList<BadgeStyle> = ArrayList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.charging_pile_title))
        // Without arguments both coordinates stay 0.0 and every search uses the fallbacks.
        if (arguments != null) {
            stationLng = arguments!!.getDouble("stationLng")
            stationLat = arguments!!.getDouble("stationLat")
        }

        chargingPilePresenter = ChargingPilePresenter(this)
        mSearchMainPresenter = ListLoadPresenter(this)

        // Both clicks reach onThrottledClick with this fragment as the listener.
        mBinding.btnSearchHistoryRecord.setOnClickListener(this)
        mBinding.tvDeleteAllBtn.setOnClickListener(this)
        mBinding.etChargingSearch.setOnEditorActionListener(SearchEditorActionListener(this))
        mBinding.etChargingSearch.addTextChangedListener(SearchTextWatcher(this))
        // First load of the history tags; the presenter answers through showSearchTags or
        // showEmptyView.
        mSearchMainPresenter.loadList()
    }

    override fun getVariableId(): Int {
        return 1
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_main
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onThrottledClick(v: View) {
        super.onThrottledClick(v)
        when (v.id) {
            R.id.btn_search_history_record -> {
                // The button doubles as a cancel control. After an empty result, showChargingPiles
                // sets "取消". A press then resets it to "搜索" and clears the input instead of
                // searching.
                if (mBinding.btnSearchHistoryRecord.text == "取消") {
                    mBinding.btnSearchHistoryRecord.text = "搜索"
                    mBinding.etChargingSearch.setText("")
                } else {
                    search()
                }
            }
            R.id.tv_delete_all_btn -> { //清空历史记录
                val ctx = context!!
                val dialog = MaterialDialog(ctx, MaterialDialog.DEFAULT_BEHAVIOR)
                dialog.title(null, "删除确认")
                dialog.message(null, "请确认是否清除查询历史记录?")
                dialog.positiveButton(
                    null,
                    SpanUtil.colorText("确定", ContextCompat.getColor(ctx, R.color.blue_3A75F3))
                ) {
                    // With no tags loaded, confirming sends no request, so the dialog simply
                    // closes.
                    if (tagItems == null || tagItems.size <= 0) {
                        return@positiveButton
                    }
                    // The clear result is delivered through an EvcsStringCallback built on the
                    // list presenter. The presenter's view, this fragment, is passed as the owning
                    // fragment for the request.
                    val presenter = mSearchMainPresenter
                    val body = JsonObject()
                    SecureRequestHelper.requestWithFragment(
                        RetrofitClient.createCpService().clearSearchHistory(body),
                        EvcsStringCallback(presenter),
                        presenter.view as BaseFragment<*, *>,
                        NoOpDismissListener()
                    )
                }
                dialog.negativeButton(
                    null,
                    SpanUtil.colorText("取消", ContextCompat.getColor(ctx, R.color.blue_3A75F3))
                )
                // Ties the dialog to the activity's lifecycle rather than to this fragment's view.
                dialog.lifecycleOwner(activity)
                dialog.cornerRadius(DimenUtil.dpToPx(2), null)
                dialog.cancelable(true)
                dialog.show()
            }
            else -> {
            }
        }
    }

    override fun showChargingPiles(chargingPiles: List<ChargingPileBean.ChargingBean>?) {
        val searchText = mBinding.etChargingSearch.text.toString()
        // An empty or null result, or an input emptied while the request was running, counts as no
        // data and switches the button to cancel mode.
        if (chargingPiles == null || chargingPiles.isEmpty() || TextUtils.isEmpty(searchText)) {
            mBinding.btnSearchHistoryRecord.text = "取消"
            ToastUtils.showToast("没有查找到数据")
        } else {
            val bundle = Bundle()
            bundle.putString("searchText", searchText)
            bundle.putDouble("stationLng", stationLng)
            bundle.putDouble("stationLat", stationLat)
            // The search text and coordinates are handed on, so the list screen can repeat the
            // query with the same position.
            SearchListFragment.start(this, bundle)
        }
        // The tags are reloaded after every result, empty or not, so the list reflects the latest
        // history.
        mSearchMainPresenter.loadList()
    }

    override fun showCheckNumbers(checkNumber: List<CheckNumModel>) {
    }

    /**
     * An empty input only shows a toast, and no request is sent.
     */
    fun search() {
        releaseResources()
        val searchText = mBinding.etChargingSearch.text.toString()

        if (!TextUtils.isEmpty(searchText)) {
            requestSearch(searchText)
        } else {
            ToastUtils.showToast("没有查找到数据")
        }
    }

    override fun showSearchTags(tags: List<SearchMainBean>) {
        mBinding.tagView.visibility = View.VISIBLE
        mBinding.emptyView.visibility = View.GONE

        // Clearing first keeps repeated loads from stacking duplicate tags.
        tagItems.clear()

        for (tab in tags) {
            val searchText = tab.searchContent
            val item = BadgeStyle(searchText)
            // Requires the fragment to be attached, because context!! throws otherwise.
            item.background = ContextCompat.getDrawable(context!!, R.drawable.shape_r8_tag_bg)
            item.color = ContextCompat.getColor(context!!, R.color.gray_3)
            item.textSize = 16f
            tagItems.add(item)
        }
        val manager = FlexboxLayoutManager(activity)
        manager.flexDirection = FlexDirection.ROW
        manager.flexWrap = FlexWrap.WRAP
        manager.justifyContent = JustifyContent.FLEX_START
        mBinding.tagView.layoutManager = manager

        // A new adapter is created on each load, over the same tagItems list.
        val adapter = TagAdapter(context!!, tagItems)
        adapter.itemListener =
            object : BaseListAdapter.ItemListener<BadgeStyle?> {
                override fun onItemClick(v: View, item: BadgeStyle?, position: Int) {
                    // A tag click copies its label into the input and searches at once. This skips
                    // search() and its releaseResources call.
                    val searchText: String = item!!.label
                    if (!TextUtils.isEmpty(searchText)) {
                        mBinding.etChargingSearch.setText(searchText)
                        requestSearch(searchText)
                    }
                }

                override fun onItemLongClick(v: View, data: BadgeStyle?, position: Int) {}
            }
        mBinding.tagView.setAdapter(adapter)
    }

    override fun showStationInfo(stationInfo: QueryStationInfoBO?) {
    }

    override fun showEmpty() {
    }

    /**
     * Hides the tags and shows the empty view; showSearchTags reverses this.
     */
    override fun showEmptyView() {
        mBinding.tagView.visibility = View.GONE
        mBinding.emptyView.visibility = View.VISIBLE
    }

    /**
     * Only result 0 counts as success; any other value leaves the tags and the button untouched.
     */
    override fun onClearHistoryResult(result: Int) {
        if (result == 0) {
            mBinding.btnSearchHistoryRecord.text = "搜索"

            ToastUtils.showToast("清空成功！")
            tagItems.clear()
            // The adapter exists here because the clear request is only sent while tagItems is
            // non-empty, and that requires showSearchTags to have run.
            mBinding.tagView.adapter!!.notifyDataSetChanged()
        }
    }

    override fun onRetry() {
    }

    /**
     * Builds the search body. For example, the input "  abc " sends keyWords "abc", type "2",
     * pageNo 1 and pageSize 5. Each coordinate falls back on its own: lng 0.0 with lat 30.0 sends
     * the fallback longitude and 30.0.
     */
    fun requestSearch(searchText: String) {
        val body = JsonObject()
        body.addProperty("keyWords", searchText.trim())
        body.addProperty("type", "2")
        body.addProperty("pageNo", pageNo)
        body.addProperty("pageSize", pageSize)
        if (stationLng == 0.0) {
            body.addProperty("stationLng", 110.186832)
        } else {
            body.addProperty("stationLng", stationLng)
        }
        if (stationLat == 0.0) {
            body.addProperty("stationLat", 25.226131)
        } else {
            body.addProperty("stationLat", stationLat)
        }
        // The presenter answers through showChargingPiles; the second argument is always null
        // here.
        chargingPilePresenter!!.loadChargingPiles(body, null)
    }


    companion object {
        /** The keyboard's search key runs the same search as the search button. */
        fun triggerSearch(fragment: SearchMainFragment) = fragment.search()

        /**
         * Lets code outside the class, such as the listener classes, reach this fragment's
         * binding.
         */
        fun getBinding(fragment: SearchMainFragment): BaseListBinding = fragment.mBinding

        /**
         * Creates a new instance carrying the given bundle and starts it from the calling
         * fragment.
         */
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            val instance = getInstance(bundle)
            fragment.start(instance, 1)
        }

        /**
         * A null bundle leaves the arguments unset, so the new fragment searches with the fallback
         * coordinates.
         */
        private fun getInstance(args: Bundle?): SearchMainFragment {
            val fragment = SearchMainFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
