package com.telrolio.glcxw.ui.charging_pile.scan_code

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.databinding.ChargingFormBinding
import app.util.ToastUtils
import cn.com.peltario.R
import com.telrolio.glcxw.base.basic.BaseFragment
import app.databinding.model.BindingModel

/**
 * The typed-code path of the scanner: the pile code is typed instead of scanned and handed back
 * to the scanner ("pile_code"), which looks it up as it does a scanned one.
 */
class InputCodeFragment : BaseFragment<ChargingFormBinding, BindingModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_input_code

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.input_code_title))
        // The root page of InputCodeActivity: back closes the activity, to the scanner.
        mBinding.root.findViewById<Toolbar>(R.id.tool_bar).setNavigationOnClickListener { requireActivity().finish() }
        mBinding.confirmButton.setOnClickListener {
            val code = mBinding.terminalCodeEdit.text.toString().trim()
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast(getString(R.string.input_code_empty))
                return@setOnClickListener
            }
            val activity = requireActivity()
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("pile_code", code))
            activity.finish()
        }
    }
}
