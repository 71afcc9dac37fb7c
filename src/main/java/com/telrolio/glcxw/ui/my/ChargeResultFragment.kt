/*
 * Shows a fixed success title and three strings taken from the fragment's arguments. A missing key
 * or a null bundle leaves that text empty.
 */
package com.telrolio.glcxw.ui.my

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.databinding.model.BindingModel
import cn.com.peltario.R
import com.telrolio.glcxw.base.basic.BaseFragment

/**
 * Result of a balance recharge: the amount ("orderAmount"), the way it was paid ("payType") and
 * the balance after it ("currentAmount").
 */
class ChargeResultFragment : BaseFragment<ViewDataBinding, BindingModel>() {

    private fun <T : View> findView(id: Int): T = mBinding.root.findViewById(id)

    override fun getLayoutId(): Int = R.layout.fragment_charge_result

    override fun getVariableId(): Int = 3

    override fun isTranslucentStatusBar(): Boolean = false

    override fun initData() {
        val args = arguments
        findView<TextView>(R.id.tv_charge_status).text = "充值成功"
        findView<TextView>(R.id.tv_amount).text = args?.getString("orderAmount", "") ?: ""
        findView<TextView>(R.id.tv_pay_way).text = args?.getString("payType", "") ?: ""
        // The label is shown even when the current amount is missing, in which case it is followed
        // by an empty string.
        findView<TextView>(R.id.tv_charge_tip).text = "当前余额：" + (args?.getString("currentAmount", "") ?: "")
    }
}
