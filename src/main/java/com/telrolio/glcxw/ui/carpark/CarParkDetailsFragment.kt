/*
 * Shows one parking order's details. The title and a serialized order record come from the
 * fragment arguments. The screen shows the order amount, then turns the record into detail rows
 * and lists them in a vertical RecyclerView with a custom divider. The arguments must hold
 * "car_park_object" before the view is created, because recordsBean is lateinit and is read in
 * onViewCreated.
 */
package com.telrolio.glcxw.ui.carpark

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.OrderDetailsAdapter
import app.util.DialogUtils
import app.databinding.FragmentCarParkDetailsBinding
import app.ui.support.OrderDetailConverter
import app.databinding.model.BalanceDetailModel
import cn.com.peltario.R
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.OrderDetailsBean
import com.telrolio.glcxw.base.respmodels.OrderListResponse
import me.yokeyword.fragmentation.SupportFragment

/**
 * <pre>
 *     desc   : 停车订单详情
 * </pre>
 */

class CarParkDetailsFragment : BaseFragment<FragmentCarParkDetailsBinding, BalanceDetailModel>() {

    companion object {
        /**
         * Sets the bundle as the new instance's arguments and pushes the instance onto the
         * caller's fragment stack with start.
         */
        fun launch(fragment: SupportFragment, bundle: Bundle?) {
            val carParkDetailsFragment = CarParkDetailsFragment()
            carParkDetailsFragment.arguments = bundle
            fragment.start(carParkDetailsFragment)
        }
    }

    override fun getVariableId(): Int {
        return 9
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_car_park_details

    }

    override fun initData() {}

    override fun getBackgroundColorRes(): Int {
        return R.color.gray_ecf3f4
    }

    /**
     * This is set only from the "car_park_object" argument. If the fragment has no arguments, it
     * stays uninitialized and the amount line throws.
     */
    lateinit var recordsBean: OrderListResponse.RecordsBean
    var orderTitle: String = ""
    var orderDetails = ArrayList<OrderDetailsBean>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.run {
            orderTitle = getString("order_title", "")
            recordsBean = getSerializable("car_park_object") as OrderListResponse.RecordsBean
        }
        setupToolbar(orderTitle)
        // The amount gets the yuan sign in front, and DialogUtils.formatMoney decides how the
        // number itself is written.
        mBinding.tvCarParkAccount.text = "¥" + DialogUtils.formatMoney(recordsBean.orderMoney.toString())
        // This replaces the empty starting list, and this list is what the adapter below receives.
        orderDetails = OrderDetailConverter.buildRecordDetails(recordsBean)

        val dividerItemDecoration = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )

        // If getDrawable returns null, the decoration keeps its default divider drawable.
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.shape_line)
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        mBinding.rvCarParkList.addItemDecoration(dividerItemDecoration)
        mBinding.rvCarParkList.layoutManager = LinearLayoutManager(mBinding.rvCarParkList.context)
        val adapter = OrderDetailsAdapter(mBinding.rvCarParkList.context, orderDetails)
        mBinding.rvCarParkList.adapter = adapter
        // The rows are built locally and never reloaded, so any refresh state is closed at once.
        mBinding.refreshLayout.finishRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
