/*
 * Picks a subtitle string from the "status_type" argument and shows it; the button only finishes
 * the host activity.
 */
package com.telrolio.glcxw.ui.charging_pile.scan_code

import android.os.Bundle
import android.view.View
import app.travel.main.databinding.FragmentScanCodeResultBinding
import cn.com.peltario.R
import com.telrolio.glcxw.base.basic.BaseFragment
import app.databinding.model.BindingModel

/** Why a scanned pile cannot charge now (status_type 1 not plugged in, 2 fault, 3 busy, 5 offline). */
class ScanCodeResultFragment : BaseFragment<FragmentScanCodeResultBinding, BindingModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_scan_code_result

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.scan_result_title))
        // A missing Bundle gives null and a missing key gives 0; both, like 5 or any other value,
        // fall through to the offline text.
        val text = when (arguments?.getInt("status_type")) {
            1 -> R.string.scan_result_plug_in
            2 -> R.string.scan_result_fault
            3 -> R.string.scan_result_busy
            else -> R.string.scan_result_offline
        }
        mBinding.tvSubtitle.setText(text)
        // Finishing the activity closes the whole flow instead of popping just this page.
        mBinding.btnNext.setOnClickListener { requireActivity().finish() }
    }
}
