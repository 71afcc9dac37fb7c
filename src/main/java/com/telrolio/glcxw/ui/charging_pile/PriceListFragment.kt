/*
 * Shows the AC or DC cost breakdown of a charging station, passed in the arguments, as a single
 * list with no paging. The list is chosen once in onViewCreated from the "list" and "type"
 * arguments and handed to DetailedCostAdapter. Pull-to-refresh only redraws the same data, and an
 * empty list shows the no-content view.
 */
package com.telrolio.glcxw.ui.charging_pile

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.DetailedCostAdapter
import app.databinding.BaseRefreshRecyclerBinding
import app.presenter.callback.BasePresenter
import cn.com.peltario.R
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.DetailedCostBO
import com.telrolio.glcxw.base.respmodels.QueryStationInfoBO
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import me.yokeyword.fragmentation.SupportFragment

class PriceListFragment : BaseFragment<BaseRefreshRecyclerBinding, BasePresenter>() {

    /**
     * Starts empty and stays empty when the arguments are missing or the chosen cost list is null.
     */
    private var costList = arrayListOf<DetailedCostBO>()

    companion object Launcher {
        fun start(from: SupportFragment, args: Bundle?) {
            from.start(PriceListFragment().also { it.arguments = args }, 1)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_search_list
    override fun getVariableId(): Int = 1
    override fun initData() {

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            val queryStationInfo = it.getSerializable("list") as QueryStationInfoBO
            // Type 1 selects acCost; any other value, including the 0 default when the key is
            // absent, selects dcCost.
            if (it.getInt("type") == 1) {

                queryStationInfo.acCost?.let {
                    // The cast requires the runtime list to be an ArrayList.
                    costList = it as ArrayList<DetailedCostBO>
                }
            }else{
                queryStationInfo.dcCost?.let {
                    costList = it as ArrayList<DetailedCostBO>
                }
            }
            // The toolbar title is set only when arguments exist.
            setupToolbar(getString(R.string.cost_details_title))
        }
        val todayDetailOrderAdapter = DetailedCostAdapter(R.layout.cp_price_item, costList)
        // Load-more is off because all rows arrive at once.
        binding.swipeLayout.setEnableLoadMore(false)
        binding.swipeLayout.setOnRefreshListener(OnRefreshListener {
            // Refresh fetches nothing; it redraws the current rows and stops the indicator.
            todayDetailOrderAdapter.notifyDataSetChanged()
            binding.swipeLayout.finishRefresh()
        })
        binding.rvSearchList.layoutManager = LinearLayoutManager(binding.rvSearchList.context)
        binding.rvSearchList.adapter = todayDetailOrderAdapter
        // Checked once after setup, since costList is not reassigned after this point.
        if (costList.size == 0){
            val noContentView = LayoutInflater.from(requireContext()).inflate(R.layout.view_no_content,
                binding.rvSearchList, false)
            todayDetailOrderAdapter.setEmptyView(noContentView)
        }
    }
}
