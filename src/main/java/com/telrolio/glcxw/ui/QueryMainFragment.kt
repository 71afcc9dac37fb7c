package com.telrolio.glcxw.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import cn.com.peltario.R
import app.databinding.model.BindingModel
import app.databinding.FrameContainerBinding
import app.util.TopActivityHolder
import com.telrolio.glcxw.base.basic.BaseFragment
import me.yokeyword.fragmentation.SupportFragment
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator

@SuppressLint("ValidFragment")
class QueryMainFragment: BaseFragment<FrameContainerBinding,BindingModel>(){

    var queryText = ""//前页面querytext
    private var currentFragment: SupportFragment?=null

    companion object {
        /**
         * A null bundle opens the query page with an empty query text.
         */
        fun start(fragment: SupportFragment,bundle: Bundle?){
            val fg = QueryMainFragment()
            fg.arguments=bundle
            fragment.start(fg)
        }
    }

    // With a single child left the host activity is popped; otherwise the current child is removed and the one before it shown again
    override fun onBackPressedSupport(): Boolean {
        if (this.childFragmentManager.fragments.size==1){
            // This throws if there is no top activity.
            TopActivityHolder.getTopActivity()!!.pop()
        }else{
            this.childFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(fragmentAnimator.enter,fragmentAnimator.exit,fragmentAnimator.popEnter,fragmentAnimator.popExit)
                    .remove(currentFragment!!)
                    .commit()
            // This reads the list right after the remove commit above; both commits are
            // asynchronous, so the list has not changed yet: the entry before the last is shown,
            // and reset first when it is a BusQueryFragment.
            val fg = this.childFragmentManager.fragments.get(this.childFragmentManager.fragments.size-2)
            if (fg is BusQueryFragment){
                fg.reset()
            }
            this.childFragmentManager
                    .beginTransaction()
                    .show(fg)
                    .commit()
            currentFragment = fg as SupportFragment
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home){
            if (this.childFragmentManager.fragments.size==1){
                return super.onOptionsItemSelected(item)
            }else{
                this.childFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(fragmentAnimator.enter,fragmentAnimator.exit,fragmentAnimator.popEnter,fragmentAnimator.popExit)
                        .remove(currentFragment!!)
                        .commit()
                val fg = this.childFragmentManager.fragments.get(this.childFragmentManager.fragments.size-2)
                if (fg is BusQueryFragment){
                    fg.reset()
                }
                this.childFragmentManager
                        .beginTransaction()
                        .show(fg)
                        .commit()
                currentFragment = fg as SupportFragment
            }
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments.let {
            // A "lineId" or "stationId" key opens the line page and passes on the whole bundle.
            // Any other bundle opens the query page without passing the bundle on.
            if (arguments!=null&&(arguments!!.containsKey("lineId")||arguments!!.containsKey("stationId"))){
                currentFragment= BusLineFragment()
                currentFragment!!.arguments=arguments
                childFragmentManager
                        .beginTransaction()
                        .add(R.id.container, currentFragment!!)
                        .commit()
            }else if (arguments!=null){
                // This falls back to an empty string when the key is absent, as it does when there
                // are no arguments at all.
                queryText=arguments!!.getString("queryText","")
                currentFragment= BusQueryFragment()
                childFragmentManager
                        .beginTransaction()
                        .add(R.id.container, currentFragment!!)
                        .commit()
            }else{
                //没有参数就进行查询
                currentFragment= BusQueryFragment()
                childFragmentManager
                        .beginTransaction()
                        .add(R.id.container, currentFragment!!)
                        .commit()
            }
        }
        // This animator is only used by later transitions, so the first child is added without
        // custom animations.
        this.setFragmentAnimator(DefaultHorizontalAnimator())
    }

    fun showFragment(showFragment:SupportFragment){
        if (this.childFragmentManager.fragments.size==1){
            this.childFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(fragmentAnimator.enter,fragmentAnimator.exit,fragmentAnimator.popEnter,fragmentAnimator.popExit)
                    .add(R.id.container,showFragment)
                    .commit()
        }else{
            // With more than one child, the first and the current child are hidden before the new one is added.
            // With a single child, the new one is simply added over it.
            childFragmentManager
                    .beginTransaction()
                    .hide(childFragmentManager.fragments[0])
                    .hide(currentFragment!!)
                    .commit()
            childFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(fragmentAnimator.enter,fragmentAnimator.exit,fragmentAnimator.popEnter,fragmentAnimator.popExit)
                    .add(R.id.container,showFragment)
                    .commit()
        }
        // Back and up navigation remove this fragment, so it must point at the child shown last.
        currentFragment = showFragment
    }

    override fun initData() {
    }

    override fun getVariableId() = 3

    override fun getLayoutId() = R.layout.fragment_query_main

    override fun isTranslucentStatusBar() = false

}
