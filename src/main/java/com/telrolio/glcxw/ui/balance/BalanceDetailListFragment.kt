/*
 * Hosts three pages of balance history, with types 0, 1 and 2, under a TabLayout linked to a
 * ViewPager. onViewCreated rebuilds the tab list, the titles and one BalanceDetailListItemFragment
 * per tab, then sets up the pager and narrows each tab. tabTitles and fragments are public, and
 * bindingOf returns mBinding. The pager adapter and both listeners are handed this fragment.
 */
package com.telrolio.glcxw.ui.balance

import android.os.Bundle
import android.view.View
import cn.com.peltario.R
import com.telrolio.glcxw.base.basic.BaseFragment
import app.core.main.TabItem
import app.databinding.TabPagerBinding
import app.ui.balance.adapter.BalancePagerAdapter
import app.ui.balance.adapter.BalancePageChangeListener
import app.ui.balance.adapter.BalanceTabSelectedListener
import app.databinding.model.BalanceDetailModel
import app.util.DimenUtil
import me.yokeyword.fragmentation.SupportFragment

class BalanceDetailListFragment : BaseFragment<TabPagerBinding, BalanceDetailModel>() {

    companion object {
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            val listFragment = BalanceDetailListFragment().apply {
                arguments = bundle
            }
            fragment.start(listFragment)
        }

        fun bindingOf(fragment: BalanceDetailListFragment): TabPagerBinding = fragment.mBinding
    }

    var tabTitles = mutableListOf<String>()
    var fragments = mutableListOf<BaseFragment<*, *>>()
    private val tabs = mutableListOf<TabItem>()
    private val tabIndentDp = 20
    private val offscreenPageLimit = 2

    override fun getVariableId(): Int = 9

    override fun getLayoutId(): Int = R.layout.fragment_balance_detail_list

    override fun getBackgroundColorRes(): Int = R.color.color_ECF3F4

    override fun initData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.balance_list_title))
        tabs.clear()
        // addTab is called on the first item, and its results are what get listed. This gives the
        // order type 0, then 1, then 2.
        TabItem("全部", 0).apply {
            tabs.add(this)
            tabs.add(addTab("收入", 1))
            tabs.add(addTab("支出", 2))
        }
        // The lists and the tabs are cleared first. A second onViewCreated, such as on return from
        // the back stack, then rebuilds three tabs instead of adding three more.
        tabTitles.clear()
        fragments.clear()
        mBinding.tabLayout.removeAllTabs()

        for (tab in tabs) {
            tabTitles.add(tab.title)
            // Index i in fragments matches index i in tabTitles and tabs.
            fragments.add(BalanceDetailListItemFragment(tab.type))
        }
        // The link is made before the adapter exists. TabLayout then rebuilds its tabs from the
        // adapter once the adapter is assigned two lines below.
        mBinding.tabLayout.setupWithViewPager(mBinding.balanceViewpage)
        mBinding.tabLayout.addOnTabSelectedListener(BalanceTabSelectedListener(this))
        mBinding.balanceViewpage.adapter = BalancePagerAdapter(this, childFragmentManager, 1)
        mBinding.balanceViewpage.addOnPageChangeListener(BalancePageChangeListener(this))
        // With three pages and a limit of 2, every page is within reach of any other. For example,
        // from page 0 both page 1 and page 2 stay alive.
        mBinding.balanceViewpage.offscreenPageLimit = offscreenPageLimit
        // Each tab is inset by tabIndentDp on both sides, which narrows its indicator.
        val indent = DimenUtil.dpToPx(tabIndentDp).toInt()
        // This relies on the TabLayout's first child being the strip that holds one view per tab,
        // and on those views having margin layout params.
        val strip = mBinding.tabLayout.getChildAt(0) as android.view.ViewGroup
        // The loop runs after the adapter has populated the tabs, so it covers all three tab
        // views.
        for (i in 0 until strip.childCount) {
            (strip.getChildAt(i).layoutParams as android.view.ViewGroup.MarginLayoutParams).apply {
                marginStart = indent
                marginEnd = indent
            }
        }
    }

}
