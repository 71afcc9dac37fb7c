/*
 * Hosts four tab pages in R.id.host_fragment and switches among them as the radio group's checked
 * button changes. onViewCreated builds the pages, loads them together with page 0 shown, then
 * wires the listener. An optional "index" argument is mapped to a button id and checked, which
 * drives that same listener. currentIndex is the shared state naming the visible page, and
 * fragment results are relayed to every page.
 */
package com.telrolio.glcxw.ui.customized

import android.os.Bundle
import android.view.View
import app.databinding.RadioGroupBinding
import app.main.core.viewmodel.ListViewModel
import cn.com.peltario.R
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.ui.CustomizedBusFragment
import me.yokeyword.fragmentation.SupportFragment
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator

class CustomizedMainFragment : BaseFragment<RadioGroupBinding, ListViewModel>()  {
    /**
     * Slots 0 to 3 match the four tab buttons, and each slot is null until onViewCreated fills it.
     */
    private val fragments = arrayOfNulls<SupportFragment>(4)

    /**
     * showHideFragment uses this value to find the page to hide, so it must be updated after every
     * switch.
     */
    private var currentIndex = 0

    companion object Starter {
        fun start(from:SupportFragment, bundle: Bundle?) {
            val fragment = CustomizedMainFragment()
            fragment.arguments = bundle
            from.start(fragment)
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data) // written as eventBus.c(), a name nothing in the tree defines
        // Pages receive the result whether or not they are visible.
        fragments.forEach {
            it?.onFragmentResult(requestCode, resultCode, data)
        }
    }

    override fun getVariableId(): Int {
        return 6
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_customized
    }

    override fun initData() {

    }

    override fun isTranslucentStatusBar(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragments[0] = CustomizedBusFragment()
        fragments[1] = CustomizedSchoolBusFragment()
        fragments[2] = RecruitFragment()
        fragments[3] = OrderListFragment()
        // Loading all four at once with only index 0 visible means later tab changes just show and
        // hide pages, never re-add them.
        loadMultipleRootFragment(R.id.host_fragment, 0, fragments[0], fragments[1], fragments[2], fragments[3])
        setFragmentAnimator(DefaultHorizontalAnimator())

        // A checked id outside the four cases leaves both the page and currentIndex unchanged.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->

            when (checkedId) {
                R.id.rb_tab_home -> {
                    showHideFragment(fragments[0], fragments.get(currentIndex))
                    currentIndex=0
                }
                R.id.rb_tab_travel -> {
                    showHideFragment(fragments[1], fragments.get(currentIndex))
                    currentIndex=1
                }
                R.id.rb_tab_tour -> {
                    showHideFragment(fragments[2], fragments.get(currentIndex))
                    currentIndex=2
                }
                R.id.rb_tab_personal -> {
                    showHideFragment(fragments[3], fragments.get(currentIndex))
                    currentIndex=3
                }
            }
        }

        arguments?.let {
            var index = it.getInt("index", 0)
            // For example, 2 becomes R.id.rb_tab_tour, and other values pass through unchanged as
            // an id.
            index = when (index) {
                0 -> {
                    R.id.rb_tab_home
                }
                1 -> {
                    R.id.rb_tab_travel
                }
                2 -> {
                    R.id.rb_tab_tour
                }
                3 -> {
                    R.id.rb_tab_personal
                }
                else -> index
            }
            // When the checked id changes, this fires the listener above, so the listener must be
            // registered first.
            binding.radioGroup.check(index)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
