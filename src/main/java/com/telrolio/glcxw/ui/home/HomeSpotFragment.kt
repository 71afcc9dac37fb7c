/*
 * Shows a two-column grid of content items for one tag and opens a scenic or hotel detail page
 * when an item is tapped. When the view is created, the fragment sets up the grid and adapter,
 * then asks for the tag's list through HotSpotPresenter. The answer comes back through
 * showContentList, which refills the shared contentList that the adapter also holds. On the first
 * layout after creation, the list's top padding slides to zero. Each later time the fragment
 * becomes visible, the padding is set to zero at once.
 */
package com.telrolio.glcxw.ui.home

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.ContentListAdapter
import app.net.subscriber.RetrofitClient
import app.ui.adapter.BaseListAdapter
import app.util.SecureRequestHelper
import app.util.TopActivityHolder
import app.contract.HotSpotView
import app.databinding.BaseRecyclerBinding
import app.databinding.model.BindingModel
import app.presenter.callback.HotSpotPresenter
import app.presenter.callback.ContentListCallback
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.ContentListBean
import com.telrolio.glcxw.base.respmodels.ContentListBean.ContentListInfoBean
import com.telrolio.glcxw.ui.travel.HotelDetailFragment
import com.telrolio.glcxw.ui.travel.ScenicDetailFragment
import me.yokeyword.fragmentation.SupportFragment

class HomeSpotFragment() : BaseFragment<BaseRecyclerBinding, BindingModel>(), HotSpotView {

    var presenter: HotSpotPresenter? = null
    /**
     * Stays -1 when the no-argument constructor is used, and the list request is then skipped; the
     * Int constructor replaces it.
     */
    var tagId: Int? = -1
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place and
     * never replaced.
     */
    val contentList = ArrayList<ContentListInfoBean>()

    constructor(tagId: Int) : this() {
        this.tagId = tagId
    }

    override fun getVariableId(): Int = 3
    override fun getLayoutId(): Int = R.layout.fragment_hot

    override fun refreshContent() {
        // Clears the list and pushes the now empty list to the adapter, so the grid shows nothing
        // until new data arrives.
        contentList.clear()
        (mBinding.recyclerView.adapter as ContentListAdapter).updateItems(contentList)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData() {
        // empty
    }
    var animator: ValueAnimator? = null

    /**
     * Moves paddingTop from its current value down to 0 over 300 ms, slowing near the end. Each
     * frame also sets left, right and bottom padding to 0.
     */
    fun animatePaddingTop() {
        val startPadding = mBinding.recyclerView.paddingTop
        val endPadding = 0
        animator = ValueAnimator.ofInt(startPadding, endPadding).apply {
            addUpdateListener {
                val paddingTop = it.animatedValue as Int
                mBinding.recyclerView.setPadding(0, paddingTop, 0, 0)
            }
            interpolator = DecelerateInterpolator() // 应用减速效果
            duration = 300
            start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animator is cancelled, loses its listeners and is dropped only while it is still
        // running. If it has already finished, the reference is kept.
        animator?.let {
            if (it.isRunning) {
                it.cancel() // 停止动画
                it.removeAllUpdateListeners() // 清除所有更新监听器
                animator = null
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.recyclerView.layoutManager = GridLayoutManager(this.context, 2)
        mBinding.recyclerView.setSupportLoadNextPage(true)
        val adapter = ContentListAdapter(context!!, contentList)
        adapter.itemListener = ItemClickListener()
        mBinding.recyclerView.adapter = adapter
        // Waits for the first layout so the padding is measured before it is animated.
        mBinding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :  ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so the animation runs once for each view
                // creation and not on every later layout.
                mBinding.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // 这里执行动画，将paddingTop动画化到0
                animatePaddingTop()
            }
        })
        presenter = HotSpotPresenter(this)

        // A request is sent only when tagId is null or is not -1. For example, tagId 5 sends
        // {"TagId":5}.
        if (this.tagId == null || this.tagId != -1) {
            val json = JsonObject()
            json.addProperty("TagId", this.tagId)
            // The callback sends its result back through this presenter, and the presenter's view
            // is this fragment, which holds the request.
            val currentPresenter = presenter!!
            SecureRequestHelper.requestWithFragment(RetrofitClient.service.getContentList(json), ContentListCallback(currentPresenter), currentPresenter.view as BaseFragment<*, *>, null)
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Before the binding exists there is no view to adjust, so nothing is done.
        if (isBindingReady())
            mBinding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mBinding.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Here padding is set to zero in one step, with no animation.
                    mBinding.recyclerView.setPadding(0, 0, 0, 0)
                }
            })
    }
    override fun showContentList(contentListBean: ContentListBean) {
        contentList.clear()
        contentList.addAll(contentListBean.contentList)
        (mBinding.recyclerView.adapter as ContentListAdapter).updateItems(contentList)
    }

    /**
     * A nested class has no link to the fragment, so it takes its host from the top activity's top
     * fragment.
     */
    class ItemClickListener : BaseListAdapter.ItemListener<ContentListInfoBean> {
        override fun onItemClick(view: View?, item: ContentListInfoBean?, position: Int) {
            // Type 2 opens the scenic page with scenicId, and any other type opens the hotel page
            // with hotelId. A null item throws.
            if (item!!.contentType == 2) {
                val bundle = Bundle()
                bundle.putString("scenicId", item.contentId)
                ScenicDetailFragment.start(TopActivityHolder.getTopActivity()!!.topFragment as SupportFragment, bundle)
            }else {
                val bundle = Bundle()
                bundle.putString("hotelId", item.contentId)
                HotelDetailFragment.start(TopActivityHolder.getTopActivity()!!.topFragment as SupportFragment, bundle)
            }
        }

        override fun onItemLongClick(view: View?, item: ContentListInfoBean?, position: Int) {
        }

    }
}
