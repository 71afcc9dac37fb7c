/*
 * Shows a two-column grid of scenic spots, and tapping one opens its detail screen. The grid
 * slides into place by animating its top padding. showScenics refills the scenics list that the
 * adapter was built on, and pushes it to the adapter once the binding is ready. A null result that
 * arrives earlier is flagged for onSupportVisible. After the first layout pass, onViewCreated
 * starts a 300 ms padding animation, while later visible calls zero the padding at once. The
 * animator field is shared by animateTopPadding and onDestroy, which cancels it if it is still
 * running.
 */
package com.telrolio.glcxw.ui.travel

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.ScenicAdapter
import app.databinding.BaseRecyclerBinding
import app.databinding.model.BindingModel
import app.ui.adapter.BaseListAdapter
import cn.com.peltario.R
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.ScenicBean
import me.yokeyword.fragmentation.SupportFragment

class HotSpotFragment : BaseFragment<BaseRecyclerBinding, BindingModel>() {
    private val scenics = ArrayList<ScenicBean.ScenicInfoBean>()
    /**
     * Holds the latest padding animation. Each animateTopPadding call replaces it with a new
     * animator.
     */
    private var animator: ValueAnimator?=null
    // an empty result that arrived before the view was ready still has to be shown
    private var dataPending=false

    override fun getLayoutId(): Int = R.layout.fragment_hot
    override fun getVariableId(): Int = 3

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()

        // Only a running animator is cancelled, has its listeners removed and is cleared. A
        // finished one stays referenced.
        animator?.let {
            if(it.isRunning){
                it.cancel()
                it.removeAllUpdateListeners()
                animator=null
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        mBinding.recyclerView.setSupportLoadNextPage(true)

        val adapter = ScenicAdapter(context!!, scenics)
        adapter.itemListener = (object : BaseListAdapter.ItemListener<ScenicBean.ScenicInfoBean> {
            override fun onItemClick(v: View?, d: ScenicBean.ScenicInfoBean?, position: Int) {
                val bundle = Bundle()
                bundle.putString("scenicId",d!!.scenicId)
                // Started from the grandparent fragment, so the cast fails unless the grandparent
                // is a SupportFragment.
                ScenicDetailFragment.start(parentFragment!!.parentFragment as SupportFragment,bundle)
            }

            override fun onItemLongClick(v: View?, d: ScenicBean.ScenicInfoBean?, position: Int) {

            }
        })
        mBinding.recyclerView.setAdapter(adapter)
        // Waits for the first layout so that paddingTop has its laid-out value. The listener
        // removes itself, so the animation starts only once.
        mBinding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                mBinding.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                animateTopPadding()
            }

        })
    }

    // slides the list up by animating its top padding down to zero
    fun animateTopPadding(){
        // Example: with a top padding of 120 px, the value runs from 120 down to 0 over 300 ms,
        // slowing near the end. Each frame reapplies it as top padding with the other sides set to
        // zero.
        animator=ValueAnimator.ofInt(mBinding.recyclerView.paddingTop,0)
        animator?.addUpdateListener {
            mBinding.recyclerView.setPadding(0,it.animatedValue as Int,0,0)
        }
        animator?.interpolator = DecelerateInterpolator()
        animator?.duration = 300
        animator?.start()
    }

    /**
     * Non-null data replaces the list and notifies the adapter if the binding exists. Null empties
     * the list, and without a ready binding it sets the flag so that onSupportVisible pushes the
     * empty list later.
     */
    fun showScenics(scenicBean:ScenicBean?){
        if(scenicBean!=null){
            scenics.clear()
            scenics.addAll(scenicBean.scenicInfoList)
            if(isBindingReady()){
                (mBinding.recyclerView.adapter as ScenicAdapter).updateItemsAndNotify(scenics,false)
            }
        }else{
            scenics.clear()
            if(isBindingReady()){
                (mBinding.recyclerView.adapter as ScenicAdapter).updateItems(scenics)
            }else{
                dataPending=true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        if(isBindingReady()){
            // The if covers only the next line. The padding is then zeroed after the next layout
            // regardless, with no animation.
            if(dataPending)
            (mBinding.recyclerView.adapter as ScenicAdapter).updateItems(scenics)
            mBinding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    mBinding.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    mBinding.recyclerView.setPadding(0,0,0,0)
                }
            })
        }
    }
}
